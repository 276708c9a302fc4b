/*
 * Robolectric tests that drive the launcher activity through its views, fragment tags, event bus
 * posts and hand-fed activity results. signIn fills Account with one school, one class and one
 * baby and sets a session, and launch finds the launcher in the manifest and runs it through
 * setup. Helpers click views, drain the main looper, check which of five tab fragments is visible
 * and return picker results to the activity, so each test reads as user steps. Personal info
 * arrives from a background thread, so shows polls the name field rather than reading it once.
 */
package com.dalberia.master.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import com.bbg.base.server.*;
import com.bbg.base.server.bean.user.*;
import com.dalberia.master.R;
import com.jy1x.UI.event.*;
import com.jy1x.UI.server.bean.feeds.PostToParam;
import com.jy1x.UI.ui.feeds.TeacherPostToActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    /**
     * Counts ClearUnreadEvent deliveries while the test object itself is registered on the bus.
     */
    private int clearUnreadEvents;

    /**
     * Fixture with member uid 1001, school 7, class 21 and baby 31, the values later assertions
     * expect; it also sets a session, and returns the response so a test can change it before
     * relaunching.
     */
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
    public void launch() throws Exception {
        // JUnit builds a new test object for each test, so activity is null here unless a test
        // calls launch itself; a second call keeps whatever login state that test has set.
        if (activity == null) {
            signIn();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dalberia.master");
        // Looks the launcher up through the package manager, so the test fails if no MAIN/LAUNCHER
        // activity is declared for this package.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        activity = Robolectric.buildActivity((Class<MainActivity>) Class.forName(launcher), intent).setup().get();
    }

    /**
     * EventBus calls this by its onEvent name, and only while the test is registered.
     */
    public void onEvent(ClearUnreadEvent event) {
        clearUnreadEvents++;
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Runs the tasks queued on the main looper, such as UserApi's callback and pending fragment
     * work.
     */
    private void idle() {
        shadowOf(activity.getMainLooper()).idle();
    }

    private void click(int id, int item) {
        // A negative item clicks the view itself; otherwise it taps that list row, so
        // click(R.id.home_items, 1) taps the second row.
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

    /**
     * The five tab fragments share one parent, and only the chosen index may be visible: for tab
     * 1, child 1 is shown and children 0, 2, 3 and 4 are hidden.
     */
    private void assertShown(int tab) {
        for (int i = 0; i < 5; i++) {
            assertEquals(i == tab, ((ViewGroup) view(R.id.fragment_home).getParent()).getChildAt(i).isShown());
        }
    }

    private Fragment tagged(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private Intent opened(String screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Compares only the simple class name, with everything up to the last dot stripped.
        assertEquals(screen, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return intent;
    }

    private void result(int requestCode, int resultCode, Intent data) {
        // Delivers the result directly, then calls onPostResume as the framework would on return,
        // then drains the looper so its effects show.
        activity.onActivityResult(requestCode, resultCode, data);
        activity.onPostResume();
        idle();
    }

    private void pick(int requestCode, int position) {
        // Checks the request code, builds TeacherPostToActivity from the same intent, taps a row
        // and hands its result code and intent back to the main activity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        Activity picker = Robolectric.buildActivity(TeacherPostToActivity.class, started.intent).setup().get();
        ((ListView) shadowOf(picker).getContentView()).performItemClick(null, position, 0);
        result(requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private boolean shows(String name) throws Exception {
        // Polls up to 40 times, 50 ms apart (about two seconds), for the name the background load
        // sets, and returns whether it appeared.
        for (int i = 0; i < 40 && !text(R.id.tv_name).equals(name); i++) {
            Thread.sleep(50);
            idle();
        }
        return text(R.id.tv_name).equals(name);
    }

    @Test
    public void startShowsHomeEachTabItsFragmentAloneAndBackTwiceLeaves() {
        // The default audience is the school; tabs 4 down to 0 each show only their own fragment,
        // and the guide preview only on tab 1.
        assertEquals(7, activity.getPostToParam().schoolid);
        assertFalse(view(R.id.tv_msg_number).isShown());
        for (int i = 4; i >= 0; i--) {
            tab(i);
            assertShown(i);
            assertEquals(i == 1, view(R.id.guide_preview).isShown());
        }
        // The first back press shows a toast and keeps the activity; the second finishes it.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startAsksForANewSignInOrAPasswordChange() throws Exception {
        LoginSession.setCurrent(null);
        // activity is already set, so launch skips signIn and the activity starts with no session.
        launch();
        assertTrue(activity.isFinishing());
        assertNull(Account.loginData);
        // signIn restores the session; the flag is set before relaunch so that the prompt appears
        // at start.
        signIn().member.mustChangePassword = true;
        launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        opened("ChangePasswordActivity");
    }

    @Test
    public void eventsShowTheBadgeRunActionsAndTheNoticeTabClearsTheCount() throws Exception {
        // commit writes at once, so the values are in place before the events are handled.
        activity.getSharedPreferences("app", 0).edit().putString("message_number", "5").putInt("unread_total_count", 2).commit();
        ActionEvent action = new ActionEvent();
        action.action = a -> a.setTitle("acted");
        EventBus.getDefault().post(action);
        EventBus.getDefault().post(new NewMessageEvent());
        // The action ran on the activity and the badge shows the stored message_number.
        assertEquals("acted 5", activity.getTitle() + " " + text(R.id.tv_msg_number));
        EventBus.getDefault().register(this);
        // uid 1002 is the account whose profile the name check below expects.
        Account.loginData.member.uid = 1002;
        tab(3);
        assertTrue(shows("Wang Fang"));
        tab(0);
        tab(3);
        EventBus.getDefault().unregister(this);
        // Opening the notice tab twice must post exactly one ClearUnreadEvent and leave the badge
        // hidden.
        assertEquals(1, clearUnreadEvents);
        assertFalse(view(R.id.tv_msg_number).isShown());
    }

    @Test
    public void pickedAudiencesTitleTheFeedsAndOpenTheirScreensAndCancelledOnesChangeNothing() {
        // A cancelled result and an OK result with no data must both leave the same audience
        // object in place and the home tab shown.
        PostToParam school = activity.getPostToParam();
        result(1008, Activity.RESULT_CANCELED, new Intent());
        result(1008, Activity.RESULT_OK, null);
        assertSame(school, activity.getPostToParam());
        assertShown(0);
        click(R.id.actionbar_list, -1);
        // Picker row 1 is the only class, so the action bar title and the feeds fragment text
        // become its name and tab 1 shows.
        pick(1008, 1);
        assertEquals("Class 2", text(R.id.actionbar_title));
        assertShown(1);
        assertEquals("Class 2", ((TextView) ((ViewGroup) view(R.id.fragment_bbg)).getChildAt(0)).getText());
        // type takes 0 and 2, the post-type rows giving mediaType 1 and 3; after audience row 0,
        // the school, row 2 opens AllPicBrowserActivity and row 0 FeedsPostActivity.
        for (int type = 0; type < 3; type += 2) {
            click(R.id.actionbar_post, -1);
            shadowOf((AlertDialog) ((DialogFragment) tagged("PostTypeDialog")).getDialog()).clickOnItem(type);
            pick(1007, 0);
            opened(type == 2 ? "AllPicBrowserActivity" : "FeedsPostActivity");
        }
        // The audience picked for a post also replaces the title, here the school's name.
        assertEquals("Sunny School", text(R.id.actionbar_title));
        click(R.id.home_items, 1);
        // Home row 1 starts the baby-only picker (1009), where row 0 is the only baby;
        // DailyReportActivity receives it and the feeds audience stays the school.
        pick(1009, 0);
        BaobaoData baby = (BaobaoData) opened("DailyReportActivity").getSerializableExtra("baobao");
        assertEquals("31 Ming", baby.uid + " " + baby.realname);
        assertEquals(3, activity.getPostToParam().dtype);
        // dtype 2 with classid 0 fails isValid; after this OK result the test expects the title to
        // read Feeds.
        PostToParam invalid = new PostToParam(2, 31L, 0, 7L, 0);
        invalid.classname = "Class 2";
        result(1008, Activity.RESULT_OK, new Intent().putExtra("key_post_to", invalid));
        assertEquals("Feeds", text(R.id.actionbar_title));
    }

    @Test
    public void homeActionsGuidesAndPreviewShowTheirScreens() {
        // Home rows act as HomeFragment maps them: row 0 opens the list picker (1008), row 2 the
        // post-type dialog and row 4 menu item 1, the announcement; page 3 shows tab 4.
        click(R.id.home_items, 0);
        assertEquals(1008, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        click(R.id.home_items, 2);
        assertNotNull(tagged("PostTypeDialog"));
        click(R.id.home_items, 4);
        assertEquals(1, opened("AnnouncementActivity").getIntExtra("position", 0));
        click(R.id.home_pages, 3);
        assertShown(4);
        // The first visit to tab 1 shows GuideFeedsDialog; once it is dismissed, a later visit
        // shows none.
        tab(1);
        ((DialogFragment) tagged("GuideFeedsDialog")).dismiss();
        click(R.id.guide_preview, -1);
        Intent preview = opened("PreviewEBookWebActivity");
        // The preview gets the fixture school id 7 and type 3.
        assertEquals("7 3", preview.getLongExtra("schoolid", 0) + " " + preview.getIntExtra("type", 0));
        tab(0);
        tab(1);
        assertNull(tagged("GuideFeedsDialog"));
    }

    /** Also the README's start: prints what the more tab shows. */
    @Test
    public void moreTabLoadsTheProfileAndEventsReloadIt() throws Exception {
        // The first profile loaded is for uid 1001 from signIn.
        assertTrue(shows("Li Na"));
        Account.loginData.member.uid = 1002;
        tab(4);
        assertTrue(shows("Wang Fang"));
        // These four counts come from the personal-info reply for uid 1002.
        String shown = text(R.id.tv_release_dynamic) + " " + text(R.id.tv_upload_photo) + " " + text(R.id.tv_integral) + " " + text(R.id.tv_beanfun);
        System.out.println("More tab, title " + text(R.id.actionbar_title) + ", Wang Fang's posts, photos, points, beans: " + shown);
        assertEquals("3 9 120 15", shown);
        assertNotNull(((ImageView) view(R.id.iv_photo)).getDrawable());
        TaskEvent task = new TaskEvent();
        task.task = new TaskEvent.Task();
        // Each pass clears the name, posts one event and checks for a reload: the first TaskEvent,
        // at status 0, must not reload, the info and refresh events must, and the last TaskEvent,
        // now at status 5, must.
        for (Object event : new Object[] {task, new InfoChangedEvent(), new PersonalRefreshEvent(), task}) {
            ((TextView) view(R.id.tv_name)).setText("");
            EventBus.getDefault().post(event);
            assertEquals(event != task || task.task.taskStatus == 5, shows("Wang Fang"));
            task.task.taskStatus = 5;
        }
        // Neither an unknown uid nor a null member may blank the screen: the name never becomes
        // empty and the counts keep their values.
        Account.loginData.member.uid = 9999;
        EventBus.getDefault().post(task);
        Account.loginData.member = null;
        EventBus.getDefault().post(task);
        assertFalse(shows(""));
        assertEquals("3", text(R.id.tv_release_dynamic));
    }

    @Test
    public void menuRowsOpenTheirScreensAndHidingReachesChildFragments() {
        // A plain child fragment under the mine fragment shows whether tab switches reach nested
        // fragments' visibility hints.
        Fragment mine = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_mine);
        Fragment child = new Fragment();
        mine.getChildFragmentManager().beginTransaction().add(child, "child").commit();
        tab(4);
        assertTrue(child.getUserVisibleHint());
        String opened = "";
        ViewGroup rows = (ViewGroup) ((ViewGroup) view(R.id.fragment_mine)).getChildAt(0);
        // performClick returns true only for rows with a click listener, and each such row must
        // have started an activity, recorded as its short name without "Activity" plus its extras.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).performClick()) {
                Intent intent = shadowOf(activity).getNextStartedActivity();
                opened += intent.getComponent().getShortClassName().replaceAll(".*\\.|Activity", "") + intent.getExtras() + " ";
            }
        }
        // The extras carry member uid 1001 and school 7 from signIn, and both personal-info rows
        // open the same screen.
        assertEquals("ModifyPersonalInfonull ShowPersonalInfoBundle[{uid=1001}] ShowPersonalInfoBundle[{uid=1001}] GiftChangenull "
                + "GiftLedouDetailnull GiftListReceiveCountnull BookWebviewBundle[{schoolid=7, type=3}] GoodReceiveAddressnull Setnull "
                + "FeedBacknull ", opened);
        tab(0);
        assertFalse(mine.getView().isShown());
        assertFalse(child.getUserVisibleHint());
    }
}
