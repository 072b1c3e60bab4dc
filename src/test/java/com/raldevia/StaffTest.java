/*
 * Drives a signed-in staff member's screens end to end under Robolectric and checks the results
 * both on screen and in the data held by AppServer. Before each test, signIn starts and resets the
 * server, fixes the device id and permissions, follows the splash screen to a guest MainActivity
 * and signs Kiran in from the drawer. The shared helpers do most of the driving. next builds
 * whatever activity was just started, while startedForResult and takePicture handle screens opened
 * for a result. tap, rows and pick wait on drawer items, lists and spinners through Wait.until,
 * with lambdas that return null or false until the screen is ready. fetch calls the server's HTTP
 * API directly, so a test can check what another user would receive.
 */
package com.raldevia;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Spinner;
import com.raldevia.gcm.MyGcmListenerService;
import com.raldevia.ui.AssignmentAddActivity;
import com.raldevia.ui.NoticeAddActivity;
import com.raldevia.ui.StaffReplyQueryActivity;
import com.raldevia.ui.StaffSendQueryActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.raldevia.server.AppServer;
import com.raldevia.ui.LoginActivity;
import com.raldevia.ui.MainActivity;
import com.raldevia.ui.SplashActivity;
import com.zimba.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;
import com.raldevia.ui.CheckHomeworkActivity;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.ui.HomeworkAddActivity;
import com.raldevia.ui.StaffAttendanceDetailActivity;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import static org.junit.Assert.assertTrue;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in staff member's screens (J29 from the staff menu, J37 to J50). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StaffTest {
    /**
     * Started and reset in signIn before every test. Tests read and edit its data() JSON arrays,
     * such as persons, homework, materials and notices, to check what the app sent or to change
     * what it will load.
     */
    private AppServer server;
    /**
     * The MainActivity that login returns after Kiran signs in. Most tests drive it, and it stays
     * alive when another account signs in on top of it.
     */
    private MainActivity main;

    /** Starts the app and signs Kiran in from the drawer's "Add Account". */
    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        // Many tests assert fixed row counts and array indexes (two homework rows, notices index
        // 6), which only hold if every test starts from the same server data.
        server.reset();
        // Stored before any activity starts, so whatever the app reads as the device id is the
        // same fixed string on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-3");
        // Granted up front, since takePicture and the material file pick answer the started
        // activity directly and no test answers a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The splash activity is built and set up, and the activity it starts next is taken as the
        // guest MainActivity. The cast fails if splash starts anything else.
        MainActivity guest = (MainActivity) next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        main = login(guest, "kiran", "kiran123");
    }

    /** Signs another person in from the drawer's "Add Account". */
    private static MainActivity login(MainActivity from, String username, String password) throws Exception {
        // Clicking the profile header opens the drawer's account list, which is where tap then
        // finds "Add Account". header returns null if no tagged, clickable header view exists, and
        // this line then fails.
        header(drawer(from)).performClick();
        tap(from, "Add Account");
        // The drawer started the login screen; next consumes that recorded intent and builds the
        // screen from it.
        LoginActivity login = (LoginActivity) next(from);
        ((EditText) login.findViewById(R.id.et_name)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // tv_send_message acts as the sign-in button. A successful sign-in starts a fresh
        // MainActivity for that person, which is returned while the earlier one stays alive.
        login.findViewById(R.id.tv_send_message).performClick();
        return (MainActivity) next(login);
    }

    /**
     * Waits until the shadow has recorded an activity started from this one, then creates, starts,
     * resumes and shows a new instance of the named class with that same intent. Each call
     * consumes one recorded intent, and the intent must name its component, or getComponent() is
     * null here.
     */
    private static Activity next(final Activity from) throws Exception {
        Intent intent = Wait.until(() -> shadowOf(from).getNextStartedActivity());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The drawer's list. Each rebuild of the drawer wraps the screen again; MainActivity holds the current one. */
    private static RecyclerView drawer(Activity activity) throws Exception {
        // The drawer is read from MainActivity's private field drawerNew on every call, because
        // the drawer is rebuilt and older references would point at a stale list. The field lookup
        // is on MainActivity, so the activity passed in must be one.
        Field current = MainActivity.class.getDeclaredField("drawerNew");
        current.setAccessible(true);
        return ((Drawer) current.get(activity)).getRecyclerView();
    }

    /** Taps the drawer item, or the account in the header's list, showing this text. */
    private static void tap(Activity activity, String text) throws Exception {
        // Scans every adapter item rather than stopping at the first match, so the last item with
        // this name wins. Both drawer entries (Nameable) and header accounts (IProfile) are
        // compared by their displayed name.
        final RecyclerView list = drawer(activity);
        FastAdapter<?> items = (FastAdapter<?>) list.getAdapter();
        // Stays -1 when nothing matches. The view holder lookup below then never yields a view, so
        // the wait never succeeds instead of clicking the wrong row.
        int position = -1;
        for (int i = 0; i < items.getItemCount(); i++) {
            Object item = items.getItem(i);
            if ((item instanceof Nameable && text.equals(String.valueOf(((Nameable<?>) item).getName().getText())))
                    || (item instanceof IProfile && text.equals(String.valueOf(((IProfile<?>) item).getName().getText()))))
                position = i;
        }
        final int found = position;
        // Waits for the item's view holder, because an item can be in the adapter before it is
        // laid out, for example just after the account list opens.
        Wait.until(() -> list.findViewHolderForAdapterPosition(found)).itemView.performClick();
    }

    /** The part of the drawer's header that opens its list of accounts. */
    private static View header(View view) {
        // Depth-first search from the given view: the first view tagged as the material drawer
        // profile header that also has a click listener is returned. Null means no such view
        // exists anywhere under this one.
        if (view.getTag(com.mikepenz.materialdrawer.R.id.material_drawer_profile_header) != null && view.hasOnClickListeners())
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = header(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /** The list of this id in the activity, once it shows this many rows. */
    private static <T extends android.widget.AbsListView> T rows(final Activity activity, final int id, final int count) throws Exception {
        // The list qualifies only when its adapter holds exactly count items and at least one row
        // view exists. More or fewer items keep the wait going, so the count doubles as an
        // assertion. A missing id fails with a null pointer inside the lambda.
        return Wait.until(() -> {
            T list = (T) activity.findViewById(id);
            return list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() > 0 ? list : null;
        });
    }

    /**
     * Trimmed so that padding spaces or line ends in a row's text don't affect the exact
     * comparisons in the tests.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void busLocationFromTheStaffMenuShowsTheBus() throws Exception {
        tap(main, "Bus Location");
        // The bus map lives in a fragment inside fragment_container, and the map fragment is that
        // fragment's child, so each is waited for in turn.
        final Fragment mapScreen = Wait.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        SupportMapFragment map = Wait.until(() -> (SupportMapFragment) mapScreen.getChildFragmentManager().findFragmentById(R.id.mapLocation));
        AtomicReference<GoogleMap> shown = new AtomicReference<>();
        // getMapAsync hands over the map through a callback, possibly later, so it is kept in an
        // AtomicReference. The wait below holds until the map exists and shows at least one
        // marker.
        map.getMapAsync(shown::set);
        GoogleMap googleMap = Wait.until(() -> shown.get() != null && !shown.get().getMarkers().isEmpty() ? shown.get() : null);
        assertEquals("Bus 1 (Route A)", googleMap.getMarkers().get(0).getTitle());
        assertEquals("Near School Gate,  Speed 30 km/h", googleMap.getMarkers().get(0).getSnippet());
    }

    /**
     * getChildAt counts visible rows, not adapter positions, so this matches only while the list's
     * first visible row is position 0, which holds for the short lists used here.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * Plain GET to the server's AppComm endpoint. The "\\A" delimiter makes Scanner return the
     * whole body as one token, and an empty body makes next() throw. The try block closes the
     * stream.
     */
    private static String fetch(String query) throws Exception {
        try (InputStream in = new URL("http://app.vendor.example/api/AppComm.aspx?" + query).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * Formats the current date in the given pattern with Locale.US. Each API expects its own
     * shape: day 5 of month 3 gives 05-03 under "dd-MM-yyyy" but 5-3 under "d-M-yyyy".
     */
    private static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    @Test
    public void noticeBoardShowsStaffNoticesAndANoticesDetail() throws Exception {
        // The notice board is what MainActivity shows first for Kiran, so no drawer tap comes
        // before this wait.
        ListView list = rows(main, R.id.lv_personal_timeline, 2);
        assertEquals("Staff Meeting on Friday", text(list.getChildAt(0), R.id.tv_speech));
        click(list, 1);
        DetailAllActivity detail = (DetailAllActivity) next(main);
        assertEquals("Notice Board", detail.getSupportActionBar().getTitle());
        assertEquals("Exam Duty Roster", ((TextView) detail.findViewById(R.id.txtDetailTitle)).getText().toString());
    }

    @Test
    public void dashboardChartsOpenTheAttendanceBreakdowns() throws Exception {
        // Sunita signs in on top of Kiran through the same drawer flow, and her MainActivity is
        // the one whose dashboard is read.
        final MainActivity principal = login(main, "sunita", "sunita123");
        final PieChart fees = Wait.until(() -> {
            PieChart chart = (PieChart) principal.findViewById(R.id.piechart_fee_collection);
            return chart != null && chart.getData() != null ? chart : null;
        });
        // The fee chart's centre text is only checked once its data is set, because the chart view
        // exists before the data arrives.
        assertEquals("Total: \u20b9 11000", fees.getCenterText().toString());
        assertEquals("0", ((TextView) principal.findViewById(R.id.txt_home_work_assign)).getText().toString());

        final ViewPager students = (ViewPager) principal.findViewById(R.id.viewpager_student);
        // The pager's pages are created after layout, so the first page is waited for before
        // reading its pie chart.
        View page = Wait.until(() -> students.getChildCount() > 0 ? students.getChildAt(0) : null);
        assertEquals("Total: 3", ((PieChart) page.findViewById(R.id.piechart)).getCenterText().toString());
        page.findViewById(R.id.layout_piechart).performClick();
        Activity breakdown = next(principal);
        ListView tree = rows(breakdown, R.id.lv_person, 1);
        // The breakdown's single row names the institute, compared against the server's institute
        // record instead of a literal.
        assertEquals(server.data().getAsJsonObject("institute").get("InstituteName").getAsString(), text(tree.getChildAt(0), R.id.tv_name));

        // The staff pager's first page opens the staff attendance detail, which must list one row.
        final ViewPager staff = (ViewPager) principal.findViewById(R.id.viewpager_Staff);
        Wait.until(() -> staff.getChildCount() > 0 ? staff.getChildAt(0) : null).findViewById(R.id.layout_piechart).performClick();
        Activity shifts = next(principal);
        assertTrue(shifts instanceof StaffAttendanceDetailActivity);
        rows(shifts, R.id.lv_person, 1);
    }

    @Test
    public void attendanceIsMarkedSavedAndShownAgain() throws Exception {
        tap(main, "Fill Attendance");
        final ListView list = rows(main, R.id.lv_student, 2);
        assertEquals("Asha Patel", text(list.getChildAt(0), R.id.tvstudentname));
        // Asha, row 0, is marked present and Ravi, row 1, absent. Rows are read by child index, so
        // both must be laid out, which rows ensured.
        list.getChildAt(0).findViewById(R.id.tvparesent).performClick();
        list.getChildAt(1).findViewById(R.id.tvabsent).performClick();
        main.findViewById(R.id.submitreport).performClick();
        Wait.until(() -> "Attendance Submitted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After saving, the absent mark must still show on Ravi's row, which the test checks
        // through the drawable his absent button was drawn from.
        Wait.until(() -> shadowOf(list.getChildAt(1).findViewById(R.id.tvabsent).getBackground()).getCreatedFromResId() == R.drawable.drawable_absent);

        // Each of the three calls below reads the saved marks as a different person. Kiran reads
        // the division list (Ravi's absent tap comes back as mark 2), Asha reads her own day (mark
        // 1 for the present tap), and Sunita reads the dashboard totals (one present, one absent,
        // one pending out of 3).
        String day = today("dd-MM-yyyy");
        assertTrue(fetch("api=104&username=kiran&password=kiran123&PersonId=201&DivisionId=51&Date=" + day)
                .contains("\"FirstName\":\"Ravi\",\"LastName\":\"Shah\",\"FatherName\":\"Anil Shah\",\"RollNo\":2,\"AttendanceMark\":2"));
        assertTrue(fetch("api=111&username=asha&password=asha123&PersonId=101&FromDate=" + day + "&ToDate=" + day)
                .contains("\"AttendanceDateStr\":\"" + today("MM/dd/yyyy") + "\",\"AttendanceMark\":1"));
        assertTrue(fetch("api=1201&username=sunita&password=sunita123&PersonId=202&Date=" + today("d-M-yyyy"))
                .contains("\"lstDashboardStudentAttendanceAPI\":[{\"TotalPresent\":1,\"TotalAbsent\":1,\"TotalPending\":1,\"Total\":3"));
    }

    @Test
    public void myAttendanceShowsTheMonth() throws Exception {
        tap(main, "My Attendance");
        final PieChart chart = Wait.until(() -> {
            PieChart c = (PieChart) main.findViewById(R.id.chart);
            return c != null && c.getData() != null ? c : null;
        });
        // The first entry of the chart's data set must be 2 for the month shown.
        assertEquals(2f, chart.getData().getDataSet().getEntryForIndex(0).getVal(), 0);
        GridView days = (GridView) main.findViewById(R.id.gridview);
        // Only the day cells currently laid out are searched. Finding day 3 returns early, and not
        // finding it falls through to the AssertionError.
        for (int i = 0; i < days.getChildCount(); i++)
            if ("3".equals(text(days.getChildAt(i), R.id.date))) {
                assertEquals(R.drawable.dot_leave, shadowOf(days.getChildAt(i).findViewById(R.id.framelayoutdate).getBackground()).getCreatedFromResId());
                return;
            }
        throw new AssertionError("no day 3");
    }

    @Test
    public void dailyReportIsSavedAndShownAgainForTheDate() throws Exception {
        tap(main, "Daily Report");
        // The daily report list needs its three rows before the first row's field can be typed
        // into.
        ListView list = rows(main, R.id.lv_DailyReport, 3);
        EditText first = (EditText) list.getChildAt(0).findViewById(R.id.txt_ReportData);
        first.requestFocus();
        first.setText("Decimals, chapter 2");
        // The button takes the focus at the first tap, which keeps the text; the second tap sends.
        main.findViewById(R.id.btn_submit).requestFocus();
        main.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> "Daily Report Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Switching to Time Table and back makes the app load the daily report again, so the wait
        // below checks what was stored rather than what was typed.
        tap(main, "Time Table");
        tap(main, "Daily Report");
        Wait.until(() -> {
            ListView again = (ListView) main.findViewById(R.id.lv_DailyReport);
            return again != null && again.getChildCount() == 3
                    && "Decimals, chapter 2".equals(text(again.getChildAt(0), R.id.txt_ReportData));
        });
    }

    @Test
    public void homeworkIsAddedForTheClassEditedAndDeleted() throws Exception {
        tap(main, "Home Work");
        // The screen starts with two homework rows; after the add it must show three.
        rows(main, R.id.lv_assignment, 2);
        main.findViewById(R.id.btn_add_homework).performClick();
        // The add form is started for a result, so it is not found by next. The test builds the
        // form itself from the recorded intent and later returns a result to main by hand.
        Intent add = startedForResult(main, HomeworkAddActivity.class);
        final HomeworkAddActivity form = Robolectric.buildActivity(HomeworkAddActivity.class, add).setup().get();
        // The division spinner is filled after the form loads; once it holds 2 items, position 1
        // is picked, which leads to the chapters below.
        pick(form, R.id.spinnerDivision, 2, 1);
        final ListView chapters = rows(form, R.id.lv_chapter, 2);
        // The second chapter is ticked, and ticking it fills the topic list with one topic, which
        // is ticked as well.
        chapters.getChildAt(1).findViewById(R.id.chkHomeworkCheck).performClick();
        rows(form, R.id.lv_Topic, 1).getChildAt(0).findViewById(R.id.chkHomeworkCheck).performClick();
        ((EditText) form.findViewById(R.id.et_title)).setText("Compare fractions");
        ((EditText) form.findViewById(R.id.et_desc)).setText("Questions 11 to 20.");
        form.findViewById(R.id.iv_upload).performClick();
        takePicture(form);
        // Kept so the test can tell, after the later sends, when the form has swapped in a new
        // chapter adapter.
        final ListAdapter loaded = chapters.getAdapter();
        form.findViewById(R.id.btn_send).performClick();
        Wait.until(() -> "Home Work Insert Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The test expects the new homework at index 2, after the two the data starts with.
        JsonObject added = server.data().getAsJsonArray("homework").get(2).getAsJsonObject();
        assertEquals("Compare fractions", added.get("AssignmentName").getAsString());
        // JsonElement.toString prints the number as 52 and the arrays as [12] and [121], so one
        // string checks division, chapter and topic together.
        assertEquals("52 [12] [121]", added.get("DivisionID") + " " + added.get("ChapterIds") + " " + added.get("TopicIds"));
        assertTrue(!added.get("image").getAsString().isEmpty());

        // The add form stays open. A cancelled result is sent to main by hand, which makes main
        // reload its list to three rows.
        shadowOf(main).receiveResult(add, Activity.RESULT_CANCELED, null);
        final ListView list = rows(main, R.id.lv_assignment, 3);
        // The newest homework is row 0. Its long press opens a dialog whose positive action starts
        // the editor for a result.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent edit = startedForResult(main, HomeworkAddActivity.class);
        final HomeworkAddActivity editor = Robolectric.buildActivity(HomeworkAddActivity.class, edit).setup().get();
        // The editor fills its title and chapters after loading, so the edit waits for both.
        Wait.until(() -> "Compare fractions".equals(((EditText) editor.findViewById(R.id.et_title)).getText().toString())
                && ((ListView) editor.findViewById(R.id.lv_chapter)).getChildCount() == 2);
        ((EditText) editor.findViewById(R.id.et_title)).setText("Compare and order fractions");
        editor.findViewById(R.id.btn_send).performClick();
        Wait.until(editor::isFinishing);
        // `added` is the JsonObject read before the edit, so this holds only if the edit updated
        // that record in place. Division, chapter and topic ids must be unchanged.
        assertEquals("Compare and order fractions", added.get("AssignmentName").getAsString());
        assertEquals("52 [12] [121]", added.get("DivisionID") + " " + added.get("ChapterIds") + " " + added.get("TopicIds"));

        shadowOf(main).receiveResult(edit, Activity.RESULT_CANCELED, null);
        final ListView again = rows(main, R.id.lv_assignment, 3);
        // The long-press dialog's negative action is followed by the positive action of whichever
        // dialog is latest then. Afterwards the list and the server's homework array must both be
        // back to two.
        again.getOnItemLongClickListener().onItemLongClick(again, again.getChildAt(0), 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        rows(main, R.id.lv_assignment, 2);
        assertEquals(2, server.data().getAsJsonArray("homework").size());

        // The next homework, sent without a picture, goes without the one before's. After each send the form
        // reloads its classes, semesters and chapters; the new chapter list comes last.
        Wait.until(() -> chapters.getAdapter() != loaded);
        // The original add form is reused: after its reload, the division is picked again before
        // the second send.
        pick(form, R.id.spinnerDivision, 2, 1);
        ((EditText) form.findViewById(R.id.et_title)).setText("Order decimals");
        final ListAdapter reloaded = chapters.getAdapter();
        form.findViewById(R.id.btn_send).performClick();
        // The server's array is back to 3 only once this second homework is stored, at index 2
        // again after the delete.
        Wait.until(() -> server.data().getAsJsonArray("homework").size() == 3);
        assertEquals("", server.data().getAsJsonArray("homework").get(2).getAsJsonObject().get("image").getAsString());
        Wait.until(() -> chapters.getAdapter() != reloaded);
    }

    @Test
    public void homeworkCheckIsSavedAndReachesTheStudent() throws Exception {
        tap(main, "Home Work");
        // Row 1 is a homework whose check screen lists two students, with Ravi second.
        click(rows(main, R.id.lv_assignment, 2), 1);
        CheckHomeworkActivity check = (CheckHomeworkActivity) next(main);
        ListView students = rows(check, R.id.lv_student, 2);
        View ravi = students.getChildAt(1);
        assertEquals("Ravi Shah", text(ravi, R.id.tvstudentname));
        ravi.findViewById(R.id.chkHomeworkCheck).performClick();
        // Ravi is ticked as having done the homework and given the third star before the check is
        // submitted.
        ravi.findViewById(R.id.imgHomeworkStarEmpty3).performClick();
        check.findViewById(R.id.btnsubmitHomeWork).performClick();
        // Checked from Ravi's side (PersonId 102): his homework list must name the worksheet and
        // show status 1 with rating 3. The second fetch runs only when the first matches.
        Wait.until(() -> fetch("api=12&PersonId=102&type=3").contains("\"AssignmentName\":\"Fraction worksheet\"")
                && fetch("api=12&PersonId=102&type=3").contains("\"eCompletionStatus\":1,\"Rating\":3"));
    }

    @Test
    public void timetableShowsTheStaffMembersPeriodsByDay() throws Exception {
        tap(main, "Time Table");
        // Waiting for any day header means the timetable has been built before its rows are read.
        Wait.until(() -> main.findViewById(R.id.tvDayName));
        // The placeholder's first child holds every row in order: day headers carry tvDayName, and
        // period rows carry time, subject and teacher.
        ViewGroup column = (ViewGroup) ((ViewGroup) main.findViewById(R.id.expandablePlaceHolderView)).getChildAt(0);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < column.getChildCount(); i++) {
            View row = column.getChildAt(i);
            // A period's time text is split over lines, and its line break becomes a space, so
            // each row comes out as, for example, "09:00 To 09:45 Mathematics 5th - A". Every row
            // ends with '|'.
            lines.append(row.findViewById(R.id.tvDayName) != null ? text(row, R.id.tvDayName)
                    : text(row, R.id.tvTime).replace("\n", " ") + " " + text(row, R.id.tvSubject) + " " + text(row, R.id.tvTeacher)).append('|');
        }
        assertEquals("Monday|09:00 To 09:45 Mathematics 5th - A|09:45 To 10:30 Science 5th - A|"
                + "Tuesday|09:00 To 09:45 Science 5th - A|09:45 To 10:30 Mathematics 5th - B|", lines.toString());
    }

    @Test
    public void viewStudentListsAClassAndOpensAStudentsRecord() throws Exception {
        tap(main, "View Student");
        ListView list = rows(main, R.id.lv_student, 2);
        // The standard label names the class whose students are listed.
        assertEquals("5th - A", ((TextView) main.findViewById(R.id.standard)).getText().toString());
        assertEquals("Ravi Shah", text(list.getChildAt(1), R.id.txt_student_Name));
        click(list, 1);
        final Activity record = next(main);
        // The student record fills its fields after loading, so the first name is waited for
        // before the division is read.
        Wait.until(() -> "Ravi".equals(((EditText) record.findViewById(R.id.txt_fname)).getText().toString()));
        assertEquals("A", ((TextView) record.findViewById(R.id.txt_division)).getText().toString());

        // A division without students says so.
        ((Spinner) main.findViewById(R.id.spinnerDivision)).setSelection(1);
        // Division position 1 has no students, and after submitting, the standard label shows "No
        // Data" instead of a class.
        main.findViewById(R.id.btnClassSubmit).performClick();
        Wait.until(() -> "No Data".equals(((TextView) main.findViewById(R.id.standard)).getText().toString()));
    }

    /** Picks an item of a spinner once the one before it is filled with this many. */
    private static void pick(Activity activity, int id, int count, int position) throws Exception {
        // Waits until the spinner's adapter holds exactly count items, which happens only after
        // the spinner before it has been picked. A missing spinner fails with a null pointer
        // inside the lambda.
        Spinner spinner = Wait.until(() -> {
            Spinner s = (Spinner) activity.findViewById(id);
            return s.getAdapter() != null && s.getAdapter().getCount() == count ? s : null;
        });
        // Position counts every adapter item, so with count 2 and position 1 the second item is
        // picked.
        spinner.setSelection(position);
    }

    /** Picks Kiran's class 5th - A in the branch, standard and division spinners. */
    private static void pickClass(Activity activity) throws Exception {
        // Each pick waits for its own spinner to fill, so branch, standard and division must be
        // picked in this order. The division spinner holds 3 items when position 1 is picked.
        pick(activity, R.id.spinnerBranch, 2, 1);
        pick(activity, R.id.spinnerStandard, 2, 1);
        pick(activity, R.id.spinnerDivision, 3, 1);
    }

    @Test
    public void materialIsAddedWithItsFileAndReachesTheClass() throws Exception {
        tap(main, "Material");
        ListView list = rows(main, R.id.lv_assignment, 2);
        assertEquals("Plant Diagrams", text(list.getChildAt(0), R.id.txt_assignment_title));
        main.findViewById(R.id.btn_add_assignment).performClick();
        // Unlike the homework and notice forms, the material form is started without a result
        // request, so next finds it.
        final AssignmentAddActivity form = (AssignmentAddActivity) next(main);
        pickClass(form);
        ((EditText) form.findViewById(R.id.et_title)).setText("Decimals Notes");
        ((EditText) form.findViewById(R.id.et_desc)).setText("Tenths and hundredths.");
        // A real file in the form's cache directory lets the upload carry known content, which is
        // compared after downloading it back from the server.
        File file = new File(form.getCacheDir(), "decimals.txt");
        Files.write(file.toPath(), "0.1 + 0.2 = 0.3".getBytes(StandardCharsets.UTF_8));
        form.findViewById(R.id.txt_file).performClick();
        // The file pick started by tapping txt_file is answered with a Uri to the file. The label
        // then shows the file's name.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        assertEquals("decimals.txt", ((TextView) form.findViewById(R.id.txt_file)).getText().toString());
        form.findViewById(R.id.btn_send).performClick();
        // The form finishes after a successful send, and the toast is read only after that.
        Wait.until(form::isFinishing);
        assertEquals("Material Insert Successfully", ShadowToast.getTextOfLatestToast());

        JsonObject added = server.data().getAsJsonArray("materials").get(3).getAsJsonObject();
        // The division picked by pickClass is stored as the text "51", and student 101 must then
        // see the material through api 12 with type 1.
        assertEquals("51", added.get("DivisionIds").getAsString());
        assertTrue(fetch("api=12&PersonId=101&type=1").contains("\"AssignmentName\":\"Decimals Notes\""));
        // The stored file name is fetched from the server's files path, and the body must equal
        // what was written.
        assertEquals("0.1 + 0.2 = 0.3", new Scanner(new URL("http://app.vendor.example/files/" + added.get("file").getAsString())
                .openStream(), "UTF-8").useDelimiter("\\A").next());
        // Leaving Material and coming back reloads the list, which must now show three rows with
        // the new material first.
        tap(main, "Time Table");
        tap(main, "Material");
        Wait.until(() -> {
            ListView again = (ListView) main.findViewById(R.id.lv_assignment);
            return again != null && again.getChildCount() == 3 && "Decimals Notes".equals(text(again.getChildAt(0), R.id.txt_assignment_title));
        });
    }

    /** A staff member whose first menu item is Material starts on the staff's material list. */
    @Test
    public void materialAsTheFirstMenuItemOpensTheStaffList() throws Exception {
        // persons index 3 is the record whose Address the profile test compares with Kiran's
        // profile. Turning off these seven staff menu flags leaves Material as the first item.
        JsonObject menus = server.data().getAsJsonArray("persons").get(3).getAsJsonObject().getAsJsonObject("objMenuAPI");
        for (String before : new String[]{"StaffNoticeBoard", "StaffFillAttendance", "StaffMyAttendance", "StaffHomework",
                "StaffDailyReport", "StaffTimeTable", "StaffViewStudent"})
            menus.addProperty(before, false);
        // A new splash run loads the edited menu. The account is still signed in, so it lands on a
        // MainActivity showing the material list with its add button.
        MainActivity again = (MainActivity) next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        rows(again, R.id.lv_assignment, 2);
        assertTrue(again.findViewById(R.id.btn_add_assignment) != null);
    }

    @Test
    public void noticeIsPostedWithItsPictureAndShownToTheClass() throws Exception {
        tap(main, "Manage Notice");
        // The notice list needs its two starting rows before the add button is used.
        rows(main, R.id.lv_notice, 2);
        main.findViewById(R.id.btn_add_notice).performClick();
        Intent add = startedForResult(main, NoticeAddActivity.class);
        NoticeAddActivity form = Robolectric.buildActivity(NoticeAddActivity.class, add).setup().get();
        pickClass(form);
        ((Spinner) form.findViewById(R.id.spinnerType)).setSelection(3);
        ((EditText) form.findViewById(R.id.et_title)).setText("Library Week");
        ((EditText) form.findViewById(R.id.et_desc)).setText("Bring a book to share.");
        form.findViewById(R.id.txt_Fromdate).performClick();
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> today("dd-MM-yyyy").equals(((EditText) form.findViewById(R.id.txt_Fromdate)).getText().toString()));

        form.findViewById(R.id.iv_upload).performClick();
        takePicture(form);
        form.findViewById(R.id.btn_send).performClick();
        Wait.until(() -> "Notice Insert Successfully".equals(ShadowToast.getTextOfLatestToast()));

        // The test expects the new notice at index 6 of the server's notices. The uploaded
        // picture's stored name starts with "upload-".
        JsonObject added = server.data().getAsJsonArray("notices").get(6).getAsJsonObject();
        assertEquals(51, added.get("DivisionID").getAsInt());
        assertEquals(4, added.get("NoticeType").getAsInt());
        assertTrue(added.get("image").getAsString().startsWith("upload-"));
        // Asha (101) receives the notice and Meera (103) does not, so the notice reaches only the
        // picked class.
        assertTrue(fetch("api=601&username=asha&password=asha123&PersonId=101").contains("\"Title\":\"Library Week\""));
        assertTrue(!fetch("api=601&username=meera&password=meera123&PersonId=103").contains("Library Week"));

        // Finishing the form and returning a cancelled result to main makes the notice list
        // reload, with the new notice on top of three rows.
        form.finish();
        shadowOf(main).receiveResult(add, Activity.RESULT_CANCELED, null);
        Wait.until(() -> {
            ListView list = (ListView) main.findViewById(R.id.lv_notice);
            return list.getChildCount() == 3 && "Library Week".equals(text(list.getChildAt(0), R.id.txt_notice_title)) ? list : null;
        });
    }

    @Test
    public void queriesAreRepliedToAndSentFromTheirTabs() throws Exception {
        tap(main, "Query");
        // The query screen opens on received queries, three rows with "Leave on Friday" first.
        ListView received = rows(main, R.id.lv_assignment, 3);
        assertEquals("Leave on Friday", text(received.getChildAt(0), R.id.txt_assignment_title));
        click(received, 0);
        Intent open = startedForResult(main, DetailAllActivity.class);
        DetailAllActivity detail = Robolectric.buildActivity(DetailAllActivity.class, open).setup().get();
        // The reply button appears only after the query detail has loaded.
        Wait.until(() -> detail.findViewById(R.id.btn_reply).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_reply).performClick();
        // The reply form is started for a result from the detail screen, not from main, so its
        // intent is looked up on the detail activity.
        Intent reply = startedForResult(detail, StaffReplyQueryActivity.class);
        StaffReplyQueryActivity form = Robolectric.buildActivity(StaffReplyQueryActivity.class, reply).setup().get();
        assertEquals("Reply to: Ravi Shah", ((TextView) form.findViewById(R.id.tv_msg)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_msg)).setText("Granted.");
        form.findViewById(R.id.tv_sbmit_query).performClick();
        Wait.until(form::isFinishing);
        // Ravi (102) must see the reply when reading his queries through api 751.
        assertTrue(fetch("api=751&username=ravi&password=ravi123&PersonId=102").contains("\"QueryReply\":\"Granted.\""));

        main.findViewById(R.id.btn_query_send).performClick();
        Intent send = startedForResult(main, StaffSendQueryActivity.class);
        Activity sendForm = Robolectric.buildActivity(StaffSendQueryActivity.class, send).setup().get();
        // The staff spinner holds 2 items, and position 1 picks the colleague who receives the
        // query. The test reads that colleague's queries as Sunita through api 723.
        pick(sendForm, R.id.spinnerStaff, 2, 1);
        ((EditText) sendForm.findViewById(R.id.edit_subject)).setText("Timetable swap");
        ((EditText) sendForm.findViewById(R.id.edit_msg)).setText("May I take your Tuesday period?");
        sendForm.findViewById(R.id.tv_sbmit_query).performClick();
        Wait.until(() -> "Staff Complain Query Submitted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(fetch("api=723&username=sunita&password=sunita123&PersonId=202")
                .contains("\"QueryHeader\":\"Timetable swap\",\"QueryMessage\":\"May I take your Tuesday period?\""));
        sendForm.finish();
        shadowOf(main).receiveResult(send, Activity.RESULT_CANCELED, null);
        // After the form closes, the staff member's sent queries list shows the new query as its
        // only row.
        rows(main, R.id.lv_query, 1);

        // A reply's push opens the staff member's own queries.
        Intent push = new Intent().putExtra("from", "gcm").putExtra("PersonId", "201").putExtra("ContantType", "17")
                .putExtra("ContantId", "4").putExtra("Title", "Timetable swap").putExtra("message", "Reply from Sunita Rao")
                .putExtra("time", "17 Dec 2026").putExtra("NotificationLogId", "9");
        // The extras stand for a push about a reply to query 4 for person 201. Creating the
        // service and starting it once (flags 0, start id 1) posts a notification.
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is taken, and its content intent's saved intent builds a
        // MainActivity. That activity must open the query pager on its second page, index 1.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        assertEquals(1, Wait.until(() -> (ViewPager) opened.findViewById(R.id.viewpager_query)).getCurrentItem());
    }

    @Test
    public void sentNotificationReachesTheClassesStudents() throws Exception {
        tap(main, "Send Notification");
        // The send notification form sits in main itself, so pickClass works on main.
        pickClass(main);
        ((EditText) main.findViewById(R.id.et_title)).setText("Sports Day");
        ((EditText) main.findViewById(R.id.et_desc)).setText("Wear the house colours on Friday.");
        main.findViewById(R.id.btn_send).performClick();
        Wait.until(() -> "Notification Sent Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Meera, outside the picked class, must not receive it, and Ravi, signed in next, must see
        // it as his only notification.
        assertTrue(!fetch("api=401&username=meera&password=meera123&PersonId=103").contains("Sports Day"));

        MainActivity student = login(main, "ravi", "ravi123");
        tap(student, "Notification");
        ListView list = rows(student, R.id.lv_notification, 1);
        assertEquals("Sports Day", text(list.getChildAt(0), R.id.tv_title));
        click(list, 0);
        DetailAllActivity detail = (DetailAllActivity) next(student);
        Wait.until(() -> "Sports Day".equals(((TextView) detail.findViewById(R.id.txtDetailTitle)).getText().toString()));
    }

    @Test
    public void profileEditsAndANewPhotoAreSaved() throws Exception {
        tap(main, "Profile");
        // The profile loads its fields after the screen appears, so the address is only used once
        // it has text. It must equal persons index 3's stored Address.
        final EditText address = Wait.until(() -> {
            EditText field = (EditText) main.findViewById(R.id.txt_address);
            return field != null && field.getText().length() > 0 ? field : null;
        });
        assertEquals(server.data().getAsJsonArray("persons").get(3).getAsJsonObject().get("Address").getAsString(), address.getText().toString());
        address.setText("7 Mango Lane");
        // The photo is removed first, then a new one is taken: the new one is saved.
        main.findViewById(R.id.ivEditProfile).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // The second opening of the photo dialog takes the positive action, which leads to the
        // picture dialog that takePicture answers.
        main.findViewById(R.id.ivEditProfile).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        takePicture(main);
        main.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> "Profile Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject record = server.data().getAsJsonArray("persons").get(3).getAsJsonObject();
        assertEquals("7 Mango Lane", record.get("Address").getAsString());
        // The new photo is uploaded, and the stored thumbnail path points at an uploaded file
        // under the server's files path.
        assertTrue(record.get("PerosnImagePathThumb").getAsString().startsWith("app.vendor.example/files/upload-"));
        // Leaving Profile and coming back reloads it, so the address must come from the server.
        tap(main, "Time Table");
        tap(main, "Profile");
        Wait.until(() -> {
            EditText field = (EditText) main.findViewById(R.id.txt_address);
            return field != null && field.getText().toString().equals("7 Mango Lane");
        });
    }

    /** Answers the picture dialog now showing with "Camera", and the camera with a picture. */
    private static void takePicture(Activity activity) throws Exception {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The camera is looked up by its action string, not a class, and waited for, because it
        // starts only after the dialog's button is handled.
        Intent camera = Wait.until(() -> startedForResult(activity, MediaStore.ACTION_IMAGE_CAPTURE));
        // A 40 by 40 bitmap filled with one colour is returned in the "data" extra, the way a
        // camera returns its thumbnail for ACTION_IMAGE_CAPTURE.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.CYAN);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /** The last activity started for a result of this class, or of this action. */
    private static Intent startedForResult(Activity activity, Object target) {
        // Drains every intent recorded as started for a result, so unmatched ones are gone for
        // later calls, and the last match wins. A String target is compared with the intent's
        // action, and a Class target with the component's class name. The result is null when
        // nothing matches.
        Intent found = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; )
            if (target.equals(next.intent.getAction())
                    || (next.intent.getComponent() != null && target instanceof Class && ((Class<?>) target).getName().equals(next.intent.getComponent().getClassName())))
                found = next.intent;
        return found;
    }
}
