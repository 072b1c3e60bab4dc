/*
 * Shows on a map the first GPS location the server returns for the signed-in person, and keeps it
 * current by polling. getResponse(true), called from onCreateView and the refresh button, uses
 * GetResponseHanler with a blocking dialog. That handler reveals the map, waits for it
 * asynchronously, places a fresh blue marker, centres the camera and starts the timer. Each timer
 * tick calls getResponse(false), whose GetResponseHanler2 moves the existing marker without
 * touching the camera and schedules the next tick. mMap, MapMarker and objData are shared by both
 * paths, and onDestroyView stops the timer.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.model.Data;
import com.raldevia.model.GPSLocation;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class MapFragment extends Fragment {

    private String TAG = "MapFragment";
    private View noData;
    /**
     * Container of the child map fragment, made visible once a load returns at least one location.
     */
    private View MapView;
    private Button btnRefreshMap;
    private GoogleMap mMap;
    Data objData;
    ProgressDialog pDialog;
    /**
     * The single marker on the map: a full load creates it, and each poll reuses it.
     */
    Marker MapMarker;

    /**
     * The next poll runs 5000 ms after the previous request finishes, so the real period is 5 s
     * plus the request time, not a fixed rate.
     */
    int delay = 5000; // delay for 5 sec.
    /**
     * Bound to the looper of the thread that constructs the fragment, so the ticks run on the same
     * thread that updates the views and the map.
     */
    Handler timerHandler = new Handler();
    private SupportMapFragment mapFragment;

    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // Errors while starting a poll are swallowed, for example once the fragment has lost
            // its activity. No next tick is then scheduled, because no handler ever reaches
            // onFinish.
            try {
                getResponse(false);
            } catch (Exception e) {
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        noData = view.findViewById(R.id.no_data);
        MapView = view.findViewById(R.id.MapView);
        pDialog = new ProgressDialog(getActivity());
        btnRefreshMap = (Button) view.findViewById(R.id.btnRefreshMap);
        btnRefreshMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getResponse(true);
            }
        });
        // The first load always takes the dialog path, which is the only path that sets mMap.
        getResponse(true);
        return view;
    }

    /**
     * Both paths call the same api=1301 endpoint with the stored credentials, and showDialog only
     * chooses the handler. The silent path needs mMap to be set, which holds because ticks are
     * first scheduled from onMapReady.
     */
    private void getResponse(boolean showDialog) {
        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("PersonId", String.valueOf(Utils.getIntegerFromUserDefaults(getActivity(), "id")));
        AsyncHttpClient client = new AsyncHttpClient();
        if (showDialog) {
            client.get(getActivity(), Urls.getBaseURL(getActivity()) + "?api=1301", params, new GetResponseHanler());
        } else {
            client.get(getActivity(), Urls.getBaseURL(getActivity()) + "?api=1301", params, new GetResponseHanler2());
        }
    }


    /**
     * Silent poll handler: it shows no dialog and never moves the camera, and only updates the
     * marker.
     */
    private class GetResponseHanler2 extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "RESPONSE-" + new String(responseBody));
            try {
                objData = new Gson().fromJson(new String(responseBody), Data.class);
                // Only the first location is used, and an empty list changes nothing. A null
                // MapMarker gets a new blue marker; then the position, title and snippet are set
                // either way.
                if (!objData.lstGPSLocationAPI.isEmpty()) {
                    GPSLocation locationAPI = objData.lstGPSLocationAPI.get(0);

                    if (!CU.isNullOrEmpty(locationAPI.Latitude) && !CU.isNullOrEmpty(locationAPI.Longitude)) {
                        double latitude = Double.parseDouble(locationAPI.Latitude);
                        double longitude = Double.parseDouble(locationAPI.Longitude);
                        LatLng latlong = new LatLng(latitude, longitude);
                        if (MapMarker == null)
                            MapMarker = mMap.addMarker(new MarkerOptions().position(latlong)
                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
                        MapMarker.setPosition(latlong);
                        MapMarker.setTitle(CU.GetDisplayString(locationAPI.DisplayData1));
                        MapMarker.setSnippet(CU.GetDisplayString(locationAPI.DisplayData2));
                        // An open info window is hidden and shown again so that it redraws with
                        // the new title and snippet.
                        if (MapMarker.isInfoWindowShown()) {
                            MapMarker.hideInfoWindow();
                            MapMarker.showInfoWindow();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Polling goes on while the view is shown; only one poll waits at a time.
            timerHandler.removeCallbacks(timerRunnable);
            if (getView() != null)
                timerHandler.postDelayed(timerRunnable, delay);
        }

    }

    /**
     * Full-load handler that uses the shared blocking dialog.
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
            Log.e(TAG, "RESPONSE-" + new String(responseBody));
            try {
                objData = new Gson().fromJson(new String(responseBody), Data.class);
                if (objData.lstGPSLocationAPI.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                    MapView.setVisibility(View.VISIBLE);

                    // Obtain the SupportMapFragment and get notified when the map is ready to be used.
                    mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapLocation);

                    // The map callback runs later and reads objData as it stands at that moment.
                    // Any old marker is removed before a new one is added, so repeated refreshes
                    // never leave two markers.
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            mMap = googleMap;
                            if (objData.lstGPSLocationAPI != null) {
                                GPSLocation locationAPI = objData.lstGPSLocationAPI.get(0);

                                if (!CU.isNullOrEmpty(locationAPI.Latitude) && !CU.isNullOrEmpty(locationAPI.Longitude)) {
                                    double latitude = Double.parseDouble(locationAPI.Latitude);
                                    double longitude = Double.parseDouble(locationAPI.Longitude);
                                    LatLng latlong = new LatLng(latitude, longitude);
                                    if (MapMarker != null)
                                        MapMarker.remove();
                                    MapMarker = mMap.addMarker(new MarkerOptions()
                                            .position(latlong)
                                            .title(CU.GetDisplayString(locationAPI.DisplayData1))
                                            .snippet(CU.GetDisplayString(locationAPI.DisplayData2))
                                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                                    );
                                    // Zoom 14, centred on the point, and moveCamera jumps there
                                    // without animation.
                                    CameraPosition mCameraPosition = new CameraPosition.Builder()
                                            .target(latlong)
                                            .zoom(14)
                                            .build();
                                    CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(mCameraPosition);
                                    mMap.moveCamera(mCameraUpdate);
                                } else {
                                    // Blank coordinates only show a toast, and polling still
                                    // starts below.
                                    Toast.makeText(getActivity(), "No GPS Data Found.", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Clearing before posting keeps at most one pending tick, even when
                            // refresh is pressed several times.
                            timerHandler.removeCallbacks(timerRunnable);
                            timerHandler.postDelayed(timerRunnable, delay);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            // A failed full load shows the placeholder, and the map and any existing marker are
            // left as they were.
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timerHandler.removeCallbacks(timerRunnable);
    }
}
