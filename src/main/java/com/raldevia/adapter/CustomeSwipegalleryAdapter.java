package com.raldevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.raldevia.fragment.GalleryFragment;
import com.raldevia.model.GalleryAlbum;
import com.raldevia.ui.GalleryPhotoActivity;
import com.zimba.R;

import java.util.List;

public class CustomeSwipegalleryAdapter extends PagerAdapter {
    private String TAG="CustomeSwipegalleryAdapter";
    private List<GalleryAlbum> mlistSlider;
    private Context ctx;
    private LayoutInflater layoutInflater;
    private GalleryAlbumAdapter adapter;
    GalleryFragment galleryFragment;

    public CustomeSwipegalleryAdapter(Context ctx, List<GalleryAlbum> mlistSlider) {
        this.ctx = ctx;
        this.mlistSlider = mlistSlider;
        galleryFragment=new GalleryFragment();
    }

    @Override
    public int getCount() {
        return mlistSlider.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with the container for layout params but not attached; addView below attaches
        // it.
        View item_view = layoutInflater.inflate(R.layout.swipe_layout, container, false);

        ImageView image_view = (ImageView)item_view.findViewById(R.id.image_view);

        Log.e("GALLERY SLIDER",""+mlistSlider.get(position).galleryAlbumImagePath);
        Picasso.with(ctx)
                .load("http://"+mlistSlider.get(position).galleryAlbumImagePath)
                .into(image_view);

        container.addView(item_view);

        // The listener captures the final position, so each page opens its own album. The album is
        // read from the list at click time, not when the page was built.
        item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "SelectedImage-==>"+position );
                //Redirect to particular album details

                GalleryAlbum galleryAlbum = mlistSlider.get(position);

                Intent intent = new Intent(ctx, GalleryPhotoActivity.class);
                intent.putExtra("data",galleryAlbum.listGalleryPhotoAPI);
                intent.putExtra("AlbumName",galleryAlbum.AlbumName);
                Log.e(TAG, "AlbumName==>"+galleryAlbum.AlbumName );
                ctx.startActivity(intent);




            }
        });
        return item_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the view that instantiateItem returned as this page's key.
        container.removeView((LinearLayout)object);
    }
}
