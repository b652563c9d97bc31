package com.velnotra.conferences;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the PDFOptionList picker: each option's icon (getFlag) to the left of its label
 * (getName), in the platform's one-line list row.
 */
public class PDFArrayAdapter extends ArrayAdapter<PDFOptionList.Country> {

	public PDFArrayAdapter(Context context, List<PDFOptionList.Country> options) {
		super(context, android.R.layout.simple_list_item_1, options);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		PDFOptionList.Country option = getItem(position);
		row.setText(option.getName());
		showIcon(row, option.getFlag());
		return row;
	}

	/**
	 * Puts the icon left of the text, 48dp wide with its own proportions.
	 */
	static void showIcon(TextView row, Drawable icon) {
		int width = (int) (48 * row.getResources().getDisplayMetrics().density);
		int height = width;
		if (icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
			height = width * icon.getIntrinsicHeight() / icon.getIntrinsicWidth();
		}
		icon.setBounds(0, 0, width, height);
		row.setCompoundDrawables(icon, null, null, null);
		row.setCompoundDrawablePadding(width / 3);
	}
}
