/*
 * Shows one homework assignment (name, date, HTML description and an attachment preview) and
 * downloads the attachment when the preview is tapped. setData picks the assignment from the
 * intent and FillDetail puts it on screen. A tap starts ImageDownloadAndSave, which shows a
 * progress dialog and streams the file into the public Downloads folder on a background thread. It
 * then opens the file with a viewer chosen by extension and reports success or failure in a toast.
 * The ProgressDialog is created once in onCreate and reused by every download task.
 */
package com.raldevia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.raldevia.model.Assignment;
import com.raldevia.utils.CU;
import com.zimba.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HomeworkDetailActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private String TAG=HomeworkDetailActivity.class.getSimpleName();
    TextView homeworkName,homeworkDate;
    WebView webViewDescription;
    ImageView image;
    private ProgressDialog pDialog;
    Assignment assignment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);
        // Created before any click can start a task, since onPreExecute configures and shows this
        // same dialog.
        pDialog = new ProgressDialog(this);

        image = (ImageView)findViewById(R.id.image);
        homeworkName =(TextView)findViewById(R.id.homeworkName);
        homeworkDate =(TextView)findViewById(R.id.homeworkDate);
        webViewDescription =(WebView)findViewById(R.id.webViewDescription);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitleActionbar();
        setData();
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG,"FILEPATH"+assignment.filePath);
                String downloadUrl="http://"+assignment.filePath;


                // A new task is made for each tap, because an AsyncTask instance can be executed
                // only once.
                new ImageDownloadAndSave().execute(downloadUrl);


            }
        });
    }

    public void setData(){
        // The Assignment serialized under "homeworkdetail" is used when CU.isNullOrEmpty holds for
        // the "homeworkdetailId" extra. Otherwise an Assignment is built with the id in its name,
        // fixed date and description text, and no file path.
        if(CU.isNullOrEmpty(getIntent().getStringExtra("homeworkdetailId"))){
           assignment =(Assignment)getIntent().getSerializableExtra("homeworkdetail");
        }else{
            assignment=new Assignment();
            assignment.assignmentName="Name Id:"+getIntent().getStringExtra("homeworkdetailId");
            assignment.uploadDateStr="1-1-2016";
            assignment.description="Desc";
        }
        FillDetail();
    }

    private void FillDetail() {
        // Any exception while setting up the image load is swallowed so the text fields below are
        // still filled; no_image shows until the load completes.
        try {
            Picasso.with(this).load("http://" + assignment.filePath).placeholder(R.drawable.no_image).into(image);
        } catch (Exception e) {

        }
        homeworkName.setText(assignment.assignmentName);
        homeworkDate.setText(assignment.uploadDateStr);

        // A null base URL with an explicit MIME type and encoding renders the description string
        // as UTF-8 HTML.
        webViewDescription.loadDataWithBaseURL(null, assignment.description, "text/html", "UTF-8", null);

    }

    private void setTitleActionbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Homework Details");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Downloads the one URL given to execute on a background thread, updates the shared pDialog
     * with a percentage, and shows a result toast at the end. The String result type is unused;
     * progress values travel as strings.
     */
    private class ImageDownloadAndSave extends AsyncTask<String, String, String> {
        public String url;
        // Set when the download fails, so that it is not reported as complete.
        private boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread, so the toast and the dialog appear before the
            // download begins.
            Toast.makeText(HomeworkDetailActivity.this, "Download Started....", Toast.LENGTH_SHORT).show();
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Cancelling the dialog only hides it; nothing here calls cancel on the task, so the
            // download carries on.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Kept in a field because downloadImagesToSdCard takes the file name from it.
            this.url = params[0];
            downloadImagesToSdCard(url, "temp");


            return null;
        }


        /**
         * Every exception, including the one for a non-200 reply, is caught below and only sets
         * failed, so nothing propagates out of the method.
         */
        private void downloadImagesToSdCard(String downloadUrl, String folder_name) {
            try {
                String filename = null;
                if (downloadUrl.contains("/")) {
                    filename = downloadUrl.substring((this.url.lastIndexOf("/")));
                }
                URL url = new URL(downloadUrl);

                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());

                if (!dir.exists()) {
                    // mkdirs also creates missing parents; its result is not checked, so a failure
                    // shows up only when the output stream is opened.
                    dir.mkdirs();
                }
                File file = new File(dir, filename);

                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.connect();
                InputStream in = null;
                // Only a 200 reply is read; any other status is thrown as an IOException into the
                // catch blocks.
                if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    in = c.getInputStream();
                } else {
                    throw new IOException("Server answered " + c.getResponseCode());
                }
                FileOutputStream fos = new FileOutputStream(file);
                final int lenghtOfFile = c.getContentLength();
                byte[] buffer = new byte[1024];
                int ll = c.getContentLength();
                long Count = 0;
                int nRead = 0;
                while ((nRead = in.read(buffer)) > 0) {
                    fos.write(buffer, 0, nRead);
                    Count += nRead;
                    Log.i("Progress:", "downloadedSize:" + Count + "totalSize:" + lenghtOfFile);
                    // Count is a long, so Count*100 cannot overflow on large files; 512 bytes read
                    // of 2048 publishes "25".
                    publishProgress("" + (int) ((Count * 100) / ll));
                }

                // The file is closed before it is handed to a viewer.
                fos.close();

                Log.d("test", "Image Saved in sdcard..");
                Uri path = Uri.fromFile(file);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (url.toString().contains(".doc") || url.toString().contains(".docx")) {
                    // Word document
                    intent.setDataAndType(path, "application/msword");
                } else if (url.toString().contains(".pdf")) {
                    // PDF file
                    intent.setDataAndType(path, "application/pdf");
                } else if (url.toString().contains(".ppt") || url.toString().contains(".pptx")) {
                    // Powerpoint file
                    intent.setDataAndType(path, "application/vnd.ms-powerpoint");
                } else if (url.toString().contains(".xls") || url.toString().contains(".xlsx")) {
                    // Excel file
                    intent.setDataAndType(path, "application/vnd.ms-excel");
                } else if (url.toString().contains(".zip") || url.toString().contains(".rar")) {
                    // Archive file
                    intent.setDataAndType(path, url.toString().contains(".rar") ? "application/x-rar-compressed" : "application/zip");
                } else if (url.toString().contains(".rtf")) {
                    // RTF file
                    intent.setDataAndType(path, "application/rtf");
                } else if (url.toString().contains(".wav") || url.toString().contains(".mp3")) {
                    // WAV audio file
                    intent.setDataAndType(path, "audio/x-wav");
                } else if (url.toString().contains(".gif")) {
                    // GIF file
                    intent.setDataAndType(path, "image/gif");
                } else if (url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png")) {
                    // JPG file
                    intent.setDataAndType(path, "image/jpeg");
                } else if (url.toString().contains(".txt")) {
                    // Text file
                    intent.setDataAndType(path, "text/plain");
                } else if (url.toString().contains(".3gp") || url.toString().contains(".mpg") || url.toString().contains(".mpeg") || url.toString().contains(".mpe") || url.toString().contains(".mp4") || url.toString().contains(".avi")) {
                    // Video files
                    intent.setDataAndType(path, "video/*");
                } else {
                    // Unknown extension: let the user choose an app
                    intent.setDataAndType(path, "*/*");
                }

                // Lets the viewer start in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
        }

        protected void onProgressUpdate(String... progress) {
            // Runs on the main thread with the string published above and parses it back to a
            // number for the bar.
            pDialog.setProgress(Integer.parseInt(progress[0]));

        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // Runs on the main thread after the background step and reads the failed flag that
            // step may have set.
            Toast.makeText(HomeworkDetailActivity.this, failed ? "Download Failed." : "Download Complete.", Toast.LENGTH_LONG).show();
            try {
                // Any exception from dismissing is ignored, so the toast already shown stands.
                pDialog.dismiss();
            } catch (Exception e) {
            }

        }
    }
}
