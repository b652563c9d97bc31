package com.velnotra.conferences;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the PDFOptionListNotes picker: each option's icon (getFlag) to the left of its label
 * (getName), laid out as PDFArrayAdapter does.
 */
public class PDFArrayAdapterNotes extends ArrayAdapter<PDFOptionListNotes.Country> {

	public PDFArrayAdapterNotes(Context context, List<PDFOptionListNotes.Country> options) {
		super(context, android.R.layout.simple_list_item_1, options);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		PDFOptionListNotes.Country option = getItem(position);
		row.setText(option.getName());
		PDFArrayAdapter.showIcon(row, option.getFlag());
		return row;
	}
}
