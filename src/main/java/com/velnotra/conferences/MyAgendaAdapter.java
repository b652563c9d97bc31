/*
 * Feeds agenda rows from a list of MyAgendaSearchResults into a list view. Level-1 entries render
 * as header rows showing date and weekday, with no delete button. Other entries show title and
 * times, plus a delete button unless pageID exceeds 10000 or prePop is 1. Pressing delete removes
 * the entry from the DataBaseHelperChecklist agenda by pageID, then from the list, and refreshes
 * the view. Rows are recycled through a ViewHolder kept in the view tag, so fonts and colours are
 * set only when a row is first inflated.
 */
package com.velnotra.conferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAgendaAdapter extends BaseAdapter {
	private LayoutInflater		mInflater;
	/**
	 * The list passed to this adapter's constructor; each adapter keeps its own.
	 */
	private ArrayList<MyAgendaSearchResults>	searchArrayList;
	private Context				context;
	final SharedPreferences		sharedPreferences;

	public MyAgendaAdapter(Context context, ArrayList<MyAgendaSearchResults> results) {
		// The list is held by reference, so deletions made here also change the caller's list.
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
		// Ids are positions, so every item after a deleted one gets a new id.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Fonts are loaded from assets/fonts/ using the names in the "mainFont" and "mainBold"
			// preferences. This happens once per newly inflated row, not per bind.
			convertView = mInflater.inflate(R.layout.myagendaitemview, null);
			holder = new ViewHolder();

			AssetManager am = context.getAssets();
			Typeface custom_font = Typeface.createFromAsset(am,
					"fonts/"+ context
					.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE)
					.getString("mainFont", "FS Albert Pro.otf"));
			AssetManager am1 = context.getAssets();
			Typeface custom_font_bold = Typeface.createFromAsset(am1,
					"fonts/"+ context
					.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE)
					.getString("mainBold", "FS Albert Pro-Bold.otf"));
			holder.txtWeekday = (TextView) convertView.findViewById(R.id.weekday);
			holder.txtWeekday.setTextColor(Color.parseColor(context
					.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE)
					.getString("mainColor", "#333333")));
			holder.txtWeekday.setTypeface(custom_font_bold);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.Title);
			holder.txtTitle.setTextColor(Color.parseColor(context
					.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE)
					.getString("mainColor", "#333333")));
			holder.txtTitle.setTypeface(custom_font);


			holder.txtID = (TextView) convertView.findViewById(R.id.ID);
			holder.deleteButton = (ImageButton) convertView.findViewById(R.id.infoImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Header rows put the date in the weekday view and the weekday in the title view.
		if (searchArrayList.get(position).getLevel() == 1) {

			String date = searchArrayList.get(position).getDate();

			holder.txtWeekday.setText(date);

			holder.txtTitle.setText(searchArrayList.get(position).getWeekday());

			holder.deleteButton.setVisibility(View.GONE);

		} else {
			// recycled rows may have had the delete button hidden
			holder.deleteButton.setVisibility(View.VISIBLE);
			// Entries with pageID above 10000 or prePop 1 cannot be deleted from this list.
			if (searchArrayList.get(position).getPageID() > 10000 || searchArrayList.get(position).getPrePop()== 1) {
				holder.deleteButton.setVisibility(View.GONE);

			}

			// Start and end are joined with nothing between them, so any separator must already be
			// in the stored strings.
			String times = searchArrayList.get(position).getStart()+searchArrayList.get(position).getEnd();
			holder.txtTitle.setText(times);



			if (searchArrayList.get(position).getPageID() < 0) {
				holder.txtWeekday.setText(searchArrayList.get(position).getTitle());
				// Both pageID branches set the same title and delete handler, so negative ids
				// behave like the rest.
				holder.deleteButton.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						DataBaseHelperChecklist db = new DataBaseHelperChecklist(context, sharedPreferences
								.getString("dataPath", ""));
						db.openDataBase();
						// The delete reads pageID from the list before removing the entry, so the
						// order matters. The captured position is the bind-time one;
						// notifyDataSetChanged rebinds rows so later clicks use current positions.
						db.deleteAgenda(searchArrayList.get(position).getPageID());
						searchArrayList.remove(position);
						notifyDataSetChanged();
						db.close();

					}
				});

			} else {

				holder.txtWeekday.setText(searchArrayList.get(position).getTitle());

				holder.deleteButton.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						DataBaseHelperChecklist db = new DataBaseHelperChecklist(context, sharedPreferences
								.getString("dataPath", ""));
						db.openDataBase();
						db.deleteAgenda(searchArrayList.get(position).getPageID());
						searchArrayList.remove(position);
						notifyDataSetChanged();
						db.close();

					}
				});

			}

		}
		// The hidden ID view always gets the entry's pageID, header rows included.
		holder.txtID.setText(searchArrayList.get(position).getPageID().toString());

		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView	txtWeekday;
		TextView	txtTitle;
		TextView txtID;
		ImageButton deleteButton;
	}

	/**
	 * Only delegates to the base class; it adds no behaviour.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
