/*
 * Reads the photo list and the start position from the intent and pages through the photos with
 * TimeLinegallerySwipeAdapter. A counter of the form "n of total" is kept in step with the pager,
 * and the close view finishes the screen.
 */
package com.raldevia.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raldevia.adapter.TimeLinegallerySwipeAdapter;
import com.raldevia.model.GalleryPhoto;
import com.zimba.R;

import java.util.ArrayList;

/**
 * Full-screen swipe viewer for the photos of a timeline album, opened on the tapped photo.
 */
public class TimeLinegalleryDetailActitvity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller must put an ArrayList<GalleryPhoto> as the serializable "data" extra, because
        // both the adapter and the counter use its size.
        final ArrayList<GalleryPhoto> imageList = (ArrayList<GalleryPhoto>) getIntent().getSerializableExtra("data");
        // A missing "position" extra opens the first photo.
        int pos = getIntent().getIntExtra("position", 0);
        final TextView numImage = (TextView) findViewById(R.id.num_image);

        // The image loader is initialised with a default configuration before the adapter that
        // shows the photos is created.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new TimeLinegallerySwipeAdapter(this, imageList));
        viewPager.setCurrentItem(pos);
        // The counter is set by hand because the listener is added only after setCurrentItem.
        // Positions are zero-based, so pos 0 with 5 photos shows "1 of 5" and position 4 shows "5
        // of 5".
        numImage.setText((pos + 1) + " of " + imageList.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                numImage.setText((position + 1) + " of " + imageList.size());
            }
        });
    }
}
