/*
 * Shows one month's attendance totals for the signed-in person. onCreateView builds the view and
 * asks getSummary for the current month. getSummary works out that month's first and last day and
 * sends them, with the stored person id, as an asynchronous GET request. When the reply arrives,
 * GetAttandanceResponseHandler parses it with Gson into Data, refills attandanceModels and writes
 * the totals into the five TextViews.
 */
package com.raldevia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.model.AttandanceModel;
import com.raldevia.model.Data;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarSummaryFragment extends Fragment {
    private String TAG = "CalendarSummaryFragment";
    private TextView tvTotalDay, tvTotalPresent, tvTotalAbsent, tvTotalLeave, tvTotalHoliday;
    /**
     * Holds the entries from the latest successful reply; it is cleared at the start of each
     * onSuccess, so repeated replies don't pile up.
     */
    private ArrayList<AttandanceModel> attandanceModels = new ArrayList<>();
    /**
     * Set to the moment the view is created; only its MONTH and YEAR fields are read, and MONTH is
     * 0-based (January is 0).
     */
    public GregorianCalendar month;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_summary, container, false);
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        tvTotalDay = (TextView) view.findViewById(R.id.tv_total_day);
        tvTotalPresent = (TextView) view.findViewById(R.id.tv_total_present);
        tvTotalAbsent = (TextView) view.findViewById(R.id.tv_total_absent);
        tvTotalLeave = (TextView) view.findViewById(R.id.tv_total_leave);
        tvTotalHoliday = (TextView) view.findViewById(R.id.tv_total_holiday);

        // The request is asynchronous, so when it returns attandanceModels has not been filled by
        // this reply yet, and the log below shows the size from before it.
        getSummary(month.get(GregorianCalendar.MONTH), month.get(GregorianCalendar.YEAR));
        Log.e(TAG, "Summary Size==>" + attandanceModels.size());
        return view;
    }

    //Get attandance api call
    private void getSummary(int month, int year) {
        Log.d(TAG, "CURRENT MONTH-" + month + " YEAR-" + year);
        // Month bounds: set day 1 for the start, then step one month forward and one day back for
        // the last day. Example: month 1 (February) gives Feb 1, then Mar 1, then back one day to
        // Feb 28, or Feb 29 in a leap year.
        Calendar c = new GregorianCalendar();
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, 1);
        Date date1 = c.getTime();
        c.add(Calendar.MONTH, 1);
        c.add(Calendar.DATE, -1);
        Date date2 = c.getTime();
        // Both bounds go to the server as dd-MM-yyyy strings, so the first of March is sent as
        // 01-03- followed by the year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Log.e(TAG, "Start Date==>" + sdf.format(date1));
        Log.e(TAG, "End Date==>" + sdf.format(date2));
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("FromDate", sdf.format(date1));
        params.put("ToDate", sdf.format(date2));
        // The person id is the integer that Utils stored under the key "id".
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        // The api=21 query selects the endpoint; the handler's callbacks run later, when the reply
        // comes back.
        client.get(Urls.getBaseURL(getActivity()) + "?api=21", params, new GetAttandanceResponseHandler());

    }

    private class GetAttandanceResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "Attandance RESPONSE-" + new String(responseBody));
            // Parses the raw bytes as JSON into Data. The views are updated only when Success
            // equals "Successfull", ignoring case; any other value leaves the list empty and the
            // views unchanged.
            Data data = new Gson().fromJson(new String(responseBody), Data.class);
            attandanceModels.clear();
            if (data.Success.equalsIgnoreCase("Successfull")) {
                // Each entry overwrites the same five TextViews, so when there are several entries
                // the last one stays on screen; with none, the views keep their layout text.
                for (int i = 0; i < data.attandanceDetails.size(); i++) {
                    attandanceModels.add(data.attandanceDetails.get(i));
                    Log.e(TAG, "TOTAL DAY" + attandanceModels.get(i).TotalPresent);
                    Log.e(TAG, "ABSENT:" + attandanceModels.get(i).TotalAbsent);
                    Log.e(TAG, "LEAVE:" + attandanceModels.get(i).TotalLeave);
                    Log.e(TAG, "HOLIDAY:" + attandanceModels.get(i).TotalHoliday);
                    tvTotalPresent.setText("" + attandanceModels.get(i).TotalPresent);
                    tvTotalAbsent.setText("" + attandanceModels.get(i).TotalAbsent);
                    tvTotalLeave.setText("" + attandanceModels.get(i).TotalLeave);
                    tvTotalHoliday.setText("" + attandanceModels.get(i).TotalHoliday);
                    tvTotalDay.setText("" + attandanceModels.get(i).TotalDay);

                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failures are only printed; the views keep whatever they showed before.
            error.printStackTrace();
        }
    }
}
