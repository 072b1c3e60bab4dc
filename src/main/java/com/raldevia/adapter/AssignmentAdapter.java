package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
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

public class AssignmentAdapter extends BaseAdapter {

    public class ViewHolder {
        public TextView tvAssignmentTitle;
        public TextView download;
        public TextView tvDate;
        public TextView tvPerson;
        public TextView tvAssignmentDesc;
        public TextView status;
        public ImageView ivAssignmentImage;
    }

    private Activity mContext;
    private LayoutInflater infalter;
    /**
     * Holds the caller's list itself, not a copy; the empty list created here is always replaced
     * in the constructor.
     */
    ArrayList<Assignment> data=new ArrayList<>();
    private String TAG = "FeesAdapter";

    public AssignmentAdapter(Activity actContext, ArrayList<Assignment> myList) {

        infalter = (LayoutInflater) actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = myList;
        mContext = actContext;
    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public Object getItem(int position) {

        return data.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0, so rows cannot be told apart by their id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder = null;
        View v = convertView;

        // Only a freshly inflated row runs findViewById; a recycled row gets the same views back
        // from its tag.
        if (convertView == null) {

            v = infalter.inflate(R.layout.list_item_assignment, null);
            vHolder = new ViewHolder();
            vHolder.ivAssignmentImage = (ImageView) v.findViewById(R.id.iv_assignment_image);
            vHolder.tvAssignmentTitle = (TextView) v.findViewById(R.id.txt_assignment_title);
            vHolder.tvDate = (TextView) v.findViewById(R.id.txt_date);
            vHolder.tvPerson = (TextView) v.findViewById(R.id.txt_assignment_person);
            vHolder.status=(TextView)v.findViewById(R.id.tvstatus);

            v.setTag(vHolder);

        } else {
            vHolder = (ViewHolder) v.getTag();

        }

        // All bound fields are set on every call, so a recycled row shows the new position's
        // values rather than those of the row it held before.
        vHolder.tvAssignmentTitle.setText(data.get(position).assignmentName);
        vHolder.tvDate.setText(data.get(position).uploadDateStr);
        vHolder.tvPerson.setText(data.get(position).personName);
        Picasso.with(mContext)
                .load("http://" + data.get(position).assignmentImagePathThumb)
                .into(vHolder.ivAssignmentImage);
        // Shown as given by the model, with no mapping or formatting.
        vHolder.status.setText(data.get(position).CompletionStatus);

        return v;
    }
}
