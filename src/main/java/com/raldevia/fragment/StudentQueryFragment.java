/*
 * Shows a form for sending a complaint or query to a chosen staff member. On view creation it
 * loads the staff list into a spinner, with a placeholder entry first. The submit button checks
 * the form, then posts the entry as JSON. The click listener reads the `objects` list filled by
 * the staff-list handler to find the chosen person's id, and `actionDone` sends it with the
 * subject and message. The same progress dialog is shared by both requests, and each response
 * callback checks that the fragment is still attached before touching the screen.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.model.ComplainQuery;
import com.raldevia.model.StaffListData;
import com.raldevia.utils.CS;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentQueryFragment extends Fragment {

    /**
     * Root view kept so `findViews` can look up the child widgets after `onCreateView` has
     * inflated it.
     */
    private View view;
    Spinner spinnerStaff;
    AppCompatButton btnSubmit;
    ProgressDialog pDialog;
    /**
     * The staff-list handler builds the spinner only while this is 0; `getResponse` resets it to 0
     * before each request.
     */
    int url_flag = 0;
    /**
     * Backs the spinner adapter, so index i here is spinner position i; index 0 is always the
     * placeholder added by the staff-list handler.
     */
    ArrayList<StaffListData> objects = new ArrayList<>();
    /**
     * Filled from the spinner when submit is pressed; an empty id leaves the posted staff id at
     * its default.
     */
    String selected_id = "", selected_name ="";


    private EditText editSubject, editMsg;

    public StudentQueryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment manager adds the returned view to
        // `container` itself.
        view = inflater.inflate(R.layout.fragment_student_query, container, false);

        // Created once per view and reused by both the staff-list request and the submit request.
        pDialog = new ProgressDialog(getActivity());
        findViews();

        return view;
    }

    private void findViews() {
        spinnerStaff = (Spinner) view.findViewById(R.id.spinnerStaff);

        editSubject = (EditText) view.findViewById(R.id.edit_subject);
        editMsg = (EditText) view.findViewById(R.id.edit_msg);
        btnSubmit = (AppCompatButton) view.findViewById(R.id.tv_sbmit_query);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // `getSelectedItem` returns null before the staff list has loaded, so
                    // `toString` throws and the click is ignored until the spinner has items.
                    selected_name = spinnerStaff.getSelectedItem().toString();
                    Log.e("selected_name--------> ",selected_name);
                }
                catch (Exception ex){
                    return;
                }
                // Matches the selected position against the backing list to get the id, which the
                // spinner's display text does not carry; for example, position 2 takes the id and
                // name of the second staff member received.
                for (int i = 0; i < objects.size(); i++) {
                    if (i == spinnerStaff.getSelectedItemPosition()) {
                        selected_id = objects.get(i).getKEY_SETID();
                        selected_name = objects.get(i).getKEY_SETNAME();
                        Log.e("id----------> ",selected_id);
                        Log.e("name--------> ",selected_name);
                    }
                }

                // Checks run in order (staff, then subject, then message), and only the first
                // failing check shows a toast.
                if (!selected_name.equals("--Select Staff--")) {
                    if (!editSubject.getText().toString().isEmpty()) {
                        if (!editMsg.getText().toString().isEmpty()){
                            actionDone();
                        }else {
                            Toast.makeText(getActivity(), "Please Enter Message", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getActivity(), "Please Enter Subject", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getActivity(), "Please Select Staff", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Started here so the spinner listener above is already in place when the list arrives.
        getResponse();
    }

    private void actionDone() {

        // `StaffPersonId` is left at its default when no id was chosen or the id is not numeric;
        // the request is still sent in both cases.
        ComplainQuery complainQuery = new ComplainQuery();
        try {
            if (!selected_id.isEmpty()) {
                // For example, an id string of "42" becomes the int 42; a non-numeric id is caught
                // below and only logged.
                complainQuery.StaffPersonId = Integer.parseInt(selected_id);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        complainQuery.ComplainHeader = editSubject.getText().toString();
        complainQuery.ComplainMessage = editMsg.getText().toString();
        Gson gson = new Gson();
        // The `TypeToken` gives Gson the declared type, so the JSON holds the fields
        // `ComplainQuery` declares.
        String jsonText = gson.toJson(complainQuery, new TypeToken<ComplainQuery>() {
        }.getType());
        Log.e("JASON=>", ""+jsonText);
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        // Not cancellable, so the user cannot leave the dialog while the post is in flight.
        pDialog.setCancelable(false);
        AsyncHttpClient aclient = new AsyncHttpClient();
        StringEntity jentity = CU.getEntity(jsonText, true);

        RequestParams params = new RequestParams();
        // Stored login values go in the query string, and the complaint itself goes in the JSON
        // body.
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        aclient.post(getActivity(),
                (Urls.getBaseURL(getActivity()) + "?api=711&" + CU.getQueryString(params)), jentity,
                "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                        super.onSuccess(statusCode, headers, jsonObject);
                        Log.e("SUBMIT==>", ""+jsonObject);
                        try {
                            // Dismissed in a try block because the fragment's window may already
                            // be gone by the time the response arrives.
                            pDialog.dismiss();
                        }catch (Exception ex) {}
                        if (!isAdded())
                            return;
                        // The server tells of a failure in the body; its message is shown and the form is kept.
                        if (!jsonObject.optString("Success", CS.resSuccess).equals(CS.resSuccess)) {
                            Toast.makeText(getContext(), jsonObject.optString("Message"), Toast.LENGTH_LONG).show();
                            return;
                        }
                        Toast.makeText(getContext(), "Student Complain Query Submitted Successfully", Toast.LENGTH_LONG).show();
                        // After a successful submit the form is cleared and the spinner goes back
                        // to the placeholder at position 0.
                        editSubject.setText("");
                        editMsg.setText("");
                        spinnerStaff.setSelection(0);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        super.onFailure(statusCode, headers, res, t);
                        t.printStackTrace();
                        try {
                            pDialog.dismiss();
                        } catch (Exception e) {
                        }
                        if (!isAdded())
                            return;
                        Toast.makeText(getContext(), "Error in Connection", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                        // The JSON-error overload is routed to the String overload with a null
                        // body, so both error shapes show the same toast.
                        onFailure(statusCode, headers, (String) null, t);
                    }
                });


    }
    private void getResponse() {

        // The staff list is fetched with a GET that carries the stored person id and login values
        // as query parameters.
        String url = Urls.getBaseURL(getActivity()) + "?api=701";
        Log.e("url------------->", url);
        url_flag = 0;
        RequestParams params = new RequestParams();
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        new AsyncHttpClient().get(url, params, new GetResponseHanler());
    }
    /**
     * Handles the staff-list response: shows the shared dialog on start and dismisses it on
     * finish, whatever the outcome.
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
        public void onFinish() {
            super.onFinish();
            try {
                pDialog.dismiss();
            }catch (Exception ex) {}
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e("RESPONSE=========> ", new String(responseBody));
            try {
                String res = new String(responseBody);

                // Any parse error, including a missing "Success" or "Message" key, is caught
                // below, and the spinner then keeps its previous adapter.
                JSONObject jobject = new JSONObject(res);
                String success = jobject.getString("Success");
                String Message = jobject.getString("Message");
                if (url_flag == 1) {
                    Utils.showAlert(getActivity(), "", Message);
                }

                if (url_flag == 0) {
                    // The list is rebuilt only when the status string equals "Successfull"
                    // exactly; any other status leaves the spinner unchanged.
                    if (success.equals("Successfull")) {
                        String lstStaffDetailAPIs = jobject.getString("lstStaffDetailAPI");
                        Log.e("lstStaffDetailAPI----->",lstStaffDetailAPIs);
                        JSONArray jarray = jobject.getJSONArray("lstStaffDetailAPI");
                        // Cleared and refilled rather than appended, so a repeated fetch does not
                        // duplicate staff; the placeholder with id "0" is always added first.
                        objects.clear();
                        objects.add(new StaffListData("0", "--Select Staff--"));
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject object = jarray.getJSONObject(i);
                            Log.e("response------->",object.toString());
                            String KEY_SETID = object.getString("PersonId");
                            Log.e("PersonId------------>", KEY_SETID);
                            String KEY_SETNAME = object.getString("FullName");
                            Log.e("FullName------------>", KEY_SETNAME);
                            objects.add(new StaffListData(KEY_SETID, KEY_SETNAME));
                        }
                        // The adapter shows each `StaffListData` through its `toString`, and this
                        // is the text the submit check compares with the placeholder.
                        ArrayAdapter<StaffListData> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.custome_spinner, objects);
                        spinnerStaff.setAdapter(spinnerAdapter);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
        }
    }


}
