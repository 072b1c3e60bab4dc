/*
 * Fetches items from the server's "?api=8" endpoint into a ListView backed by DocumentAdapter,
 * with swipe-to-refresh and an empty-state view. onCreateView creates the ProgressDialog, wires
 * the views in initView, turns the spinner on and issues the first request; swipes issue later
 * ones. The response handler shows a non-cancelable dialog while the call runs, parses the body
 * into Data with Gson, and either passes listInstituteDocumentAPI to the adapter or shows the
 * empty-state view, stopping the spinner after both success and failure.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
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

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.DocumentAdapter;
import com.raldevia.model.Data;
import com.raldevia.utils.Urls;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class DocumentsFragment extends Fragment {

    private String TAG = DocumentsFragment.class.getSimpleName();
    ListView lvDocuments;
    private SwipeRefreshLayout swipeRefreshLayout;
    ProgressDialog pDialog;
    /**
     * Created once per view; each later non-empty response is handed to its addAll.
     */
    private DocumentAdapter adapter;
    private View noData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_institute_document, container, false);
        // Created before the first request is issued below, because the handler's onStart shows
        // it.
        pDialog = new ProgressDialog(getActivity());
        initView(view);
        // Must follow initView, which assigns swipeRefreshLayout; turning the spinner on here
        // marks the initial load that no swipe started.
        swipeRefreshLayout.setRefreshing(true);
        getResponse();
        return view;
    }

    private void initView(View view) {
        lvDocuments = (ListView) view.findViewById(R.id.lv_document);
        adapter = new DocumentAdapter(getActivity());
        lvDocuments.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
            }
        });
        noData = view.findViewById(R.id.no_data);

        lvDocuments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * Sends a parameterless GET to the base URL plus "?api=8", building a new client for every
     * call.
     */
    private void getResponse() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.get(Urls.getBaseURL(getActivity()) + "?api=8", params, new GetResponseHanler());
    }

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
            Log.d(TAG, "RESPONSE-" + new String(responseBody));

            Data data = new Gson().fromJson(new String(responseBody), Data.class);
            // An empty list shows the empty-state view and leaves the adapter untouched; the list
            // field must be non-null for this check.
            if (data.listInstituteDocumentAPI.isEmpty()) {
                noData.setVisibility(View.VISIBLE);
            } else {
                adapter.addAll(data.listInstituteDocumentAPI);
                noData.setVisibility(View.GONE);
            }
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            // Failure stops only the spinner; existing rows and the empty-state view are left as
            // they are.
            swipeRefreshLayout.setRefreshing(false);

        }

    }


}
