package com.velnotra.conferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the event list (layout eventrow): the event icon from dataPath, the name and the short
 * description. getItem returns the EventSearchResults holder of the row.
 */
public class EventAdapter extends BaseAdapter {
	private final ArrayList<EventSearchResults> searchArrayList;
	private final LayoutInflater mInflater;
	private final Context context;
	final SharedPreferences sharedPreferences;

	public EventAdapter(Context context, ArrayList<EventSearchResults> results) {
		searchArrayList = results;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		sharedPreferences = context.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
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
			convertView = mInflater.inflate(R.layout.eventrow, parent, false);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
			holder.txtDes = (TextView) convertView.findViewById(R.id.subTitle);
			holder.imgView = (ImageView) convertView.findViewById(R.id.profileImage);
			// Square icon at 20% of the screen width, as in the other listings.
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			holder.imgView.getLayoutParams().height = (int) (dm.widthPixels * .20);
			holder.imgView.getLayoutParams().width = (int) (dm.widthPixels * .20);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EventSearchResults event = searchArrayList.get(position);

		// "/uploads/a.png" is read as dataPath + "a.png"; with no icon the skin's icon.png is
		// used, and the app icon when that is missing too.
		String image = event.getImage();
		String file = (image != null && image.length() > 0) ? image.replace("/uploads/", "") : "icon.png";
		Drawable d = Drawable.createFromPath(sharedPreferences.getString("dataPath", "") + file);
		if (d != null) {
			holder.imgView.setImageDrawable(d);
		} else {
			holder.imgView.setImageResource(R.drawable.icon);
		}

		holder.txtTitle.setText(event.getTitle());
		String des = event.getDate();
		if (des != null && des.length() > 0) {
			holder.txtDes.setText(des);
			holder.txtDes.setVisibility(View.VISIBLE);
		} else {
			holder.txtDes.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView txtTitle;
		TextView txtDes;
		ImageView imgView;
	}
}
