package com.velnotra.conferences;

/**
 * One row of My Agenda (MyAgendaAdapter): level 1 is a day heading (date and weekday), any other
 * level an entry of that day with its page id, times and title. prePop is 1 for entries rebuilt
 * from the server, which the user cannot delete.
 */
public class MyAgendaSearchResults {
	private int level;
	private String date = "";
	private String weekday = "";
	private Integer pageID = 0;
	private int prePop;
	private String start = "";
	private String end = "";
	private String title = "";

	public MyAgendaSearchResults(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeekday() {
		return weekday;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	public Integer getPageID() {
		return pageID;
	}

	public void setPageID(Integer pageID) {
		this.pageID = pageID;
	}

	public int getPrePop() {
		return prePop;
	}

	public void setPrePop(int prePop) {
		this.prePop = prePop;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
