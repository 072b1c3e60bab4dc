/*
 * Full-screen swipeable viewer for a list of gallery photos handed over in the launching intent,
 * opening at a chosen index. onCreate reads the "data" list and "position" extras, initialises the
 * global image loader, binds a DetailsSwipeAdapter to the pager and keeps an "N of M" counter in
 * step with the selected page. The adapter is kept in a field because permission results that
 * reach the activity are passed on to it.
 */
package com.raldevia.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raldevia.adapter.DetailsSwipeAdapter;
import com.raldevia.model.GalleryPhoto;
import com.zimba.R;

import java.util.ArrayList;

public class DetailsActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the list from the intent; the counter uses its size as the total.
     */
    ArrayList<GalleryPhoto> imageList = new ArrayList<>();
    private ViewPager viewpagergallery;
    private TextView num_image;
    private LinearLayout llClose;
    private DetailsSwipeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        llClose=(LinearLayout)findViewById(R.id.ll_close);
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Throws if the intent has no extras bundle; the "data" value must be an ArrayList of
        // GalleryPhoto, as GalleryPhotoActivity supplies.
        imageList = (ArrayList<GalleryPhoto>) getIntent().getExtras().getSerializable("data");

        int pos = getIntent().getIntExtra("position", 0);

        viewpagergallery = (ViewPager) findViewById(R.id.view_pager);
        num_image =(TextView) findViewById(R.id.num_image);

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this).build();

        ImageLoader.getInstance().init(config);

        adapter = new DetailsSwipeAdapter(this, imageList);
        viewpagergallery.setAdapter(adapter);
        viewpagergallery.setCurrentItem(pos);
        // Pages are zero-based and the label is one-based, so position 2 in a five-photo list
        // shows "3 of 5". The first text is set here because the listener is added after
        // setCurrentItem and so does not see that first selection.
        num_image.setText((pos+1) +" of " + imageList.size());
        viewpagergallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step on every swipe, with the same one-based numbering.
                num_image.setText((position+1) +" of " + imageList.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // The adapter asked for the storage permission; its pending download starts on the answer.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Relies on onCreate having assigned adapter before any permission result arrives.
        adapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
