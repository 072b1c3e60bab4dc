/*
 * Lets a user compose a notice for a branch, standard and division, pick its type and dates,
 * attach an optional picture and send it to the server. On start it fills the notice-type spinner
 * locally and requests the class tree (api=201); setClassData adds "All" placeholder entries to
 * that tree, and the branch, standard and division spinners are then filled in a cascade from the
 * shared AttClassModel. Pressing send runs actionDone, which turns the chosen positions and field
 * texts into a SaveNotice JSON, writes any shown picture to a cache file and hands both to
 * UploadProfile. UploadProfile posts them with UploadFileAndData (api=631) on a background thread.
 * Sending is refused until the class data has loaded and produced branchList, and a successful
 * send clears the form and reloads the class tree.
 */
package com.raldevia.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.ChapterAdapter;
import com.raldevia.adapter.TopicAdapter;
import com.raldevia.model.BranchHomeWorkAPI;
import com.raldevia.model.Data;
import com.raldevia.model.DivisionHomeWorkAPI;
import com.raldevia.model.SaveNotice;
import com.raldevia.model.StandardHomeWorkAPI;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeAddActivity extends AppCompatActivity {
    private static final String TAG = "NoticeAddActivity";
    private Spinner spinnerBranch, spinnerStandard, spinnerDivision, spinnerType;
    /**
     * Set only by setClassData when the server returns at least one branch; while it is null the
     * send button refuses to build a notice.
     */
    private ArrayList<BranchHomeWorkAPI> branchList;
    /**
     * Both lists point into AttClassModel for the current selection: FillStandard replaces
     * standardList and FillDivision replaces divisionList, so their indexes match the matching
     * spinner's positions.
     */
    private ArrayList<StandardHomeWorkAPI> standardList;
    private ArrayList<DivisionHomeWorkAPI> divisionList;
    /**
     * Filled once by FillNoticeType; position i here is the item at position i of spinnerType.
     */
    private ArrayList<eNumData> lstNoticeType = new ArrayList<>();
    /**
     * AttClassModel holds the parsed api=201 reply, including the placeholder entries that
     * setClassData inserts.
     */
    private Data AttClassModel, DataStandard;
    Toolbar toolbar;
    ProgressDialog pDialog;
    private EditText et_title, et_desc, et_Fromdate, et_Todate, et_Dispalydate;
    private ImageView ivUpload;
    private Button btnSend;
    /**
     * selectedBitmap holds the decoded and resized gallery picture.
     */
    private Bitmap selectedBitmap, bitmap;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    /**
     * isImageSelected is set by onActivityResult and cleared after a successful send; it becomes
     * HasFile and decides whether actionDone writes NoticeFile.
     */
    private boolean isImageSelected, isRemove;
    /**
     * Cache file that actionDone writes and UploadFileAndData reads; it is set back to null after
     * a successful send.
     */
    private File NoticeFile = null;
    /**
     * The request codes tell apart the replies in onActivityResult and onRequestPermissionsResult.
     */
    private static final int GALLERY_PICTURE = 10, CAMERA_REQUEST = 11, REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    /**
     * File path of a gallery picture, used to name the upload; onActivityResult resets it to null
     * on every result, so it stays null after a camera capture.
     */
    private String selectedImagePath;
    ChapterAdapter objChapterAdapter;
    TopicAdapter objTopicAdapter;
    int scaleSize = 1024;  // max Height/Width to be reduced to (in pixels)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_add);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitleActionbar();
        pDialog = new ProgressDialog(this);

        spinnerBranch = (Spinner) findViewById(R.id.spinnerBranch);
        spinnerStandard = (Spinner) findViewById(R.id.spinnerStandard);
        spinnerDivision = (Spinner) findViewById(R.id.spinnerDivision);
        spinnerType = (Spinner) findViewById(R.id.spinnerType);

        // The pickers below split this text on '-' to read it back, so display format and parsing
        // must keep the same day-month-year order.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        et_title = (EditText) findViewById(R.id.et_title);
        et_title.setText("");
        et_desc = (EditText) findViewById(R.id.et_desc);
        et_desc.setText("");
        ivUpload = (ImageView) findViewById(R.id.iv_upload);
        et_Fromdate = (EditText) findViewById(R.id.txt_Fromdate);
        et_Todate = (EditText) findViewById(R.id.txt_Todate);
        et_Dispalydate = (EditText) findViewById(R.id.txt_Dispaly_date);

        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);

        // Opens the picker on the date already in the field, or on today when the field is empty
        // or can't be parsed.
        et_Dispalydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar newCalendar = Calendar.getInstance();
                String olddate = et_Dispalydate.getText().toString();

                int FromDay, FromMonth, FromYear;
                try {
                    if (olddate != null) {
                        if (!TextUtils.isEmpty(olddate)) {
                            // The month part is reduced by one because Calendar and
                            // DatePickerDialog count months from 0, so a text month of 03 becomes
                            // index 2; onDateSet passes the month back on that same scale.
                            FromDay = Integer.parseInt(olddate.split("-")[0]);
                            FromMonth = Integer.parseInt(olddate.split("-")[1]) - 1;
                            FromYear = Integer.parseInt(olddate.split("-")[2]);
                        } else {
                            FromDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                            FromMonth = newCalendar.get(Calendar.MONTH);
                            FromYear = newCalendar.get(Calendar.YEAR);
                        }
                    } else {
                        FromDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                        FromMonth = newCalendar.get(Calendar.MONTH);
                        FromYear = newCalendar.get(Calendar.YEAR);
                    }
                } catch (Exception e) {
                    FromDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                    FromMonth = newCalendar.get(Calendar.MONTH);
                    FromYear = newCalendar.get(Calendar.YEAR);
                }

                // The same fromDatePickerDialog field is reused by all three date fields; each
                // listener writes only to its own EditText.
                fromDatePickerDialog = new DatePickerDialog(NoticeAddActivity.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        et_Dispalydate.setText(dateFormatter.format(newDate.getTime()));
                    }
                }, FromYear, FromMonth, FromDay);
                fromDatePickerDialog.show();
            }
        });

        Date date1 = new Date();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar1.add(Calendar.DATE, 1);

        // Same picker logic as the display date, but it reads and writes the To date field.
        et_Todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar newCalendar = Calendar.getInstance();
                String olddate = et_Todate.getText().toString();

                int FromDay, FromMonth, FromYear;
                try {
                    if (olddate != null) {
                        if (!TextUtils.isEmpty(olddate)) {
                            FromDay = Integer.parseInt(olddate.split("-")[0]);
                            FromMonth = Integer.parseInt(olddate.split("-")[1]) - 1;
                            FromYear = Integer.parseInt(olddate.split("-")[2]);
                        } else {
                            FromDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                            FromMonth = newCalendar.get(Calendar.MONTH);
                            FromYear = newCalendar.get(Calendar.YEAR);
                        }
                    } else {
                        FromDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                        FromMonth = newCalendar.get(Calendar.MONTH);
                        FromYear = newCalendar.get(Calendar.YEAR);
                    }
                } catch (Exception e) {
                    FromDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                    FromMonth = newCalendar.get(Calendar.MONTH);
                    FromYear = newCalendar.get(Calendar.YEAR);
                }

                fromDatePickerDialog = new DatePickerDialog(NoticeAddActivity.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        et_Todate.setText(dateFormatter.format(newDate.getTime()));
                    }
                }, FromYear, FromMonth, FromDay);
                fromDatePickerDialog.show();

            }
        });

        Date date2 = new Date();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        calendar2.add(Calendar.DATE, 1);

        // Same picker logic again, for the From date field.
        et_Fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar newCalendar = Calendar.getInstance();
                String olddate = et_Fromdate.getText().toString();

                int FromDay, FromMonth, FromYear;
                try {
                    if (olddate != null) {
                        if (!TextUtils.isEmpty(olddate)) {
                            FromDay = Integer.parseInt(olddate.split("-")[0]);
                            FromMonth = Integer.parseInt(olddate.split("-")[1]) - 1;
                            FromYear = Integer.parseInt(olddate.split("-")[2]);
                        } else {
                            FromDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                            FromMonth = newCalendar.get(Calendar.MONTH);
                            FromYear = newCalendar.get(Calendar.YEAR);
                        }
                    } else {
                        FromDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                        FromMonth = newCalendar.get(Calendar.MONTH);
                        FromYear = newCalendar.get(Calendar.YEAR);
                    }
                } catch (Exception e) {
                    FromDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                    FromMonth = newCalendar.get(Calendar.MONTH);
                    FromYear = newCalendar.get(Calendar.YEAR);
                }

                fromDatePickerDialog = new DatePickerDialog(NoticeAddActivity.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        et_Fromdate.setText(dateFormatter.format(newDate.getTime()));
                    }
                }, FromYear, FromMonth, FromDay);
                fromDatePickerDialog.show();

            }
        });

        btnSend = (Button) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // actionDone indexes into branchList, standardList and divisionList, so it runs
                // only after class data has loaded; the title is the one required field.
                if (branchList == null) {
                    Toast.makeText(NoticeAddActivity.this, "You are not eligible to Submit Notice", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(et_title.getText().toString())) {
                    actionDone();
                } else {
                    et_title.setError("Please Enter Title");
                    Toast.makeText(NoticeAddActivity.this, "Please Enter Title", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a permission is missing, it is requested and the chooser is opened later
                // from onRequestPermissionsResult once both are granted.
                if (checkAndRequestPermissions()) {
                    startDialog();
                }
            }
        });

        // Choosing a branch rebuilds the standard spinner, whose own listener then rebuilds the
        // division spinner, so the three lists stay consistent.
        spinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FillStandard(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerStandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FillDivision(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The division choice is read only when the notice is sent.
        spinnerDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Notice types are built locally at once, while the class spinners stay empty until the
        // api=201 reply arrives.
        FillNoticeType();
        getClassAPI();

    }

    private void actionDone() {
        // Each ID is taken from the list entry at the spinner's selected position; position 0 is
        // the placeholder with ID 0, so choosing an "All" item sends 0 for that level.
        SaveNotice objSaveNotice = new SaveNotice();
        objSaveNotice.BranchID = branchList.get(spinnerBranch.getSelectedItemPosition()).BranchID;
        objSaveNotice.StandardID = standardList.get(spinnerStandard.getSelectedItemPosition()).StandardId;
        objSaveNotice.DivisionID = divisionList.get(spinnerDivision.getSelectedItemPosition()).DivisionID;
        objSaveNotice.NoticeName = et_title.getText().toString();
        objSaveNotice.Description = et_desc.getText().toString();
        objSaveNotice.DisplayFromDate = et_Fromdate.getText().toString();
        objSaveNotice.DisplayToDate = et_Todate.getText().toString();
        objSaveNotice.DisplayDate = et_Dispalydate.getText().toString();
        objSaveNotice.eNoticeType = lstNoticeType.get(spinnerType.getSelectedItemPosition()).eNumId;
        objSaveNotice.NoticeId = 0;
        objSaveNotice.eNoticeFor = eNums.eNoticeFor.Student.toInt();
        // HasFile tells the server whether a file accompanies the JSON.
        objSaveNotice.HasFile = isImageSelected;

        Log.e(TAG, "et title=>" + et_title.getText().toString());
        Log.e(TAG, "et desc=>" + et_desc.getText().toString());

        // The picture is taken from the ImageView rather than from selectedBitmap, so the camera
        // thumbnail and the resized gallery image go through the same path. It is written as PNG
        // to the same cache file name each time, replacing the previous content.
        if (isImageSelected) {
            NoticeFile = new File(getCacheDir(), "NoticeFile");
            try {
                BitmapDrawable drawable = (BitmapDrawable) ivUpload.getDrawable();
                NoticeFile.createNewFile();
                Bitmap bitmap = drawable.getBitmap();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
                byte[] bitmapdata = bos.toByteArray();
                FileOutputStream fos = new FileOutputStream(NoticeFile);
                fos.write(bitmapdata);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // The JSON string becomes the second argument of the upload task.
        Gson gson = new Gson();
        String person = gson.toJson(objSaveNotice, new TypeToken<SaveNotice>() {
        }.getType());

        Log.e(TAG, "Person JSON=>" + person);

        // Stays up and can't be cancelled until onPostExecute dismisses it.
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);

        // Credentials and person id from user defaults become the query string passed as the
        // task's first argument.
        RequestParams objRequestParams = new RequestParams();
        objRequestParams.put("username", Utils.getFromUserDefaults(NoticeAddActivity.this, "username"));
        objRequestParams.put("password", Utils.getFromUserDefaults(NoticeAddActivity.this, "password"));
        objRequestParams.put("PersonId", Utils.getIntegerFromUserDefaults(NoticeAddActivity.this, "id"));

        new UploadProfile().execute(CU.getQueryString(objRequestParams), person);
    }

    /**
     * Runs UploadFileAndData off the UI thread, then reads the reply and updates the form on the
     * UI thread.
     */
    class UploadProfile extends AsyncTask<String, Void, String> {

        private Exception exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... urls) {
            try {
                // urls[0] is the query string and urls[1] the notice JSON; any exception becomes a
                // null result.
                return UploadFileAndData(urls[0], urls[1]);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Expects a JSON reply with Success and Message; when the reply can't be parsed, both stay
         * empty and the failure branch shows an empty toast.
         */
        protected void onPostExecute(String result) {

            String success = "", message = "";
            JSONObject objJSONObject;
            try {
                objJSONObject = new JSONObject(result);
                success = objJSONObject.getString("Success");
                message = objJSONObject.getString("Message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                pDialog.dismiss();
            } catch (Exception e) {

            }

            // Only an exact "Successfull" value counts as success; any other text is shown to the
            // user as the server message.
            if (!success.equals("Successfull")) {
                Toast.makeText(NoticeAddActivity.this, message, Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "Notice Response ==> " + result);
                Toast.makeText(NoticeAddActivity.this, "Notice Insert Successfully", Toast.LENGTH_SHORT).show();

                // Clearing the flag and file makes the next notice go without a picture unless a
                // new one is chosen, and getClassAPI rebuilds the spinners from fresh data.
                et_title.setText("");
                et_desc.setText("");
                et_Dispalydate.setText("");
                et_Fromdate.setText("");
                et_Todate.setText("");
                ivUpload.setImageResource(R.drawable.image_upload);
                isImageSelected = false;
                NoticeFile = null;
                getClassAPI();
            }
        }

    }

    /**
     * Returns true only when both storage read and camera are already granted; otherwise it
     * requests the missing ones and returns false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Gallery picks an image from external media; Camera uses ACTION_IMAGE_CAPTURE with no output
     * uri, so the result carries the picture as a bitmap in the "data" extra.
     */
    private void startDialog() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setTitle("Upload Pictures Option");
        myAlertDialog.setMessage("How do you want to set your picture?");

        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent pictureActionIntent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pictureActionIntent, GALLERY_PICTURE);
                    }
                });

        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, CAMERA_REQUEST);
                    }
                });
        myAlertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing the path first keeps a gallery path from an earlier pick from naming a later
        // camera upload.
        bitmap = null;
        selectedImagePath = null;
        // The camera bitmap is shown without resizing; this local variable hides the field of the
        // same name.
        if ((resultCode == RESULT_OK) && (requestCode == CAMERA_REQUEST)) {
            isImageSelected = true;
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            ivUpload.setImageBitmap(bitmap);


        } else if (resultCode == RESULT_OK && requestCode == GALLERY_PICTURE) {
            // The path is read from the DATA column of the content resolver so the upload can be
            // named after the file.
            if (data != null) {
                isImageSelected = true;
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                // The path is null when the query returns no rows or the column is missing.
                selectedImagePath = c.getCount() > 0 && columnIndex >= 0 ? c.getString(columnIndex) : null;
                c.close();
                // A picture that the provider gives no file path for is read from its uri.
                try {
                    selectedBitmap = selectedImagePath != null ? BitmapFactory.decodeFile(selectedImagePath)
                            : BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Scaling before display matters because actionDone uploads whatever drawable the
                // ImageView holds.
                selectedBitmap = resizeImageForImageView(selectedBitmap);
                ivUpload.setImageBitmap(selectedBitmap);
            } else {
                // A successful gallery result that carries no data is reported as cancelled; other
                // result codes are ignored.
                Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Makes the longer side scaleSize and scales the shorter side by the aspect ratio, dropping
     * the fraction: 3000x2000 becomes 1024 wide with factor 0.6667, giving height 682. A square
     * becomes 1024x1024, and smaller images are scaled up the same way. Filtering is off in
     * createScaledBitmap.
     */
    public Bitmap resizeImageForImageView(Bitmap bitmap) {
        Bitmap resizedBitmap = null;
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int newWidth = -1;
        int newHeight = -1;
        float multFactor = -1.0F;
        if (originalHeight > originalWidth) {
            newHeight = scaleSize;
            multFactor = (float) originalWidth / (float) originalHeight;
            newWidth = (int) (newHeight * multFactor);
        } else if (originalWidth > originalHeight) {
            newWidth = scaleSize;
            multFactor = (float) originalHeight / (float) originalWidth;
            newHeight = (int) (newWidth * multFactor);
        } else if (originalHeight == originalWidth) {
            newHeight = scaleSize;
            newWidth = scaleSize;
        }
        resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
        return resizedBitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d(TAG, "Permission callback called-------");

        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {

            // Both start as granted, so a permission that was already granted and so left out of
            // the request still passes the check below.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            // Initialize the map with both permissions
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // Fill with actual results from user
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for both permissions
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "sms & location services permission granted");
                    // process the normal flow
                    startDialog();
                    //else any one or both the permissions are not granted
                } else {
                    Log.d(TAG, "Some permissions are not granted ask again ");
                    // a rationale can still be shown, so explain the usage of the permissions and ask again
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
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
                    //permission is denied (and never ask again is  checked)
                    //shouldShowRequestPermissionRationale will return false
                    else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        }
    }

    /**
     * The same listener serves both buttons, and the caller tells them apart by the which value.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Runs on the background thread. It posts the notice JSON to api=631 with the query string;
     * when NoticeFile exists it is streamed under a name derived from selectedImagePath. It
     * returns "error" if the file can't be opened.
     */
    public String UploadFileAndData(String reqParams, String jsonData) {
        String response = "error";
        FileInputStream fstrm = null;
        try {
            // NoticeFile is set only by actionDone when a picture is attached, and a successful
            // send sets it back to null.
            if (NoticeFile != null) {
                fstrm = new FileInputStream(NoticeFile);
            }
            Log.e(TAG, "Notice json Data  ==> " + jsonData);
            HttpFileUpload hfu = new HttpFileUpload(Urls.getBaseURL(NoticeAddActivity.this) + "?api=631&" + reqParams, jsonData, "Notice", "Notice");
            if (fstrm != null) {
                response = hfu.SendData(fstrm, CU.GetFileName(selectedImagePath));
            } else {
                response = hfu.SendData();
            }

        } catch (FileNotFoundException e) {
        }
        Log.e(TAG, "Notice In Upload File And Data Response ==> " + response);
        return response;
    }

    /**
     * Shows a blocking progress dialog and asks api=201 for the class tree; GetClassResponseHanler
     * parses the reply and dismisses the dialog in onFinish.
     */
    private void getClassAPI() {
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);
        Log.e(TAG, "getResponse");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(NoticeAddActivity.this, "username"));
        params.put("password", Utils.getFromUserDefaults(NoticeAddActivity.this, "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(NoticeAddActivity.this, "id"));
        Log.e(TAG, "getClassAPI: " + Urls.getBaseURL(NoticeAddActivity.this) + "?api=201");
        client.get(Urls.getBaseURL(NoticeAddActivity.this) + "?api=201", params,
                new GetClassResponseHanler());
    }

    /**
     * When the reply has no branches, nothing is filled and branchList keeps its earlier value,
     * which is null on the first load.
     */
    public void setClassData(String response) {
        Gson gson = new Gson();
        AttClassModel = gson.fromJson(response, Data.class);

        if (AttClassModel.lstBranchHomeWorkAPI.size() == 0) {
            Log.e(TAG, " No Data Found");
        } else {

            // Each level gets an "All" entry with ID 0 at index 0: one for the branch list, one
            // per branch's standard list and one per standard's division list. With two branches
            // of three standards each, the branch spinner shows 3 items and each real branch's
            // standard spinner shows 4.
            Log.e(TAG, " FillBranch Start");
            BranchHomeWorkAPI objBranchHomeWorkAPI = new BranchHomeWorkAPI();
            objBranchHomeWorkAPI.BranchID = 0;
            objBranchHomeWorkAPI.BranchName = "-- All Branch --";
            AttClassModel.lstBranchHomeWorkAPI.add(0, objBranchHomeWorkAPI);
            branchList = AttClassModel.lstBranchHomeWorkAPI;


            // Every insertion happens before its loop runs, so the loops also visit the
            // placeholder entries just added.
            for (int i = 0; i < AttClassModel.lstBranchHomeWorkAPI.size(); i++) {
                Log.e(TAG, " lstBranchHomeWorkAPI = " + i);
                StandardHomeWorkAPI objStandardId = new StandardHomeWorkAPI();
                objStandardId.StandardId = 0;
                objStandardId.StandardName = "-- All Standard --";
                AttClassModel.lstBranchHomeWorkAPI.get(i).lstStandardHomeWorkAPI.add(0, objStandardId);

                for (int j = 0; j < AttClassModel.lstBranchHomeWorkAPI.get(i).lstStandardHomeWorkAPI.size(); j++) {
                    Log.e(TAG, " lstStandardHomeWorkAPI = " + j);
                    DivisionHomeWorkAPI objDivisionHomeWorkAPI = new DivisionHomeWorkAPI();
                    objDivisionHomeWorkAPI.DivisionID = 0;
                    objDivisionHomeWorkAPI.DivisionName = "-- All Division --";
                    AttClassModel.lstBranchHomeWorkAPI.get(i).lstStandardHomeWorkAPI.get(j).lstDivisionHomeWorkAPI.add(0, objDivisionHomeWorkAPI);
                }
            }
            // Spinners are filled only after all placeholders are in place, so spinner positions
            // always line up with these lists.
            FillBranch();
        }
    }

    /**
     * Setting a new adapter makes the spinner report a selection, which starts the FillStandard
     * and FillDivision cascade.
     */
    private void FillBranch() {
        List<String> spinnerArray = new ArrayList<String>();
        for (int i = 0; i < AttClassModel.lstBranchHomeWorkAPI.size(); i++) {
            spinnerArray.add(AttClassModel.lstBranchHomeWorkAPI.get(i).BranchName);
        }
        ArrayAdapter<String> adapterBranch = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapterBranch.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBranch.setAdapter(adapterBranch);
    }

    /**
     * pos is the branch spinner position, which indexes lstBranchHomeWorkAPI because both include
     * the placeholder.
     */
    private void FillStandard(int pos) {
        List<String> spinnerArray = new ArrayList<String>();
        standardList = AttClassModel.lstBranchHomeWorkAPI.get(pos).lstStandardHomeWorkAPI;
        Log.e(TAG, "Fill Standard: " + pos);
        int standardTotal = AttClassModel.lstBranchHomeWorkAPI.get(pos).lstStandardHomeWorkAPI.size();
        for (int i = 0; i < standardTotal; i++) {
            spinnerArray.add(AttClassModel.lstBranchHomeWorkAPI.get(pos).lstStandardHomeWorkAPI.get(i).StandardName);
        }
        ArrayAdapter<String> adapterStandard = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapterStandard.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerStandard.setAdapter(adapterStandard);
        // With no standards, the standard listener gets no selection, so the division spinner is
        // emptied here by passing -1.
        if (standardTotal == 0) {
            FillDivision(-1);
        }
    }

    /**
     * pos is the standard position; the branch position is read from its spinner. A pos of -1
     * gives an empty division list and leaves divisionList unchanged.
     */
    private void FillDivision(int pos) {
        List<String> spinnerArray = new ArrayList<String>();
        if (pos != -1) {
            int branchPos = spinnerBranch.getSelectedItemPosition();
            int totalDivision = AttClassModel.lstBranchHomeWorkAPI.get(branchPos).lstStandardHomeWorkAPI.get(pos).lstDivisionHomeWorkAPI.size();
            divisionList = AttClassModel.lstBranchHomeWorkAPI.get(branchPos).lstStandardHomeWorkAPI.get(pos).lstDivisionHomeWorkAPI;

            for (int i = 0; i < totalDivision; i++) {
                spinnerArray.add(AttClassModel.lstBranchHomeWorkAPI.get(branchPos).lstStandardHomeWorkAPI.get(pos).lstDivisionHomeWorkAPI.get(i).DivisionName);
            }
        }
        ArrayAdapter<String> adapterChapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapterChapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDivision.setAdapter(adapterChapter);
    }

    /**
     * Adds six fixed types in this order; the order sets the spinner positions that actionDone
     * maps back through lstNoticeType. Each call appends to the list, and onCreate calls it once.
     */
    private void FillNoticeType() {
        Log.e(TAG, "Start lstNoticeType = " + lstNoticeType.size());
        List<String> spinnerArray = new ArrayList<String>();
        eNumData objNumDataNoticeType = new eNumData();
        objNumDataNoticeType.eNumId = eNums.eNoticeType.ExamTimeTable.toInt();
        objNumDataNoticeType.eNumName = eNums.eNoticeType.ExamTimeTable.toString();
        lstNoticeType.add(objNumDataNoticeType);

        objNumDataNoticeType = new eNumData();
        objNumDataNoticeType.eNumId = eNums.eNoticeType.UpcomingProgram.toInt();
        objNumDataNoticeType.eNumName = eNums.eNoticeType.UpcomingProgram.toString();
        lstNoticeType.add(objNumDataNoticeType);

        objNumDataNoticeType = new eNumData();
        objNumDataNoticeType.eNumId = eNums.eNoticeType.Instruction.toInt();
        objNumDataNoticeType.eNumName = eNums.eNoticeType.Instruction.toString();
        lstNoticeType.add(objNumDataNoticeType);

        objNumDataNoticeType = new eNumData();
        objNumDataNoticeType.eNumId = eNums.eNoticeType.Circular.toInt();
        objNumDataNoticeType.eNumName = eNums.eNoticeType.Circular.toString();
        lstNoticeType.add(objNumDataNoticeType);

        objNumDataNoticeType = new eNumData();
        objNumDataNoticeType.eNumId = eNums.eNoticeType.Awareness.toInt();
        objNumDataNoticeType.eNumName = eNums.eNoticeType.Awareness.toString();
        lstNoticeType.add(objNumDataNoticeType);

        objNumDataNoticeType = new eNumData();
        objNumDataNoticeType.eNumId = eNums.eNoticeType.Others.toInt();
        objNumDataNoticeType.eNumName = eNums.eNoticeType.Others.toString();
        lstNoticeType.add(objNumDataNoticeType);
        Log.e(TAG, " lstNoticeType = " + lstNoticeType.size());

        for (int i = 0; i < lstNoticeType.size(); i++) {
            spinnerArray.add(lstNoticeType.get(i).eNumName);
        }
        ArrayAdapter<String> adapterChapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapterChapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(adapterChapter);
        Log.e(TAG, "End lstNoticeType = " + lstNoticeType.size());
    }

    private class GetClassResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        /**
         * The body is decoded with the platform charset; any parse or fill error is only printed,
         * which leaves the spinners as they were.
         */
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            try {
                Log.e(TAG, "RESPONSE-" + new String(bytes));
                String AttClass = new String(bytes);
                setClassData(AttClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // On failure only a toast is shown; branchList keeps its earlier value.
            throwable.printStackTrace();
            Toast.makeText(NoticeAddActivity.this, "Unable to Connect", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            try {
                pDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Shows the up arrow, which onOptionsItemSelected handles by finishing the screen.
     */
    private void setTitleActionbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Add Notice");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // After finishing, the item still goes on to the superclass handler.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
