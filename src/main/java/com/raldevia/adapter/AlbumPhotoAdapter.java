package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.raldevia.model.GalleryPhoto;
import com.zimba.R;

import java.util.ArrayList;

public class AlbumPhotoAdapter extends BaseAdapter {

    /**
     * Caches a cell's child views so a recycled cell skips findViewById; it is attached with
     * setTag and read back with getTag.
     */
    public class ViewHolder {
        public ImageView image;
        public TextView imageTitle, imgCount;
    }

    private Activity mContext;
    private LayoutInflater inflater;
    private String TAG = "AlbumPhotoAdapter";
    /**
     * Owned by the adapter and filled only through addAll, so outside lists are copied in rather
     * than shared.
     */
    private ArrayList<GalleryPhoto> data = new ArrayList<>();

    public AlbumPhotoAdapter(Activity actContext) {

        inflater = (LayoutInflater) actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = actContext;
    }

    /**
     * Replaces rather than appends: the old items are cleared first, so calling this twice with
     * the same list leaves one copy of each photo.
     */
    public void addAll(ArrayList<GalleryPhoto> object) {
        Log.e(TAG, "Add All Call");
        Log.e(TAG, "ArrayListSize==>" + object.size());
        try {
            data.clear();
            data.addAll(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public GalleryPhoto getItem(int position) {

        return data.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids change whenever addAll reorders or replaces the
        // items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder = null;
        View v = convertView;
        if (convertView == null) {

            v = inflater.inflate(R.layout.grid_item_layout, null);
            vHolder = new ViewHolder();

            vHolder.image = (ImageView) v.findViewById(R.id.image);
            vHolder.imageTitle = (TextView) v.findViewById(R.id.text);
            vHolder.imgCount = (TextView) v.findViewById(R.id.tv_count);
            v.setTag(vHolder);

        } else {
            vHolder = (ViewHolder) v.getTag();
        }

        Picasso.with(mContext).load("http://" + data.get(position).galleryPhotoImagePathThumb)
                .placeholder(R.drawable.no_image)
                .into(vHolder.image);

        // Both captions are hidden on every bind, so a cell from this layout only ever shows its
        // image.
        vHolder.imageTitle.setVisibility(View.GONE);
        vHolder.imgCount.setVisibility(View.GONE);
        return v;
    }
}
