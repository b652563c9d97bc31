/*
 * Drives the conference app's document, PDF, note and business-card screens through Robolectric,
 * and every test starts from home(). Tests walk menus by row title or view id, then check the
 * activity type that opens, the row texts, toasts and the intents started. The helpers read the
 * current screen's ListView and views, so each one must be called after the tap that brings that
 * screen up. The PDF tests delete the files that home fetches ahead. Two of them also delay
 * background tasks and record each PDFView start, marking it "(missing)" when its file is not
 * there yet, which catches a screen that opens the viewer before its download ends.
 */
package com.velnotra.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.runner.intent.IntentCallback;
import androidx.test.runner.intent.IntentMonitorRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The [jobs: documents, notes, cards] jobs: documents, briefcase, PDF viewer, notes and business cards. */
public class DocumentsNotesCardsTest extends AppTest {

	/** The home screen's bottom right menu (Interact). */
	Activity interact() {
		// Callers must be on the home screen, because the button is looked up on the current
		// MainActivity.
		return tap(host.current(MainActivity.class).findViewById(R.id.rightMenuButton));
	}

	/** Taps the list row with this title. */
	Activity open(String title) {
		// List.indexOf matches titles exactly and case-sensitively, and gives -1 when no row
		// matches. The assertion then reports the titles on screen instead of tapping a wrong row.
		int i = rowTitles().indexOf(title);
		assertTrue(title + " in " + rowTitles(), i >= 0);
		return tapRow(i);
	}

	/** Each row's texts, joined with " / ". */
	List<String> rows() {
		// Rows come from the adapter, not from the visible child views, so rows scrolled out of
		// sight are included as well.
		ListView list = (ListView) host.current().findViewById(android.R.id.list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row's texts come out as "\n  " before every text. trim drops the first one, and
			// the rest become " / ", so a title and author row reads "Remote Monitoring at Scale /
			// Amara Quint".
			rows.add(AppHost.texts(list.getAdapter().getView(i, null, list)).trim().replace("\n  ", " / "));
		}
		return rows;
	}

	/**
	 * A missing id makes findViewById return null and this throws NullPointerException; a view
	 * that is not a TextView fails the cast.
	 */
	String text(int id) {
		return ((TextView) host.current().findViewById(id)).getText().toString();
	}

	File dataFile(String name) {
		// The stored dataPath is joined to the name as a plain string prefix, so the same name
		// maps to the same file as the app's data folder only while that path ends with a
		// separator.
		return new File(prefs().getString("dataPath", "") + name);
	}

	/**
	 * Home, with the event's PDFs that the home screen fetches ahead removed again (as when that
	 * fetch has not reached them), so opening one has to download it.
	 */
	MainActivity homeWithoutPdfs() throws InterruptedException {
		MainActivity home = home();
		// The order matters: the last name is the file the wait below polls for.
		String[] names = {"doc-remote-monitoring.pdf", "doc-readmissions.pdf", "doc-patient-journey.pdf", "doc-sensor-patch.pdf"};
		// The fetch runs in the background; it ends with the last of them.
		for (int wait = 0; wait < 300 && !dataFile(names[3]).exists(); wait++) {
			// The loop polls every 100 ms for at most 300 rounds, about 30 seconds. If the file
			// never appears, the loop just ends and the delete assertions below fail.
			Thread.sleep(100);
		}
		for (String name : names) {
			// delete returns false for an absent file, so this also proves that the fetch produced
			// each of the four files before they are removed.
			assertTrue(name, dataFile(name).delete());
		}
		return home;
	}

	boolean showsPages(Activity pdfView) {
		// A PDFView counts as showing pages once its floorplanImage view holds a drawable; null
		// means nothing was drawn there.
		return ((ImageView) pdfView.findViewById(R.id.floorplanImage)).getDrawable() != null;
	}

	/** Fills a text field and taps a button of the screen. */
	Activity type(String text, int field, int button) {
		((EditText) host.current().findViewById(field)).setText(text);
		// The button is looked up after the text is set, on whatever screen is current. The field
		// and the button must belong to the same activity. The return value is the screen the tap
		// leads to.
		return tap(host.current().findViewById(button));
	}

	// Documents

	@Test
	public void documentButtonsListTheirKeysValuesAndAValueItsDocuments() {
		home();
		DocumentSearch search = (DocumentSearch) side("Documents");
		LinearLayout buttons = (LinearLayout) search.findViewById(R.id.linear);
		assertEquals("\n  By topic\n  By format\n  By author\n  By title\n  By session", AppHost.texts(buttons));
		// Search buttons have ids from 0 upward in the order of their labels, so id 0 is "By
		// topic", and ids 1 to 4 are the keys that the next test walks.
		assertTrue(tap(buttons.findViewById(0)) instanceof DocumentSearchListing);
		// The search terms show in capitals and match in any case.
		assertEquals(List.of("DATA SCIENCE", "DIGITAL HEALTH", "PATIENT EXPERIENCE"), rowTitles());
		assertTrue(open("DIGITAL HEALTH") instanceof Briefcase);
		assertEquals(List.of("Remote Monitoring at Scale / Amara Quint"), rows());
		// Each list keeps its own rows.
		host.back();
		// After back, the listing still shows its three topics rather than the briefcase's row.
		assertEquals(List.of("DATA SCIENCE", "DIGITAL HEALTH", "PATIENT EXPERIENCE"), rowTitles());
	}

	@Test
	public void eachSearchKeyListsItsOwnValuesAndDocuments() {
		home();
		DocumentSearch search = (DocumentSearch) side("Documents");
		// The entries come in pairs. The even entry is the list of values a button shows. The odd
		// entry starts with the value to open and continues with the documents that value lists.
		// For k = 2, button 2 (By author) lists three authors, and Lena Marsh opens to one
		// document.
		String[][] keys = {
				{"SLIDES", "WORKSHOP PACK"}, {"SLIDES", "Predicting Readmissions with Open Data", "Remote Monitoring at Scale"},
				{"Amara Quint", "Lena Marsh", "Rafael Osei-Brandt"}, {"Lena Marsh", "Mapping the Patient Journey"},
				{"Mapping the Patient Journey", "Predicting Readmissions with Open Data", "Remote Monitoring at Scale"}, {"Mapping the Patient Journey", "Mapping the Patient Journey"},
				{"Data in Practice", "Live: Remote Monitoring in Rural Care", "Opening Keynote: Care Beyond the Ward", "Workshop: Designing Patient Journeys"},
				{"Live: Remote Monitoring in Rural Care", "Remote Monitoring at Scale"}};
		for (int k = 0; k < keys.length; k += 2) {
			// Button k/2+1 takes the keys after topic in order: format, author, title, session.
			tap(search.findViewById(k / 2 + 1));
			assertEquals(List.of(keys[k]), rowTitles());
			open(keys[k + 1][0]);
			// The opened value doubles as the failure message, and subList(1, length) drops it to
			// leave the expected document titles.
			assertEquals(keys[k + 1][0], List.of(keys[k + 1]).subList(1, keys[k + 1].length), rowTitles());
			host.back();
			// The two backs leave the documents and then the values, so the next button is tapped
			// on the search screen.
			host.back();
		}
	}

	@Test
	public void searchFieldListsDocumentsWhoseTitleOrAuthorHoldsTheTerm() {
		home();
		side("Documents");
		// Typing into the message field and tapping viewButton runs a free-text search that opens
		// a Briefcase of results.
		assertTrue(type("Marsh", R.id.message, R.id.viewButton) instanceof Briefcase);
		assertEquals("Search results for: Marsh", text(R.id.infoTextOne));
		// Lena Marsh's document of event 2 is left out.
		assertEquals(List.of("Mapping the Patient Journey"), rowTitles());
		host.back();
		// A lower-case term finds the title spelled "Readmissions", so the match ignores case.
		type("readmissions", R.id.message, R.id.viewButton);
		assertEquals(List.of("Predicting Readmissions with Open Data"), rowTitles());
		host.back();
		type("sensor", R.id.message, R.id.viewButton);
		// When nothing matches, the info text gains a second line and the list stays empty.
		assertEquals("Search results for: sensor\nNo documents found.", text(R.id.infoTextOne));
		assertEquals(0, rowTitles().size());
	}

	@Test
	public void viewAllListsEveryDocumentOfTheTypeInPlaceOfTheSearch() {
		home();
		DocumentSearch search = (DocumentSearch) side("Documents");
		// mapButton on the documents screen is View All.
		assertTrue(tap(search.findViewById(R.id.mapButton)) instanceof Briefcase);
		assertEquals("View All", text(R.id.HeadingLabel));
		assertEquals(List.of("Mapping the Patient Journey", "Predicting Readmissions with Open Data", "Remote Monitoring at Scale"), rowTitles());
		// Back goes straight to home, so the search screen is not left under the listing.
		assertTrue(host.back() instanceof MainActivity);
	}

	@Test
	public void documentsItemWithoutChildrenOpensTheDocumentListItself() throws InterruptedException {
		// The PDFs are deleted first, so that tapping the row below has to download its file.
		homeWithoutPdfs();
		interact();
		assertTrue(open("Posters") instanceof Briefcase);
		assertEquals("Posters", text(R.id.HeadingLabel));
		assertEquals("The poster session", text(R.id.infoTextOne));
		assertEquals(List.of("Sensor Patch Field Trial"), rowTitles());
		// The only row opens the viewer, and the file check that follows shows that the download
		// happened on the way.
		PDFView view = (PDFView) tapRow(0);
		assertTrue("a document row downloads its PDF", dataFile("doc-sensor-patch.pdf").exists());
		assertTrue(showsPages(view));
	}

	// PDF

	@Test
	public void abstractItemDownloadsThePdfThenShowsItsPages() throws InterruptedException {
		homeWithoutPdfs();
		PDFView view = (PDFView) side("Keynote Slides");
		assertTrue(dataFile("doc-remote-monitoring.pdf").exists());
		assertTrue(showsPages(view));
	}

	@Test
	public void missingPdfOfflineSaysThereIsNoInternetConnection() throws InterruptedException {
		homeWithoutPdfs();
		// Offline, the missing file cannot be fetched. The viewer still opens, but with a toast,
		// no file and no pages.
		setOnline(false);
		PDFView view = (PDFView) side("Keynote Slides");
		assertEquals("There is no internet connection, please try again later.", ShadowToast.getTextOfLatestToast());
		assertFalse(dataFile("doc-remote-monitoring.pdf").exists());
		assertFalse(showsPages(view));
	}

	@Test
	public void pdfOptionsSaveRemoveAndEmailTheDocument() {
		home();
		PDFView view = (PDFView) side("Keynote Slides");
		tap(view.findViewById(R.id.addBriefcaseButton));
		// The third entry reads "Save Document" or "Remove Document" depending on whether the
		// document is already in the briefcase.
		assertEquals(List.of("Show in PDF viewer", "Email", "Save Document"), rowTitles());
		assertTrue(tapRow(2) instanceof PDFView);
		host.back();
		side("Documents");
		// viewBriefcase on the documents screen lists the saved documents, which here is the one
		// just saved.
		assertTrue(tap(host.current().findViewById(R.id.viewBriefcase)) instanceof BriefcasePersonal);
		assertEquals(List.of("Remote Monitoring at Scale"), rowTitles());

		view = (PDFView) tapRow(0);
		tap(view.findViewById(R.id.addBriefcaseButton));
		assertEquals("Remove Document", rowTitles().get(2));
		tapRow(2);
		tap(view.findViewById(R.id.addBriefcaseButton));
		tapRow(1);
		// host.started is read as a list of started intents in order, so its last element is the
		// chooser that Email started.
		Intent chooser = host.started.get(host.started.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		// The email text carries the document's link, ending in the uploads path of its PDF file.
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("/uploads/doc-remote-monitoring.pdf"));
		host.back();
		// Back from the viewer shows the briefcase again, now empty after Remove.
		assertEquals("You have not saved any documents yet.", text(R.id.infoTextOne));
		assertEquals(0, rowTitles().size());
	}

	@Test
	public void documentWithoutSharingOffersOnlySaveOrRemoveBesideItsNote() {
		home();
		interact();
		PDFView view = (PDFView) open("Mapping the Patient Journey");
		tap(view.findViewById(R.id.addBriefcaseButton));
		// A document opened from Interact offers neither the viewer nor email, only the save
		// entry.
		assertEquals(List.of("Save Document"), rowTitles());
		tapRow(0);
		tap(view.findViewById(R.id.addNoteButton));
		// The saved state carries over to the note button's list: the first entry is now Remove.
		// Tapping it turns the entry back into Save below.
		assertEquals(List.of("Remove Document", "Add a note"), rowTitles());
		tapRow(0);
		tap(view.findViewById(R.id.addNoteButton));
		assertEquals(List.of("Save Document", "Add a note"), rowTitles());
		assertTrue(tapRow(1) instanceof NotesText);
	}

	@Test
	public void pdfNoteIsWrittenInNotesTextAndListedUnderTheDocument() {
		home();
		PDFView view = (PDFView) side("Keynote Slides");
		tap(view.findViewById(R.id.addNoteButton));
		assertEquals(List.of("Show in PDF viewer", "Email", "Save Document", "Add a note"), rowTitles());
		// The note options repeat the briefcase options with "Add a note" appended at index 3.
		assertTrue(tapRow(3) instanceof NotesText);
		// Submitting returns to the viewer that asked for the note.
		assertTrue(type("Slide 12: alarm thresholds", R.id.message, R.id.submitButton) instanceof PDFView);
		host.back();
		side("My Notes");
		// The note is listed under the document's title.
		assertEquals(List.of("Remote Monitoring at Scale / Slide 12: alarm thresholds"), rows());
	}

	/** Also the regression test of DocListing closing the database inside the loop over related people. */
	@Test
	public void relatedContentOpensItsPagesAndItsPeople() {
		home();
		PDFView view = (PDFView) side("Keynote Slides");
		// webButton opens the related listing. Its headings sit among the rows, so pages and
		// people are opened by title, not by index.
		assertTrue(tap(view.findViewById(R.id.webButton)) instanceof DocListing);
		assertEquals(List.of("Related content", "Live: Remote Monitoring in Rural Care", "Opening Keynote: Care Beyond the Ward",
				"Related profiles", "Amara Quint", "Rafael Osei-Brandt"), rowTitles());
		PageLayoutFull page = (PageLayoutFull) open("Opening Keynote: Care Beyond the Ward");
		// Each target screen gets the page id as a string extra: 101 for the session and 202 for
		// the speaker.
		assertEquals("101", page.getIntent().getStringExtra("pageID"));
		host.back();
		PageLayoutFullSpeaker profile = (PageLayoutFullSpeaker) open("Rafael Osei-Brandt");
		assertEquals("202", profile.getIntent().getStringExtra("pageID"));
	}

	/**
	 * Holds the callback in a field that lives as long as the test, so the registration made in
	 * watchPdfViewStarts stays in effect.
	 */
	IntentCallback pdfViewStarts;

	/**
	 * The PDFs the app starts PDFView for, each marked "(missing)" if its file is not in the data
	 * folder at that moment. The app's background tasks start a moment late, as on a slow network,
	 * so a screen that does not wait for its download starts PDFView before the file is there.
	 */
	List<String> watchPdfViewStarts() {
		// Every task runs on a new thread after a 300 ms sleep. An interrupt during the sleep
		// drops the task without running it.
		ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				return;
			}
			task.run();
		}).start());
		final List<String> started = new ArrayList<String>();
		// The registry holds its callbacks weakly.
		pdfViewStarts = intent -> {
			// Only intents aimed at PDFView are recorded; intents with no component or another
			// class are ignored.
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(PDFView.class.getName())) {
				String url = intent.getStringExtra("url");
				// The file name is what follows the last slash of the url. A url with no slash is
				// taken whole, because lastIndexOf then gives -1.
				String name = url.substring(url.lastIndexOf('/') + 1);
				// Existence is checked at the moment of the start, so a viewer started before its
				// download finished is recorded with " (missing)".
				started.add(dataFile(name).exists() ? name : name + " (missing)");
			}
		};
		IntentMonitorRegistry.getInstance().addIntentCallback(pdfViewStarts);
		return started;
	}

	/** Opens a row's PDF that is not in the data folder yet. */
	Activity openMissingPdf(String title, String fileName) {
		// The file must be absent first, so that each open goes through a real download rather
		// than reusing an earlier file.
		assertFalse(dataFile(fileName).exists());
		return open(title);
	}

	/** Regression: after a screen's first PDF, its wait for the next PDF's download ended at once. */
	@Test
	public void everyPdfFromAMenuWaitsForItsOwnDownload() throws InterruptedException {
		homeWithoutPdfs();
		List<String> started = watchPdfViewStarts();
		assertTrue(side("Keynote Slides") instanceof PDFView);
		host.back();
		// The first download must not have fetched the poster's file as well, or the next step
		// would not test a fresh wait.
		assertFalse(dataFile("doc-sensor-patch.pdf").exists());
		assertTrue(side("Poster of the Day") instanceof PDFView);
		host.back();
		interact();
		assertTrue(openMissingPdf("Predicting Readmissions with Open Data", "doc-readmissions.pdf") instanceof PDFView);
		host.back();
		assertTrue(openMissingPdf("Mapping the Patient Journey", "doc-patient-journey.pdf") instanceof PDFView);
		// None of the four entries carries " (missing)", so each later screen still waited for its
		// own download.
		assertEquals(List.of("doc-remote-monitoring.pdf", "doc-sensor-patch.pdf", "doc-readmissions.pdf", "doc-patient-journey.pdf"), started);
	}

	/** Regression: the same, for the documents of a page and of a profile. */
	@Test
	public void everyPdfFromAPageOrProfileWaitsForItsOwnDownload() throws InterruptedException {
		homeWithoutPdfs();
		List<String> started = watchPdfViewStarts();
		side("Programme");
		// Row 1 of the programme is Day 2, which opens in place.
		tapRow(1);
		open("Live: Remote Monitoring in Rural Care");
		assertTrue(openMissingPdf("Remote Monitoring at Scale", "doc-remote-monitoring.pdf") instanceof PDFView);
		host.back();
		assertTrue(openMissingPdf("Sensor Patch Field Trial", "doc-sensor-patch.pdf") instanceof PDFView);
		host.back();
		host.back();
		host.back();
		// The first back closes the viewer. The next three leave the page, the day shown in place
		// and the programme, which reaches home for the side menu.
		host.back();
		side("Speakers");
		open("Rafael Osei-Brandt");
		// A document already there, then one to download.
		assertTrue(open("Remote Monitoring at Scale") instanceof PDFView);
		host.back();
		assertTrue(openMissingPdf("Predicting Readmissions with Open Data", "doc-readmissions.pdf") instanceof PDFView);
		// The third entry has no mark, because the page step had already downloaded that file.
		assertEquals(List.of("doc-remote-monitoring.pdf", "doc-sensor-patch.pdf", "doc-remote-monitoring.pdf", "doc-readmissions.pdf"), started);
	}

	// Notes

	@Test
	public void pageNotesIconWritesANoteListedUnderThePageTitle() {
		home();
		side("Programme");
		tapRow(1);
		PageLayoutFull page = (PageLayoutFull) open("Live: Remote Monitoring in Rural Care");
		// thumbButton on a session page opens NotesText with that page's id, here 105.
		NotesText note = (NotesText) tap(page.findViewById(R.id.thumbButton));
		assertEquals("105", note.getIntent().getStringExtra("pageID"));
		assertTrue(type("Ask about alarm fatigue", R.id.message, R.id.submitButton) instanceof PageLayoutFull);
		host.back();
		host.back();
		// Three backs leave the page, the day and the programme to reach home.
		host.back();
		side("My Notes");
		assertEquals(List.of("Live: Remote Monitoring in Rural Care / Ask about alarm fatigue"), rows());
	}

	@Test
	public void backWithUnsavedTextAsksToSaveOrIgnore() {
		home();
		Notes notes = (Notes) side("My Notes");
		tap(notes.findViewById(R.id.noteButton));
		((EditText) host.current(NotesText.class).findViewById(R.id.message)).setText("Bring the badge");
		host.back();
		// Back with unsaved text shows a "Save note" dialog instead of leaving straight away.
		assertEquals("Save note", shadowOf(dialog()).getTitle());
		// The negative button discards the text and returns to Notes, which still has no notes.
		assertTrue(press(DialogInterface.BUTTON_NEGATIVE) instanceof Notes);
		assertEquals("You have no notes yet.", text(R.id.infoTextOne));

		tap(host.current().findViewById(R.id.noteButton));
		((EditText) host.current(NotesText.class).findViewById(R.id.message)).setText("Bring the badge");
		host.back();
		// The positive button saves the text; a note tied to no page or document is listed under
		// "General Notes".
		assertTrue(press(DialogInterface.BUTTON_POSITIVE) instanceof Notes);
		assertEquals(List.of("General Notes / Bring the badge"), rows());
	}

	/** Also the regression test of apostrophes doubled on every save. */
	@Test
	public void notesOpensANoteToEditAndSavingReturnsToNotes() {
		home();
		side("My Notes");
		tap(host.current().findViewById(R.id.noteButton));
		// An apostrophe checks that the text is stored and shown once, not doubled.
		assertTrue(type("it's", R.id.message, R.id.submitButton) instanceof Notes);
		assertEquals(List.of("General Notes / it's"), rows());
		assertTrue(tapRow(0) instanceof NotesText);
		assertEquals("it's", text(R.id.message));
		assertTrue(type("it's done", R.id.message, R.id.submitButton) instanceof Notes);
		assertEquals(List.of("General Notes / it's done"), rows());
		tapRow(0);
		// Submitting the unchanged text a second time must leave it as it was, which catches a
		// doubling that only appears when saving again.
		tap(host.current().findViewById(R.id.submitButton));
		assertEquals(List.of("General Notes / it's done"), rows());
	}

	// Business cards

	@Test
	public void businessItemOpensTheUsersCardToFillInAndSave() {
		home();
		BusinessCardDetails card = (BusinessCardDetails) side("Business Cards");
		assertEquals("Your business card:", text(R.id.HeadingLabel));
		((EditText) card.findViewById(R.id.cardFirstname)).setText("Maren");
		((EditText) card.findViewById(R.id.cardSurname)).setText("Holt");
		((EditText) card.findViewById(R.id.cardPosition)).setText("Clinical Lead");
		((EditText) card.findViewById(R.id.cardDepartment)).setText("Virtual Wards");
		tap(card.findViewById(R.id.saveCard));
		assertEquals("Your business card has been saved.", ShadowToast.getTextOfLatestToast());
		host.back();
		side("Business Cards");
		// Reopening the card reads the saved values back into its fields.
		assertEquals("Holt", text(R.id.cardSurname));
		assertEquals("Clinical Lead", text(R.id.cardPosition));
		assertEquals("Virtual Wards", text(R.id.cardDepartment));
	}

	/** A scanned badge (the scanner's result handed to the home screen) saves its owner as a contact. */
	Activity scan(String username) {
		// The scan comes in as an activity result with request code 0 and RESULT_OK, and its
		// SCAN_RESULT extra holds the username. settle returns the screen that this leads to.
		Intent result = new Intent().putExtra("SCAN_RESULT", username);
		shadowOf(host.current(MainActivity.class)).callOnActivityResult(0, Activity.RESULT_OK, result);
		return host.settle();
	}

	void assertPhoneContactInserted() {
		// The last started intent must be the insert into the phone's contacts, built from the
		// card.
		Intent insert = host.started.get(host.started.size() - 1);
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals(ContactsContract.RawContacts.CONTENT_TYPE, insert.getType());
		// Name, company and job title each contain an apostrophe, which must come through single.
		assertEquals("Niamh O'Brien", insert.getCharSequenceExtra(ContactsContract.Intents.Insert.NAME).toString());
		assertEquals("St Brennoc's Trust", insert.getCharSequenceExtra(ContactsContract.Intents.Insert.COMPANY).toString());
		assertEquals("Children's Ward Manager", insert.getCharSequenceExtra(ContactsContract.Intents.Insert.JOB_TITLE).toString());
		assertEquals("niamh.obrien@stbrennocs.example", insert.getCharSequenceExtra(ContactsContract.Intents.Insert.EMAIL).toString());
		assertEquals("+44 7700 900104", insert.getCharSequenceExtra(ContactsContract.Intents.Insert.PHONE).toString());
	}

	/** Also the regression test of apostrophes doubled in a scanned contact. */
	@Test
	public void savedContactsListTheirCardsWhichGoToThePhonesContacts() {
		home();
		// An unknown username leaves the home screen in place, while a known one opens the saved
		// contact's card.
		assertTrue(scan("no.such.user") instanceof MainActivity);
		assertTrue(scan("niamh.obrien") instanceof BusinessCardDetails);
		assertEquals("Saved contact:", text(R.id.HeadingLabel));
		assertEquals("O'Brien", text(R.id.cardSurname));
		// contactsButton lists saved contacts as "Surname, First / title / company".
		assertTrue(tap(host.current().findViewById(R.id.contactsButton)) instanceof BusinessCardListing);
		assertEquals(List.of("O'Brien, Niamh / Children's Ward Manager / St Brennoc's Trust"), rows());
		BusinessCard card = (BusinessCard) tapRow(0);
		assertEquals("Niamh O'Brien", text(R.id.NameLabel));
		tap(card.findViewById(R.id.saveContact));
		assertPhoneContactInserted();
		assertTrue(host.back() instanceof BusinessCardListing);
	}

	@Test
	public void profileBusinessItemOpensTheStaticCardAndContacts() {
		home();
		// The scan stores a contact first, so that the static listing has a row to show.
		scan("niamh.obrien");
		host.back();
		interact();
		assertTrue(open("My Profile") instanceof BusinessCardDetailsStatic);
		assertEquals("Your business card:", text(R.id.HeadingLabel));
		assertTrue(tap(host.current().findViewById(R.id.contactsButton)) instanceof BusinessCardListingStatic);
		assertEquals(List.of("O'Brien, Niamh / Children's Ward Manager / St Brennoc's Trust"), rows());
		BusinessCardStatic card = (BusinessCardStatic) tapRow(0);
		tap(card.findViewById(R.id.saveContact));
		assertPhoneContactInserted();
		// Back from the static card returns to its static listing.
		assertTrue(host.back() instanceof BusinessCardListingStatic);
	}
}
