package com.velnotra.conferences;

/**
 * One row of the speaker, session and document lists under a page (PageLayoutFull,
 * PageLayoutFullSpeaker). sort is the id the row opens, or -3000 and below for a heading; origin
 * tells the kind of row: 99 heading, 1 person, 2 session, 3 document, 4 motion.
 */
public class AP_ListingSearch {
	private Integer sort = 0;
	private String title = "";
	private String des = "";
	private String image = "";
	private String link = "";
	private int origin;

	public Integer getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The second line of the row; "" when none was set, since the adapters measure its length.
	 */
	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des == null ? "" : des;
	}

	/**
	 * Image path under dataPath; "" when the row has none.
	 */
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image == null ? "" : image;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getOrigin() {
		return origin;
	}

	public void setOrigin(int origin) {
		this.origin = origin;
	}
}
