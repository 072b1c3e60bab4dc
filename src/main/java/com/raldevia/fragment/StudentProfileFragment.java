/*
 * Shows a student's profile form, lets the user edit the allowed fields and photo, and sends the
 * changes back to the server. bindview wires the widgets and ends by calling getResponse, whose
 * handler parses the reply with Gson into objData, fills the form from the first profile entry and
 * enables only the fields its flags allow. Photo changes flow through a choice dialog, a runtime
 * permission check, the gallery or camera, and for gallery picks a square crop; they set isRemove
 * or isImageChanged, which actionDone later turns into the photo action code. On submit,
 * actionDone validates, builds a PersonDetail, writes any changed image to a cache file and hands
 * the JSON and query string to UploadProfile, which uploads on a background thread through
 * UploadFileAndData. pDialog and progressView are shared by the load and the submit, so both paths
 * show and dismiss the same dialog.
 */
package com.raldevia.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.raldevia.model.Data;
import com.raldevia.model.PersonDetail;
import com.raldevia.utils.CU;
import com.raldevia.utils.HttpFileUpload;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.raldevia.utils.eNums;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StudentProfileFragment extends Fragment {
    private static final String TAG = "Profile";
    /**
     * Adapters bind the three spinners to the lists below, which bindview fills with fixed
     * entries.
     */
    ArrayAdapter<String> dataAdapterCategory, dataAdapterCaste, dataAdapterSubCaste;
    List<String> categories = new ArrayList<String>();
    List<String> castes = new ArrayList<String>();
    List<String> subCastes = new ArrayList<String>();
    private Spinner spCast, spCategory,spSubCast;
    private Button btnCancel, btnSubmit;
    private TextView txtStandard, txtDivision;
    private EditText tvFname, tvLname, tvFatherName, tvBOD, tvMobile, tvAddress, tvEmail, tvFatherMobile, tvAadhar, tvBankName, tvBankAC, tvBankIFSC;
    private RadioButton rbMale, rbFemale;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    private static final int CAMERA_REQUEST = 1;
    private static final int GALLERY_PICTURE = 2;
    /**
     * Filesystem path read from the gallery's DATA column; it is reset to null at the start of
     * every onActivityResult call and gives the upload its file name.
     */
    private String selectedImagePath;
    /**
     * Set by the "Remove Image" choice and cleared by each successful camera or gallery result;
     * actionDone checks it before isImageChanged, so removal wins.
     */
    private boolean isRemove;
    /**
     * Set by a camera or gallery result; tells actionDone to write the shown image to profileFile
     * and mark the photo as edited.
     */
    private boolean isImageChanged = false;
    private ImageView profile_photo, ivEditProfile, ivFullImageProfile;
    /**
     * Gallery image decoded from selectedImagePath and scaled to 400x400 in onActivityResult.
     */
    private Bitmap bitmap;
    private View view;
    /**
     * Stays null until a changed image is submitted; once set, UploadFileAndData sends it as a
     * file with every later upload from this fragment instance.
     */
    private File profileFile = null;
    /**
     * One dialog shared by the profile load and the profile upload.
     */
    ProgressDialog pDialog;
    private LinearLayout ll_buttons, progressView;
    private ScrollView scroll_main;
    /**
     * Last parsed load response; EnableDisableFields and UploadProfile.onPostExecute both read it.
     */
    private Data objData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // pDialog and dateFormatter are created before bindview because bindview starts the load
        // and attaches the date listener that use them.
        view = inflater.inflate(R.layout.fragment_student_profile, container, false);
        pDialog = new ProgressDialog(getActivity());
        // Locale.US keeps the digits ASCII, so the date listener can split the text on "-" and
        // parse each part as an integer.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        bindview();
        return view;

    }

    /**
     * Binds every widget, attaches listeners and fills the spinners, then starts the load last so
     * all fields exist before the response handler writes into them.
     */
    private void bindview() {
        tvFname = (EditText) view.findViewById(R.id.txt_fname);
        tvLname = (EditText) view.findViewById(R.id.txt_lname);
        txtStandard = (TextView) view.findViewById(R.id.txt_standard);
        txtDivision = (TextView) view.findViewById(R.id.txt_division);
        tvFatherName = (EditText) view.findViewById(R.id.txt_fathername);
        tvFname = (EditText) view.findViewById(R.id.txt_fname);
        tvFname = (EditText) view.findViewById(R.id.txt_fname);
        tvBOD = (EditText) view.findViewById(R.id.txt_bod);
        // TYPE_NULL keeps the soft keyboard closed, so the birth date is only set through the
        // picker below.
        tvBOD.setInputType(InputType.TYPE_NULL);
        scroll_main = (ScrollView) view.findViewById(R.id.scroll_main);
        // The form stays hidden until GetResponseHanler.onFinish shows it, whether the load
        // succeeded or failed.
        scroll_main.setVisibility(View.GONE);
        tvBOD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The picker opens at today unless the field holds a dd-MM-yyyy date; for example
                // "05-11-2009" gives day 5, month 10 and year 2009.
                Calendar calendar = Calendar.getInstance();
                String mDate = tvBOD.getText().toString();
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                int mMonth = calendar.get(Calendar.MONTH);
                int mYear = calendar.get(Calendar.YEAR);
                if (mDate != null) {
                    try {
                        if (!TextUtils.isEmpty(mDate)) {
                            mDay = Integer.parseInt(mDate.split("-")[0]);
                            // the picker expects a zero-based month
                            mMonth = Integer.parseInt(mDate.split("-")[1]) - 1;
                            mYear = Integer.parseInt(mDate.split("-")[2]);
                        }
                    } catch (Exception e) {
                        // Any parse failure, such as a non-numeric part or fewer than three parts
                        // after splitting, falls back to today.
                        mDay = calendar.get(Calendar.DAY_OF_MONTH);
                        mMonth = calendar.get(Calendar.MONTH);
                        mYear = calendar.get(Calendar.YEAR);
                    }
                }
                fromDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        // Only the date part of cal is formatted, so the time of day kept from
                        // getInstance has no effect; year 2009, month 10, day 5 becomes
                        // "05-11-2009".
                        cal.set(year, monthOfYear, dayOfMonth);
                        tvBOD.setText(dateFormatter.format(cal.getTime()));
                    }
                }, mYear, mMonth, mDay);
                fromDatePickerDialog.show();
            }
        });
        rbMale = (RadioButton) view.findViewById(R.id.rb_male);
        rbFemale = (RadioButton) view.findViewById(R.id.rb_female);
        tvAddress = (EditText) view.findViewById(R.id.txt_address);
        tvFatherMobile = (EditText) view.findViewById(R.id.txt_father_mobile);
        tvMobile = (EditText) view.findViewById(R.id.txt_mobile);
        tvEmail = (EditText) view.findViewById(R.id.txt_email);
        tvAadhar = (EditText) view.findViewById(R.id.txt_aadhar);
        tvBankName = (EditText) view.findViewById(R.id.txt_bank_name);
        tvBankAC = (EditText) view.findViewById(R.id.txt_bank_ac);
        tvBankIFSC = (EditText) view.findViewById(R.id.txt_ifsc_code);
        spCategory = (Spinner) view.findViewById(R.id.sp_category);
        spCast = (Spinner) view.findViewById(R.id.sp_caste);
        spSubCast = (Spinner) view.findViewById(R.id.sp_sub_caste);
        ll_buttons = (LinearLayout) view.findViewById(R.id.ll_buttons);


        categories.add("Automobile");
        categories.add("Business Services");
        categories.add("Computers");
        categories.add("Education");
        categories.add("Personal");
        categories.add("Travel");
        // Each spinner uses the platform simple_spinner_item layout over its list.
        dataAdapterCategory = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);
        spCategory.setAdapter(dataAdapterCategory);

        castes.add("Automobile");
        castes.add("Business Services");
        castes.add("Computers");
        dataAdapterCaste = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, castes);
        spCast.setAdapter(dataAdapterCaste);

        subCastes.add("Automobile");
        subCastes.add("Business Services");
        subCastes.add("Computers");
        dataAdapterSubCaste = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, subCastes);
        spSubCast.setAdapter(dataAdapterSubCaste);

        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionDone();
            }
        });
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves through the host activity's back handling, so nothing typed is
                // sent.
                getActivity().onBackPressed();
            }
        });
        profile_photo = (ImageView) view.findViewById(R.id.user_profile_photo);
        ivEditProfile = (ImageView) view.findViewById(R.id.ivEditProfile);
        ivFullImageProfile = (ImageView) view.findViewById(R.id.ivFullImageProfile);
        ivEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Change Image" opens the picture source dialog only when both permissions are
                // already granted; otherwise the request goes out and onRequestPermissionsResult
                // opens it after a grant.
                new MaterialDialog.Builder(StudentProfileFragment.this.getActivity()).content("Choose Profile Picture Action :").positiveText("Change Image").positiveColor(Color.BLUE).negativeText("Remove Image").negativeColor(Color.RED).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (checkAndRequestPermissions()) {
                            startDialog();
                        }
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Removal only resets the shown images and the flags; the server is told
                        // at submit time through ePhotoSet.
                        isRemove = true;
                        isImageChanged = false;
                        profile_photo.setImageResource(R.drawable.user_profile);
                        ivFullImageProfile.setImageResource(R.drawable.user_profile);
                    }
                }).show();
            }
        });
        progressView = (LinearLayout) view.findViewById(R.id.progress_view);
        getResponse();
    }

    /**
     * Runs only when isValid passes; copies every form field into a new PersonDetail, picks the
     * photo action, then starts UploadProfile, which dismisses pDialog when it finishes.
     */
    private void actionDone() {
        PersonDetail model = new PersonDetail();
        if (isValid()) {
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
            model.FirstName = this.tvFname.getText().toString();
            model.LastName = this.tvLname.getText().toString();
            model.FatherName = this.tvFatherName.getText().toString();
            model.Birthdate = this.tvBOD.getText().toString();
            // If neither radio button is checked, eGender keeps whatever default PersonDetail
            // gives it.
            if (this.rbFemale.isChecked()) {
                model.eGender = eNums.eGender.Female.toInt();
            }
            if (this.rbMale.isChecked()) {
                model.eGender = eNums.eGender.Male.toInt();
            }
            model.Address = this.tvAddress.getText().toString();
            model.FatherMobile = tvFatherMobile.getText().toString();
            model.Mobile1 = tvMobile.getText().toString();
            model.Email = tvEmail.getText().toString();
            model.AadhaarCardNo = tvAadhar.getText().toString();
            model.BankName = tvBankName.getText().toString();
            model.AccountNo = tvBankAC.getText().toString();
            model.IFSCCode = tvBankIFSC.getText().toString();
            if (isRemove) {
                model.ePhotoSet = eNums.ePhotoSet.Delete.toInt();
            } else if (isImageChanged) {
                model.ePhotoSet = eNums.ePhotoSet.Edit.toInt();
                // Writes the image currently shown in profile_photo, camera thumbnail or cropped
                // picture alike, as PNG into the cache file "Profile"; createNewFile leaves an
                // existing file in place and FileOutputStream then overwrites its contents.
                profileFile = new File(getActivity().getCacheDir(), "Profile");
                try {
                    BitmapDrawable drawable = ((BitmapDrawable) this.profile_photo.getDrawable());
                    profileFile.createNewFile();
                    Bitmap bitmap = drawable.getBitmap();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
                    byte[] bitmapData = bos.toByteArray();
                    FileOutputStream fos = new FileOutputStream(profileFile);
                    fos.write(bitmapData);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                model.ePhotoSet = eNums.ePhotoSet.NoChange.toInt();
            }

            // The TypeToken gives Gson the declared type explicitly; the resulting JSON becomes
            // the request body.
            String model_json = new Gson().toJson(model, new TypeToken<PersonDetail>() {
            }.getType());
            Log.e(TAG, "Person JSON=>" + model_json);
            AsyncHttpClient client = new AsyncHttpClient();
            // Username, password and PersonId come from values stored by Utils; after
            // CU.getQueryString they become strings[0] in UploadProfile, and the JSON becomes
            // strings[1].
            RequestParams params = new RequestParams();
            params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
            params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
            params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
            new UploadProfile().execute(CU.getQueryString(params), model_json);
        }
    }

    /**
     * Called from UploadProfile.doInBackground, so it runs off the main thread; it appends Params
     * after the base URL and a fixed api parameter, and returns "error" unless one of the SendData
     * calls returns.
     */
    public String UploadFileAndData(String Params, String _json) {
        String result="error";
        FileInputStream fis = null;
        try {
            // profileFile is null until a changed image has been submitted, in which case only the
            // JSON is sent.
            if(profileFile != null){
                 fis = new FileInputStream(profileFile);
            }

            HttpFileUpload con = new HttpFileUpload(Urls.getBaseURL(getActivity())+ "?api=1111&" + Params, _json, "my file description");
            if(fis!= null) {

                // The file name comes from selectedImagePath, which is null after a camera result
                // or once a crop result has arrived.
                result = con.SendData(fis, CU.GetFileName(selectedImagePath));
            }
            else result = con.SendData();

        } catch (FileNotFoundException e) {
        }


        return result;
    }

    /**
     * Checks fields in order and stops at the first failure, putting an error only on that field;
     * names need only be non-empty, and email is optional but must match emailPattern when given.
     */
    private boolean isValid() {

        if (TextUtils.isEmpty(tvFname.getText().toString())) {
            tvFname.setError("Please Enter Valid Name");
            return false;
        }
        if (TextUtils.isEmpty(tvLname.getText().toString())) {
            tvLname.setError("Please Enter Valid Name");
            return false;
        }
        if (TextUtils.isEmpty(tvFatherName.getText().toString())) {
            tvFatherName.setError("Please Enter Valid Name");
            return false;
        }
        if (!(TextUtils.isEmpty(tvEmail.getText().toString()))) {
            if (!(tvEmail.getText().toString().matches(emailPattern))) {
                tvEmail.setError("Please Enter Valid Email");
                return false;
            }
        }

        return true;
    }

    /**
     * Local part of letters, digits, dot, underscore or hyphen; domain labels of letters, digits
     * or hyphen, with one or more ".label" groups after the first.
     */
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    /**
     * GET request carrying PersonId and the stored credentials; loopj calls the handler in order
     * onStart, then onSuccess or onFailure, then onFinish.
     */
    private void getResponse() {
        String url = Urls.getBaseURL(getActivity())+ "?api=1103";
        Log.e(TAG, "url:" + url);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        client.get(url, params, new GetResponseHanler());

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
            progressView.setVisibility(View.GONE);
            scroll_main.setVisibility(View.VISIBLE);
            try {
                pDialog.dismiss();
            } catch (Exception e) {

            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The profile holds ID and bank numbers, so only the status is logged.
            Log.e(TAG, "RESPONSE-" + statusCode);
            try {
                objData = new Gson().fromJson(new String(responseBody), Data.class);
                fillData(objData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Every value comes from element 0 of lstStudentProfileAPI; an empty list throws, and
     * onSuccess catches it.
     */
    private void fillData(Data data) {
        if (data != null) {
            tvFname.setText(data.lstStudentProfileAPI.get(0).FirstName);
            tvLname.setText(data.lstStudentProfileAPI.get(0).LastName);
            this.txtStandard.setText(data.lstStudentProfileAPI.get(0).Standard);
            this.txtDivision.setText(data.lstStudentProfileAPI.get(0).Division);
            this.tvFatherName.setText(data.lstStudentProfileAPI.get(0).FatherName);
            this.tvBOD.setText(data.lstStudentProfileAPI.get(0).Birthdate);
            // Any gender value other than Male's integer checks the Female button.
            if (data.lstStudentProfileAPI.get(0).eGender == eNums.eGender.Male.toInt()) {
                rbMale.setChecked(true);
                rbFemale.setChecked(false);
            } else {
                rbFemale.setChecked(true);
                rbMale.setChecked(false);
            }
            tvAddress.setText(data.lstStudentProfileAPI.get(0).Address);
            tvFatherMobile.setText(data.lstStudentProfileAPI.get(0).FatherMobile);
            tvMobile.setText(data.lstStudentProfileAPI.get(0).Mobile1);
            tvEmail.setText(data.lstStudentProfileAPI.get(0).Email);
            tvAadhar.setText(data.lstStudentProfileAPI.get(0).AadhaarCardNo);
            tvBankName.setText(data.lstStudentProfileAPI.get(0).BankName);
            tvBankAC.setText(data.lstStudentProfileAPI.get(0).AccountNo);
            tvBankIFSC.setText(data.lstStudentProfileAPI.get(0).IFSCCode);

            if (!TextUtils.isEmpty(data.lstStudentProfileAPI.get(0).PhotoPath)) {
                // NO_CACHE on memory and network makes Picasso fetch again each time, so a photo
                // replaced on the server shows up at once; the placeholder appears while loading
                // and the error drawable on failure.
                Picasso.with(getActivity()).load("http://" + data.lstStudentProfileAPI.get(0).PhotoPath)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .placeholder(R.drawable.user_profile)
                        .error(R.drawable.ic_error_black_24dp)
                        .into(profile_photo);

                Picasso.with(getActivity()).load("http://" + data.lstStudentProfileAPI.get(0).PhotoPath)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .placeholder(R.drawable.user_profile)
                        .error(R.drawable.ic_error_black_24dp)
                        .into(ivFullImageProfile);
            }
            EnableDisableFields();

        }
    }

    /**
     * Reads objData rather than fillData's parameter; they are the same object because onSuccess
     * assigns objData before calling fillData.
     */
    void EnableDisableFields() {
        ivEditProfile.setVisibility(objData.lstStudentProfileAPI.get(0).CanChangePhoto ? View.VISIBLE : View.GONE);
        tvFname.setEnabled(objData.lstStudentProfileAPI.get(0).CanChangeName);
        tvLname.setEnabled(objData.lstStudentProfileAPI.get(0).CanChangeName);
        tvFatherName.setEnabled(objData.lstStudentProfileAPI.get(0).CanChangeName);
        tvBOD.setEnabled(objData.lstStudentProfileAPI.get(0).CanChangeBirthDate);
        rbMale.setEnabled(objData.lstStudentProfileAPI.get(0).CanChangeGender);
        rbFemale.setEnabled(objData.lstStudentProfileAPI.get(0).CanChangeGender);
        tvAddress.setEnabled(objData.lstStudentProfileAPI.get(0).CanChangeAddress);
        // The father's mobile stays locked whatever the flags say; disabling focus and clicks as
        // well keeps it from taking input.
        tvFatherMobile.setEnabled(false);
        tvFatherMobile.setFocusable(false);
        tvFatherMobile.setFocusableInTouchMode(false);
        tvFatherMobile.setClickable(false);
        tvMobile.setEnabled(objData.lstStudentProfileAPI.get(0).CanChangeMobile1);
        tvEmail.setEnabled(objData.lstStudentProfileAPI.get(0).CanChangeEmail);
        tvAadhar.setEnabled(objData.lstStudentProfileAPI.get(0).CanChangeAadhaarCardNo);
        // One bank flag governs all three bank fields, and CanChangeName governs the three name
        // fields above.
        tvBankName.setEnabled(objData.lstStudentProfileAPI.get(0).CanChangeBankDetail);
        tvBankAC.setEnabled(objData.lstStudentProfileAPI.get(0).CanChangeBankDetail);
        tvBankIFSC.setEnabled(objData.lstStudentProfileAPI.get(0).CanChangeBankDetail);
    }

    /**
     * Unlocks every field except the father's mobile and shows the edit icon and the button row.
     */
    void enableFields() {
        tvFname.setEnabled(true);
        tvLname.setEnabled(true);
        tvFatherName.setEnabled(true);
        tvBOD.setEnabled(true);
        rbMale.setEnabled(true);
        rbFemale.setEnabled(true);
        tvAddress.setEnabled(true);
        tvFatherMobile.setEnabled(false);
        tvFatherMobile.setFocusable(false);
        tvFatherMobile.setFocusableInTouchMode(false);
        tvFatherMobile.setClickable(false);
        tvFatherMobile.setCursorVisible(false);
        tvMobile.setEnabled(true);
        tvEmail.setEnabled(true);
        tvAadhar.setEnabled(true);
        tvBankName.setEnabled(true);
        tvBankAC.setEnabled(true);
        tvBankIFSC.setEnabled(true);
        ivEditProfile.setVisibility(View.VISIBLE);
        ll_buttons.setVisibility(View.VISIBLE);
    }

    /**
     * The crop always writes to the cache file "cropped", overwriting the last one; asSquare fixes
     * the ratio at 1:1, and starting with this fragment sends the result to onActivityResult with
     * Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(getActivity(), this);
    }

    /**
     * Returns true only when camera and storage reading are both granted; otherwise it asks for
     * just the missing ones through the host activity and returns false.
     */
    private boolean checkAndRequestPermissions() {
        final int camera = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA);
        final int readExternal = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (readExternal != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(),
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Kept apart from CAMERA_REQUEST and GALLERY_PICTURE so each result can be told apart.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 3;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Log.d(TAG, "Permission callback called-------");
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // Both entries start as granted so a permission left out of this request, because
                // it was already granted, still counts; for example, if only CAMERA was asked for
                // and granted, both read granted and startDialog runs.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Check for both permissions
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        Log.d(TAG, "sms & location services permission granted");
                        startDialog();

                    } else {
                        Log.d(TAG, "Some permissions are not granted ask again ");
                        // explain and ask again while the system still allows a rationale
                        if (ActivityCompat.shouldShowRequestPermissionRationale
                                (getActivity(), Manifest.permission.CAMERA) ||
                                ActivityCompat.shouldShowRequestPermissionRationale
                                        (getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            // OK asks again through checkAndRequestPermissions; Cancel does
                            // nothing.
                            showDialogOK("Camera and External storage Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    });
                        }
                        // denied with "never ask again"
                        else {
                            // Reached when the system no longer shows a rationale for either
                            // permission, so asking again would not bring up a prompt.
                            Toast.makeText(getActivity(), "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
        }
    }
    /**
     * Both buttons share one listener, which tells them apart by the which argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Gallery uses ACTION_PICK on external images, and camera uses ACTION_IMAGE_CAPTURE without an
     * output file, so its result carries only a small bitmap in the "data" extra.
     */
    private void startDialog() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity());
        myAlertDialog.setTitle("Upload Pictures Option");
        myAlertDialog.setMessage("How do you want to set your picture?");
        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent pictureActionIntent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pictureActionIntent, GALLERY_PICTURE);
                    }
                });
        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent takePictureFromCameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(takePictureFromCameraIntent, CAMERA_REQUEST);
                    }
                });

        myAlertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // These resets run for every result, the crop result included, so selectedImagePath is
        // null again once a crop returns.
        bitmap = null;
        selectedImagePath = null;

        if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST) {
            isImageChanged = true;
            isRemove = false;
            // The camera thumbnail is shown directly and is not cropped.
            Bitmap photo = (Bitmap) result.getExtras().get("data");
            profile_photo.setImageBitmap(photo);
            ivFullImageProfile.setImageBitmap(photo);
        } else if (resultCode == Activity.RESULT_OK && requestCode == GALLERY_PICTURE) {
            // The flags are set before the null check, so a gallery result without data still
            // marks the image as changed.
            isImageChanged = true;
            isRemove = false;
            if (result != null) {
                Uri selectedImageUri = result.getData();
                String[] projection = {MediaStore.MediaColumns.DATA};
                Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, projection, null, null, null);
                cursor.moveToFirst();

                int column_index = cursor.getColumnIndex(projection[0]);

                // A missing row or a missing DATA column gives a null path, and the crop then
                // starts from the content URI itself.
                selectedImagePath = cursor.getCount() > 0 && column_index >= 0 ? cursor.getString(column_index) : null;
                cursor.close();
                // The crop starts before decoding; decodeFile on a null path returns null, so
                // scaling is skipped.
                beginCrop(selectedImagePath != null ? Uri.fromFile(new File(selectedImagePath)) : selectedImageUri);
                bitmap = BitmapFactory.decodeFile(selectedImagePath);
                if (bitmap != null)
                    bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, false);

            } else {
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == Crop.REQUEST_CROP) {
            // Both views show the cropped file; the flags were already set by the gallery branch,
            // and if the crop is cancelled this branch is skipped while isImageChanged stays true.
            profile_photo.setImageURI(Crop.getOutput(result));
            ivFullImageProfile.setImageURI(Crop.getOutput(result));

        }

    }
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.rb_male:
                break;
            case R.id.rb_female:
                break;
        }
    }

    /**
     * Called through execute with the query string and the JSON; doInBackground turns any
     * exception into null, and onPostExecute runs on the main thread.
     */
    class UploadProfile extends AsyncTask<String, Void, String> {
        private Exception exception;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... strings) {
            try {
                return UploadFileAndData(strings[0], strings[1]);
            } catch (Exception e) {
                return null;
            }
        }

        protected void onPostExecute(String result) {
            try {
                // Any exception here, such as objData still being null after a failed load, is
                // ignored so the result handling below still runs.
                if (!objData.objPersonDetail.eCanChangePhoto)
                    ivEditProfile.setVisibility(View.GONE);
            }
            catch (Exception e)
            {

            }
            // Only null or "error" counts as failure; any other returned string is treated as
            // success without looking at its content.
            if (result == null || result.equals("error")) {
                progressView.setVisibility(View.GONE);
                pDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();

            } else {
                progressView.setVisibility(View.GONE);
                try {
                    pDialog.dismiss();
                    Toast.makeText(getActivity(), "Profile Updated Successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }

            }
        }
    }
}
