/*
 * Loads research publications from api 9 and shows them in a list, with a no-data view when the
 * reply's list is empty. onCreateView assigns the dialog, swipe control, list, adapter and empty
 * view, then makes the first fetch; a swipe fetches again. The request's callbacks share those
 * fields, so every one of them must be set before getResponse runs.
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
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.ResearchPublicationAdapter;
import com.raldevia.model.Data;
import com.raldevia.utils.Urls;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class ResearchPublicationFragment extends Fragment {

    /**
     * Shown while a request runs; back cannot close it.
     */
    ProgressDialog pDialog;
    ListView lvResearch;
    private ResearchPublicationAdapter adapter;
    private View noData;
    private String TAG = ResearchPublicationFragment.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_research_publication, container, false);
        pDialog = new ProgressDialog(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
            }
        });
        lvResearch = (ListView) view.findViewById(R.id.lv_research);
        adapter = new ResearchPublicationAdapter(getActivity());
        lvResearch.setAdapter(adapter);
        noData = view.findViewById(R.id.no_data);
        // Called last, after every view the callbacks touch has been assigned.
        getResponse();
        return view;
    }

    private void getResponse() {
        // No credentials are sent; the parameter set is empty.
        new AsyncHttpClient().get(Urls.getBaseURL(getActivity()) + "?api=9", new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pDialog.setMessage("Please Wait...");
                pDialog.show();
                // Set after show, it stops back from closing the dialog while the request is
                // pending.
                pDialog.setCancelable(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the swipe spinner after each request, whatever its outcome.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d(TAG, "RESPONSE-" + new String(responseBody));
                Data data = new Gson().fromJson(new String(responseBody), Data.class);
                // A size of 0 shows no_data and leaves the adapter unchanged; any other size adds
                // the items and hides no_data.
                if (data.listResearchPublicationAPI.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    adapter.addAll(data.listResearchPublicationAPI);
                    noData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure is only logged; nothing on screen changes.
                error.printStackTrace();
            }
        });
    }
}
