/*
 * Shows the signed-in person's attendance for one month as a calendar grid, a pie chart of totals
 * and a per-day detail area. onCreateView builds the views, posts calendarUpdater and calls
 * getAttandance for the current month. GetAttandanceResponseHandler rebuilds the shared model and
 * date lists, draws the chart through addData and calls refreshCalendar, which reposts
 * calendarUpdater to hand the lists to the grid adapter. Month navigation changes `month` in
 * place, starts a new request, then redraws; the response arrives later and redraws again with the
 * new lists. Tapping a grid day matches that day against the loaded dates and lists its entries.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.BatchListAdapter;
import com.raldevia.adapter.CalendarAdapter_Mystaff;
import com.raldevia.model.AttandanceDetailsModel_MyStaff;
import com.raldevia.model.BatchName;
import com.raldevia.model.Data;
import com.raldevia.utils.CU;
import com.raldevia.utils.OnSwipeTouchListener;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MyAttendanceFragment extends Fragment {
    public CalendarAdapter_Mystaff adapter;
    public Handler handler;
    public ArrayList<String> items; // attendance dates handed to the calendar adapter
    /**
     * `month` is the displayed month and is changed in place by setNextMonth and setPreviousMonth;
     * `itemmonth` starts as a copy of it.
     */
    public GregorianCalendar month, itemmonth;
    Data data;
    ArrayList<String> desc;
    ArrayList<String> date;

    LinearLayout rLayout;
    private String TAG = "MyAttendanceFragment";
    private PieChart mChart;
    ProgressDialog pDialog;

    /**
     * Both lists are cleared and refilled on each response; the tap handler finds a date's index
     * in attandanceDateStr and reads the model at that same index.
     */
    ArrayList<AttandanceDetailsModel_MyStaff> attandanceDetailsModelList_my_staff = new ArrayList<AttandanceDetailsModel_MyStaff>();
    ArrayList<String> attandanceDateStr = new ArrayList<String>();

    private View rootview;
    private View viewBatch;
    private RelativeLayout previous, next;
    private TextView title, tv_batch;
    private GridView gridview;
    private ListView listBatch;
    private BatchListAdapter batchListAdapter;
    /**
     * Zero means no batch has been picked, and getAttandance then leaves out the BatchNo
     * parameter.
     */
    private int batchNo;

    private PopupWindow popupwindow_obj;
    ArrayList<BatchName> batchList = new ArrayList<BatchName>();
    /**
     * Index of the batch row last picked in the popup list; it is checked again each time the
     * batch list is rebuilt.
     */
    private int selectedBatchPosition = 0;

    /**
     * Set by the response handler just before it invalidates the options menu.
     */
    private boolean hasBatch = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e(TAG, "MyAttendanceFragment==========> onCreateView");
        rootview = inflater.inflate(R.layout.fragment_my_attendance, container,
                false);
        pDialog = new ProgressDialog(getActivity());

        // Forces the default locale, so formats built later without an explicit locale ("dd MMM
        // yyyy", "MMM") give English month abbreviations. The tap handler compares these with the
        // loaded date strings.
        Locale.setDefault(Locale.US);
        selectedBatchPosition = 0;
        rLayout = (LinearLayout) rootview.findViewById(R.id.text);
        title = (TextView) rootview.findViewById(R.id.title);

        previous = (RelativeLayout) rootview.findViewById(R.id.previous);
        next = (RelativeLayout) rootview.findViewById(R.id.next);

        gridview = (GridView) rootview.findViewById(R.id.gridview);

        mChart = (PieChart) rootview.findViewById(R.id.chart);

        month = (GregorianCalendar) GregorianCalendar.getInstance();
        // A separate copy, so changes to `itemmonth` do not move the displayed month.
        itemmonth = (GregorianCalendar) month.clone();

        // Shows the full month name followed by the four-digit year.
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        items = new ArrayList<String>();
        adapter = new CalendarAdapter_Mystaff(getActivity(), month);

        mChart.setUsePercentValues(false);
        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(35f);
        // The translucent ring reaches 6 units past the 35 hole radius, which gives a thin border
        // around the hole.
        mChart.setTransparentCircleRadius(35f + 6f);

        mChart.setDrawCenterText(true);

        // Left blank here; getAttandance fills it with the month abbreviation and year of each
        // request.
        mChart.setCenterText("");
        mChart.setCenterTextColor(Color.BLACK);
        mChart.setCenterTextSize(10f);

        mChart.setRotationAngle(0);
        // disable rotation of the chart by touch
        mChart.setRotationEnabled(false);

        mChart.setHighlightPerTapEnabled(true);

        mChart.animateY(1400);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // The runnable posted here runs after onCreateView returns, while the lists are still
        // empty. The request below fills them, and its handler redraws the grid.
        gridview.setAdapter(adapter);
        handler = new Handler();
        Log.e(TAG, "refreshCalendar(1)");
        handler.post(calendarUpdater);
        getAttandance(month.get(GregorianCalendar.MONTH), month.get(GregorianCalendar.YEAR));


        tv_batch = (TextView) rootview.findViewById(R.id.tv_batch);

        // The label stays hidden; batches are chosen through the action_batch menu item, and the
        // response handler also keeps this view GONE.
        tv_batch.setVisibility(View.GONE);

        tv_batch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupwindow_obj = popupDisplay();

                // if device is pre-kitkat
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    // find the actual position of tv
                    int[] location = new int[2];
                    // find the coordinates of the view
                    tv_batch.getLocationInWindow(location);

                    // show the popup below the tv_batch
                    popupwindow_obj.showAtLocation(getView(), Gravity.NO_GRAVITY, 0,
                            location[1] + tv_batch.getHeight());
                } else {
                    // show below the tab
                    popupwindow_obj.showAsDropDown(tv_batch, -40, -100, Gravity.TOP);
                }
            }
        });


        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The month is changed and its request sent first; refreshCalendar then redraws
                // right away with the old lists until the response arrives.
                setPreviousMonth();
                refreshCalendar();

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();

            }
        });

        // Puts in the hint shown until a day is tapped; refreshCalendar restores the same hint
        // after each redraw.
        if (rLayout.getChildCount() > 0)
            rLayout.removeAllViews();
        TextView tv = new TextView(getActivity());
        tv.setPadding(10, 30, 10, 30);

        tv.setGravity(Gravity.CENTER);
        tv.setText("Tap on Date to View Attendance Detail");
        tv.setTextColor(Color.WHITE);
        rLayout.addView(tv);
        gridview.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            // A right swipe goes back one month and a left swipe goes forward, the same as the
            // previous and next buttons.
            public void onSwipeRight() {
                setPreviousMonth();
                refreshCalendar();
            }

            public void onSwipeLeft() {
                setNextMonth();
                refreshCalendar();
            }

        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                if (rLayout.getChildCount() > 0)
                    rLayout.removeAllViews();

                // New lists for each tap; `desc` collects "status~~~note" strings for the tapped
                // day.
                desc = new ArrayList<String>();

                date = new ArrayList<String>();
                ((CalendarAdapter_Mystaff) parent.getAdapter()).setSelected(view);
                Log.e(TAG, "CalendarAdapter_Mystaff 1");

                // The adapter's static day list holds each cell as a yyyy-MM-dd string, so after
                // splitting on "-" index 2 is the day.
                String selectedGridDate = CalendarAdapter_Mystaff.dayString
                        .get(position);
                String[] separatedTime = selectedGridDate.split("-");

                // take the day part of the date and strip leading zeros
                String gridvalue = separatedTime[2].replaceFirst("^0*", "");
                // For example, "07" becomes "7" and then 7.
                int gridvalueint = Integer.parseInt(gridvalue);

                // a day from the neighbouring month was tapped
                if (gridvalueint > 10 && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar();

                } else if (gridvalueint < 7 && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                }

                Log.e("selectedGridDate---->", selectedGridDate);
                ((CalendarAdapter_Mystaff) parent.getAdapter())
                        .setSelected(view);

                // Converts the cell's yyyy-MM-dd string to dd MMM yyyy so it can be compared with
                // the loaded attendance dates. If parsing fails, reportDate stays empty.
                final SimpleDateFormat sdf12 = new SimpleDateFormat(
                        "yyyy-MM-dd");
                String reportDate = "";

                try {
                    Date cselectedDate = sdf12.parse(selectedGridDate);
                    SimpleDateFormat sdf2 = new SimpleDateFormat(
                            "dd MMM yyyy");
                    reportDate = sdf2.format(cselectedDate);
                    Log.e("reportDate==========> ", reportDate
                            + "  Sam Poe");

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Every loaded date equal to the tapped day adds one line, joining the FullMark
                // and AttendanceNote of the model at the same index.
                for (int i = 0; i < attandanceDateStr.size(); i++) {

                    if (attandanceDateStr.get(i).equals(reportDate)) {
                        desc.add(attandanceDetailsModelList_my_staff.get(i).FullMark + "~~~" +
                                attandanceDetailsModelList_my_staff.get(i).AttendanceNote);
                    }

                }
                // No matching entry gives a single "No Attendance or Event" line in place of the
                // hint.
                if (desc.size() == 0) {
                    TextView tv = new TextView(getActivity());
                    tv.setPadding(10, 30, 10, 30);
                    tv.setGravity(Gravity.CENTER);
                    tv.setText("No Attendance or Event");
                    tv.setTextColor(Color.WHITE);
                    rLayout.addView(tv);

                } else {
                    for (int i = 0; i < desc.size(); i++) {
                        TextView rowTextView = new TextView(getActivity());

                        rowTextView.setPadding(10, 30, 10, 30);
                        rowTextView.setGravity(Gravity.CENTER);

                        rowTextView.setTextColor(Color.WHITE);

                        // The -1 limit keeps a trailing empty note, so "Present~~~" splits into
                        // "Present" and "" and mdesc[1] exists.
                        String[] mdesc = desc.get(i).split("~~~", -1);

                        String status = mdesc[0];
                        String notes = mdesc[1];


                        // Present, LateEntry, EarlyExit, Absent and Leave are shown as
                        // "Attendance:" with the note. Any other non-blank status is shown as an
                        // "Event:" line.
                        if (status.equals("Present") || status.equals("Absent") || status.equals("Leave") || status.equals("LateEntry") || status.equals("EarlyExit")) {
                            if (status.equals("Present") || status.equals("LateEntry") || status.equals("EarlyExit"))
                                rowTextView.setText("Attendance: " + notes);
                            else if (status.equals("Absent")) {
                                rowTextView.setText("Attendance: " + notes);
                            } else if (status.equals("Leave")) {
                                rowTextView.setText("Attendance: " + notes);
                            } else if (status.equals("Holiday")) {
                                rowTextView.setText("Holiday: " + notes);
                            }
                        } else {


                            if (CU.isNullOrEmpty(status.trim())) {
                                if (desc.size() == 0) {
                                    rowTextView
                                            .setText("No Attendance or Event");
                                }
                            } else
                                rowTextView.setText("Event: " + notes
                                );


                        }

                        rLayout.addView(rowTextView);
                    }
                }
                // Cleared after use; the next tap builds a new list.
                desc = null;
            }
        });
        // The batch list view is inflated once and reused as the content of each popup that
        // popupDisplay creates.
        viewBatch = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_batch, null);
        listBatch = (ListView) viewBatch.findViewById(R.id.lstBatch);
        listBatch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Picking a different batch stores it, relabels and reloads the displayed month.
                // Tapping the current batch only closes the popup.
                if (selectedBatchPosition != position) {
                    view.setSelected(true);
                    selectedBatchPosition = position;
                    batchNo = batchList.get(position).BatchNo;
                    tv_batch.setText("Batch - " + batchNo);
                    getAttandance(month.get(GregorianCalendar.MONTH), month.get(GregorianCalendar.YEAR));
                }
                if (popupwindow_obj != null)
                    popupwindow_obj.dismiss();
            }
        });
        return rootview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        // Needed so this fragment's onOptionsItemSelected gets the action_batch item.
        setHasOptionsMenu(true);
        getActivity().invalidateOptionsMenu();

    }

    @Override
    public void onAttach(Context context) {
        Log.e(TAG, "onAttach");
        super.onAttach(context);
        Log.d(TAG, "onAttach");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e(TAG, "onOptionsItemSelected");
        switch (item.getItemId()) {
            case R.id.action_batch:
                // The popup is anchored under the toolbar view of the batch item, shifted 40 px
                // left and 18 px down.
                View menuItemView = getActivity().findViewById(R.id.action_batch);
                popupwindow_obj = popupDisplay();
                popupwindow_obj.showAsDropDown(menuItemView, -40, 18);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Each call returns a new focusable, 600 px wide, white popup that wraps its height around the
     * shared batch list view; callers decide where to show it.
     */
    public PopupWindow popupDisplay() {

        final PopupWindow popupWindow = new PopupWindow(getActivity());
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setFocusable(true);
        popupWindow.setWidth(600);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(viewBatch);

        return popupWindow;
    }


    /**
     * The date is set to day 1 so that moving from, say, the 31st into a 30-day month cannot roll
     * over into the month after. From the last month (index 11) the calendar wraps to month 0 of
     * the next year; otherwise the month index goes up by one. The request for the new month is
     * sent before the caller redraws.
     */
    protected void setNextMonth() {
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1),
                    month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(month.get(GregorianCalendar.YEAR),
                    month.get(GregorianCalendar.MONTH) + 1, 1);
        }
        Log.d(TAG, "current month after next-" + month.get(GregorianCalendar.MONTH));
        getAttandance(month.get(GregorianCalendar.MONTH), month.get(GregorianCalendar.YEAR));
    }

    /**
     * Mirrors setNextMonth: from month 0 it wraps to month 11 of the previous year, always on day
     * 1, and then requests the new month's attendance.
     */
    protected void setPreviousMonth() {
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1),
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(month.get(GregorianCalendar.YEAR),
                    month.get(GregorianCalendar.MONTH) - 1, 1);
        }
        Log.d(TAG, "current month after previous-" + month.get(GregorianCalendar.MONTH));
        getAttandance(month.get(GregorianCalendar.MONTH), month.get(GregorianCalendar.YEAR));

    }

    /**
     * Clears the detail area and shows the hint, recomputes the adapter's days for `month`, then
     * posts calendarUpdater to push the current lists.
     */
    public void refreshCalendar() {
        Log.e(TAG, "refreshCalendar(2)");
        if (rLayout.getChildCount() > 0)
            rLayout.removeAllViews();
        TextView tv;
        // If the TextView cannot be built, for instance once the fragment has no activity, the
        // refresh stops before it touches the adapter or the title.
        try {
            tv = new TextView(getActivity());
        } catch (Exception e) {
            return;
        }
        tv.setPadding(10, 30, 10, 30);
        tv.setGravity(Gravity.CENTER);
        tv.setText("Tap on Date to View Attendance Detail");
        tv.setTextColor(Color.WHITE);
        rLayout.addView(tv);
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        // Posting rather than calling directly lets the list push run after the current message,
        // once the adapter has rebuilt its days.
        handler.post(calendarUpdater); // refresh the calendar items
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    /**
     * Copies every loaded attendance date into `items`, then gives the adapter that list and the
     * full model list, so the grid can mark days that have attendance.
     */
    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {
            Log.e(TAG, "run()");
            items.clear();
            DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            for (int i = 0; i < attandanceDateStr.size(); i++) {
                dateFormatter.format(itemmonth.getTime());
                itemmonth.add(GregorianCalendar.DATE, 1);
                items.add(attandanceDateStr.get(i));
            }
            Log.e(TAG, "RefreshCalender==>Data Size=> " + attandanceDetailsModelList_my_staff.size());
            adapter.setItems(items);
            adapter.addAll(attandanceDetailsModelList_my_staff);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Builds the month's first and last day and requests that range. Calendar fields are resolved
     * only on getTime, so setting day 1 last gives the 1st even when today is the 31st. Adding one
     * month and then subtracting one day gives the last day, for example day 28 for month index 1
     * in a non-leap year.
     */
    private void getAttandance(int month, int year) {
        Log.d(TAG, "CURRENT MONTH-" + month + " YEAR-" + year);
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, 1);

        // first day of this month
        Date startDate = cal.getTime();
        String monthName = new SimpleDateFormat("MMM").format(cal.getTime());
        mChart.setCenterText(monthName + " " + year);
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DATE, -1);

        // last day of this month
        Date endDate = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Log.e(TAG, "Start Date==>" + sdf.format(startDate));
        Log.e(TAG, "End Date==>" + sdf.format(endDate));


        RequestParams params = new RequestParams();
        // The person id, username and password are read from stored user defaults; the dates are
        // sent as dd/MM/yyyy.
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("FromDate", sdf.format(startDate));
        params.put("ToDate", sdf.format(endDate));
        if (batchNo != 0)
            params.put("BatchNo", batchNo);
        AsyncHttpClient client = new AsyncHttpClient();
        // The request times out after 21000 ms, and any failure goes to onFailure.
        client.setTimeout(21000);
        client.get(Urls.getBaseURL(getActivity()) + "?api=121&", params,
                new GetAttandanceResponseHandler());
        Log.e("url~~~~~~~~~~~~~~~> ", Urls.getBaseURL(getActivity()) + "?api=121&");
    }

    private class GetAttandanceResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            // called before request is started
            super.onStart();
            // Shows a blocking, non-cancelable progress dialog until onFinish dismisses it.
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            // Drops the response if the fragment is no longer attached, since the code below needs
            // the activity and views.
            if (!isAdded())
                return;
            Log.e(TAG, "Staff_Att_On Success-->");
            // Stores the raw response text under "attendance_string" before parsing it.
            Utils.saveToUserDefaults(getActivity(), "attendance_string", new String(responseBody));
            Log.e(TAG, "Staff_Att_RESPONSE--->" + new String(responseBody));
            data = new Gson().fromJson(new String(responseBody), Data.class);
            // A null parse or an empty details list clears both lists, hides the chart and redraws
            // an empty grid.
            if (data == null || data.staffattandanceDetails.size() == 0) {
                Log.e(TAG, "Staff Attandance Details == 0");
                attandanceDetailsModelList_my_staff.clear();
                attandanceDateStr.clear();
                if(isAdded())
                mChart.setVisibility(View.GONE);
                refreshCalendar();
                return;
            }
            attandanceDetailsModelList_my_staff.clear();
            attandanceDateStr.clear();

            // Only a Success value equal to "Successfull", ignoring case, fills the lists. Any
            // other value leaves them cleared with no redraw.
            if (data.Success.equalsIgnoreCase("Successfull")) {
                // Only the first details element is checked for entries, and the chart is drawn
                // only when its TotalDay is positive.
                if (data.staffattandanceDetails.size() > 0 && data.staffattandanceDetails.get(0).attandanceDetailsModel.size() > 0) {
                    Log.e(TAG, "TOTAL LEAVE" + data.staffattandanceDetails.get(0).TotalLeave);

                    if (data.staffattandanceDetails.get(0).TotalDay > 0) {
                        if(isAdded()) {
                            addData(data);

                            mChart.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if(isAdded())
                        mChart.setVisibility(View.GONE);
                    }

                    // Flattens the models of every details element into one list; a date is added
                    // only when ActualDate is non-null.
                    for (int i = 0; i < data.staffattandanceDetails.size(); i++) {
                        for (int j = 0; j < data.staffattandanceDetails.get(i).attandanceDetailsModel.size(); j++) {

                            attandanceDetailsModelList_my_staff.add(data.staffattandanceDetails.get(i).attandanceDetailsModel.get(j));

                            if (data.staffattandanceDetails.get(i).attandanceDetailsModel.get(j).ActualDate != null) {
                                Log.e(TAG, "Date===>" + data.staffattandanceDetails.get(i).attandanceDetailsModel.get(j).ActualDate);
                                attandanceDateStr.add(data.staffattandanceDetails.get(i).attandanceDetailsModel.get(j).ActualDate);
                            }

                        }
                    }
                    refreshCalendar();
                } else {
                    refreshCalendar();
                    mChart.setVisibility(View.GONE);
                }
                // The batch list always comes from the first details element. More than one batch
                // fills the popup list and checks the stored position; one or none marks the page
                // as having no batches.
                batchList = data.staffattandanceDetails.get(0).lstBatchDetails;
                if (data.staffattandanceDetails.get(0).lstBatchDetails.size() > 1) {
                    hasBatch = true;
                    getActivity().invalidateOptionsMenu();
                    // When no batch has been picked, the label shows the first batch's number.
                    if (batchNo == 0)
                        tv_batch.setText("Batch - " + batchList.get(0).BatchNo);
                    tv_batch.setVisibility(View.GONE);
                    batchListAdapter = new BatchListAdapter(getActivity(), data.staffattandanceDetails.get(0).lstBatchDetails);
                    listBatch.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    listBatch.setAdapter(batchListAdapter);
                    listBatch.setItemChecked(selectedBatchPosition, true);
                } else {
                    hasBatch = false;
                    getActivity().invalidateOptionsMenu();
                    tv_batch.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Clears both lists and hides the chart; the grid keeps what it last drew until the next
         * refresh.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            Log.e(TAG, "Request Fail");
            // Wrapped in try because the fragment may have lost its activity by the time the
            // callback runs.
            try {
                Toast.makeText(getActivity(), "Unable to Connect Server", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
            try {
                attandanceDetailsModelList_my_staff.clear();
                attandanceDateStr.clear();
                if(isAdded())
                mChart.setVisibility(View.GONE);
            } catch (Exception e) {

            }

        }

        /**
         * Runs after success or failure, so the progress dialog is dismissed either way; the try
         * keeps a dialog whose window is already gone from throwing.
         */
        @Override
        public void onFinish() {
            // called when the request has completed, whether it succeeded or failed
            super.onFinish();
            try {
                pDialog.dismiss();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Converts MM/dd/yyyy to yyyy-MM-dd, for example "03/05/..." to "...-03-05", and returns null
     * when the input does not parse.
     */
    public String parseDate(String inputDate) {
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        String date = null;
        try {
            date = formatter1.format(fmt.parse(inputDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Builds the pie from the first details element's totals. Present and Absent are always slices
     * 0 and 1, with negative values shown as 0. Holiday, then Leave, are added only when positive,
     * and `count` holds the next x index. For example, Present 18, Absent 2, Holiday 0 and Leave 3
     * give labels Present, Absent and Leave, with Leave at index 2.
     */
    private void addData(Data bTownData) {
        int k = 0;
        int totalPresent = bTownData.staffattandanceDetails.get(k).TotalPresent;
        int TotalAbsent = bTownData.staffattandanceDetails.get(k).TotalAbsent;

        int TotalHoliday = bTownData.staffattandanceDetails.get(k).TotalHoliday;
        int TotalLeave = bTownData.staffattandanceDetails.get(k).TotalLeave;

        int count = 2;
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        yVals1.add(new Entry(totalPresent > 0 ? totalPresent : 0, 0));
        yVals1.add(new Entry(TotalAbsent > 0 ? TotalAbsent : 0, 1));
        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("Present");
        xVals.add("Absent");
        if (TotalHoliday > 0) {

            yVals1.add(new Entry(TotalHoliday > 0 ? TotalHoliday : 0, count));
            count += 1;
            xVals.add("Holiday");
            if (TotalLeave > 0) {
                yVals1.add(new Entry(TotalLeave > 0 ? TotalLeave : 0, count));
                count += 1;
                xVals.add("Leave");
            }
        } else if (TotalLeave > 0) {
            yVals1.add(new Entry(TotalLeave > 0 ? TotalLeave : 0, count));
            count += 1;
            xVals.add("Leave");
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(4f);
        dataSet.setSelectionShift(6f);
        // The template palettes are joined in order, so slices take colors from the start of this
        // list: the first slices use the VORDIPLOM colors.
        ArrayList<Integer> colors = new ArrayList<Integer>();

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
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();

    }
}
