/*
 * List adapter that shows one line per batch, formatted as "Batch - " followed by the batch
 * number. It starts from the list passed to the constructor and keeps that reference. addAll
 * clears it and refills it with the given items, then asks the list to redraw. Rows are reused
 * through a ViewHolder stored in the view tag.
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

import com.raldevia.model.BatchName;
import com.zimba.R;

import java.util.ArrayList;

public class BatchListAdapter extends BaseAdapter {

    public class ViewHolder {

        public TextView txtBatchName;

    }

    private Activity mContext;
    private LayoutInflater inflater;
    private ArrayList<BatchName> data = new ArrayList<>();
    private String TAG = "BatchListAdapter";

    public BatchListAdapter(Activity actContext, ArrayList<BatchName> myList) {

        inflater = (LayoutInflater) actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Shared with the caller, not copied, so addAll below also changes the caller's list.
        this.data = myList;
        mContext = actContext;
    }

    /**
     * Clears before adding, so the result holds only the new batches; if the argument is the
     * constructor's own list, the clear empties it first and the adapter ends up with no rows.
     */
    public void addAll(ArrayList<BatchName> object) {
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
    public BatchName getItem(int position) {

        return data.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Position serves as the id, so ids follow list order rather than the batch itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder = null;
        View v = convertView;

        if (convertView == null) {

            v = inflater.inflate(R.layout.list_item_batch, null);
            vHolder = new ViewHolder();

            v.setTag(vHolder);

        } else {
            vHolder = (ViewHolder) v.getTag();

        }


        // Looked up on every bind, including recycled rows, even though the holder is tagged.
        vHolder.txtBatchName = (TextView) v.findViewById(R.id.txtBatchName);

        // A batch with BatchNo 3 shows as "Batch - 3"; the number is appended as-is.
        vHolder.txtBatchName.setText("Batch - " + data.get(position).BatchNo);

        return v;
    }
}
