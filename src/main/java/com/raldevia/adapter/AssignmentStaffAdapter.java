/*
 * List adapter for staff-side assignment material. Each row shows the assignment name, a
 * class-and-branch line, the creation date and an image. When a thumbnail path is present it is
 * loaded over http through Picasso. Otherwise the image is a TextDrawable tile built from the
 * assignment name: rectangular for group items and round for the rest. addAll replaces the
 * contents and redraws, and getItem returns the typed MaterialAPI so callers can read the chosen
 * row.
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
import com.squareup.picasso.Picasso;
import com.raldevia.model.MaterialAPI;
import com.raldevia.utils.CU;
import com.zimba.R;

import java.util.ArrayList;

public class AssignmentStaffAdapter extends BaseAdapter {

    public class ViewHolder {

        public TextView tvTitleCommon, tvclass, tvDateCommon;
        public ImageView ivCommonGridImage;

    }

    private Activity mContext;
    private LayoutInflater inflater;
    private ArrayList<MaterialAPI> data = new ArrayList<>();
    private String TAG = "AssignmentStaffAdapter";

    public AssignmentStaffAdapter(Activity actContext, ArrayList<MaterialAPI> myList) {

        inflater = (LayoutInflater) actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Keeps the caller's list by reference, so later changes made through addAll also show up
        // in that list.
        this.data = myList;
        mContext = actContext;
    }

    /**
     * Because data is the constructor's list, clearing it also empties the caller's list; passing
     * that very list in here empties it before addAll runs, leaving the adapter with no rows.
     */
    public void addAll(ArrayList<MaterialAPI> object) {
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
    public MaterialAPI getItem(int position) {

        return data.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder = null;
        View v = convertView;

        if (convertView == null) {

            v = inflater.inflate(R.layout.list_item_assignment_staff, null);
            vHolder = new ViewHolder();

            // The holder is tagged while still empty; its views are looked up below on every bind,
            // for new and recycled rows alike.
            v.setTag(vHolder);

        } else {
            vHolder = (ViewHolder) v.getTag();

        }


        vHolder.ivCommonGridImage = (ImageView) v.findViewById(R.id.iv_assignment_image);
        vHolder.tvTitleCommon = (TextView) v.findViewById(R.id.txt_assignment_title);
        vHolder.tvclass = (TextView) v.findViewById(R.id.txt_assignment_class);
        vHolder.tvDateCommon = (TextView) v.findViewById(R.id.txt_date);

        vHolder.tvTitleCommon.setText(data.get(position).AssignmentName);
        // Class is followed by a comma only when present: Class "10A" with BranchName "North"
        // gives "10A, North", while an empty or null Class gives just "North".
        vHolder.tvclass.setText((CU.isNullOrEmpty(data.get(position).Class) ? "" : data.get(position).Class + ", ") + data.get(position).BranchName);
        vHolder.tvDateCommon.setText(data.get(position).CreateDateStr);

        // A non-empty thumbnail path wins; the text tile is used only when the path is null or
        // empty.
        if (!CU.isNullOrEmpty(data.get(position).MaterialImagePathThumb)) {
            Picasso.with(mContext)
                    .load("http://" + data.get(position).MaterialImagePathThumb)
                    .into(vHolder.ivCommonGridImage);
        } else {
            // IsGroup picks the tile shape only; the letter and color come from CU.getInitial and
            // CU.getColor applied to the assignment name, so the same name always gets the same
            // tile inputs.
            if (data.get(position).IsGroup) {
                vHolder.ivCommonGridImage.setImageDrawable(TextDrawable.builder().buildRect(CU.getInitial(data.get(position).AssignmentName), CU.getColor(data.get(position).AssignmentName)));
            } else {
                vHolder.ivCommonGridImage.setImageDrawable(TextDrawable.builder().buildRound(CU.getInitial(data.get(position).AssignmentName), CU.getColor(data.get(position).AssignmentName)));
            }
        }

        return v;
    }
}
