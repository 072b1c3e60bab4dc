/*
 * Binds each CompExamQuestion of an exam result to one list row, showing its serial number,
 * correct answer, ticked answer, question marks and obtained marks. The adapter keeps a reference
 * to the list given to its constructor, and addAll refills that list in place and then asks the
 * attached list view to redraw. getView reuses recycled rows through a ViewHolder tag. It then
 * picks the row background and a status icon by comparing the item's eAnswer code with the
 * eNums.eAnswer values.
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

import com.raldevia.model.CompExamQuestion;
import com.raldevia.utils.eNums;
import com.zimba.R;

import java.util.ArrayList;

public class CompResultDetailsAdapter extends BaseAdapter {

    private String TAG="CompResultDetailsAdapter";
    /**
     * Replaced by the constructor's list, so the adapter and its caller share one list object.
     */
    private ArrayList<CompExamQuestion> data = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity mContext;

    public CompResultDetailsAdapter(Activity context, ArrayList<CompExamQuestion> data) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.data =data;
        mContext=context;

    }

    /**
     * Clears the shared list before copying. Passing the very list given to the constructor
     * therefore empties it and leaves no rows. A null argument throws at the size log, before the
     * try block is reached.
     */
    public void addAll(ArrayList<CompExamQuestion> newsEventModelsList) {
        Log.e(TAG, "Add All Call" );
        Log.e(TAG, "ArrayListSize==>"+newsEventModelsList.size() );
        try {
            data.clear();
            data.addAll(newsEventModelsList);

        }catch (Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CompExamQuestion getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
                /* create a new view of my layout and inflate it in the row */
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_resultdetails, null);
            holder = new ViewHolder();
            // The holder is stored as the row tag so that a recycled convertView can hand it back
            // in the else branch.
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        holder.llContainerView = (LinearLayout) convertView.findViewById(R.id.llContainerView);
        holder.txtSerialNo=(TextView) convertView.findViewById(R.id.txtSerialNo);
        holder.txtCorrectAns=(TextView) convertView.findViewById(R.id.txtCorrectAns);
        holder.txtTickedAns=(TextView) convertView.findViewById(R.id.txtTickedAns);
        holder.txtQuestionMarks=(TextView) convertView.findViewById(R.id.txtQuestionMarks);
        holder.txtObtainedMarks=(TextView) convertView.findViewById(R.id.txtObtainedMarks);
        holder.imgCheck=(ImageView)convertView.findViewById(R.id.imgCheck);



        // Appends a dot, so a SerialNo of 3 shows as "3.".
        holder.txtSerialNo.setText(String.valueOf(data.get(position).SerialNo+"."));
        holder.txtCorrectAns.setText(String.valueOf(data.get(position).CorrectAns));
        holder.txtTickedAns.setText(String.valueOf(data.get(position).TickedAns));
        holder.txtQuestionMarks.setText(String.valueOf(data.get(position).QuestionMarks));
        holder.txtObtainedMarks.setText(String.valueOf(data.get(position).ObtainedMarks));

        // The background follows the answer code: one color for Correct, another for InCorrect,
        // and a third for every other code, including Extra, Multiple and Invalid.
        if(data.get(position).eAnswer==eNums.eAnswer.Correct.toInt()){
            holder.llContainerView.setBackgroundColor(Color.parseColor("#039BE5"));
        }else if(data.get(position).eAnswer==eNums.eAnswer.InCorrect.toInt()){
            holder.llContainerView.setBackgroundColor(Color.parseColor("#D32F2F"));
        }else{
            holder.llContainerView.setBackgroundColor(Color.parseColor("#616161"));
        }
        // The icon is chosen apart from the background. Correct and Extra get the done icon,
        // InCorrect and Multiple the close icon, and Invalid its own icon. Any other code clears
        // the image, so a recycled row does not keep its previous icon. For example, Extra shows
        // the done icon on the third background color.
        if(data.get(position).eAnswer==eNums.eAnswer.Correct.toInt() || data.get(position).eAnswer==eNums.eAnswer.Extra.toInt()){
            holder.imgCheck.setImageResource(R.drawable.ic_done_black_24dp);
        }else if(data.get(position).eAnswer==eNums.eAnswer.InCorrect.toInt() || data.get(position).eAnswer==eNums.eAnswer.Multiple.toInt()){
            holder.imgCheck.setImageResource(R.drawable.ic_close_black_24dp);
        }else if(data.get(position).eAnswer==eNums.eAnswer.Invalid.toInt()){
            holder.imgCheck.setImageResource(R.drawable.ic_do_not_disturb_alt_black_24dp);
        }else{
            holder.imgCheck.setImageBitmap(null);
        }

        return convertView;
    }

    public class ViewHolder {
        public LinearLayout                 llContainerView;
        public TextView                     txtSerialNo;
        public TextView                     txtCorrectAns;
        public TextView                     txtTickedAns;
        public TextView                     txtQuestionMarks;
        public TextView                     txtObtainedMarks;
        public ImageView                    imgCheck;


    }
}
