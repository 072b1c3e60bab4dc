/*
 * Robolectric tests that drive the student side of the app end to end against an in-process
 * AppServer, asserting on the views each screen fills from the server's seed data. Before every
 * test, signIn boots the splash screen, adds an account through the drawer and the login form, and
 * leaves the resulting MainActivity in main. The helpers next, tap, drawer and header follow
 * started intents and drawer items. The helpers rows, text, waitForText, shows and
 * startedForResult poll through Wait.until until asynchronous loads have filled the views. Some
 * tests change server.data() before acting, or read it afterwards to check what the app sent. The
 * last two tests call CU's text helpers directly and use no screen.
 */
package com.raldevia;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.raldevia.fragment.StudentTimeTableFragment;
import com.raldevia.fragment.WebViewFragment;
import com.raldevia.model.PersonOwnQueryAPI;
import com.raldevia.model.PersonQueryAPI;
import com.raldevia.server.AppServer;
import com.raldevia.ui.CompResultDetailActivity;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.ui.LoginActivity;
import com.raldevia.ui.MainActivity;
import com.raldevia.ui.ResultDetailActivity;
import com.raldevia.ui.SplashActivity;
import com.raldevia.ui.StudentExamGroupDetails;
import com.raldevia.ui.StudentSendQueryActivity;
import com.raldevia.utils.LoginHelper;
import com.raldevia.utils.CU;
import com.soundcloud.android.crop.CropImageActivity;
import com.zimba.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in student's screens (J20 to J36), from the launcher, the login and the drawer or dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StudentTest {
    /**
     * Handle to the test server. Tests read and change its JSON data through data(), and signIn
     * resets it before each test.
     */
    private AppServer server;
    /**
     * The MainActivity reached after login. Every screen test starts from its drawer or dashboard.
     */
    private MainActivity main;

    /** Starts the app and signs Asha in from the drawer's "Add Account". */
    @Before
    public void signIn() throws Exception {
        // The reset runs before every test because some tests change the server's data, such as
        // the staff rename in the query test and the profile edits.
        server = AppServer.start();
        server.reset();
        // A fixed ANDROID_ID is written before the splash starts, so any device id the app reads
        // during startup and login is the same on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
        // With no account yet, the splash is expected to lead to MainActivity. If it starts
        // anything else, the cast fails the test here.
        MainActivity guest = (MainActivity) next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Clicking the profile header switches the drawer's list to the accounts list, which is
        // where tap then finds "Add Account".
        header(drawer(guest)).performClick();
        tap(guest, "Add Account");
        // "Add Account" is expected to start LoginActivity, which is built with the intent it was
        // started with.
        LoginActivity login = (LoginActivity) next(guest);
        ((EditText) login.findViewById(R.id.et_name)).setText("asha");
        ((EditText) login.findViewById(R.id.et_password)).setText("asha123");
        // Submitting the credentials must start a fresh MainActivity for the signed-in user, and
        // that activity becomes main.
        login.findViewById(R.id.tv_send_message).performClick();
        main = (MainActivity) next(login);
    }

    /**
     * Waits until the shadow reports a started intent, which also takes it off the queue. It then
     * loads the named class by reflection and builds and sets up that activity with the same
     * intent, so its extras reach onCreate. The intent must name an explicit component, because
     * getComponent() would be null for an implicit one.
     */
    private static Activity next(final Activity from) throws Exception {
        Intent intent = Wait.until(() -> shadowOf(from).getNextStartedActivity());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The drawer's list. Each rebuild of the drawer wraps the screen again; MainActivity holds the current one. */
    private static RecyclerView drawer(Activity activity) throws Exception {
        // Reads the private field drawerNew by reflection on each call. If the field is renamed,
        // getDeclaredField throws and every drawer-driven test fails at its first tap.
        Field current = MainActivity.class.getDeclaredField("drawerNew");
        current.setAccessible(true);
        return ((Drawer) current.get(activity)).getRecyclerView();
    }

    /** Taps the drawer item, or the account in the header's list, showing this text. */
    private static void tap(Activity activity, String text) throws Exception {
        // The list is read again on every call, so a tap after a rebuild of the drawer reaches the
        // new list and not a stale one.
        final RecyclerView list = drawer(activity);
        FastAdapter<?> items = (FastAdapter<?>) list.getAdapter();
        int position = -1;
        // The loop has no break, so when two items show the same text, the last one is tapped.
        // When nothing matches, position stays -1 and the wait below never gets a holder.
        for (int i = 0; i < items.getItemCount(); i++) {
            Object item = items.getItem(i);
            // String.valueOf turns a null text into "null" instead of throwing, so items whose
            // name has no text simply never match.
            if ((item instanceof Nameable && text.equals(String.valueOf(((Nameable<?>) item).getName().getText())))
                    || (item instanceof IProfile && text.equals(String.valueOf(((IProfile<?>) item).getName().getText()))))
                position = i;
        }
        final int found = position;
        // A holder exists only once the RecyclerView has laid out that row, so the lookup is
        // polled. The tall screen set in @Config leaves room for more rows to be laid out.
        Wait.until(() -> list.findViewHolderForAdapterPosition(found)).itemView.performClick();
    }

    /** The part of the drawer's header that opens its list of accounts. */
    private static View header(View view) {
        // Depth-first search that returns the first view in tree order carrying the library's
        // profile-header tag and a click listener. A tagged view without a listener is passed
        // over.
        if (view.getTag(com.mikepenz.materialdrawer.R.id.material_drawer_profile_header) != null && view.hasOnClickListeners())
            return view;
        // The instanceof test in the loop condition makes leaf views skip the loop and return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = header(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /** The list of this id in the activity, once it shows this many rows. */
    private static <T extends android.widget.AbsListView> T rows(final Activity activity, final int id, final int count) throws Exception {
        // Polled until the adapter reports exactly count items and at least one child is laid out,
        // so callers can use getChildAt(0) at once. A list that settles on any other count keeps
        // the wait going. The cast to T is unchecked.
        return Wait.until(() -> {
            T list = (T) activity.findViewById(id);
            return list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() > 0 ? list : null;
        });
    }

    private static String text(View row, int id) {
        // Trimmed, so padding spaces from layouts or server values do not affect the equality
        // checks.
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        // Used where a detail screen fills its fields after a load, so the assertions that follow
        // read settled values.
        Wait.until(() -> text.equals(((TextView) activity.findViewById(id)).getText().toString().trim()));
    }

    /** The last activity started for a result with this action or of this class. */
    private static Intent startedForResult(Activity activity, String action, Class<?> type) {
        // Drains the whole queue of intents started for a result and keeps the last one that
        // matches by action or by component class. A null criterion is ignored. Non-matching
        // intents are discarded as well, so a later call will not see them. Returns null when
        // nothing matched, which lets callers poll it with Wait.until.
        Intent found = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; )
            if ((action != null && action.equals(next.intent.getAction()))
                    || (type != null && next.intent.getComponent() != null && type.getName().equals(next.intent.getComponent().getClassName())))
                found = next.intent;
        return found;
    }

    private static void click(ListView list, int position) {
        // The position is passed as both position and id. Child index and adapter position agree
        // only while the list is scrolled to its top.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void dashboardTilesOpenTheirScreens() throws Exception {
        // The tile is looked up among the children already laid out. Those are bound at this point
        // because signIn waited for MainActivity to be set up.
        final RecyclerView tiles = (RecyclerView) main.findViewById(R.id.rvDashboard);
        tile(tiles, "Time Table").performClick();
        Wait.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof StudentTimeTableFragment);
        tap(main, "Home");
        // Home inflates the dashboard again, so the old RecyclerView reference would be stale. A
        // fresh one is fetched, and its tiles are polled until bound.
        final RecyclerView again = Wait.until(() -> (RecyclerView) main.findViewById(R.id.rvDashboard));
        Wait.until(() -> tile(again, "Student Result")).performClick();
        Wait.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof WebViewFragment);
    }

    /**
     * Returns null when no bound child has this title, which lets Wait.until retry while the tiles
     * are still binding.
     */
    private static View tile(RecyclerView tiles, String title) {
        for (int i = 0; i < tiles.getChildCount(); i++)
            if (title.equals(text(tiles.getChildAt(i), R.id.tvTitle)))
                return tiles.getChildAt(i);
        return null;
    }

    @Test
    public void noticeBoardShowsTheClassesNoticesAndANoticesDetail() throws Exception {
        tap(main, "Notice Board");
        // The seed data holds two notices for this class. Row 0 shows the notice's text in
        // tv_speech and its kind in tv_title.
        ListView list = rows(main, R.id.lv_personal_timeline, 2);
        assertEquals("Annual Exam Time Table", text(list.getChildAt(0), R.id.tv_speech));
        assertEquals("Exam Time Table", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("Winter Uniform", text(list.getChildAt(1), R.id.tv_speech));
        click(list, 0);
        DetailAllActivity detail = (DetailAllActivity) next(main);
        // DetailAllActivity is shared by several lists. Its action-bar title names the kind of
        // item it was opened from, which is what this assertion checks.
        assertEquals("Notice Board", detail.getSupportActionBar().getTitle());
        assertEquals("Annual Exam Time Table", ((TextView) detail.findViewById(R.id.txtDetailTitle)).getText().toString());
    }

    @Test
    public void attendanceMarksTheMonthAndASwipeLoadsTheNext() throws Exception {
        tap(main, "Attendance");
        // The chart is polled until setData has run, because the attendance data arrives after the
        // screen opens.
        final PieChart chart = Wait.until(() -> {
            PieChart c = (PieChart) main.findViewById(R.id.chart);
            return c.getData() != null ? c : null;
        });
        // The labels come in this fixed order. Index 0 is Present, and the seed month has 2
        // present days.
        assertEquals(Arrays.asList("Present", "Absent", "Holiday", "Leave"), chart.getData().getXVals());
        assertEquals(2f, chart.getData().getDataSet().getEntryForIndex(0).getVal(), 0);
        GridView days = (GridView) main.findViewById(R.id.gridview);
        View first = dayCell(days, "1");
        // getCreatedFromResId identifies the drawable resource behind the cell's background, so a
        // present day must use the present dot.
        assertEquals(R.drawable.dot_present, shadowOf(first.findViewById(R.id.framelayoutdate).getBackground()).getCreatedFromResId());
        // The child index plus the first visible position gives the adapter position. For example,
        // child 3 with the grid scrolled to 0 is item 3.
        days.performItemClick(first, days.indexOfChild(first) + days.getFirstVisiblePosition(), 0);
        // The first child of the text container shows the clicked day's status. The check on the
        // next line then confirms the click left the cell's dot unchanged.
        assertEquals("Attendance: Present", ((TextView) ((ViewGroup) main.findViewById(R.id.text)).getChildAt(0)).getText().toString());
        assertEquals(R.drawable.dot_present, shadowOf(first.findViewById(R.id.framelayoutdate).getBackground()).getCreatedFromResId());

        TextView title = (TextView) main.findViewById(R.id.title);
        String month = title.getText().toString();
        // A leftward drag changes the shown month. The two rightward drags below go two steps
        // back, so the chart ends one month before the one first shown. That month's data has
        // three labels, and the third has one day.
        swipe(days, 300, 20);
        Wait.until(() -> !title.getText().toString().equals(month));
        swipe(days, 20, 300);
        swipe(days, 20, 300);
        Wait.until(() -> chart.getData().getXVals().size() == 3 && chart.getData().getDataSet().getEntryForIndex(2).getVal() == 1f);
    }

    /** The first cell showing this day: the shown month's, since the days of the month before are the last ones. */
    private static View dayCell(GridView days, String day) {
        for (int i = 0; i < days.getChildCount(); i++)
            if (day.equals(text(days.getChildAt(i), R.id.date)))
                return days.getChildAt(i);
        return null;
    }

    /** A quick horizontal drag across the view, as a finger makes it. */
    private static void swipe(View view, float fromX, float toX) throws Exception {
        // Sends DOWN at fromX, five MOVE events 10 ms apart at even steps, and UP at 60 ms, all at
        // y 100. From 300 to 20 the moves land at 244, 188, 132, 76 and 20. The short duration
        // gives a fast drag.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        for (int i = 1; i <= 5; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 100, 0));
        Wait.until(() -> true);
    }

    @Test
    public void homeworkShowsItsStatusAndOpensItsDetail() throws Exception {
        tap(main, "Home Work");
        // The second homework has been checked. It shows its subject with the teacher in brackets,
        // a complete mark, and filled stars up to the fourth but not the fifth.
        ListView list = rows(main, R.id.lv_assignment, 2);
        assertEquals("Draw a plant", text(list.getChildAt(0), R.id.txt_assignment_title));
        View checked = list.getChildAt(1);
        assertEquals("Mathematics (Kiran Mehta)", text(checked, R.id.txt_assignment_person));
        assertEquals(View.VISIBLE, checked.findViewById(R.id.imgHomeworkComplete).getVisibility());
        assertEquals(View.VISIBLE, checked.findViewById(R.id.imgHomeworkStarFill4).getVisibility());
        assertEquals(View.GONE, checked.findViewById(R.id.imgHomeworkStarFill5).getVisibility());
        // Opening the checked item shows the homework's own title, not the one in the list's first
        // row.
        click(list, 1);
        DetailAllActivity detail = (DetailAllActivity) next(main);
        assertEquals("Homework Details", detail.getSupportActionBar().getTitle());
        assertEquals("Fraction worksheet", ((TextView) detail.findViewById(R.id.txtDetailTitle)).getText().toString());
    }

    @Test
    public void examResultShowsItsMarksAndQuestions() throws Exception {
        tap(main, "Exam");
        // Three exams are listed and the third is opened. Its detail loads marks after the screen
        // opens, hence waitForText.
        ListView list = rows(main, R.id.lvExams, 3);
        click(list, 2);
        ResultDetailActivity result = (ResultDetailActivity) next(main);
        waitForText(result, R.id.txtTotalObtainedMarks, "14");
        assertEquals("20", ((TextView) result.findViewById(R.id.txtExamTotalMarks)).getText().toString());
        // 14 of 20 marks gives 70 percent, which is shown in brackets. FloatToString writes 14.0
        // as "14".
        assertEquals("(70%)", ((TextView) result.findViewById(R.id.txtExamPercentage)).getText().toString());
        assertEquals("B", ((TextView) result.findViewById(R.id.txtGrade)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.txtRank)).getText().toString());
        assertEquals("3", ((TextView) result.findViewById(R.id.txtRightCount)).getText().toString());
        assertEquals(5, ((ListView) result.findViewById(R.id.listQuestionNo)).getAdapter().getCount());
        // Fails if the marks are hidden, or if any visible text in the window reads "No Data
        // Found".
        assertTrue(result.findViewById(R.id.txtTotalObtainedMarks).isShown() && !shows(result.getWindow().getDecorView(), "No Data Found"));
    }

    @Test
    public void examGroupShowsTheGroupsResultAndChart() throws Exception {
        tap(main, "ExamGroup");
        // Two exam groups exist. The first, a unit-test group, is opened.
        ListView list = rows(main, R.id.lvStaffExam, 2);
        assertEquals("Unit Tests", text(list.getChildAt(0), R.id.tvTitle));
        click(list, 0);
        StudentExamGroupDetails group = (StudentExamGroupDetails) next(main);
        // The group's result is shown with one decimal place, so 70 appears as "70.0%", unlike the
        // plain "14" of the exam marks.
        waitForText(group, R.id.txtGrupResult, "70.0%");
        assertEquals("2", ((TextView) group.findViewById(R.id.txtGroupRank)).getText().toString());
        assertEquals("72.5%", ((TextView) group.findViewById(R.id.txtGroupHighest)).getText().toString());
        // The bar chart's data holds two entries.
        assertEquals(2, ((BarChart) group.findViewById(R.id.charView)).getData().getEntryCount());
    }

    @Test
    public void competitiveExamResultShowsItsMarks() throws Exception {
        tap(main, "Competitive Exam");
        // Only one competitive exam exists, and it is opened at position 0.
        click(rows(main, R.id.lvExams, 1), 0);
        CompResultDetailActivity result = (CompResultDetailActivity) next(main);
        waitForText(result, R.id.txtTotalObtainedMarks, "8");
        assertEquals("C", ((TextView) result.findViewById(R.id.txtGrade)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.txtEmptyCount)).getText().toString());
        assertTrue(result.findViewById(R.id.txtTotalObtainedMarks).isShown() && !shows(result.getWindow().getDecorView(), "No Data Found"));
    }

    /** Whether the view or one inside it shows this text on the screen. */
    private static boolean shows(View view, String text) {
        // Only TextViews on screen count. contentEquals compares the text's characters even when
        // getText returns a styled CharSequence.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()))
            return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (shows(((ViewGroup) view).getChildAt(i), text))
                return true;
        return false;
    }

    @Test
    public void timetableShowsTheDaysWithTheirPeriods() throws Exception {
        tap(main, "Time Table");
        final View table = Wait.until(() -> main.findViewById(R.id.tvDayName));
        // The first child of the placeholder view is the column that holds the day headers and
        // period rows in order.
        ViewGroup column = (ViewGroup) ((ViewGroup) main.findViewById(R.id.expandablePlaceHolderView)).getChildAt(0);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++) {
            View row = column.getChildAt(i);
            // A row with tvDayName is a day header. Any other row is a period, written as its time
            // with line breaks turned into spaces, then its subject.
            lines.add(row.findViewById(R.id.tvDayName) != null ? text(row, R.id.tvDayName)
                    : text(row, R.id.tvTime).replace("\n", " ") + " " + text(row, R.id.tvSubject));
        }
        // Each day's periods follow its header, and a break is listed as a period with the subject
        // "Break".
        assertEquals(Arrays.asList("Monday", "09:00 To 09:45 Mathematics", "09:45 To 10:30 Science", "10:30 To 10:45 Break",
                "Tuesday", "09:00 To 09:45 Science"), lines);
        // The password stays out of the device log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertTrue(item.tag + ": " + item.msg, !item.msg.contains("asha123"));
    }

    @Test
    public void resultPageLoadsAndBackGoesBackInIt() throws Exception {
        tap(main, "Student Result");
        // The fragment is polled until the container holds a WebViewFragment, and is then
        // returned.
        Fragment page = Wait.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof WebViewFragment
                ? main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) : null);
        // The fragment's root view is the WebView itself, so it is cast directly.
        WebView web = (WebView) page.getView();
        String url = "http://app.vendor.example/Student/DynamicStudentResult.aspx?AppPersonId=101&UserName=asha&Password=asha123";
        // Checks the exact URL that was loaded, with every query parameter in this order.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String html;
        // Robolectric's WebView renders nothing, so the test fetches the same URL from the test
        // server itself to check what the page holds.
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter makes the Scanner return the whole stream as one token.
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertTrue(html.contains("Result of Asha Patel"));
        assertTrue(html.contains("Mathematics Unit Test 1</a></td><td>14.0 / 20.0</td><td>B"));

        // The page's link to one exam is followed, as the web view does it.
        shadowOf(web).pushEntryToHistory(url);
        // Two history entries make the web view able to go back, so the back press is expected to
        // go to the previous page instead of closing the screen.
        shadowOf(web).pushEntryToHistory(url + "&ExamId=1");
        main.onBackPressed();
        // Exactly one goBack call is expected, and after it the view sits on the result page's
        // URL.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(url, web.getOriginalUrl());
    }

    @Test
    public void busLocationShowsTheBusAndARefreshMovesIt() throws Exception {
        tap(main, "Bus Location");
        // The bus screen is whatever fragment the container holds, and its map is a child fragment
        // inside it.
        final Fragment mapScreen = Wait.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        SupportMapFragment map = Wait.until(() -> (SupportMapFragment) mapScreen.getChildFragmentManager().findFragmentById(R.id.mapLocation));
        AtomicReference<GoogleMap> shown = new AtomicReference<>();
        // The map is handed over through a callback, so it is captured in an AtomicReference and
        // then polled until it has markers.
        map.getMapAsync(shown::set);
        GoogleMap googleMap = Wait.until(() -> shown.get() != null && !shown.get().getMarkers().isEmpty() ? shown.get() : null);
        LatLng first = googleMap.getMarkers().get(0).getPosition();
        assertEquals(21.1702, first.latitude, 1e-6);
        assertEquals("Bus 1 (Route A)", googleMap.getMarkers().get(0).getTitle());
        // After the refresh, the marker is expected to move north of its first position.
        mapScreen.getView().findViewById(R.id.btnRefreshMap).performClick();
        // The refresh moves the one marker; it adds no second one.
        Wait.until(() -> googleMap.getMarkers().size() == 1 && googleMap.getMarkers().get(0).getPosition().latitude > first.latitude);
        // The camera follows the moved marker, so its target's latitude equals the marker's.
        assertEquals(googleMap.getMarkers().get(0).getPosition().latitude, googleMap.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void hostelTransactionsShowTheRunningBalance() throws Exception {
        tap(main, "Hostel Transaction");
        // Three transactions are listed. Each row shows its kind and amount in txt_amount and the
        // balance after it in txt_balance.
        ListView list = rows(main, R.id.lv_assignment, 3);
        assertEquals("Canteen: 650.0", text(list.getChildAt(1), R.id.txt_amount));
        assertEquals("1150.0", text(list.getChildAt(2), R.id.txt_balance));
    }

    @Test
    public void syllabusDetailIsTitledForItsKindAndItsFileDownloads() throws Exception {
        tap(main, "Syllabus");
        // The second syllabus item is opened. Its title in the detail must match the one in the
        // list.
        click(rows(main, R.id.lv_assignment, 2), 1);
        DetailAllActivity detail = (DetailAllActivity) next(main);
        assertEquals("Syllabus Details", detail.getSupportActionBar().getTitle());
        assertEquals("Science Syllabus 2026-27", ((TextView) detail.findViewById(R.id.txtDetailTitle)).getText().toString());
        // The storage permission is granted before the tap, so the download does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.txtDetailDownload).performClick();
        // The saved file takes the attachment's name, not the syllabus title. The wait passes once
        // the file has bytes.
        java.io.File file = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "uniform.txt");
        Wait.until(() -> file.length() > 0);
    }

    @Test
    public void academicCalendarDetailIsTitledForItsKind() throws Exception {
        tap(main, "Academic Calender");
        // Two calendar entries are listed, and the first one is opened.
        ListView list = rows(main, R.id.lv_assignment, 2);
        assertEquals("Fifth Standard Exams", text(list.getChildAt(1), R.id.tvTitleCommon));
        click(list, 0);
        DetailAllActivity detail = (DetailAllActivity) next(main);
        assertEquals("Academic Calendar Details", detail.getSupportActionBar().getTitle());
        assertEquals("Term Dates", ((TextView) detail.findViewById(R.id.txtDetailTitle)).getText().toString());
    }

    @Test
    public void materialOfTheClassOpensItsDetail() throws Exception {
        tap(main, "Material");
        // The material list uses the same row layout as the calendar. Its detail is titled
        // "Assignment Details".
        ListView list = rows(main, R.id.lv_assignment, 2);
        assertEquals("Plant Diagrams", text(list.getChildAt(0), R.id.tvTitleCommon));
        click(list, 1);
        DetailAllActivity detail = (DetailAllActivity) next(main);
        assertEquals("Assignment Details", detail.getSupportActionBar().getTitle());
        assertEquals("Fractions Notes", ((TextView) detail.findViewById(R.id.txtDetailTitle)).getText().toString());
    }

    @Test
    public void feesShowPaidAndDueAndAnInstalmentsBreakdown() throws Exception {
        tap(main, "Fees");
        ListView list = rows(main, R.id.lv_fees, 2);
        // The paid and remaining amounts carry the rupee sign as a prefix.
        assertEquals("\u20b95000.0", text(list.getChildAt(1), R.id.tv_paidrs));
        assertEquals("\u20b93700.0", text(list.getChildAt(1), R.id.tv_remainingrs));
        click(list, 1);
        Activity breakdown = next(main);
        // The breakdown's total, 8700.0, is the 5000.0 paid plus the 3700.0 still due shown in the
        // list.
        ListView items = rows(breakdown, R.id.lv_feesdetail, 2);
        assertEquals("Sports Fee", text(items.getChildAt(1), R.id.tv_libraryfees));
        assertEquals("8700.0", ((TextView) breakdown.findViewById(R.id.tv_totalrs)).getText().toString());
    }

    @Test
    public void queryIsSentToAStaffMemberWhoReceivesIt() throws Exception {
        // The principal has the same name as the teacher; the query goes to the one picked, the first.
        com.google.gson.JsonObject principal = server.data().getAsJsonArray("persons").get(4).getAsJsonObject();
        // The fifth person gets the same name as the teacher. This shows whether the query follows
        // the person picked in the spinner rather than the name.
        principal.addProperty("FirstName", "Kiran");
        principal.addProperty("LastName", "Mehta");
        tap(main, "Query");
        // One query of the student's own is listed at first. The new one sent below brings the
        // list to two.
        ListView mine = rows(main, R.id.lv_query, 1);
        click(mine, 0);
        DetailAllActivity detail = (DetailAllActivity) next(main);
        // The detail's description is rendered through loadDataWithBaseURL, so the shadow's last
        // loaded data is searched.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wvDetailDescription)).getLastLoadDataWithBaseURL().data.contains("5/6"));

        main.findViewById(R.id.btn_query_send).performClick();
        // The send button starts the form for a result, which next() does not see. The intent is
        // taken from the for-result queue and the form is built with it.
        Intent send = startedForResult(main, null, StudentSendQueryActivity.class);
        Activity form = Robolectric.buildActivity(StudentSendQueryActivity.class, send).setup().get();
        final android.widget.Spinner staff = (android.widget.Spinner) form.findViewById(R.id.spinnerStaff);
        Wait.until(() -> staff.getAdapter() != null && staff.getAdapter().getCount() == 3);
        // The spinner holds three entries. Entry 1 is the teacher, the first of the two with that
        // name.
        staff.setSelection(1);
        assertEquals("Kiran Mehta", staff.getSelectedItem().toString());
        ((EditText) form.findViewById(R.id.edit_subject)).setText("Project topic");
        ((EditText) form.findViewById(R.id.edit_msg)).setText("Can I do my project on rivers?");
        form.findViewById(R.id.tv_sbmit_query).performClick();
        Wait.until(() -> "Student Complain Query Submitted Successfully".equals(ShadowToast.getTextOfLatestToast()));

        String inbox;
        // Fetched as the receiving staff member, to prove the query reached the person picked and
        // not the renamed one.
        try (InputStream in = new URL("http://app.vendor.example/api/AppComm.aspx?api=723&PersonId=201&Username=kiran&password=kiran123").openStream()) {
            inbox = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertTrue(inbox.contains("\"QueryHeader\":\"Project topic\",\"QueryMessage\":\"Can I do my project on rivers?\""));
        assertTrue(inbox.contains("\"SenderName\":\"Asha Patel\""));

        form.finish();
        // The form is closed and main gets RESULT_CANCELED. main still reloads its list to two
        // rows, so the reload does not depend on the result code.
        shadowOf(main).receiveResult(send, Activity.RESULT_CANCELED, null);
        rows(main, R.id.lv_query, 2);
    }

    @Test
    public void profileEditsAndANewPhotoAreSavedAndShownAgain() throws Exception {
        tap(main, "Profile");
        // Polled until the address field exists and is filled, because the profile arrives after
        // the screen opens.
        final EditText address = Wait.until(() -> {
            EditText field = (EditText) main.findViewById(R.id.txt_address);
            return field != null && field.getText().length() > 0 ? field : null;
        });
        assertEquals("4 Lake View", address.getText().toString());
        // The first name can be seen but not edited.
        assertTrue(!main.findViewById(R.id.txt_fname).isEnabled());
        // The profile's ID and bank numbers stay out of the device log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertTrue(!item.msg.contains("1234 5678 9012"));
        address.setText("18 Garden Road");
        ((EditText) main.findViewById(R.id.txt_email)).setText("asha.patel@mail.riverside-school.in");

        // Camera and storage permissions are granted up front, so picking a photo does not stop at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The photo is removed first, then a new one is chosen: the new one is saved.
        main.findViewById(R.id.ivEditProfile).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // A second tap on the edit icon, then the positive buttons of both dialogs, leads to the
        // gallery pick.
        main.findViewById(R.id.ivEditProfile).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent gallery = Wait.until(() -> startedForResult(main, Intent.ACTION_PICK, null));
        // The gallery hands back a picture of its media store: a magenta square.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "garden.png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // A row is inserted in the media store and a PNG is written to it, so the returned URI
        // resolves to real image bytes.
        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The image is a 40 by 40 pixel square.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        try (OutputStream out = main.getContentResolver().openOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked image goes to the crop screen, which is started for a result and built here
        // by hand.
        Intent crop = Wait.until(() -> startedForResult(main, null, CropImageActivity.class));
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // "Done" acts once the crop frame is drawn over the picture.
        Wait.until(() -> {
            // The click is repeated until the activity finishes, because "Done" only acts after
            // the crop frame has been drawn.
            cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
            return cropper.isFinishing();
        });
        // The crop's result code and intent are handed back to main as the result of the crop
        // request.
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        main.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> "Profile Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));

        // Person 0 is the signed-in student's record on the server.
        com.google.gson.JsonObject record = server.data().getAsJsonArray("persons").get(0).getAsJsonObject();
        assertEquals("18 Garden Road", record.get("Address").getAsString());
        assertEquals("asha.patel@mail.riverside-school.in", record.get("Email").getAsString());
        // The key is read as spelled in the server data and in LoginHelper's field.
        String newPhoto = record.get("PerosnImagePathThumb").getAsString();
        assertTrue(newPhoto.startsWith("app.vendor.example/files/upload-"));
        BufferedImage held = ImageIO.read(new URL("http://" + newPhoto));
        // The mask keeps the high four bits of each channel, so small shifts from scaling and
        // compression pass. Magenta 0xFF00FF masks to 0xF000F0. The centre pixel is read because
        // the crop may trim the edges.
        assertEquals(0xF000F0, held.getRGB(held.getWidth() / 2, held.getHeight() / 2) & 0xF0F0F0);

        // Started again, the app refreshes its users: the drawer's and the dashboard's photo is the new one.
        // The gallery's and the crop's intents stay in the list of started activities; the restart takes only what the splash starts.
        shadowOf(main).clearNextStartedActivities();
        // A fresh splash run reloads the stored users, so the new photo path must be in
        // LoginHelper's copy for user 101.
        MainActivity again = (MainActivity) next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(newPhoto, new LoginHelper(again).getUserDetail(101).perosnImagePathThumb);
        tap(again, "Profile");
        // The profile opened after the restart shows the saved address, not the seed one.
        Wait.until(() -> {
            EditText field = (EditText) again.findViewById(R.id.txt_address);
            return field != null && field.getText().toString().equals("18 Garden Road");
        });
    }

    /** Marks and badges: whole marks without decimals, halves kept; a badge's letter, "Z" when there is no name. */
    @Test
    public void marksAndBadgeLettersAreWrittenAsTheScreensShowThem() {
        assertEquals("14", CU.FloatToString(14f));
        assertEquals("2.5", CU.FloatToString(2.5f));
        // Zero is written "0", not "0.0".
        assertEquals("0", CU.FloatToString(0f));
        assertEquals("M", CU.getInitial("Mathematics"));
        assertEquals("Z", CU.getInitial(""));
        assertEquals("Z", CU.getInitial(null));
    }

    /** The bus marker's lines, and a query's detail with and without its reply. */
    @Test
    public void busAndQueryTextsAreComposedAsTheScreensShowThem() {
        // The line break becomes a comma followed by two spaces.
        assertEquals("Near City Library,  Speed 30 km/h", CU.GetDisplayString("Near City Library<br />Speed 30 km/h"));
        PersonOwnQueryAPI mine = new PersonOwnQueryAPI();
        mine.QueryMessage = "How?";
        mine.ReceiverName = "Kiran Mehta";
        // With no reply, the description is the message alone.
        assertEquals("How?", CU.PersonOwnQueryToDetail(mine).Description);
        mine.QueryReply = "Like this.";
        // A reply is added after the message, with break tags and a bold "Reply:" label.
        assertEquals("How?<br/> <br /> <b>Reply: </b></br> Like this.", CU.PersonOwnQueryToDetail(mine).Description);
        // The detail's person for one's own query is the receiver.
        assertEquals("Kiran Mehta", CU.PersonOwnQueryToDetail(mine).PersonName);
        PersonQueryAPI received = new PersonQueryAPI();
        received.SenderName = "Asha Patel";
        received.MobileNo = "98";
        // The sender's mobile number follows in brackets. An empty number leaves out the brackets
        // and the space before them.
        assertEquals("Asha Patel (98)", CU.PersonQueryToDetail(received, true).PersonName);
        received.MobileNo = "";
        assertEquals("Asha Patel", CU.PersonQueryToDetail(received, true).PersonName);
    }
}
