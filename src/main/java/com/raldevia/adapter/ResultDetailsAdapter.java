/*
 * Lists each ExamQuestion of an exam result as a row with serial number, correct and ticked
 * answers, question marks and obtained marks. getView colours the row background and picks a
 * status icon by comparing the question's eAnswer code against eNums.eAnswer values. addAll
 * replaces the rows.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevia.model.ExamQuestion;
import com.raldevia.utils.CU;
import com.raldevia.utils.eNums;
import com.zimba.R;

import java.util.ArrayList;

public class ResultDetailsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity mContext;
    private ArrayList<ExamQuestion> data = new ArrayList<>();
    private String TAG = "ResultDetailsAdapter";

    /**
     * Keeps the caller's list object, so addAll later clears and refills that same list the caller
     * holds.
     */
    public ResultDetailsAdapter(Activity context,ArrayList<ExamQuestion> d) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = d;
        mContext = context;
    }

    public void addAll(ArrayList<ExamQuestion> alldata) {
        Log.e(TAG, "Add All Call");
        Log.e(TAG, "ArrayListSize==>" + alldata.size());
        try {
            data.clear();
            data.addAll(alldata);
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    public int getCount() {
        return data.size();
    }

    public ExamQuestion getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.list_item_resultdetails, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Views are looked up on every bind, not only after inflation, so the holder's fields
        // always point into the current convertView.
        holder.llContainerView = (LinearLayout) convertView.findViewById(R.id.llContainerView);
        holder.txtSerialNo = (TextView) convertView.findViewById(R.id.txtSerialNo);
        holder.txtCorrectAns = (TextView) convertView.findViewById(R.id.txtCorrectAns);
        holder.txtTickedAns = (TextView) convertView.findViewById(R.id.txtTickedAns);
        holder.txtQuestionMarks = (TextView) convertView.findViewById(R.id.txtQuestionMarks);
        holder.txtObtainedMarks = (TextView) convertView.findViewById(R.id.txtObtainedMarks);
        holder.imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);

        // Concatenating with a string means every setText here receives text.
        holder.txtSerialNo.setText(data.get(position).SerialNo + ".");
        holder.txtCorrectAns.setText("" + data.get(position).CorrectAns);
        holder.txtTickedAns.setText("" + data.get(position).TickedAns);
        holder.txtQuestionMarks.setText("" + CU.FloatToString(data.get(position).QuestionMarks));
        holder.txtObtainedMarks.setText("" + CU.FloatToString(data.get(position).ObtainedMarks));

        // Background: Correct and InCorrect each get their own fixed colour, and every other code,
        // such as Extra, Multiple, Invalid or an unknown value, shares a third.
        if (data.get(position).eAnswer == eNums.eAnswer.Correct.toInt()) {
            holder.llContainerView.setBackgroundColor(Color.parseColor("#039BE5"));
        } else if (data.get(position).eAnswer == eNums.eAnswer.InCorrect.toInt()) {
            holder.llContainerView.setBackgroundColor(Color.parseColor("#D32F2F"));
        } else {
            holder.llContainerView.setBackgroundColor(Color.parseColor("#616161"));
        }

        // Icon: Correct or Extra shows a tick, InCorrect or Multiple a cross, and Invalid a
        // do-not-disturb sign. So an Extra answer gets a tick on the shared third background.
        if (data.get(position).eAnswer == eNums.eAnswer.Correct.toInt() || data.get(position).eAnswer == eNums.eAnswer.Extra.toInt()) {
            holder.imgCheck.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (data.get(position).eAnswer == eNums.eAnswer.InCorrect.toInt() || data.get(position).eAnswer == eNums.eAnswer.Multiple.toInt()) {
            holder.imgCheck.setImageResource(R.drawable.ic_close_black_24dp);
        } else if (data.get(position).eAnswer == eNums.eAnswer.Invalid.toInt()) {
            holder.imgCheck.setImageResource(R.drawable.ic_do_not_disturb_alt_black_24dp);
        } else {
            // Any other code clears the image so a recycled row does not keep the previous icon.
            holder.imgCheck.setImageBitmap(null);
        }
        return convertView;
    }

    /**
     * Holds the row views; getView reassigns every field on each call.
     */
    public class ViewHolder {

        public LinearLayout llContainerView;
        public TextView txtSerialNo;
        public TextView txtCorrectAns;
        public TextView txtTickedAns;
        public TextView txtQuestionMarks;
        public TextView txtObtainedMarks;
        public ImageView imgCheck;
    }
}
