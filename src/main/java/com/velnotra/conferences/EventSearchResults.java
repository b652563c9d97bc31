package com.velnotra.conferences;

/**
 * One row of the event list: the event's id, name, dates text, icon path, API key, and in
 * "weekday" its holding URL (a link opens in WebDisplay instead of selecting the event).
 */
public class EventSearchResults {
	private int pageID;
	private String title = "";
	private String start = "";
	private String end = "";
	private String date = "";
	private String appInfo = "";
	private String weekday = "";
	private String image = "";
	private String eventAPIKey = "";

	public int getPageID() {
		return pageID;
	}

	public void setPageID(int pageID) {
		this.pageID = pageID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}

	/** The event's holding URL, or "" (never null, so callers can test it with contains). */
	public String getWeekday() {
		return weekday == null ? "" : weekday;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getEventAPIKey() {
		return eventAPIKey;
	}

	public void setEventAPIKey(String eventAPIKey) {
		this.eventAPIKey = eventAPIKey;
	}
}
