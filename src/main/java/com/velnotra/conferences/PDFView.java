package com.velnotra.conferences;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;

/**
 * Shows one document (the "url" extra; the local copy is dataPath + the url's last path segment,
 * fetched first if missing) with all its pages one under the other in a zoomable view, drawn by
 * the platform's PdfRenderer. The options button (PDFOptionList) opens the document elsewhere,
 * emails its address or saves it to / removes it from the briefcase; the notes button
 * (PDFOptionListNotes) offers the same plus a note on this document; the web button lists the
 * pages and profiles linked to it (DocListing). "abstractID" names the document.
 */
public class PDFView extends Activity {

	private static final String TAG = "PDFView";
	private static final int OPTIONS_REQUEST = 1;
	private static final int NOTES_REQUEST = 2;
	/** Grey gap between two pages, in pixels. */
	private static final int PAGE_GAP = 8;
	/** The page image is never taller than this, so it stays drawable on any device. */
	private static final int MAX_HEIGHT = 8192;
	/** Nor wider than this. */
	private static final int MAX_WIDTH = 1080;

	SharedPreferences settings;
	String url;
	int abstractID;
	File file;
	TouchImageView imgView;
	/** The abstract's title, allowingSharing and myBriefcase columns; the pickers build their rows from the two flags. */
	String title = "";
	int allowingSharing;
	int myBriefcase;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", 0);
		setTheme(settings.getInt("appTheme", 2131230965));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdfview);

		Bundle extras = getIntent().getExtras();
		url = extras.getString("url");
		abstractID = extras.getInt("abstractID");
		file = new File(settings.getString("dataPath", "") + url.substring(url.lastIndexOf('/') + 1));
		imgView = (TouchImageView) findViewById(R.id.floorplanImage);

		DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
		db.openDataBase();
		// No row when the abstract is unknown (or has neither title nor author); the pickers
		// would fail on it, so their buttons are hidden then.
		String[][] abstractInfo = db.getAbstractID(abstractID, "");
		boolean known = abstractInfo.length > 0;
		if (known) {
			title = abstractInfo[0][0] == null ? "" : abstractInfo[0][0];
			allowingSharing = Integer.parseInt(abstractInfo[0][5]);
			myBriefcase = Integer.parseInt(abstractInfo[0][6]);
		}
		boolean related = db.getAbstractToPages(abstractID).length + db.getAbstractToUsers(abstractID).length > 0;

		ScreenChrome.homeBanner(this, settings, db);
		db.close();

		ScreenChrome.bottomBar(this, settings);

		Button briefcaseButton = (Button) findViewById(R.id.addBriefcaseButton);
		Button noteButton = (Button) findViewById(R.id.addNoteButton);
		if (known) {
			briefcaseButton.setTransformationMethod(null);
			briefcaseButton.setText(settings.getString("Options", "Options"));
			briefcaseButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(PDFView.this, PDFOptionList.class);
					intent.putExtra("abstractID", abstractID);
					startActivityForResult(intent, OPTIONS_REQUEST);
				}
			});
			noteButton.setTransformationMethod(null);
			noteButton.setText(settings.getString("Notes", "Notes"));
			noteButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(PDFView.this, PDFOptionListNotes.class);
					intent.putExtra("abstractID", abstractID);
					startActivityForResult(intent, NOTES_REQUEST);
				}
			});
		} else {
			briefcaseButton.setVisibility(View.GONE);
			noteButton.setVisibility(View.GONE);
		}

		ImageButton webButton = (ImageButton) findViewById(R.id.webButton);
		if (related) {
			webButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(PDFView.this, DocListing.class);
					intent.putExtra("abstractID", abstractID);
					startActivity(intent);
				}
			});
		} else {
			webButton.setVisibility(View.GONE);
		}

		if (file.exists()) {
			showPages();
		} else if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
			// The download runs off the main thread; the pages are drawn once it is done.
			new Thread(new Runnable() {
				public void run() {
					try {
						new DownloadManager().DownloadFromUrl(url, file.getName(), PDFView.this);
					} catch (Exception e) {
						Log.w(TAG, "download failed: " + url, e);
					}
					runOnUiThread(new Runnable() {
						public void run() {
							if (!isFinishing()) {
								showPages();
							}
						}
					});
				}
			}).start();
		} else {
			Toast.makeText(this, "There is no internet connection, please try again later.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Draws every page of the local file, scaled to the screen width and stacked with a small
	 * grey gap, into one bitmap for the zoomable view. A long document is drawn smaller so the
	 * bitmap stays within MAX_HEIGHT.
	 */
	void showPages() {
		PdfRenderer renderer = null;
		try {
			// The renderer owns the descriptor and closes it.
			renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
			int count = renderer.getPageCount();
			if (count == 0) {
				throw new IllegalStateException("no pages");
			}
			int width = Math.min(getResources().getDisplayMetrics().widthPixels, MAX_WIDTH);
			float[] ratios = new float[count];
			float total = PAGE_GAP * (count - 1);
			for (int i = 0; i < count; i++) {
				PdfRenderer.Page page = renderer.openPage(i);
				ratios[i] = (float) page.getHeight() / page.getWidth();
				page.close();
				total += width * ratios[i];
			}
			if (total > MAX_HEIGHT) {
				width = Math.max(1, (int) (width * (MAX_HEIGHT - PAGE_GAP * (count - 1)) / (total - PAGE_GAP * (count - 1))));
			}
			int[] heights = new int[count];
			int height = PAGE_GAP * (count - 1);
			for (int i = 0; i < count; i++) {
				heights[i] = Math.max(1, (int) (width * ratios[i]));
				height += heights[i];
			}

			Bitmap pages = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			pages.eraseColor(Color.LTGRAY);
			Canvas canvas = new Canvas(pages);
			Paint white = new Paint();
			white.setColor(Color.WHITE);
			int top = 0;
			for (int i = 0; i < count; i++) {
				PdfRenderer.Page page = renderer.openPage(i);
				Rect clip = new Rect(0, top, width, top + heights[i]);
				// PDF pages have no background of their own.
				canvas.drawRect(clip, white);
				Matrix matrix = new Matrix();
				matrix.setScale((float) width / page.getWidth(), (float) heights[i] / page.getHeight());
				matrix.postTranslate(0, top);
				page.render(pages, clip, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				page.close();
				top += heights[i] + PAGE_GAP;
			}
			imgView.setImageBitmap(pages);
		} catch (Exception e) {
			Log.w(TAG, "cannot show " + file, e);
			Toast.makeText(this, "This document could not be opened.", Toast.LENGTH_LONG).show();
		} finally {
			if (renderer != null) {
				renderer.close();
			}
		}
	}

	/**
	 * Both pickers return only the tapped row's index ("position"), so it is mapped back to an
	 * action from the same flags the picker built its rows from.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		int position = data.getIntExtra("position", -1);
		if (requestCode == OPTIONS_REQUEST) {
			// PDFOptionList: [Show, Email] when myBriefcase is 0; else [Save/Remove] when sharing
			// is not allowed; else [Show, Email, Save/Remove].
			if (myBriefcase != 0 && allowingSharing == 0) {
				doOption(2);
			} else {
				doOption(position);
			}
		} else if (requestCode == NOTES_REQUEST) {
			// PDFOptionListNotes: [Save/Remove, note] when sharing is not allowed; else [note]
			// when myBriefcase is 0; else [Show, Email, Save/Remove, note].
			int rows = allowingSharing == 0 ? 2 : (myBriefcase == 0 ? 1 : 4);
			if (position == rows - 1) {
				openNote();
			} else if (allowingSharing == 0) {
				doOption(2);
			} else {
				doOption(position);
			}
		}
	}

	/**
	 * 0 opens the document's address in another app (a PDF viewer or browser), 1 emails the
	 * address, 2 saves the document to the briefcase or removes it if it is already there.
	 */
	void doOption(int action) {
		if (action == 0) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "No app can show this document.", Toast.LENGTH_LONG).show();
			}
		} else if (action == 1) {
			Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_SUBJECT, title);
			email.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
			email.setType("message/rfc822");
			startActivity(Intent.createChooser(email, "Choose an Email client :"));
		} else if (action == 2) {
			DataBaseHelperChecklist dbCheck = new DataBaseHelperChecklist(this, settings.getString("dataPath", ""));
			dbCheck.openDataBase();
			if (dbCheck.getAbstract(abstractID).length > 0) {
				dbCheck.deleteBriefcase(abstractID);
				Toast.makeText(this, "The document has been removed from your saved documents.", Toast.LENGTH_LONG).show();
			} else {
				dbCheck.insertBriefcase(abstractID, settings.getInt("eventID", 1));
				Toast.makeText(this, "The document has been added to your saved documents.", Toast.LENGTH_LONG).show();
			}
			dbCheck.close();
		}
	}

	/**
	 * A new note on this document. Its page id is the abstract id negated, which keeps it apart
	 * from page notes; Notes reads the title back with getAbstractTitle.
	 */
	void openNote() {
		Intent intent = new Intent(PDFView.this, NotesText.class);
		intent.putExtra("pageID", String.valueOf(-abstractID));
		intent.putExtra("edit", "no");
		intent.putExtra("origin", "PDFView");
		intent.putExtra("noteID", "0");
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
