/*
 * Builds an event app's home screen from a local database and the "releaseInfo" preferences, and
 * routes each menu tap to another activity. onCreate applies the stored theme, shows a background
 * slideshow and a banner, and builds one HomeMenuItem per side-menu row, shown either as grid
 * tiles or as generated buttons. It also saves the bottom-menu ids and titles back into
 * preferences and closes the database before the social and notification buttons are set up. Every
 * menu tap goes through buttonAction, which either shows a login dialog or dispatches on the item
 * type to a show* method that starts an activity with extras. The db field is shared, and several
 * methods reopen and close it. The url, filename and downloadCompleted fields link showAbstract to
 * the PDF download tasks, and the download tasks run off the main thread.
 */
package com.velnotra.conferences;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class MainActivity extends Activity {
    /**
     * One entry per side-menu row in the same order, so a grid position or a generated button id
     * is also the row index in sideMenu.
     */
    HomeMenuItem[] menuItems;
    /**
     * Side-menu rows from getSideMenu; onCreate reads columns 0 to 11 of each row and buttonAction
     * reads column 12 for user entries.
     */
    String[][] sideMenu, notification;
    /**
     * Row returned by getContactID after a scanned contact is saved; element 0 is parsed as the
     * new contact id.
     */
    String[] lastID;
    SharedPreferences settings;
    /**
     * Pixel width and height of each generated side button, computed in onCreate when tiles are
     * off.
     */
    int height, width, NotificationCount;
    DisplayMetrics dm;
    /**
     * Shared helper that onCreate, addSocialMedia, showAbstractListing, showPage and showWebView
     * reopen and close; showUserListing and the notification clicks replace it with a new
     * instance.
     */
    DataBaseHelperNEW db;
    /**
     * Volatile so the waiting loop in showAbstract on the main thread sees the value written by
     * downloadPDF4App on its background thread.
     */
    volatile boolean downloadCompleted = false;
    /**
     * Reset to zero in onCreate and compared with the per-key "notCount" value stored in
     * preferences to get the unread count.
     */
    int notificationcount;
    /**
     * Login and password fields created fresh by every dialogBox call and read by its Login
     * button; pw is always created, even when it is not added to the dialog.
     */
    EditText input = null;
    EditText pw = null;
    JSONObject loginData = null;
    AnimationDrawable splashAnimation;
    String[] animationNames;
    /**
     * Set by showAbstract and read by both PDF download tasks, so a later showAbstract call
     * changes what a still-running task writes.
     */
    File file;
    String url;
    String filename;
    /**
     * Page text rows for one agenda entry, overwritten on every pass of the first loop in
     * showAgenda.
     */
    private String[][] info;
    String[][] scanUserInfo;

    /**
     * Welcome row for the current event, read once in onCreate; dialogBox checks column 15 to
     * decide whether a password field is shown.
     */
    String[] welcomeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is read and applied before super.onCreate and setContentView, so the layout
        // inflates with it; naturelight is used when no theme has been stored.
        settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        setTheme(settings.getInt("appTheme", R.style.naturelight));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        //Downloads any missing abstract files in the background
        new downloadImages().execute();

        // File paths in this class are built as dataPath plus a name with no separator added, so a
        // working path needs the stored dataPath to end with one.
        db = new DataBaseHelperNEW(MainActivity.this, settings.getString("dataPath", ""));
        db.openDataBase();
        //Gets the background image names from the database
        animationNames = db.getBackgroundImages(settings.getInt("eventID", 1));
        // The date label is coloured and filled with today's date in dd/MM/yy form, but it is
        // hidden, and the clock below is hidden too.
        TextView dateInfo = (TextView) findViewById(R.id.dateInfo);
        dateInfo.setTextColor(Color.parseColor(settings.getString("mainColor", "#333333")));
        dateInfo.setVisibility(View.GONE);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");
        String formattedDate = df.format(c.getTime());
        dateInfo.setText(formattedDate);
        DigitalClock dc = (DigitalClock) findViewById(R.id.dc);
        dc.setVisibility(View.GONE);

        boolean logged_in_state = false;
        // Only a stored "registered" value equal to "yes", in any letter case, counts as logged
        // in.
        if (settings.getString("registered", "no").equalsIgnoreCase("yes")) {
            logged_in_state = true;
        }

        if (logged_in_state) {
            // When the chat connection service already runs, this branch only logs; otherwise it
            // is started here, so a later chat tap finds it running.
            if (isServiceRunning(RoosterConnectionService.class)) {
                Log.d("DataMap", "Rooster service already running. Starting contact list activity");
                if (RoosterConnectionService.getState() == RoosterConnection.ConnectionState.DISCONNECTED) {
                }
            } else {
                Log.d("DataMap", "Rooster service NOT running. Starting Service");
                Intent i1 = new Intent(this, RoosterConnectionService.class);
                startService(i1);
            }
        }

        ImageView imgView = (ImageView) findViewById(R.id.splash_anim_view);
        // The slideshow is built only when the event has background names. Each name has
        // "/uploads/" removed and is resolved under dataPath, and null names leave null slots in
        // the array. Any exception leaves the image view unchanged.
        if (animationNames.length > 0) {
            //Sets the background images
            try {
                Drawable[] animationDrawable = new Drawable[animationNames.length];
                for (int r = 0; r < animationNames.length; r++) {
                    if (animationNames[r] != null) {
                        animationDrawable[r] = BitmapDrawable.createFromPath(settings.getString("dataPath", "") + animationNames[r].replace("/uploads/", ""));
                    }
                }
                Animation ctd = new Animation(animationDrawable);
                imgView.setImageDrawable(ctd);
                ctd.startTransition(1000, 3000);
            } catch (Exception e) {
            }
        }

        // Side-menu rows for the stored event, falling back to event 1; their count sets the size
        // of menuItems below.
        sideMenu = db.getSideMenu(settings.getInt("eventID", 1), "Side");

        //Resets the unread notification counter
        notificationcount = 0;
        new DataBaseHelperChecklist(MainActivity.this, settings.getString("dataPath", ""));
        menuItems = new HomeMenuItem[sideMenu.length];
        welcomeText = db.getWelcomeInfo(settings.getInt("eventID", 1));
        SharedPreferences.Editor prefEditor = settings.edit();

        // The bottom button ids are committed before the title lookups below because those read
        // the ids back through settings, and uncommitted edits would not be visible there.
        prefEditor.putInt("leftMenuParent", db.getBottomButtonIDs(settings.getInt("eventID", 1), 0, "Bottom left"));
        prefEditor.putInt("rightMenuParent", db.getBottomButtonIDs(settings.getInt("eventID", 1), 0, "Bottom right"));
        prefEditor.commit();
        // Each title is column 0 of the menu-item fields for the stored parent id.
        if (settings.getInt("eventID", 0) == 2) {
            prefEditor.putString("leftMenuTitle", db.getMenuItemFields(settings.getInt("leftMenuParent", 30))[0]);
            prefEditor.putString("rightMenuTitle", db.getMenuItemFields(settings.getInt("rightMenuParent", 12))[0]);
        } else {
            prefEditor.putString("leftMenuTitle", db.getMenuItemFields(settings.getInt("leftMenuParent", 30))[0]);
            prefEditor.putString("rightMenuTitle", db.getMenuItemFields(settings.getInt("rightMenuParent", 46))[0]);
        }
        prefEditor.commit();
        ImageButton logoButton = (ImageButton) findViewById(R.id.logo);

        dm = getResources().getDisplayMetrics();

        // The banner is scaled to the full screen width and keeps its aspect ratio: a 500 by 100
        // image on a 1080-pixel screen gives a factor of 2.16 and a height of 216. When the file
        // is missing, the drawable is null and the sizing is skipped.
        logoButton.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + db.getTopBanner(settings.getInt("eventID", 1))));
        if (logoButton.getDrawable() != null) {
            float heightFactor = (float) dm.widthPixels / (float) logoButton.getDrawable().getIntrinsicWidth();
            logoButton.getLayoutParams().width = dm.widthPixels;
            logoButton.getLayoutParams().height = (int) (logoButton.getDrawable().getIntrinsicHeight() * heightFactor);
        }
        // Tapping the banner opens the event selection screen.
        logoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, EventSelection.class);
                startActivity(intent);
            }
        });
        // Columns are passed in the order 0, 2, 1, 3, 4, then 5, 11 and 9 parsed as ints, then 10
        // and 8, then 6 and 7 parsed as ints. A non-numeric value in any parsed column throws
        // NumberFormatException and ends onCreate.
        for (int r = 0; r < sideMenu.length; r++) {
            menuItems[r] = new HomeMenuItem(sideMenu[r][0], sideMenu[r][2], sideMenu[r][1], sideMenu[r][3], sideMenu[r][4], Integer.parseInt(sideMenu[r][5]), Integer.parseInt(sideMenu[r][11]), Integer.parseInt(sideMenu[r][9]), sideMenu[r][10], sideMenu[r][8], Integer.parseInt(sideMenu[r][6]), Integer.parseInt(sideMenu[r][7]));
        }
        //Closes the database
        db.close();

        // Both helpers size their buttons from dm, which is set above, so they must run after it;
        // addSocialMedia reopens db after the close above.
        addNotification();
        addSocialMedia();

        GridView gridView = (GridView) findViewById(R.id.gridview);
        LinearLayout llLayout = (LinearLayout) findViewById(R.id.linear);
        final ImageButton sideButtonHidden = (ImageButton) findViewById(R.id.sideButton);
        // A stored "tiles" value of 1 shows the grid with columns a quarter of the screen wide,
        // and any other value builds a column of buttons.
        if (settings.getInt("tiles", 0) == 1) {
            sideButtonHidden.setVisibility(View.GONE);
            final HomeMenuItemAdapter menuItemAdapter = new HomeMenuItemAdapter(this, menuItems);
            gridView.setColumnWidth(dm.widthPixels / 4);
            gridView.setAdapter(menuItemAdapter);
            gridView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, final int position, long id) {
                    // The grid position indexes menuItems directly because the adapter is built
                    // from that array.
                    buttonAction(position);
                }
            });

        } else {
            gridView.setVisibility(View.GONE);
            dm = getResources().getDisplayMetrics();

            // The side button image sets the button size, and createFromPath returns null for a
            // missing or undecodable file, so bgD.getIntrinsicWidth would then throw a
            // NullPointerException.
            sideButtonHidden.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "slideButton.png"));

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Buttons are a third of the display width, and their height follows the image's
            // aspect ratio: width 1080 gives 360, and a 300 by 100 image gives a factor of 1.2 and
            // a height of 120.
            width = size.x;
            width = width / 3;
            Drawable bgD = BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "slideButton.png");
            float factor = (float) width / (float) bgD.getIntrinsicWidth();

            height = (int) (bgD.getIntrinsicHeight() * factor);
            float fontsize = 10;
            // Text is size 12 on displays wider than 1100 pixels and size 10 otherwise, and icons
            // are an eleventh of the display width.
            if (dm.widthPixels > 1100) {
                fontsize = 12;
            }
            int iconSize = size.x / 11;

            // When the buttons plus room for about three more would not fit, the height is shared
            // out instead. With 14 rows, height 120 and a 1920-pixel display, 120 × 17 = 2040
            // exceeds 1800, so height becomes 1920 / 18 = 106 and icons shrink to a thirteenth of
            // the width.
            if (height * (sideMenu.length + 3) > dm.heightPixels - height) {
                height = dm.heightPixels / (sideMenu.length + 4);
                fontsize = 10;
                if (dm.widthPixels > 1100) fontsize = 12;
                iconSize = size.x / 13;
            }
            for (int i = 0; i <= sideMenu.length - 1; i++) {
                Button btn = new Button(this);
                // The minimum sizes are cleared so the computed width and height from the layout
                // params are not raised by the button's defaults.
                btn.setMinWidth(0);
                btn.setMinimumWidth(0);
                btn.setMinHeight(0);
                btn.setMinimumHeight(0);
                btn.setPadding(20, 0, 20, 0);
                bgD = BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "slideButton.png");
                btn.setBackground(bgD);
                // The view id is the row index, which the click handler below captures so it can
                // call buttonAction with the matching menuItems entry.
                btn.setId(i);
                final int id_ = btn.getId();
                // The icon is the image named in column 1; when it is missing, bg2 is null,
                // setBounds throws, and the catch below leaves the button without an icon.
                Drawable bg2 = BitmapDrawable.createFromPath(settings.getString("dataPath", "") + sideMenu[i][1]);
                btn.setBackground(bgD);

                // getLayoutParams returns the hidden button's own params object, so every
                // generated button and the hidden button share one instance with the same width
                // and height.
                ViewGroup.LayoutParams btnParams = sideButtonHidden.getLayoutParams();
                btnParams.width = width;
                btnParams.height = height;
                btn.setLayoutParams(btnParams);

                btn.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
                // The bold font comes from the assets "fonts" folder under the name in "mainBold";
                // createFromAsset throws when that asset does not exist.
                Typeface custom_font_bold = Typeface.createFromAsset(getAssets(), "fonts/" + getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("mainBold", "FS Albert Pro-Bold.otf"));
                btn.setTypeface(custom_font_bold);
                btn.setTransformationMethod(null);
                btn.setTextSize(fontsize);
                btn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                try {
                    bg2.setBounds(0, 0, iconSize, iconSize);
                    btn.setCompoundDrawables(bg2, null, null, null);
                } catch (Exception e) {

                }
                btn.setText(sideMenu[i][0]);
                llLayout.addView(btn, btnParams);
                // A 30-pixel top padding is set on the container on every pass; the value does not
                // change.
                llLayout.setPadding(0, 30, 0, 0);

                // The button was just added with id_ as its id, so this lookup returns it and the
                // listener is attached to the same view.
                Button btn1 = (Button) findViewById(id_);
                btn1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buttonAction(id_);
                    }

                });

            }
        }

        // The left button shows the stored title and is hidden when no left parent id was found.
        Button buttonLeft = (Button) findViewById(R.id.leftMenuButton);
        buttonLeft.setText(settings.getString("leftMenuTitle", "Sponsors"));
        buttonLeft.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
        if (settings.getInt("leftMenuParent", 0) == 0) {
            buttonLeft.setVisibility(View.GONE);
        }
        buttonLeft.setTransformationMethod(null);
        Typeface custom_font_bold = Typeface.createFromAsset(getAssets(), "fonts/" + settings.getString("mainBold", "FS Albert Pro-Bold.otf"));
        buttonLeft.setTypeface(custom_font_bold);
        // The click does not read leftMenuParent: it always opens the speaker listing with
        // parentID "6" as a string, the title "Sponsors" and a sort by company.
        buttonLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NavigationFullSpeaker.class);
                intent.putExtra("parentID", "6");

                intent.putExtra("search", 0);
                intent.putExtra("searchString", "");
                intent.putExtra("side", "bottom");
                intent.putExtra("title", "Sponsors");
                intent.putExtra("subTitle", "");
                intent.putExtra("userSort", "company");
                startActivity(intent);
            }
        });

        // The middle button is coloured but stays hidden.
        Button buttonMiddle = (Button) findViewById(R.id.middleMenuButton);
        buttonMiddle.setVisibility(View.GONE);
        buttonMiddle.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
        Button buttonRight = (Button) findViewById(R.id.rightMenuButton);
        buttonRight.setText(settings.getString("rightMenuTitle", "The Exhibition"));
        buttonRight.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
        // A right parent id of 0 hides the button; otherwise a tap opens the stored parent as a
        // normal listing.
        if (settings.getInt("rightMenuParent", 0) == 0) {
            buttonRight.setVisibility(View.GONE);
        }
        buttonRight.setTransformationMethod(null);
        buttonRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showParentListing(settings.getInt("rightMenuParent", 0), 0);
            }
        });


    }

    /**
     * The tapped index is saved under "position" so that a successful login in dialogBox can
     * replay the same item through this method.
     */
    private void buttonAction(final Integer position) {
        HomeMenuItem menuItem = menuItems[position];
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putInt("position", position);
        prefEditor.commit();
        if (menuItem.getNotification()) {
            menuItem.toggleNotification();

            prefEditor = settings.edit();
            prefEditor.putInt("feedbackCount", notification.length);
            prefEditor.commit();
        }
        // A local helper opened here and closed at the end serves the partial-login check and the
        // "page" lookup in showPage's chat branch.
        DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
        db.openDataBase();
        // When authentication returns 0 and the item is marked as partial login, the login dialog
        // is shown with column 12 of the welcome row as its message, and no screen is opened.
        if (CommonUtilities.checkAuthentication(settings.getInt("eventID", 0), MainActivity.this, settings.getString("dataPath", "")) == 0 && (db.isPartialLogin(menuItem.getMenuItemID()) == 1)) {
            dialogBox(db.getWelcomeInfo(settings.getInt("eventID", 1))[12]);
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("parent")) {
            showParentListing(menuItem.getMenuItemID(), 0);
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("list-chat-users")) {
            showChatUsers(menuItem.getMenuItemID());
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("notes")) {
            showNotes();
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("list-documents")) {
            showAbstractListing(menuItem.getMenuItemID(), menuItem.getItemName(), menuItem.getItemSubTitle(), menuItem.getAbstractType());
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("agenda")) {
            // The agenda mode depends on case-sensitive substrings of the app button id, checked
            // in order: "Feedback" gives 2, "Vote" 1, "SpeakerQ" 3 and anything else 4, so an id
            // containing both Feedback and Vote gets 2.
            if (menuItem.getAppButtonID().contains("Feedback")) {
                showAgenda(2);
            } else if (menuItem.getAppButtonID().contains("Vote")) {
                showAgenda(1);
            } else if (menuItem.getAppButtonID().contains("SpeakerQ")) {
                showAgenda(3);
            } else {
                showAgenda(4);
            }
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("user")) {
            // User entries take the user id from the item and the sort key from column 12 of the
            // same side-menu row.
            showUser(String.valueOf(menuItem.getUserID()), sideMenu[position][12]);
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("external")) {
            showWebView(menuItem.getMenuItemID());
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("abstract")) {
            showAbstract(menuItem.getMenuItemID());
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("internal-feedback") || menuItem.getMenuItemType().equalsIgnoreCase("tweetWall") || menuItem.getMenuItemType().equalsIgnoreCase("questionWall")) {
            showWebView(menuItem.getMenuItemID());
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("list-users")) {
            showUserListing(menuItem.getUserType(), 1, menuItem.getMenuItemID(), sideMenu[position][12]);
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("meetings")) {
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("whats-on")) {
            showParentListing(menuItem.getMenuItemID(), 2);
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("business")) {
            // Both business branches start the card details screen with no extras.
            if (menuItem.getAppButtonID().equalsIgnoreCase("scanner")) {
                Intent intent = new Intent(this, BusinessCardDetails.class);
                startActivity(intent);

            } else {
                Intent intent = new Intent(this, BusinessCardDetails.class);
                startActivity(intent);
            }
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("page")) {
            showPage(String.valueOf(menuItem.getPageID()), menuItem.getReuseIdentifier());
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("map")) {
            showMap(menuItem.getMapID());
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("location") || menuItem.getMenuItemType().equalsIgnoreCase("table")) {
        } else if (menuItem.getMenuItemType().equalsIgnoreCase("meetings")) {
        }
        db.close();

    }

    /**
     * The listing is marked "bottom" when the id matches either stored bottom parent, and "side"
     * otherwise. The defaults 16 and 89 apply only when those keys were never written. The search
     * flag passes through unchanged: 0 from most callers and 2 for whats-on.
     */
    private void showParentListing(int parentID, int searchFlag) {
        Intent intent = new Intent(this, NavigationFull.class);
        intent.putExtra("parentID", parentID);
        intent.putExtra("search", searchFlag);
        if (parentID == settings.getInt("leftMenuParent", 16) || parentID == settings.getInt("rightMenuParent", 89)) {
            intent.putExtra("side", "bottom");
        } else {
            intent.putExtra("side", "side");
        }
        intent.putExtra("searchString", "");
        startActivity(intent);
    }

    /**
     * Unlike showParentListing, parentID is sent as a String, and callers pass the item's user
     * type in it. Title and subtitle are columns 0 and 1 of the menu item's fields, looked up
     * through a new helper stored in the db field.
     */
    private void showUserListing(int parentID, int searchFlag, int menuItemID, String userSort) {
        Intent intent = new Intent(this, NavigationFullSpeaker.class);
        intent.putExtra("parentID", String.valueOf(parentID));

        intent.putExtra("search", searchFlag);
        intent.putExtra("searchString", "");
        intent.putExtra("side", "side");
        db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
        db.openDataBase();
        intent.putExtra("title", db.getMenuItemFields(menuItemID)[0]);
        intent.putExtra("subTitle", db.getMenuItemFields(menuItemID)[1]);
        intent.putExtra("userSort", userSort);
        db.close();
        startActivity(intent);
    }

    /**
     * The user id is sent as the pageID extra, with parentID "0" and source 1.
     */
    private void showUser(String userID, String userSort) {
        Intent intent = new Intent(this, PageLayoutFullSpeaker.class);
        intent.putExtra("parentID", "0");
        intent.putExtra("userSort", userSort);
        intent.putExtra("pageID", userID);
        intent.putExtra("source", 1);
        startActivity(intent);
    }

    /**
     * When the chat service is already running, the contact list opens. Otherwise the service is
     * started and the method calls itself right away, repeating until getRunningServices lists the
     * service; parentID is only passed along.
     */
    private void showChatUsers(int parentID) {
        boolean logged_in_state = true;
        if (logged_in_state) {
            if (isServiceRunning(RoosterConnectionService.class)) {
                Log.d("DataMap", "Rooster service already running. Starting contact list activity");
                if (RoosterConnectionService.getState() == RoosterConnection.ConnectionState.DISCONNECTED) {
                }
                Intent i2 = new Intent(this, ContactListActivity.class);
                i2.putExtra("searchString", "");
                startActivity(i2);
            } else {
                Log.d("DataMap", "Rooster service NOT running. Starting Service");
                Intent i1 = new Intent(this, RoosterConnectionService.class);
                startService(i1);
                showChatUsers(parentID);
            }
        }

    }

    /**
     * Matches by the fully qualified class name against every running service the ActivityManager
     * reports.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reuses the shared db field, so it relies on that helper being set from an earlier call. A
     * non-empty info listing for the parent opens the document search, and an empty one opens the
     * briefcase; both get the same extras.
     */
    private void showAbstractListing(int parentID, String itemName, String itemSubTitle, String abstractType) {
        db.openDataBase();
        Intent intent;
        if (db.getInfoListing(parentID, settings.getInt("eventID", 1)).length > 0) {
            intent = new Intent(this, DocumentSearch.class);
        } else {
            intent = new Intent(this, Briefcase.class);
        }
        db.close();
        intent.putExtra("id", "all");
        intent.putExtra("info", "");
        intent.putExtra("title", itemName);
        intent.putExtra("subTitle", itemSubTitle);
        intent.putExtra("orig", abstractType);
        intent.putExtra("parentID", parentID);
        startActivity(intent);
    }

    /**
     * Shows a login dialog whose titles and button labels come from preferences, falling back to
     * English text. A password field is added only when column 15 of the welcome row contains "&".
     */
    public void dialogBox(final String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(settings.getString("Login", "Login"));
        alert.setIcon(R.drawable.icon);

        alert.setMessage(message);
        input = new EditText(this);
        input.setHint(settings.getString("Login", "Login"));
        input.setLines(1);
        input.setGravity(Gravity.CENTER);
        pw = new EditText(this);
        pw.setHint(settings.getString("Password", "Password"));
        pw.setLines(1);
        pw.setGravity(Gravity.CENTER);
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(input);
        if (welcomeText[15].contains("&")) {
            ll.addView(pw);
        }
        alert.setView(ll);

        alert.setPositiveButton(settings.getString("Login", "Login"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // checkAuth is followed by a loop that spins on the main thread until the response
                // leaves "notset", so the dialog callback does not return until authentication
                // answers.
                CommonUtilities cu = new CommonUtilities(settings, MainActivity.this, input.getText().toString(), pw.getText().toString());

                cu.checkAuth();
                while (cu.authenticationResponse().equalsIgnoreCase("notset")) {

                }
                // On success, the item saved under "position" is run again. On failure, the dialog
                // reopens with the message prefixed, and the prefixes add up, so a second failure
                // shows "Error logging in. Error logging in. " before the original text.
                if (cu.authenticationResponse().equalsIgnoreCase("success")) {
                    buttonAction(settings.getInt("position", 0));
                } else {
                    dialogBox("Error logging in. " + message);
                }
            }
        });

        alert.setNeutralButton(settings.getString("Help", "Help"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                //Help requested
                final Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@support.example"});
                // The subject is the stored help title followed directly by the app name, with no
                // space added between them.
                email.putExtra(Intent.EXTRA_SUBJECT, settings.getString("loginHelpTitle", "Login help for") + getString(R.string.app_name));
                email.putExtra(Intent.EXTRA_TEXT, "");

                //need this to prompts email client only
                email.setType("message/rfc822");

                startActivity(Intent.createChooser(email, "Choose an Email client :"));
            }
        });

        // Cancel has an empty handler, so the dialog closes without any action.
        alert.setNegativeButton(settings.getString("Cancel", "Cancel"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        alert.show();

    }

    /**
     * pageID must be numeric because it is parsed here, and page 29 always opens the speaker
     * question form with a fixed prompt. Chat pages open a Q&A web view on CMS_URL plus
     * "/questions/page/" plus the id and the stored token. Every other page opens the full page
     * layout with source 1.
     */
    private void showPage(String pageID, String reuseIdentifier) {
        if (Integer.parseInt(pageID) == 29) {
            Intent intent = new Intent(this, SpeakerQuestion.class);

            intent.putExtra("pageID", pageID);
            intent.putExtra("qTo", "na");
            intent.putExtra("info", "If you have any particular question that you would like the speaker to answer during this session please let us know by filling in the form below:\n\n");
            startActivity(intent);
        } else if (reuseIdentifier.equalsIgnoreCase("Chat")) {
            Intent intent = new Intent(this, WebDisplayQA.class);
            db.openDataBase();
            String url = settings.getString("CMS_URL", "") + "/questions/page/" + pageID + "?userAPIKey=" + settings.getString("bcToken", "");
            intent.putExtra("link", url);
            intent.putExtra("id", "twitter");
            intent.putExtra("abstractID", 0);
            db.close();
            startActivity(intent);

        } else {
            Intent intent = new Intent(this, PageLayoutFull.class);
            intent.putExtra("parentID", "0");


            intent.putExtra("pageID", pageID);
            intent.putExtra("source", 1);
            startActivity(intent);

        }

    }

    private void showNotes() {
        Intent intent = new Intent(this, Notes.class);
        startActivity(intent);
    }

    private void showMap(Integer mapID) {
        Intent intent = new Intent(this, GoogleMapDisplay.class);
        intent.putExtra("mapID", mapID);
        startActivity(intent);

    }

    /**
     * The local agenda copy is rebuilt only when a connection is reported; when offline, the
     * listing opens with whatever rows are already stored. The rebuild deletes the prepopulated
     * rows and the meeting-booking rows, then inserts personal sessions, meetings where this user
     * is the origin, and meetings where this user is the approver.
     */
    private void showAgenda(Integer type) {
        DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            db.openDataBase();
            String[] result = db.getPersonalAgenda(settings.getInt("bcID", 0));
            DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this, settings.getString("dataPath", ""));
            dbC.openDataBase();
            dbC.deleteAllPrepopulatedAgenda();
            int r = 0;
            for (r = 0; r < result.length; r++) {
                // Each personal agenda entry is a page id; its first text row supplies the times
                // from columns 14 and 13, the text in column 3, the full timestamp in column 13
                // and the int in column 26.
                info = db.getPageText(Integer.parseInt(result[r]));

                String dateString = "";
                String inputPattern = "yyyy-MM-dd HH:mm:ss";
                String outputPattern = "EEEE dd MMM yyyy";
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.UK);
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.UK);

                // A value that does not match yyyy-MM-dd HH:mm:ss, or a null first row, throws
                // inside the try and leaves dateString empty; the null row is then skipped by the
                // check below.
                try {
                    Date date = inputFormat.parse(info[0][14]);
                    dateString = outputFormat.format(date);
                } catch (Exception ex) {
                }


                if (info[0] != null) {
                    // substring(11, 16) takes the "HH:mm" part of a "yyyy-MM-dd HH:mm:ss"
                    // timestamp from columns 14 and 13. Shorter strings throw.
                    dbC.insertAgenda(Integer.parseInt(result[r]), info[0][14].substring(11, 16).trim(), info[0][13].substring(11, 16).trim(), dateString, "session", info[0][3], info[0][13], "prepopulated", "", Integer.parseInt(info[0][26]));
                }

            }
            dbC.deleteMeetingBookingAgendas();
            // Meeting rows supply the id in column 0, the times from columns 1 and 2 cut to HH:mm
            // (for example "09:30"), text from columns 4, 5 and 6, and the current event id.
            String[][] meetingResult = db.getOriginMeeting(settings.getInt("bcID", 0));
            for (r = 0; r < meetingResult.length; r++) {
                String dateString = "";
                String inputPattern = "yyyy-MM-dd HH:mm:ss";
                String outputPattern = "EEEE dd MMM yyyy";
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.UK);
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.UK);

                try {
                    Date date = inputFormat.parse(meetingResult[r][1]);
                    dateString = outputFormat.format(date);
                } catch (Exception ex) {
                }
                if (meetingResult[r][0] != null) {
                    dbC.insertAgenda(Integer.parseInt(meetingResult[r][0]), meetingResult[r][1].substring(11, 16).trim(), meetingResult[r][2].substring(11, 16).trim(), dateString, "session", meetingResult[r][4], meetingResult[r][1].trim(), meetingResult[r][5], meetingResult[r][6], settings.getInt("eventID", 1));
                }
            }
            // Approver meetings go through the same conversion and insert as origin meetings.
            meetingResult = db.getApproverMeeting(settings.getInt("bcID", 0));
            for (r = 0; r < meetingResult.length; r++) {
                String dateString = "";
                String inputPattern = "yyyy-MM-dd HH:mm:ss";
                String outputPattern = "EEEE dd MMM yyyy";
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.UK);
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.UK);

                try {
                    Date date = inputFormat.parse(meetingResult[r][1]);
                    dateString = outputFormat.format(date);
                } catch (Exception ex) {
                }
                if (meetingResult[r][0] != null) {
                    dbC.insertAgenda(Integer.parseInt(meetingResult[r][0]), meetingResult[r][1].substring(11, 16).trim(), meetingResult[r][2].substring(11, 16).trim(), dateString, "session", meetingResult[r][4], meetingResult[r][1].trim(), meetingResult[r][5], meetingResult[r][6], settings.getInt("eventID", 1));
                }
            }
            dbC.close();
        }
        // The agenda listing always opens at level 1, with the mode chosen in buttonAction.
        Intent intent = new Intent(this, MyAgendaListing.class);
        intent.putExtra("level", 1);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * The link is chosen by the first positive id among the menu fields: column 7 gives a Twitter
     * feed URL, column 8 a question wall filtered by event, and column 5 a feedback view;
     * otherwise column 2 is used as the link as it stands. For example, fields 7 = "0" and 8 =
     * "14" give CMS_URL + "/questions/wall/14?filterEvent=1&userAPIKey=" plus the token. An empty
     * or non-numeric column throws NumberFormatException.
     */
    private void showWebView(int parentID) {
        Intent intent = new Intent(this, WebDisplay.class);
        db.openDataBase();
        if (Integer.parseInt(db.getMenuItemFields(parentID)[7]) > 0) {
            intent.putExtra("link", settings.getString("CMS_URL", "none") + "/twitter/feed/" + db.getMenuItemFields(parentID)[7] + "?userAPIKey=" + settings.getString("bcToken", "none"));
        } else if (Integer.parseInt(db.getMenuItemFields(parentID)[8]) > 0) {
            intent.putExtra("link", settings.getString("CMS_URL", "none") + "/questions/wall/" + db.getMenuItemFields(parentID)[8] + "?filterEvent=" + settings.getInt("eventID", 1) + "&userAPIKey=" + settings.getString("bcToken", "none"));
        } else if (Integer.parseInt(db.getMenuItemFields(parentID)[5]) > 0) {
            intent.putExtra("link", settings.getString("CMS_URL", "none") + "/feedback/view/" + db.getMenuItemFields(parentID)[5] + "?userAPIKey=" + settings.getString("bcToken", "none"));
        } else {
            intent.putExtra("link", db.getMenuItemFields(parentID)[2]);
        }
        intent.putExtra("id", "twitter");
        intent.putExtra("abstractID", 0);
        db.close();
        startActivity(intent);
    }

    private void showAbstract(int parentID) {
        DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
        db.openDataBase();
        // The abstract id is column 3 of the menu fields. The local name is whatever follows the
        // last '/', so ".../docs/a.pdf" gives "a.pdf", and a URL without '/' is used whole.
        url = db.getAbstractURL(Integer.parseInt(db.getMenuItemFields(parentID)[3]));
        filename = url.substring(url.lastIndexOf('/') + 1);
        file = new File(settings.getString("dataPath", "") + filename);
        if (!file.exists()) {
            ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
            if (cd.isConnectingToInternet()) {
                downloadCompleted = false;
                // downloadPDF4App's onPostExecute runs on the main thread, which is held by the
                // loop below, so it can start only after the background work has set the flag.
                new downloadPDF4App().execute(MainActivity.this);

                // Blocks until downloadPDF4App sets downloadCompleted.
                while (!downloadCompleted) {
                }
            } else {
                Toast toast = Toast.makeText(this, "There is no internet connection, please try again later.", Toast.LENGTH_LONG);
                toast.show();
            }

        }

        // PDFView is opened even when offline and the file is missing. It is given the url and
        // the abstract id, not the local file.
        Intent intent = new Intent(this, PDFView.class);
        intent.putExtra("url", url);
        intent.putExtra("abstractID", Integer.parseInt(db.getMenuItemFields(parentID)[3]));
        db.close();
        startActivity(intent);
    }


    /**
     * Every social button except the info button is a tenth of the screen wide and is shown only
     * when its welcome column (3, 5, 6 or 8) is longer than three characters. buttonCount starts
     * at 0.1 and grows by 0.1 per shown button, and the spacer gets 0.7 minus that share. For
     * example, with two buttons shown, 0.7 − 0.3 = 0.4 of the width, though the spacer is then
     * hidden.
     */
    private void addSocialMedia() {
        double buttonCount = 0.1;
        db.openDataBase();
        final String[] buttonCheck = db.getWelcomeInfo(settings.getInt("eventID", 1));
        db.close();
        //Set up social network buttons
        ImageButton infoButton = (ImageButton) findViewById(R.id.infoButton);
        // The info button takes 30% of the width and opens event selection.
        int pixels = (int) (dm.widthPixels * 0.3);
        infoButton.getLayoutParams().width = pixels;

        infoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, EventSelection.class);
                startActivity(intent);
            }
        });


        ImageButton twitterButton = (ImageButton) findViewById(R.id.twitterButton);
        pixels = (int) (dm.widthPixels * 0.1);
        twitterButton.getLayoutParams().width = pixels;
        if (buttonCheck[3].length() > 3) {
            buttonCount += 0.1;
        } else {
            twitterButton.setVisibility(View.GONE);
        }
        twitterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, WebDisplay.class);
                intent.putExtra("id", "twitter");
                // Twitter uses the link read when the screen was built, while Facebook and
                // LinkedIn read the welcome row again on each tap.
                intent.putExtra("link", buttonCheck[3]);
                intent.putExtra("abstractID", 0);
                startActivity(intent);
            }
        });

        ImageButton facebookButton = (ImageButton) findViewById(R.id.facebookButton);
        pixels = (int) (dm.widthPixels * 0.1);
        facebookButton.getLayoutParams().width = pixels;
        if (buttonCheck[5].length() > 3) {
            buttonCount += 0.1;
        } else {
            facebookButton.setVisibility(View.GONE);
        }
        facebookButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                db.openDataBase();
                String[] welcomeText = db.getWelcomeInfo(settings.getInt("eventID", 1));
                db.close();
                Intent intent = new Intent(MainActivity.this, WebDisplay.class);
                intent.putExtra("id", "facebook");
                intent.putExtra("link", welcomeText[5]);
                intent.putExtra("abstractID", 0);
                startActivity(intent);
            }
        });

        ImageButton linkedInButton = (ImageButton) findViewById(R.id.LinkedIn);
        pixels = (int) (dm.widthPixels * 0.1);
        linkedInButton.getLayoutParams().width = pixels;
        if (buttonCheck[6].length() > 3) {
            buttonCount += 0.1;
        } else {
            linkedInButton.setVisibility(View.GONE);
        }
        linkedInButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                db.openDataBase();
                String[] welcomeText = db.getWelcomeInfo(settings.getInt("eventID", 1));
                db.close();

                Intent intent = new Intent(MainActivity.this, WebDisplay.class);
                intent.putExtra("id", "linkedIn");
                intent.putExtra("link", welcomeText[6]);
                intent.putExtra("abstractID", 0);
                startActivity(intent);
            }
        });
        ImageButton flickrButton = (ImageButton) findViewById(R.id.flickrButton);
        pixels = (int) (dm.widthPixels * 0.1);
        flickrButton.getLayoutParams().width = pixels;
        if (buttonCheck[8].length() > 3) {
            buttonCount += 0.1;
        } else {
            flickrButton.setVisibility(View.GONE);
        }
        // The Flickr button opens the listing of the menu item whose app button id is
        // "information", looking that id up three times, and closes db only after startActivity.
        flickrButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NavigationFull.class);
                db.openDataBase();
                intent.putExtra("parentID", db.getMenuItemID_byAppButtonID(settings.getInt("eventID", 1), 1, "information"));

                intent.putExtra("search", 0);
                intent.putExtra("side", "side");
                intent.putExtra("searchString", "");
                intent.putExtra("title", db.getMenuItemFields(db.getMenuItemID_byAppButtonID(settings.getInt("eventID", 1), 1, "information"))[0]);
                intent.putExtra("subTitle", db.getMenuItemFields(db.getMenuItemID_byAppButtonID(settings.getInt("eventID", 1), 1, "information"))[1]);
                startActivity(intent);
                db.close();
            }
        });
        buttonCount = 0.7 - buttonCount;
        ImageButton spaceButton = (ImageButton) findViewById(R.id.spaceButton);
        pixels = (int) (dm.widthPixels * buttonCount);
        spaceButton.getLayoutParams().width = pixels;

        spaceButton.setVisibility(View.GONE);
        spaceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public boolean isCameraAvailable() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private static final int ZBAR_SCANNER_REQUEST = 0;
    /**
     * Request code 1 is the one onRequestPermissionsResult reacts to.
     */
    private static final int ZBAR_QR_SCANNER_REQUEST = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For the QR request, the only response is a toast reporting whether the first permission
        // was granted; other request codes are ignored.
        switch (requestCode) {
            case ZBAR_QR_SCANNER_REQUEST:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result is treated as a scan, with SCAN_RESULT taken as a username. A
        // username with no user row saves nothing.
        if (resultCode == Activity.RESULT_OK) {
            // The matched user's row 0 supplies columns 22, 23, 16, 12, 20, 4, 11, 5, 6, 7 and 8
            // for the new contact, and the id read back afterwards opens the card details screen.
            String result = data.getStringExtra("SCAN_RESULT");
            DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
            db.openDataBase();
            scanUserInfo = db.getUserByUsername(result);
            db.close();
            if (scanUserInfo == null) {
                Toast.makeText(MainActivity.this, "No delegate was found for this code.", Toast.LENGTH_LONG).show();
                return;
            }
            DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(MainActivity.this, settings.getString("dataPath", ""));
            dbC.openDataBase();
            dbC.insertContact(scanUserInfo[0][22], scanUserInfo[0][23], scanUserInfo[0][16], scanUserInfo[0][12], "", scanUserInfo[0][20], scanUserInfo[0][4], scanUserInfo[0][11], scanUserInfo[0][5], scanUserInfo[0][6], scanUserInfo[0][7], scanUserInfo[0][8], "", settings.getInt("eventID", 1));
            lastID = dbC.getContactID();
            dbC.close();
            Intent intent = new Intent(this, BusinessCardDetails.class);
            intent.putExtra("contactID", Integer.parseInt(lastID[0]));
            startActivity(intent);
            Toast.makeText(MainActivity.this,"The contact has been saved. You can view it by pressing the 'Contacts' button",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The icon, the highlighted count and the background buttons are sized to a square of 15% of
     * the screen width and all start hidden; nothing in this method makes them visible. The unread
     * count is notificationcount minus the "notCount" value stored for the current AppApiKey, so
     * each key keeps its own count.
     */
    private void addNotification() {
        int pixels;
        final ImageButton webButton = (ImageButton) findViewById(R.id.webButton);
        final Button webHLButton = (Button) findViewById(R.id.webButtonHL);
        final ImageButton webBGButton = (ImageButton) findViewById(R.id.webButtonBG);

        pixels = (int) (dm.widthPixels * 0.15);
        webButton.getLayoutParams().width = pixels;
        webButton.getLayoutParams().height = pixels;
        webHLButton.getLayoutParams().width = pixels;
        webHLButton.getLayoutParams().height = pixels;
        webBGButton.getLayoutParams().width = pixels;
        webBGButton.getLayoutParams().height = pixels;
        webBGButton.setVisibility(View.GONE);
        webButton.setVisibility(View.GONE);
        webHLButton.setVisibility(View.GONE);
        // With unread items, the highlighted button shows the difference, for example 5 − 2 = "3".
        // Its tap stores the current count as seen, opens parent listing −99, then swaps to the
        // plain icon.
        if ((notificationcount - settings.getInt("notCount" + settings.getString("AppApiKey", ""), 0)) > 0) {
            webHLButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor prefEditor = settings.edit();
                    prefEditor.putInt("keypad", 0);
                    prefEditor.putInt("notCount" + settings.getString("AppApiKey", ""), notificationcount);
                    prefEditor.commit();
                    db = new DataBaseHelperNEW(MainActivity.this, settings.getString("dataPath", ""));
                    db.openDataBase();
                    showParentListing(-99, 0);

                    db.close();
                    webHLButton.setVisibility(View.GONE);
                    webBGButton.setVisibility(View.GONE);
                    webButton.setVisibility(View.VISIBLE);
                }
            });
            webHLButton.setText(String.valueOf(notificationcount - settings.getInt("notCount" + settings.getString("AppApiKey", ""), 0)));
        } else {
            webHLButton.setVisibility(View.GONE);
            webBGButton.setVisibility(View.GONE);
        }
        // The plain icon is hidden while unread items exist; otherwise its tap opens the same −99
        // listing without changing the stored count.
        if ((notificationcount - settings.getInt("notCount" + settings.getString("AppApiKey", ""), 0)) > 0) {
            webButton.setVisibility(View.GONE);
        } else {
            webButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A local settings object shadows the field but reads the same "releaseInfo"
                    // preferences.
                    SharedPreferences settings;
                    settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefEditor = settings.edit();
                    prefEditor.putInt("keypad", 0);
                    prefEditor.commit();
                    db = new DataBaseHelperNEW(MainActivity.this, settings.getString("dataPath", ""));
                    db.openDataBase();
                    showParentListing(-99, 0);
                    db.close();
                }
            });
        }
    }

    //AsyncTask for background PDF downloader
    class downloadPDF4Email extends AsyncTask<Context, Void, String> {

        /**
         * Copies the file at the shared url into a "pdfInsight2" folder in external storage under
         * the shared filename, only when that copy does not exist yet. It reads 1024-byte chunks
         * until read returns no more. The response code is requested but not checked, and both
         * paths return "success", with errors only printed.
         */
        @Override
        protected String doInBackground(Context... params) {
            try {

                String extStorageDirectory = Environment.getExternalStorageDirectory()
                        .toString();
                File folder = new File(extStorageDirectory, "pdfInsight2");
                folder.mkdir();

                File filePDF = new File(folder, filename);

                if (!filePDF.exists()) {
                    filePDF.createNewFile();

                    FileOutputStream f = new FileOutputStream(filePDF);
                    URL u = new URL(url);
                    HttpURLConnection c = (HttpURLConnection) u.openConnection();
                    c.setRequestMethod("GET");
                    c.connect();
                    c.getResponseCode();

                    InputStream in = c.getInputStream();

                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    while ((len1 = in.read(buffer)) > 0) {
                        f.write(buffer, 0, len1);
                    }
                    f.close();
                    return "success";
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return "success";
        }

    }

    class downloadPDF4App extends AsyncTask<Context, Void, String> {

        /**
         * The context comes from the first parameter. The download is then polled in a tight loop,
         * with each result written to the volatile flag. Any exception also sets the flag, so the
         * waiting loop in showAbstract ends even when the download fails.
         */
        @Override
        protected String doInBackground(Context... burl) {
            try {
                Context context = burl[0];
                DownloadManager dm = new DownloadManager();
                dm.DownloadFromUrl(url, filename, context);
                do {
                    downloadCompleted = dm.downloadComplete();
                } while (!downloadCompleted);

            } catch (Exception e) {
                e.printStackTrace();
                downloadCompleted = true;

            }
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {
            // Once the app copy is done, the same url and filename are copied again by
            // downloadPDF4Email.
            new downloadPDF4Email().execute(MainActivity.this);

        }
    }
    /**
     * Downloads every abstract file the database lists for the stored event that is not already
     * under dataPath; this task reads eventID with a default of 0, where the rest of the class
     * uses 1. Each file is named after its stored path without "/uploads/" and fetched from
     * CMS_URL plus that stored path. Only a full pass returns "success"; an exception ends the
     * loop, returns "error" and skips the close.
     */
    class downloadImages  extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... burl) {
            String s = "error";
            try {

                DownloadManager dm = new DownloadManager();
                DataBaseHelperNEW dbPDFs = new DataBaseHelperNEW(MainActivity.this, settings.getString("dataPath", "none"));
                dbPDFs.openDataBase();
                String[] info = dbPDFs.getAbstractPDFs(settings.getInt("eventID", 0));
                for (int r = 0; r < info.length; r++) {
                    String filename = info[r].replace("/uploads/", "");

                    File file = new File(settings.getString("dataPath", "none") + filename);
                    if (!file.exists()) {
                        String url = settings.getString("CMS_URL", "none") + info[r];
                        dm.DownloadFromUrl(url, filename, MainActivity.this);
                    }
                }
                dbPDFs.close();
                s = "success";

            } catch (Exception e) {

            }
            return s;
        }
    }
}
