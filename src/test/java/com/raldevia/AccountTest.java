/*
 * Drives the app under Robolectric as a user would. Before each test the server is started and
 * reset, ANDROID_ID is fixed, and the splash screen runs until it starts MainActivity. Helpers
 * find drawer items through the drawer's FastAdapter, open the account list from the header, type
 * into fields, and follow each started activity by building it from its intent. The tests check
 * login messages, per-person drawers, account switching, logout, a password change, a push
 * notification and the notification list against the server's data. A last test checks
 * LoginHelper.GetPersonId on its own.
 */
package com.raldevia;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.raldevia.gcm.MyGcmListenerService;
import com.raldevia.model.UserDetails;
import com.raldevia.server.AppServer;
import com.raldevia.ui.ChangePasswordActivity;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.ui.LoginActivity;
import com.raldevia.ui.MainActivity;
import com.raldevia.ui.SplashActivity;
import com.raldevia.utils.LoginHelper;
import com.raldevia.utils.Utils;
import com.zimba.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts and notifications (J14 to J19), from the launcher and the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AccountTest {
    private AppServer server;
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        server = AppServer.start();
        server.reset();
        // ANDROID_ID is set before the splash starts, so any device id the app reads from it is
        // the same in every test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // SplashActivity starts MainActivity only after its request succeeds, so this also waits
        // for the first server reply.
        main = (MainActivity) next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private static Activity next(final Activity from) throws Exception {
        // Takes the next intent the given activity started, waiting for it with Wait.until.
        Intent intent = Wait.until(() -> shadowOf(from).getNextStartedActivity());
        // The activity is built by class name, and setup() runs it through create, start and
        // resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The drawer's list. Each rebuild of the drawer wraps the screen again; MainActivity holds the current one. */
    private static RecyclerView drawer(Activity activity) throws Exception {
        // The private field drawerNew is read on every call, because a rebuild replaces the drawer
        // and a drawer kept from earlier would be out of date.
        Field current = MainActivity.class.getDeclaredField("drawerNew");
        current.setAccessible(true);
        return ((Drawer) current.get(activity)).getRecyclerView();
    }

    /** Taps the drawer item, or the account in the header's list, showing this text. */
    private static void tap(final Activity activity, final String text) throws Exception {
        final RecyclerView list = drawer(activity);
        final FastAdapter<?> items = (FastAdapter<?>) list.getAdapter();
        // The loop does not stop at a match, so the last matching position is tapped; -1 remains
        // if nothing matches.
        int position = -1;
        for (int i = 0; i < items.getItemCount(); i++) {
            Object item = items.getItem(i);
            // Plain items match on their name, and account entries match on their name or their
            // email text.
            if ((item instanceof Nameable && text.equals(String.valueOf(((Nameable<?>) item).getName().getText())))
                    || (item instanceof IProfile && (text.equals(String.valueOf(((IProfile<?>) item).getName().getText()))
                    || text.equals(String.valueOf(((IProfile<?>) item).getEmail().getText())))))
                position = i;
        }
        final int found = position;
        // A row must be bound before it can be clicked, so the test waits for its view holder.
        Wait.until(() -> list.findViewHolderForAdapterPosition(found)).itemView.performClick();
    }

    /** Taps an account of the drawer's header, opening its list of accounts first. */
    private static void account(Activity activity, String text) throws Exception {
        // Clicking the header swaps the drawer's list for the accounts, which tap() then searches.
        header(drawer(activity)).performClick();
        tap(activity, text);
    }

    /** The part of the drawer's header that opens its list of accounts. */
    private static View header(View view) {
        // Searches depth-first for the view tagged as the profile header that also has a click
        // listener, returning null if there is none.
        if (view.getTag(com.mikepenz.materialdrawer.R.id.material_drawer_profile_header) != null && view.hasOnClickListeners())
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = header(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    private static List<String> drawerNames(Activity activity) throws Exception {
        FastAdapter<?> items = (FastAdapter<?>) drawer(activity).getAdapter();
        List<String> names = new ArrayList<>();
        // Only Nameable items give names; account entries and other items are skipped.
        for (int i = 0; i < items.getItemCount(); i++)
            if (items.getItem(i) instanceof Nameable)
                names.add(String.valueOf(((Nameable<?>) items.getItem(i)).getName().getText()));
        return names;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toast() throws Exception {
        // Returns the text of the latest toast once one has been shown.
        return Wait.until(ShadowToast::getTextOfLatestToast);
    }

    /** Signs in from the drawer's "Add Account"; the app then opens a new main screen. */
    private MainActivity login(MainActivity from, String username, String password) throws Exception {
        // Add Account opens LoginActivity; a successful sign-in there starts a new MainActivity,
        // which is returned.
        account(from, "Add Account");
        LoginActivity login = (LoginActivity) next(from);
        type(login, R.id.et_name, username);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.tv_send_message).performClick();
        return (MainActivity) next(login);
    }

    private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        // Compares trimmed text and keeps waiting until the view shows it.
        Wait.until(() -> text.equals(((TextView) activity.findViewById(id)).getText().toString().trim()));
    }

    @Test
    public void loginTellsEmptyFieldsAndWrongPasswordThenShowsEachPersonsDrawer() throws Exception {
        account(main, "Add Account");
        LoginActivity login = (LoginActivity) next(main);
        login.findViewById(R.id.tv_send_message).performClick();
        // Empty fields give a toast at once, so toast() can read it directly.
        assertEquals("Please Fillout All Fields", toast());
        type(login, R.id.et_name, "asha");
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.tv_send_message).performClick();
        // The wait compares the text, so the earlier empty-fields toast does not end it; that
        // toast stays the latest until the new one appears.
        Wait.until(() -> "Invalid Password".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_password, "asha123");
        // As on Android 10 and later, the app is not given the IMEI; the login goes on without it.
        shadowOf((TelephonyManager) login.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        login.findViewById(R.id.tv_send_message).performClick();
        MainActivity student = (MainActivity) next(login);
        assertTrue(drawerNames(student).containsAll(Arrays.asList("Home", "Notice Board", "Attendance", "Home Work", "Student Result", "Logout")));
        waitForText(student, R.id.tvUserName, "Asha Patel");
        // The server's data gives this student 18 dashboard entries.
        assertEquals(18, ((RecyclerView) student.findViewById(R.id.rvDashboard)).getAdapter().getItemCount());

        MainActivity staff = login(student, "kiran", "kiran123");
        assertTrue(drawerNames(staff).containsAll(Arrays.asList("Notice Board", "Fill Attendance", "Home Work", "Query", "Logout")));
        // Dashboard is an eMenuStaff item, yet this staff drawer must not show it.
        assertFalse(drawerNames(staff).contains("Dashboard"));
        // The notice list exists only once the staff screen has loaded, so the test waits for the
        // list and then for its two rows.
        final ListView notices = (ListView) Wait.until(() -> staff.findViewById(R.id.lv_personal_timeline));
        Wait.until(() -> notices.getAdapter() != null && notices.getAdapter().getCount() == 2);
        assertEquals(3, new LoginHelper(staff).getTotalUsers());
    }

    @Test
    public void switchingAccountChangesDrawerAndScreen() throws Exception {
        // The student signs in first and then the staff user from the student's screen, which
        // leaves the staff account current.
        MainActivity staff = login(login(main, "asha", "asha123"), "kiran", "kiran123");
        // Picking the student's account from the header must switch the drawer back to student
        // items and store id 101 under "id".
        account(staff, "Asha Patel");
        Wait.until(() -> drawerNames(staff).contains("Attendance"));
        assertEquals(101, Utils.getIntegerFromUserDefaults(staff, "id"));
        waitForText(staff, R.id.tvUserName, "Asha Patel");
    }

    @Test
    public void logoutForgetsTheAccountAndShowsTheRemainingOne() throws Exception {
        MainActivity staff = login(login(main, "asha", "asha123"), "kiran", "kiran123");
        // Logout asks for confirmation first; the positive button of the latest dialog confirms
        // it.
        tap(staff, "Logout");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Wait.until(() -> drawerNames(staff).contains("Attendance"));
        // The staff user 201 must be gone from LoginHelper, where getIndex gives -1, and from the
        // server's sessions, of which exactly one remains.
        assertEquals(-1, new LoginHelper(staff).getIndex(201));
        for (JsonElement s : server.data().getAsJsonArray("sessions"))
            assertTrue(s.getAsJsonObject().get("PersonId").getAsInt() != 201);
        assertEquals(1, server.data().getAsJsonArray("sessions").size());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        MainActivity student = login(main, "asha", "asha123");
        tap(student, "Change Password");
        ChangePasswordActivity change = (ChangePasswordActivity) next(student);
        type(change, R.id.et_current_password, "asha123");
        type(change, R.id.et_new_password, "river&42+");
        // The new and confirm passwords differ, so the app refuses the change with a toast before
        // checking the current password.
        type(change, R.id.et_confirm_password, "river24");
        change.findViewById(R.id.btn_change_password).performClick();
        assertEquals("New Password and Confirm Password do not match", toast());
        type(change, R.id.et_current_password, "nope");
        type(change, R.id.et_confirm_password, "river&42+");
        change.findViewById(R.id.btn_change_password).performClick();
        // The wait compares the text, because the mismatch toast stays the latest until this one
        // appears.
        Wait.until(() -> "Invalid Current Password".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.et_current_password, "asha123");
        change.findViewById(R.id.btn_change_password).performClick();
        Wait.until(change::isFinishing);
        // After the change, both user defaults and the stored user hold the new password.
        assertEquals("river&42+", Utils.getFromUserDefaults(change, "password"));
        assertEquals("river&42+", new LoginHelper(change).getUserDetail(101).Password);
        // The new password holds signs that a URL gives a meaning to; the requests still carry it whole.
        tap(student, "Query");
        final ListView queries = (ListView) Wait.until(() -> student.findViewById(R.id.lv_query));
        // One listed query shows that the server accepted requests carrying the new password.
        Wait.until(() -> queries.getAdapter() != null && queries.getAdapter().getCount() == 1);

        account(student, "Add Account");
        LoginActivity login = (LoginActivity) next(student);
        type(login, R.id.et_name, "asha");
        type(login, R.id.et_password, "asha123");
        login.findViewById(R.id.tv_send_message).performClick();
        // The old password is now refused.
        Wait.until(() -> "Invalid Password".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_password, "river&42+");
        login.findViewById(R.id.tv_send_message).performClick();
        // The new password is accepted, but this account is already stored on the device, so it is
        // not added a second time.
        Wait.until(() -> "User Already Exist".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pushMessageRaisesNotificationAndBadgeAndOpensItsDetail() throws Exception {
        MainActivity student = login(main, "asha", "asha123");
        // All push extras are strings; ContantType 18 is eContentType.StudentNoticeBoard, and
        // PersonId 101 is the signed-in student.
        Intent push = new Intent().putExtra("from", "gcm").putExtra("PersonId", "101").putExtra("ContantType", "18")
                .putExtra("ContantId", "2").putExtra("Title", "Winter Uniform").putExtra("message", "A new notice is on the notice board.")
                .putExtra("time", "30 Nov 2026").putExtra("NotificationLogId", "2");
        // startCommand hands the push intent to the listener service, which must raise exactly one
        // notification.
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) student.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Winter Uniform", shadowOf(shown.get(0)).getContentTitle());

        // The notification's own intent opens MainActivity, whose drawer shows a badge of 1 on
        // Notice Board before the app moves on to the detail.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, shadowOf(shown.get(0).contentIntent).getSavedIntent()).setup().get();
        FastAdapter<?> items = (FastAdapter<?>) drawer(opened).getAdapter();
        String badge = null;
        for (int i = 0; i < items.getItemCount(); i++)
            if (items.getItem(i) instanceof PrimaryDrawerItem && "Notice Board".equals(String.valueOf(((PrimaryDrawerItem) items.getItem(i)).getName().getText())))
                badge = String.valueOf(((PrimaryDrawerItem) items.getItem(i)).getBadge().getText());
        assertEquals("1", badge);
        DetailAllActivity detail = (DetailAllActivity) next(opened);
        waitForText(detail, R.id.txtDetailTitle, "Winter Uniform");
        assertEquals("Notice Board", detail.getSupportActionBar().getTitle());
        // Once the detail is open, the service's notice board counter is back to 0.
        assertEquals(0, MyGcmListenerService.countStudentNoticeBoard);
    }

    @Test
    public void notificationsListOpensADetailAndMarksItRead() throws Exception {
        MainActivity student = login(main, "asha", "asha123");
        tap(student, "Notification");
        final ListView list = (ListView) Wait.until(() -> student.findViewById(R.id.lv_notification));
        // The test waits for three laid-out rows as well as three adapter items, so getChildAt
        // finds every row.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
        assertEquals("Parent-Teacher Meeting", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Winter Uniform", ((TextView) list.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        // The unread rows are marked out; the read one, second, is plain.
        assertEquals(student.getResources().getColor(R.color.notificationUnRead), ((ColorDrawable) list.getChildAt(0).findViewById(R.id.rl_main).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) list.getChildAt(1).findViewById(R.id.rl_main).getBackground()).getColor());
        // Tapping the first row opens its detail and, on the server, sets that notification's
        // eReadStatus to 1, the value of eNums.eReadStatus.Read.
        list.performItemClick(list.getChildAt(0), 0, 0);
        DetailAllActivity detail = (DetailAllActivity) next(student);
        waitForText(detail, R.id.txtDetailTitle, "Parent-Teacher Meeting");
        assertEquals(1, server.data().getAsJsonArray("notifications").get(0).getAsJsonObject().get("eReadStatus").getAsInt());
    }

    /** MainActivity and DetailAllActivity choose the person of a notification from its PersonIds. */
    @Test
    public void personIdIsPickedFromListsAndRanges() {
        LoginHelper helper = new LoginHelper(RuntimeEnvironment.getApplication());
        // Four users are stored, with ids 0, 101, 201 and 103, of whom 101 and 103 are students;
        // the second argument of GetPersonId asks for a student.
        for (int id : new int[]{0, 101, 201, 103}) {
            UserDetails user = new UserDetails();
            user.personId = id;
            user.IsStudent = id > 100 && id < 200;
            helper.addUser(user);
        }
        // A single id matches the staff user, but yields 0 when a student is asked for.
        assertEquals(201, helper.GetPersonId("201", false));
        assertEquals(0, helper.GetPersonId("201", true));
        // In a comma list the student 103 is found, with or without a space after the comma.
        assertEquals(103, helper.GetPersonId("5,103", true));
        assertEquals(103, helper.GetPersonId("5, 103", true));
        // A range, spaced or not, yields the student inside it: 101 lies in 100-102, while 103
        // does not.
        assertEquals(101, helper.GetPersonId("100 - 102", true));
        assertEquals(101, helper.GetPersonId("100-102", true));
        // The staff user 201 lies in 150-250; no stored id lies in 300-400, which yields 0.
        assertEquals(201, helper.GetPersonId("150-250", false));
        assertEquals(0, helper.GetPersonId("300-400", false));
        // An empty string yields the student 101 when a student is asked for, and 0 otherwise.
        assertEquals(101, helper.GetPersonId("", true));
        assertEquals(0, helper.GetPersonId("", false));
    }
}
