/*
 * Shows assignment entries in a list, one row per assignment, with title, description, upload
 * date, person name and a thumbnail loaded over the network. The owning activity builds the
 * adapter with itself and a click listener, then fills it through addAll. Each addAll call
 * replaces the whole contents and tells the list to redraw. getView recycles row views through a
 * ViewHolder stored as the view's tag, so findViewById runs only when a row is first inflated.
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
import com.raldevia.model.Assignment;
import com.zimba.R;

import java.util.ArrayList;

public class DownLoadSectionAdapter extends BaseAdapter
{
    private String TAG = "DownLoadSectionAdapter";

    private Activity mContext;
    private OnClickListernerItem mOnClickListernerItem;
    private LayoutInflater inflater;
    /**
     * The adapter owns this list and addAll copies into it, so later edits to the caller's list
     * are not shown until addAll is called again.
     */
    private ArrayList<Assignment> data = new ArrayList<>();

    public DownLoadSectionAdapter(final Activity context, final OnClickListernerItem listenerItem)
    {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.mOnClickListernerItem = listenerItem;
    }

    /**
     * Replace the adapter's assignments with the given list
     */
    public void addAll(ArrayList<Assignment> data)
    {
        // A null argument throws NullPointerException here, before the try block is reached.
        Log.e(TAG, "Add All Call");
        Log.e(TAG, "ArrayListSize==>" + data.size());
        try
        {
            this.data.clear();
            this.data.addAll(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if copying failed, so the list redraws with whatever data holds at that point.
        notifyDataSetChanged();
    }


    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Assignment getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.list_item_download_section, null);
            holder = new ViewHolder();

            holder.ivAssignmentImage = (ImageView) convertView.findViewById(R.id.iv_assignment_image);
            holder.tvAssignmentTitle = (TextView) convertView.findViewById(R.id.txt_assignment_title);
            holder.tvAssignmentDesc = (TextView) convertView.findViewById(R.id.txt_assignment_desc);
            holder.tvDate = (TextView) convertView.findViewById(R.id.txt_date);
            holder.tvPerson = (TextView) convertView.findViewById(R.id.txt_assignment_person);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each call because a recycled row still shows the values of the
        // assignment it displayed last.
        holder.tvAssignmentTitle.setText(data.get(position).assignmentName);
        holder.tvAssignmentDesc.setText(data.get(position).description);
        holder.tvDate.setText(data.get(position).uploadDateStr);
        holder.tvPerson.setText("- "+data.get(position).personName);
        Picasso.with(mContext).load("http://" + data.get(position).assignmentImagePathThumb).into(holder.ivAssignmentImage);

        return convertView;
    }

    /**
     * Class ViewHolder
     */
    public class ViewHolder
    {
        public ImageView ivAssignmentImage;
        public TextView tvAssignmentTitle;
        public TextView tvAssignmentDesc;
        public TextView tvDate;
        public TextView tvPerson;
        public TextView download;
    }


    public interface OnClickListernerItem
    {
        /**
         * Receives the row position of the tapped item.
         */
        void onclickDownloadListener(int position);
    }

}
