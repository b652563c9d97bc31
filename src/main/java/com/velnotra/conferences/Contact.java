package com.velnotra.conferences;

/**
 * One row of the delegate list (ContactListActivity): a user's chat id, photo path, name, description,
 * chat type (above 0 when the user can be chatted with) and CMS user id.
 */
public class Contact {

	private final String jid;
	private final String image;
	private final String title;
	private final String description;
	private final int type;
	private final int userID;
	private final String email;

	public Contact(String jid, String image, String title, String description, int type, int userID, String email) {
		this.jid = jid;
		// The list reads the image path without a null check.
		this.image = image == null ? "" : image;
		this.title = title;
		this.description = description;
		this.type = type;
		this.userID = userID;
		this.email = email;
	}

	public String getJid() {
		return jid;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public int getType() {
		return type;
	}

	public int getUserID() {
		return userID;
	}
}
