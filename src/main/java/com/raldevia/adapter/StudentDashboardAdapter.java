/*
 * Backs a RecyclerView of dashboard tiles, each showing a title and an icon from a
 * StudentDashboardListItem. setArrayListData fills the adapter's list, and onBindViewHolder writes
 * each tile and records its position in the holder. A tap on a tile looks up the item at that
 * recorded position and passes it to the OnDashboardItemSelect callback given to the constructor.
 */
package com.raldevia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldevia.model.OnDashboardItemSelect;
import com.raldevia.model.StudentDashboardListItem;
import com.zimba.R;

import java.util.ArrayList;

public class StudentDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    OnDashboardItemSelect onDashboardItemSelect;

    ArrayList<StudentDashboardListItem> studentDashboardArray = new ArrayList<StudentDashboardListItem>();
    Context context;

    public StudentDashboardAdapter(Context context, OnDashboardItemSelect onDashboardItemSelect) {

        this.context = context;
        this.onDashboardItemSelect = onDashboardItemSelect;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent and false gives the item layout params from the RecyclerView
        // without attaching it, since RecyclerView attaches the view itself.
        View item_layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_student_dashboard, viewGroup, false);
        return new MyViewHolder(item_layout);
    }

    /**
     * Copies the given items into the adapter's own list after clearing it, then redraws all
     * tiles.
     */
    public void setArrayListData(ArrayList<StudentDashboardListItem> array) {
        if (studentDashboardArray != null) {
            studentDashboardArray.clear();
            studentDashboardArray.addAll(array);
            notifyDataSetChanged();
        }
    }

    public StudentDashboardListItem getItem(int position) {
        return studentDashboardArray.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MyViewHolder) {
            StudentDashboardListItem dashboardListItem = getItem(i);
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            // The click listener reads this stored position, so it must be set on every bind;
            // otherwise a recycled holder would report the tile it showed before.
            myViewHolder.setPosition(i);
            myViewHolder.tvTitle.setText(dashboardListItem.title);
            myViewHolder.tvTitle.setTextColor(Color.parseColor("#3140a0"));
            // icon holds a drawable resource id, which is set directly as the image.
            myViewHolder.ivIcon.setImageResource(dashboardListItem.icon);
        }
    }

    @Override
    public int getItemCount() {
        return studentDashboardArray.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivIcon;
        int position;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            // The listener is attached once per holder when it is created and reads position at
            // tap time rather than capturing it, so it follows the holder through each rebind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDashboardItemSelect.onDashboardItemSelect(getItem(position));
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
