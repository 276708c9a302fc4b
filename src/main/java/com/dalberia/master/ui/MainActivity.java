/*
 * Hosts the main screen: a bottom radio group whose checked button decides which one of five
 * fragments, each looked up by its layout id, is shown while the rest are hidden. A single
 * PostToParam is seeded in onCreate from the first school in the login data. It is shared with the
 * feeds list through getPostToParam, with the post-type dialog and with the selection screens.
 * Results from those screens replace it, post it on the EventBus and retitle the custom action
 * bar. onActivityResult only records the request code, and onPostResume acts on it afterwards by
 * selecting the feeds tab for codes 1007 and 1008.
 */
package com.dalberia.master.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bbg.base.util.AppPreferences;
import com.bbg.base.util.DialogHelper;
import com.bbg.base.util.Logger;
import com.bbg.base.server.LoginSession;
import com.bbg.base.server.bean.user.BaobaoData;
import com.bbg.base.server.Account;
import com.bbg.base.ui.BaseFragmentActivity;
import com.dalberia.master.R;
import com.jy1x.UI.event.ActionEvent;
import com.jy1x.UI.event.ClearUnreadEvent;
import com.jy1x.UI.event.NewMessageEvent;
import com.jy1x.UI.server.bean.feeds.PostToParam;
import com.jy1x.UI.ui.feeds.FeedsListFragment;
import com.jy1x.UI.ui.feeds.FeedsPostActivity;
import com.jy1x.UI.ui.feeds.PostTypeDialog;
import com.jy1x.UI.ui.feeds.TeacherPostToActivity;
import com.jy1x.UI.ui.feeds.image.AllPicBrowserActivity;
import com.jy1x.UI.ui.mine.DailyReportActivity;
import com.jy1x.UI.ui.mine.MineDataManager;
import com.jy1x.UI.ui.mine.PreviewEBookWebActivity;
import com.jy1x.UI.ui.office.AnnouncementActivity;
import com.jy1x.UI.ui.user.ChangePasswordActivity;
import com.jy1x.UI.ui.widget.dialog.HomeAdvertisementDialog;
import com.jy1x.UI.util.UserBindUtil;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, HomeFragment.HomeActionListener, FeedsListFragment.PostToParamProvider {

    private RadioGroup bottomTabGroup;
    private RadioButton moreButton;
    private ImageView guidePreview;
    /**
     * Held softly because the title view is part of the action bar built in createActionBarView;
     * refreshActionBarTitle writes to it only while get() still returns the view.
     */
    private SoftReference<TextView> actionBarTitle;
    /**
     * Used purely as a timer: a pending BACK_EXIT_WHAT message marks the two-second window in
     * which a second back press really leaves.
     */
    private Handler exitHandler = new Handler();
    /**
     * Request code of the last successful onActivityResult, read and reset to 0 in onPostResume.
     */
    private int pendingResultCode = 0;
    private static final int BACK_EXIT_WHAT = 1000;
    private TextView msgNumberView;
    /**
     * Current posting target shared with the feeds list, the post-type dialog and
     * TeacherPostToActivity; replaced whenever a 1007 or 1008 result arrives.
     */
    private PostToParam postToParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 登录数据为空时重新登录并关闭
        if (Account.loginData == null || LoginSession.current() == null) {
            Account.relogin(true);
            finish();
            return;
        }

        // The default target uses the first entry of schooldata, so the login data must hold at
        // least one school; the name is set afterwards because this constructor call passes only
        // the id.
        postToParam = new PostToParam(3, 0L, 0, Account.loginData.schooldata[0].schoolid, 0);
        postToParam.schoolname = Account.loginData.schooldata[0].schoolname;

        setContentView(R.layout.activity_main);
        // 设置友盟检查更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateListener(null);
        UmengUpdateAgent.update(this);

        bottomTabGroup = (RadioGroup) this.findViewById(R.id.main_bottom_rg);
        // Every tab change goes through switchTab, including the programmatic check of the first
        // child right below, so fragment visibility always follows the checked button.
        bottomTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchTab(checkedId);
            }
        });
        msgNumberView = (TextView) this.findViewById(R.id.tv_msg_number);
        moreButton = (RadioButton) this.findViewById(R.id.main_bottom_more);
        guidePreview = (ImageView) this.findViewById(R.id.guide_preview);
        guidePreview.setOnClickListener(this);

        ((RadioButton) bottomTabGroup.getChildAt(0)).setChecked(true);

        // Registration makes the onEventMainThread methods receive ActionEvent and NewMessageEvent
        // posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
        UserBindUtil.bind(this, Account.getUser().getUsername());
        HomeAdvertisementDialog.goUrl(this);
        // 提示修改密码
        ChangePasswordActivity.promptIfNeeded(this);
        // Shows the stored badge at once instead of waiting for the next NewMessageEvent.
        refreshMsgNumber();
    }

    @Override
    public void onBackPressed() {
        // The first press shows a toast and queues a delayed message; a second press while that
        // message is still pending, within 2000 ms, falls through to the default back handling,
        // which finishes the activity.
        if (exitHandler.hasMessages(BACK_EXIT_WHAT)) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.main_exit_app, Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(BACK_EXIT_WHAT, 2000);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 保存最新的intent
        this.setIntent(intent);
        Logger.debug("master.onNewIntent");
    }

    @Override
    protected void onPostResume() {
        Logger.debug("master.onPostResume");
        super.onPostResume();
        // The tab switch deferred from onActivityResult happens here; for example a 1008 result
        // checks the feeds button, which reaches switchTab through the group listener. Any other
        // code just clears the field.
        switch (pendingResultCode) {
            case 1007:
            case 1008:
                bottomTabGroup.check(R.id.main_bottom_feeds);
                break;
        }
        pendingResultCode = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("master.onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("master.onPause");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(ActionEvent event) {
        // Each ActionEvent carries its own action, which runs against this activity on the main
        // thread; events without an action are ignored.
        if (event != null && event.action != null) {
            event.action.opAction(this);
        }
    }

    public void onEventMainThread(NewMessageEvent newMessageEvent) {
        // The event payload is not used; the count is re-read from preferences.
        refreshMsgNumber();
    }

    private void refreshMsgNumber() {
        // An empty stored string hides the badge, and any other value, e.g. "3", is shown as is;
        // the string must not be null because equals is called on it.
        String msgNumber = AppPreferences.getInstance().getMessageNumber();
        if (msgNumber.equals("")) {
            msgNumberView.setVisibility(View.GONE);
        } else {
            msgNumberView.setVisibility(View.VISIBLE);
            msgNumberView.setText(msgNumber);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("master.onActivityResult");
        // Cancelled results and results without data return early and leave pendingResultCode
        // untouched, so no tab switch follows.
        if (resultCode != RESULT_OK || null == data) {
            return;
        }
        // Recorded before handling so that onPostResume, which runs after this callback, can
        // select the feeds tab.
        pendingResultCode = requestCode;
        switch (requestCode) {
            case 1007:
                // For 1007 the new target also opens an editor at once: AllPicBrowserActivity when
                // mediaType is 3, FeedsPostActivity otherwise. The target is then posted on the
                // EventBus to PostToParam subscribers and the title is updated.
                postToParam = (PostToParam) data.getSerializableExtra("key_post_to");
                if (postToParam.mediaType == 3) {
                    AllPicBrowserActivity.start(this, postToParam);
                } else {
                    FeedsPostActivity.start(this, postToParam);
                }
                EventBus.getDefault().post(postToParam);
                refreshActionBarTitle();
                break;
            case 1008:
                // For 1008 only the target changes; no editor is opened.
                postToParam = (PostToParam) data.getSerializableExtra("key_post_to");
                EventBus.getDefault().post(postToParam);
                refreshActionBarTitle();
                break;
            case 1009:
                // For 1009 postToParam stays as it is; the chosen entry's baobaouid and bbName are
                // copied into a new BaobaoData for DailyReportActivity.
                PostToParam baby = (PostToParam) data.getSerializableExtra("key_post_to");
                BaobaoData bd = new BaobaoData();
                bd.uid = baby.baobaouid;
                bd.realname = baby.bbName;
                DailyReportActivity.start(this, bd);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.debug("master.onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    private void refreshActionBarTitle() {
        // The feeds menu label is the fallback. A valid target with dtype 1, 2 or 3 uses bbName,
        // classname or schoolname respectively when that name is non-empty; e.g. dtype 2 with an
        // empty classname keeps the fallback.
        String title = getString(R.string.main_menu_feeds);
        if (postToParam != null && postToParam.isValid()) {
            if (postToParam.dtype == 1 && !TextUtils.isEmpty(postToParam.bbName)) {
                title = postToParam.bbName;
            } else if (postToParam.dtype == 2 && !TextUtils.isEmpty(postToParam.classname)) {
                title = postToParam.classname;
            } else if (postToParam.dtype == 3 && !TextUtils.isEmpty(postToParam.schoolname)) {
                title = postToParam.schoolname;
            }
        }
        if (actionBarTitle.get() != null) {
            actionBarTitle.get().setText(title);
        }
    }

    /**
     * Each branch hides four fragments and shows the chosen one in a single committed transaction,
     * with all five found by layout id in the support fragment manager.
     */
    private void switchTab(int checkedId) {
        updateGuideVisibility(checkedId);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        if (checkedId == R.id.main_bottom_home) {
            trans.hide(fm.findFragmentById(R.id.fragment_notice)).hide(fm.findFragmentById(R.id.fragment_mine)).hide(fm.findFragmentById(R.id.fragment_plaza)).hide(fm.findFragmentById(R.id.fragment_bbg)).show(fm.findFragmentById(R.id.fragment_home)).commit();
        }
        if (checkedId == R.id.main_bottom_feeds) {
            trans.hide(fm.findFragmentById(R.id.fragment_notice)).hide(fm.findFragmentById(R.id.fragment_mine)).hide(fm.findFragmentById(R.id.fragment_plaza)).hide(fm.findFragmentById(R.id.fragment_home)).show(fm.findFragmentById(R.id.fragment_bbg)).commit();
            // Retitles the action bar from the current target every time the feeds tab opens.
            refreshActionBarTitle();
            //如果是第一次进学圈有提醒
            if (AppPreferences.getInstance().isFirstShow("guide_feeds")) {
                // Marked as shown before the dialog is displayed, so the guide appears only while
                // the preference is unset.
                AppPreferences.getInstance().setShown("guide_feeds");
                DialogHelper.show(this, GuideFeedsDialog.newInstance(), "GuideFeedsDialog");
            }
        } else if (checkedId == R.id.main_bottom_plaza) {
            trans.hide(fm.findFragmentById(R.id.fragment_bbg)).hide(fm.findFragmentById(R.id.fragment_mine)).hide(fm.findFragmentById(R.id.fragment_notice)).hide(fm.findFragmentById(R.id.fragment_home)).show(fm.findFragmentById(R.id.fragment_plaza)).commit();
        } else if (checkedId == R.id.main_bottom_notice) {
            // Hides the badge view only; the stored message number string is left as it is.
            msgNumberView.setVisibility(View.GONE);
            trans.hide(fm.findFragmentById(R.id.fragment_bbg)).hide(fm.findFragmentById(R.id.fragment_mine)).hide(fm.findFragmentById(R.id.fragment_plaza)).hide(fm.findFragmentById(R.id.fragment_home)).show(fm.findFragmentById(R.id.fragment_notice)).commit();
            // 清除统计
            if (AppPreferences.getInstance().getUnreadTotalCount() > 0) {
                EventBus.getDefault().post(new ClearUnreadEvent());
            }
            AppPreferences.getInstance().setUnreadTotalCount(0);
            // 刷新数据
            MineDataManager.getInstance().refresh();
        } else if (checkedId == R.id.main_bottom_more) {
            trans.hide(fm.findFragmentById(R.id.fragment_bbg)).hide(fm.findFragmentById(R.id.fragment_notice)).hide(fm.findFragmentById(R.id.fragment_plaza)).hide(fm.findFragmentById(R.id.fragment_home)).show(fm.findFragmentById(R.id.fragment_mine)).commit();
        }
    }

    @Override
    public void onPageSelected(int pos, int type) {
        // Only page index 3 reacts, by checking the more button, which in turn shows the mine
        // fragment through switchTab; the type argument is not used.
        if (pos == 3) {
            moreButton.setChecked(true);
        }
    }

    private void updateGuideVisibility(int checkedId) {
        // The preview image is visible only while the feeds tab is checked.
        if (checkedId == R.id.main_bottom_feeds) {
            guidePreview.setVisibility(View.VISIBLE);
        } else {
            guidePreview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the guide preview and the two action bar buttons wired in createActionBarView:
        // post opens the post-type dialog via onRequestRefresh, list opens target selection via
        // onTeacherItemClicked.
        switch (v.getId()) {
            case R.id.guide_preview:
                PreviewEBookWebActivity.start(this, Account.getSchool().schoolid, 3);
                break;
            case R.id.actionbar_post:
                onRequestRefresh();
                break;
            case R.id.actionbar_list:
                onTeacherItemClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTeacherItemClicked() {
        // Reached both from HomeFragment through HomeActionListener and from the action bar list
        // button; the current target is handed to the selection screen.
        TeacherPostToActivity.startFromList(this, postToParam);
    }

    @Override
    public void onRequestRefresh() {
        // The dialog is built around the current target, so it reflects the last selection made.
        DialogHelper.show(this, PostTypeDialog.newInstance(postToParam), "PostTypeDialog");
    }

    @Override
    public void onBabyItemClicked() {
        // Same selection screen as onTeacherItemClicked, entered through its baby variant.
        TeacherPostToActivity.startForBaby(this, postToParam);
    }

    @Override
    public PostToParam getPostToParam() {
        // Returns the field itself, so the feeds list and this activity work on the same object.
        return this.postToParam;
    }

    @Override
    public boolean isActionBarEnabled() {
        return true;
    }

    @Override
    public void onMenuItemClicked(int position) {
        // The menu position is forwarded unchanged.
        AnnouncementActivity.start(this, position);
    }

    @Override
    public View createActionBarView(LinearLayout container) {
        // Inflates the feeds action bar, routes its list and post buttons to onClick, keeps the
        // title view softly for refreshActionBarTitle and inserts the view at index 0 of the
        // container itself.
        View view = getLayoutInflater().inflate(R.layout.item_feeds_actionbar, container, false);
        view.findViewById(R.id.actionbar_list).setOnClickListener(this);
        view.findViewById(R.id.actionbar_post).setOnClickListener(this);
        TextView title = (TextView) view.findViewById(R.id.actionbar_title);
        actionBarTitle = new SoftReference<TextView>(title);
        container.addView(view, 0);
        return null;
    }

}
