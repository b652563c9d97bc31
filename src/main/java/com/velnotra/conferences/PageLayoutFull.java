/*
 * Shows one content page, usually a session, identified by the pageID and parentID intent extras.
 * onCreate reads the page row and the event's welcome row from the local database and resizes the
 * banner and toolbar to the screen width. It shows or hides each toolbar button according to flag
 * columns in info[0], renders the page body as HTML in a WebView and lists linked speakers and
 * documents built by GetSearchResults. Booking goes through dialogBox when checkAuthentication
 * returns 0. A document click that needs a PDF hands url and filename to downloadPDF4App through
 * shared fields, and the task reports back through the volatile downloadCompleted flag.
 */
package com.velnotra.conferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PageLayoutFull extends Activity {

    /**
     * Column 0 of every row of info, copied in onCreate; rows whose column 0 is null stay null
     * here.
     */
    private String[] mListContent;
    /**
     * Rows from getPageText(pageID); nearly everything reads row 0, so onCreate needs at least one
     * row or the first info[0] access throws ArrayIndexOutOfBoundsException.
     */
    private String[][] info;

    Bundle extras;

    SharedPreferences settings;
    private ImageButton agendaButton;
    private ImageButton agendaButtonOn;
    Boolean test;

    private ImageButton thumbButton;
    private ImageButton feedbackButton;
    private ImageButton kvButton;
    private ImageButton questionButton;
    private ImageButton wwwButton;
    private ImageButton bookButton;
    private ImageButton mapButton;
    private ImageButton callButton;

    /**
     * Parsed from the string extras in onCreate; a missing or non-numeric extra makes
     * Integer.parseInt throw before any view is built.
     */
    Integer pageID;
    Integer sponsorID;
    Integer parentID;
    ProgressBar Progress;
    File file;
    String url;
    String filename;
    /**
     * Written by the background downloadPDF4App task and read by the list click handler on the UI
     * thread, so it is volatile to make the task's writes visible across threads.
     */
    volatile Boolean downloadCompleted = false;
    /**
     * Set while an origin-4 list click is being handled so that a second click arriving in that
     * window is ignored by the check in onItemClick.
     */
    Boolean boolBlocked = false;


    String[] welcomeText;
    /**
     * Both login fields are rebuilt on every dialogBox call and read by its positive-button
     * handler.
     */
    EditText pw=null;
    EditText input=null;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The same "releaseInfo" preferences supply the theme, data path, colours, fonts, event ID
        // and API tokens for the rest of the screen.
        settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        // The theme is applied before super.onCreate and setContentView so that the inflated
        // layout picks it up.
        setTheme(settings.getInt("appTheme", 2131230965));
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        pageID = Integer.parseInt(extras.getString("pageID"));
        sponsorID = 0;
        parentID = Integer.parseInt(extras.getString("parentID"));

        // This first connection is used only to load the page rows and the welcome row, and it is
        // closed before any views are touched.
        DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
        db.openDataBase();
        info = db.getPageText(pageID);
        welcomeText = db.getWelcomeInfo(settings.getInt("eventID", 1));
        db.close();

        // The copy has the same length as info; rows with a null title are skipped, so their slots
        // stay null.
        mListContent = new String[info.length];
        for (int r = 0; r < info.length; r++) {
            if (info[r][0] != null) {
                mListContent[r] = info[r][0];
            }
        }

        setContentView(R.layout.pagetextlayout);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Screen name and event parameters both use column 3 of the page row, which is also the
        // title shown in titleInfo.
        mFirebaseAnalytics.setCurrentScreen(this, "page-" + info[0][3], this.getClass().getSimpleName());

        Bundle params = new Bundle();
        params.putString("text_only", info[0][3]);
        params.putString("text_withID", "page-" + info[0][3]);
        mFirebaseAnalytics.logEvent("app_screenviews", params);


        Progress = (ProgressBar) findViewById(R.id.ProgressBar);
        // The progress bar stays hidden until a PDF download starts from the list.
        Progress.setVisibility(View.GONE);
        /*Change Font system*/
        Typeface custom_font = Typeface.createFromAsset(getAssets(),
                "fonts/" + settings.getString("mainFont", "FS Albert Pro.otf"));
        // Both typefaces are loaded from the fonts asset folder, using names stored in
        // preferences; the regular one styles the back button and the bold one the title.
        Typeface custom_font_bold = Typeface.createFromAsset(getAssets(),
                "fonts/" + settings.getString("mainBold", "FS Albert Pro.otf"));


        ImageButton logoButton = (ImageButton) findViewById(R.id.logo);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        DataBaseHelperNEW db1 = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
        db1.openDataBase();
        // Banner path is the data directory plus the file name returned by getTopBannerHome for
        // the current event.
        logoButton.setImageDrawable(BitmapDrawable.createFromPath(settings
                .getString("dataPath", "")+ db1.getTopBannerHome(settings.getInt("eventID", 1))));
        db1.close();

        if (logoButton.getDrawable() != null) {
            // Scales the banner to full screen width and keeps its aspect ratio; for example, a
            // 540x120 image on a 1080-pixel-wide screen gives a factor of 2.0 and a height of 240.
            float heightFactor = (float) dm.widthPixels / (logoButton.getDrawable().getIntrinsicWidth());
            logoButton.getLayoutParams().width = dm.widthPixels;
            logoButton.getLayoutParams().height = (int) (logoButton.getDrawable().getIntrinsicHeight() * heightFactor);
        }
        logoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PageLayoutFull.this,
                        MainActivity.class);
                // Clearing the task makes MainActivity the only activity left, so Back from there
                // does not return to this page.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setBackground(BitmapDrawable.createFromPath(settings
                .getString("dataPath", "") + "bottomNavBarAlpha.png"));
        // Bottom bar height is 6% of the screen height; for example, 1920 pixels gives (int) 115.2
        // = 115.
        rl.getLayoutParams().height = (int) (dm.heightPixels * 0.06);

        ScrollView mainScrollView = (ScrollView) findViewById(R.id.ScrollView01);
        // Scrolling to the top here makes a reused or restored ScrollView open at the start of the
        // page.
        mainScrollView.fullScroll(ScrollView.FOCUS_UP);
        mainScrollView.smoothScrollTo(0, 0);

        thumbButton = (ImageButton) findViewById(R.id.thumbButton);
        // Every toolbar icon gets the same box of 10% by 7% of screen width; for example, 1080
        // pixels gives 108 by (int) 75.6 = 75.
        thumbButton.getLayoutParams().width = (int) (dm.widthPixels * 0.1);
        thumbButton.getLayoutParams().height = (int) (dm.widthPixels * 0.07);

        feedbackButton = (ImageButton) findViewById(R.id.feedbackButton);
        feedbackButton.getLayoutParams().width = (int) (dm.widthPixels * 0.1);
        feedbackButton.getLayoutParams().height = (int) (dm.widthPixels * 0.07);

        kvButton = (ImageButton) findViewById(R.id.kvButton);
        kvButton.getLayoutParams().width = (int) (dm.widthPixels * 0.1);
        kvButton.getLayoutParams().height = (int) (dm.widthPixels * 0.07);

        questionButton = (ImageButton) findViewById(R.id.questionButton);
        questionButton.getLayoutParams().width = (int) (dm.widthPixels * 0.1);
        questionButton.getLayoutParams().height = (int) (dm.widthPixels * 0.07);

        wwwButton = (ImageButton) findViewById(R.id.wwwButton);
        wwwButton.getLayoutParams().width = (int) (dm.widthPixels * 0.1);
        wwwButton.getLayoutParams().height = (int) (dm.widthPixels * 0.07);

        bookButton = (ImageButton) findViewById(R.id.bookButton);
        bookButton.getLayoutParams().width = (int) (dm.widthPixels * 0.1);
        bookButton.getLayoutParams().height = (int) (dm.widthPixels * 0.07);

        ImageButton pdfButton = (ImageButton) findViewById(R.id.pdfButton);
        // The PDF, scan, map and call buttons are hidden outright and get no listeners on this
        // screen.
        pdfButton.setVisibility(View.GONE);
        ImageButton scanButton = (ImageButton) findViewById(R.id.scanButton);
        scanButton.setVisibility(View.GONE);

        ImageButton commentButton = (ImageButton) findViewById(R.id.comment);
        commentButton.getLayoutParams().width = (int) (dm.widthPixels * 0.1);
        commentButton.getLayoutParams().height = (int) (dm.widthPixels * 0.07);
        ImageButton locationButton = (ImageButton) findViewById(R.id.location);
        locationButton.getLayoutParams().width = (int) (dm.widthPixels * 0.1);
        locationButton.getLayoutParams().height = (int) (dm.widthPixels * 0.07);

        mapButton = (ImageButton) findViewById(R.id.mapButton);
        mapButton.setVisibility(View.GONE);
        callButton = (ImageButton) findViewById(R.id.callButton);
        callButton.setVisibility(View.GONE);

        agendaButton = (ImageButton) findViewById(R.id.agendaButton);
        agendaButton.getLayoutParams().width = (int) (dm.widthPixels * 0.1);
        agendaButton.getLayoutParams().height = (int) (dm.widthPixels * 0.07);
        agendaButtonOn = (ImageButton) findViewById(R.id.agendaButtonOn);
        agendaButtonOn.getLayoutParams().width = (int) (dm.widthPixels * 0.1);
        agendaButtonOn.getLayoutParams().height = (int) (dm.widthPixels * 0.07);
        //Check to see if the item is in the agenda.
        //Pages are filtered out, only sessions can go in the agenda.
        if (!info[0][17].contains("page") && Integer.parseInt(info[0][24]) != 1) {
            // Column 28 is read only when column 17 lacks "page" and column 24 is not 1; a value
            // of 0 there hides both agenda buttons.
            if (Integer.parseInt(info[0][28]) == 0) {
                agendaButton.setVisibility(View.GONE);
                agendaButtonOn.setVisibility(View.GONE);
            } else {
                //Need to determine what state the button is in.
                DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this, settings.getString("dataPath", ""));
                dbC.openDataBase();
                // A non-null first element of the checklist row means this pageID is already in
                // the private agenda, so only the "on" button stays visible.
                String[] privateAgenda = dbC.getAgenda(pageID);
                dbC.close();

                // agendaButton and agendaButtonOn form a toggle pair, and the branches below leave
                // at most one of them visible.
                if (privateAgenda[0] != null) {//If yes, display on button.
                    agendaButton.setVisibility(View.GONE);
                } else {//else make it invisible
                    agendaButtonOn.setVisibility(View.GONE);
                }
            }
        } else {
            agendaButton.setVisibility(View.GONE);
            agendaButtonOn.setVisibility(View.GONE);
        }
        //Set listener when button is pressed.
        agendaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A separate checklist database holds the private agenda; it is opened here and
                // closed at the end of the handler, after the dialog has been shown.
                DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(PageLayoutFull.this, settings.getString("dataPath", ""));
                dbC.openDataBase();

                String dateString = "";
                String inputPattern = "yyyy-MM-dd HH:mm:ss";
                String outputPattern = "EEEE dd MMM yyyy";
                // Locale.UK fixes the day and month names in the output, e.g. "EEEE dd MMM yyyy"
                // renders as a full weekday name followed by a day number, a short month and a
                // four-digit year.
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.UK);
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.UK);


                try {
                    // If column 14 does not match "yyyy-MM-dd HH:mm:ss", the exception is printed
                    // and dateString stays empty, so the agenda row is stored with an empty date.
                    Date date = inputFormat.parse(info[0][14]);
                    dateString = outputFormat.format(date);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }

                //Add to agenda
                dbC.insertAgenda(pageID,
                        info[0][14].substring(11, 16).trim(),

                        info[0][13].substring(11, 16).trim(),

                        dateString,

                        "session",
                        info[0][3],
                        info[0][13].trim(),
                        "",
                        info[0][15],
                        settings.getInt("eventID", 1));

                // The insert has already happened by this point, so the dialog only offers the
                // extra step of adding the session to the device calendar.
                AlertDialog.Builder alert = new AlertDialog.Builder(PageLayoutFull.this);
                alert.setTitle("My Agenda");
                alert.setIcon(R.drawable.icon);
                alert.setMessage("This has been added to your personalised meeting. Would you like to add this to your device calendar?");
                alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Column 13 supplies beginTime and column 14 endTime, both parsed with the
                        // same pattern and passed to the calendar as epoch milliseconds.
                        Date start = null;
                        Date end = null;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                        String dtStart = info[0][13].trim();
                        String dtEnd = info[0][14].trim();

                        try {
                            start = format.parse(dtStart);
                            end = format.parse(dtEnd);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(Intent.ACTION_EDIT);
                        intent.setType("vnd.android.cursor.item/event");
                        // ACTION_EDIT with the event item type opens the device calendar's editor
                        // prefilled with these extras, and the user confirms the entry there.
                        intent.putExtra("beginTime", start.getTime());
                        intent.putExtra("endTime", end.getTime());
                        intent.putExtra("title", info[0][3]);
                        intent.putExtra("description", getString(R.string.app_name));
                        startActivity(intent);
                    }
                });


                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                alert.show();

                // Flips the toggle pair so that the next tap on the visible button removes the
                // entry.
                agendaButtonOn.setVisibility(View.VISIBLE);
                agendaButton.setVisibility(View.GONE);
                dbC.close();

            }
        });

        agendaButtonOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Remove from agenda
                DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(PageLayoutFull.this, settings.getString("dataPath", ""));
                dbC.openDataBase();
                // Removal only deletes the local agenda row by pageID; the dialog asks the user to
                // update the device calendar by hand.
                dbC.deleteAgenda(pageID);


                AlertDialog.Builder alert = new AlertDialog.Builder(PageLayoutFull.this);
                alert.setTitle(settings.getString("MyAgenda", "My Agenda"));
                alert.setIcon(R.drawable.icon);
                alert.setMessage("This event has been removed from your meeting. Please check your device calendar and update as necessary.");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                alert.show();

                // Restores the "add" state of the toggle pair.
                agendaButton.setVisibility(View.VISIBLE);
                agendaButtonOn.setVisibility(View.GONE);

                dbC.close();

            }
        });
        agendaButton.setVisibility(View.GONE);
        agendaButtonOn.setVisibility(View.GONE);


        // Column 11 is a 0/non-0 flag for the web link button, and column 12 holds the link opened
        // in WebDisplay.
        if (Integer.parseInt(info[0][11]) == 0) {
            wwwButton.setVisibility(View.GONE);
        } else {

            wwwButton = (ImageButton) findViewById(R.id.wwwButton);
            wwwButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(PageLayoutFull.this,
                            WebDisplay.class);
                    intent.putExtra("id", "twitter");
                    intent.putExtra("link", info[0][12]);
                    intent.putExtra("abstractID", 0);
                    startActivity(intent);
                }
            });

        }


        // A comment link shorter than three characters, for example "" or "0", is treated as
        // absent and hides the button.
        if (info[0][30].length() < 3) {
            commentButton.setVisibility(View.GONE);
        } else {

            commentButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DataBaseHelperNEW db = new DataBaseHelperNEW(PageLayoutFull.this,
                            settings.getString("dataPath", ""));
                    Intent intent = new Intent(PageLayoutFull.this, WebDisplay.class);

                    db.openDataBase();

                    // Column 30 is a base URL, and the user and event API keys from preferences
                    // are appended as query parameters.
                    String url = info[0][30] + "?userAPIKey=" + settings.getString("bcToken", "") + "&eventAPIKey=" + settings.getString("eventAPIKey", "");
                    intent.putExtra("link", url);
                    intent.putExtra("id", "twitter");
                    intent.putExtra("abstractID", 0);


                    db.close();
                    startActivity(intent);
                }
            });
        }


        // Column 29 is both the flag and the location ID, so 0 hides the button and any other
        // value is looked up with getLocationFileName.
        if (Integer.parseInt(info[0][29]) == 0) {
            locationButton.setVisibility(View.GONE);
        } else {

            locationButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DataBaseHelperNEW dbNew = new DataBaseHelperNEW(
                            PageLayoutFull.this, settings.getString("dataPath", ""));
                    dbNew.openDataBase();

                    Intent intent = new Intent(PageLayoutFull.this, LocationView.class);
                    // The location file name is fetched at click time, so the database is opened
                    // and closed inside the handler.
                    intent.putExtra("url", dbNew.getLocationFileName(Integer.parseInt(info[0][29])));
                    dbNew.close();

                    intent.putExtra("abstractID", 0);
                    startActivity(intent);
                }
            });
        }
        // Column 4 enables notes; NotesText is opened in read mode with pageID as a string and a
        // note ID of "0".
        if (Integer.parseInt(info[0][4]) == 0) {
            thumbButton.setVisibility(View.GONE);
        } else {
            thumbButton = (ImageButton) findViewById(R.id.thumbButton);
            thumbButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(PageLayoutFull.this,
                            NotesText.class);
                    intent.putExtra("pageID", pageID.toString());
                    intent.putExtra("edit", "no");
                    intent.putExtra("origin", "Main");
                    intent.putExtra("noteID", "0");
                    startActivity(intent);
                }
            });

        }

        // Column 8 enables this button, and column 18 is the base URL that receives pageID and the
        // user token, which falls back to "none".
        if (Integer.parseInt(info[0][8]) == 0) {

            kvButton.setVisibility(View.GONE);
        } else {

            kvButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(PageLayoutFull.this,
                            WebDisplay.class);
                    intent.putExtra("id", "twitter");
                    intent.putExtra("abstractID", 0);
                    intent.putExtra("link", info[0][18] + "?pageID=" +pageID.toString() + "&userAPIKey=" + settings.getString("bcToken", "none"));
                    startActivity(intent);
                }
            });
        }
        // Column 5 enables feedback, and column 6 is the base URL, built the same way as the
        // column 18 link.
        if (Integer.parseInt(info[0][5]) == 0) {

            feedbackButton.setVisibility(View.GONE);
        } else {

            feedbackButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(PageLayoutFull.this,
                            WebDisplay.class);
                    intent.putExtra("id", "twitter");
                    intent.putExtra("abstractID", 0);
                    intent.putExtra("link", info[0][6] + "?pageID=" +pageID.toString() + "&userAPIKey=" + settings.getString("bcToken", "none"));
                    startActivity(intent);
                }
            });
        }

        // Column 24 enables booking, and when it is 1 the agenda buttons were already hidden
        // above.
        if (Integer.parseInt(info[0][24]) == 0) {

            bookButton.setVisibility(View.GONE);
        } else {

            bookButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DataBaseHelperNEW db = new DataBaseHelperNEW(
                            PageLayoutFull.this, settings.getString("dataPath", ""));
                    db.openDataBase();

                    // A result of 0 from checkAuthentication shows the login dialog with column 12
                    // of the welcome row as its message; any other result opens the booking page
                    // straight away.
                    if (CommonUtilities.checkAuthentication(settings.getInt("eventID", 0), PageLayoutFull.this, settings.getString("dataPath", "")) == 0) {
                        DataBaseHelperNEW db1 = new DataBaseHelperNEW(
                                PageLayoutFull.this, settings.getString("dataPath", ""));
                        db1.openDataBase();
                        dialogBox(db1.getWelcomeInfo(settings.getInt("eventID", 1))[12]);
                        db1.close();
                    } else {
                        Intent intent = new Intent(PageLayoutFull.this, WebDisplay.class);
                        intent.putExtra("id", "twitter");
                        intent.putExtra("abstractID", 0);

                        // Booking URL is CMS_URL + "/web/session/book/" + pageID with both API
                        // keys, and dialogBox builds the same string after a successful login.
                        String url = settings.getString("CMS_URL", "") + "/web/session/book/" +
                                pageID.toString() +
                                "?userAPIKey=" +
                                settings.getString("bcToken", "none") +
                                "&eventAPIKey=" +
                                settings.getString("eventAPIKey", "none");

                        intent.putExtra("link", url);
                        startActivity(intent);
                    }
                    db.close();
                }
            });
        }

        // Column 9 enables questions, which open in WebDisplayQA instead of WebDisplay, at CMS_URL
        // + "/questions/page/" + pageID.
        if (Integer.parseInt(info[0][9]) == 0) {

            questionButton.setVisibility(View.GONE);
        } else {

            questionButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(PageLayoutFull.this,
                            WebDisplayQA.class);
                    intent.putExtra("id", "twitter");
                    intent.putExtra("abstractID", 0);

                    String url = settings.getString("CMS_URL", "") + "/questions/page/" +
                            pageID.toString() +
                            "?userAPIKey=" +
                            settings.getString("bcToken", "none") +
                            "&eventAPIKey=" +
                            settings.getString("eventAPIKey", "none");

                    intent.putExtra("link", url);
                    startActivity(intent);
                }
            });
        }

        TextView ti = (TextView) findViewById(R.id.titleInfo);
        ti.setText(info[0][3]);
        ti.setTextSize(20);
        // Screens wider than 1100 pixels get a 30sp title instead of 20sp.
        if (dm.widthPixels > 1100) {
            ti.setTextSize(30);
        }
        ti.setTextColor(Color.parseColor(settings.getString("headerColor", "#333333")));
        ti.setTypeface(custom_font_bold);

        // Opening HTML registers the configured main font from the asset folder as 'Soho' and sets
        // a 14px body with colours from preferences.
        String htmlString = "<html><head><meta name='viewport' content='width=device-width' /><style>@font-face {font-family:'Soho';src: url('file:///android_asset/fonts/"+settings.getString("mainFont","")+"');} body{ font-family: Soho, Helvetica, sans-serif; font-size:14px; color:"
                + settings.getString("mainColor", "#333333")
                + "; background-color:" + settings.getString("altColor", "#333333") + "; a:#333333}</style></head><body>";
        // Same header at 18px for screens wider than 1100 pixels, replacing the 14px version.
        if (dm.widthPixels > 1100) {
            htmlString = "<html><head><meta name='viewport' content='width=device-width' /><style>@font-face {font-family:'Soho';src: url('file:///android_asset/fonts/"+settings.getString("mainFont","")+"');} body{ font-family: Soho,Helvetica, sans-serif; font-size:18px; color:"
                    + settings.getString("mainColor", "#333333")
                    + "; background-color:" + settings.getString("altColor", "#333333") + "; a:#333333}</style></head><body>";
        }

        //Determine what date string is supposed to look like
        if (info[0][17].contains("session")) {
            // Only session pages get a formatted date line; on a parse failure dateString stays
            // empty and the times are still shown.
            String dateString = "";
            String inputPattern = "yyyy-MM-dd HH:mm:ss";
            String outputPattern = "dd MMM yyyy";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.UK);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.UK);


            try {
                Date date = inputFormat.parse(info[0][13]);
                dateString = outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
            // Column 27 equal to 1 shows the date; column 20 picks the time format: "all" shows
            // start and end, "start" shows start only, and anything else shows " - " and the end.
            if (Integer.parseInt(info[0][27]) == 1) {
                // substring(11, 16) takes the HH:mm part of a "yyyy-MM-dd HH:mm:ss" value, so
                // shorter strings in columns 13 or 14 throw StringIndexOutOfBoundsException.
                if (info[0][20].contains("all")) {
                    htmlString += "<i>"+dateString+" " + info[0][13].substring(11, 16) + " - " + info[0][14].substring(11, 16) + " " + info[0][15]
                            + "</i></br></br>" + info[0][0];
                } else if (info[0][20].contains("start")) {
                    htmlString += "<i>"+dateString+" " + info[0][13].substring(11, 16)+" "+info[0][15] + "</i></br></br>" + info[0][0];
                } else {
                    htmlString += "<i>"+dateString+" - " + info[0][14].substring(11, 16)+" "+info[0][15] + "</i></br></br>" + info[0][0];
                }
            } else {
                // Without a date, only column 15 is shown in italics above the body text from
                // column 0.
                htmlString += "<i>" + info[0][15] + "</i></br></br>" + info[0][0];
            }

        }else{

            // For non-session pages the italic column 15 line is added only when it is non-empty.
            if (info[0][15].length() > 0) {
                htmlString += "<i>" + info[0][15] + "</i></br></br>" + info[0][0];
            } else {
                htmlString += info[0][0];
            }
        }

        htmlString += "</body></html>";

        // JavaScript and DOM storage are enabled because column 0 is inserted as raw HTML and may
        // need them.
        WebView webview = (WebView) findViewById(R.id.webView);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.loadDataWithBaseURL("file:///android_asset/",
                htmlString, "text/html", "UTF-8", "");

        ImageButton imgB = (ImageButton) findViewById(R.id.profileImage);

        // A column 19 value containing "/" is treated as an image path; the "/uploads/" part is
        // removed and the rest is resolved under dataPath.
        if(info[0][19].contains("/")) {

            Drawable d = BitmapDrawable.createFromPath(settings
                    .getString("dataPath", "") + info[0][19].replace("/uploads/", ""));
            imgB.setImageDrawable(d);

            // Square images are shown at 40% of screen width on both sides (1080 gives 432x432),
            // while other shapes span the full width with their aspect ratio kept.
            if(d.getIntrinsicWidth() == d.getIntrinsicHeight()) {
                imgB.getLayoutParams().height = (int) (dm.widthPixels * 0.4);
                imgB.getLayoutParams().width = (int) (dm.widthPixels * 0.4);
            }else{
                float btHeightFactor = (float) dm.widthPixels / (imgB.getDrawable().getIntrinsicWidth());
                imgB.getLayoutParams().width = dm.widthPixels;
                imgB.getLayoutParams().height = (int) (imgB.getDrawable().getIntrinsicHeight() * btHeightFactor);
            }


        }else{
            imgB.setVisibility(View.GONE);
        }

        // The list rows come from GetSearchResults, and an empty result hides the ListView, though
        // the adapter is still set.
        ArrayList<AP_ListingSearch> search = GetSearchResults();

        final ListView lv1 = (ListView) findViewById(android.R.id.list);
        if(search.isEmpty()){
            lv1.setVisibility(View.GONE);
        }
        lv1.setAdapter(new AP_ListingSearchAdapater(this, search));
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {

                Object o = lv1.getItemAtPosition(position);
                final AP_ListingSearch fullObject = (AP_ListingSearch) o;

                // Origin 99 marks the header rows built by GetSearchResults, so tapping a header
                // does nothing.
                if (fullObject.getOrigin() != 99 && !boolBlocked) {
                    // Origin 4 builds an HTML page from getMotionInfo rows and shows it in
                    // AbstractOfflineView without loading any URL.
                    if(fullObject.getOrigin() == 4) {
                        boolBlocked = true;
                        Intent intent = new Intent(PageLayoutFull.this, AbstractOfflineView.class);
                        String content = "<html><head></head><body><h3>"+fullObject.getTitle()+"</h3>";


                        DataBaseHelperNEW db = new DataBaseHelperNEW(PageLayoutFull.this, settings.getString("dataPath", ""));
                        db.openDataBase();

                        // getSort() carries the row's database ID, here the key for the motion
                        // rows.
                        String[][] motionInfo = db.getMotionInfo(fullObject.getSort());
                        db.close();
                        String tmp ="";
                        // Rows are grouped by column 0: a bold heading is written when column 0
                        // differs, case-insensitively, from the previous row's. For example, rows
                        // A,x / A,y / B,z give heading A with two lines, then heading B with one.
                        for (int r = 0; r < motionInfo.length; r++) {
                            if(!tmp.equalsIgnoreCase(motionInfo[r][0])){
                                tmp = motionInfo[r][0];
                                content += "</br><b><i>"+motionInfo[r][0] + "</i></b></br>";
                                content += "</br>"+motionInfo[r][1] + " "+motionInfo[r][2] + "</i></br>";
                            }else{
                                content += "</br>"+motionInfo[r][1] + " "+motionInfo[r][2] + "</i></br>";
                            }

                        }

                        content += "</body></html>";
                        intent.putExtra("content", content);
                        intent.putExtra("link", "");


                        startActivity(intent);
                        boolBlocked = false;
                    }else if(fullObject.getOrigin() == 3) {

                        // Origin 3 rows are documents whose link was stored by GetSearchResults
                        // from column 2 of the abstract rows.
                        url = fullObject.getLink();
                        //Check to see if its a file..
                        if(url.contains(".pdf")){

                            // The local name is the text after the last '/', so a link ending in
                            // "a/b/doc.pdf" is cached as dataPath + "doc.pdf".
                            filename=url.substring(url.lastIndexOf('/')+1);
                            file = new File(settings.getString("dataPath", "")+filename);

                            // A PDF that is already cached under dataPath is not downloaded again.
                            if (!file.exists()) {
                                ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                                if (cd.isConnectingToInternet()) {

                                    Progress.setVisibility(View.VISIBLE);
                                    downloadCompleted = false;
                                    new downloadPDF4App().execute(PageLayoutFull.this);
                                    // Wait for the background download to finish
                                    while(!downloadCompleted){
                                    }
                                    Progress.setVisibility(View.GONE);
                                } else {
                                    Toast.makeText(PageLayoutFull.this, "There is no internet connection, please try again later.", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // With the file on disk, the flag is set straight away because no
                                // download task runs.
                                downloadCompleted = true;
                            }
                            Intent intent = new Intent(PageLayoutFull.this, PDFView.class);
                            intent.putExtra("url", url); // Pass in the URL of the file that is being used
                            intent.putExtra("abstractID", fullObject.getSort());
                            startActivity(intent);
                        }else{
                            // Getting a reference to settings
                            SharedPreferences settingsurl = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
                            // Links that do not contain ".pdf" only have the "tweet" preference
                            // reset to 0 in this branch.
                            SharedPreferences.Editor prefEditorurl = settingsurl.edit();
                            prefEditorurl.putInt("tweet", 0);
                            prefEditorurl.commit();
                        }
                        // Resets the click guard for this branch, matching the reset at the end of
                        // the origin-4 branch.
                        boolBlocked = false;
                    }else{
                        // All other origins, which here means speaker rows with origin 1, open the
                        // speaker page with the row's ID as pageID and this page's parentID.
                        Intent intent = new Intent(PageLayoutFull.this, PageLayoutFullSpeaker.class);
                        intent.putExtra("parentID", parentID.toString());
                        intent.putExtra("pageID", fullObject.getSort().toString());
                        intent.putExtra("source", 1);
                        intent.putExtra("userSort", "lastName");
                        intent.putExtra("side", "side");
                        startActivity(intent);
                    }
                }

            }
        });
        // Back button uses back.png from the data directory, is 20% of screen width wide, and
        // takes its label and colour from preferences.
        Button backButton = (Button) findViewById(R.id.backButton);
        backButton.setBackground(BitmapDrawable.createFromPath(settings
                .getString("dataPath", "") + "back.png"));
        // setTransformationMethod(null) stops the button theme from upper-casing the label.
        backButton.getLayoutParams().width = (int) (dm.widthPixels * 0.2);
        backButton.setText(settings.getString("Back", "Back"));
        backButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
        backButton.setTransformationMethod(null);
        backButton.setTypeface(custom_font);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * Shows a login dialog with message as its text. On success it opens the same booking URL as
     * bookButton, and on failure it calls itself again with "Error logging in. " in front of
     * message.
     */
    public void dialogBox(String message){
        AlertDialog.Builder alert = new AlertDialog.Builder(PageLayoutFull.this);
        alert.setTitle(settings.getString("Login","Login"));
        alert.setIcon(R.drawable.icon);
        alert.setMessage(message);

        // Set an EditText view to get user input
        input = new EditText(PageLayoutFull.this);
        input.setHint(settings.getString("Login","Login"));
        input.setLines(1);
        input.setGravity(Gravity.CENTER);

        // The password field is always created, even when it is not added to the layout, so
        // pw.getText() in the login handler returns empty text instead of failing.
        pw = new EditText(PageLayoutFull.this);
        pw.setHint(settings.getString("Password","Password"));
        pw.setLines(1);
        pw.setGravity(Gravity.CENTER);

        LinearLayout ll = new LinearLayout(PageLayoutFull.this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(input);
        // Column 15 of the welcome row decides whether a password is needed; the password field is
        // added only when it contains "&".
        if(welcomeText[15].contains("&")) {
            ll.addView(pw);
        }
        alert.setView(ll);

        alert.setPositiveButton(settings.getString("Login","Login"),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // CommonUtilities gets the preferences, this activity and both typed values, and
                // checkAuth starts the check whose outcome authenticationResponse reports.
                CommonUtilities cu = new CommonUtilities(settings, PageLayoutFull.this,input.getText().toString(), pw.getText().toString());
                cu.checkAuth();
                while (cu.authenticationResponse().equalsIgnoreCase("notset")){

                }
                // Anything other than "success", compared case-insensitively, counts as a failure
                // and reopens the dialog.
                if(cu.authenticationResponse().equalsIgnoreCase("success")) {

                    Intent intent = new Intent(PageLayoutFull.this, WebDisplay.class);
                    intent.putExtra("id", "twitter");
                    intent.putExtra("abstractID", 0);

                    String url = settings.getString("CMS_URL", "") + "/web/session/book/" +
                            pageID.toString() +
                            "?userAPIKey=" +
                            settings.getString("bcToken", "none") +
                            "&eventAPIKey=" +
                            settings.getString("eventAPIKey", "none");

                    intent.putExtra("link", url);
                    startActivity(intent);
                }else{
                    dialogBox("Error logging in. "+message);
                }
            }

        });
        // Help opens an email chooser with a fixed support recipient and a subject made of the
        // loginHelpTitle preference plus the app name.
        alert.setNeutralButton(settings.getString("Help","Help"),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, settings.getString("loginHelpTitle","Login help for")+getString(R.string.app_name));
                email.putExtra(Intent.EXTRA_TEXT, "");

                //need this to prompts email client only
                email.setType("message/rfc822");

                startActivity(Intent.createChooser(email, "Choose an Email client :"));
            }
        });
        alert.setNegativeButton(settings.getString("Cancel","Cancel"),new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog,
                                int whichButton) {

            }

        });
        alert.show();
    }

    /**
     * Back only finishes this activity, so the previous activity in the task is shown again.
     */
    @Override
    public void onBackPressed() {

        finish();

    }


    /**
     * Builds the list rows: a "Speaker bios and presentations:" header (origin 99, sort -3001)
     * followed by speaker rows (origin 1), then a "View documents:" header (origin 99, sort -3000)
     * followed by document rows (origin 3).
     */
    private ArrayList<AP_ListingSearch> GetSearchResults() {

        // A new AP_ListingSearch is created after each add, so no two list entries share one
        // object.
        ArrayList<AP_ListingSearch> results = new ArrayList<AP_ListingSearch>();
        AP_ListingSearch sr1 = new AP_ListingSearch();
        DataBaseHelperNEW db = new DataBaseHelperNEW(this,
                settings.getString("dataPath", ""));
        db.openDataBase();
        // Both ID lists are read before the connection closes; the getAttendeeIDs call that
        // follows does not store its result.
        String[][] speakerArray = db.getSpeakerIDs(pageID, settings.getInt("eventID", 0));


        String[][] abstractArray = db.getAbstractIDs(pageID);

        db.getAttendeeIDs(pageID, settings.getInt("eventID", 0));

        db.close();

        //Determine if there are any speakers...
        int speakerHeaderAdded = 0;
        int documentsHeaderAdded = 0;

        // Speaker columns are ID, title, description and image, and rows with a null ID are
        // skipped.
        if (speakerArray != null) {
            for (int r = 0; r < speakerArray.length; r++) {
                if (speakerArray[r][0] != null) {

                    // The header is added just before the first non-null speaker, so a page whose
                    // speaker rows are all null gets no header.
                    if (speakerHeaderAdded == 0) {
                        sr1.setSort(-3001);
                        sr1.setLink("");
                        sr1.setTitle("Speaker bios and presentations:");
                        sr1.setDes("");
                        sr1.setOrigin(99);
                        sr1.setSort(-3001);
                        sr1.setImage("");

                        results.add(sr1);
                        sr1 = new AP_ListingSearch();
                        speakerHeaderAdded = 1;

                    }
                    // The speaker ID is stored as the sort value and later becomes the pageID for
                    // PageLayoutFullSpeaker.
                    sr1.setSort(Integer.parseInt(speakerArray[r][0]));
                    sr1.setTitle(speakerArray[r][1]);
                    sr1.setDes(speakerArray[r][2]);
                    sr1.setImage(speakerArray[r][3]);
                    sr1.setOrigin(1);
                    sr1.setLink("none");

                    results.add(sr1);

                    sr1 = new AP_ListingSearch();
                }
            }
        }

        // Unlike the speaker block, the documents header is added on the first pass even if that
        // row's ID is null, so a non-empty array of null rows still yields a lone header.
        if (abstractArray != null) {
            if (abstractArray.length > 0) {
                for (int r = 0; r < abstractArray.length; r++) {
                    // The flag limits the header to one per list.
                    if (documentsHeaderAdded == 0) {
                        sr1.setSort(-3000);
                        sr1.setLink("");
                        sr1.setTitle("View documents:");
                        sr1.setDes("");
                        sr1.setOrigin(99);
                        sr1.setSort(-3000);
                        sr1.setImage("");

                        results.add(sr1);
                        sr1 = new AP_ListingSearch();
                        documentsHeaderAdded = 1;


                    }


                    // Abstract columns are ID, title, link and image, and the link is what the
                    // click handler checks for ".pdf".
                    if (abstractArray[r][0] != null) {
                        sr1.setSort(Integer.parseInt(abstractArray[r][0]));
                        sr1.setTitle(abstractArray[r][1]);
                        sr1.setOrigin(3);
                        sr1.setDes("");
                        sr1.setImage(abstractArray[r][3]);
                        sr1.setLink(abstractArray[r][2]);
                        results.add(sr1);

                        sr1 = new AP_ListingSearch();
                    }
                }
            }
        }


        // An empty list is returned when neither array has usable rows, and the caller then hides
        // the ListView.
        return results;
    }


    /**
     * Downloads the PDF named by the activity's url and filename fields, which the click handler
     * sets before calling execute with the activity as the Context.
     */
    class downloadPDF4App extends AsyncTask<Context, Void, String> {
        @Override
        protected String doInBackground(Context... params) {
            try {
                // Only the first Context argument is used.
                Context context = params[0];


                DownloadManager dm = new DownloadManager();
                // DownloadFromUrl is handed the remote url, the local filename and the Context,
                // and the loop below polls downloadComplete until it reports true.
                dm.DownloadFromUrl(url,filename, context);
                // Poll until the download reports completion
                do {
                    downloadCompleted = dm.downloadComplete();
                } while(!downloadCompleted);


            } catch (Exception e) {
                e.printStackTrace();
                // An exception also sets the flag, so the click handler stops waiting and goes on
                // to open PDFView.
                downloadCompleted = true;
            }

            // The task returns "success" whether or not the download worked, and no onPostExecute
            // uses the value.
            return "success";
        }
    }
}
