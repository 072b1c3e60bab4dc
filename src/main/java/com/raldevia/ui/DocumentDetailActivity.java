/*
 * Shows one Document passed in the launching intent under "data": its image, title, upload date
 * and HTML description, below a toolbar whose up button closes the screen.
 */
package com.raldevia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.raldevia.model.Document;
import com.zimba.R;

public class DocumentDetailActivity extends AppCompatActivity {
    private String TAG = DocumentDetailActivity.class.getSimpleName();
    private Toolbar toolbar;
    private TextView tvDocTitle, tvDocsDate, tvDocsDesc;
    private ImageView ivDocImage;
    private Document docData = new Document();
Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_document_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, so that the toolbar is the action bar being configured.
        setTitleActionbar();
        ivDocImage = (ImageView) this.findViewById(R.id.iv_doc_image1);
        tvDocTitle = (TextView) this.findViewById(R.id.tv_doc_title1);
        tvDocsDate = (TextView) this.findViewById(R.id.tv_doc_date1);
        tvDocsDesc = (TextView) this.findViewById(R.id.tv_doc_desc1);
       intent = getIntent();
        // Precondition: the intent must carry a Document under "data", since every field below is
        // read from it unchecked.
        docData = (Document)intent.getSerializableExtra("data");

        Picasso.with(this).load("http://"+docData.instituteDocumentImagePath).into(ivDocImage);
        Log.e(TAG, "Image==>" + docData.instituteDocumentImagePath);
        tvDocTitle.setText(docData.documentTitle);
        tvDocsDate.setText(docData.uploadDateStr);
        // Html.fromHtml renders the description's markup as styled text instead of showing raw
        // tags.
        tvDocsDesc.setText(Html.fromHtml(docData.documentDescription));
    }


    private void setTitleActionbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Document Details");
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home; finishing returns to the previous screen, and
        // the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);

    }


}
