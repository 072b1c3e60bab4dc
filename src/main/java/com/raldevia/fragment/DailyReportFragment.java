/*
 * Shows the daily report entries for one chosen date and sends edited entries back to the server.
 * On creation the date field is set to today and the entries for that date are fetched. Picking
 * another date in the picker fetches again. currnetDate is the state all of these share: creation
 * and the picker set it, and both the fetch and the submit send it as the Date parameter. The
 * submit button serialises what the adapter holds and posts it as JSON, so it only has data to
 * send after a fetch has built the adapter.
 */
package com.raldevia.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.DailyReportAdapter;
import com.raldevia.model.DailyReportAPI;
import com.raldevia.model.Data;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.util.TextUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DailyReportFragment extends Fragment {
    Button btnSubmit;
    ListView lvDailyReport;
    ProgressDialog pDialog;
    DailyReportAdapter dailyReportAdapter;
    /**
     * Holds the last parsed fetch response; it is set to null when parsing throws.
     */
    Data objData;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    private String TAG = "DailyReportFragment";
    public EditText et_Currrntdate;
    /**
     * Holds day and month without leading zeros, unlike the dd-MM-yyyy text in the field, so day 5
     * of month 3 is sent as "5-3-" followed by the year.
     */
    String currnetDate = "";
    private View noData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_daily_report, container, false);

        noData = v.findViewById(R.id.no_data);

        pDialog = new ProgressDialog(getActivity());
        lvDailyReport = (ListView) v.findViewById(R.id.lv_DailyReport);
        btnSubmit = (Button) v.findViewById(R.id.btn_submit);
        btnSubmit.setFocusable(true);
        btnSubmit.setFocusableInTouchMode(true);
        // Locale.US keeps the digits ASCII, so the click handler can split the field text on "-"
        // and parse each part as an int.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        et_Currrntdate = (EditText) v.findViewById(R.id.txt_Currentdate);

        java.util.Date curentdate = new java.util.Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(curentdate);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        int monthOfYear = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        // Calendar months are 0-based, so the month becomes 1-based for currnetDate and is turned
        // back for the Calendar below.
        monthOfYear = monthOfYear + 1;
        Log.e(TAG, "day - " + dayOfMonth);
        Calendar m = Calendar.getInstance();
        m.set(year, monthOfYear - 1, dayOfMonth);// monthOfYear-1 bcoz january is 0 nd december is 11
        currnetDate = dayOfMonth + "-" + monthOfYear + "-" + year;

        // The field shows the zero-padded form, while currnetDate keeps the unpadded one.
        et_Currrntdate.setText(dateFormatter.format(m.getTime()));
        et_Currrntdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "currnetDate 1 - " + currnetDate);
                // Starts with today's day, month and year, which are replaced by the field's parts
                // when these parse.
                Calendar pickerSelectedCal = Calendar.getInstance();
                String dateString = et_Currrntdate.getText().toString();
                int dayOfMonth = pickerSelectedCal.get(Calendar.DAY_OF_MONTH);
                int monthOfYear = pickerSelectedCal.get(Calendar.MONTH);
                int year = pickerSelectedCal.get(Calendar.YEAR);
                try {
                    if (dateString != null) {
                        if (!TextUtils.isEmpty(dateString)) {

                            // The text is read as day-month-year. If any part fails to parse or is
                            // missing, the catch puts back today's values for all three parts,
                            // even those that had already parsed.
                            dayOfMonth = Integer.parseInt(dateString.split("-")[0]);
                            monthOfYear = Integer.parseInt(dateString.split("-")[1]) - 1;//' -1 ' bcoz pickerdialog starts indexing from 0
                            year = Integer.parseInt(dateString.split("-")[2]);
                            Log.e(TAG, "currnetDate 2 - " + currnetDate);
                        }
                    }
                } catch (Exception ex) {
                    dayOfMonth = pickerSelectedCal.get(Calendar.DAY_OF_MONTH);
                    monthOfYear = pickerSelectedCal.get(Calendar.MONTH);
                    year = pickerSelectedCal.get(Calendar.YEAR);
                    Log.e(TAG, "currnetDate 3 - " + currnetDate);
                }
                // The picker opens at the parsed date, and onDateSet reports a 0-based month.
                fromDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        et_Currrntdate.setText(dateFormatter.format(newDate.getTime()));
                        // Adds 1 to match the 1-based month that currnetDate uses, then fetches
                        // the entries for the new date straight away.
                        currnetDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        Log.e(TAG, "currnetDate 4 -" + currnetDate);
                        getResponse();
                    }
                }, year, monthOfYear, dayOfMonth);
                fromDatePickerDialog.show();
            }
        });
        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitData();
            }
        });

        // First fetch, using today's date set above.
        getResponse();
        return v;
    }

    /**
     * Sends the api 801 request as a GET with the stored person id, username, password and
     * currnetDate. GetResponseHanler shows and hides the progress dialog and fills the list.
     */
    private void getResponse() {
        String url = Urls.getBaseURL(getActivity()) + "?api=801&";
        Log.e("url------------->", url);
        RequestParams params = new RequestParams();
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("Date", currnetDate);
        Log.e(TAG, "url------------->" + url);
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so 30000 is 30 seconds.
        client.setTimeout(30000);
        client.get(url, params, new GetResponseHanler());
    }

    /**
     * Posts the adapter's current entries as JSON. The progress dialog is shown first and is
     * dismissed on the error path or in the response callbacks.
     */
    private void SubmitData() {
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);
        ArrayList<DailyReportAPI> lstData = new ArrayList<>();
        try {
            lstData.clear();
            // If no fetch has built an adapter yet, dailyReportAdapter is null and this call
            // throws, which leads to the error dialog below.
            lstData.addAll(dailyReportAdapter.Getdata());
        } catch (Exception es) {
            try {
                pDialog.dismiss();
            } catch (Exception ef) {
            }
            new MaterialDialog.Builder(getActivity())
                    .title("Unable Submit Report. Please Try Again.")
                    .positiveText("Ok")
                    .show();
            return;
        }
        // An empty list sends nothing.
        if (lstData.size() > 0) {
            List<DailyReportAPI> newLst = new ArrayList<>();
            DailyReportAPI dailyReport;
            // Copies only DailyReportMasterId and ReportMessage into new objects, so just these
            // two values of each entry go into the body.
            for (int i = 0; i < lstData.size(); i++) {
                dailyReport = new DailyReportAPI();
                dailyReport.DailyReportMasterId = lstData.get(i).DailyReportMasterId;
                dailyReport.ReportMessage = lstData.get(i).ReportMessage;
                newLst.add(dailyReport);
            }
            // The TypeToken keeps the generic element type, so Gson serialises the list as
            // List<DailyReportAPI>.
            Type listType = new TypeToken<List<DailyReportAPI>>() {
            }.getType();
            String json = new Gson().toJson(newLst, listType);
            Log.e(TAG, "JASON=>" + json);

            StringEntity entity = CU.getEntity(json, true);
            RequestParams params = new RequestParams();
            params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
            params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
            params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
            params.put("Date", "" + currnetDate);
            String url = Urls.getBaseURL(getActivity()) + "?api=811&";
            AsyncHttpClient client = new AsyncHttpClient();
            // The credentials, person id and date go in the query string built by
            // CU.getQueryString. The report list goes in the JSON body of the api 811 POST.
            client.post(getActivity(), url + CU.getQueryString(params), entity, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.e(TAG, "SUBMIT==>" + response);
                    try {
                        pDialog.dismiss();
                    } catch (Exception as) {
                    }
                    try {
                        // This default stays only if parsing the response into Data throws;
                        // otherwise it is replaced by the parsed Message field.
                        String Message = "Attendance Submitted Successfully";
                        try {
                            Data obj = new Gson().fromJson(response.toString(), Data.class);
                            Message = obj.Message;
                        } catch (Exception es) {
                        }
                        // The outer try keeps a failing toast, for example after the fragment has
                        // lost its context, from escaping the callback.
                        Toast.makeText(getContext(), Message, Toast.LENGTH_LONG).show();
                    } catch (Exception es) {
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    try {
                        pDialog.dismiss();
                    } catch (Exception as) {
                    }
                    try {
                        // Any non-success outcome that reaches this handler reports the same
                        // connection message, whatever the status code.
                        Toast.makeText(getContext(), "Error in Connection", Toast.LENGTH_LONG).show();
                    } catch (Exception es) {
                    }
                }
            });
        }
    }

    /**
     * Handles the fetch response. The progress dialog is shown in onStart and hidden in onFinish,
     * which the library runs after either success or failure.
     */
    private class GetResponseHanler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decodes the bytes with the platform default charset.
            String myresponse = new String(responseBody);
            Log.e(TAG, "RESPONSE-" + myresponse);
            try {
                objData = new Gson().fromJson(myresponse, Data.class);
            } catch (Exception es) {
                es.printStackTrace();
                objData = null;
            }
            // A missing or empty list shows the no-data view. dailyReportAdapter is not replaced
            // here, so it still holds whatever an earlier fetch left.
            if (objData == null || objData.lstStaffDailyReportAPI.isEmpty()) {
                noData.setVisibility(View.VISIBLE);
                lvDailyReport.setVisibility(View.GONE);
            } else {
                // A new adapter is built for each non-empty result, and this is the adapter
                // SubmitData reads from.
                dailyReportAdapter = new DailyReportAdapter(getActivity(), objData.lstStaffDailyReportAPI);
                lvDailyReport.setAdapter(dailyReportAdapter);
                lvDailyReport.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // On failure the error is only printed, and the list and no-data views stay as they
            // were.
            error.printStackTrace();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Uses hide instead of dismiss, so the same ProgressDialog can be shown again by the
            // next fetch or submit.
            pDialog.hide();
        }
    }
}
