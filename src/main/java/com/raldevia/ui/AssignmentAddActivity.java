/*
 * Lets staff attach a file through the system picker, which is copied into the cache. On send, the
 * form is built into SaveAssignment JSON and uploaded with that file on a background task.
 * onActivityResult sets assignmentFile and fileName, which actionDone and UploadFileAndData read
 * later. A failed copy sets assignmentFile back to null, so the upload then goes without a file.
 * The reply text decides whether the screen closes.
 */
package com.raldevia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.raldevia.model.SaveAssignment;
import com.raldevia.utils.CU;
import com.raldevia.utils.ClassSpinners;
import com.raldevia.utils.HttpFileUpload;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Staff add a material for a class: a title, a description and an optional file, sent as
 * HomeworkAddActivity sends its homework.
 */
public class AssignmentAddActivity extends AppCompatActivity {
    private static final String TAG = "AssignmentAddActivity";
    /**
     * Request code for the picker, matched in onActivityResult.
     */
    private static final int PICK_FILE = 12;
    private EditText etTitle, etDesc;
    private TextView txtFile;
    private ClassSpinners classSpinners;
    private ProgressDialog pDialog;
    /**
     * Null means no file is attached; HasFile and the choice of SendData overload both follow from
     * it.
     */
    private File assignmentFile = null;
    /**
     * The name sent with the file and shown in txtFile.
     */
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_add);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Material");
        pDialog = new ProgressDialog(this);
        etTitle = (EditText) findViewById(R.id.et_title);
        etDesc = (EditText) findViewById(R.id.et_desc);
        txtFile = (TextView) findViewById(R.id.txt_file);
        txtFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(intent, PICK_FILE);
            }
        });
        classSpinners = new ClassSpinners(this, (Spinner) findViewById(R.id.spinnerBranch),
                (Spinner) findViewById(R.id.spinnerStandard), (Spinner) findViewById(R.id.spinnerDivision));
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the title is required; the description may be empty.
                if (etTitle.getText().toString().trim().isEmpty())
                    Toast.makeText(AssignmentAddActivity.this, "Please Enter Title", Toast.LENGTH_SHORT).show();
                else
                    actionDone();
            }
        });
        classSpinners.load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled picker and a result that has no Uri.
        if (requestCode != PICK_FILE || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        Uri uri = data.getData();
        // The cache copy has a fixed name, so each new pick overwrites the previous one.
        assignmentFile = new File(getCacheDir(), "AssignmentFile");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(assignmentFile)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            // The name from the Uri's last segment is the fallback; a non-empty DISPLAY_NAME from
            // the resolver replaces it.
            fileName = CU.GetFileName(uri.getLastPathSegment());
            Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (c != null) {
                if (c.moveToFirst() && !CU.isNullOrEmpty(c.getString(0)))
                    fileName = c.getString(0);
                c.close();
            }
            txtFile.setText(fileName);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            assignmentFile = null;
            Toast.makeText(this, "Unable to read the file", Toast.LENGTH_SHORT).show();
        }
    }

    private void actionDone() {
        SaveAssignment objSaveAssignment = new SaveAssignment();
        objSaveAssignment.AssignmentName = etTitle.getText().toString();
        objSaveAssignment.Description = etDesc.getText().toString();
        objSaveAssignment.BranchID = classSpinners.getBranchId();
        objSaveAssignment.StandardID = classSpinners.getStandardId();
        // The division id is sent as text, for example 3 becomes "3".
        objSaveAssignment.DivisionIds = String.valueOf(classSpinners.getDivisionId());
        objSaveAssignment.HasFile = assignmentFile != null;
        String json = new Gson().toJson(objSaveAssignment);
        Log.e(TAG, "Assignment JSON=>" + json);

        pDialog.setMessage("Please Wait...");
        pDialog.show();
        // Set after show, it keeps the dialog up until onPostExecute dismisses it.
        pDialog.setCancelable(false);

        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(this, "username"));
        params.put("password", Utils.getFromUserDefaults(this, "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(this, "id"));
        // The credentials travel as a query string in params[0] and the JSON as the body in
        // params[1].
        new UploadAssignment().execute(CU.getQueryString(params), json);
    }

    private String UploadFileAndData(String ppParams, String ppBody) {
        // The credential query string is appended after "?api=311&" to form the request URL.
        HttpFileUpload mUpload = new HttpFileUpload(Urls.getBaseURL(this) + "?api=311&" + ppParams, ppBody, "Assignment", "Assignment");
        try {
            // With a file, its bytes are sent under fileName; a failure to open it yields "error".
            if (assignmentFile != null)
                return mUpload.SendData(new FileInputStream(assignmentFile), fileName);
        } catch (IOException e) {
            return "error";
        }
        // Reached when there is no file; the JSON alone is sent.
        return mUpload.SendData();
    }

    /**
     * doInBackground runs the upload off the main thread; onPostExecute then runs on the main
     * thread with its result.
     */
    class UploadAssignment extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return UploadFileAndData(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                pDialog.dismiss();
            } catch (Exception ex) {
            }
            Log.e(TAG, "Material Response ==> " + response);
            // Only null or "error" counts as failure; any other reply text is treated as success.
            if (response == null || response.equals("error")) {
                Toast.makeText(AssignmentAddActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AssignmentAddActivity.this, "Material Insert Successfully", Toast.LENGTH_SHORT).show();
                // The screen closes only after a successful reply, so a failure keeps the form for
                // another try.
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
