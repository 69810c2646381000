/*
 * Drives the app's account screens under Robolectric against a local server whose record lists the
 * tests read and edit directly. It covers login and logout, closing the account, editing the
 * profile, changing and resetting the password, signing up, messages, fans and follows, and the
 * bridge that the help and privacy web pages call. Each step opens the activity from the intent a
 * click started, using open to build it, and uses waitFor to poll until the app's background work
 * shows its result. setUp starts the server before every test, and several tests log in through
 * StandInApp.login instead of using the login screen.
 */
package com.bririrex.app.ui.activity;

import static com.bririrex.app.StandInApp.open;
import static com.bririrex.app.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bririrex.app.StandInApp;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.ui.util.DdpJavaScriptInterface;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;
import com.fennera.geely.R;

import android.app.AlertDialog;

import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.ServerStandIn;

/** The account's jobs, from the screens that the app opens for them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * A JUnit rule from the app's test helper, applied around every test in the class.
     */
    @org.junit.Rule public final org.junit.rules.TestRule processEnds = com.bririrex.app.StandInApp.processEnds();
    /**
     * Its record lists (users, messages, follows, verifyCodes) are edited to set up a case and
     * read back to check what the app sent; requests() lists the request lines it received.
     */
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so every test finds the server field set.
        server = StandInApp.start();
    }

    private static String text(android.app.Activity a, int id) {
        // The id must name a TextView or a subclass of one; the text comes back as a String for
        // equality checks.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The main screen on its Mine tab, where the user starts. */
    private static BaseMainActivity mineTab() {
        // Pager item 2 is the tab whose rows the tests click: personal header, messages, settings,
        // fans and follows.
        BaseMainActivity main = open(BaseMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        return main;
    }

    /** The screen of the class that a tap on the view opens (screens started before it are passed over). */
    private static <T extends android.app.Activity> T tap(android.app.Activity on, int view, Class<T> screen) {
        on.findViewById(view).performClick();
        // Runs the main looper's pending work, so a screen start posted by the click has happened
        // before the started intents are read.
        ShadowLooper.idleMainLooper();
        // Started intents are taken in order. Those for other screens, or with no component, are
        // consumed and skipped, so a later getNextStartedActivity will not see them.
        for (Intent i; (i = shadowOf(on).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return open(screen, i);
            }
        }
        // Reached when the queue empties with no match, for example when the click started
        // nothing.
        throw new AssertionError(screen.getSimpleName() + " didn't open");
    }

    /**
     * Also ticks the privacy-policy box, so every login try here is made with the policy accepted.
     */
    private LoginActivity typeAccount(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_login_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_privacy_policy_login)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // Returns the same screen, so a call can be chained or repeated on it, as the
        // empty-password check does.
        return login;
    }

    @Test
    public void loginFromTheMineTabShowsTheNicknameAndLogoutClearsTheUser() throws Exception {
        BaseMainActivity main = open(BaseMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // With no one logged in, the header row starts the login screen, and the next lines check
        // for exactly that.
        main.findViewById(R.id.table_row_personal).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());

        LoginActivity login = typeAccount(open(LoginActivity.class, asked), StandInApp.PHONE, StandInApp.PASSWORD);
        // The login screen finishing shows that the login went through.
        assertTrue(waitFor(login::isFinishing));
        assertTrue(AppLib.getInstance().userMgr.isLogon());
        // The nickname fills in only after the user's data arrives, so it is waited for first; the
        // assertEquals then reports the actual text if the wait ran out.
        waitFor(() -> text(main, R.id.tv_nickname).equals("Road Runner"));
        assertEquals("Road Runner", text(main, R.id.tv_nickname));
        // his unread server message names no record: it opens no alarm screen, and Messages lists it
        assertTrue(waitFor(() -> Boolean.TRUE.equals(server.records("messages").get(0).get("read"))));
        // Every screen started so far is checked, and none may be the collision alarm screen.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(CollisionAlarmActivity.class.getName().equals(i.getComponent().getClassName()));
        }
        // The loop above left no intents on main, so tap finds the messages screen from this click
        // alone.
        PushMulitMsgNewShowActivity list = tap(main, R.id.table_row_msg, PushMulitMsgNewShowActivity.class);
        // The list is found by its type in the screen's view tree, not by an id.
        ListView msgs = (ListView) StandInApp.shows(list.getWindow().getDecorView(), ListView.class);
        // Exactly one row: the unread message, and the adapter's item is the message text itself.
        assertTrue(waitFor(() -> msgs.getAdapter().getCount() == 1 && "Your SIM plan ends in 3 days".equals(msgs.getAdapter().getItem(0))));

        AppSettingActivity settings = tap(main, R.id.table_row_app_setting, AppSettingActivity.class);
        // Logout first asks for confirmation in a dialog, so the latest dialog's confirm button is
        // clicked next.
        settings.findViewById(R.id.btn_logout).performClick();
        // the dialog's confirm button
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_simple_dialog_confirm).performClick();
        assertTrue(waitFor(() -> !AppLib.getInstance().userMgr.isLogon()));
        // Logout must reach the server as a GET /logout, not only clear the user in the app.
        assertTrue(server.requests().contains("GET /logout"));
        // After logout the header shows the app's login-and-register label instead of a nickname.
        waitFor(() -> text(main, R.id.tv_nickname).equals(main.getString(R.string.login_and_register)));
        assertEquals(main.getString(R.string.login_and_register), text(main, R.id.tv_nickname));
    }

    @Test
    public void closingTheAccountDeletesItOnTheServerAndLogsOut() throws Exception {
        // Logs in without going through the login screen, so the test begins at the settings.
        StandInApp.login();
        AppSettingActivity settings = tap(mineTab(), R.id.table_row_app_setting, AppSettingActivity.class);
        LogoutActivity close = tap(settings, R.id.account_layout, LogoutActivity.class);
        assertEquals("Road Runner", text(close, R.id.tv_account));
        close.findViewById(R.id.rl_logoff).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_simple_dialog_confirm).performClick();
        assertTrue(waitFor(close::isFinishing));
        // The server starts with three users (the sign-up test finds its new one at index 3);
        // closing this account leaves 2.
        assertEquals(2, server.records("users").size());
        assertTrue(server.records("users").stream().noneMatch(u -> "13800000000".equals(u.get("username"))));
        // The app drops its user as well as the server deleting it.
        assertEquals(null, AppLib.getInstance().userMgr.getUser());
        // After the account is closed, the app sends the user on to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(close).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Whether the server comes to keep the value in the user's field: it counts a request before it
     * answers it, and the app's start sends requests of its own meanwhile.
     */
    private boolean keeps(String field, String value) throws Exception {
        // String.valueOf turns a missing field into "null" and a number into its digits, so a sex
        // kept as the number 2 matches "2".
        return waitFor(() -> value.equals(String.valueOf(server.records("users").get(0).get(field))));
    }

    /** Types into the profile's open editing page and saves it with its menu's save button. */
    private void saveField(UserInfoActivity info, int row, int edit, String field, String value) throws Exception {
        info.findViewById(row).performClick();
        // Lets the editing page that the row's click opened show before text is typed into it.
        ShadowLooper.idleMainLooper();
        ((EmojiconEditText) info.findViewById(edit)).setText(value);
        // Save is a menu item, so it is clicked through the activity's shadow.
        shadowOf(info).clickMenuItem(R.id.action_save_btn);
        // Waits until the server holds the value, then until the profile's main area shows again,
        // which means the editing page has closed.
        assertTrue(keeps(field, value) && waitFor(() -> info.findViewById(R.id.main_area_layout).isShown()));
    }

    /** Picks the item of the dialog shown, which the server keeps in the user's field. */
    private void pick(int item, String field, String value) throws Exception {
        // Clicks the given position in the latest dialog.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        assertTrue(keeps(field, value));
    }

    @Test
    public void theProfileIsShownEditedKeptAndShownAgain() throws Exception {
        StandInApp.login();
        // the Mine tab's header opens his own page, whose title bar button edits the profile
        PersonalHomePageActivity home = tap(mineTab(), R.id.table_row_personal, PersonalHomePageActivity.class);
        UserInfoActivity info = tap(home, R.id.icon_function, UserInfoActivity.class);
        // The first values come from the server's first user record, read at login.
        assertEquals("Road Runner", text(info, R.id.user_nick_tv));
        assertEquals("Hangzhou", text(info, R.id.user_loc_tv));

        saveField(info, R.id.setting_nick_layout, R.id.nick_name_edit, "nickname", "Night Owl");
        saveField(info, R.id.setting_signature_layout, R.id.signature_edit, "whatsup", "Eyes on the road");
        info.findViewById(R.id.setting_sex_layout).performClick();
        // Sex item 2 is kept as 2; the same index of user_sex_item is checked after the next
        // login.
        pick(2, "sex", "2");
        info.findViewById(R.id.setting_location_layout).performClick();
        // Location item 1 is kept as an empty value, which the profile later shows as the unknown
        // label.
        pick(1, "location", "");

        info.findViewById(R.id.setting_advand_info_layout).performClick();
        // The advanced-info screen is built from the intent that the row's click started.
        UserAdvandInfoEditActivity advanced = open(UserAdvandInfoEditActivity.class, shadowOf(info).getNextStartedActivity());
        ((EditText) advanced.findViewById(R.id.name_ev)).setText("Li Lei");
        ((EditText) advanced.findViewById(R.id.id_card_ev)).setText("11010519491231002X");
        ((EditText) advanced.findViewById(R.id.bank_card_ev)).setText("4111111111111111");
        ((EditText) advanced.findViewById(R.id.bank_info_ev)).setText("Bank of Roads");
        advanced.findViewById(R.id.save_btn).performClick();
        // The screen finishing on save is taken as the server having accepted the data.
        assertTrue(waitFor(advanced::isFinishing));

        // read again: the next login reads what the server kept
        StandInApp.login();
        // The same home screen is reused; its edit button opens a fresh profile screen that reads
        // the reloaded user.
        UserInfoActivity again = tap(home, R.id.icon_function, UserInfoActivity.class);
        assertEquals("Night Owl", text(again, R.id.user_nick_tv));
        assertEquals("Eyes on the road", text(again, R.id.user_signature_tv));
        assertEquals(again.getResources().getStringArray(R.array.user_sex_item)[2], text(again, R.id.user_sex_tv));
        assertEquals(again.getString(R.string.comm_unknown), text(again, R.id.user_loc_tv));
        // The real name is not on the profile screen, so it is checked on the user that the app
        // holds.
        assertEquals("Li Lei", AppLib.getInstance().userMgr.getUser().secrecyInfo.realName);
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightOldOne() throws Exception {
        StandInApp.login();
        AppSettingActivity settings = tap(mineTab(), R.id.table_row_app_setting, AppSettingActivity.class);
        ModifyPasswordActivity screen = tap(settings, R.id.password_layout, ModifyPasswordActivity.class);
        ((EditText) screen.findViewById(R.id.et_origin_password)).setText("guessed1");
        ((EditText) screen.findViewById(R.id.et_new_password)).setText("brakes99");
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText("brakes99");
        screen.findViewById(R.id.btn_confirm).performClick();
        // The wrong old password shows the app's origin-password error in the screen's error line.
        assertTrue(waitFor(() -> screen.getString(R.string.login_origin_password_error).equals(text(screen, R.id.tv_input_error))));
        // The server's password is still the first one after the refused try.
        assertEquals(StandInApp.PASSWORD, server.records("users").get(0).get("password"));

        ((EditText) screen.findViewById(R.id.et_origin_password)).setText(StandInApp.PASSWORD);
        screen.findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("brakes99", server.records("users").get(0).get("password"));
    }

    /** The login screen, as the Mine tab's header row opens it. */
    private static LoginActivity loginScreen(BaseMainActivity main) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // Unlike tap, this takes the very next started intent, so nothing else may have been
        // started on main before.
        main.findViewById(R.id.table_row_personal).performClick();
        return open(LoginActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The code that the server kept for the number (and printed, where the SMS would bring it). */
    private String texted(String phone) throws Exception {
        // Waits until a code exists for the number. If none came, findFirst().get() below throws
        // and the test fails.
        waitFor(() -> server.records("verifyCodes").stream().anyMatch(r -> phone.equals(r.get("phone"))));
        return server.records("verifyCodes").stream().filter(r -> phone.equals(r.get("phone"))).findFirst().get().get("code").toString();
    }

    @Test
    public void aNewUserSignsUpWithTheTextedCodeAndIsLoggedInAnEmptyOrTakenNumberIsRefused() throws Exception {
        BaseMainActivity main = open(BaseMainActivity.class, new Intent());
        LoginActivity login = loginScreen(main);
        login.findViewById(R.id.btn_login_register).performClick();
        Intent asked = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = open(RegisterActivity.class, asked);
        ((CheckBox) register.findViewById(R.id.cb_privacy_policy_register)).setChecked(true);
        register.findViewById(R.id.btn_get_verify_code).performClick();
        // With no number typed, Get code shows the phone-number error before any request is sent.
        assertEquals(register.getString(R.string.login_phone_number_error), text(register, R.id.tv_input_error));
        // a short number is refused as the reset screen refuses it, and "Get code" stays free
        ((EditText) register.findViewById(R.id.et_login_phone_number)).setText("13955");
        register.findViewById(R.id.btn_get_verify_code).performClick();
        // The error shows and the button stays enabled, so no countdown started for the short
        // number.
        assertTrue(register.findViewById(R.id.tv_input_error).isShown() && register.findViewById(R.id.btn_get_verify_code).isEnabled());
        assertEquals(register.getString(R.string.login_phone_number_error), text(register, R.id.tv_input_error));
        ((EditText) register.findViewById(R.id.et_login_phone_number)).setText(StandInApp.PHONE);
        register.findViewById(R.id.btn_get_verify_code).performClick();
        // A number that already has a user is refused by the server, and its message is shown as
        // it was sent.
        assertTrue(waitFor(() -> "Phone number already exists".equals(text(register, R.id.tv_input_error))));

        ((EditText) register.findViewById(R.id.et_login_phone_number)).setText("13600000000");
        register.findViewById(R.id.btn_get_verify_code).performClick();
        ((EditText) register.findViewById(R.id.et_verify_code)).setText(texted("13600000000"));
        ((EditText) register.findViewById(R.id.et_login_password)).setText("lane-keep5");
        register.findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitFor(register::isFinishing));
        // Robolectric does not deliver activity results by itself, so the register screen's result
        // code is fed back to the login screen, which then finishes.
        shadowOf(login).receiveResult(asked, shadowOf(register).getResultCode(), null);
        assertTrue(waitFor(login::isFinishing));
        assertEquals("13600000000", AppLib.getInstance().userMgr.getUser().loginName);
        assertTrue(AppLib.getInstance().userMgr.isLogon());
        // The new user is the fourth record, index 3, after the three already there.
        assertEquals("lane-keep5", server.records("users").get(3).get("password"));
        // The header leaves the login-and-register label once the new user's data has loaded.
        assertTrue(waitFor(() -> !main.getString(R.string.login_and_register).equals(text(main, R.id.tv_nickname))));
    }

    @Test
    public void aForgottenPasswordIsResetFromTheLoginScreenWithTheTextedCodeAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = loginScreen(open(BaseMainActivity.class, new Intent()));
        login.findViewById(R.id.btn_forget_password).performClick();
        Intent asked = shadowOf(login).getNextStartedActivity();
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, asked);
        reset.findViewById(R.id.et_phone_code).performClick();
        Intent codes = shadowOf(reset).getNextStartedActivity();
        ChoosePhoneCodeActivity choose = open(ChoosePhoneCodeActivity.class, codes);
        ((EditText) choose.findViewById(R.id.et_search_code)).setText("86");
        choose.findViewById(R.id.iv_phone_code_search).performClick();
        shadowOf(reset).receiveResult(codes, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        ((EditText) reset.findViewById(R.id.et_login_phone_number)).setText(StandInApp.PHONE);
        ((CheckBox) reset.findViewById(R.id.cb_privacy_policy_reset)).setChecked(true);
        reset.findViewById(R.id.btn_get_verify_code).performClick();
        ((EditText) reset.findViewById(R.id.et_verify_code)).setText(texted(StandInApp.PHONE));
        StandInApp.tap(reset.findViewById(R.id.btn_confirm));
        // The second step's layout showing means the code from the first step was accepted.
        assertTrue(waitFor(() -> reset.findViewById(R.id.reset_password_step2_layout).isShown()));
        ((EditText) reset.findViewById(R.id.et_login_password)).setText("brakes99");
        ((EditText) reset.findViewById(R.id.et_login_confirm_password)).setText("brakes99");
        StandInApp.tap(reset.findViewById(R.id.btn_confirm));
        assertTrue(waitFor(reset::isFinishing));
        // The new password is kept on the first user's record.
        assertEquals("brakes99", server.records("users").get(0).get("password"));
        // The reset screen's result code, fed back to the login screen, makes it finish with the
        // user logged in.
        shadowOf(login).receiveResult(asked, shadowOf(reset).getResultCode(), null);
        assertTrue(waitFor(login::isFinishing));
        assertTrue(AppLib.getInstance().userMgr.isLogon());
    }

    @Test
    public void newMessagesAreCountedOnTheMineTabListedAndMarkedRead() throws Exception {
        StandInApp.login();
        Map<String, Object> message = server.records("messages").get(0);
        // After login the first message is already read on the server and the second is not, so
        // the badge below counts 1.
        assertEquals(true, message.get("read"));
        assertEquals(false, server.records("messages").get(1).get("read"));

        BaseMainActivity main = open(BaseMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        assertTrue(waitFor(() -> "1".equals(text(main, R.id.tv_msg_new_num))));
        main.findViewById(R.id.table_row_msg).performClick();
        PushMulitMsgNewShowActivity list = open(PushMulitMsgNewShowActivity.class, shadowOf(main).getNextStartedActivity());
        ListView msgs = (ListView) StandInApp.shows(list.getWindow().getDecorView(), ListView.class);
        android.widget.ListAdapter rows = msgs.getAdapter();
        assertTrue(waitFor(() -> rows.getCount() == 1));
        assertEquals("Your SIM plan ends in 3 days", rows.getItem(0));
        // the message read is new no more: the badge goes
        msgs.performItemClick(msgs.getChildAt(0), 0, 0);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(0);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // With nothing new, the badge is hidden (GONE), not shown as 0.
        assertTrue(waitFor(() -> main.findViewById(R.id.tv_msg_new_num).getVisibility() == View.GONE));
    }

    @Test
    public void theMineTabCountsFansAndFollowsAndAFanIsFollowedBack() throws Exception {
        StandInApp.login();
        BaseMainActivity main = open(BaseMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // The server has one user following this one and none followed by him.
        assertTrue(waitFor(() -> "1".equals(text(main, R.id.tv_fans_num))));
        assertEquals("0", text(main, R.id.tv_follows_num));

        main.findViewById(R.id.tv_fans).performClick();
        UserFansActivity fans = open(UserFansActivity.class, shadowOf(main).getNextStartedActivity());
        // The fans list sits inside a pull-to-refresh wrapper, and its ListView is the refreshable
        // view.
        ListView rows = ((PullToRefreshListView) fans.findViewById(R.id.fans_User_listView)).getRefreshableView();
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 1));
        // the list has no height under Robolectric: its row is made as it would make it
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(StandInApp.shows(row, "Night Rider"));
        // Following the fan back adds a second record to follows.
        row.findViewById(R.id.follow_tv).performClick();
        assertTrue(waitFor(() -> server.records("follows").size() == 2));

        // read again: the counts and the follow list
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(0);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        assertTrue(waitFor(() -> "1".equals(text(main, R.id.tv_follows_num))));
        // the Mine tab's own Follows: the on-road tab's recommended drivers have follow buttons of that id
        ((View) main.findViewById(R.id.tv_follows_num).getParent()).findViewById(R.id.tv_follows).performClick();
        // The screen is built from the intent that the tab's own Follows button started.
        UserFollowActivity follows = open(UserFollowActivity.class, shadowOf(main).getNextStartedActivity());
        ListView followed = ((PullToRefreshListView) follows.findViewById(R.id.follow_User_listView)).getRefreshableView();
        assertTrue(waitFor(() -> followed.getAdapter().getCount() == 1));
        assertTrue(StandInApp.shows(followed.getAdapter().getView(0, null, followed), "Night Rider"));
    }

    @Test
    public void aFollowEndedOnAnotherPhoneLeavesTheFollowsListEmptyWhenTheUserComesBack() throws Exception {
        // on another phone the user follows his fan back
        Map<String, Object> fan = server.records("follows").get(0);
        // A copy of the fan's follow with a new id and follower and user swapped is the user
        // following the fan back.
        Map<String, Object> back = new java.util.HashMap<>(fan);
        back.put("id", 2);
        back.put("follower", fan.get("user"));
        back.put("user", fan.get("follower"));
        server.records("follows").add(back);
        StandInApp.login();
        BaseMainActivity main = mineTab();
        // The follow added on the server before login shows in the tab's count.
        assertTrue(waitFor(() -> "1".equals(text(main, R.id.tv_follows_num))));
        ((View) main.findViewById(R.id.tv_follows_num).getParent()).findViewById(R.id.tv_follows).performClick();
        org.robolectric.android.controller.ActivityController<UserFollowActivity> screen =
                org.robolectric.Robolectric.buildActivity(UserFollowActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        UserFollowActivity follows = screen.get();
        ListView followed = ((PullToRefreshListView) follows.findViewById(R.id.follow_User_listView)).getRefreshableView();
        assertTrue(waitFor(() -> followed.getAdapter().getCount() == 1));

        // he ends it there, goes home and comes back to the list: it is read again and shows no one
        server.records("follows").remove(back);
        screen.pause().stop();
        // Coming back to the screen must read the list again and not keep the old row.
        screen.restart().resume();
        // The empty layout shows and the adapter holds no rows.
        assertTrue(waitFor(() -> follows.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));
        assertEquals(0, followed.getAdapter().getCount());
    }

    @Test
    public void aWrongPasswordShowsTheAppsErrorAndAnEmptyFieldSendsNothing() throws Exception {
        LoginActivity login = typeAccount(loginScreen(mineTab()), StandInApp.PHONE, "wrong");
        // A wrong password shows the app's logon-failed text as a toast, and the screen stays
        // open.
        assertTrue(waitFor(() -> login.getString(R.string.account_logon_failed).equals(StandInApp.toast())));
        assertFalse(login.isFinishing());
        assertFalse(AppLib.getInstance().userMgr.isLogon());

        // Splits each request line as "METHOD path" and counts those whose path ends in /login,
        // for example "POST /login".
        long sent = server.requests().stream().filter(r -> r.split(" ")[1].endsWith("/login")).count();
        // An empty password is refused on the screen: the error line shows, and the count of login
        // requests does not change.
        LoginActivity empty = typeAccount(login, StandInApp.PHONE, "");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_input_error).getVisibility());
        assertEquals(empty.getString(R.string.login_password_error), text(empty, R.id.tv_input_error));
        assertEquals(sent, server.requests().stream().filter(r -> r.split(" ")[1].endsWith("/login")).count());
    }

    @Test
    public void aDashedNicknameIsShownWholeInTheSettingsAndTheAccountScreen() throws Exception {
        // The nickname is changed on the server before login, so the app reads it with the dash.
        server.records("users").get(0).put("nickname", "Jo-Ann");
        StandInApp.login();
        AppSettingActivity settings = tap(mineTab(), R.id.table_row_app_setting, AppSettingActivity.class);
        // The settings' account row shows the whole nickname, dash included.
        assertEquals("Jo-Ann", ((com.bririrex.app.ui.widget.ConfigTableView) settings.findViewById(R.id.account_layout)).getText().toString());
        LogoutActivity close = tap(settings, R.id.account_layout, LogoutActivity.class);
        assertEquals("Jo-Ann", text(close, R.id.tv_account));
    }

    /** The app settings' help page, from the Mine tab, and the bridge that its page calls. */
    private static DdpJavaScriptInterface helpPageBridge() {
        AppSettingActivity settings = tap(mineTab(), R.id.table_row_app_setting, AppSettingActivity.class);
        WebActivity page = tap(settings, R.id.help_app_layout, WebActivity.class);
        // The WebView is the first child of the page's parentLayout.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.parentLayout)).getChildAt(0);
        // The bridge is the object registered under DdpAndroidJsInterface, the name the page's
        // script calls it by.
        return (DdpJavaScriptInterface) shadowOf(web).getJavascriptInterface("DdpAndroidJsInterface");
    }

    /** Runs a call of the page as the WebView does, on its own bridge thread (a looper thread); what it throws fails the test. */
    private static Object onBridgeThread(Callable<Object> call) throws Exception {
        // A HandlerThread gives the call its own looper off the main thread, so code that posts to
        // or needs a looper can run there.
        HandlerThread bridge = new HandlerThread("JavaBridge");
        bridge.start();
        FutureTask<Object> task = new FutureTask<>(call);
        new Handler(bridge.getLooper()).post(task);
        try {
            // Waits up to 30 seconds. An exception from the call comes out of get wrapped in
            // ExecutionException, and a timeout throws TimeoutException; either one fails the
            // test.
            return task.get(30, TimeUnit.SECONDS);
        } finally {
            // Quit even when the call fails or times out, so no looper thread is left running.
            bridge.quit();
        }
    }

    @Test
    public void theHelpPageAsksForTheUserIdWithNoUserLoggedIn() throws Exception {
        DdpJavaScriptInterface bridge = helpPageBridge();
        // With no user logged in, getUssid returns an empty string.
        assertEquals("", onBridgeThread(bridge::getUssid));
    }

    @Test
    public void aFansPageMasksTheLoginNameThatHeKeepsAsNickname() throws Exception {
        // The fan is found by nickname before both names are set to the same login name.
        Map<String, Object> fan = server.records("users").stream().filter(u -> "Night Rider".equals(u.get("nickname"))).findAny().get();
        fan.put("username", "nightrider");
        fan.put("nickname", "nightrider");
        StandInApp.login();
        BaseMainActivity main = mineTab();
        assertTrue(waitFor(() -> "1".equals(text(main, R.id.tv_fans_num))));
        main.findViewById(R.id.tv_fans).performClick();
        UserFansActivity fans = open(UserFansActivity.class, shadowOf(main).getNextStartedActivity());
        ListView rows = ((PullToRefreshListView) fans.findViewById(R.id.fans_User_listView)).getRefreshableView();
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 1));
        // Clicking the first item with a null view still goes through the list's item click
        // listener.
        rows.performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> shadowOf(fans).peekNextStartedActivity() != null));
        PersonalHomePageActivity page = open(PersonalHomePageActivity.class, shadowOf(fans).getNextStartedActivity());
        // The name is masked because it equals the login name: "nightrider" keeps its first and
        // last three letters and the middle four become "****".
        assertEquals("nig****der", text(page, R.id.person_nickname));
    }

    @Test
    public void theHelpPageOpensAJdCouponInTheInstalledJdApp() throws Exception {
        android.content.pm.PackageInfo jd = new android.content.pm.PackageInfo();
        jd.packageName = "com.jingdong.app.mall";
        // Installing the package in the shadow package manager makes the app see it as present.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(jd);
        DdpJavaScriptInterface bridge = helpPageBridge();
        // The message asks the app to activate a third-party app (type 3) at the coupon URL.
        onBridgeThread(() -> bridge.beltetixH5ToAppTransfer(
                "{\"head\":{\"msgID\":\"ACTIVATE_THIRD_APP\"},\"params\":{\"appid\":1,\"type\":3,\"url\":\"https://coupon.m.jd.com/c\"}}"));
        Intent i;
        // Skips started intents until one whose data has the expected scheme; the loop ends with i
        // null if none came.
        while ((i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && (i.getData() == null || !"openapp.jdmobile".equals(i.getData().getScheme()))) { }
        // The opened intent's data must carry the coupon URL.
        assertTrue("the JD app was not opened", i != null && i.getData().toString().contains("https://coupon.m.jd.com/c"));
    }

    @Test
    public void thePrivacyPagesPersonalInfoListGetsANicknameWithAnApostropheAsItIs() throws Exception {
        // An apostrophe in the nickname has to pass through both the script's string quoting and
        // the JSON text.
        server.records("users").get(0).put("nickname", "O'Brien");
        StandInApp.login();
        AppSettingActivity settings = tap(mineTab(), R.id.table_row_app_setting, AppSettingActivity.class);
        PrivacySettingActivity privacy = tap(settings, R.id.ctv_privacy_setting, PrivacySettingActivity.class);
        privacy.findViewById(R.id.ctv_privacy).performClick();
        assertTrue(waitFor(() -> shadowOf(privacy).peekNextStartedActivity() != null));
        WebActivity page = open(WebActivity.class, shadowOf(privacy).getNextStartedActivity());
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.parentLayout)).getChildAt(0);
        // the policy's page goes on to its list of the personal info collected, which takes the app's data
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost/app_help_address/PersonalInfoCollectionList");
        // The script the app runs on the page after it finished loading.
        String script = shadowOf(web).getLastEvaluatedJavascript();
        String call = "javascript:beltetixAppToH5Transfer(null,";
        // The call must take the form "javascript:beltetixAppToH5Transfer(null,ARG)"; the script
        // itself is the failure message.
        assertTrue(script, script.startsWith(call) && script.endsWith(")"));
        // the page's argument, read as the string literal that it is, is the app's JSON text
        Object info = new org.json.JSONTokener(script.substring(call.length(), script.length() - 1)).nextValue();
        // The JSON inside has user.nickName exactly as it is kept on the server, apostrophe
        // included.
        assertEquals("O'Brien", new org.json.JSONObject((String) info).getJSONObject("user").getString("nickName"));
    }
}
