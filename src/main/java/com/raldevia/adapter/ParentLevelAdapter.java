/*
 * Builds a three-level expandable menu. Top-level headers are drawn from a list of
 * CustomMenuModel, and each header's single child is a nested CustomExpListView driven by
 * SecondLevelAdapter3. The constructor flattens the CustomMenuModel tree into two maps: header
 * text to second-level CustomModel items, and each second-level item to its third-level items.
 * Both maps are handed to every nested adapter. Clicks in the nested list reach the OnItemClick
 * listener with the CustomModel of a leaf, which is a second-level item with no children or any
 * third-level item, and setSelectedItem flags one header model so getGroupView can colour it.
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

import com.squareup.picasso.Picasso;
import com.raldevia.model.CustomMenuModel;
import com.raldevia.model.CustomModel;
import com.raldevia.utils.OnItemClick;
import com.raldevia.view.CustomExpListView;
import com.zimba.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentLevelAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    /**
     * Copy of the header strings; its order and size define the top-level groups and must line up
     * index for index with customMenuModels.
     */
    private final List<String> mListDataHeader;
    /**
     * Header text to the second-level items built from the matching CustomMenuModel's
     * lstCustomMenuAPI. With duplicate header strings the later put replaces the earlier list.
     */
    private final Map<String, List<CustomModel>> mListData_SecondLevel_Map;
    /**
     * Keyed by the CustomModel objects created for the second-level map, so SecondLevelAdapter3
     * finds children by looking up the very group objects it displays.
     */
    private final Map<CustomModel, List<CustomModel>> mListData_ThirdLevel_Map;

    OnItemClick onItemClick;
    private String TAG = "ParentLevelAdapter";
    /**
     * The caller's list, kept as passed; getGroupView and setSelectedItem read and change its
     * models directly, and getPosition searches it by menuTitle.
     */
    ArrayList<CustomMenuModel> customMenuModels;
    SecondLevelAdapter3 adapter;
    CustomMenuModel customMenuModelObj = new CustomMenuModel();

    @SuppressWarnings("unchecked")
    public ParentLevelAdapter(Context context, List<String> listDataHeader,
                              OnItemClick eventListener,
                              ArrayList<CustomMenuModel> lstCustomMenuAPIs) {
        mContext = context;
        mListDataHeader = new ArrayList<>();
        mListDataHeader.addAll(listDataHeader);
        onItemClick = eventListener;
        customMenuModelObj = new CustomMenuModel();
        customMenuModelObj.isSelected = false;
        this.customMenuModels = lstCustomMenuAPIs;
        mListData_SecondLevel_Map = new HashMap<>();

        int CountA = listDataHeader.size();
        Log.e(TAG, "Data Size==>" + listDataHeader.size());

        // lstCustomMenuAPIs is indexed with the header position, so it needs at least as many
        // entries as listDataHeader, in the same order.
        for (int A = 0; A < CountA; A++) {
            Log.e(TAG, "Print Count==>" + A + " " + listDataHeader.get(A));
            String strGetParentData = listDataHeader.get(A);

            // Sized to this header's sub-entries so index B below fills each slot once; e.g. a
            // header with 3 sub-entries yields a 3-element array, which Arrays.asList wraps as a
            // fixed-size list.
            CustomModel[] MenuTilesData = new CustomModel[lstCustomMenuAPIs.get(A).lstCustomMenuAPI.size()];

            for (int B = 0; B < lstCustomMenuAPIs.get(A).lstCustomMenuAPI.size(); B++) {
                Log.e(TAG, "SubCount==>" + B);
                CustomModel menuTiles = new CustomModel();
                menuTiles.title = lstCustomMenuAPIs.get(A).lstCustomMenuAPI.get(B).menuTitle;
                menuTiles.desc = lstCustomMenuAPIs.get(A).lstCustomMenuAPI.get(B).pageText;
                menuTiles.imageIcon = lstCustomMenuAPIs.get(A).lstCustomMenuAPI.get(B).menuIconPath;
                MenuTilesData[B] = menuTiles;
            }

            mListData_SecondLevel_Map.put(listDataHeader.get(A), Arrays.asList(MenuTilesData));
        }
        //Third Level Map
        mListData_ThirdLevel_Map = new HashMap<>();
        // HashMap iteration order is not header order, so getPosition recovers each header's index
        // in lstCustomMenuAPIs from its text before the third level is read.
        for (Map.Entry<String, List<CustomModel>> entry : mListData_SecondLevel_Map.entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            int ParentCounter = getPosition(entry.getKey());

            List<CustomModel> getList = entry.getValue();
            for (int aa = 0; aa < getList.size(); aa++) {
                Log.e(TAG, "Child of Child==>" + getList.get(aa));
                // aa walks the second-level list and the aa-th sub-entry of the CustomMenuModel in
                // step, because both were built in the same order in the first pass.
                CustomModel[] MenuTilesData = new CustomModel[lstCustomMenuAPIs.get(ParentCounter).lstCustomMenuAPI.get(aa).lstCustomMenuAPI.size()];
                for (int B = 0; B < lstCustomMenuAPIs.get(ParentCounter).lstCustomMenuAPI.get(aa).lstCustomMenuAPI.size(); B++) {
                    CustomModel menuTiles = new CustomModel();
                    menuTiles.title = lstCustomMenuAPIs.get(ParentCounter).lstCustomMenuAPI.get(aa).lstCustomMenuAPI.get(B).menuTitle;
                    menuTiles.desc = lstCustomMenuAPIs.get(ParentCounter).lstCustomMenuAPI.get(aa).lstCustomMenuAPI.get(B).pageText;
                    menuTiles.imageIcon = lstCustomMenuAPIs.get(ParentCounter).lstCustomMenuAPI.get(aa).lstCustomMenuAPI.get(B).menuIconPath;
                    MenuTilesData[B] = menuTiles;
                }
                // An entry is stored even when the sub-entry has no children, giving an empty
                // list; SecondLevelAdapter3 then reports zero children and the item is treated as
                // a leaf.
                mListData_ThirdLevel_Map.put(getList.get(aa), Arrays.asList(MenuTilesData));
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Returns the position itself, boxed as an Integer; the real child is the view built in
        // getChildView, so no data object is looked up here.
        return childPosititon;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // A new nested list and adapter are built on every call, and convertView is ignored. The
        // click listeners below read this call's adapter, so each nested list reports its own items.
        final CustomExpListView secondLevelExpListView = new CustomExpListView(mContext);
        // The group is the header string, used to pick this header's second-level items from the
        // map.
        String childText = (String) getGroup(groupPosition);
        final SecondLevelAdapter3 adapter = new SecondLevelAdapter3(mContext, mListData_SecondLevel_Map.get(childText), mListData_ThirdLevel_Map);
        secondLevelExpListView.setAdapter(adapter);
        secondLevelExpListView.setGroupIndicator(null);
        secondLevelExpListView.setDivider(mContext.getResources().getDrawable(R.color.transparent));
        secondLevelExpListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Starts at -1 before any expansion; each later expansion collapses the previously
            // opened group, so expanding group 2 then group 4 leaves only 4 open.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup)
                    secondLevelExpListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
        secondLevelExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Read before the count check because both branches use the clicked model; only a
                // group with no third-level items is reported as a selection.
                CustomModel isNodeTag = (CustomModel) adapter.getGroup(groupPosition);
                adapter.setSelectedItem(groupPosition);
                if (adapter.getChildrenCount(groupPosition) > 0) {
                    Log.e(TAG, "GroupPosition-" + isNodeTag.title);
                } else {
                    Log.d(TAG, "NO CHILD");

                    onItemClick.onItemClickListener(isNodeTag);
                }
                // Returning false lets the list run its default expand or collapse for the click.
                return false;
            }
        });
        secondLevelExpListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int clildPosition, long id) {
                adapter.setSelectedItem(clildPosition);
                if (adapter.getChildrenCount(groupPosition) > 0) {
                    // The count check guards getChild, which reads the map entry for the group
                    // without a null check.
                    CustomModel isNodeTag = (CustomModel) adapter.getChild(groupPosition, clildPosition);
                    Log.e(TAG, "clildPosition-" + isNodeTag.title);
                    onItemClick.onItemClickListener(isNodeTag);
                }

                return false;
            }
        });
        return secondLevelExpListView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Each header has exactly one child row: the nested list built in getChildView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListDataHeader.get(groupPosition);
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
        // The header row is drawn from customMenuModels at the same index, not from
        // mListDataHeader, which is why the two lists must stay aligned.
        CustomMenuModel headerTitle = customMenuModels.get(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_menu_header, parent, false);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.submenu);
        ImageView img_menu = (ImageView) convertView
                .findViewById(R.id.img_menu);
        if (headerTitle.resid == 0) {
            Picasso.with(mContext).load("http://" + headerTitle.menuIconPath).into(img_menu);
        } else {
            img_menu.setImageResource(headerTitle.resid);
        }
        txtListChild.setTextColor(mContext.getResources().getColor(R.color.black));
        // Both branches set the colour on every bind, so a recycled convertView never keeps the
        // highlight of the header it showed before.
        if (headerTitle.isSelected) {

            txtListChild.setTextColor(mContext.getResources().getColor(R.color.bg_orange));

        } else
            txtListChild.setTextColor(mContext.getResources().getColor(R.color.black));
        txtListChild.setText(headerTitle.menuTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the group positions, which stay stable only while the header list keeps its
        // order.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    /**
     * Case-insensitive match of header text against menuTitle; the first match wins, and 0 is
     * returned when nothing matches, so an unmatched header reads the first model's sub-entries.
     */
    public int getPosition(String gettext) {
        for (int i = 0; i < customMenuModels.size(); i++) {
            if (gettext.equalsIgnoreCase(customMenuModels.get(i).menuTitle))
                return i;
        }
        return 0;
    }


    /**
     * Flags exactly the model at position as selected and clears every other one up to
     * mListDataHeader.size(); a position outside that range clears them all. notifyDataSetChanged
     * makes getGroupView redraw the colours.
     */
    public void setSelectedItem(int position) {
        customMenuModelObj.isSelected = false;

        for (int j = 0; j < mListDataHeader.size(); j++) {
            if (position == j) {

                customMenuModels.get(j).isSelected = true;
            } else {

                customMenuModels.get(j).isSelected = false;
            }
        }
        notifyDataSetChanged();
    }

}
