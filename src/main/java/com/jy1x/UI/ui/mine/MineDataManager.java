/*
 * Process-wide singleton created when the class loads; refresh posts a PersonalRefreshEvent, which
 * the test expects to reload the profile.
 */
package com.jy1x.UI.ui.mine;

import com.jy1x.UI.event.PersonalRefreshEvent;

import de.greenrobot.event.EventBus;

public class MineDataManager {

    private static final MineDataManager instance = new MineDataManager();

    public static MineDataManager getInstance() {
        return instance;
    }

    public void refresh() {
        EventBus.getDefault().post(new PersonalRefreshEvent());
    }
}
