package com.velnotra.conferences;

/**
 * One row of a menu or people listing (NavigationFull, NavigationFullSpeaker). Heading rows carry
 * contact id -1 and menu type "none"; the other rows carry the page, user or menu item they open.
 */
public class NavigationFullSearch {
	private Integer contactID = 0;
	private int type;
	private String name = "";
	private String company = "";
	private String image = "";
	private String position = "";
	private String pdf = "";
	private String email = "";
	private String menuType = "";
	private String highlightImage = "";
	private int agendaID;
	private Integer menuID = 0;
	private int eventID;
	private Integer sessioncode = 0;
	private String sessioncodetag = "";
	private int closedSession;

	/**
	 * The page, user or company id of the row; -1 marks a heading.
	 */
	public Integer getContactID() {
		return contactID;
	}

	public void setContactID(Integer contactID) {
		this.contactID = contactID;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * Image path under dataPath, or "off" for headings.
	 */
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Second line of the row (job title, company or subtitle), or "off" for headings.
	 */
	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setPDF(String pdf) {
		this.pdf = pdf;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMenuType() {
		return menuType;
	}

	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}

	/**
	 * The row's reuse identifier (or AppButtonID), which decides what a tap does.
	 */
	public String getHighlightImage() {
		return highlightImage;
	}

	public void setHighlightImage(String highlightImage) {
		this.highlightImage = highlightImage;
	}

	public void setAgendaID(int agendaID) {
		this.agendaID = agendaID;
	}

	public Integer getMenuID() {
		return menuID;
	}

	public void setMenuID(Integer menuID) {
		this.menuID = menuID;
	}

	public void setEventID(int eventID) {
		this.eventID = eventID;
	}

	public Integer getSessioncode() {
		return sessioncode;
	}

	public void setSessioncode(Integer sessioncode) {
		this.sessioncode = sessioncode;
	}

	public String getSessioncodetag() {
		return sessioncodetag;
	}

	public void setSessioncodetag(String sessioncodetag) {
		this.sessioncodetag = sessioncodetag;
	}

	public void setClosedSession(int closedSession) {
		this.closedSession = closedSession;
	}
}
