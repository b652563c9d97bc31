package com.velnotra.conferences;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Home-screen slideshow images and root-menu banners. They were once kept in content.sqlite, but
 * splashscreen never fetches that file (CONTENT_URL is ""), so this helper reads the sponsor
 * graphics of database-download.sqlite instead. The constructor opens nothing: openDataBase must
 * run before a query. Like the other helpers, graphics come from the iPad Pro column on screens
 * wider than 1450 px and from the iPhone 5 column otherwise.
 */
public class DataBaseHelperContent {
	private static final String DB_NAME = "database-download.sqlite";
	private final Context myContext;
	private final String dbPath;
	private SQLiteDatabase myDataBase;

	public DataBaseHelperContent(Context context, String dataPath) {
		this.myContext = context;
		this.dbPath = dataPath;
	}

	/**
	 * Opens dataPath + database-download.sqlite read-only; the file must exist.
	 */
	public void openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(dbPath + DB_NAME, null,
				SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	public void close() {
		if (myDataBase != null) {
			myDataBase.close();
			myDataBase = null;
		}
	}

	private String graphicColumn() {
		return myContext.getResources().getDisplayMetrics().widthPixels > 1450 ? "ipadProGraphicURL" : "iphone5GraphicURL";
	}

	/**
	 * The sponsor graphics linked to the event, as stored ("/uploads/…"), each once. Only values
	 * holding a "/" count. Never null.
	 */
	public String[] getMainBackgroundImages(Integer eventID) {
		String column = graphicColumn();
		Cursor mCursor = myDataBase.rawQuery("SELECT DISTINCT a." + column + " FROM sponsorGraphics a"
				+ " INNER JOIN sponsorGraphicsEvent b ON a.sponsorGraphicID = b.sponsorGraphicID"
				+ " WHERE a." + column + " LIKE '%/%' AND b.eventID = ?", new String[] { String.valueOf(eventID) });
		ArrayList<String> result = new ArrayList<String>();
		try {
			while (mCursor.moveToNext()) {
				result.add(mCursor.getString(0));
			}
		} finally {
			mCursor.close();
		}
		return result.toArray(new String[result.size()]);
	}

	/**
	 * File name under dataPath ("/uploads/" removed) of the sponsor graphic linked to the menu item
	 * id code (-96 the right root menu, -98 the left). A graphic also linked to the event wins over
	 * one that is not. "" when there is none.
	 */
	public String getBottomImage(int code, int eventID) {
		String column = graphicColumn();
		Cursor mCursor = myDataBase.rawQuery("SELECT a." + column + " FROM sponsorGraphics a"
				+ " INNER JOIN sponsorGraphicsToMenuItems b ON a.sponsorGraphicID = b.sponsorGraphicID"
				+ " LEFT JOIN sponsorGraphicsEvent c ON c.sponsorGraphicID = a.sponsorGraphicID AND c.eventID = ?"
				+ " WHERE b.menuItemID = ? AND a." + column + " LIKE '%/%'"
				+ " ORDER BY c.eventID IS NULL LIMIT 1",
				new String[] { String.valueOf(eventID), String.valueOf(code) });
		try {
			return mCursor.moveToFirst() ? mCursor.getString(0).replace("/uploads/", "") : "";
		} finally {
			mCursor.close();
		}
	}
}
