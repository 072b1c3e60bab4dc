/*
 * Drives the second and third levels of the menu inside one nested expandable list. Groups are the
 * CustomModel items of one header. Each group's children come from a map keyed by those same group
 * objects, shared across all headers. ParentLevelAdapter calls getChildrenCount and
 * setSelectedItem from its click listeners to tell leaf items from branches.
 */
package com.raldevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.raldevia.model.CustomModel;
import com.zimba.R;

import java.util.List;
import java.util.Map;

public class SecondLevelAdapter3 extends BaseExpandableListAdapter {
    private final Context mContext;
    private final List<CustomModel> mListDataHeader;
    /**
     * Shared map from group model to its children; lookups rely on the key being the group object
     * from mListDataHeader or one equal to it.
     */
    private final Map<CustomModel, List<CustomModel>> mListDataChild;
    CustomModel customModel = new CustomModel();

    public SecondLevelAdapter3(Context Context,
                               List<CustomModel> listDataHeader, Map<CustomModel, List<CustomModel>> listChildData) {
        mContext = Context;
        mListDataHeader = listDataHeader;
        mListDataChild = listChildData;
        customModel = new CustomModel();
        customModel.isSelected = false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // No null check: a group missing from the map makes this throw, so callers check
        // getChildrenCount first.
        return this.mListDataChild.get(this.mListDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final CustomModel child = (CustomModel) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_slide, parent, false);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.submenu);
        ImageView img_menu = (ImageView) convertView
                .findViewById(R.id.img_menu);
        // setTextSize(float) uses scaled pixels, so children are drawn at 10sp against 12sp for
        // group rows.
        txtListChild.setTextSize(10);
        txtListChild.setText(child.title);
        txtListChild.setTextColor(mContext.getResources().getColor(R.color.bg_dark_gray));
        Picasso.with(mContext).load("http://" + child.imageIcon).into(img_menu);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any exception, such as a group with no map entry or an out-of-range position, is
        // reported as 0 children, which the parent adapter treats as a leaf item.
        try {
            return this.mListDataChild.get(this.mListDataHeader.get(groupPosition)).size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mListDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.mListDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        final CustomModel headerTitle = (CustomModel) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_menu_subheader, parent, false);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.submenu);
        ImageView img_menu = (ImageView) convertView
                .findViewById(R.id.img_menu);
        lblListHeader.setText(headerTitle.title);
        lblListHeader.setTextSize(12);
        Picasso.with(mContext).load("http://" + headerTitle.imageIcon).into(img_menu);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are their positions, stable only while the lists keep their order.
        return true;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }


    /**
     * Marks only the group model at position as selected, clears the rest, then redraws. The flags
     * live on the shared CustomModel objects, so they carry over to the next nested adapter built
     * for the same header.
     */
    public void setSelectedItem(int position) {
        customModel.isSelected = false;
        for (int j = 0; j < mListDataHeader.size(); j++) {
            if (position == j) {
                mListDataHeader.get(j).isSelected = true;
            } else {
                mListDataHeader.get(j).isSelected = false;
            }
        }
        notifyDataSetChanged();
    }


}
