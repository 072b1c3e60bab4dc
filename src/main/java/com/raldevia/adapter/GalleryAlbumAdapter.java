/*
 * Shows photo albums in a grid, each cell with a thumbnail, the album name and the number of
 * photos it holds. The activity creates the adapter empty and fills it with addAll. Each addAll
 * call replaces the whole contents and asks the grid to redraw. Cells are recycled through a
 * ViewHolder kept in the view's tag, so lookups run only when a cell is first inflated.
 */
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
import com.raldevia.model.GalleryAlbum;
import com.zimba.R;

import java.util.ArrayList;

public class GalleryAlbumAdapter extends BaseAdapter
{

    private String TAG = "GalleryAlbumAdapter";
    private LayoutInflater inflater;
    private Activity mContext;
    /**
     * The adapter owns this list and addAll copies into it, so later edits to the caller's list do
     * not show until the next addAll.
     */
    private ArrayList<GalleryAlbum> data = new ArrayList<>();

    public GalleryAlbumAdapter(final Activity context)
    {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
    }

    /**
     * Add All into the Array List
     *
     */
    public void addAll(ArrayList<GalleryAlbum> data)
    {
        // A null argument throws NullPointerException here, before the try block.
        Log.e(TAG, "Add All Call");
        Log.e(TAG, "ArrayListSize==>" + data.size());
        try
        {
            this.data.clear();
            this.data.addAll(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public GalleryAlbum getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.grid_item_layout, null);
            holder = new ViewHolder();

            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.imageTitle = (TextView) convertView.findViewById(R.id.text);
            holder.imgCount =(TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        Picasso.with(mContext).load("http://" + data.get(position).galleryAlbumImagePathThumb)
                .placeholder(R.drawable.no_image).into(holder.image);
        holder.imageTitle.setText(data.get(position).AlbumName);
        // listGalleryPhotoAPI must be non-null. The count is shown only for albums with at least one
        // photo.
        if(data.get(position).listGalleryPhotoAPI.size() > 0)
        {
            // Example: an album with 12 photos shows "12". Otherwise an empty string is set, so a
            // recycled cell drops the count of its previous album.
            holder.imgCount.setText(""+data.get(position).listGalleryPhotoAPI.size());
        }
        else
            holder.imgCount.setText("");

        return convertView;
    }


    /**
     * Class ViewHolder
     */
    public class ViewHolder
    {
        public TextView imageTitle,imgCount;
        public ImageView image;
    }
}
