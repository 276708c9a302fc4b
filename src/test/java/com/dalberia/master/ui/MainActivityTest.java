package com.dalberia.master.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import com.bbg.base.server.*;
import com.bbg.base.server.bean.user.*;
import com.bbg.base.util.AppPreferences;
import com.dalberia.master.R;
import com.jy1x.UI.event.*;
import com.jy1x.UI.server.bean.feeds.PostToParam;
import com.jy1x.UI.ui.feeds.TeacherPostToActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import de.greenrobot.event.EventBus;

/**
 * The app as a user runs it: with the profile server replacement running, signed in as member 1001
 * of school 7, which has class 21 and baby 31, and started from the manifest's launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static {
        try {
            Process server = new ProcessBuilder("python3", "stubs/server/profile_server.py", "8765").start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            server.getInputStream().read(); // its first line says it listens
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private int clearUnreadEvents;

    private static RspLogin signIn() {
        RspLogin login = Account.loginData = new RspLogin();
        login.member = new RspLogin.Member();
        login.member.uid = 1001;
        login.schooldata = new RspLogin.SchoolData[] {new RspLogin.SchoolData()};
        login.schooldata[0].schoolid = 7;
        login.schooldata[0].schoolname = "Sunny School";
        login.classdata = new RspLogin.ClassData[] {new RspLogin.ClassData()};
        login.classdata[0].classid = 21;
        login.classdata[0].classname = "Class 2";
        login.baobaodata = new BaobaoData[] {new BaobaoData()};
        login.baobaodata[0].uid = 31;
        login.baobaodata[0].realname = "Ming";
        LoginSession.setCurrent(new LoginSession());
        return login;
    }

    @Before
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        if (controller == null) {
            signIn();
        } else {
            close();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dalberia.master");
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        controller = Robolectric.buildActivity((Class<MainActivity>) Class.forName(launcher), intent).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    public void onEvent(ClearUnreadEvent event) {
        clearUnreadEvents++;
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id, int item) {
        if (item < 0) {
            view(id).performClick();
        } else {
            ((ListView) view(id)).performItemClick(null, item, 0);
        }
        idle();
    }

    private void tab(int position) {
        click(((ViewGroup) view(R.id.main_bottom_rg)).getChildAt(position).getId(), -1);
    }

    private void assertShown(int tab) {
        int[] fragments = {R.id.fragment_home, R.id.fragment_bbg, R.id.fragment_plaza, R.id.fragment_notice, R.id.fragment_mine};
        for (int i = 0; i < 5; i++) {
            assertEquals(i != tab, activity.getSupportFragmentManager().findFragmentById(fragments[i]).isHidden());
        }
    }

    private Fragment tagged(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The next screen started, which must be the named one. */
    private Intent opened(String screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("." + screen, intent.getComponent().getClassName().replaceAll(".*\\.", "."));
        return intent;
    }

    private void result(int requestCode, int resultCode, Intent data) {
        controller.pause();
        activity.onActivityResult(requestCode, resultCode, data);
        controller.resume();
        idle();
    }

    /** Runs the picker started for requestCode and chooses the item at position. */
    private PostToParam pick(int requestCode, int position) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        Activity picker = Robolectric.buildActivity(TeacherPostToActivity.class, started.intent).setup().get();
        ((ListView) shadowOf(picker).getContentView()).performItemClick(null, position, 0);
        result(requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return activity.getPostToParam();
    }

    /** Has the profile load as member uid through the event, and waits up to 2 s for the name. */
    private boolean reload(long uid, Object event, String name) throws Exception {
        Account.loginData.member.uid = uid;
        EventBus.getDefault().post(event);
        for (int i = 0; i < 40 && !text(R.id.tv_name).equals(name); i++) {
            Thread.sleep(50);
            idle();
        }
        return text(R.id.tv_name).equals(name);
    }

    @Test
    public void startShowsHomeAndEachTabItsFragmentAlone() {
        assertEquals(7, activity.getPostToParam().schoolid);
        assertFalse(view(R.id.tv_msg_number).isShown());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        for (int i = 4; i >= 0; i--) {
            tab(i);
            assertShown(i);
            assertEquals(i == 1, view(R.id.guide_preview).isShown());
        }
    }

    @Test
    public void startAsksForANewSignInOrAPasswordChange() throws Exception {
        LoginSession.setCurrent(null);
        launch();
        assertTrue(activity.isFinishing());
        assertNull(Account.loginData);
        signIn().member.mustChangePassword = true;
        launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        opened("ChangePasswordActivity");
    }

    @Test
    public void backTwiceLeaves() {
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventsShowTheBadgeRunActionsAndTheNoticeTabClearsTheCount() throws Exception {
        activity.getSharedPreferences("app", 0).edit().putString("message_number", "5").commit();
        ActionEvent action = new ActionEvent();
        action.action = a -> a.setTitle("acted");
        EventBus.getDefault().post(action);
        EventBus.getDefault().post(new NewMessageEvent());
        assertEquals("acted", activity.getTitle());
        assertEquals("5", text(R.id.tv_msg_number));
        EventBus.getDefault().register(this);
        AppPreferences.getInstance().setUnreadTotalCount(2);
        tab(3);
        tab(0);
        tab(3);
        EventBus.getDefault().unregister(this);
        assertEquals(1, clearUnreadEvents);
        assertFalse(view(R.id.tv_msg_number).isShown());
        assertTrue(reload(1001, "no event", "Li Na"));
    }

    @Test
    public void pickedAudiencesTitleTheFeedsAndOpenTheirScreens() {
        click(R.id.actionbar_list, -1);
        assertEquals(21, pick(1008, 1).classid);
        assertEquals("Class 2", text(R.id.actionbar_title));
        assertShown(1);
        View feeds = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_bbg).getView();
        assertEquals("Class 2", ((TextView) ((ViewGroup) feeds).getChildAt(0)).getText());
        for (int type = 0; type < 3; type += 2) {
            click(R.id.actionbar_post, -1);
            shadowOf((AlertDialog) ((DialogFragment) tagged("PostTypeDialog")).getDialog()).clickOnItem(type);
            assertEquals(type + 1, pick(1007, 0).mediaType);
            opened(type == 2 ? "AllPicBrowserActivity" : "FeedsPostActivity");
            assertEquals("Sunny School", text(R.id.actionbar_title));
        }
        click(R.id.home_items, 1);
        pick(1009, 0);
        BaobaoData baby = (BaobaoData) opened("DailyReportActivity").getSerializableExtra("baobao");
        assertEquals("31 Ming", baby.uid + " " + baby.realname);
    }

    @Test
    public void cancelledResultsChangeNothingAndInvalidOnesTitleFeeds() {
        assertTrue(new PostToParam(1, 31L, 0, 0L, 0).isValid());
        assertFalse(new PostToParam(4, 31L, 21, 7L, 0).isValid());
        PostToParam school = activity.getPostToParam();
        result(1008, Activity.RESULT_CANCELED, new Intent().putExtra("key_post_to", new PostToParam(2, 0L, 21, 7L, 0)));
        result(1008, Activity.RESULT_OK, null);
        assertSame(school, activity.getPostToParam());
        assertShown(0);
        result(1009, Activity.RESULT_OK, new Intent().putExtra("key_post_to", school));
        result(1008, Activity.RESULT_OK, new Intent().putExtra("key_post_to", school));
        assertEquals("Sunny School", text(R.id.actionbar_title));
        result(1008, Activity.RESULT_OK, new Intent().putExtra("key_post_to", new PostToParam(2, 31L, 0, 7L, 0)));
        assertEquals("Feeds", text(R.id.actionbar_title));
    }

    @Test
    public void homeActionsGuidesAndPreviewShowTheirScreens() {
        click(R.id.home_items, 0);
        assertEquals(1008, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        click(R.id.home_items, 2);
        assertNotNull(tagged("PostTypeDialog"));
        click(R.id.home_menu, 1);
        assertEquals(1, opened("AnnouncementActivity").getIntExtra("position", 0));
        click(R.id.home_pages, 3);
        assertShown(4);
        tab(1);
        ((DialogFragment) tagged("GuideFeedsDialog")).dismiss();
        click(R.id.guide_preview, -1);
        Intent preview = opened("PreviewEBookWebActivity");
        assertEquals("7 3", preview.getLongExtra("schoolid", 0) + " " + preview.getIntExtra("type", 0));
        tab(0);
        tab(1);
        assertNull(tagged("GuideFeedsDialog"));
    }

    /** The README's start: prints what the more tab shows. */
    @Test
    public void moreTabLoadsTheProfileAndEventsReloadIt() throws Exception {
        tab(4);
        assertTrue(reload(1001, "no event", "Li Na"));
        String shown = "posts " + text(R.id.tv_release_dynamic) + ", photos " + text(R.id.tv_upload_photo)
                + ", points " + text(R.id.tv_integral) + ", beans " + text(R.id.tv_beanfun);
        System.out.println("More tab of Li Na, title " + text(R.id.actionbar_title) + ": " + shown);
        assertEquals("posts 12, photos 34, points 560, beans 78", shown);
        assertNotNull(((ImageView) view(R.id.iv_photo)).getDrawable());
        TaskEvent task = new TaskEvent();
        task.task = new TaskEvent.Task();
        assertFalse(reload(1002, task, "Wang Fang"));
        task.task.taskStatus = 5;
        assertTrue(reload(1002, task, "Wang Fang"));
        assertTrue(reload(1001, new InfoChangedEvent(), "Li Na"));
        assertTrue(reload(1002, new PersonalRefreshEvent(), "Wang Fang"));
        assertFalse(reload(9999, new PersonalRefreshEvent(), ""));
        Account.loginData.member = null;
        EventBus.getDefault().post(new PersonalRefreshEvent());
        assertEquals("Wang Fang", text(R.id.tv_name));
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        int[] rows = {R.id.actionbar_right_image, R.id.iv_photo, R.id.tv_name, R.id.layout_integral, R.id.layout_beanfun,
                R.id.layout_gift, R.id.layout_address, R.id.layout_set, R.id.layout_feedback, R.id.layout_book};
        String[] screens = {"ModifyPersonalInfoActivity", "ShowPersonalInfoActivity", "ShowPersonalInfoActivity", "GiftChangeActivity",
                "GiftLedouDetailActivity", "GiftListReceiveCountActivity", "GoodReceiveAddressActivity", "SetActivity", "FeedBackActivity"};
        tab(4);
        for (int i = 0; i < 9; i++) {
            click(rows[i], -1);
            assertEquals(i == 1 || i == 2 ? 1001 : 0, opened(screens[i]).getLongExtra("uid", 0));
        }
        click(R.id.layout_book, -1);
        Intent book = opened("BookWebviewActivity");
        assertEquals("3 7", book.getIntExtra("type", 0) + " " + book.getLongExtra("schoolid", 0));
    }

    @Test
    public void hidingPassesTheVisibilityToChildFragments() {
        Fragment mine = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_mine);
        Fragment child = new Fragment();
        mine.getChildFragmentManager().beginTransaction().add(child, "child").commit();
        tab(4);
        assertTrue(child.getUserVisibleHint());
        tab(0);
        assertFalse(mine.getView().isShown());
        assertFalse(child.getUserVisibleHint());
    }
}
