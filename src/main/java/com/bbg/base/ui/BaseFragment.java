/*
 * Turns show and hide changes into visibility hints: onHiddenChanged sets menu visibility and the
 * user-visible hint to the opposite of hidden, and every hint change, whoever makes it, calls the
 * empty loadIfVisible hook that subclasses override.
 */
package com.bbg.base.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {

    protected boolean lazyLoad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Placeholder view; subclasses such as HomeFragment inflate their own layout.
        return new View(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passing !hidden means a fragment hidden by its activity also reports itself as not
        // visible to the user, so loadIfVisible can skip work.
        setMenuVisibility(!hidden);
        setUserVisibleHint(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    protected void loadIfVisible() {
    }
}
