/*
 * Shows a month calendar grid with attendance markers, a detail panel for the tapped day and a pie
 * chart of the month's totals, all filled from one HTTP request per month. getAttandance sends the
 * first-to-last-day range of the month, and GetAttandanceResponseHandler parses the JSON, refills
 * the two lists attandanceDetailsModelList and attandanceDateStr, draws the chart through addData
 * and calls refreshCalendar, which posts calendarUpdater to hand those lists to CalendarAdapter.
 * Buttons, swipes and taps on edge cells all move the shared month calendar, start a request for
 * the new month and redraw at once, so the grid is drawn again when the response arrives. A batch
 * chosen from a popup list sets batchNo, which every later request sends.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.raldevia.adapter.CalendarAdapter;
import com.raldevia.model.AttandanceDetailsModel;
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
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Fragment Class to display Attendance Graph and Calender
 */
public class CalendarFragment extends Fragment {

	private String TAG = "CalendarFragment";
	//Class variable declaration for Month, ArrayList for Items, Adapter
	public GregorianCalendar month, itemmonth;// calendar instances.
	public CalendarAdapter adapter;// adapter instance
	public Handler handler;// for grabbing some event values for showing the dot
	// marker.
	public ArrayList<String> items; // container to store calendar items
	// which needs showing the event marker
	ArrayList<String> desc;
	ArrayList<String> date;
	/**
	 * Runs through handler.post, so the adapter update happens on the main thread after the
	 * current event finishes; items is cleared first so markers from the previous month don't
	 * remain.
	 */
	public Runnable calendarUpdater = new Runnable() {
		@Override
		public void run() {
			items.clear();
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			// Copies each yyyy-MM-dd string in order; itemmonth is moved forward one day per entry
			// but the formatted value is not kept.
			for (int i = 0; i < attandanceDateStr.size(); i++) {
				df.format(itemmonth.getTime());
				itemmonth.add(Calendar.DATE, 1);
				items.add(attandanceDateStr.get(i));
			}
			Log.e(TAG, "RefreshCalender==>Data Size=> "+ attandanceDetailsModelList.size());
			adapter.setItems(items);
			adapter.addAll(attandanceDetailsModelList);
			adapter.notifyDataSetChanged();
		}
	};
	private View rootview;
	private GridView gridview;
	private TextView title;
	private RelativeLayout previous;
	private RelativeLayout next;
	LinearLayout rLayout;
	private PopupWindow popupwindow_obj;
	private TextView tv_batch;
	private ListView listBatch;
	private View viewBatch;
	ProgressDialog pDialog;
	private PieChart mChart;
	Data data;
	/**
	 * Every detail model from the last successful response, flattened across all attandanceDetails
	 * groups; the item click handler reads it at the same index as attandanceDateStr, so the two
	 * lists must stay index-aligned.
	 */
	ArrayList<AttandanceDetailsModel> attandanceDetailsModelList=new ArrayList<>();
	/**
	 * Dates of those models converted by parseDate to yyyy-MM-dd, the form used by
	 * CalendarAdapter.dayString so taps can be matched by string equality.
	 */
	ArrayList<String> attandanceDateStr=new ArrayList<>();
	ArrayList<BatchName> batchList = new ArrayList<>();
	private BatchListAdapter batchListAdapter;
	/**
	 * Index of the checked row in the batch popup; it starts at 0, so tapping the first batch
	 * before any other does nothing but close the popup.
	 */
	private int selectedBatchPosition = 0;
	/**
	 * Set by the response when more than one batch is returned; onCreateOptionsMenu uses it to
	 * show or hide the batch menu items.
	 */
	private boolean hasBatch = false;
	/**
	 * Zero means no BatchNo parameter is sent; it becomes non-zero only after a batch row is
	 * tapped.
	 */
	private int batchNo;

	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		rootview = inflater.inflate(R.layout.fragment_calendar, container, false);
		// Changes the process-wide default, so SimpleDateFormat instances built without a locale,
		// as in getAttandance and parseDate, use US symbols.
		Locale.setDefault(Locale.US);
		selectedBatchPosition = 0;
		pDialog= new ProgressDialog(getActivity());

		rLayout = (LinearLayout) rootview.findViewById(R.id.text);
		title = (TextView) rootview.findViewById(R.id.title);
		previous = (RelativeLayout) rootview.findViewById(R.id.previous);
		next = (RelativeLayout) rootview.findViewById(R.id.next);
		gridview = (GridView) rootview.findViewById(R.id.gridview);
		mChart = (PieChart) rootview.findViewById(R.id.chart);

		month = (GregorianCalendar) GregorianCalendar.getInstance();
		// Separate copy, so moving itemmonth in calendarUpdater does not change the displayed
		// month.
		itemmonth = (GregorianCalendar) month.clone();
		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

		items = new ArrayList<>();
		adapter = new CalendarAdapter(getActivity(), month);


		// Slices show raw day counts rather than percentages.
		mChart.setUsePercentValues(false);
		mChart.setDescription("");
		mChart.setExtraOffsets(5, 10, 5, 5);
		mChart.setDragDecelerationFrictionCoef(0.95f);
		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColor(Color.WHITE);
		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(110);

		// Hole and translucent ring radii are percentages of the pie radius, so the ring shows as
		// a 6 percent band around the hole.
		mChart.setHoleRadius(35f);
		mChart.setTransparentCircleRadius(41f);

		mChart.setDrawCenterText(true);

		mChart.setCenterText("");
		mChart.setCenterTextColor(Color.BLACK);
		mChart.setCenterTextSize(10f);

		mChart.setRotationAngle(0);
		// disable rotation of the chart by touch
		mChart.setRotationEnabled(false);
		mChart.setHighlightPerTapEnabled(true);

		// Slices grow in over 1400 ms.
		mChart.animateY(1400);

		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(0);
		l.setYOffset(0f);

		gridview.setAdapter(adapter);
		handler = new Handler();
		// This first pass fills the grid with empty lists; markers appear once the request below
		// returns and calls refreshCalendar.
		handler.post(calendarUpdater); // generate calendar items
		// Calendar.MONTH is zero-based (January is 0), and getAttandance sets the same field, so
		// no conversion is needed.
		getAttandance(month.get(Calendar.MONTH),  month.get(Calendar.YEAR));

		tv_batch = (TextView) rootview.findViewById(R.id.tv_batch);
		// The response handler also sets this label GONE in both branches, so the batch popup is
		// reached through the options menu item.
		tv_batch.setVisibility(View.GONE);
		tv_batch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindow_obj = popupDisplay();
				popupwindow_obj.showAsDropDown(tv_batch, -40, -100, Gravity.TOP);

			}
		});

		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setPreviousMonth already starts the request; this call redraws right away with
				// the old lists, and the response redraws again with the new data.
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

		if (rLayout.getChildCount() > 0) {
			rLayout.removeAllViews();
		}
		// TextView to display tap on Date to view attendance detail
		TextView dateTitle = new TextView(getActivity());
		dateTitle.setPadding(10, 30, 10, 30);
		dateTitle.setGravity(Gravity.CENTER);
		dateTitle.setText("Tap on Date to View Attendance Detail");
		dateTitle.setTextColor(Color.WHITE);
		rLayout.addView(dateTitle);


			// Swipe left goes forward a month and swipe right goes back, the same pairs the
			// buttons use.
			gridview.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
			@Override
			public void onSwipeLeft() {
				setNextMonth();
				refreshCalendar();

			}

			@Override
			public void onSwipeRight() {
				setPreviousMonth();
				refreshCalendar();
			}
		});
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
				// Show the attendance details of the tapped date
				if (rLayout.getChildCount() > 0) {
					rLayout.removeAllViews();

				}
				desc = new ArrayList<>();
				date = new ArrayList<>();
				((CalendarAdapter) parent.getAdapter()).setSelected(v);
				// Each cell's string is in yyyy-MM-dd form, the same form parseDate produces, so
				// it can be compared directly with attandanceDateStr.
				String selectedGridDate = CalendarAdapter.dayString
						.get(position);
				String[] separatedTime = selectedGridDate.split("-");
				// taking last part of date. ie; 2 from 2016-08-02
				String gridvalue = separatedTime[2].replaceFirst("^0*", "");
				// checking whether the day is in current month or not.
				int gridValInt = Integer.parseInt(gridvalue);
				// The grid starts with trailing days of the previous month and ends with leading
				// days of the next, so a day above 10 in the first 8 cells (e.g. 30 at position 2)
				// belongs to the previous month and a day below 7 after position 28 (e.g. 3 at
				// position 33) to the next; either case moves the calendar there.
				if ((gridValInt > 10) && (position < 8)) {
					setPreviousMonth();
					refreshCalendar();
				} else if ((gridValInt < 7) && (position > 28)) {
					setNextMonth();
					refreshCalendar();
				}
				((CalendarAdapter) parent.getAdapter()).setSelected(v);

				// A date can have several records, and each matching FullMark becomes its own row
				// in the detail panel.
				for (int i = 0; i < attandanceDateStr.size(); i++) {
					if (attandanceDateStr.get(i).equals(selectedGridDate)) {
						desc.add(attandanceDetailsModelList.get(i).FullMark);
						Log.e(TAG, "FULLMARK" + attandanceDetailsModelList.get(i).FullMark);
					}
				}
				// No record for that date gives a single placeholder row.
				if (desc.size() == 0) {
					TextView rowTextView = new TextView(getActivity());
					rowTextView.setPadding(10, 30, 10, 30);
					rowTextView.setGravity(Gravity.CENTER);
					rowTextView.setText("No Attendance or Event");
					rowTextView.setTextColor(Color.WHITE);
					rLayout.addView(rowTextView);
				} else {
					for (int i = 0; i < desc.size(); i++) {
						TextView rowTextView = new TextView(getActivity());
						rowTextView.setPadding(10, 30, 10, 30);
						rowTextView.setGravity(Gravity.CENTER);
						// These five values are attendance states and get an "Attendance: "
						// prefix; any other non-blank value is shown as an event.
						if (desc.get(i).equals("Present")
								|| desc.get(i).equals("Absent")
								|| desc.get(i).equals("Leave")
								|| desc.get(i).equals("LateEntry")
								|| desc.get(i).equals("EarlyExit")) {
							rowTextView.setText("Attendance: " + desc.get(i));
							if (desc.get(i).equals("Present") || (desc.get(i).equals("LateEntry")
									|| desc.get(i).equals("EarlyExit"))) {
								rowTextView.setTextColor(Color.WHITE);
							} else if (desc.get(i).equals("Absent")) {
								rowTextView.setTextColor(Color.WHITE);
							} else if (desc.get(i).equals("Leave")) {
								rowTextView.setTextColor(Color.WHITE);
							}

						} else if(CU.isNullOrEmpty(desc.get(i).trim())) {
							if(desc.size() == 0) {
								rowTextView.setText("No Attendance or Event");
								rowTextView.setTextColor(Color.WHITE);
							}
						} else {
							rowTextView.setText("Event: " + desc.get(i));
							rowTextView.setTextColor(Color.WHITE);
						}

						rLayout.addView(rowTextView);

					}
				}

				desc = null;

			}

		});

        // Inflated once and reused as the content of every popup popupDisplay creates, so the list
        // and its adapter keep their state between openings.
        viewBatch = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_batch, null);
        listBatch = (ListView) viewBatch.findViewById(R.id.lstBatch);
        listBatch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
                // Tapping a new row stores its batch number and fetches the current month again
                // with BatchNo; the popup is closed either way.
                if(selectedBatchPosition !=position) {
                    v.setSelected(true);
                    selectedBatchPosition = position;
                    batchNo = batchList.get(position).BatchNo;
                    tv_batch.setText("Batch - "+ batchNo);
                    getAttandance(month.get(Calendar.MONTH),  month.get(Calendar.YEAR));
                }
                if(popupwindow_obj != null)
                    popupwindow_obj.dismiss();
            }
        });
		return rootview;
	}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called; invalidateOptionsMenu makes the menu be
        // built again.
        setHasOptionsMenu(true);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    super.onCreateOptionsMenu(menu,inflater);
	    inflater.inflate(R.menu.menu_batch, menu);
	    // menu_batch items are shown only when the last response returned more than one batch; the
	    // handler invalidates the menu after changing hasBatch so this runs again.
	    if(!hasBatch) {
	        for(int i=0; i< menu.size(); i++) {
	            menu.getItem(i).setVisible(false);
            }
        } else {
	        for(int i=0; i< menu.size(); i++) {
	            menu.getItem(i).setVisible(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_batch) {
            // The popup is anchored to the menu item's view, found in the activity's view tree.
            View menuItemView = getActivity().findViewById(R.id.action_batch);
            popupwindow_obj = popupDisplay();
            popupwindow_obj.showAsDropDown(menuItemView, -40, 18);
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

	/** Method to create the popup window holding the batch list  **/
	public PopupWindow popupDisplay() {

		// A new window is built on each call but always shows the same viewBatch; being focusable
		// with a background lets a tap outside close it. Width is 600 pixels.
		PopupWindow popupWindow = new PopupWindow(getActivity());
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setFocusable(true);
		popupWindow.setWidth(600);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(viewBatch);

		return popupWindow;
	}

	/**
	 * In the last month (getActualMaximum gives 11) it wraps to month 0 of the next year; setting
	 * day 1 keeps a long month from overflowing, e.g. moving on from the 31st of January lands on
	 * February 1 rather than in March.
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
		Log.d(TAG, "current month after next-" + month.get(Calendar.MONTH));
		getAttandance(month.get(Calendar.MONTH),  month.get(Calendar.YEAR));

	}

	/**
	 * In month 0 it wraps to month 11 of the previous year; day 1 avoids overflow as in
	 * setNextMonth.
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
		Log.d(TAG, "current month after previous-" + month.get(Calendar.MONTH));
		getAttandance(month.get(Calendar.MONTH),  month.get(Calendar.YEAR));
	}

	/**
	 * Called from the async response too, so the hint row is added only while the fragment is
	 * attached and getActivity is non-null.
	 */
	public void refreshCalendar() {
		if (rLayout.getChildCount() > 0) {
			rLayout.removeAllViews();

		}
		if(isAdded()) {
			TextView dateTitle = new TextView(getActivity());
			dateTitle.setPadding(10, 30, 10, 30);
			dateTitle.setGravity(Gravity.CENTER);
			dateTitle.setText("Tap on Date to View Attendance Detail");
			dateTitle.setTextColor(Color.WHITE);
			rLayout.addView(dateTitle);
		}

		// refreshDays rebuilds the cells for month before calendarUpdater re-applies the markers
		// on the next loop pass.
		adapter.refreshDays();
		adapter.notifyDataSetChanged();

		handler.post(calendarUpdater); // generate some calendar items

		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

	}

	  /* Calling Attandance API to fetch the Attandance Detail*/
	private void getAttandance(int tempMonth,int tempYear) {
		//Settingup start and end date by using Calender and passing it in start and end variable
		Log.d(TAG, "CURRENT MONTH-" + tempMonth +" YEAR-" + tempYear);
		// End date is first of the month plus one month minus one day, e.g. month 1 of a non-leap
		// year gives 01-02 to 28-02; only the date part is sent, so the current time of day kept
		// in the calendar does not matter.
		Calendar start = new GregorianCalendar();
		start.set(Calendar.YEAR, tempYear);
		start.set(Calendar.MONTH, tempMonth);
		start.set(Calendar.DAY_OF_MONTH, 1);
		java.util.Date modelStartDate = start.getTime();

		start.add(Calendar.MONTH, 1);
		start.add(Calendar.DAY_OF_MONTH, -1);
		java.util.Date modelEndDate = start.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

		Log.e(TAG, "Start Date==>"+ dateFormat.format(modelStartDate));
		Log.e(TAG, "End Date==>"+ dateFormat.format(modelEndDate));

		RequestParams params = new RequestParams();
		params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
		params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
		params.put("FromDate", dateFormat.format(modelStartDate));
		params.put("ToDate", dateFormat.format(modelEndDate));
		//Batch number for multibatch user
		if(batchNo!=0) {
			params.put("BatchNo", batchNo);
		}
		params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
		AsyncHttpClient client = new AsyncHttpClient();
		// Timeout of 21000 ms; callbacks arrive on the main thread because the handler is created
		// there.
		client.setTimeout(21000);
		client.get(Urls.getBaseURL(getActivity()) +"?api=111", params, new GetAttandanceResponseHandler());
	}

	/*Async ResponseHandler for Getting Attandance List*/
	private class GetAttandanceResponseHandler extends AsyncHttpResponseHandler {


		@Override
		public void onStart() {
			super.onStart();
			// The dialog cannot be cancelled, so it blocks the screen until onSuccess or onFinish
			// dismisses it.
			pDialog.setMessage("Please Wait...");
			pDialog.show();
			pDialog.setCancelable(false);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
							  byte[] responseBody) {

			try {
				// Dismissing can throw if the activity is gone, so errors are ignored.
				pDialog.dismiss();
			} catch (Exception ignored) {

			}
			// Later steps need getActivity and the views, so the response is dropped once the
			// fragment is detached.
			if (!isAdded())
				return;
			// The raw response text is stored under "attendance_string".
			Utils.saveToUserDefaults(getActivity(), "attendance_string", new String(responseBody));
			Log.e(TAG, "Attandance RESPONSE-" + new String(responseBody));
			Gson gson = new Gson();
			data = gson.fromJson(new String(responseBody), Data.class);
			// No attendance details: the month shows no marks
			if(data == null || data.attandanceDetails.size()==0){
				attandanceDetailsModelList.clear();
				attandanceDateStr.clear();
				mChart.setVisibility(View.GONE);
				refreshCalendar();
				return ;
			}
			// Both lists are emptied before refilling so the previous month's marks are not mixed
			// in.
			attandanceDetailsModelList.clear();
			attandanceDateStr.clear();
			// Only a Success value equal to "Successfull", ignoring case, leads to the lists being
			// filled.
			if (data.Success.equalsIgnoreCase("Successfull")) {

				// The first group must hold at least one record; otherwise the grid is redrawn
				// empty and the chart hidden.
				if(data.attandanceDetails.size()>0 && data.attandanceDetails.get(0).attandanceDetailsModel.size()>0) {

					Log.e(TAG, "TOTAL LEAVE" + data.attandanceDetails.get(0).TotalLeave);
					// The chart is drawn only when the first group's TotalDay is positive.
					if (data.attandanceDetails.get(0).TotalDay > 0 && isAdded()) {
						addData(data);
						mChart.setVisibility(View.VISIBLE);
					} else if (isAdded()) {

						mChart.setVisibility(View.GONE);
					}

					// Records from every group are added to the model list, but a date string is
					// added only when AttendanceDateStr is non-null.
					for (int i = 0; i < data.attandanceDetails.size(); i++) {
						for (int j = 0; j < data.attandanceDetails.get(i).attandanceDetailsModel.size(); j++) {
							attandanceDetailsModelList.add(data.attandanceDetails.get(i).attandanceDetailsModel.get(j));
							if (data.attandanceDetails.get(i).attandanceDetailsModel.get(j).AttendanceDateStr != null) {
								Log.e(TAG, "Date===>" + data.attandanceDetails.get(i).attandanceDetailsModel.get(j).AttendanceDateStr);
								Log.e(TAG, "Parse Date===>" + parseDate(data.attandanceDetails.get(i).attandanceDetailsModel.get(j).AttendanceDateStr));
								attandanceDateStr.add(parseDate(data.attandanceDetails.get(i).attandanceDetailsModel.get(j).AttendanceDateStr));
							}
						}
					}
					refreshCalendar();
				} else {
					refreshCalendar();
					mChart.setVisibility(View.GONE);
				}
				// Batches come from the first group; more than one turns on the batch menu.
				batchList = data.attandanceDetails.get(0).lstBatchDetails;
				if (data.attandanceDetails.get(0).lstBatchDetails.size() > 1) {
					hasBatch= true;
					try {
						getActivity().invalidateOptionsMenu();
					} catch (Exception ignored) {}
					// The label defaults to the first batch only while the user has not picked
					// one.
					if(batchNo == 0)
					tv_batch.setText("Batch - "+ batchList.get(0).BatchNo);
					tv_batch.setVisibility(View.GONE);
					batchListAdapter = new BatchListAdapter(getActivity(), data.attandanceDetails.get(0).lstBatchDetails);
					listBatch.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					listBatch.setAdapter(batchListAdapter);
					// The adapter was just replaced, so the previously chosen row is checked
					// again.
					listBatch.setItemChecked(selectedBatchPosition, true);
				}
				else {
					hasBatch= false;
					try {
						getActivity().invalidateOptionsMenu();
					} catch (Exception ignored) {}
					tv_batch.setVisibility(View.GONE);
				}
			}

		}


		@Override
		public void onFailure(int statusCode, Header[] headers,
							  byte[] responseBody, Throwable error) {
			// Only logs and shows a toast; the lists and grid keep their last contents, and the
			// toast is wrapped because getActivity can be null after detach.
			error.printStackTrace();
			Log.e(TAG, "Request Fail");
			try {
				Toast.makeText(getActivity(),"Unable to Connect Server", Toast.LENGTH_SHORT).show();
			} catch (Exception ignored) {

			}
		}

		@Override
		public void onFinish() {
			super.onFinish();

			try {
				// Runs after success or failure, so the progress dialog never stays open.
				pDialog.dismiss();
			} catch (Exception ignored) {}

		}
	}


	/* Method to convert a MM/dd/yyyy date into yyyy-MM-dd format*/
    public String parseDate(String inputDate) {
		// Converts, e.g., month 03 day 07 in MM/dd/yyyy to yyyy-03-07; a text that cannot be
		// parsed returns null after the stack trace is printed.
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat daf = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date date = null;
		String output = null;
		try {
			date = df.parse(inputDate);
			output = daf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return output;
	}

		/*Method to display Attandance Graph data*/
		public void addData(Data data) {

		// Totals come from the first group only.
		int totalPresent = data.attandanceDetails.get(0).TotalPresent;
		int totalAbsent = data.attandanceDetails.get(0).TotalAbsent;
		int totalHoliday = data.attandanceDetails.get(0).TotalHoliday;
		int totalLeave = data.attandanceDetails.get(0).TotalLeave;

		ArrayList<Entry> yVals1 = new ArrayList<>();

		// Present and Absent are always slices 0 and 1, with negative counts shown as 0; Holiday
		// and Leave are added only when positive and take the next free index, so Leave is 3 after
		// a Holiday slice and 2 without one.
		yVals1.add(new Entry(totalPresent>0?totalPresent:0, 0));
		yVals1.add(new Entry(totalAbsent>0?totalAbsent:0, 1));

		ArrayList<String> xVals = new ArrayList<>();

		xVals.add("Present");
		xVals.add("Absent");
		if(totalHoliday>0) {
			yVals1.add(new Entry(totalHoliday>0?totalHoliday:0, 2));
			xVals.add("Holiday");
			if(totalLeave > 0) {
				yVals1.add(new Entry(totalLeave>0?totalLeave:0, 3));
				xVals.add("Leave");
			}

		} else if(totalLeave > 0) {
			yVals1.add(new Entry(totalLeave>0?totalLeave:0, 2));
			xVals.add("Leave");
		}

		// Gap of 4 between slices; a tapped slice moves out by 6.
		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(4f);
		dataSet.setSelectionShift(6f);

		// add a lot of colors

		ArrayList<Integer> colors = new ArrayList<Integer>();

		// Palettes are joined in this order and used in slice order, so the first slices take the
		// VORDIPLOM colors.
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

		// Labels in xVals pair with entries by the x index given to each Entry.
		PieData pieData = new PieData(xVals, dataSet);
		pieData.setValueTextColor(Color.BLACK);
		pieData.setValueTextSize(9.0f);

		mChart.setData(pieData);

		// undo all highlights
		mChart.highlightValues(null);

		// Clears any highlight left from earlier data and redraws the chart.
		mChart.invalidate();
	}

}
