/*
 * Shows and edits one person's profile form. The form is filled from a GET to the api=1104
 * endpoint and sent back as JSON, with an optional photo file, to the api=1112 endpoint. bindview
 * starts the load; GetResponseHanler parses the reply into Data, fillData copies the first
 * StaffProfileAPI entry into the views, and EnableDisableFields locks the fields whose CanChange
 * flags are false. Photo edits go through a chooser dialog, a permission check, the camera or
 * gallery app and, for gallery images, a square crop, all returning through onActivityResult and
 * recorded in the isImageChanged and isRemove flags. On submit, actionDone validates the form,
 * maps it and those flags into a StaffDetail, writes any edited photo to a cache file, and hands
 * the JSON to UploadProfile, which calls UploadFileAndData off the main thread; the one
 * ProgressDialog pDialog covers both the load and the submit.
 */
package com.raldevia.fragment;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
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
import com.raldevia.model.StaffDetail;
import com.raldevia.model.StaffProfileAPI;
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

public class StaffProfileFragment extends Fragment {

    private static final String TAG = "Profile";
    private View view;

    /**
     * Form fields, looked up once in bindview. tvBOD holds the birth date as dd-MM-yyyy text and
     * is set only through the date picker.
     */
    private EditText tvFname, tvLname, tvFatherName, tvBOD, tvAddress, tvCity, tvState, tvCountry, tvMobile2, tvMobile1, tvEmail, tvAadhar, tvBankName, tvBankAC, tvBankIFSC;
    private RadioButton rbMale, rbFemale, rbMarried, rbUnMarried;
    private Button btnCancel, btnSubmit;
    private ImageView profile_photo;
    private ImageView ivEditProfile, ivFullImageProfile;
    private LinearLayout ll_buttons;
    private ScrollView scroll_main;

    /**
     * Request codes passed to startActivityForResult in startDialog and matched in
     * onActivityResult, next to Crop.REQUEST_CROP.
     */
    private static final int GALLERY_PICTURE = 2;
    private static final int CAMERA_REQUEST = 1;
    /**
     * Set only in the gallery branch of onActivityResult, scaled to 400x400; the upload reads the
     * image view's drawable, not this field.
     */
    private Bitmap bitmap;
    /**
     * File path read from the MediaStore DATA column of a picked gallery image, or null. It is
     * reset on every activity result, and UploadFileAndData derives the upload's file name from
     * it.
     */
    private String selectedImagePath;
    private LinearLayout progressView;
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Same dd-MM-yyyy layout that the tvBOD click handler splits on "-", so a date written here
     * can be read back there.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Created once in onCreateView and reused by both the profile load (GetResponseHanler) and the
     * submit (actionDone / UploadProfile).
     */
    ProgressDialog pDialog;
    /**
     * The two photo flags are always set as a pair: "Remove Image" sets isRemove true and
     * isImageChanged false, and a camera or gallery result sets the reverse. actionDone checks
     * isRemove first.
     */
    private boolean isImageChanged = false;
    private boolean isRemove;
    /**
     * Null until actionDone writes an edited photo; while it is non-null, UploadFileAndData sends
     * the file along with the JSON.
     */
    private File profileFile = null;
    private Data objData;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_staff_profile, container, false);
        pDialog = new ProgressDialog(getActivity());
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // bindview looks up views inside the inflated view, so it must run after the inflate, and
        // it ends by starting the network load.
        bindview();
        return view;
    }

    private void bindview() {

        tvFname = (EditText) view.findViewById(R.id.txt_fname);
        tvLname = (EditText) view.findViewById(R.id.txt_lname);
        tvFatherName = (EditText) view.findViewById(R.id.txt_fathername);
        tvBOD = (EditText) view.findViewById(R.id.txt_bod);
        // TYPE_NULL keeps the soft keyboard from opening, so the date can only change through the
        // picker opened by the click listener below.
        tvBOD.setInputType(InputType.TYPE_NULL);

        scroll_main = (ScrollView) view.findViewById(R.id.scroll_main);
        // The form stays hidden until GetResponseHanler.onFinish makes it visible, whether the
        // load succeeded or failed.
        scroll_main.setVisibility(View.GONE);

        tvBOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today's date is the default when the field is empty or cannot be parsed.
                Calendar newCalendar = Calendar.getInstance();
                String bd = tvBOD.getText().toString();
                int day = newCalendar.get(Calendar.DAY_OF_MONTH);
                int month = newCalendar.get(Calendar.MONTH);
                int year = newCalendar.get(Calendar.YEAR);

                // Parses the dd-MM-yyyy text. For example, "07-03-1990" gives day 7, month index 2
                // and year 1990.
                if (bd != null) {
                    try {
                        if (!TextUtils.isEmpty(bd)) {
                            day = Integer.parseInt(bd.split("-")[0]);
                            // stored month is 1-based, the picker expects 0-based
                            month = Integer.parseInt(bd.split("-")[1]) - 1;
                            year = Integer.parseInt(bd.split("-")[2]);
                        }
                    } catch (Exception e) {
                        // Any parse failure, such as a non-number or fewer than three parts (an
                        // array index error), falls back to today.
                        day = newCalendar.get(Calendar.DAY_OF_MONTH);
                        month = newCalendar.get(Calendar.MONTH);
                        year = newCalendar.get(Calendar.YEAR);
                    }
                }
                fromDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // Only year, month and day are replaced; the time of day left from
                        // getInstance does not matter because only the date is formatted.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        // The picker's 0-based month goes back through dateFormatter as a 1-based
                        // month, so March is written as "03". This text is what actionDone sends
                        // as Birthdate.
                        tvBOD.setText(dateFormatter.format(newDate.getTime()));
                    }

                }, year, month, day);
                fromDatePickerDialog.show();

            }
        });

        rbMale = (RadioButton) view.findViewById(R.id.rb_male);
        rbFemale = (RadioButton) view.findViewById(R.id.rb_female);

        rbMarried = (RadioButton) view.findViewById(R.id.rb_married);
        rbUnMarried = (RadioButton) view.findViewById(R.id.rb_un_married);

        tvAddress = (EditText) view.findViewById(R.id.txt_address);
        tvCity = (EditText) view.findViewById(R.id.txt_city);
        tvState = (EditText) view.findViewById(R.id.txt_state);
        tvCountry = (EditText) view.findViewById(R.id.txt_country);

        tvMobile2 = (EditText) view.findViewById(R.id.txt_mobile2);
        tvMobile1 = (EditText) view.findViewById(R.id.txt_mobile);

        tvEmail = (EditText) view.findViewById(R.id.txt_email);
        tvAadhar = (EditText) view.findViewById(R.id.txt_aadhar);

        tvBankName = (EditText) view.findViewById(R.id.txt_bank_name);
        tvBankAC = (EditText) view.findViewById(R.id.txt_bank_ac);
        tvBankIFSC = (EditText) view.findViewById(R.id.txt_ifsc_code);

        ll_buttons = (LinearLayout) view.findViewById(R.id.ll_buttons);

        // Submit button Click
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
                // Cancel discards edits simply by handing back navigation to the host activity.
                getActivity().onBackPressed();
            }
        });

        profile_photo = (ImageView) view.findViewById(R.id.user_profile_photo);
        ivFullImageProfile = (ImageView) view.findViewById(R.id.ivFullImageProfile);

        ivEditProfile = (ImageView) view.findViewById(R.id.ivEditProfile);
        ivEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(getActivity())
                        .content("Choose Profile Picture Action :")
                        .positiveText("Change Image")
                        .positiveColor(Color.BLUE)
                        .negativeText("Remove Image")
                        .negativeColor(Color.RED)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // When a permission is missing, checkAndRequestPermissions asks
                                // for it and returns false. The picker then opens from
                                // onRequestPermissionsResult once both permissions are granted.
                                if (checkAndRequestPermissions()) {
                                    startDialog();
                                }
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Removal only changes the local flags and shows the placeholder.
                                // The server learns of it at submit time through ePhotoSet Delete.
                                isRemove = true;
                                isImageChanged = false;
                                profile_photo.setImageResource(R.drawable.user_profile);
                                ivFullImageProfile.setImageResource(R.drawable.user_profile);

                            }
                        }).show();
            }
        });

        progressView = (LinearLayout) view.findViewById(R.id.progress_view);
        // The profile request starts as soon as the views are bound, so the views exist before any
        // response callback fills them.
        getResponse();
    }

    private void actionDone() {

        // The object is built every time but is filled and sent only when isValid passes.
        StaffDetail objSd = new StaffDetail();

        if (isValid()) {
            objSd.FirstName = tvFname.getText().toString();
            objSd.LastName = tvLname.getText().toString();
            objSd.FatherName = tvFatherName.getText().toString();
            objSd.Birthdate = tvBOD.getText().toString();
            // If neither gender button is checked, eGender keeps whatever value StaffDetail starts
            // with; marital status works the same way.
            if (rbFemale.isChecked()) {
                objSd.eGender = eNums.eGender.Female.toInt();
            }
            if (rbMale.isChecked()) {
                objSd.eGender = eNums.eGender.Male.toInt();
            }
            if (rbMarried.isChecked()) {
                objSd.eMaritalStatus = eNums.eMaritalStatus.Married.toInt();
            }
            if (rbUnMarried.isChecked()) {
                objSd.eMaritalStatus = eNums.eMaritalStatus.UnMarried.toInt();
            }
            objSd.Address = tvAddress.getText().toString();
            objSd.City = tvCity.getText().toString();
            objSd.State = tvState.getText().toString();
            objSd.Country = tvCountry.getText().toString();

            objSd.Mobile1 = tvMobile1.getText().toString();
            objSd.Mobile2 = tvMobile2.getText().toString();

            objSd.Email = tvEmail.getText().toString();
            objSd.AadhaarCardNo = tvAadhar.getText().toString();

            objSd.BankName = tvBankName.getText().toString();
            objSd.AccountNo = tvBankAC.getText().toString();
            objSd.IFSCCode = tvBankIFSC.getText().toString();

            // isRemove wins over isImageChanged. Because the flags are always set as a pair, only
            // one of them is normally true.
            if (isRemove) {
                objSd.ePhotoSet = eNums.ePhotoSet.Delete.toInt();
            } else {
                if (isImageChanged) {

                    objSd.ePhotoSet = eNums.ePhotoSet.Edit.toInt();
                    // The name is fixed, so each edited photo overwrites the previous cache file.
                    File f = new File(getActivity().getCacheDir(), "Profile");
                    profileFile = f;

                    try {
                        // The bytes come from whatever the image view now shows: the camera
                        // thumbnail or the cropped image. The cast relies on that drawable being a
                        // BitmapDrawable, which setImageBitmap provides.
                        Drawable d = profile_photo.getDrawable();
                        BitmapDrawable bitDw = ((BitmapDrawable) d);
                        f.createNewFile();
                        // Convert bitmap to byte array
                        Bitmap bitmap = bitDw.getBitmap();
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // PNG is lossless, so the whole bitmap is kept whatever the quality
                        // argument is.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
                        byte[] bitmapdata = bos.toByteArray();
                        //write the bytes in file
                        FileOutputStream fos = new FileOutputStream(f);
                        fos.write(bitmapdata);
                        fos.flush();
                        fos.close();

                    } catch (IOException e) {
                        // On an I/O error the trace is printed and the submit goes on; profileFile
                        // already points at the file.
                        e.printStackTrace();
                    }

                } else {
                    objSd.ePhotoSet = eNums.ePhotoSet.NoChange.toInt();
                }
            }

            TypeToken<StaffDetail> staffDetailTypeToken = new TypeToken<StaffDetail>() {
            };
            // The TypeToken gives Gson the exact StaffDetail type to serialize.
            String strJsonDetail = new Gson().toJson(objSd, staffDetailTypeToken.getType());
            Log.e(TAG, "Person JSON=>" + strJsonDetail);

            // Shown before the background task starts and dismissed in
            // UploadProfile.onPostExecute, with cancel disabled so the user cannot dismiss it
            // early.
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);

            AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
            // The credentials and PersonId are gathered here only so that CU.getQueryString can
            // turn them into the string that UploadFileAndData appends after "api=1112&".
            RequestParams mRequestParams = new RequestParams();
            mRequestParams.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
            mRequestParams.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
            mRequestParams.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
            // doInBackground receives these two strings as pdata[0] (the query part) and pdata[1]
            // (the JSON body).
            new UploadProfile().execute(CU.getQueryString(mRequestParams), strJsonDetail);


        }
    }

    /**
     * Runs on the AsyncTask's worker thread. The result stays "error" when opening profileFile
     * throws FileNotFoundException. Otherwise it is whatever HttpFileUpload.SendData returns: the
     * version with a stream when a photo file exists, the version without arguments when none
     * does.
     */
    public String UploadFileAndData(String pdata, String strJsonDetail) {
        String result = "error";
        FileInputStream myInput = null;
        try {
            if (profileFile != null) {
                myInput = new FileInputStream(profileFile);
            }

            HttpFileUpload hf;

            // The URL is the base URL, then "?api=1112&", then the query string built in
            // actionDone; the JSON goes in as the HttpFileUpload payload.
            hf = new HttpFileUpload(Urls.getBaseURL(getActivity()) + "?api=1112&" + pdata, strJsonDetail, "my file description");

            if (myInput != null) {
                result = hf.SendData(myInput, CU.GetFileName(selectedImagePath));
            } else {
                result = hf.SendData();
            }


        } catch (FileNotFoundException e) {
        }

        return result;
    }

    /**
     * Checks fields in order and stops at the first failure, marking only that field with an
     * error. First, last and father name must be non-empty. Email is checked against emailPattern
     * only when it is non-empty, so a blank email passes.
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


        if (!TextUtils.isEmpty(tvEmail.getText().toString())) {
            if (!tvEmail.getText().toString().matches(emailPattern)) {
                tvEmail.setError("Please Enter Valid Email");
                return false;
            } else {
                // Returning true here gives the same result as falling through to the final
                // return.
                return true;
            }
        }


        return true;
    }


    /**
     * Requests the profile with api=1104 plus PersonId and the stored username and password.
     * GetResponseHanler handles the reply.
     */
    private void getResponse() {

        String Murl = Urls.getBaseURL(getActivity()) + "?api=1104";
        Log.e(TAG, "url:" + Murl);

        RequestParams params = new RequestParams();
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Murl, params, new GetResponseHanler());

    }

    /**
     * Runs the upload away from the UI thread and reports the outcome with a toast.
     */
    class UploadProfile extends AsyncTask<String, Void, String> {

        private Exception exception;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... pdata) {
            try {
                // Any exception thrown during the upload becomes a null result, which
                // onPostExecute treats as failure.
                return UploadFileAndData(pdata[0], pdata[1]);
            } catch (Exception e) {
                return null;
            }
        }

        protected void onPostExecute(String result) {


            Log.e(TAG, "StaffProfileFragment" + result);

            // Only null or the literal "error" counts as failure; any other returned string shows
            // the success toast.
            if (result == null || result.equals("error")) {
                Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Profile Updated Successfully", Toast.LENGTH_SHORT).show();
            }

            // The calls are wrapped in a try so that dismissing the dialog or hiding the view
            // after the fragment's UI is gone does not crash.
            try {
                progressView.setVisibility(View.GONE);
                pDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * AsyncHttpResponseHandler calls onStart first, then onSuccess or onFailure, then onFinish.
     */
    private class GetResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            // Opens the shared progress dialog for the load; onFinish closes it.
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // onFinish runs after both success and failure, so the form is shown even when it
            // could not be filled.
            progressView.setVisibility(View.GONE);
            scroll_main.setVisibility(View.VISIBLE);
            try {
                pDialog.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {

            // The String constructor decodes the bytes with the platform's default charset.
            String strResponse = new String(bytes);
            // The profile holds ID and bank numbers, so only the status is logged.
            Log.e(TAG, "RESPONSE-" + i);

            try {
                Gson gson = new Gson();
                // JSON or fill errors are caught silently, leaving a visible form with whatever
                // the views held.
                objData = gson.fromJson(strResponse, Data.class);
                fillData(objData);


            } catch (Exception e) {
            }

        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // A failed load only prints the stack trace; the user sees an empty form with no
            // message.
            throwable.printStackTrace();
        }
    }

    private void fillData(Data objData) {
        if (objData != null) {
            // Only the first list entry is used. An empty list throws here, and onSuccess's catch
            // absorbs it.
            StaffProfileAPI staffProfileAPI = objData.lstStaffProfileAPI.get(0);

            tvFname.setText(staffProfileAPI.FirstName);
            tvLname.setText(staffProfileAPI.LastName);
            tvFatherName.setText(staffProfileAPI.FatherName);
            tvBOD.setText(staffProfileAPI.Birthdate);
            // Any gender value other than Male checks Female; marital status below treats anything
            // other than Married as UnMarried in the same way.
            if (staffProfileAPI.eGender == eNums.eGender.Male.toInt()) {
                rbMale.setChecked(true);
                rbFemale.setChecked(false);
            } else {
                rbMale.setChecked(false);
                rbFemale.setChecked(true);
            }
            if (staffProfileAPI.eMaritalStatus == eNums.eMaritalStatus.Married.toInt()) {
                rbMarried.setChecked(true);
                rbUnMarried.setChecked(false);
            } else {
                rbMarried.setChecked(false);
                rbUnMarried.setChecked(true);
            }
            tvAddress.setText(staffProfileAPI.Address);
            tvCity.setText(staffProfileAPI.City);
            tvState.setText(staffProfileAPI.State);
            tvCountry.setText(staffProfileAPI.Country);
            tvMobile1.setText(staffProfileAPI.Mobile1);
            tvMobile2.setText(staffProfileAPI.Mobile2);
            tvEmail.setText(staffProfileAPI.Email);
            tvAadhar.setText(staffProfileAPI.AadhaarCardNo);
            tvBankName.setText(staffProfileAPI.BankName);
            tvBankAC.setText(staffProfileAPI.AccountNo);
            tvBankIFSC.setText(staffProfileAPI.IFSCCode);


            if (!TextUtils.isEmpty(staffProfileAPI.PhotoPath)) {
                Picasso.with(getActivity())
                        .load("http://" + staffProfileAPI.PhotoPath)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .placeholder(R.drawable.user_profile)
                        .error(R.drawable.ic_error_black_24dp)
                        .into(profile_photo);
                Picasso.with(getActivity())
                        .load("http://" + staffProfileAPI.PhotoPath)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .placeholder(R.drawable.user_profile)
                        .error(R.drawable.ic_error_black_24dp)
                        .into(ivFullImageProfile);
            }


            // Runs after the fields are filled, so the server's flags decide which filled values
            // the user may edit.
            EnableDisableFields(staffProfileAPI);
        }
    }

    /**
     * Maps each CanChange flag onto its views. CanChangeName covers three fields, CanChangeAddress
     * four and CanChangeBankDetail three, and CanChangePhoto controls the edit-photo icon.
     */
    void EnableDisableFields(StaffProfileAPI staffProfileAPI) {

        tvFname.setEnabled(staffProfileAPI.CanChangeName);
        tvLname.setEnabled(staffProfileAPI.CanChangeName);
        tvFatherName.setEnabled(staffProfileAPI.CanChangeName);
        tvBOD.setEnabled(staffProfileAPI.CanChangeBirthDate);
        rbMale.setEnabled(staffProfileAPI.CanChangeGender);
        rbFemale.setEnabled(staffProfileAPI.CanChangeGender);
        rbMarried.setEnabled(staffProfileAPI.CanChangeMaritalStatus);
        rbUnMarried.setEnabled(staffProfileAPI.CanChangeMaritalStatus);
        tvAddress.setEnabled(staffProfileAPI.CanChangeAddress);
        tvCity.setEnabled(staffProfileAPI.CanChangeAddress);
        tvState.setEnabled(staffProfileAPI.CanChangeAddress);
        tvCountry.setEnabled(staffProfileAPI.CanChangeAddress);
        tvMobile1.setEnabled(staffProfileAPI.CanChangeMobile1);
        tvMobile2.setEnabled(staffProfileAPI.CanChangeMobile2);
        tvEmail.setEnabled(staffProfileAPI.CanChangeEmail);
        tvAadhar.setEnabled(staffProfileAPI.CanChangeAadhaarCardNo);
        tvBankName.setEnabled(staffProfileAPI.CanChangeBankDetail);
        tvBankAC.setEnabled(staffProfileAPI.CanChangeBankDetail);
        tvBankIFSC.setEnabled(staffProfileAPI.CanChangeBankDetail);
        ivEditProfile.setEnabled(staffProfileAPI.CanChangePhoto);

    }

    /**
     * Enables every field and the photo icon without regard to the server flags, and shows the
     * button row.
     */
    void enableFields() {

        tvFname.setEnabled(true);
        tvLname.setEnabled(true);
        tvFatherName.setEnabled(true);
        tvBOD.setEnabled(true);
        rbMale.setEnabled(true);
        rbFemale.setEnabled(true);
        rbMarried.setEnabled(true);
        rbUnMarried.setEnabled(true);
        tvAddress.setEnabled(true);
        tvCity.setEnabled(true);
        tvState.setEnabled(true);
        tvCountry.setEnabled(true);
        tvMobile1.setEnabled(true);
        tvMobile2.setEnabled(true);
        tvEmail.setEnabled(true);
        tvAadhar.setEnabled(true);
        tvBankName.setEnabled(true);
        tvBankAC.setEnabled(true);
        tvBankIFSC.setEnabled(true);
        ivEditProfile.setEnabled(true);

        ll_buttons.setVisibility(View.VISIBLE);
    }

    /**
     * Crop image
     *
     * @param source Image Uri
     */
    private void beginCrop(Uri source) {
        // Writes the crop to a fixed "cropped" cache file. Because the crop is started with this
        // fragment, its result comes back to onActivityResult under Crop.REQUEST_CROP.
        Uri outputUri = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
        Crop.of(source, outputUri).asSquare().start(getActivity(), this);
    }

    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 3;

    /**
     * Returns true only when both permissions are already granted. Otherwise it requests just the
     * missing ones and returns false.
     */
    private boolean checkAndRequestPermissions() {
        int permissionCAMERA = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int READ_EXTERNAL_PERMISSION = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (READ_EXTERNAL_PERMISSION != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "Permission callback called-------");
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // The map starts with both permissions marked granted, so a permission left out of
                // this request (because it was already granted) still counts as granted. For
                // example, if only CAMERA was requested and then denied, CAMERA maps to denied and
                // READ_EXTERNAL_STORAGE stays granted, so the both-granted check fails.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Initial
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG, "sms & location services permission granted");
                        startDialog();
                    } else {
                        Log.d(TAG, "Some permissions are not granted ask again ");
                        //permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            //show dialog again
                            showDialogOK("Camera and External storage Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancel shares this listener and falls through the
                                            // switch, so only OK asks again.
                                            switch (which) {
                                                case Dialog.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                            }
                                        }
                                    });
                        }
                        //permission is denied (and never ask again is  checked)
                        //shouldShowRequestPermissionRationale will return false
                        else {
                            Toast.makeText(getActivity(), "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
        }
    }

    /**
     * One listener serves both buttons; it tells them apart by the which argument it receives.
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
     * Image Upload option dialog
     * Two Option
     * 1. Use mobile Camera
     * 2. Use mobile gallery
     */

    private void startDialog() {
        // The positive button opens the gallery and the negative button opens the camera; both
        // results come back to onActivityResult.
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity());
        myAlertDialog.setTitle("Upload Pictures Option");
        myAlertDialog.setMessage("How do you want to set your picture?");

        myAlertDialog.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                Intent pictureActionIntent = null;
                pictureActionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // pick an image from external storage
                startActivityForResult(pictureActionIntent, GALLERY_PICTURE); // the result is handled in onActivityResult
            }
        });

        myAlertDialog.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {

            /******************************************************
             * calling external camera application to take pictures
             *****************************************************/
                Intent intentCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE); // opens the camera app

                // No EXTRA_OUTPUT is given, so the camera app returns only a small thumbnail in
                // the "data" extra, which onActivityResult reads.
                startActivityForResult(intentCamera, CAMERA_REQUEST);
            }


        });
        myAlertDialog.show();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These are cleared on every result, including a cancelled one, before any branch runs.
        bitmap = null;
        selectedImagePath = null;

        if (resultCode == getActivity().RESULT_OK && requestCode == CAMERA_REQUEST) {

            // The camera thumbnail is shown right away with no crop step.
            isImageChanged = true;
            isRemove = false;

            Bitmap photo = (Bitmap) data.getExtras().get("data");
            profile_photo.setImageBitmap(photo);
            ivFullImageProfile.setImageBitmap(photo);

        } else if (resultCode == getActivity().RESULT_OK && requestCode == GALLERY_PICTURE) {

            // The flags are set before data is checked, so a gallery result with no data still
            // marks the photo as changed.
            isImageChanged = true;
            isRemove = false;

            if (data != null) {

                // uri of the picked image
                Uri selectedImageUri = data.getData();
                // get the file path of the image from the URI
                String[] projection = {MediaStore.Images.Media.DATA};

                // Asks MediaStore for the file path behind the picked content URI. If no path is
                // found, the crop below uses the content URI itself.
                Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, projection, null, null, null);

                cursor.moveToFirst();

                int column_index = cursor.getColumnIndex(projection[0]);

                // The path is null when the cursor has no rows or the DATA column is missing.
                selectedImagePath = cursor.getCount() > 0 && column_index >= 0 ? cursor.getString(column_index) : null;

                cursor.close();
                // The picked image is not shown yet; the views are updated only when the crop
                // result arrives.
                beginCrop(selectedImagePath != null ? Uri.fromFile(new File(selectedImagePath)) : selectedImageUri);
                bitmap = BitmapFactory.decodeFile(selectedImagePath);

                if (bitmap != null)
                    bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, false);

            } else {
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();
            }

        } else if (resultCode == getActivity().RESULT_OK && requestCode == Crop.REQUEST_CROP) {
            // Shows the cropped file in both views. The flags were already set when the gallery
            // result arrived, so actionDone will treat this as an Edit.
            profile_photo.setImageURI(Crop.getOutput(data));
            ivFullImageProfile.setImageURI(Crop.getOutput(data));
        }
    }

    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.rb_male:

                break;
            case R.id.rb_female:
                break;
        }
    }

}
