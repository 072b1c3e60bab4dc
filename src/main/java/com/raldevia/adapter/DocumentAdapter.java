/*
 * Lists institute documents with a thumbnail, title, HTML description and upload date. Recycled
 * rows reuse a view holder, and `addAll` swaps in a new list and refreshes the list. Tapping "read
 * more" starts `DocumentDetailActivity` with the row's `Document` as the "data" extra.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.raldevia.model.Document;
import com.raldevia.ui.DocumentDetailActivity;
import com.zimba.R;

import java.util.ArrayList;

public class DocumentAdapter extends BaseAdapter {
	private String TAG = "InstituteDocumentAdapter";
	private LayoutInflater inflater;
	private Activity mContext;
	private ArrayList<Document> data = new ArrayList<Document>();
	/**
	 * Set nowhere in the shown code.
	 */
	private boolean isDescriptionExpand = false;

	public DocumentAdapter(Activity context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
	}

	/**
	 * Replaces the content instead of appending; a failed copy is only logged and the list is
	 * refreshed anyway.
	 */
	public void addAll(ArrayList<Document> item) {
		Log.e(TAG, "Add All Call");
		Log.e(TAG, "ArrayListSize==>" + item.size());
		try {
			data.clear();
			data.addAll(item);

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
	public Document getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			// The row is inflated without a parent; its holder is created once here and reached
			// later through the tag.
			view = inflater.inflate(R.layout.list_item_document, null);
			holder = new ViewHolder();
			holder.ivDocImage = (ImageView) view
					.findViewById(R.id.iv_doc_image);
			holder.tvDocTitle = (TextView) view.findViewById(R.id.txt_title);
			holder.tvDocDesDetail = (TextView) view.findViewById(R.id.txt_desc);
			holder.tvDate = (TextView) view.findViewById(R.id.tv_doc_date);
			holder.tvReadMore = (TextView) view.findViewById(R.id.tv_read_more);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.tvDocTitle.setText(data.get(position).documentTitle);
		Picasso.with(mContext).load("http://" + data.get(position).instituteDocumentImagePathThumb).into(holder.ivDocImage);
		// The description is stored as HTML and is rendered into styled text here.
		holder.tvDocDesDetail.setText(Html.fromHtml(data.get(position).documentDescription));
		holder.tvDate.setText(data.get(position).uploadDateStr);
		// A new listener is set on every bind, and it captures this bind's position, so a recycled
		// row opens the item it currently shows.
		holder.tvReadMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// `mContext` is the host Activity, so the detail screen starts in that Activity's
				// task.
				Intent intent = new Intent(mContext, DocumentDetailActivity.class);
				// The item travels in the intent as Serializable, so Document must implement it.
				intent.putExtra("data", data.get(position));
				mContext.startActivity(intent);

			}
		});
		return view;
	}

	public class ViewHolder {
		public TextView tvDocTitle, tvDocDesDetail,tvDate,tvReadMore;
		public ImageView ivDocImage;
	}
}
