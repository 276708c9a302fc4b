/*
 * Carries an Action that a subscriber runs against its activity through opAction.
 */
package com.jy1x.UI.event;

import android.app.Activity;

public class ActionEvent {

    public Action action;

    public interface Action {
        void opAction(Activity activity);
    }
}
