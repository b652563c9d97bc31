/*
 * Turns a list of search results into ListView rows, picking a highlight or plain layout from each
 * item's sort value. Images come from files under the "dataPath" directory stored in the
 * "releaseInfo" preferences. Each row's image is sized as a square fraction of the screen width.
 */
package com.velnotra.conferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AP_ListingSearchAdapater extends BaseAdapter {
	/**
	 * The list passed to this adapter's constructor; each adapter keeps its own.
	 */
	private ArrayList<AP_ListingSearch> searchArrayList;

	private LayoutInflater mInflater;
	private Context context;
	final SharedPreferences sharedPreferences;
	public AP_ListingSearchAdapater(Context context,
			ArrayList<AP_ListingSearch> results) {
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

	/**
	 * The id is the position itself, so it follows the row's place in the list rather than the
	 * item.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh row is inflated on every call and convertView is overwritten, so the layout always
	 * matches this item's sort value.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Sort values of -3000 or lower select the highlight layout; the value is unboxed here, so
		// a null sort throws.
		if (searchArrayList.get(position).getSort() <= -3000) {
			convertView = mInflater.inflate(R.layout.ap_listinghighlight,	null);
		} else {
			convertView = mInflater.inflate(R.layout.ap_listing, null);
		}

		holder = new ViewHolder();
		holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
		holder.imgView = (ImageView) convertView.findViewById(R.id.profileImage);
		holder.txtID = (TextView) convertView.findViewById(R.id.ID);
		holder.txtDes = (TextView) convertView.findViewById(R.id.subTitle);
		convertView.setTag(holder);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		if (searchArrayList.get(position).getImage().length() > 0){
			// "/uploads/" is stripped and the rest is joined to dataPath with a slash, so
			// "/uploads/a.png" under "/d" loads "/d/a.png"; a file that cannot be decoded gives a
			// null drawable and an empty image.
			holder.imgView.setImageDrawable(BitmapDrawable.createFromPath(sharedPreferences.getString("dataPath","") + "/" + searchArrayList.get(position).getImage().replace("/uploads/","")));
		} else {
			// With no image, highlight rows hide the image view while plain rows fall back to
			// icon.png.
			if (searchArrayList.get(position).getSort() <= -3000) {
				holder.imgView.setVisibility(View.GONE);
			} else {
				holder.imgView.setImageDrawable(BitmapDrawable
						.createFromPath(sharedPreferences.getString("dataPath","") + "/icon.png"));	
			}
		}

		// A square of 20% of screen width, e.g. 216 px on a 1080 px screen.
		holder.imgView.getLayoutParams().height = (int) (dm.widthPixels * .20);
		holder.imgView.getLayoutParams().width = (int) (dm.widthPixels * .20);

		if (searchArrayList.get(position).getDes().length() > 0) {
			holder.txtDes.setText(searchArrayList.get(position).getDes());
		} else {
			if (searchArrayList.get(position).getSort() <= -3000) {
				holder.txtDes.setVisibility(View.GONE);
			} else {
				holder.txtDes.setVisibility(View.GONE);
			}
		}
	
		holder.txtTitle.setText(searchArrayList.get(position).getTitle());
		holder.txtID.setText(searchArrayList.get(position).getSort().toString());

		return convertView;
	}

	static class ViewHolder {
		TextView txtTitle;
		TextView txtID;
		TextView txtDes;
		ImageView imgView;	
	}
}
