/*
 * Shows the institute's contact details and a map, and lets the user send a message. onCreateView
 * wires the views and click handlers, then getData loads the contact record (api=14) into objData.
 * GetDataResponseHanler fills the TextViews and, once the map is ready, places a marker at the
 * stored coordinates. The Facebook, YouTube, email and phone handlers all read objData and do
 * nothing until a load has succeeded. The send click checks the message form, getResponse submits
 * it (api=15), and GetResponseHanler locks the fields during the request and clears them on
 * success.
 */
package com.raldevia.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.model.Contact;
import com.raldevia.model.Data;
import com.raldevia.ui.SocialMediaActivity;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ContactUsFragment extends Fragment {
    private String TAG = "ContactUsFragment";
    private TextView tvSendmessage, tvAddress, tvContact, tvMobile, tvEmail, tvFb, tvYoutube;
    private EditText etName, etEmail, etSubject, etMessage;
    ProgressDialog pDialog;
    List<Contact> contactArrayList = new ArrayList<>();
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    /**
     * The parsed contact reply. It stays null until GetDataResponseHanler succeeds, which is why
     * each link handler checks it first.
     */
    Data objData;
    private CircularProgressView progressView;
    WebView wv1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        pDialog = new ProgressDialog(getActivity());
        tvSendmessage = (TextView) view.findViewById(R.id.tv_send_message);
        etName = (EditText) view.findViewById(R.id.et_name);
        etEmail = (EditText) view.findViewById(R.id.et_email);
        etSubject = (EditText) view.findViewById(R.id.et_subject);
        etMessage = (EditText) view.findViewById(R.id.et_message);

        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        tvContact = (TextView) view.findViewById(R.id.tv_Contact);
        tvMobile = (TextView) view.findViewById(R.id.tv_Mobile);
        tvEmail = (TextView) view.findViewById(R.id.tv_Email);
        tvFb = (TextView) view.findViewById(R.id.tv_Fb);
        tvYoutube = (TextView) view.findViewById(R.id.tv_Youtube);
        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);

        tvFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the contact data arrives there is no URL to open, so the tap is ignored.
                if (objData == null)
                    return;
                Intent mainIntent = new Intent(getActivity(), SocialMediaActivity.class);
                // SocialMediaActivity receives the URL under the "url" extra.
                mainIntent.putExtra("url", objData.contact.facebookUrl);
                startActivity(mainIntent);
            }
        });
        tvYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (objData == null)
                    return;
                Intent mainIntent = new Intent(getActivity(), SocialMediaActivity.class);
                mainIntent.putExtra("url", objData.contact.youtubeUrl);
                startActivity(mainIntent);
            }
        });
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (objData == null)
                    return;
                // Opens a chooser listing apps that handle a plain-text send, with an empty
                // subject and body.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                // The recipient is added only when CU.isNullOrEmpty returns false for the stored
                // email.
                if (!CU.isNullOrEmpty(objData.contact.email))
                    shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{objData.contact.email});
                Intent chooserIntent = Intent.createChooser(shareIntent, null);
                startActivity(chooserIntent);
            }
        });
        tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (objData == null)
                    return;
                // From Android 6.0 (API 23), CALL_PHONE must be granted at runtime before
                // ACTION_CALL. When it is missing, the answer to the request arrives in
                // onRequestPermissionsResult under request code 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasCallPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
                    boolean callPhonePermission = hasCallPermission == PackageManager.PERMISSION_GRANTED;
                    if (!callPhonePermission) {
                        // Call permission is not granted yet
                        requestPermissions(
                                new String[]{Manifest.permission.CALL_PHONE},
                                1);
                    } else {
                        // Dials the stored number with surrounding spaces trimmed, so " 12345 "
                        // becomes tel:12345.
                        String s = "tel:" + objData.contact.contact.trim();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse(s));
                        startActivity(intent);
                    }
                } else {
                    // Below API 23 the permission is granted at install time; any exception from
                    // building or starting the call is swallowed.
                    try {
                        String s = "tel:" + objData.contact.contact.trim();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse(s));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }

            }
        });
        //Send Messages clicks
        tvSendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name, email and message are required, and subject may be empty. An empty
                // required field shows one toast and sends nothing; a filled-in email that fails
                // isValidEmail shows a different toast.
                if (etName.getText().length() == 0 || etEmail.getText().length() == 0 || etMessage.getText().length() == 0) {
                    Toast.makeText(getContext(), "Please Fillout all the fields", Toast.LENGTH_SHORT).show();
                } else if (isValidEmail(etEmail.getText().toString())) {
                    getResponse();
                } else {
                    Toast.makeText(getContext(), "Please Enter Valid Email Address", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The map is a child fragment declared in this layout, so it is found through the child
        // fragment manager; the reply handled by GetDataResponseHanler later asks it for the map.
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // Loads the contact details once each time the view is created.
        getData();
        return view;
    }

    //Send message api call
    private void getResponse() {
        // create instance of AsyncHttpClient class to send get or post request to server
        AsyncHttpClient client = new AsyncHttpClient();
        // The four form values are sent as query parameters, and etSubject may be empty here.
        RequestParams params = new RequestParams();
        params.put("Name", etName.getText());
        params.put("Email", etEmail.getText());
        params.put("Subject", etSubject.getText());
        params.put("Message", etMessage.getText());
        client.get(Urls.getBaseURL(getActivity()) + "?api=15", params, new GetResponseHanler());
    }

    //email validation regex
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same dialing step as in the click handler, run only once permission is
                    // granted; a cancelled prompt or a denial both end in the toast below.
                    String s = "tel:" + objData.contact.contact.trim();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(s));
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "Phone Call Permission Denied!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    private void getData() {
        // create instance of AsyncHttpClient class to send get or post request to server
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // No parameters are sent; api=14 alone selects the contact record.
        client.get(Urls.getBaseURL(getActivity()) + "?api=14", params, new GetDataResponseHanler());
    }

    private class GetDataResponseHanler extends AsyncHttpResponseHandler {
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
            // The circular progress view is hidden when a request of either kind ends, whether it
            // succeeded or failed.
            progressView.setVisibility(View.GONE);
            try {
                pDialog.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.d(TAG, "RESPONSE-" + new String(responseBody));
            // The address goes through Html.fromHtml so any markup in it renders as styled text;
            // tvMobile shows the instituteName field.
            objData = new Gson().fromJson(new String(responseBody), Data.class);
            tvAddress.setText(Html.fromHtml(objData.contact.address));
            tvContact.setText(objData.contact.contact);
            tvMobile.setText(objData.contact.instituteName);
            tvEmail.setText(objData.contact.email);
            tvFb.setText(objData.contact.facebookUrl);
            tvYoutube.setText(objData.contact.youtubeUrl);

            // The map loads asynchronously, and the callback reads objData when it fires.
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // A location of exactly 0,0 counts as unset, so no marker is added and the
                    // camera doesn't move. Any non-zero latitude or longitude, for example 10.5,
                    // 20.25, gets a marker and a camera centred there at zoom 14.
                    if (objData.contact.latitude != 0 || objData.contact.longitude != 0) {
                        mMap = googleMap;
                        LatLng latLng = new LatLng(objData.contact.latitude, objData.contact.longitude);
                        mMap.addMarker(new MarkerOptions().position(latLng).title("Marker in Suart"));
                        CameraUpdate yourLocation = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(14).build());
                        mMap.moveCamera(yourLocation);
                    }
                }
            });
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Load failures are only printed; objData keeps its previous value, which is null if
            // no load has succeeded, so the link taps stay ignored.
            error.printStackTrace();
        }
    }

    private class GetResponseHanler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
            // The fields are locked while the message is being sent, so their text can't be
            // changed mid-request; onFinish unlocks them whether the send succeeded or failed.
            etName.setEnabled(false);
            etEmail.setEnabled(false);
            etSubject.setEnabled(false);
            etMessage.setEnabled(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            progressView.setVisibility(View.GONE);
            try {
                pDialog.dismiss();
            } catch (Exception e) {
            }
            etName.setEnabled(true);
            etEmail.setEnabled(true);
            etSubject.setEnabled(true);
            etMessage.setEnabled(true);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The response body is not read. Clearing all four fields readies the form for a new
            // message.
            Toast.makeText(getContext(), "Successfull Send Message", Toast.LENGTH_SHORT).show();
            etName.setText("");
            etEmail.setText("");
            etSubject.setText("");
            etMessage.setText("");
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            // The fields keep their text on failure, so the user can retry without typing again.
            Toast.makeText(getContext(), "Message not sent, please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
