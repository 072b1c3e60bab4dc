/*
 * Shows a swipeable pager of gallery photos from the intent's "data" list, starting at the
 * "position" extra. It uses the same layout and DetailsSwipeAdapter as DetailsActivity, but
 * without that screen's close button or page counter.
 */
package com.raldevia.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raldevia.adapter.DetailsSwipeAdapter;
import com.raldevia.model.GalleryPhoto;
import com.zimba.R;

import java.util.ArrayList;

public class ImageDetailActivity extends AppCompatActivity {

    ArrayList<GalleryPhoto> imageList = new ArrayList<>();
    private ViewPager viewpagergallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);


        // Requires an extras bundle with an ArrayList of GalleryPhoto under "data".
        imageList = (ArrayList<GalleryPhoto>) getIntent().getExtras().getSerializable("data");

        int pos = getIntent().getIntExtra("position", 0);

        viewpagergallery = (ViewPager) findViewById(R.id.view_pager);

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this).build();

        ImageLoader.getInstance().init(config);

        DetailsSwipeAdapter adapter = new DetailsSwipeAdapter(this, imageList);
        viewpagergallery.setAdapter(adapter);
        // A missing "position" extra defaults to 0, the first photo.
        viewpagergallery.setCurrentItem(pos);

    }
}
