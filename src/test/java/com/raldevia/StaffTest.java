package com.raldevia;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
    private AppServer server;
    private MainActivity main;

    /** Starts the app and signs Kiran in from the drawer's "Add Account". */
    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-3");
        MainActivity guest = (MainActivity) next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        header(drawer(guest)).performClick();
        tap(guest, "Add Account");
        LoginActivity login = (LoginActivity) next(guest);
        ((EditText) login.findViewById(R.id.et_name)).setText("kiran");
        ((EditText) login.findViewById(R.id.et_password)).setText("kiran123");
        login.findViewById(R.id.tv_send_message).performClick();
        main = (MainActivity) next(login);
    }

    private static Activity next(final Activity from) throws Exception {
        Intent intent = Wait.until(() -> shadowOf(from).getNextStartedActivity());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The drawer's list. Each rebuild of the drawer wraps the screen again; MainActivity holds the current one. */
    private static RecyclerView drawer(Activity activity) throws Exception {
        Field current = MainActivity.class.getDeclaredField("drawerNew");
        current.setAccessible(true);
        return ((Drawer) current.get(activity)).getRecyclerView();
    }

    /** Taps the drawer item, or the account in the header's list, showing this text. */
    private static void tap(Activity activity, String text) throws Exception {
        final RecyclerView list = drawer(activity);
        FastAdapter<?> items = (FastAdapter<?>) list.getAdapter();
        int position = -1;
        for (int i = 0; i < items.getItemCount(); i++) {
            Object item = items.getItem(i);
            if ((item instanceof Nameable && text.equals(String.valueOf(((Nameable<?>) item).getName().getText())))
                    || (item instanceof IProfile && text.equals(String.valueOf(((IProfile<?>) item).getName().getText()))))
                position = i;
        }
        final int found = position;
        Wait.until(() -> list.findViewHolderForAdapterPosition(found)).itemView.performClick();
    }

    /** The part of the drawer's header that opens its list of accounts. */
    private static View header(View view) {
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
        return Wait.until(() -> {
            T list = (T) activity.findViewById(id);
            return list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() > 0 ? list : null;
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void busLocationFromTheStaffMenuShowsTheBus() throws Exception {
        tap(main, "Bus Location");
        final Fragment mapScreen = Wait.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        SupportMapFragment map = Wait.until(() -> (SupportMapFragment) mapScreen.getChildFragmentManager().findFragmentById(R.id.mapLocation));
        AtomicReference<GoogleMap> shown = new AtomicReference<>();
        map.getMapAsync(shown::set);
        GoogleMap googleMap = Wait.until(() -> shown.get() != null && !shown.get().getMarkers().isEmpty() ? shown.get() : null);
        assertEquals("Bus 1 (Route A)", googleMap.getMarkers().get(0).getTitle());
        assertEquals("Near School Gate,  Speed 30 km/h", googleMap.getMarkers().get(0).getSnippet());
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static String fetch(String query) throws Exception {
        try (InputStream in = new URL("http://app.vendor.example/api/AppComm.aspx?" + query).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    @Test
    public void noticeBoardShowsStaffNoticesAndANoticesDetail() throws Exception {
        ListView list = rows(main, R.id.lv_personal_timeline, 2);
        assertEquals("Staff Meeting on Friday", text(list.getChildAt(0), R.id.tv_speech));
        click(list, 1);
        DetailAllActivity detail = (DetailAllActivity) next(main);
        assertEquals("Notice Board", detail.getSupportActionBar().getTitle());
        assertEquals("Exam Duty Roster", ((TextView) detail.findViewById(R.id.txtDetailTitle)).getText().toString());
    }

    @Test
    public void dashboardChartsOpenTheAttendanceBreakdowns() throws Exception {
        header(drawer(main)).performClick();
        tap(main, "Add Account");
        LoginActivity login = (LoginActivity) next(main);
        ((EditText) login.findViewById(R.id.et_name)).setText("sunita");
        ((EditText) login.findViewById(R.id.et_password)).setText("sunita123");
        login.findViewById(R.id.tv_send_message).performClick();
        final MainActivity principal = (MainActivity) next(login);
        final PieChart fees = Wait.until(() -> {
            PieChart chart = (PieChart) principal.findViewById(R.id.piechart_fee_collection);
            return chart != null && chart.getData() != null ? chart : null;
        });
        assertEquals("Total: \u20b9 11000", fees.getCenterText().toString());
        assertEquals("0", ((TextView) principal.findViewById(R.id.txt_home_work_assign)).getText().toString());

        final ViewPager students = (ViewPager) principal.findViewById(R.id.viewpager_student);
        View page = Wait.until(() -> students.getChildCount() > 0 ? students.getChildAt(0) : null);
        assertEquals("Total: 3", ((PieChart) page.findViewById(R.id.piechart)).getCenterText().toString());
        page.findViewById(R.id.layout_piechart).performClick();
        Activity breakdown = next(principal);
        ListView tree = rows(breakdown, R.id.lv_person, 1);
        assertEquals(server.data().getAsJsonObject("institute").get("InstituteName").getAsString(), text(tree.getChildAt(0), R.id.tv_name));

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
        list.getChildAt(0).findViewById(R.id.tvparesent).performClick();
        list.getChildAt(1).findViewById(R.id.tvabsent).performClick();
        main.findViewById(R.id.submitreport).performClick();
        Wait.until(() -> "Attendance Submitted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> shadowOf(list.getChildAt(1).findViewById(R.id.tvabsent).getBackground()).getCreatedFromResId() == R.drawable.drawable_absent);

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
        assertEquals(2f, chart.getData().getDataSet().getEntryForIndex(0).getVal(), 0);
        GridView days = (GridView) main.findViewById(R.id.gridview);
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
        ListView list = rows(main, R.id.lv_DailyReport, 3);
        EditText first = (EditText) list.getChildAt(0).findViewById(R.id.txt_ReportData);
        first.requestFocus();
        first.setText("Decimals, chapter 2");
        // The button takes the focus at the first tap, which keeps the text; the second tap sends.
        main.findViewById(R.id.btn_submit).requestFocus();
        main.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> "Daily Report Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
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
        rows(main, R.id.lv_assignment, 2);
        main.findViewById(R.id.btn_add_homework).performClick();
        Intent add = startedForResult(main, HomeworkAddActivity.class);
        final HomeworkAddActivity form = Robolectric.buildActivity(HomeworkAddActivity.class, add).setup().get();
        final ListView chapters = rows(form, R.id.lv_chapter, 2);
        chapters.getChildAt(0).findViewById(R.id.chkHomeworkCheck).performClick();
        ListView topics = rows(form, R.id.lv_Topic, 2);
        ((EditText) form.findViewById(R.id.et_title)).setText("Compare fractions");
        ((EditText) form.findViewById(R.id.et_desc)).setText("Questions 11 to 20.");
        form.findViewById(R.id.btn_send).performClick();
        Wait.until(() -> "Home Work Insert Successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject added = server.data().getAsJsonArray("homework").get(2).getAsJsonObject();
        assertEquals("Compare fractions", added.get("AssignmentName").getAsString());
        assertEquals("[11]", added.get("ChapterIds").toString());
        assertTrue(fetch("api=12&PersonId=102&type=3").contains("\"AssignmentName\":\"Compare fractions\""));

        shadowOf(main).receiveResult(add, Activity.RESULT_CANCELED, null);
        final ListView list = rows(main, R.id.lv_assignment, 3);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent edit = startedForResult(main, HomeworkAddActivity.class);
        final HomeworkAddActivity editor = Robolectric.buildActivity(HomeworkAddActivity.class, edit).setup().get();
        Wait.until(() -> "Compare fractions".equals(((EditText) editor.findViewById(R.id.et_title)).getText().toString())
                && ((ListView) editor.findViewById(R.id.lv_chapter)).getChildCount() == 2);
        ((EditText) editor.findViewById(R.id.et_title)).setText("Compare and order fractions");
        editor.findViewById(R.id.btn_send).performClick();
        Wait.until(editor::isFinishing);
        assertEquals("Compare and order fractions", added.get("AssignmentName").getAsString());

        shadowOf(main).receiveResult(edit, Activity.RESULT_CANCELED, null);
        final ListView again = rows(main, R.id.lv_assignment, 3);
        again.getOnItemLongClickListener().onItemLongClick(again, again.getChildAt(0), 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        rows(main, R.id.lv_assignment, 2);
        assertEquals(2, server.data().getAsJsonArray("homework").size());
    }

    @Test
    public void homeworkCheckIsSavedAndReachesTheStudent() throws Exception {
        tap(main, "Home Work");
        click(rows(main, R.id.lv_assignment, 2), 1);
        CheckHomeworkActivity check = (CheckHomeworkActivity) next(main);
        ListView students = rows(check, R.id.lv_student, 2);
        View ravi = students.getChildAt(1);
        assertEquals("Ravi Shah", text(ravi, R.id.tvstudentname));
        ravi.findViewById(R.id.chkHomeworkCheck).performClick();
        ravi.findViewById(R.id.imgHomeworkStarEmpty3).performClick();
        check.findViewById(R.id.btnsubmitHomeWork).performClick();
        Wait.until(() -> fetch("api=12&PersonId=102&type=3").contains("\"AssignmentName\":\"Fraction worksheet\"")
                && fetch("api=12&PersonId=102&type=3").contains("\"eCompletionStatus\":1,\"Rating\":3"));
    }

    @Test
    public void timetableShowsTheStaffMembersPeriodsByDay() throws Exception {
        tap(main, "Time Table");
        Wait.until(() -> main.findViewById(R.id.tvDayName));
        ViewGroup column = (ViewGroup) ((ViewGroup) main.findViewById(R.id.expandablePlaceHolderView)).getChildAt(0);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < column.getChildCount(); i++) {
            View row = column.getChildAt(i);
            lines.append(row.findViewById(R.id.tvDayName) != null ? text(row, R.id.tvDayName)
                    : text(row, R.id.tvTime).replace("\n", " ") + " " + text(row, R.id.tvSubject) + " " + text(row, R.id.tvTeacher)).append('|');
        }
        assertEquals("Monday|09:00 To 09:45 Mathematics 5th - A|09:45 To 10:30 Science 5th - A|"
                + "Tuesday|09:00 To 09:45 Science 5th - A|09:45 To 10:30 Mathematics 5th - B|", lines.toString());
    }

    /** The last activity started for a result of this class. */
    private static Intent startedForResult(Activity activity, Class<?> type) {
        Intent found = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; )
            if (next.intent.getComponent() != null && type.getName().equals(next.intent.getComponent().getClassName()))
                found = next.intent;
        return found;
    }
}
