/*
 * Collects a title, a message and a class choice, then sends them with the stored credentials to
 * api 411. The button's listener checks the title and then the message, and calls send only when
 * both hold text other than spaces. send reads the spinner ids at that moment, so the choice is
 * whatever is selected on the tap. A reply marked Successfull clears both fields; any other reply
 * shows the server's Message.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.model.Data;
import com.raldevia.utils.CS;
import com.raldevia.utils.ClassSpinners;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

/**
 * Staff send a notification, a title and a message, to the students of a branch, standard and
 * division (0 for all).
 */
public class SendNotificationFragment extends Fragment {
    private String TAG = SendNotificationFragment.class.getSimpleName();
    private EditText etTitle, etMessage;
    private ClassSpinners classSpinners;
    private ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_notification, container, false);
        pDialog = new ProgressDialog(getActivity());
        etTitle = (EditText) view.findViewById(R.id.et_title);
        etMessage = (EditText) view.findViewById(R.id.et_desc);
        // ClassSpinners owns the branch, standard and division spinners, and later supplies their
        // selected ids.
        classSpinners = new ClassSpinners(getActivity(), (Spinner) view.findViewById(R.id.spinnerBranch),
                (Spinner) view.findViewById(R.id.spinnerStandard), (Spinner) view.findViewById(R.id.spinnerDivision));
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trim makes a whitespace-only field count as empty, and the title is checked
                // first so that only one toast appears.
                if (etTitle.getText().toString().trim().isEmpty())
                    Toast.makeText(getActivity(), "Please Enter Title", Toast.LENGTH_SHORT).show();
                else if (etMessage.getText().toString().trim().isEmpty())
                    Toast.makeText(getActivity(), "Please Enter Message", Toast.LENGTH_SHORT).show();
                else
                    send();
            }
        });
        // Fills the spinners after the button listener is in place.
        classSpinners.load();
        return view;
    }

    private void send() {
        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        // The three ids are read from the spinners at send time, not when the screen opened.
        params.put(CS.parBranchId, classSpinners.getBranchId());
        params.put(CS.parStandardId, classSpinners.getStandardId());
        params.put(CS.parDivisionId, classSpinners.getDivisionId());
        // The title is sent under the CS.gcmTitle key; both texts go untrimmed.
        params.put(CS.gcmTitle, etTitle.getText().toString());
        params.put(CS.parMessage, etMessage.getText().toString());
        new AsyncHttpClient().get(Urls.getBaseURL(getActivity()) + "?api=411", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pDialog.setMessage("Please Wait...");
                pDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Any exception from dismiss is swallowed, so onFinish always completes.
                try {
                    pDialog.dismiss();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e(TAG, "RESPONSE-" + new String(responseBody));
                Data data = new Gson().fromJson(new String(responseBody), Data.class);
                // The comparison ignores case, and any other value, null included, takes the else
                // branch.
                if ("Successfull".equalsIgnoreCase(data.Success)) {
                    Toast.makeText(getActivity(), "Notification Sent Successfully", Toast.LENGTH_SHORT).show();
                    // The fields are cleared only on success, so after a refusal the text stays
                    // for another try.
                    etTitle.setText("");
                    etMessage.setText("");
                } else {
                    // Shows the server's own explanation of the refusal.
                    Toast.makeText(getActivity(), data.Message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                // Covers a network error or an error status, and tells the user to retry.
                Toast.makeText(getActivity(), "Error in Connection, try Again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
