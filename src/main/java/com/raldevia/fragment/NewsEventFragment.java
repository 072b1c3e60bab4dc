/*
 * Lists news and events loaded from the api=5 endpoint, which is called with no parameters. Each
 * load replaces the contents of listData and rebuilds a grid-style adapter from it, so row
 * positions in the list match listData indexes. A row click converts the matching item into a
 * DetailAll and opens the detail screen. Swipe refresh reloads, and the spinner is stopped only
 * when the request finishes.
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

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.CommonGridAdapter;
import com.raldevia.adapter.NewsEventAdapter;
import com.raldevia.model.Data;
import com.raldevia.model.DetailAll;
import com.raldevia.model.NewsEventModel;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.raldevia.utils.eNums;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class NewsEventFragment extends Fragment {

    private String TAG = NewsEventFragment.class.getSimpleName();
    private ListView lvNews;
    ProgressDialog pDialog;
    private NewsEventAdapter adapter;
    /**
     * Kept in the same order as the adapter's rows, so the click handler can look up the tapped
     * item by position. It starts empty and is refilled on each successful load.
     */
    ArrayList<NewsEventModel> listData = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private View noData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_event, container, false);
        pDialog = new ProgressDialog(getActivity());
        lvNews = (ListView) view.findViewById(R.id.lv_news);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike the other list screens, the spinner is not stopped here; onFinish stops
                // it once the request completes.
                getResponse();
            }
        });
        noData = view.findViewById(R.id.no_data);
        // Starting the load before the click listener is set is harmless, since the reply arrives
        // later through the async callbacks.
        getResponse();
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,  int position, long id) {
                Intent intent = new Intent(getActivity(),DetailAllActivity.class);
                // Converts the single item at the tapped position, e.g. position 4 reads listData
                // element 4.
                DetailAll detailObj = CU.NewsToDetail(listData.get(position));
                intent.putExtra("value", "NewsEvent");
                intent.putExtra("detailObject",detailObj);
                intent.putExtra("ContentType", Integer.toString(eNums.eContentType.News.toInt()));
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * A new client and handler are made per call, and an empty RequestParams is sent, so the
     * request carries only the api query in the URL.
     */
    private void getResponse() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.get(Urls.getBaseURL(getActivity()) + "?api=5", params, new GetResponseHanler());
    }

    private class GetResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            // Every load shows this shared dialog, including pull-to-refresh loads, and it is made
            // non-cancellable so only onFinish closes it.
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs after success or failure, so the swipe spinner always stops once the request
            // ends.
            swipeRefreshLayout.setRefreshing(false);
            try {
                pDialog.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.d(TAG, "RESPONSE-" + new String(responseBody));
            Gson gson = new Gson();
            Data response = gson.fromJson(new String(responseBody), Data.class);
            // Clearing first makes a refresh replace the list rather than append; a reply with two
            // items leaves exactly two entries.
            listData.clear();
            listData.addAll(response.listNewsAPI);
            if (listData.isEmpty()){
                // Only the empty view changes in this branch; the list's current adapter is left
                // as it is.
                noData.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.GONE);
                try {
                    // The adapter gets the whole list converted to DetailAll in the same order,
                    // which keeps row positions aligned with listData. Any exception while
                    // building it is swallowed, leaving the previous adapter.
                    CommonGridAdapter commonGridAdapter = new CommonGridAdapter(getActivity(),CU.NewsToDetail(listData));
                    lvNews.setAdapter(commonGridAdapter);
                }catch (Exception e){}
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Only the stack trace is printed, and listData keeps its previous contents.
            error.printStackTrace();
        }
    }
}
