package com.velnotra.conferences;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the saved contacts of the business card listings: the name over the position line. The
 * listings already put the company under the position; the company alone shows when there is no
 * position line.
 */
public class MyCustomBaseAdapter3 extends BaseAdapter {

	private ArrayList<BusinessCardListingSearch> searchArrayList;
	private LayoutInflater mInflater;

	public MyCustomBaseAdapter3(Context context, ArrayList<BusinessCardListingSearch> results) {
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ap_listing, parent, false);
			holder = new ViewHolder();
			holder.txtName = (TextView) convertView.findViewById(R.id.title);
			holder.txtPosition = (TextView) convertView.findViewById(R.id.subTitle);
			// Contacts have no picture and no visible id.
			convertView.findViewById(R.id.profileImage).setVisibility(View.GONE);
			convertView.findViewById(R.id.ID).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BusinessCardListingSearch contact = searchArrayList.get(position);
		holder.txtName.setText(contact.getName());
		String line = contact.getPosition();
		if (line == null || line.trim().length() == 0) {
			line = contact.getCompany();
		}
		holder.txtPosition.setText(line);
		return convertView;
	}

	static class ViewHolder {
		TextView txtName;
		TextView txtPosition;
	}
}
