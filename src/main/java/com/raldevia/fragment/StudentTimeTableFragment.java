/*
 * Loads a weekly timetable from the server and shows it in an expandable list. Stored login values
 * choose which timetable endpoint is called, and the request starts as soon as the view is
 * created. The response handler parses the JSON into `Data` and adds, for each day, a header row
 * followed by that day's period rows. It switches between the list and an empty-state view.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mindorks.placeholderview.ExpandablePlaceHolderView;
import com.raldevia.model.Data;
import com.raldevia.model.StudentTTGroup;
import com.raldevia.model.StudentTTGroupItem;
import com.raldevia.model.TimeTableHeaderView;
import com.raldevia.model.TimeTableInfoView;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.util.Collections;

public class StudentTimeTableFragment extends Fragment {


    /**
     * Builds the fragment with an empty argument bundle; no arguments are read afterwards.
     */
    public static StudentTimeTableFragment newInstance() {

        Bundle args = new Bundle();

        StudentTimeTableFragment fragment = new StudentTimeTableFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Replaced by each parsed response; it starts as an empty `Data` until the first reply
     * arrives.
     */
    Data objdata = new Data();
    View rootView;
    ExpandablePlaceHolderView expandablePlaceHolderView;
    ProgressDialog pDialog;
    private View noData;
    /**
     * Read from stored preferences in `getPersonalTimeLine`; it selects the endpoint and is also
     * passed to every period row.
     */
    int loginType = 0;

    public StudentTimeTableFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_student_time_table, container, false);
        init();
        // Called after `init` because the handler uses the dialog and views that `init` looks up.
        getPersonalTimeLine();

        return rootView;
    }

    void init(){
        pDialog = new ProgressDialog(getActivity());
        expandablePlaceHolderView = (ExpandablePlaceHolderView) rootView.findViewById(R.id.expandablePlaceHolderView);
        noData = rootView.findViewById(R.id.no_data);
    }



    private void getPersonalTimeLine() {

        AsyncHttpClient client =new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String username = Utils.getFromUserDefaults(getActivity(), "username");
        String password = Utils.getFromUserDefaults(getActivity(), "password");
        int PersonId = Utils.getIntegerFromUserDefaults(getActivity(), "id");
        loginType = Utils.getIntegerFromUserDefaults(getActivity(), "is_login");

        Log.e("UserName===> ", username);

        params.put("username", username);
        params.put("password", password);
        // The person id is sent as a string here, built from the stored integer.
        params.put("PersonId", String.valueOf(PersonId));
        Log.e("Params==>", "PersonId=" + PersonId);

        // A login type of 1 uses one endpoint and 2 uses another; any other value sends no
        // request, so the screen stays in its inflated state.
        if (loginType ==1)
        client.get(getActivity(),Urls.getBaseURL(getActivity()) + "?api=1502",params, new TimeTableHandler());
        else if (loginType ==2){
        client.get(getActivity(),Urls.getBaseURL(getActivity()) + "?api=1501",params, new TimeTableHandler());
        }
    }


    private class TimeTableHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            try {
                pDialog.dismiss();
            }catch (Exception ex) {}
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            System.out.println("Time table response RESPONSE----> " + new String(responseBody));

            Gson gson = new Gson();
            // Gson maps the JSON keys onto `Data` fields by name; the lists below are read
            // straight from the result.
            objdata = gson.fromJson(new String(responseBody), Data.class);
            // Compared without case, so "successfull" also passes; on any other status the views
            // are left as they were.
            if (objdata.Success.equalsIgnoreCase("Successfull")) {

                if (objdata.lstTimeTableDayOfWeekAPI.isEmpty()){
                    noData.setVisibility(View.VISIBLE);
                    expandablePlaceHolderView.setVisibility(View.GONE);
                }
                else {
                    // `addView` appends, so each day's header comes directly before its own period
                    // rows, in the order the days arrive.
                    for (StudentTTGroup gd :objdata.lstTimeTableDayOfWeekAPI){
                        expandablePlaceHolderView.addView(new TimeTableHeaderView(gd,getActivity()));
                        // A student period list is used when present, otherwise the staff list; if
                        // a day has neither, only its header is added.
                        if (gd.lstStudentTimePeriodAPI !=null){
                            // Reversed in place before display, so the periods appear in the
                            // opposite order to the one received.
                            Collections.reverse(gd.lstStudentTimePeriodAPI);
                            for (StudentTTGroupItem item : gd.lstStudentTimePeriodAPI){
                                expandablePlaceHolderView.addView(new TimeTableInfoView(item,loginType,getActivity()));
                            }
                        }
                        else if ((gd.lstStaffTimePeriodAPI !=null)){
                            Collections.reverse(gd.lstStaffTimePeriodAPI);
                            for (StudentTTGroupItem item : gd.lstStaffTimePeriodAPI){
                                expandablePlaceHolderView.addView(new TimeTableInfoView(item,loginType,getActivity()));
                            }
                        }
                    }
                    // The list is shown and the empty-state view hidden only after every row has
                    // been added.
                    expandablePlaceHolderView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
        }

    }

}
