/*
 * Shows the single exam results of one exam group. Each row is one entry of
 * lstGroupSingleExamResultAPI in the first element of data, showing subject and exam name, exam
 * time, marks obtained against total marks, percentage, right, wrong and empty counts, and grade.
 * Elements after the first in data are never displayed. addAll replaces data's contents in place
 * and redraws. data must hold at least one element whenever the list view asks for the count,
 * since getCount reads data.get(0).
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldevia.model.StudentExamGroupDetails;
import com.zimba.R;

import java.util.ArrayList;

public class StudentExamGroupDetailsAdapter extends BaseAdapter {

    private String TAG = "CommonGridAdapter";

    private LayoutInflater inflater;
    private ArrayList<StudentExamGroupDetails> data = new ArrayList<>();
    private Activity mContext;

    public StudentExamGroupDetailsAdapter(Activity context, ArrayList<StudentExamGroupDetails> arrayList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = arrayList;
        mContext = context;
    }

    /**
     * Clears the constructor's list and refills it, so the caller's list changes too. Handing in
     * that same list empties it, because clear runs before the copy.
     */
    public void addAll(ArrayList<StudentExamGroupDetails> mlstTopStudent) {

        Log.e(TAG, "Add All Call");
        Log.e(TAG, "ArrayListSize==>" + mlstTopStudent.size());
        try {
            data.clear();
            data.addAll(mlstTopStudent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the size of the first group's result list, not of data. For example,
        // data with one group holding 5 results gives 5 rows.
        return data.get(0).lstGroupSingleExamResultAPI.size();
    }

    @Override
    public StudentExamGroupDetails getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_exam_group_details, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Looked up on every call, even for recycled rows, so the holder only keeps the last
        // lookup.
        holder.txtExamName = (TextView) convertView.findViewById(R.id.txtExamName);
        holder.txtDetailDateTime = (TextView) convertView.findViewById(R.id.txtDetailDateTime);
        holder.txtTotalObtainedMarks = (TextView) convertView.findViewById(R.id.txtTotalObtainedMarks);
        holder.txtExamTotalMarks = (TextView) convertView.findViewById(R.id.txtExamTotalMarks);
        holder.txtExamPercentage = (TextView) convertView.findViewById(R.id.txtExamPercentage);
        holder.txtRightCount = (TextView) convertView.findViewById(R.id.txtRightCount);
        holder.txtWrongCount = (TextView) convertView.findViewById(R.id.txtWrongCount);
        holder.txtEmptyCount = (TextView) convertView.findViewById(R.id.txtEmptyCount);
        holder.txtGrade = (TextView) convertView.findViewById(R.id.txtGrade);

        // The title reads "Subject (Exam)"; for example, subject Math and exam Unit 1 show as
        // "Math (Unit 1)".
        holder.txtExamName.setText(data.get(0).lstGroupSingleExamResultAPI.get(position).SubjectName + " (" + data.get(0).lstGroupSingleExamResultAPI.get(position).ExamName + ")");
        // String.valueOf turns each value into text, so setText never treats a number as a
        // resource id.
        holder.txtDetailDateTime.setText(String.valueOf(data.get(0).lstGroupSingleExamResultAPI.get(position).ExamTime));
        holder.txtTotalObtainedMarks.setText(String.valueOf(data.get(0).lstGroupSingleExamResultAPI.get(position).TotalMarks));
        holder.txtExamTotalMarks.setText(String.valueOf(data.get(0).lstGroupSingleExamResultAPI.get(position).ExamTotalMarks));
        // The percentage is wrapped as "(value%)", so a value of 82 shows as "(82%)".
        holder.txtExamPercentage.setText("(" + String.valueOf(data.get(0).lstGroupSingleExamResultAPI.get(position).ExamPercentage) + "%)");
        holder.txtRightCount.setText(String.valueOf(data.get(0).lstGroupSingleExamResultAPI.get(position).RightCount));
        holder.txtWrongCount.setText(String.valueOf(data.get(0).lstGroupSingleExamResultAPI.get(position).WrongCount));
        holder.txtEmptyCount.setText(String.valueOf(data.get(0).lstGroupSingleExamResultAPI.get(position).EmptyCount));
        holder.txtGrade.setText(String.valueOf(data.get(0).lstGroupSingleExamResultAPI.get(position).Grade));

        return convertView;
    }

    public class ViewHolder {
        public TextView txtExamName;
        public TextView txtDetailDateTime;
        public TextView txtTotalObtainedMarks;
        public TextView txtExamTotalMarks;
        public TextView txtExamPercentage;
        public TextView txtRightCount;
        public TextView txtWrongCount;
        public TextView txtEmptyCount;
        public TextView txtGrade;
    }

}
