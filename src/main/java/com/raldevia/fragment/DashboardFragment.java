/*
 * Shows a dashboard for one chosen date: it fetches a single JSON report from the server and
 * renders a fee collection pie chart, swipeable staff and student attendance charts, and homework
 * counts. onCreateView binds the views, hides every section, fills the date field with today and
 * calls getResponse; picking a date or pulling to refresh calls it again. getResponse sends the
 * stored login values and the currnetDate field, and GetResponseHanler parses the reply into
 * objData and rebuilds each section from its first report entry. currnetDate is shared state: it
 * is read at request time and handed to both pager adapters, so it must be set before getResponse
 * runs.
 */
package com.raldevia.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.CustomeSwipeChartAdapter;
import com.raldevia.model.DashboardFeeCollectionAPI;
import com.raldevia.model.DashboardHomeWorkAPI;
import com.raldevia.model.DashboardStaffAttendanceAPI;
import com.raldevia.model.DashboardStudentAttendanceAPI;
import com.raldevia.model.Data;
import com.raldevia.model.PieChartData;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each load replaces the chart data and both pager adapters outright, so nothing from an earlier
 * date is kept apart from the section visibility flags.
 */
public class DashboardFragment extends Fragment
{
    private TextView tvHomeWorkAssign, tvHomeWorkCheck, tvFeeSubTitle;
    private PieChart pcFeeCollection;
    private ViewPager viewPagerStaff, viewPagerStudent;
    private View noData;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sections start hidden and become visible only when a successful response sets its show
     * flags.
     */
    private LinearLayout layout_FeeCollection, layout_StaffAttendance, layout_StudentAttendance, layout_HomeWork;

    /**
     * Display format for the date field, zero-padded day-month-year; the click handler splits this
     * text on "-" into exactly that order.
     */
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    public EditText et_Currrntdate;

    ProgressDialog pDialog;
    /**
     * Holds the most recently parsed response, or null after a parse failure.
     */
    Data objData;
    private String TAG = "DashboardFragment";
    /**
     * Receives the selected staff page index from the pager listener.
     */
    private int slidCount = 1;
    /**
     * Request date sent as the Date parameter and passed to the adapters; it is not zero-padded,
     * so day 5 of month 3 becomes "5-3-" followed by the year, while the text field shows
     * "05-03-".
     */
    String currnetDate = "";

    int lstColor[] = {Color.RED, Color.BLUE, Color.GRAY};

    public DashboardFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        noData = view.findViewById(R.id.no_data);

        pDialog = new ProgressDialog(getActivity());

        tvFeeSubTitle = (TextView) view.findViewById(R.id.txt_fee_collection_sub_title);
        pcFeeCollection = (PieChart) view.findViewById(R.id.piechart_fee_collection);
        viewPagerStaff = (ViewPager) view.findViewById(R.id.viewpager_Staff);
        viewPagerStudent = (ViewPager) view.findViewById(R.id.viewpager_student);
        tvHomeWorkAssign = (TextView) view.findViewById(R.id.txt_home_work_assign);
        tvHomeWorkCheck = (TextView) view.findViewById(R.id.txt_home_work_check);
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        et_Currrntdate = (EditText) view.findViewById(R.id.txt_Currentdate);
        layout_FeeCollection = (LinearLayout) view.findViewById(R.id.layout_FeeCollection);
        layout_StaffAttendance = (LinearLayout) view.findViewById(R.id.layout_StaffAttendance);
        layout_StudentAttendance = (LinearLayout) view.findViewById(R.id.layout_StudentAttendance);
        layout_HomeWork = (LinearLayout) view.findViewById(R.id.layout_HomeWork);

        layout_FeeCollection.setVisibility(View.GONE);
        layout_StaffAttendance.setVisibility(View.GONE);
        layout_StudentAttendance.setVisibility(View.GONE);
        layout_HomeWork.setVisibility(View.GONE);

        Date currentDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        int day = cal.get(Calendar.DATE) ;
        // Calendar.MONTH is zero-based, so 1 is added for the request string and subtracted again
        // when the calendar is set.
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        Log.e(TAG,"day - " + day);
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.set(year, month - 1, day);
        currnetDate = day + "-" + month + "-" + year;
        // Seeds the field with today so the first request and the first picker both open on the
        // current date.
        et_Currrntdate.setText(dateFormatter.format(newCalendar.getTime()));

        et_Currrntdate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.e(TAG,"currnetDate 1 - " + currnetDate);
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                // Reopens the picker on the date already in the field rather than on today,
                // reading the day, month and year in that order from the text.
                String dateOfJoining = et_Currrntdate.getText().toString();
                if (dateOfJoining != null)
                {
                    try
                    {
                        if (!TextUtils.isEmpty(dateOfJoining))
                        {
                            mYear = Integer.parseInt(dateOfJoining.split("-")[2]);
                            // DatePickerDialog expects a zero-based month, so the month from the
                            // text is reduced by one.
                            mMonth = Integer.parseInt(dateOfJoining.split("-")[1]) - 1;
                            mDay = Integer.parseInt(dateOfJoining.split("-")[0]);
                            Log.e(TAG,"currnetDate 2 - " + currnetDate);
                        }
                    }
                    catch (Exception e)
                    {
                        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                        mMonth = mcurrentDate.get(Calendar.MONTH);
                        mYear = mcurrentDate.get(Calendar.YEAR);
                        Log.e(TAG,"currnetDate 3 - " + currnetDate);
                    }
                }

                fromDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener()
                {

                    public void onDateSet(DatePicker view, int year, int month, int day)
                    {
                        Calendar newDate = Calendar.getInstance();
                        // The picker returns a zero-based month, which Calendar.set also uses, so
                        // it is passed through unchanged here and only shifted by one for
                        // currnetDate.
                        newDate.set(year, month, day);
                        et_Currrntdate.setText(dateFormatter.format(newDate.getTime()));
                        currnetDate = day + "-" + (month + 1) + "-" + year;
                        Log.e(TAG,"currnetDate 4 -" + currnetDate);
                        // currnetDate is assigned before this call, so the request carries the
                        // newly picked date.
                        getResponse();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                }, mYear, mMonth, mDay);
                fromDatePickerDialog.show();

            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The request is asynchronous, so the swipe spinner is cleared at once and the
                // progress dialog covers the wait instead.
                getResponse();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        viewPagerStaff.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                slidCount = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) { }

            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });

        getResponse();

        return view;
    }

    private void getResponse()
    {
        // Every call builds a new client with a 30000 ms (30 second) timeout; the response updates
        // the views through GetResponseHanler.
        String url = Urls.getBaseURL(getActivity());
        url = url + "?api=1201&";
        Log.e("url------------->", url);
        RequestParams params = new RequestParams();
        // The stored id, username and password go out as query parameters along with the date.
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("Date", currnetDate);

        Log.e(TAG, "url------------->" + url);

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        client.get(url, params, new GetResponseHanler());
    }

    /**
     * Callbacks run in the order onStart, then onSuccess or onFailure, then onFinish, so the
     * dialog shown at the start is always hidden at the end.
     */
    private class GetResponseHanler extends AsyncHttpResponseHandler
    {
        @Override
        public void onStart()
        {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            // Setting the dialog as non-cancellable keeps the user from interacting with the
            // dashboard until onFinish hides it.
            pDialog.setCancelable(false);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
        {
            Log.e(TAG, "RESPONSE-" + new String(responseBody));

            try
            {
                Gson gson = new Gson();
                // Any exception during parsing leaves objData null, which the check below treats
                // as no data.
                objData = gson.fromJson(new String(responseBody), Data.class);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                objData = null;
            }

            // When the reply is empty or unparsable, the no-data view is shown and the section
            // layouts keep their earlier visibility, so sections from a previous load stay
            // visible.
            if (objData == null || objData.lstDashboardAPI.isEmpty())
            {
                noData.setVisibility(View.VISIBLE);
                return;
            }
            // Only the first element of lstDashboardAPI is used; any further entries are ignored.
            DashboardFeeCollectionAPI objFeeCollection = objData.lstDashboardAPI.get(0).objDashboardFeeCollectionAPI;

            layout_FeeCollection.setVisibility(objData.lstDashboardAPI.get(0).IsShowFeeCollection ? View.VISIBLE : View.GONE);
            layout_StaffAttendance.setVisibility(objData.lstDashboardAPI.get(0).IsShowStaffAttendance ? View.VISIBLE : View.GONE);
            layout_StudentAttendance.setVisibility(objData.lstDashboardAPI.get(0).IsShowStudentAttendance ? View.VISIBLE : View.GONE);
            layout_HomeWork.setVisibility(objData.lstDashboardAPI.get(0).IsShowHomeWork ? View.VISIBLE : View.GONE);




            // The chart and this message are mutually exclusive: the message shows only when
            // TotalReceipt is zero, otherwise the chart shows.
            tvFeeSubTitle.setText("No Fee Receipt.");

            if (objFeeCollection.TotalReceipt == 0)
            {
                pcFeeCollection.setVisibility(View.GONE);
                tvFeeSubTitle.setVisibility(View.VISIBLE);
            }
            else
            {
                pcFeeCollection.setVisibility(View.VISIBLE);
                tvFeeSubTitle.setVisibility(View.GONE);
            }

            ArrayList<String> xVals = new ArrayList<>();
            ArrayList<Entry> yVals1 = new ArrayList<Entry>();

            // Negative amounts are clamped to zero before charting. For example, cash 1500 and
            // cheque -20 give slices of 1500 and 0; the second Entry argument is the x index
            // matching the order of the labels below.
            yVals1.add(new Entry(objFeeCollection.TotalCashAmount > 0 ? (float) objFeeCollection.TotalCashAmount : 0, 0));
            yVals1.add(new Entry(objFeeCollection.TotalChequeAmount > 0 ? (float) objFeeCollection.TotalChequeAmount : 0, 1));

            xVals.add("Cash");
            xVals.add("Cheque");

            PieDataSet dataSet = new PieDataSet(yVals1, "");

            pcFeeCollection.setUsePercentValues(false);
            pcFeeCollection.setDescription("");
            pcFeeCollection.setExtraOffsets(5, 10, 5, 5);
            pcFeeCollection.setDragDecelerationFrictionCoef(0.95f);
            pcFeeCollection.setDrawHoleEnabled(true);
            pcFeeCollection.setHoleColor(Color.WHITE);
            pcFeeCollection.setTransparentCircleColor(Color.WHITE);
            pcFeeCollection.setTransparentCircleAlpha(110);
            pcFeeCollection.setHoleRadius(35f);
            pcFeeCollection.setTransparentCircleRadius(41f);
            pcFeeCollection.setDrawCenterText(true);
            // The centre shows TotalAmount exactly as the server reports it, not a sum of the two
            // slices.
            pcFeeCollection.setCenterText("Total: ₹ " + objFeeCollection.TotalAmount);
            pcFeeCollection.setCenterTextColor(Color.BLACK);
            pcFeeCollection.setCenterTextSize(10);
            pcFeeCollection.setRotationAngle(0);
            pcFeeCollection.setRotationEnabled(false);
            pcFeeCollection.setHighlightPerTapEnabled(true);
            pcFeeCollection.animateY(1400);

            Legend l = pcFeeCollection.getLegend();
            l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
            l.setXEntrySpace(7f);
            l.setYEntrySpace(0f);
            l.setYOffset(0f);

            dataSet.setSliceSpace(4f);
            dataSet.setSelectionShift(6f);

            ArrayList<Integer> colors = new ArrayList<Integer>();

            // The palettes are concatenated into one list, and the slices take colours from the
            // start of that list in order.
            for (int c : ColorTemplate.VORDIPLOM_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.JOYFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.COLORFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.LIBERTY_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.PASTEL_COLORS)
                colors.add(c);

            colors.add(ColorTemplate.getHoloBlue());

            dataSet.setColors(colors);

            PieData data = new PieData(xVals, dataSet);
            data.setValueTextColor(Color.BLACK);
            data.setValueTextSize(9f);

            pcFeeCollection.setData(data);
            // Passing null clears any slice highlighted during the previous load before the chart
            // is redrawn.
            pcFeeCollection.highlightValues(null);
            pcFeeCollection.invalidate();

            /*for staff attendance*/
            List<DashboardStaffAttendanceAPI> lstDashboardStaffAttendanceAPI = objData.lstDashboardAPI.get(0).lstDashboardStaffAttendanceAPI;
            // Builds one pie per staff batch, and each pie becomes one page of the staff pager.
            ArrayList<PieChartData> lstPieData = new ArrayList<>();
            Log.e(TAG, "Staff Attendance-" + lstDashboardStaffAttendanceAPI.size());
            for (int i = 0; i < lstDashboardStaffAttendanceAPI.size(); i++)
            {
                PieChartData objPieChartData = new PieChartData();

                // The pending slice is added only when TotalPending is non-zero. For example,
                // absent 2, present 10, pending 0 gives two slices, while pending 3 adds a third;
                // a negative pending is still added but clamped to 0.
                boolean isHaveData = lstDashboardStaffAttendanceAPI.get(i).TotalPending != 0;

                objPieChartData.IsStaff = true;
                ArrayList<String> xVal = new ArrayList<>();
                ArrayList<Entry> yVal = new ArrayList<Entry>();

                yVal.add(new Entry((float) (lstDashboardStaffAttendanceAPI.get(i).TotalAbsent > 0 ? lstDashboardStaffAttendanceAPI.get(i).TotalAbsent : 0), 0));
                yVal.add(new Entry((float) (lstDashboardStaffAttendanceAPI.get(i).TotalPresent > 0 ? lstDashboardStaffAttendanceAPI.get(i).TotalPresent : 0), 1));
                xVal.add("ABSENT");
                xVal.add("PRESENT");
                if (isHaveData)
                {
                    yVal.add(new Entry((float) (lstDashboardStaffAttendanceAPI.get(i).TotalPending > 0 ? lstDashboardStaffAttendanceAPI.get(i).TotalPending : 0), 2));
                    xVal.add("PENDING");
                }
                objPieChartData.piedataNew = new PieDataSet(yVal, "");
                objPieChartData.xVals = xVal;
                // A batch line is added to the centre text only when there is more than one batch,
                // because a single page needs no batch label.
                objPieChartData.CenterText = "Total: " + lstDashboardStaffAttendanceAPI.get(i).Total + (lstDashboardStaffAttendanceAPI.size() == 1 ? "" : "\n Batch No: " + lstDashboardStaffAttendanceAPI.get(i).BatchNo);
                objPieChartData.BatchNo = lstDashboardStaffAttendanceAPI.get(i).BatchNo + "";

                lstPieData.add(objPieChartData);
            }
            Log.e(TAG, "Staff Attendance-" + lstPieData.size());
            Log.e(TAG, "getResponse parDate: " + currnetDate);
            // The adapter receives the date used for this load, so the pages refer to the same day
            // as the request.
            CustomeSwipeChartAdapter adapter = new CustomeSwipeChartAdapter(getActivity(), lstPieData, currnetDate);
            viewPagerStaff.setAdapter(adapter);

            /*for Student attendance*/
            List<DashboardStudentAttendanceAPI> lstDashboardStudentAttendanceAPI = objData.lstDashboardAPI.get(0).lstDashboardStudentAttendanceAPI;
            // Mirrors the staff loop, except that IsStaff is not set and the batch label is
            // preceded by an extra blank line.
            ArrayList<PieChartData> lstPieDataStudent = new ArrayList<>();
            Log.e(TAG, "Student Attendance-" + lstDashboardStudentAttendanceAPI.size());
            for (int i = 0; i < lstDashboardStudentAttendanceAPI.size(); i++)
            {
                PieChartData objPieChartDataStudent = new PieChartData();

                boolean isHaveData = lstDashboardStudentAttendanceAPI.get(i).TotalPending != 0;
                ArrayList<String> xVal = new ArrayList<>();
                ArrayList<Entry> yVal = new ArrayList<Entry>();

                yVal.add(new Entry((float) (lstDashboardStudentAttendanceAPI.get(i).TotalAbsent > 0 ? lstDashboardStudentAttendanceAPI.get(i).TotalAbsent : 0), 0));
                yVal.add(new Entry((float) (lstDashboardStudentAttendanceAPI.get(i).TotalPresent > 0 ? lstDashboardStudentAttendanceAPI.get(i).TotalPresent : 0), 1));
                xVal.add("ABSENT");
                xVal.add("PRESENT");
                if (isHaveData)
                {
                    yVal.add(new Entry((float) (lstDashboardStudentAttendanceAPI.get(i).TotalPending > 0 ? lstDashboardStudentAttendanceAPI.get(i).TotalPending : 0), 2));
                    xVal.add("PENDING");
                }
                objPieChartDataStudent.piedataNew = new PieDataSet(yVal, "");
                objPieChartDataStudent.xVals = xVal;
                objPieChartDataStudent.CenterText = "Total: " + lstDashboardStudentAttendanceAPI.get(i).Total + (lstDashboardStudentAttendanceAPI.size() == 1 ? "" : "\n \n Batch No: " + lstDashboardStudentAttendanceAPI.get(i).BatchNo);
                lstPieDataStudent.add(objPieChartDataStudent);
                // This assignment is still visible through the list even though it comes after the
                // add, because the list holds a reference to the same object.
                objPieChartDataStudent.BatchNo = lstDashboardStudentAttendanceAPI.get(i).BatchNo + "";
            }

            Log.e(TAG, "Student Attendance-" + lstPieDataStudent.size());
            CustomeSwipeChartAdapter adapterStudent = new CustomeSwipeChartAdapter(getActivity(), lstPieDataStudent, currnetDate);
            viewPagerStudent.setAdapter(adapterStudent);

            /*home work*/
            DashboardHomeWorkAPI objDashboardHomeWorkAPI = objData.lstDashboardAPI.get(0).objDashboardHomeWorkAPI;

            // The TypeToken yields the runtime type, which is used only to serialise the homework
            // object for the log line below.
            Type type = new TypeToken<DashboardHomeWorkAPI>() {
            }.getType();

            String DashboardHomeWorkData = new Gson().toJson(objDashboardHomeWorkAPI, type);
            Log.e(TAG, "RESPONSE-" + DashboardHomeWorkData);
            tvHomeWorkAssign.setText(objDashboardHomeWorkAPI.TotalAssign);
            tvHomeWorkCheck.setText(objDashboardHomeWorkAPI.TotalCheck);
            // The no-data view is hidden only after every section has been built, so an exception
            // partway through would leave it in its earlier state.
            noData.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
        {
            // A network or HTTP error is only logged, and the views keep whatever the last
            // successful load showed.
            error.printStackTrace();
        }

        @Override
        public void onFinish()
        {
            super.onFinish();
            // Runs after both success and failure, so the blocking dialog opened in onStart is
            // always dismissed.
            pDialog.hide();
        }

    }

}
