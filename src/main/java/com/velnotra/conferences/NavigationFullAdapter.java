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

/**
 * Draws the rows of a menu or people listing. Heading rows (contact id -1) use the highlight row
 * with the heading text only; the other rows show name, position and their image from dataPath,
 * or the skin's icon.png when they have none.
 */
public class NavigationFullAdapter extends BaseAdapter {
	private final ArrayList<NavigationFullSearch> searchArrayList;
	private final LayoutInflater mInflater;
	private final SharedPreferences sharedPreferences;
	private final DisplayMetrics dm;

	public NavigationFullAdapter(Context context, ArrayList<NavigationFullSearch> results) {
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
		sharedPreferences = context.getSharedPreferences("releaseInfo", 0);
		dm = context.getResources().getDisplayMetrics();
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

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * 1 for a heading, 0 for any other row, so recycled views keep their layout.
	 */
	@Override
	public int getItemViewType(int position) {
		return searchArrayList.get(position).getContactID() == -1 ? 1 : 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NavigationFullSearch row = searchArrayList.get(position);
		boolean heading = getItemViewType(position) == 1;
		if (convertView == null) {
			convertView = mInflater.inflate(heading ? R.layout.ap_listinghighlight : R.layout.ap_listing, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView subTitle = (TextView) convertView.findViewById(R.id.subTitle);
		ImageView image = (ImageView) convertView.findViewById(R.id.profileImage);
		TextView id = (TextView) convertView.findViewById(R.id.ID);

		title.setText(row.getName());
		id.setText(row.getContactID().toString());
		if (heading) {
			subTitle.setVisibility(View.GONE);
			image.setVisibility(View.GONE);
			return convertView;
		}

		String line = row.getPosition();
		if (line != null && line.trim().length() > 0 && !line.equals("off")) {
			subTitle.setText(line.trim());
			subTitle.setVisibility(View.VISIBLE);
		} else {
			subTitle.setVisibility(View.GONE);
		}

		// Images are stored under dataPath without the "/uploads/" prefix of the server path.
		String dataPath = sharedPreferences.getString("dataPath", "");
		String file = row.getImage();
		if (file != null && file.length() > 0 && !file.equals("off")) {
			image.setImageDrawable(BitmapDrawable.createFromPath(dataPath + file.replace("/uploads/", "")));
		} else {
			image.setImageDrawable(BitmapDrawable.createFromPath(dataPath + "icon.png"));
		}
		image.setVisibility(View.VISIBLE);
		// A square of 15% of the screen width, e.g. 162 px on a 1080 px wide screen.
		image.getLayoutParams().width = (int) (dm.widthPixels * .15);
		image.getLayoutParams().height = (int) (dm.widthPixels * .15);
		return convertView;
	}
}
