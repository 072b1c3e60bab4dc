/*
 * Builds a month grid of yyyy-MM-dd day strings, padded with the end of the previous month and the
 * start of the next so that it fills whole weeks, and draws each day as a calendar cell with an
 * attendance dot. The constructor moves the month to its first day, remembers the passed date as
 * the highlighted day and calls refreshDays, which fills the static dayString list that getCount,
 * getItem and getView read. Attendance records arrive through addAll, and refreshDays clears them,
 * so they must be added after any refresh. getView greys cells outside the month, highlights the
 * remembered day and looks up each cell's date in the records to choose a dot.
 */
package com.raldevia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldevia.model.AttandanceDetailsModel_MyStaff;
import com.raldevia.utils.CU;
import com.raldevia.utils.eNums;
import com.zimba.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter_Mystaff extends BaseAdapter 
{
	
	/**
	 * itemvalue is scratch space for the grid loop; curentDateString is the highlighted day as
	 * yyyy-MM-dd, compared with each cell's string.
	 */
	String itemvalue,curentDateString;
	/**
	 * Holds day 1 of the previous month once refreshDays has run; getMaxP moves it there.
	 */
	public GregorianCalendar pmonth;
	/**
	 * Cursor that refreshDays walks one day at a time from the first grid cell while it fills
	 * dayString.
	 */
	public GregorianCalendar pmonthmaxset;
	private GregorianCalendar selectedDate;
	/**
	 * firstDay is the weekday of the month's 1st (Sunday 1 to Saturday 7), which is also that
	 * cell's index plus one. maxP is the previous month's length, calMaxP is the day before the
	 * first leading cell, and mnthlength is the cell count (whole weeks times 7).
	 */
	int firstDay, maxWeeknumber, maxP, calMaxP, mnthlength;
	FrameLayout framelayout;
	DateFormat df;
  
	private ArrayList<AttandanceDetailsModel_MyStaff> data = new ArrayList<AttandanceDetailsModel_MyStaff>();
	/**
	 * A single grid shared by all instances: each constructor replaces it, so the last adapter
	 * built decides what every instance counts and draws.
	 */
	public static List<String> dayString;
	/**
	 * The cell that is currently highlighted, kept so setSelected can restore its background when
	 * another cell is chosen.
	 */
	private View previousView;
	private Context mContext;
	/**
	 * This is the caller's calendar itself, not a copy, so setting it to day 1 in the constructor
	 * changes it for the caller as well; its month drives the grid.
	 */
	private Calendar month;
	private ArrayList<String> items;
	private String TAG = "CalendarAdapter";
	
	public CalendarAdapter_Mystaff(Context context,GregorianCalendar monthCalendar) 
	{
		Log.e(TAG, "CalendarAdapter_Mystaff 1");
		CalendarAdapter_Mystaff.dayString = new ArrayList<String>();
		// The default locale is set to US so that formatters built later without a locale, such as
		// the dd MMM yyyy one in getView, produce English month names.
		Locale.setDefault(Locale.US);
		month = monthCalendar;
		// Cloned before month is moved to day 1, so the highlighted day keeps the day the caller
		// passed, e.g. 2024-03-14 rather than 2024-03-01.
		selectedDate = (GregorianCalendar) monthCalendar.clone();
		mContext = context;
		month.set(GregorianCalendar.DAY_OF_MONTH, 1);
		this.items = new ArrayList<String>();
		df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		curentDateString = df.format(selectedDate.getTime());
		refreshDays();
	}
	
	public void addAll(ArrayList<AttandanceDetailsModel_MyStaff> dataNew) 
	{
		Log.e(TAG, "Add All Call");
		Log.e(TAG, "ArrayListSiz-"+dataNew.size());
		try {
			// Replaces the records rather than appending to them, then redraws; refreshDays
			// empties this list again.
			data.clear();
			data.addAll(dataNew);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	/**
	 * Each entry for which CU.GetLength gives 1 gets a leading 0, e.g. 5 becomes 05. The change is
	 * made in the caller's list, and that list is then kept.
	 */
	public void setItems(ArrayList<String> items) 
	{
		for (int i = 0; i != items.size(); i++) 
		{
			if (CU.GetLength(items.get(i)) == 1) 
			{
				items.set(i, "0" + items.get(i));
			}
		}
		this.items = items;
	}

	public int getCount() {
		return dayString.size();
	}

	public Object getItem(int position) {
		return dayString.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.calendar_item, null);

		}
		TextView dayView = (TextView) v.findViewById(R.id.date);
		dayView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "helvetica.ttf"));
		
		// Day part of the cell's yyyy-MM-dd string with leading zeros removed: 2024-02-05 gives 5.
		String[] separatedTime = dayString.get(position).split("-");
		String gridvalue = separatedTime[2].replaceFirst("^0*","");
		int gridvalueInt=Integer.parseInt(gridvalue);
		
		// Leading cells sit before index firstDay - 1 and hold previous-month days, all above 1.
		// The month's 1st, at index firstDay - 1, fails the first test and stays black.
		if ((gridvalueInt > 1) && (position < firstDay)) {
			dayView.setTextColor(mContext.getResources().getColor(R.color.pre_month_day_color));
			dayView.setClickable(false);
			dayView.setFocusable(false);
		} else if ((Integer.parseInt(gridvalue) < 7) && position > 28) {
			dayView.setTextColor(mContext.getResources().getColor(R.color.pre_month_day_color));
			dayView.setClickable(false);
			dayView.setFocusable(false);
		} else {
			dayView.setTextColor(Color.BLACK);
		}
		// An exact string match with the constructor's date highlights this cell and makes it the
		// one setSelected clears next.
		if (dayString.get(position).equals(curentDateString)) {
			setSelected(v);
			previousView = v;
		} else {
			v.setBackgroundResource(R.drawable.list_item_background);
		}
		
		dayView.setText(gridvalue);
		// create date string for comparison
		String date = dayString.get(position);
		if (CU.GetLength(date) == 1)
		{
			date = "0" + date;
		}
		String monthStr = "" + (month.get(GregorianCalendar.MONTH) + 1);
		if (CU.GetLength(monthStr) == 1) 
		{
			monthStr = "0" + monthStr;
		}
		
		framelayout = (FrameLayout) v.findViewById(R.id.framelayoutdate);
		// A reused cell drops the dot of the day it showed before.
		framelayout.setBackgroundResource(R.drawable.circle_bg_transparent);
		
		// Each record with ActualDate set is compared with the cell date reformatted as dd MMM
		// yyyy, e.g. 2024-03-05 becomes 05 Mar 2024. A later matching record overwrites the dot
		// set by an earlier one.
		if(data.size()>0)
		{
			for(int k=0;k<data.size();k++)
			{	
				DateFormat dateFormat = null;
				if(data.get(k).ActualDate!=null)
				{
					String currentDateStr = "";
					Date currentDateValDd = null;
					try {
						dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						currentDateValDd = dateFormat.parse(date);
						if(currentDateValDd!=null){
							dateFormat = new SimpleDateFormat("dd MMM yyyy");
							currentDateStr = dateFormat.format(currentDateValDd);
						}
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					if(!currentDateStr.isEmpty())
					{
						if(currentDateStr.equals(data.get(k).ActualDate)) 
						{
							Log.e(TAG, "MatchDate========>"+currentDateStr); 
							Log.e(TAG, "AttendanceMark===>"+data.get(k).AttendanceMark);
							
							
							// Present, late entry and early exit share one dot. A mark other than
							// the five listed leaves the cell with no dot and its text colour
							// unchanged.
							if(data.get(k).AttendanceMark==eNums.eAttendance.Present.toInt() ||
									data.get(k).AttendanceMark==eNums.eAttendance.LateEntry.toInt() || 
									data.get(k).AttendanceMark==eNums.eAttendance.EarlyExit.toInt())
							{
								framelayout.setBackgroundResource(R.drawable.dot_present);
								dayView.setTextColor(mContext.getResources().getColor(R.color.white));
							}
							else if(data.get(k).AttendanceMark==eNums.eAttendance.Absent.toInt())
							{
								framelayout.setBackgroundResource(R.drawable.dot_absent);
								dayView.setTextColor(mContext.getResources().getColor(R.color.white));
							}
							else if(data.get(k).AttendanceMark==eNums.eAttendance.Leave.toInt())
							{
								framelayout.setBackgroundResource(R.drawable.dot_leave);
								dayView.setTextColor(mContext.getResources().getColor(R.color.white));
							}
							else if(data.get(k).AttendanceMark==eNums.eAttendance.Holiday.toInt())
							{
								framelayout.setBackgroundResource(R.drawable.dot_holiday);
								dayView.setTextColor(mContext.getResources().getColor(R.color.white));
							}
							else
							{
								framelayout.setBackgroundResource(R.drawable.circle_bg_transparent);
							}
						}
					}
				}
			}
		}
		else
		{
			framelayout.setBackgroundResource(R.drawable.circle_bg_transparent);
		}

		return v;
	}

	/**
	 * Restores the normal background of the last highlighted cell, then colours and records the
	 * new one, so the old highlight is cleared before the new one is drawn.
	 */
	public View setSelected(View view) 
	{
		if (previousView != null) 
		{
			previousView.setBackgroundResource(R.drawable.list_item_background);
		}
		previousView = view;
		view.setBackgroundColor(mContext.getResources().getColor(R.color.selected_date_bg));
		return view;
	}

	public void refreshDays() {
		// clear items
		items.clear();
		dayString.clear();
		data.clear();
		Locale.setDefault(Locale.US);
		pmonth = (GregorianCalendar) month.clone();
		// month start day. ie; sun, mon, etc
		firstDay = month.get(GregorianCalendar.DAY_OF_WEEK);
		// finding number of weeks in current month.
		maxWeeknumber = month
				.getActualMaximum(GregorianCalendar.WEEK_OF_MONTH);
		// allocating maximum row number for the gridview.
		mnthlength = maxWeeknumber * 7;
		maxP = getMaxP(); // previous month maximum day 31,30....
		// Worked example: a month starting on Friday (firstDay 6) after a 29-day February gives
		// calMaxP 24. The grid then opens on the 25th, and days 25 to 29 fill indexes 0 to 4
		// before the 1st at index 5.
		calMaxP = maxP - (firstDay - 1);// calendar offday starting 24,25 ...
		/**
		 * Calendar instance for getting a complete gridview including the three
		 * month's (previous,current,next) dates.
		 */
		pmonthmaxset = (GregorianCalendar) pmonth.clone();
		/**
		 * setting the start date as previous month's required date.
		 */
		pmonthmaxset.set(GregorianCalendar.DAY_OF_MONTH, calMaxP + 1);

		/**
		 * filling calendar gridview.
		 */
		for (int n = 0; n < mnthlength; n++) {

			 
			// Format first, then advance: each pass stores one day and moves the cursor on,
			// crossing month ends into the next month.
			itemvalue = df.format(pmonthmaxset.getTime());
			pmonthmaxset.add(GregorianCalendar.DATE, 1);
		
			dayString.add(itemvalue);

		}
	}

	/**
	 * Moves pmonth to day 1 of the month before month and returns that month's length; January
	 * wraps to December of the year before, e.g. January 2024 gives 31. refreshDays must clone
	 * pmonth first, because this overwrites it.
	 */
	private int getMaxP() {
		int maxP;
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMinimum(GregorianCalendar.MONTH)) {
			pmonth.set((month.get(GregorianCalendar.YEAR) - 1),
					month.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			pmonth.set(GregorianCalendar.MONTH,
					month.get(GregorianCalendar.MONTH) - 1);
		}
		maxP = pmonth.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

		return maxP;
	}

	 
	/**
	 * Turns MM/dd/yyyy into yyyy-MM-dd, e.g. 03/05/2024 becomes 2024-03-05; returns null when the
	 * input does not parse.
	 */
	public String parseDate(String inputDate)
	{
		SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

		String outputDateStr = null;
		try {
		    Date date = inputFormat.parse(inputDate); //ParseException
		    outputDateStr = outputFormat.format(date);
		} catch (ParseException e) {
		    e.printStackTrace();
		}
		return outputDateStr;		
	}
	
}
