package com.raldevia;

import android.app.Activity;
import android.content.Intent;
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.raldevia.fragment.StudentTimeTableFragment;
import com.raldevia.fragment.WebViewFragment;
import com.raldevia.server.AppServer;
import com.raldevia.ui.CompResultDetailActivity;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.ui.LoginActivity;
import com.raldevia.ui.MainActivity;
import com.raldevia.ui.ResultDetailActivity;
import com.raldevia.ui.SplashActivity;
import com.raldevia.ui.StudentExamGroupDetails;
import com.raldevia.utils.CU;
import com.zimba.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in student's screens (J20 to J36), from the launcher, the login and the drawer or dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StudentTest {
    private AppServer server;
    private MainActivity main;

    /** Starts the app and signs Asha in from the drawer's "Add Account". */
    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
        MainActivity guest = (MainActivity) next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        header(drawer(guest)).performClick();
        tap(guest, "Add Account");
        LoginActivity login = (LoginActivity) next(guest);
        ((EditText) login.findViewById(R.id.et_name)).setText("asha");
        ((EditText) login.findViewById(R.id.et_password)).setText("asha123");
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

    private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        Wait.until(() -> text.equals(((TextView) activity.findViewById(id)).getText().toString().trim()));
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void dashboardTilesOpenTheirScreens() throws Exception {
        final RecyclerView tiles = (RecyclerView) main.findViewById(R.id.rvDashboard);
        tile(tiles, "Time Table").performClick();
        Wait.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof StudentTimeTableFragment);
        tap(main, "Home");
        final RecyclerView again = Wait.until(() -> (RecyclerView) main.findViewById(R.id.rvDashboard));
        Wait.until(() -> tile(again, "Student Result")).performClick();
        Wait.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof WebViewFragment);
    }

    private static View tile(RecyclerView tiles, String title) {
        for (int i = 0; i < tiles.getChildCount(); i++)
            if (title.equals(text(tiles.getChildAt(i), R.id.tvTitle)))
                return tiles.getChildAt(i);
        return null;
    }

    @Test
    public void noticeBoardShowsTheClassesNoticesAndANoticesDetail() throws Exception {
        tap(main, "Notice Board");
        ListView list = rows(main, R.id.lv_personal_timeline, 2);
        assertEquals("Annual Exam Time Table", text(list.getChildAt(0), R.id.tv_speech));
        assertEquals("Exam Time Table", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("Winter Uniform", text(list.getChildAt(1), R.id.tv_speech));
        click(list, 0);
        DetailAllActivity detail = (DetailAllActivity) next(main);
        assertEquals("Notice Board", detail.getSupportActionBar().getTitle());
        assertEquals("Annual Exam Time Table", ((TextView) detail.findViewById(R.id.txtDetailTitle)).getText().toString());
    }

    @Test
    public void attendanceMarksTheMonthAndASwipeLoadsTheNext() throws Exception {
        tap(main, "Attendance");
        final PieChart chart = Wait.until(() -> {
            PieChart c = (PieChart) main.findViewById(R.id.chart);
            return c.getData() != null ? c : null;
        });
        assertEquals(Arrays.asList("Present", "Absent", "Holiday", "Leave"), chart.getData().getXVals());
        assertEquals(2f, chart.getData().getDataSet().getEntryForIndex(0).getVal(), 0);
        GridView days = (GridView) main.findViewById(R.id.gridview);
        View first = dayCell(days, "1");
        assertEquals(R.drawable.dot_present, shadowOf(first.findViewById(R.id.framelayoutdate).getBackground()).getCreatedFromResId());
        days.performItemClick(first, days.indexOfChild(first) + days.getFirstVisiblePosition(), 0);
        assertEquals("Attendance: Present", ((TextView) ((ViewGroup) main.findViewById(R.id.text)).getChildAt(0)).getText().toString());

        TextView title = (TextView) main.findViewById(R.id.title);
        String month = title.getText().toString();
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
        ListView list = rows(main, R.id.lv_assignment, 2);
        assertEquals("Draw a plant", text(list.getChildAt(0), R.id.txt_assignment_title));
        View checked = list.getChildAt(1);
        assertEquals("Mathematics (Kiran Mehta)", text(checked, R.id.txt_assignment_person));
        assertEquals(View.VISIBLE, checked.findViewById(R.id.imgHomeworkComplete).getVisibility());
        assertEquals(View.VISIBLE, checked.findViewById(R.id.imgHomeworkStarFill4).getVisibility());
        assertEquals(View.GONE, checked.findViewById(R.id.imgHomeworkStarFill5).getVisibility());
        click(list, 1);
        DetailAllActivity detail = (DetailAllActivity) next(main);
        assertEquals("Homework Details", detail.getSupportActionBar().getTitle());
        assertEquals("Fraction worksheet", ((TextView) detail.findViewById(R.id.txtDetailTitle)).getText().toString());
    }

    @Test
    public void examResultShowsItsMarksAndQuestions() throws Exception {
        tap(main, "Exam");
        ListView list = rows(main, R.id.lvExams, 3);
        click(list, 2);
        ResultDetailActivity result = (ResultDetailActivity) next(main);
        waitForText(result, R.id.txtTotalObtainedMarks, "14");
        assertEquals("20", ((TextView) result.findViewById(R.id.txtExamTotalMarks)).getText().toString());
        assertEquals("(70%)", ((TextView) result.findViewById(R.id.txtExamPercentage)).getText().toString());
        assertEquals("B", ((TextView) result.findViewById(R.id.txtGrade)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.txtRank)).getText().toString());
        assertEquals("3", ((TextView) result.findViewById(R.id.txtRightCount)).getText().toString());
        assertEquals(5, ((ListView) result.findViewById(R.id.listQuestionNo)).getAdapter().getCount());
    }

    @Test
    public void examGroupShowsTheGroupsResultAndChart() throws Exception {
        tap(main, "ExamGroup");
        ListView list = rows(main, R.id.lvStaffExam, 2);
        assertEquals("Unit Tests", text(list.getChildAt(0), R.id.tvTitle));
        click(list, 0);
        StudentExamGroupDetails group = (StudentExamGroupDetails) next(main);
        waitForText(group, R.id.txtGrupResult, "70.0%");
        assertEquals("2", ((TextView) group.findViewById(R.id.txtGroupRank)).getText().toString());
        assertEquals("72.5%", ((TextView) group.findViewById(R.id.txtGroupHighest)).getText().toString());
        assertEquals(2, ((BarChart) group.findViewById(R.id.charView)).getData().getEntryCount());
    }

    @Test
    public void competitiveExamResultShowsItsMarks() throws Exception {
        tap(main, "Competitive Exam");
        click(rows(main, R.id.lvExams, 1), 0);
        CompResultDetailActivity result = (CompResultDetailActivity) next(main);
        waitForText(result, R.id.txtTotalObtainedMarks, "8");
        assertEquals("C", ((TextView) result.findViewById(R.id.txtGrade)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.txtEmptyCount)).getText().toString());
    }

    @Test
    public void timetableShowsTheDaysWithTheirPeriods() throws Exception {
        tap(main, "Time Table");
        final View table = Wait.until(() -> main.findViewById(R.id.tvDayName));
        ViewGroup column = (ViewGroup) ((ViewGroup) main.findViewById(R.id.expandablePlaceHolderView)).getChildAt(0);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++) {
            View row = column.getChildAt(i);
            lines.add(row.findViewById(R.id.tvDayName) != null ? text(row, R.id.tvDayName)
                    : text(row, R.id.tvTime).replace("\n", " ") + " " + text(row, R.id.tvSubject));
        }
        assertEquals(Arrays.asList("Monday", "09:00 To 09:45 Mathematics", "09:45 To 10:30 Science", "10:30 To 10:45 Break",
                "Tuesday", "09:00 To 09:45 Science"), lines);
    }

    @Test
    public void resultPageLoadsAndBackGoesBackInIt() throws Exception {
        tap(main, "Student Result");
        Fragment page = Wait.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof WebViewFragment
                ? main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) : null);
        WebView web = (WebView) page.getView();
        String url = "http://app.vendor.example/Student/DynamicStudentResult.aspx?AppPersonId=101&UserName=asha&Password=asha123";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertTrue(html.contains("Result of Asha Patel"));
        assertTrue(html.contains("Mathematics Unit Test 1</a></td><td>14.0 / 20.0</td><td>B"));

        // The page's link to one exam is followed, as the web view does it.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(url + "&ExamId=1");
        main.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(url, web.getOriginalUrl());
    }

    /** Marks and badges: whole marks without decimals, halves kept; a badge's letter, "Z" when there is no name. */
    @Test
    public void marksAndBadgeLettersAreWrittenAsTheScreensShowThem() {
        assertEquals("14", CU.FloatToString(14f));
        assertEquals("2.5", CU.FloatToString(2.5f));
        assertEquals("0", CU.FloatToString(0f));
        assertEquals("M", CU.getInitial("Mathematics"));
        assertEquals("Z", CU.getInitial(""));
        assertEquals("Z", CU.getInitial(null));
    }
}
