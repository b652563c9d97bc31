package com.velnotra.conferences;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows NotesSearchResults rows: the title (getChecklist) over a smaller second line
 * (getChecklistSession), which is hidden when empty. Rows whose checklist id is -3000 or lower
 * (e.g. DocListing's "Related content" and "Related profiles") are headings: they use the
 * highlighted row layout and cannot be tapped.
 */
public class NotesCustomBaseAdapter extends BaseAdapter {

	private ArrayList<NotesSearchResults> searchArrayList;
	private LayoutInflater mInflater;

	public NotesCustomBaseAdapter(Context context, ArrayList<NotesSearchResults> results) {
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return searchArrayList.size();
	}

	public Object getItem(int position) {
		return searchArrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private boolean isHeading(int position) {
		Integer id = searchArrayList.get(position).getChecklistID();
		return id != null && id <= -3000;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isHeading(position);
	}

	/**
	 * A new row is inflated on every call, so heading and ordinary rows never swap layouts.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		NotesSearchResults row = searchArrayList.get(position);
		if (isHeading(position)) {
			convertView = mInflater.inflate(R.layout.ap_listinghighlight, parent, false);
		} else {
			convertView = mInflater.inflate(R.layout.ap_listing, parent, false);
		}
		// These rows have no picture and no visible id.
		convertView.findViewById(R.id.profileImage).setVisibility(View.GONE);
		convertView.findViewById(R.id.ID).setVisibility(View.GONE);

		((TextView) convertView.findViewById(R.id.title)).setText(row.getChecklist());
		TextView txtDes = (TextView) convertView.findViewById(R.id.subTitle);
		String des = row.getChecklistSession();
		if (des != null && des.length() > 0) {
			txtDes.setText(des);
		} else {
			txtDes.setVisibility(View.GONE);
		}
		return convertView;
	}
}
