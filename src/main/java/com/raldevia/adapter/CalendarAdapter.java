/*
 * Month grid adapter for an attendance calendar. refreshDays fills the static dayString list with
 * yyyy-MM-dd strings covering whole weeks, starting with the tail of the previous month, and
 * getView turns each string into a day cell. Days outside the month are greyed, and today's string
 * is highlighted through setSelected. Attendance records given to addAll draw a colored dot on
 * their date once parseDate has converted them from MM/dd/yyyy. refreshDays clears the attendance
 * data, so addAll has to be called after it. The month calendar passed in is held and changed in
 * place, not copied.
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

import com.raldevia.model.AttandanceDetailsModel;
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

public  class CalendarAdapter extends BaseAdapter {
    private Context mContext;
    FrameLayout framelayout;
    int maxP;
    int calMaxP;
    int mnthlength;
    String itemvalue, curentDateString;
    DateFormat df;
    GregorianCalendar selectedDate;
    public GregorianCalendar pmonth; // calendar instance for previous month
    private Calendar month;
    public GregorianCalendar pmonthmaxset;
    private ArrayList<String> items; // container to store calendar items which
    // needs showing the event marker
    public static List<String> dayString;
    /**
     * The one cell currently highlighted; setSelected resets it before highlighting another.
     */
    private View previousView;
    /**
     * Day of week of the 1st (Sunday is 1), which is also the number of the 1st's cell position
     * plus one.
     */
    int firstDay;
    int maxWeeknumber;
    private String TAG="CalendarAdapter";
    /**
     * Attendance records matched against each cell by date; emptied by refreshDays.
     */
    private ArrayList<AttandanceDetailsModel> data = new ArrayList<>();

    public CalendarAdapter(Context c, GregorianCalendar monthCalendar) {
        dayString=new ArrayList<>();
        // Changes the default locale for the whole process, which also governs the plain
        // SimpleDateFormat instances in parseDate.
        Locale.setDefault(Locale.US);
        month = monthCalendar;
        // Cloned before the day is set to 1, so it keeps the day passed in, which becomes the
        // highlighted date string.
        selectedDate = (GregorianCalendar) monthCalendar.clone();
        mContext = c;
        month.set(Calendar.DAY_OF_MONTH, 1);
        items = new ArrayList<String>();
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        curentDateString = df.format(selectedDate.getTime());
        refreshDays();
    }

    /**
     * Replaces all attendance records and redraws; it must follow refreshDays, which clears them.
     */
    public void addAll(ArrayList<AttandanceDetailsModel> object) {
        Log.e(TAG, "Add All Call");
        Log.e(TAG, "ArrayListSiz-" + object.size());
        try {
            data.clear();
            data.addAll(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Modifies the given list in place: entries for which CU.GetLength returns 1 get a leading
     * "0", and the list itself is then kept.
     */
    public void setItems(ArrayList<String> items) {
        for (int i = 0; i != items.size(); i++) {
            if (CU.GetLength(items.get(i))==1) {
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

    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.calendar_item, null);
        }
        TextView dayView = (TextView) v.findViewById(R.id.date);
        dayView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "helvetica.ttf"));
        // separates daystring into parts.
        String[] separatedTime = dayString.get(position).split("-");
        // taking last part of date. ie; 2 from 2012-12-02.
        String gridvalueString =separatedTime[2].replaceFirst("^0*", "");
        // checking whether the day is in current month or not.
        if (Integer.parseInt(gridvalueString) > 1 && position < firstDay)
        {
            // Leading cells: a day above 1 before the 1st's position belongs to the previous
            // month. With firstDay 4 (Wednesday), positions 0 to 2 are greyed, while position 3
            // holds day 1 and fails the day check.
            dayView.setTextColor(mContext.getResources().getColor(R.color.pre_month_day_color));
            dayView.setClickable(false);
            dayView.setFocusable(false);
        }
        else if(Integer.parseInt( gridvalueString)<7 && position > 28)
        {
            // Trailing cells: a small day number past position 28 can only be the start of the
            // next month, since the current month's days 1 to 6 sit in the first rows.
            dayView.setTextColor(mContext.getResources().getColor(R.color.pre_month_day_color));
            dayView.setClickable(false);
            dayView.setFocusable(false);
        }
        else
        {

            dayView.setTextColor(Color.BLACK);
        }
        // Today's cell is highlighted; every other cell is reset to the normal background so a
        // recycled cell loses an old highlight.
        if (dayString.get(position).equals(curentDateString))
        {
            setSelected(v);
            previousView = v;
        }
        else
        {
            v.setBackgroundResource(R.drawable.list_item_background);
        }
        dayView.setText(gridvalueString);
        String dateToCompare=dayString.get(position);
        if(CU.GetLength(dateToCompare)==1)
        {
            dateToCompare="0"+dateToCompare;
        }
        String date=""+(month.get(Calendar.MONTH)+1);
        if(CU.GetLength(date)==1)
        {
            date="0"+date;
        }

        framelayout = (FrameLayout) v.findViewById(R.id.framelayoutdate);
        // A reused cell drops the dot of the day it showed before.
        framelayout.setBackgroundResource(R.drawable.circle_bg_transparent);
        // Every record is checked without stopping at a match, so if two records share a date the
        // later one decides the dot.
        if(data.size()>0){
            for(int i=0;i<data.size();i++){
                // parseDate turns the record's MM/dd/yyyy into yyyy-MM-dd to match the cell
                // string; an unparseable date yields null and matches nothing.
                if(data.get(i).AttendanceDateStr!=null&&dateToCompare.equals(parseDate(data.get(i).AttendanceDateStr)))
                {
                    Log.e(TAG,"MatchDate==>"+dateToCompare);
                    // Late entry and early exit count as present and share its dot; a mark
                    // matching none of these branches leaves the cell undotted.
                    if(data.get(i).AttendanceMark==(eNums.eAttendance.Present.toInt()) || data.get(i).AttendanceMark==(eNums.eAttendance.LateEntry.toInt())
                            || data.get(i).AttendanceMark==(eNums.eAttendance.EarlyExit.toInt())){
                        framelayout.setBackgroundResource(R.drawable.dot_present);
                        dayView.setTextColor(mContext.getResources().getColor(R.color.white));
                    }else if(data.get(i).AttendanceMark==(eNums.eAttendance.Absent.toInt())){
                        framelayout.setBackgroundResource(R.drawable.dot_absent);
                        dayView.setTextColor(mContext.getResources().getColor(R.color.white));
                    }else if(data.get(i).AttendanceMark==(eNums.eAttendance.Leave.toInt())){
                        framelayout.setBackgroundResource(R.drawable.dot_leave);
                        dayView.setTextColor(mContext.getResources().getColor(R.color.white));
                    }else if(data.get(i).AttendanceMark==(eNums.eAttendance.Holiday.toInt())){
                        framelayout.setBackgroundResource(R.drawable.dot_holiday);
                        dayView.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                }
            }
        }else {
            framelayout.setBackgroundResource(R.drawable.circle_bg_transparent);
        }
        return v;
    }

    /**
     * Keeps a single highlight: the previous cell goes back to the list background before the new
     * one takes the selected color.
     */
    public View setSelected(View view)
    {
        if (previousView != null) {
            previousView.setBackgroundResource(R.drawable.list_item_background);
        }
        previousView = view;
        view.setBackgroundColor(mContext.getResources().getColor(R.color.selected_date_bg));
        return view;
    }

    /**
     * Rebuilds the grid strings for the current month: whole weeks, beginning with the last days
     * of the previous month.
     */
    public void refreshDays()
    {
        // clear items
        items.clear();
        dayString.clear();
        // Attendance records are dropped here, so marks must be re-added through addAll after each
        // refresh.
        data.clear();
        Locale.setDefault(Locale.US);
        pmonth = (GregorianCalendar) month.clone();
        // month start day. ie; sun, mon, etc
        firstDay = month.get(Calendar.DAY_OF_WEEK);
        // finding number of weeks in current month.
        maxWeeknumber = month.getActualMaximum(GregorianCalendar.WEEK_OF_MONTH);
        // allocating maximum row number for the gridview.
        mnthlength = maxWeeknumber * 7;
        maxP = getMaxP(); // previous month maximum day 31,30....
        // Previous-month day shown in the first cell, minus one: with a 30-day previous month and
        // firstDay 4, this gives 27, so the grid starts 28, 29, 30, then 1.
        calMaxP = maxP - (firstDay - 1);// calendar offday starting 24,25 ...
        pmonthmaxset = (GregorianCalendar) pmonth.clone();
        // When the month starts on a Sunday, calMaxP equals maxP, and day maxP + 1 rolls over into
        // the 1st, so no previous-month cells appear.
        pmonthmaxset.set(Calendar.DAY_OF_MONTH, calMaxP + 1);
        // Each cell is the next calendar day, so the list runs across month and year ends without
        // gaps.
        for (int n = 0; n < mnthlength; n++) {
            itemvalue = df.format(pmonthmaxset.getTime());
            pmonthmaxset.add(GregorianCalendar.DATE, 1);
            dayString.add(itemvalue);
        }
    }
    /**
     * Moves pmonth to the previous month and returns its number of days.
     */
    private int getMaxP() {
        int maxP;
        // January steps back to December of the previous year rather than to month -1.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            pmonth.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            // month was set to day 1 in the constructor, and pmonth is cloned from it, so stepping
            // back one month lands inside the previous month.
            pmonth.set(GregorianCalendar.MONTH, month.get(GregorianCalendar.MONTH) - 1);
        }
        maxP = pmonth.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
        return maxP;
    }

    /**
     * Converts MM/dd/yyyy into the yyyy-MM-dd form used by dayString and returns null when the
     * input cannot be parsed.
     */
    public String parseDate(String inputDate){
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(inputDate);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            // On a parse failure, str stays null and is returned as such.
            e.printStackTrace();
        }
        return str;
    }

}
