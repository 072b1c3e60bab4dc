/*
 * Shows an About Us screen whose body text comes from the server. onCreate sets up the layout and
 * toolbar, looks up the views and then starts one GET request; the inner handler shows the
 * progress spinner while it runs, hides it when it ends, and on success decodes the body into Data
 * and puts its AboutUs HTML into the details view. The toolbar's up arrow closes the screen.
 */
package com.raldevia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class AboutsActivity extends AppCompatActivity {
    private String TAG = "AboutsActivity";
    Intent intent;
    Data model;
    private TextView tvAboutUs, tvAboutUsDetails;
    private CircularProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abouts);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must run after setSupportActionBar, since it configures the action bar that call just
        // installed.
        setTitleActionbar();
        tvAboutUs = (TextView) findViewById(R.id.tv_about_us);
        tvAboutUsDetails = (TextView) findViewById(R.id.tv_about_us_det);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        // Started last because the handler's callbacks use progressView and tvAboutUsDetails,
        // which are only assigned above.
        getResponse();
    }

    private void setTitleActionbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("About Us");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing does not return early; the item still goes to the superclass handler.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getResponse() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The query string is appended to the base URL as plain text while params stays empty, so
        // the base is expected to carry no query of its own.
        client.get(Urls.getBaseURL(AboutsActivity.this) + "?api=10", params, new GetResponseHanler());
    }

    /**
     * An inner class so its callbacks reach the activity's views and model field; a new instance
     * serves each request.
     */
    private class GetResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // onFinish follows both success and failure, so the spinner is hidden either way.
            progressView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.d(TAG, "RESPONSE-" + new String(responseBody));
            // The AboutUs value is HTML, so it is rendered with its markup instead of shown as
            // literal tags. A body that is not that JSON is only logged, like a failure.
            try {
                model = new Gson().fromJson(new String(responseBody), Data.class);
                tvAboutUsDetails.setText(Html.fromHtml(model.AboutUs));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed request is only logged; the details view keeps whatever text the layout
            // gave it.
            error.printStackTrace();
        }
    }
}
