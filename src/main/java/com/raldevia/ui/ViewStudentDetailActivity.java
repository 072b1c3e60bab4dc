/*
 * Shows one student's profile as a read-only form. onCreate binds the views, hides the form and
 * the action buttons, and fills three spinners with fixed lists. It then sends an asynchronous GET
 * carrying the student id from the intent extras plus the stored user's id, username and password.
 * The handler shows a blocking dialog while the request runs. It parses the JSON body with Gson
 * into objData, and fillData copies the first student record into the fields, loads the photo and
 * disables editing. onFinish reveals the form only when objData was set.
 */
package com.raldevia.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.raldevia.model.Data;
import com.raldevia.utils.CS;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ViewStudentDetailActivity extends AppCompatActivity {

    /**
     * Shown by the response handler's onStart and dismissed in its onFinish, so one dialog spans
     * the whole request.
     */
    ProgressDialog pDialog;
    private File profileFile = null;

    Toolbar toolbar;
    private EditText tvFname, tvLname, tvFatherName, tvBOD, tvAddress, tvFatherMobile, tvMobile, tvEmail,
            tvAadhar, tvBankName, tvBankAC, tvBankIFSC;

    private TextView tvGender,txtStandard,txtDivision;

    private ScrollView scroll_main;
    private DatePickerDialog fromDatePickerDialog;
    private LinearLayout ll_buttons, pic, progressView;
    private ImageView profile_photo;
    private TextView editPic;
    private View view;
    private String selectedImagePath;

    /**
     * These lists are instance fields that bindview appends to, so they hold the fixed spinner
     * items only because bindview runs once per activity.
     */
    List<String> categories = new ArrayList<String>();
    List<String> castes = new ArrayList<String>();
    List<String> subCastes = new ArrayList<String>();

    private Spinner spCategory, spCast, spSubCast;
    ArrayAdapter<String> dataAdapterCategory, dataAdapterCaste, dataAdapterSubCaste;
    private Button btnSubmit, btnCancel;
    private boolean isImageChanged = false;
    /**
     * Assigned only in onSuccess when Gson parsing does not throw; onFinish reads it afterwards to
     * decide whether the form becomes visible.
     */
    private Data objData;
    private Bitmap bitmap;
    private boolean isRemove;
    private SimpleDateFormat dateFormatter;

    private String TAG = "ViewStudentDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_detail_view);
        pDialog = new ProgressDialog(this);

        // Day-month-year pattern with a fixed US locale, so 5 March 2010 formats as "05-03-2010"
        // whatever the device language.
        dateFormatter = new SimpleDateFormat(
                "dd-MM-yyyy", Locale.US);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, because getSupportActionBar returns null until a
        // toolbar has been installed.
        setTitleActionbar();
        bindview();
        // Runs after bindview because every response callback touches views that bindview assigns.
        getResponse();
    }

    private void bindview() {
        tvFname = (EditText) findViewById(R.id.txt_fname);
        tvLname = (EditText) findViewById(R.id.txt_lname);
        txtStandard = (TextView)findViewById(R.id.txt_standard);
        txtDivision = (TextView)findViewById(R.id.txt_division);

        tvFatherName = (EditText) findViewById(R.id.txt_fathername);
        tvFname = (EditText) findViewById(R.id.txt_fname);
        tvFname = (EditText) findViewById(R.id.txt_fname);
        tvBOD = (EditText) findViewById(R.id.txt_bod);
        // With no input type the soft keyboard does not open for the birth date field.
        tvBOD.setInputType(InputType.TYPE_NULL);

        scroll_main = (ScrollView) findViewById(R.id.scroll_main);
        // Kept hidden until onFinish makes it visible after a profile has been parsed.
        scroll_main.setVisibility(View.GONE);

        tvGender = (TextView) findViewById(R.id.txt_Gender);
        tvAddress = (EditText) findViewById(R.id.txt_address);
        tvFatherMobile = (EditText) findViewById(R.id.txt_father_mobile);
        // Lets links inside the mobile number text respond to taps instead of only being shown.
        tvFatherMobile.setMovementMethod(LinkMovementMethod.getInstance());
        tvMobile = (EditText) findViewById(R.id.txt_mobile);
        tvMobile.setMovementMethod(LinkMovementMethod.getInstance());
        tvEmail = (EditText) findViewById(R.id.txt_email);
        tvAadhar = (EditText) findViewById(R.id.txt_aadhar);

        tvBankName = (EditText) findViewById(R.id.txt_bank_name);
        tvBankAC = (EditText) findViewById(R.id.txt_bank_ac);
        tvBankIFSC = (EditText) findViewById(R.id.txt_ifsc_code);

        spCategory = (Spinner) findViewById(R.id.sp_category);
        spCast = (Spinner) findViewById(R.id.sp_caste);
        spSubCast = (Spinner) findViewById(R.id.sp_sub_caste);

        // Each spinner gets its own list and adapter, and the simple_spinner_item layout draws
        // every entry as one line of text.
        ll_buttons = (LinearLayout) findViewById(R.id.ll_buttons);
        // Spinner Drop down elements
        categories.add("Automobile");
        categories.add("Business Services");
        categories.add("Computers");
        categories.add("Education");
        categories.add("Personal");
        categories.add("Travel");

        // Creating adapter for spinner
        dataAdapterCategory = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories);

        // attaching data adapter to spinner
        spCategory.setAdapter(dataAdapterCategory);

        castes.add("Automobile");
        castes.add("Business Services");
        castes.add("Computers");

        // Creating adapter for spinner
        dataAdapterCaste = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, castes);

        // attaching data adapter to spinner
        spCast.setAdapter(dataAdapterCaste);

        subCastes.add("Automobile");
        subCastes.add("Business Services");
        subCastes.add("Computers");

        // Creating adapter for spinner
        dataAdapterSubCaste = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, subCastes);

        // attaching data adapter to spinner
        spSubCast.setAdapter(dataAdapterSubCaste);

        btnSubmit = (Button) findViewById(R.id.btn_submit);
        // Submit and cancel stay hidden because this screen only displays data.
        btnSubmit.setVisibility(View.GONE);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setVisibility(View.GONE);

        profile_photo = (ImageView) findViewById(R.id.user_profile_photo);
        pic = (LinearLayout) findViewById(R.id.pic);
        editPic = (TextView) findViewById(R.id.edit_pic);

        progressView = (LinearLayout) findViewById(R.id.progress_view);

    }

    private void getResponse() {

        // The endpoint is the configured base URL with a fixed api query value, and the request
        // parameters are appended to it.
        String url = Urls.getBaseURL(ViewStudentDetailActivity.this) + "?api=1132";
        Log.e(TAG, "url:" + url);
        RequestParams params = new RequestParams();
        // Requires the launching intent to carry extras; Bundle.getInt returns 0 when the
        // "PersonId" key is absent.
        params.put(CS.parStudentPersonId, getIntent().getExtras().getInt("PersonId"));
        // The logged-in user's id, username and password are read from stored user defaults and
        // sent with every request.
        params.put(CS.parPersonId, Utils.getIntegerFromUserDefaults(ViewStudentDetailActivity.this, "id"));
        params.put(CS.parUserName, Utils.getFromUserDefaults(ViewStudentDetailActivity.this, CS.parUserName));
        params.put(CS.parPassword, Utils.getFromUserDefaults(ViewStudentDetailActivity.this, CS.parPassword));

        // Only the student id is logged here, not the credentials.
        Log.e(TAG, "parPersonId:" + getIntent().getExtras().getInt("PersonId"));
        AsyncHttpClient client = new AsyncHttpClient();
        // The call returns at once; results arrive through GetResponseHanler.
        client.get(url, params, new GetResponseHanler());
    }

    private void fillData(Data data) {
        // A null result, such as Gson gives for an empty body, leaves the fields blank and
        // editable. A non-null one needs at least one record, since an empty list throws on the
        // first get(0), which the catch in onSuccess handles.
        if (data != null) {
            tvFname.setText(data.lstViewSingleStudentDetailAPI.get(0).FirstName);
            tvLname.setText(data.lstViewSingleStudentDetailAPI.get(0).LastName);
            txtStandard.setText(data.lstViewSingleStudentDetailAPI.get(0).Standard);
            txtDivision.setText(data.lstViewSingleStudentDetailAPI.get(0).Division);
            tvFatherName.setText(data.lstViewSingleStudentDetailAPI.get(0).FatherName);
            tvBOD.setText(data.lstViewSingleStudentDetailAPI.get(0).Birthdate);
            tvGender.setText(data.lstViewSingleStudentDetailAPI.get(0).Gender);
            tvAddress.setText(data.lstViewSingleStudentDetailAPI.get(0).Address);
            tvFatherMobile.setText(data.lstViewSingleStudentDetailAPI.get(0).FatherMobile);
            tvMobile.setText(data.lstViewSingleStudentDetailAPI.get(0).Mobile1);
            tvEmail.setText(data.lstViewSingleStudentDetailAPI.get(0).Email);
            tvAadhar.setText(data.lstViewSingleStudentDetailAPI.get(0).AadhaarCardNo);
            tvBankName.setText(data.lstViewSingleStudentDetailAPI.get(0).BankName);
            tvBankAC.setText(data.lstViewSingleStudentDetailAPI.get(0).AccountNo);
            tvBankIFSC.setText(data.lstViewSingleStudentDetailAPI.get(0).IFSCCode);

            if (!TextUtils.isEmpty(data.lstViewSingleStudentDetailAPI.get(0).PhotoPath))
                Picasso.with(ViewStudentDetailActivity.this)
                        .load("http://" + data.lstViewSingleStudentDetailAPI.get(0).PhotoPath)
                        .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                        .placeholder(R.drawable.user_profile).error(R.drawable.ic_error_black_24dp)
                        .into(profile_photo);


            // Locks the inputs only after they are filled, so the form is read-only whenever a
            // record was shown.
            EnableDisableFields();
        }
    }

    /**
     * Disables the photo container and each text input; the father's mobile field also loses focus
     * and click handling.
     */
    void EnableDisableFields() {

        pic.setEnabled(false);
        tvFname.setEnabled(false);
        tvLname.setEnabled(false);
        tvFatherName.setEnabled(false);
        tvBOD.setEnabled(false);
        tvAddress.setEnabled(false);
        tvFatherMobile.setEnabled(false);
        tvFatherMobile.setFocusable(false);
        tvFatherMobile.setFocusableInTouchMode(false);
        tvFatherMobile.setClickable(false);
        tvMobile.setEnabled(false);
        tvEmail.setEnabled(false);
        tvAadhar.setEnabled(false);
        tvBankName.setEnabled(false);
        tvBankAC.setEnabled(false);
        tvBankIFSC.setEnabled(false);


    }

    /**
     * Reacts to the profile request; onStart runs before the request and onFinish after either
     * onSuccess or onFailure.
     */
    private class GetResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            // Not cancelable, so the back key cannot dismiss the dialog while the request is in
            // flight.
            pDialog.setCancelable(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // The progress view is hidden whatever the outcome, including failure.
            progressView.setVisibility(View.GONE);
            // The form shows only once a profile has been read.
            if (objData != null)
                scroll_main.setVisibility(View.VISIBLE);
            // Any exception from dismiss is swallowed so that onFinish always completes.
            try {
                pDialog.dismiss();
            } catch (Exception ex) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The profile holds ID and bank numbers, so only the status is logged.
            Log.e(TAG, "RESPONSE-" + statusCode);
            try {
                // The body is decoded with the platform default charset; a parse error leaves
                // objData at its previous value.
                objData = new Gson().fromJson(new String(responseBody), Data.class);
                fillData(objData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            // Failures only show a toast; the form stays hidden because objData is never set on
            // this path.
            Toast.makeText(ViewStudentDetailActivity.this, "Unable to Connect Server", Toast.LENGTH_SHORT).show();
        }
    }

    private void setTitleActionbar() {
        // Shows the up arrow, whose android.R.id.home selection is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Student Profile");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar shows only the title and the up arrow.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen and returns to the previous activity; the superclass call
        // still runs afterwards.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }


}
