package com.velnotra.conferences;

/**
 * One saved contact in the business card listings: its id in the contacts table, the name, the
 * position line and the company.
 */
public class BusinessCardListingSearch {

	private int contactID;
	private String name = "";
	private String position = "";
	private String company = "";

	public void setContactID(int contactID) {
		this.contactID = contactID;
	}

	public int getContactID() {
		return contactID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPosition() {
		return position;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompany() {
		return company;
	}
}
