/*
 * Shows a grid of one album's photos, received as a list in the intent along with the album and
 * institute names used as toolbar title and subtitle. Tapping a cell opens DetailsActivity with
 * the whole list and the tapped index, so the viewer can swipe through the album starting from
 * that photo.
 */
package com.raldevia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.raldevia.adapter.AlbumPhotoAdapter;
import com.raldevia.model.GalleryPhoto;
import com.zimba.R;

import java.util.ArrayList;

public class GalleryPhotoActivity extends AppCompatActivity {
    private String TAG = GalleryPhotoActivity.class.getSimpleName();
    GridView gridView;
    AlbumPhotoAdapter adapter;
    ArrayList<GalleryPhoto> imageList = new ArrayList<>();
    private String AlbumName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_photo);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Read before setTitleActionbar, which uses it as the title; in the other order the title
        // would be null.
        AlbumName=getIntent().getStringExtra("AlbumName");
        setTitleActionbar();
        // Requires an extras bundle holding an ArrayList of GalleryPhoto under "data".
        imageList = (ArrayList<GalleryPhoto>) getIntent().getExtras().getSerializable("data");
        Log.e(TAG, "AlbumName==>" + AlbumName);
        gridView = (GridView) findViewById(R.id.gridView1);
        adapter = new AlbumPhotoAdapter(this);
        // The adapter is filled from the same list that is passed on click, so grid positions
        // match list indexes.
        adapter.addAll(imageList);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(GalleryPhotoActivity.this, DetailsActivity.class);
                // "position" and "data" are the keys DetailsActivity reads; the grid index becomes
                // the pager's starting page.
                i.putExtra("position", position);
                i.putExtra("data", imageList);
                startActivity(i);
            }
        });

    }

    private void setTitleActionbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(AlbumName);
        getSupportActionBar().setSubtitle(getIntent().getStringExtra("InstituteName"));
    }

    /**
     * Declared here but assigned in onCreate before setSupportActionBar uses it.
     */
    Toolbar toolbar;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    // Handle menu item selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen; the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);

    }

}
