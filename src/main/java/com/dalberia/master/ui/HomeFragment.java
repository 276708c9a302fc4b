/*
 * Home screen fragment with two lists whose clicks go to the host activity, which must implement
 * HomeActionListener. A tap in the pages list selects that page with type 0; in the items list the
 * first three rows map to fixed actions and the rest to menu items counted from zero.
 */
package com.dalberia.master.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bbg.base.ui.BaseFragment;
import com.dalberia.master.R;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public interface HomeActionListener {
        void onPageSelected(int pos, int type);
        void onTeacherItemClicked();
        void onRequestRefresh();
        void onBabyItemClicked();
        void onMenuItemClicked(int position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_home_fragment, container, false);
        ((ListView) view.findViewById(R.id.home_pages)).setOnItemClickListener(this);
        ((ListView) view.findViewById(R.id.home_items)).setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        // The cast throws ClassCastException if the host activity does not implement
        // HomeActionListener.
        HomeActionListener listener = (HomeActionListener) getActivity();
        if (parent.getId() == R.id.home_pages) {
            listener.onPageSelected(position, 0);
        } else if (position > 2) {
            // Rows from index 3 on are menu entries, shifted down by three: row 4 becomes menu
            // item 1.
            listener.onMenuItemClicked(position - 3);
        } else if (position == 0) {
            // Rows 0, 1 and 2 map to teacher, baby and refresh, in that order.
            listener.onTeacherItemClicked();
        } else if (position == 1) {
            listener.onBabyItemClicked();
        } else {
            listener.onRequestRefresh();
        }
    }
}
