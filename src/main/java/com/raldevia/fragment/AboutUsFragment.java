/*
 * Shows a block of "about us" text fetched from the server. When the view is created, getResponse
 * sends a GET request to the base URL with api=10. GetResponseHanler shows a progress dialog while
 * the request runs. On success it parses the JSON body with Gson into a Data object and renders
 * that object's AboutUs HTML into the details text view. When the request ends either way,
 * onFinish dismisses the dialog and hides the circular progress view.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.model.Data;
import com.raldevia.utils.Urls;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class AboutUsFragment extends Fragment {

    private TextView tvAboutUs;
    private TextView tvAboutUsDetails;
    private TextView tvVisionMission;
    private TextView tvVisionMissionDetails;
    private boolean isAboutUsExpand=false,isVisionMissionExpand=false;
    /**
     * Created in onCreateView before the first request, so that GetResponseHanler.onStart has a
     * dialog to show.
     */
    ProgressDialog pDialog;

    private String TAG=AboutUsFragment.class.getSimpleName();
    private CircularProgressView progressView;
    /**
     * Holds the last successfully parsed response.
     */
    Data model;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        tvAboutUs = (TextView) view.findViewById(R.id.tv_about_us);
        tvAboutUsDetails = (TextView) view.findViewById(R.id.tv_about_us_det);

        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);

        // This must happen before getResponse, because the handler's onStart calls show on this
        // dialog.
        pDialog = new ProgressDialog(getActivity());
        getResponse();

        return view;
    }

    private void getResponse() {
        AsyncHttpClient client = new  AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = Urls.getBaseURL(getActivity());
        // The empty params add nothing to the query, so the request URL is the base URL plus
        // "?api=10".
        client.get(url + "?api=10", params, new GetResponseHanler());
    }

    private class GetResponseHanler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Any exception from dismissing the dialog or hiding the spinner is ignored, so this
            // callback never throws.
            try {
                pDialog.dismiss();
                progressView.setVisibility(View.GONE);
            } catch (Exception e) {

            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The body bytes are decoded with the platform default charset, once for the log and
            // once for parsing.
            Log.d(TAG, "RESPONSE-" + new String(responseBody));
            Gson gson = new Gson();
            model = gson.fromJson(new String(responseBody), Data.class);
            // Html.fromHtml turns the AboutUs markup into styled text for the TextView.
            tvAboutUsDetails.setText(Html.fromHtml(model.AboutUs));

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Only the stack trace is printed; the dialog is still dismissed because the library
            // calls onFinish after a failure too.
            error.printStackTrace();
        }
    }
}
