/*
 * Wraps every layout passed to setContentView(int) in a vertical LinearLayout and, when a subclass
 * enables it, puts that subclass's action bar view at the top.
 */
package com.bbg.base.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

public class BaseFragmentActivity extends FragmentActivity {

    public boolean isActionBarEnabled() {
        return false;
    }

    public View createActionBarView(LinearLayout container) {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(layoutResID, container);
        // createActionBarView is called only when isActionBarEnabled is true, and a null result
        // adds nothing.
        View actionBar = isActionBarEnabled() ? createActionBarView(container) : null;
        if (actionBar != null) {
            // Index 0 puts the bar above the inflated layout, which the inflate call added first.
            container.addView(actionBar, 0);
        }
        super.setContentView(container);
    }
}
