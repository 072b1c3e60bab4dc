/*
 * Backs an expandable menu. Each group is an ExpandedMenuModel header with an icon, and its
 * children are plain strings found in a map keyed by that header object. The views read each
 * header's isSelected and isChildSelected flags to paint the text orange or black. setSelectedItem
 * and setSelectedChild set those flags so that at most one header holds each flag, then notify the
 * list so visible rows repaint in the new colors. Row views are recycled but not cached in
 * holders, so child views are looked up on every call.
 */
package com.raldevia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldevia.model.ExpandedMenuModel;
import com.zimba.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter
{
    private Context mContext;
    ExpandableListView expandList;
    private List<ExpandedMenuModel> mListDataHeader; // header titles
    // Child data in format of header title, child title
    private HashMap<ExpandedMenuModel, List<String>> mListDataChild;
    private HashMap<ExpandedMenuModel, List<String>> mListDataChild2;

    /**Constructor
     */
    public ExpandableListAdapter(final Context context, final List<ExpandedMenuModel> dataHeader,
                                 final HashMap<ExpandedMenuModel, List<String>> childData, final ExpandableListView expandableListView)
    {
        // The list and map are kept by reference, so changes made by the caller show up after the
        // next notifyDataSetChanged.
        this.mContext = context;
        this.mListDataHeader = dataHeader;
        this.mListDataChild = childData;
        this.expandList = expandableListView;
    }

    /**
     * returnCount of Groups
     */
    @Override
    public int getGroupCount()
    {
        Log.d("GROUPCOUNT",String.valueOf(this.mListDataHeader.size()));
        return this.mListDataHeader.size();
    }

    /**
     * Return Count of Child's
     */
    @Override
    public int getChildrenCount(final int groupPosition)
    {
        // The header object is the map key, matched through its equals and hashCode. A header with
        // no entry gives null here, and the size call then throws NullPointerException.
        return this.mListDataChild.get(this.mListDataHeader.get(groupPosition)).size();
    }

    /**
     * Return the Group
     */
    @Override
    public Object getGroup(final int groupPosition)
    {
        return this.mListDataHeader.get(groupPosition);
    }

    /**
     * Return the Child
     */
    @Override
    public Object getChild(final int groupPosition, int childPosition)
    {
        // This log lookup fails in the same way as the return line when a header has no map entry
        // or the child index is out of range.
        Log.d("CHILD",this.mListDataChild.get(this.mListDataHeader.get(groupPosition)).get(childPosition).toString());

        return this.mListDataChild.get(this.mListDataHeader.get(groupPosition)).get(childPosition);
    }



    /**
     * Return the ID of the Group
     */
    @Override
    public long getGroupId(final int groupPosition)
    {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    /**
     * Return the Child Id
     */
    @Override
    public long getChildId(final int groupPosition, final int childPosition)
    {
        return childPosition;
    }

    /**
     * returnHas Stable Id
     */
    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    /**
     * Return the Convertview of the Group
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent)
    {

        ExpandedMenuModel groupModel = (ExpandedMenuModel) getGroup(groupPosition);

        if (convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_menu_header, null);
        }

        TextView tvMenu = (TextView) convertView.findViewById(R.id.submenu);
        ImageView imgMenu = (ImageView) convertView.findViewById(R.id.img_menu);
        // The color is reset on every call because a recycled header view keeps the color of the
        // row it showed last.
        tvMenu.setTextColor(mContext.getResources().getColor(R.color.black));


        if(groupModel.isSelected)
        {
            tvMenu.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
        }
        else
        {
            tvMenu.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        tvMenu.setText(groupModel.header);
        // resid must be a valid drawable resource id.
        imgMenu.setImageResource(groupModel.resid);
        return convertView;
    }

    /**
     * Return Convertview of the Child
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent)
    {
        // Children are stored as strings, so this cast holds for the values of this map.
        final String child = (String) getChild(groupPosition, childPosition);

        if (convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_menu_subheader, null);
        }

        TextView tvMenu = (TextView) convertView.findViewById(R.id.submenu);
        tvMenu.setTextColor(mContext.getResources().getColor(R.color.black));

        // The flag lives on the group header, so when it is set every child of that group is
        // painted orange, not only the tapped one.
        if(mListDataHeader.get(groupPosition).isChildSelected)
        {
            tvMenu.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
        }
        else
        {
            tvMenu.setTextColor(mContext.getResources().getColor(R.color.black));
        }


        tvMenu.setText(child);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition)
    {
        return true;
    }

    /**
     * Marks only the header at the given position as selected
     */
    public void setSelectedItem(int pos)
    {
        // Example: with five headers and pos 2, only index 2 becomes selected and the other four
        // are cleared; a pos outside 0..4 clears all five.
        for (int i = 0; i < mListDataHeader.size(); i++)
        {
            if(pos==i)
            {
                mListDataHeader.get(i).isSelected = true;
            }
            else
            {
                mListDataHeader.get(i).isSelected = false;
            }
        }
        // Causes getGroupView to run for the visible rows, which repaints them from the new flags.
        notifyDataSetChanged();
    }

    /**
     * Marks only the header at the given position as having its child selected
     */
    public void setSelectedChild(int pos)
    {
        // Works like setSelectedItem but on isChildSelected, which getChildView reads for every
        // child of a group.
        for (int i = 0; i < mListDataHeader.size(); i++)
        {
            if(pos==i)
            {
                mListDataHeader.get(i).isChildSelected = true;
            }
            else
            {
                mListDataHeader.get(i).isChildSelected = false;
            }
        }

        notifyDataSetChanged();
    }
}
