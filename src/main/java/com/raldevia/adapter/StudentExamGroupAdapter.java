/*
 * Shows exam groups, one row per group with its name, a "Total Exam" count and a round letter icon
 * built from the group name. The adapter keeps the list given to its constructor. addAll replaces
 * that list's contents in place and asks the view to redraw.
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

import com.amulyakhare.textdrawable.TextDrawable;
import com.raldevia.model.StudentExamGroup;
import com.raldevia.utils.CU;
import com.zimba.R;

import java.util.ArrayList;

public class StudentExamGroupAdapter extends BaseAdapter {

    private String TAG = "CommonGridAdapter";

    private LayoutInflater inflater;
    private ArrayList<StudentExamGroup> data = new ArrayList<>();
    private Activity mContext;

    public StudentExamGroupAdapter(Activity context, ArrayList<StudentExamGroup> arrayList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = arrayList;
        mContext = context;
    }

    /**
     * Clears and then copies into the constructor's list, so the caller's list changes too.
     * Handing in that same list leaves it empty, because it is cleared before the copy.
     */
    public void addAll(ArrayList<StudentExamGroup> mlstTopStudent) {

        Log.e(TAG, "Add All Call");
        Log.e(TAG, "ArrayListSize==>" + mlstTopStudent.size());
        try {
            data.clear();
            data.addAll(mlstTopStudent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if clearing or copying threw, so the view redraws from whatever the list then
        // holds.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public StudentExamGroup getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list contents are replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_staff_exam, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Child views are looked up on every call, even for recycled rows; the holder only keeps
        // the latest lookup.
        holder.ivExamGrid = (ImageView) convertView.findViewById(R.id.ivExamGrid);
        holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        holder.tvTotalExam = (TextView) convertView.findViewById(R.id.tvTotalExam);

        holder.tvTitle.setText(data.get(position).GroupName);
        holder.tvTotalExam.setText("Total Exam : " + data.get(position).TotalExam);

        // The icon's letter and colour both come from CU, keyed by GroupName.
        TextDrawable drawable = TextDrawable.builder().buildRound(CU.getInitial(data.get(position).GroupName),
                CU.getColor(data.get(position).GroupName));
        holder.ivExamGrid.setImageDrawable(drawable);


        return convertView;
    }

    public class ViewHolder {
        public TextView tvTitle;
        public TextView tvTotalExam;
        public ImageView ivExamGrid;
    }

}
