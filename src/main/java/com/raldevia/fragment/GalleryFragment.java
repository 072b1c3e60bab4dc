/*
 * Loads the gallery album list from the server and shows it as a grid. onCreateView builds the
 * views and starts the first request, and pull-to-refresh repeats it. GetResponseHanler decodes
 * the JSON reply into Data, copies its albums into listImage and the adapter, and keeps
 * InstituteName for later taps. Tapping an album opens GalleryPhotoActivity with that album's
 * photo list, its name and the institute name.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.GalleryAlbumAdapter;
import com.raldevia.model.Data;
import com.raldevia.model.GalleryAlbum;
import com.raldevia.ui.GalleryPhotoActivity;
import com.raldevia.utils.Urls;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class GalleryFragment extends Fragment {

    /**
     * Modal dialog that the response handler shows from onStart until onFinish. It is created in
     * onCreateView, before the first request starts.
     */
    ProgressDialog pDialog;
    private GridView gridView;
    /**
     * Albums from the latest successful response. It is cleared and refilled on each success, and
     * whether it is empty decides the no-data view.
     */
    ArrayList<GalleryAlbum> listImage = new ArrayList<GalleryAlbum>();
    private GalleryAlbumAdapter adapter;
    private View noData;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int API_NO = 3;
    /**
     * Set from each successful response. It stays null until the first one arrives, so a tap
     * before then passes null.
     */
    private String InstituteName;
    private String TAG = "GalleryFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_gallery_album, container, false);
        pDialog = new ProgressDialog(getActivity());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
            }
        });
        noData = view.findViewById(R.id.no_data);
        adapter = new GalleryAlbumAdapter(getActivity());

        gridView = (GridView) view.findViewById(R.id.gridView);
        // A pull gesture turns the spinner on by itself, but the first load does not, so it is
        // turned on here. onSuccess or onFailure turns it off.
        swipeRefreshLayout.setRefreshing(true);
        getResponse();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes the adapter, not listImage, so the extras come from
                // whatever the adapter holds at that position.
                GalleryAlbum item = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), GalleryPhotoActivity.class);
                intent.putExtra("data", item.listGalleryPhotoAPI);
                intent.putExtra("AlbumName", item.AlbumName);
                intent.putExtra("InstituteName", InstituteName);
                Log.e(TAG, "AlbumName==>" + item.AlbumName);
                getActivity().startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Sends the album request. Each call builds its own client and handler, so a refresh made
     * while a request is pending starts a second request.
     */
    private void getResponse() {

        String url = Urls.getBaseURL(getActivity()) + "?api=3";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.get(url, params, new GetResponseHanler());

    }

    private class GetResponseHanler extends AsyncHttpResponseHandler {

        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
        }

        public void onFinish() {
            super.onFinish();
            try {
                pDialog.dismiss();
            } catch (Exception ex) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.d(TAG, "RESPONSE-" + new String(responseBody));
            Data data;
            // Clearing first makes listImage hold only the newest reply rather than adding to
            // earlier ones.
            listImage.clear();
            data = new Gson().fromJson(new String(responseBody), Data.class);
            InstituteName = data.InstituteName;
            listImage.addAll(data.listGalleryAlbumAPI);
            adapter.addAll(listImage);
            // Example: a reply with zero albums leaves listImage empty and shows the no-data view.
            // A reply with one or more albums hides it.
            if (listImage.isEmpty())
                noData.setVisibility(View.VISIBLE);
            else
                noData.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }

        /**
         * A failure is logged and stops the spinner. The grid and the no-data view keep their current state.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            error.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
