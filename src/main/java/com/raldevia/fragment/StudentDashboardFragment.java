/*
 * Builds the student home screen: a header with the user's photo and name, and a three-column grid
 * of tiles chosen by flags in the current user's menu settings. onCreateView runs four steps in a
 * fixed order: init finds the views, prepareDashboardAdapter attaches an empty adapter,
 * prepareDashboardData fills it, and getUserLoginData fills the header. A tap on a tile or on the
 * header ends in MainActivity.selectMenuItem with a title string, so the host activity must be
 * MainActivity.
 */
package com.raldevia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.raldevia.adapter.StudentDashboardAdapter;
import com.raldevia.model.OnDashboardItemSelect;
import com.raldevia.model.StudentDashboardListItem;
import com.raldevia.model.UserDetails;
import com.raldevia.ui.MainActivity;
import com.raldevia.utils.LoginHelper;
import com.zimba.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class StudentDashboardFragment extends Fragment implements OnDashboardItemSelect{

    View rootView;
    RecyclerView rvDashboard;
    StudentDashboardAdapter studentDashboardAdapter;
    LinearLayout llUserProfile;
    TextView tvUserName;
    CircleImageView user_profile_photo;
    GridLayoutManager dashboardLayoutManager;
    /**
     * Reused tile list. It is cleared and refilled on each prepareDashboardData call and handed to
     * the adapter.
     */
    ArrayList<StudentDashboardListItem> studentDashboardArray=new ArrayList<StudentDashboardListItem>();
    private LoginHelper loginHelper;
    public StudentDashboardFragment() {
        // Required empty public constructor
    }
    /**
     * The arguments bundle is empty. The fragment reads what it needs from LoginHelper instead.
     */
    public static StudentDashboardFragment newInstance() {

        Bundle args = new Bundle();

        StudentDashboardFragment fragment = new StudentDashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.fragment_student_dashboard, container, false);

        // Order matters. prepareDashboardAdapter uses rvDashboard, which init sets, and
        // prepareDashboardData calls setArrayListData on the adapter, which would still be null if
        // those two calls were swapped.
        init();
        prepareDashboardAdapter();
        prepareDashboardData();
        getUserLoginData();
        return rootView;
    }

    /**
     * Looks up the user details by the current person id and fills the header. The helper is kept
     * in the loginHelper field.
     */
    void getUserLoginData() {
        loginHelper = new LoginHelper(getActivity());
        int personId=loginHelper.getCurrentPersonId();
        UserDetails detail=loginHelper.getUserDetail(personId);

        System.out.println("Image Profile image.....");
        Picasso.with(getActivity())
                .load("http://"+detail.perosnImagePathThumb)
                .memoryPolicy( MemoryPolicy.NO_CACHE )
                .networkPolicy( NetworkPolicy.NO_CACHE )
                .placeholder(R.drawable.user_profile)
                .error(R.drawable.ic_error_black_24dp)
                .into(user_profile_photo);
        // String concatenation turns a null first or last name into the text null.
        tvUserName.setText(detail.firstName+" "+detail.lastName);
        // Tapping the header routes to the same "Profile" entry as the Profile tile.
        llUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).selectMenuItem("Profile");
            }
        });

    }
    void init()
    {
        rvDashboard=(RecyclerView)rootView.findViewById(R.id.rvDashboard);
        user_profile_photo=(CircleImageView)rootView.findViewById(R.id.user_profile_photo);
        tvUserName=(TextView)rootView.findViewById(R.id.tvUserName);
        llUserProfile=(LinearLayout)rootView.findViewById(R.id.llUserProfile);
    }
    void prepareDashboardData()
    {
        // Uses its own local LoginHelper and getCurrentUser, not the field and the person-id
        // lookup used in getUserLoginData.
        LoginHelper loginHelper=new LoginHelper(getActivity());
        UserDetails detail=loginHelper.getCurrentUser();
        String text_colorGrey="#696969";
        // Cleared first so that repeated calls do not duplicate tiles.
        studentDashboardArray.clear();

        // Each set flag adds one tile, and the order of these checks is the grid order. The title
        // doubles as the key later passed to selectMenuItem, so renaming a tile changes what
        // MainActivity receives. Example: with only StudentAttendance and StudentFees set, the
        // grid shows Attendance, Fees, Change Password.
        if(detail.objMenuAPI.StudentNoticeBoard) {
            studentDashboardArray.add(new StudentDashboardListItem("Notice Board", text_colorGrey, R.drawable.ic_noticeboard_wight_blue_24dp));
        }
        if(detail.objMenuAPI.StudentAttendance) {
            studentDashboardArray.add(new StudentDashboardListItem("Attendance", text_colorGrey, R.drawable.ic_schedule_blue_24dp));
        }
        if(detail.objMenuAPI.StudentHomework) {
            studentDashboardArray.add(new StudentDashboardListItem("Home Work", text_colorGrey, R.drawable.ic_work_blue_24dp));
        }
        if(detail.objMenuAPI.StudentExam) {
            studentDashboardArray.add(new StudentDashboardListItem("Exam", text_colorGrey, R.drawable.ic_exam_result_blue_24dp));
        }
        if(detail.objMenuAPI.StudentExamGroup) {
            studentDashboardArray.add(new StudentDashboardListItem("ExamGroup", text_colorGrey, R.drawable.ic_exam_result_blue_24dp));
        }
        if(detail.objMenuAPI.StudentCompExam) {
            studentDashboardArray.add(new StudentDashboardListItem("Competitive Exam", text_colorGrey, R.drawable.ic_exam_result_blue_24dp));
        }
        if(detail.objMenuAPI.StudentTimeTable) {
            studentDashboardArray.add(new StudentDashboardListItem("Time Table", text_colorGrey, R.drawable.ic_timetable_blue_24dp));
        }

        if(detail.objMenuAPI.StudentResult) {
            studentDashboardArray.add(new StudentDashboardListItem("Student Result", text_colorGrey, R.drawable.ic_school_blue_24dp));
        }
        if(detail.objMenuAPI.StudentBusLocation) {
            studentDashboardArray.add(new StudentDashboardListItem("Bus Location", text_colorGrey, R.drawable.ic_location_on_blue_24dp));
        }
        if(detail.objMenuAPI.StudentHostelTrans) {
            // Some tiles carry their own hex colour instead of the grey default.
            studentDashboardArray.add(new StudentDashboardListItem("Hostel Transaction", "#DAA520", R.drawable.ic_format_list_bulleted_blue_24dp));
        }
        if(detail.objMenuAPI.StudentSyllabus) {
            studentDashboardArray.add(new StudentDashboardListItem("Syllabus", "#DB7093", R.drawable.ic_insert_drive_file_blue_24dp));
        }
        if(detail.objMenuAPI.StudentAcademicCalendar) {
            studentDashboardArray.add(new StudentDashboardListItem("Academic Calender", "#BC8F8F", R.drawable.baseline_calendar_today_blue_24));
        }
        if(detail.objMenuAPI.StudentAssignment) {
            // The StudentAssignment flag shows a tile titled "Material".
            studentDashboardArray.add(new StudentDashboardListItem("Material", "#FFA07A", R.drawable.ic_assignment_blue_24dp));
        }
        if(detail.objMenuAPI.StudentFees) {
            studentDashboardArray.add(new StudentDashboardListItem("Fees", "#DAA520", R.drawable.ic_monetization_on_blue_24dp));
        }
        if(detail.objMenuAPI.StudentQuery) {
            studentDashboardArray.add(new StudentDashboardListItem("Query", "#CD853F", R.drawable.ic_subtitles_blue_24dp));
        }
        if(detail.objMenuAPI.StudentProfile) {
            studentDashboardArray.add(new StudentDashboardListItem("Profile", text_colorGrey, R.drawable.ic_account_circle_blue_24dp));
        }

        if(detail.objMenuAPI.StudentNotification) {
            studentDashboardArray.add(new StudentDashboardListItem("Notification", "#CD5C5C", R.drawable.ic_notifications_blue_24dp));
        }

        // Added without a flag, so the grid always has at least this tile.
        studentDashboardArray.add(new StudentDashboardListItem("Change Password", "#FFA07A", R.drawable.ic_lock_blue_24dp));

        studentDashboardAdapter.setArrayListData(studentDashboardArray);

    }
    void prepareDashboardAdapter()
    {
        studentDashboardAdapter=new StudentDashboardAdapter(getActivity(),this);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // This linear manager is replaced a few lines below by the grid manager, and the grid is
        // the one in effect.
        rvDashboard.setLayoutManager(mLayoutManager);

        rvDashboard.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that changes to the adapter's content do not change the view's
        // own size.
        rvDashboard.setHasFixedSize(true);
        // Three columns. For example, seven tiles fill two full rows and put one tile on a third
        // row.
        dashboardLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvDashboard.setLayoutManager(dashboardLayoutManager);

        // specify an adapter
        rvDashboard.setAdapter(studentDashboardAdapter);
    }
    /**
     * Passes the tapped tile's title on unchanged. The cast fails unless this fragment is hosted
     * by MainActivity.
     */
    @Override
    public void onDashboardItemSelect(StudentDashboardListItem studentDashboardListItem) {
        ((MainActivity)getActivity()).selectMenuItem(studentDashboardListItem.title);
    }
}
