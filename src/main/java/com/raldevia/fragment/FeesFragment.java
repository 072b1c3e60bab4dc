/*
 * Shows fee installments for the stored person id, fetched from the server's "?api=20" endpoint,
 * and opens a detail screen for a tapped installment when allowed. getResponse itself shows the
 * ProgressDialog and starts the CircularProgressView before sending the request; the handler's
 * onSuccess hides both and then passes the body to setData, and onFailure closes the dialog.
 * setData parses the JSON into galleryAlbumModel and builds a new FeesAdapter from the
 * installments of the first feesDetails entry. The click listener reads that same first entry at
 * the tapped position and is gated by IsViewFeeDetail, which setData copies from the response.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.FeesAdapter;
import com.raldevia.model.Data;
import com.raldevia.model.FeesInstallment;
import com.raldevia.ui.FeesDetailActivity;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class FeesFragment extends Fragment {

    ListView lvfees;
    ArrayList<FeesInstallment> feesDetails = new ArrayList<>();
    FeesAdapter feesAdapter;
    /**
     * Last parsed response; only its first feesDetails entry is used, by setData and by the click
     * listener.
     */
    Data galleryAlbumModel;
    private String TAG = FeesFragment.class.getSimpleName();
    ProgressDialog pDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View noData;
    private CircularProgressView progressView;
    private FeesAdapter adapter;
    /**
     * Starts true and is overwritten by setData only when the first entry has installments; when
     * false, row taps do nothing.
     */
    private boolean IsViewFeeDetail = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fees, container, false);
        pDialog = new ProgressDialog(getActivity());
        noData = view.findViewById(R.id.no_data);
        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        lvfees = (ListView) view.findViewById(R.id.lv_fees);
        lvfees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (IsViewFeeDetail) {
                    Intent intent = new Intent(getActivity(), FeesDetailActivity.class);
                    // Both the installment's feeInstallmentDetails and the installment itself are
                    // sent as extras to FeesDetailActivity.
                    intent.putExtra("feeInstallmentDetails",
                            galleryAlbumModel.feesDetails.get(0).feesInstallments.get(position).feeInstallmentDetails);
                    intent.putExtra("feesDetails",
                            galleryAlbumModel.feesDetails.get(0).feesInstallments.get(position));
                    startActivity(intent);
                }
            }
        });

        // Assigns swipeRefreshLayout, which the handler uses to stop the spinner, before the first
        // request is sent below.
        initView(view);


        {


            getResponse();
        }
        return view;
    }

    private void initView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
            }
        });
    }


    /**
     * Example: with one feesDetails entry holding three installments, a three-row adapter is set
     * and the empty-state view hidden; with one entry and no installments, an empty adapter is set
     * and the empty-state view shown; with no entries, an empty adapter is set and the empty-state
     * view keeps its current visibility.
     */
    public void setData(String json) {
        galleryAlbumModel = new Gson().fromJson(json, Data.class);
        // Gson returns null for empty input, in which case nothing on screen changes.
        if (galleryAlbumModel != null) {
            if (galleryAlbumModel.feesDetails.size() > 0) {
                if (galleryAlbumModel.feesDetails.get(0).feesInstallments.size() > 0) {
                    IsViewFeeDetail = galleryAlbumModel.feesDetails.get(0).IsViewFeeDetail;
                    feesAdapter = new FeesAdapter(getActivity(), galleryAlbumModel.feesDetails.get(0).feesInstallments, IsViewFeeDetail);
                    noData.setVisibility(View.GONE);
                } else {
                    feesAdapter = new FeesAdapter(getActivity(), new ArrayList<FeesInstallment>());
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                feesAdapter = new FeesAdapter(getActivity(), new ArrayList<FeesInstallment>());
            }
            Log.e(TAG, "size" + galleryAlbumModel.feesDetails.size());
            lvfees.setAdapter(feesAdapter);
        }
    }

    private void getResponse() {
        // Progress UI is started here rather than in onStart, and is stopped in onSuccess or
        // onFailure.
        progressView.startAnimation();
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        client.get(Urls.getBaseURL(getActivity()) + "?api=20", params, new GetResponseHanler());
    }


    private class GetResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();


        }

        @Override
        public void onFinish() {
            super.onFinish();

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "RESPONSE-" + new String(responseBody));
            progressView.setVisibility(View.INVISIBLE);
            try {
                pDialog.dismiss();
            } catch (Exception e) {

            }
            setData(new String(responseBody));
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            error.printStackTrace();
            // The dialog is not cancelable, so it has to be closed here as well
            try {
                pDialog.dismiss();
            } catch (Exception e) {

            }
            swipeRefreshLayout.setRefreshing(false);

        }
    }

}
