/*
 * Shows the current post audience as plain text. The text is set once from the host activity's
 * PostToParamProvider when the view is created, then replaced each time a PostToParam is posted on
 * the event bus. The fragment is registered from onCreate until onDestroy.
 */
package com.jy1x.UI.ui.feeds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bbg.base.ui.BaseFragment;
import com.jy1x.UI.server.bean.feeds.PostToParam;

import de.greenrobot.event.EventBus;

public class FeedsListFragment extends BaseFragment {

    private TextView audienceView;

    public interface PostToParamProvider {
        PostToParam getPostToParam();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        audienceView = new TextView(getActivity());
        // The host activity must implement PostToParamProvider, or this cast throws.
        onEventMainThread(((PostToParamProvider) getActivity()).getPostToParam());
        return audienceView;
    }

    /**
     * EventBus delivers onEventMainThread on the main thread, so the view can be set directly.
     */
    public void onEventMainThread(PostToParam param) {
        // String.valueOf prints "null" for a null param and otherwise uses PostToParam.toString,
        // the name matching its dtype.
        audienceView.setText(String.valueOf(param));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
