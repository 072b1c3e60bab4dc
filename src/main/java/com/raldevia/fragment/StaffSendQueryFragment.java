/*
 * Lets the user pick a staff member, type a subject and a message, and submit them as a JSON
 * query. findViews binds the form, wires the submit button and then calls getResponse, whose GET
 * reply fills objects with a placeholder followed by each staff member and backs the spinner with
 * that list. On submit the spinner position is matched against objects to get the receiver's id
 * and name, the fields are checked in order, and actionDone posts a PersonQueryAPI body with the
 * credentials in the query string. url_flag picks how getResponse's handler treats a reply, and
 * getResponse sets it to 0 each time.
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
import com.raldevia.model.PersonQueryAPI;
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

public class StaffSendQueryFragment extends Fragment {
    private String TAG = StaffSendQueryFragment.class.getSimpleName();
    private View view;
    AppCompatButton btnSubmit;
    private EditText   editSubject, editMsg;
    ProgressDialog pDialog;
    Spinner spinnerStaff;
    /**
     * Chooses the branch in GetResponseHanler.onSuccess: 0 fills the staff spinner, 1 only shows
     * the server message in an alert; getResponse is the only place it is assigned, always to 0.
     */
    int url_flag = 0;
    /**
     * Spinner backing list: index 0 is the --Select Staff-- placeholder with id 0 and staff follow
     * in server order, so a spinner position equals a list index.
     */
    ArrayList<StaffListData> objects = new ArrayList<>();
    /**
     * Set from the spinner on each submit; it stays empty until a staff list has loaded and an
     * entry has been matched.
     */
    String selected_id = "";
    String selected_name = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_staff_send_query, container, false);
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
            public void onClick(View v) {
                try {
                    // With no adapter or no items getSelectedItem returns null, toString throws,
                    // and the catch drops the click without a message.
                    selected_name = spinnerStaff.getSelectedItem().toString();
                    Log.e("selected_name--------> ", selected_name);
                } catch (Exception e) {
                    return;
                }

                // Only the selected position matches; for example, position 2 yields
                // objects.get(2), the second staff member after the placeholder.
                for (int i = 0; i < objects.size(); i++) {
                    if (i == spinnerStaff.getSelectedItemPosition()) {
                        selected_id = objects.get(i).getKEY_SETID();
                        selected_name = objects.get(i).getKEY_SETNAME();
                        Log.e("id----------> ", selected_id);
                        Log.e("name--------> ", selected_name);
                    }
                }

                // The checks run in order (staff, then subject, then message), and only the first
                // missing one is reported; the text is not trimmed, so spaces alone count as
                // filled.
                if (!selected_name.equals("--Select Staff--")) {
                    if (!editSubject.getText().toString().isEmpty()) {
                        if (!editMsg.getText().toString().isEmpty())
                            actionDone();

                        else
                            Toast.makeText(getActivity(), "Please Enter Message", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getActivity(), "Please Enter Subject", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getActivity(), "Please Select Staff", Toast.LENGTH_SHORT).show();
            }
        });
        // Called after the button is wired, so the spinner fills asynchronously while the form is
        // already on screen.
        getResponse();
    }

    private void actionDone() {
        PersonQueryAPI object = new PersonQueryAPI();
        try {
            // An empty id leaves ReceiverPersonId unset, and a non-numeric id is caught with the
            // same result.
            if (!this.selected_id.isEmpty())
                object.ReceiverPersonId = Integer.parseInt(this.selected_id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        object.QueryHeader = editSubject.getText().toString();
        object.QueryMessage = editMsg.getText().toString();

        // Gson serialises the model's fields into the JSON body sent below.
        String json = new Gson().toJson(object, new TypeToken<PersonQueryAPI>() {
        }.getType());
        Log.e("JASON=>", "" + json);

        // Shown here by hand because this request uses its own handler instead of
        // GetResponseHanler, whose onStart would do it.
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);

        AsyncHttpClient client = new AsyncHttpClient();
        // CU.getEntity wraps the JSON as the POST body, while the credentials are appended to the
        // URL after api=723 by CU.getQueryString.
        StringEntity entity = CU.getEntity(json, true);

        RequestParams rq = new RequestParams();
        rq.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        rq.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        rq.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));

        client.post(getActivity(), Urls.getBaseURL(getActivity()) + "?api=723&" + CU.getQueryString(rq), entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("SUBMIT==>", "" + response);
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                }
                // Once the dialog is closed, a detached fragment gets no toast and no form reset.
                // A reply without a Success key defaults to CS.resSuccess and therefore counts as
                // success.
                if (!isAdded())
                    return;
                // The server tells of a failure in the body; its message is shown and the form is kept.
                if (!response.optString("Success", CS.resSuccess).equals(CS.resSuccess)) {
                    Toast.makeText(getContext(), response.optString("Message"), Toast.LENGTH_LONG).show();
                    return;
                }

                // On success the form is cleared and the spinner goes back to the placeholder at
                // index 0.
                Toast.makeText(getContext(), "Staff Complain Query Submitted Successfully", Toast.LENGTH_LONG).show();
                editSubject.setText("");
                editMsg.setText("");
                spinnerStaff.setSelection(0);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                error.printStackTrace();
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                }
                if (!isAdded())
                    return;
                Toast.makeText(getContext(), "Error in Connection", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
                // The JSON-error overload forwards to the string overload with a null body, so
                // both failure paths share one dismiss-and-toast routine.
                onFailure(statusCode, headers, (String) null, error);
            }
        });

    }

    private void getResponse() {
        // Fetches the staff list for the spinner; GetResponseHanler builds its entries from the
        // reply.
        String url = Urls.getBaseURL(getActivity()) + "?api=701";
        Log.e("url------------->", url);
        // Reset so the handler takes the spinner-filling branch.
        url_flag = 0;
        RequestParams params = new RequestParams();
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        new AsyncHttpClient().get(url, params, new GetResponseHanler());
    }

    /**
     * Shows a non-cancelable dialog while the request runs and dismisses it in onFinish after
     * either success or failure.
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
            } catch (Exception e) {

            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e("RESPONSE=========> ", new String(responseBody));

            try {
                String str = new String(responseBody);
                JSONObject jsonObject = new JSONObject(str);

                // getString throws if Success or Message is missing, which skips both branches and
                // lands in the catch.
                String strSuccess = jsonObject.getString("Success");
                String strMsg = jsonObject.getString("Message");
                if (url_flag == 1) {
                    Utils.showAlert(getActivity(), "", strMsg);
                }

                if (url_flag == 0) {
                    // This is an exact, case-sensitive match on Successfull; any other value
                    // leaves the spinner as it was.
                    if (strSuccess.equals("Successfull")) {

                        String staff_array = jsonObject.getString("lstStaffDetailAPI");
                        Log.e("lstStaffDetailAPI----->", staff_array);


                        // Clearing objects first means a repeated load replaces the entries rather
                        // than appending to them.
                        JSONArray jsonArray = jsonObject.getJSONArray("lstStaffDetailAPI");

                        // placeholder entry shown before a staff member is picked
                        objects.clear();
                        // Its text must equal the string the submit handler rejects, and position
                        // 0 is where a successful submit resets the spinner.
                        objects.add(new StaffListData("0", "--Select Staff--"));

                        // Each entry must carry PersonId and FullName; a missing key throws into
                        // the catch before the new adapter is set.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            Log.e("response------->", obj.toString());


                            String PersonId = obj.getString("PersonId");
                            Log.e("PersonId------------>", PersonId);

                            String FullName = obj.getString("FullName");
                            Log.e("FullName------------>", FullName);

                            objects.add(new StaffListData(PersonId, FullName));

                        }

                        // ArrayAdapter shows each item through its toString in the custome_spinner
                        // layout and keeps the objects list itself, so the submit loop and the
                        // spinner read the same entries.
                        ArrayAdapter<StaffListData> adapter2 = new ArrayAdapter<StaffListData>(getActivity(), R.layout.custome_spinner, objects);
                        spinnerStaff.setAdapter(adapter2);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                error) {
            // Failures are only printed, leaving the spinner as it was.
            error.printStackTrace();
        }

    }
}
