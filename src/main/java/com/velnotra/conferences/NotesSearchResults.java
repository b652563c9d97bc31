package com.velnotra.conferences;

/**
 * One row of a notes-style list (Notes, DocListing): a title, a smaller second line, the page it
 * belongs to and an id. An id of -3000 or lower marks a heading row.
 */
public class NotesSearchResults {

	private Integer pageID;
	private String checklist = "";
	private String checklistSession = "";
	private Integer checklistID;

	public void setPageID(int pageID) {
		this.pageID = pageID;
	}

	public Integer getPageID() {
		return pageID;
	}

	/** The row's title. */
	public void setChecklist(String checklist) {
		this.checklist = checklist;
	}

	public String getChecklist() {
		return checklist;
	}

	/** The row's second line. */
	public void setChecklistSession(String checklistSession) {
		this.checklistSession = checklistSession;
	}

	public String getChecklistSession() {
		return checklistSession;
	}

	public void setChecklistID(int checklistID) {
		this.checklistID = checklistID;
	}

	public Integer getChecklistID() {
		return checklistID;
	}
}
