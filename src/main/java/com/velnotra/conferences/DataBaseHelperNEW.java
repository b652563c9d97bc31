/*
 * Query layer over a conference database file that is downloaded and then opened directly. Every
 * getter runs a SELECT against the handle that openDataBase creates, then copies the cursor into
 * String or Integer arrays, or into a single value, and callers read those arrays by fixed slot
 * positions. The constructor stores the folder in a static path that every instance shares.
 * openDataBase joins that folder with the fixed file name and opens the file, and close releases
 * that handle before the base helper's own, so no getter works until openDataBase has run. Several
 * getters also read the Context: the delegateID and CMS_URL entries of the releaseInfo preferences
 * filter menu items and build abstract links, and the screen width chooses between two
 * sponsor-graphic columns. When nothing matches, getters sized by getCount return an empty array,
 * several others return null, fixed-size records come back with all slots null, and single-value
 * lookups return a preset default.
 */
package com.velnotra.conferences;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Extends SQLiteOpenHelper, but every query goes through the separately opened myDataBase. No
 * method here calls the inherited getReadableDatabase or getWritableDatabase; the inherited close
 * is reached only through the override below.
 */
public class DataBaseHelperNEW extends SQLiteOpenHelper
{
    /**
     * Static, so all instances share one value: each constructor call overwrites it, and
     * openDataBase on any instance uses the folder passed most recently. It is joined to DB_NAME
     * by plain string concatenation, so it must end with a path separator for the file name to
     * land inside the folder.
     */
    private static String DB_PATH = null;
    /**
     * File name appended to DB_PATH in openDataBase; the same name is also handed to the base
     * helper in the constructor.
     */
    private static String DB_NAME = "database-download.sqlite";
    /**
     * Handle read by every query method. It stays null until openDataBase succeeds, so calling any
     * getter first throws NullPointerException at the rawQuery call.
     */
    private SQLiteDatabase myDataBase;
    /**
     * Used for the display metrics that pick sponsor-graphic columns and for the releaseInfo
     * shared preferences, which supply delegateID for menu filtering and CMS_URL for abstract
     * links.
     */
    private final Context myContext;

    public DataBaseHelperNEW(Context context, String DBPath)
    {
        // Name and version 1 go to the base helper. Because onCreate and onUpgrade below are
        // empty, a database the base helper opened itself would get no tables from this class.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        // Writes the static field, so the new folder also takes effect for any older instance that
        // has not yet called openDataBase.
        DataBaseHelperNEW.DB_PATH = DBPath;
    }

    public void openDataBase() throws SQLException
    {
        // Plain concatenation: a folder string ending in a slash plus database-download.sqlite
        // gives the full file path, while a folder without the trailing slash would fuse the two
        // names into one.
        String myPath = DB_PATH + DB_NAME;
        // The flags omit CREATE_IF_NECESSARY, so a missing file raises SQLiteException, a subclass
        // of the declared android.database.SQLException, instead of creating an empty database.
        // OPEN_READWRITE is zero, so these flags open the file for writing, and
        // NO_LOCALIZED_COLLATORS skips setting up the locale collator.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
    public synchronized void close()
    {
        // Closes the directly opened handle first, because the base helper knows nothing about it.
        // super.close then releases any database the helper opened through its own methods. The
        // field keeps its reference afterwards, so a getter called after close fails on the closed
        // handle, not on a null check.
        if (myDataBase != null)
            myDataBase.close();

        super.close();
    }

    /**
     * Creates nothing: the schema has to be inside the file opened by openDataBase, and every
     * getter depends on the table and column names found there.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * No migration step, so a change in table or column names has to arrive with a new database
     * file; the getters read columns by name and getColumnIndex gives -1 for a name the file
     * lacks.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    /**
     * Returns pictureURL for every users row, with no event filter and no ORDER BY, so the order
     * is whatever SQLite returns. A NULL picture becomes a null entry, and stored paths keep any
     * /uploads/ prefix.
     */
    public String[] getUserImages()
    {
        String[] result;
        String MY_QUERY = "SELECT pictureURL FROM users;";
        Cursor mCursor = null;
        int iterate = 0;

        // No selection arguments: the statement has no placeholders. rawQuery returns a cursor
        // whose count is known before any row is read.
        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        // The array is sized from getCount before reading, so its length equals the number of
        // matched rows and iterate can never run past the end; an empty table gives a zero-length
        // array, not null.
        result = new String[mCursor.getCount()];

        // moveToFirst returns false for an empty result, which skips the do-while entirely;
        // without this guard the first loop pass would read from a cursor not positioned on any
        // row.
        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        // rawQuery never hands back null here, so only the isClosed test matters. Closing releases
        // the cursor's window; the array already holds its own String values, so it stays usable
        // after the close.
        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Collects internalURL for every abstract whose eventID matches. The id is written into the
     * SQL text, so a null eventID produces the clause eventID = null, which SQLite evaluates as
     * unknown for every row, and the result is a zero-length array.
     */
    public String[] getAbstractPDFs(Integer eventID)
    {
        String[] result;
        String MY_QUERY = "SELECT internalURL FROM abstracts WHERE eventID = " + eventID + ";";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                // Stored values are copied unchanged, so these are the relative internal paths,
                // without the CMS_URL prefix that the abstract listings add further down.
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("internalURL"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns itemImage of every menu item across all menus and events, in SQLite's row order,
     * with no /uploads/ stripping such as getSideMenu applies to icons.
     */
    public String[] getItemImages()
    {
        String[] result;
        String MY_QUERY = "SELECT itemImage FROM menuItems;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("itemImage"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Every events row contributes its eventIcon, whatever its eventStatus; getEvents, by
     * contrast, returns only events whose status is 1.
     */
    public String[] getEventIcons()
    {
        String[] result;
        String MY_QUERY = "SELECT eventIcon FROM events;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("eventIcon"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * headerBannerAndroid for all events, unmodified; getTopBanner returns the same column for a
     * single event with /uploads/ removed.
     */
    public String[] getTopBars()
    {
        String[] result;
        String MY_QUERY = "SELECT headerBannerAndroid FROM events;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("headerBannerAndroid"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * headerBannerHome for all events, unmodified; getTopBannerHome returns one event's value with
     * the /uploads/ prefix stripped.
     */
    public String[] getTopBarHomes()
    {
        String[] result;
        String MY_QUERY = "SELECT headerBannerHome FROM events;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("headerBannerHome"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * One entry per users row, including users with no logo, whose entry is null or empty as
     * stored. The query has no ORDER BY, so positions here need not line up with those from
     * getUserImages.
     */
    public String[] getImageLogoImages()
    {
        String[] result;
        String MY_QUERY = "SELECT companylogoURL FROM users;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("companylogoURL"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * itemIconImage for every menu item in every event, with raw stored paths; getSideMenu strips
     * /uploads/ from the same column.
     */
    public String[] getItemIconImages()
    {
        String[] result;
        String MY_QUERY = "SELECT itemIconImage FROM menuItems;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("itemIconImage"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * pageMainImgURL for every pages row, whatever the page type or event; pages without an image
     * add a null or empty entry.
     */
    public String[] getPageImages()
    {
        String[] result;
        String MY_QUERY = "SELECT pageMainImgURL FROM pages;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("pageMainImgURL"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Lists every sponsor graphic in the column that suits the current screen. widthPixels follows
     * the current orientation, so one device can fall on either side of 1450: a screen 1200 by
     * 1600 pixels reports 1200 upright and 1600 turned sideways.
     */
    public String[] getBackgroundGraphics()
    {
        String[] result;
        Cursor mCursor = null;
        int iterate = 0;

        DisplayMetrics dm = this.myContext.getResources().getDisplayMetrics();

        //see if on iPad pro => width > 1450
        String MY_QUERY = null;
        if(dm.widthPixels > 1450)
        {
            MY_QUERY = "SELECT ipadProGraphicURL FROM sponsorGraphics;";
        }
        else
        {
            MY_QUERY = "SELECT iphone5GraphicURL FROM sponsorGraphics;";
        }

        // The cursor holds only the chosen column. Reading the other column's name would make
        // getColumnIndex return -1, and getString would then throw.
        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                // Repeats the same width test on the same metrics object, so the column read here
                // matches the column the query selected.
                if(dm.widthPixels > 1450)
                {
                    result[iterate] = mCursor.getString(mCursor.getColumnIndex("ipadProGraphicURL"));
                }
                else
                {
                    result[iterate] = mCursor.getString(mCursor.getColumnIndex("iphone5GraphicURL"));
                }
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Same width-based column choice, limited to graphics linked to eventID through
     * sponsorGraphicsEvent. DISTINCT removes a URL that is linked to the event more than once.
     */
    public String[] getBackgroundImages(Integer eventID)
    {
        String[] result;
        Cursor mCursor = null;
        int iterate = 0;

        DisplayMetrics dm = this.myContext.getResources().getDisplayMetrics();

        //see if on iPad pro => width > 1450
        String MY_QUERY = null;
        if(dm.widthPixels > 1450)
        {
            // LIKE '%/%' keeps only values containing a slash, which also drops empty strings and
            // NULLs, since NULL LIKE anything is not true.
            MY_QUERY = "SELECT DISTINCT a.ipadProGraphicURL FROM sponsorGraphics a INNER JOIN sponsorGraphicsEvent b ON a.sponsorGraphicID = b.sponsorGraphicID WHERE a.ipadProGraphicURL LIKE'%/%' AND b.eventID = " + eventID + ";";
        }
        else
        {
            MY_QUERY = "SELECT DISTINCT a.iphone5GraphicURL FROM sponsorGraphics a INNER JOIN sponsorGraphicsEvent b ON a.sponsorGraphicID = b.sponsorGraphicID WHERE a.iphone5GraphicURL LIKE'%/%' AND b.eventID = " + eventID + ";";
        }

        // SQLite names a plainly selected a.column result after the bare column name, without the
        // a. prefix, which is why getColumnIndex below finds it by its short name.
        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                if(dm.widthPixels > 1450)
                {
                    result[iterate] = mCursor.getString(mCursor.getColumnIndex("ipadProGraphicURL"));
                }
                else
                {
                    result[iterate] = mCursor.getString(mCursor.getColumnIndex("iphone5GraphicURL"));
                }
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns a fixed 15-slot record for one event. If no row matches, the array still has 15
     * slots, all null, so callers cannot tell a missing event by length. With several matching
     * rows the do-while overwrites every slot, so the last row wins.
     */
    public String[] getEventInfo(Integer eventID)
    {
        String[] result;
        String MY_QUERY = "SELECT * FROM events WHERE eventID = " + eventID + ";";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[15];

        if (mCursor.moveToFirst())
        {
            do
            {
                // Layout callers rely on: 0 name, 3 and 4 the Twitter handle and message, 5
                // Facebook, 6 LinkedIn, 7 YouTube, 8 Flickr, 9 feedback form URL, 10 welcome
                // message, 11 website, 12 activation message, 13 holding URL, 14 API key.
                result[0] = mCursor.getString(mCursor.getColumnIndex("eventName"));
                result[1] = mCursor.getString(mCursor.getColumnIndex("eventDescription"));
                result[2] = mCursor.getString(mCursor.getColumnIndex("eventDescription"));
                result[3] = mCursor.getString(mCursor.getColumnIndex("eventTwitter"));
                result[4] = mCursor.getString(mCursor.getColumnIndex("eventTwitterMessage"));
                result[5] = mCursor.getString(mCursor.getColumnIndex("eventFacebook"));
                result[6] = mCursor.getString(mCursor.getColumnIndex("eventLinkedIn"));
                result[7] = mCursor.getString(mCursor.getColumnIndex("eventYouTube"));
                result[8] = mCursor.getString(mCursor.getColumnIndex("eventFlickr"));
                result[9] = mCursor.getString(mCursor.getColumnIndex("FeedbackFormURL"));
                result[10] = mCursor.getString(mCursor.getColumnIndex("welcomeMessage"));
                result[11] = mCursor.getString(mCursor.getColumnIndex("eventWebsite"));
                result[12] = mCursor.getString(mCursor.getColumnIndex("ActivationMessage"));
                result[13] = mCursor.getString(mCursor.getColumnIndex("eventHoldingURL"));
                result[14] = mCursor.getString(mCursor.getColumnIndex("eventAPIKey"));

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Builds a 17-slot login record from the user joined with role_user and usersToEvents. A user
     * with two roles or two events yields several joined rows, and only the first is read; with no
     * ORDER BY, the role_id that lands in slot 7 follows SQLite's row order. No match leaves all
     * 17 slots null.
     */
    public String[] getUserLoginInfo(Integer userID)
    {
        String[] result;
        String MY_QUERY = "SELECT * FROM users a INNER JOIN role_user b ON a.id = b.user_id INNER JOIN usersToEvents c ON a.id = c.userID WHERE LOWER(a.id) = LOWER(" + userID + ");";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[17];

        if (mCursor.moveToFirst())
        {
            // Layout: 0 first name, 1 last name, 2 and 5 email, 3 id, 4 chat handle, 6
            // registration status, 7 role, 8 user API key, 9 company, 10 a fixed empty string, 11
            // job title, 12 work phone, 13 phone, 14 chat display flag, 15 booking flag, 16
            // username.
            result[0] = mCursor.getString(mCursor.getColumnIndex("firstName"));
            result[1] = mCursor.getString(mCursor.getColumnIndex("lastName"));
            result[2] = mCursor.getString(mCursor.getColumnIndex("email"));
            result[3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
            // The chat handle is built from the numeric id: id 17 gives attendee-17 followed by
            // the fixed chat domain suffix. getChatContacts and getChatContact build it the same
            // way.
            result[4] = "attendee-" + Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id"))) + "@chat.example";
            result[5] = mCursor.getString(mCursor.getColumnIndex("email"));
            result[6] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("registrationStatus")));
            result[7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("role_id")));
            result[8] = mCursor.getString(mCursor.getColumnIndex("userAPIKey"));
            result[9] = mCursor.getString(mCursor.getColumnIndex("company"));
            result[10] = "";
            result[11] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
            result[12] = mCursor.getString(mCursor.getColumnIndex("workPhoneNumber"));
            result[13] = mCursor.getString(mCursor.getColumnIndex("phoneNumber"));
            result[14] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("chatDisplay")));
            result[15] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("enableBooking")));
            result[16] = mCursor.getString(mCursor.getColumnIndex("username"));

            iterate++;
        }

        // only the first row is used; skip the remaining rows
        while(mCursor.moveToNext())
        {
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Lists the pageID of every agenda link for userID as decimal strings, in SQLite's row order.
     * There is no DISTINCT, so a page linked twice appears twice.
     */
    public String[] getPersonalAgenda(Integer userID)
    {
        String[] result;
        String MY_QUERY = "SELECT * FROM attendiesToPages WHERE userID = " + userID + ";";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Same lookup as getEventInfo but returns 16 slots. Slot 14 holds eventShortDescription and
     * slot 15 attendeeIDMode, where getEventInfo put the API key in slot 14. No match gives 16
     * null slots, and with several rows the last one wins.
     */
    public String[] getWelcomeInfo(Integer eventID)
    {
        String[] result;
        // The id is written between quotes, so the event is compared with a text literal such as
        // '5', while getEventInfo writes the bare number.
        String MY_QUERY = "SELECT * FROM events WHERE eventID = '" + eventID + "';";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[16];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[0] = mCursor.getString(mCursor.getColumnIndex("eventName"));
                result[1] = mCursor.getString(mCursor.getColumnIndex("eventDescription"));
                result[2] = mCursor.getString(mCursor.getColumnIndex("eventDescription"));
                result[3] = mCursor.getString(mCursor.getColumnIndex("eventTwitter"));
                result[4] = mCursor.getString(mCursor.getColumnIndex("eventTwitterMessage"));
                result[5] = mCursor.getString(mCursor.getColumnIndex("eventFacebook"));
                result[6] = mCursor.getString(mCursor.getColumnIndex("eventLinkedIn"));
                result[7] = mCursor.getString(mCursor.getColumnIndex("eventYouTube"));
                result[8] = mCursor.getString(mCursor.getColumnIndex("eventFlickr"));
                result[9] = mCursor.getString(mCursor.getColumnIndex("FeedbackFormURL"));
                result[10] = mCursor.getString(mCursor.getColumnIndex("welcomeMessage"));
                result[11] = mCursor.getString(mCursor.getColumnIndex("eventWebsite"));
                result[12] = mCursor.getString(mCursor.getColumnIndex("ActivationMessage"));
                result[13] = mCursor.getString(mCursor.getColumnIndex("eventHoldingURL"));
                result[14] = mCursor.getString(mCursor.getColumnIndex("eventShortDescription"));
                result[15] = mCursor.getString(mCursor.getColumnIndex("attendeeIDMode"));

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns 1 when at least one menu item of type notes sits in any menu of eventID, else 0. The
     * loop only reassigns 1 on each row, so the number of matches does not change the result.
     */
    public Integer getNotesActivation(Integer eventID)
    {
        Integer result = 0;
        // The type test is exact equality with notes, unlike the substring tests on menuItemType
        // in the listings below.
        String MY_QUERY = "SELECT a.* FROM menuItems a INNER JOIN menus b ON a.menuID = b.menuID WHERE b.eventID = " + eventID + " AND a.menuItemType = 'notes';";
        Cursor mCursor = null;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        //1st move to first
        if (mCursor.moveToFirst())
        {
            do
            {
                result = 1;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns 13 fields for each top-level (parentID 0) menu item marked showOnApp in the menu at
     * position for eventID, ordered by itemOrder. position goes in as a bound parameter. The event
     * id and delegateID are written into the SQL text.
     */
    public String[][] getSideMenu(Integer eventID, String position)
    {
        String[][] result;
        String MY_QUERY = "";
        Cursor mCursor = null;
        int iterate = 0;

        // delegateID comes from the releaseInfo preferences on every call and defaults to 0 when
        // missing. Any value below 4, including that default, skips the userTypeVisibility filter,
        // so every showOnApp item is returned.
        if(this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getInt("delegateID", 0) < 4)
        {
            MY_QUERY = "SELECT a.* FROM menuItems a INNER JOIN menus b ON a.menuID = b.menuID WHERE b.menuPosition = ? AND a.showOnApp = 1 AND a.parentID = 0 AND b.eventID = " + eventID + "  ORDER BY a.itemOrder ASC;";
        }
        else
        {
            // The decimal delegateID is matched as a substring of userTypeVisibility. With
            // delegateID 5, both "3,5" and "15" match. A visibility of 0 shows the item to every
            // user type.
            MY_QUERY = "SELECT a.* FROM menuItems a INNER JOIN menus b ON a.menuID = b.menuID WHERE b.menuPosition = ? AND a.showOnApp = 1 AND (userTypeVisibility LIKE '%" + this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getInt("delegateID", 0) + "%' OR userTypeVisibility = 0) AND a.parentID = 0 AND b.eventID = " + eventID + "  ORDER BY a.itemOrder ASC;";
        }

        // String.valueOf turns a null position into the text null, which matches only a menu whose
        // position is literally that word.
        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(position) });
        // Columns: 0 title, 1 icon path, 2 type, 3 button id, 4 reuse identifier, 5 menuItemID, 6
        // userType, 7 pageID, 8 abstractType, 9 userID, 10 subtitle, 11 mapID, 12 userSort.
        result = new String[mCursor.getCount()][13];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                // replace removes every occurrence of /uploads/, so /uploads/icons/a.png becomes
                // icons/a.png. A NULL itemIconImage makes getString return null, and the replace
                // call then throws NullPointerException, so the column must hold at least an empty
                // string.
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("itemIconImage")).replace("/uploads/", "");
                result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("menuItemType"));
                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("AppButtonID"));
                result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("reuseIdentifier"));
                result[iterate][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
                result[iterate][6] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("userType")));
                result[iterate][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("abstractType"));
                result[iterate][9] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("userID")));
                result[iterate][10] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
                result[iterate][11] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("mapID")));
                result[iterate][12] = mCursor.getString(mCursor.getColumnIndex("userSort"));

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Lists page-linked menu items of eventID whose session is running at a reference time,
     * earliest start first, as 24-slot rows. The pages table is inner-joined, so every row has a
     * page, though the slot layout still branches on menuItemType.
     */
    public String[][] getWhatsOn(Integer eventID, Integer parentID)
    {
        String[][] result;
        Cursor mCursor = null;
        int iterate = 0;

        //obtain date
        String formattedDate = "";

        //load current date
        Date date = new Date();

        //for parent 31 look 75 minutes ahead
        if(parentID == 31)
        {
            // Moves the reference time 75 × 60000 = 4,500,000 ms past the current clock. parentID
            // is unboxed for the == test, so a null parentID has already thrown
            // NullPointerException by this point.
            date.setTime(System.currentTimeMillis() + 75 * 60000);
        }

        // SPECIFY ANY DATE PATTERN
        String pattern = "yyyy-MM-dd HH:mm:ss";

        // CREATE INSTANCE OF SimpleDateFormat CLASS WITH DESIRED DATE PATTERN
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.UK);

        try
        {
            // Formats in the device's default time zone with Locale.UK, so the query compares the
            // stored session times as text against local wall-clock time. The stored values must
            // use the same zone for a session to count as running.
            formattedDate = sdf.format(date);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Selects with strict inequalities on text: start < reference < finish. In the fixed-width
        // yyyy-MM-dd HH:mm:ss layout, text order equals time order, so a session starting at
        // exactly the reference second is left out until the next second. SELECT DISTINCT *
        // removes only rows identical in every joined column.
        String MY_QUERY = "SELECT DISTINCT * FROM pages b INNER JOIN menuItems a ON a.pageID = b.pageID INNER JOIN menus c ON a.menuID = c.menuID WHERE b.sessionTimeStart < '" + formattedDate + "' AND b.sessionTimeFinish > '" + formattedDate + "' AND c.eventID = " + eventID + " ORDER BY b.sessionTimeStart ASC;";

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        // 24 slots per row. Slot 17 is assigned in neither branch and stays null.
        result = new String[mCursor.getCount()][24];

        if (mCursor.moveToFirst())
        {
            do
            {
                //fill from menuitems
                if(mCursor.getString(mCursor.getColumnIndex("menuItemType")).contains("page"))
                {
                    // Page items: 0 pageID, 4 page title, 7 menuItemID, 14 pageType, 15 and 16 the
                    // feedback and voting form URLs. The substring test means any type containing
                    // page lands here, and a NULL menuItemType throws in the test itself.
                    result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                    result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
                    result[iterate][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
                    result[iterate][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageSubTitle")));
                    result[iterate][14] = mCursor.getString(mCursor.getColumnIndex("pageType"));
                    result[iterate][15] = mCursor.getString(mCursor.getColumnIndex("feedbackFormURL"));
                    result[iterate][16] = mCursor.getString(mCursor.getColumnIndex("votingFormURL"));

                    // For session pages, slot 8 prefixes the subtitle with HH:mm text cut from
                    // characters 11 to 15 of the stored times. This needs the yyyy-MM-dd HH:mm:ss
                    // layout; a shorter value throws StringIndexOutOfBoundsException.
                    if(mCursor.getString(mCursor.getColumnIndex("pageType")).contains("session"))
                    {
                        if(mCursor.getString(mCursor.getColumnIndex("showTimeType")).contains("all"))
                        {
                            // showTimeType is tested for all before start, so a value containing
                            // both words gets both times. Example: start 09:30, finish 10:15,
                            // subtitle Room 2; all gives "09:30 - 10:15 Room 2", start gives
                            // "09:30 Room 2", and anything else gives " - 10:15 Room 2".
                            result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart")).substring(11,16).trim() + " - " + mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish")).substring(11,16).trim() + " " + mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                        }
                        else if(mCursor.getString(mCursor.getColumnIndex("showTimeType")).contains("start"))
                        {
                            result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart")).substring(11,16).trim() + " " + mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                        }
                        else
                        {
                            result[iterate][8] = " - " + mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish")).substring(11,16).trim() + " " + mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                        }
                    }
                    else
                    {
                        // Pages that are not sessions show their subtitle alone, with no time
                        // prefix.
                        result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                    }
                }
                else
                {
                    //fill from menuItems
                    if(mCursor.getString(mCursor.getColumnIndex("menuItemType")).contains("abstract"))
                    {
                        // For non-page items, slot 0 depends on the type. Any type containing
                        // abstract takes abstractID; exactly list-users (ignoring case) takes
                        // userType; exactly user (ignoring case) takes userID; anything else gets
                        // "0". Only the first test is a substring match, so a type of user-list
                        // falls through to "0".
                        result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                    }
                    else
                    {
                        if(mCursor.getString(mCursor.getColumnIndex("menuItemType")).equalsIgnoreCase("list-users"))
                        {
                            result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("userType")));
                        }
                        else
                        {
                            if(mCursor.getString(mCursor.getColumnIndex("menuItemType")).equalsIgnoreCase("user"))
                            {
                                result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("userID")));
                            }
                            else
                            {
                                result[iterate][0] = "0";
                            }
                        }
                    }

                    result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                    result[iterate][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
                    result[iterate][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("itemSubTitle")));
                    // Slot 14 reads menu here, where page rows hold their pageType, and slots 15
                    // and 16 become empty strings instead of form URLs.
                    result[iterate][14] = "menu";
                    result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
                    result[iterate][15] = "";
                    result[iterate][16] = "";
                }

                // Filled for both branches: slots 1 to 3 all carry itemTitle, 6 the item image, 9
                // the raw menuItemType, 10 the external link, 11 and 12 the abstract and feedback
                // form ids, 13 the button id, 18 the icon, 19 and 20 the agenda and closed-session
                // flags, 21 the reuse identifier, 22 and 23 the session code and tag.
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("itemImage"));
                result[iterate][9] = mCursor.getString(mCursor.getColumnIndex("menuItemType"));
                result[iterate][10] = mCursor.getString(mCursor.getColumnIndex("itemExternalLink"));
                result[iterate][11] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[iterate][12] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("feedbackFormID")));
                result[iterate][13] = mCursor.getString(mCursor.getColumnIndex("AppButtonID"));
                result[iterate][18] = mCursor.getString(mCursor.getColumnIndex("itemIconImage"));
                result[iterate][19] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("showInMyAgenda")));
                result[iterate][20] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("closedSession")));
                result[iterate][21] = mCursor.getString(mCursor.getColumnIndex("reuseIdentifier"));
                result[iterate][22] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("sessioncode")));
                result[iterate][23] = mCursor.getString(mCursor.getColumnIndex("sessioncodetag"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns the children of parentID in eventID whose page sessionCode contains sessioncodetag,
     * ordered by itemOrder, in the same 24-slot layout as getWhatsOn but with no time window. Slot
     * 17 again stays null.
     */
    public String[][] getInfoSessionCodeListing(Integer parentID, Integer eventID, String sessioncodetag)
    {
        String[][] result;
        String MY_QUERY = "";
        Cursor mCursor = null;
        int iterate = 0;

        // Below delegateID 4 pages is inner-joined. From 4 up it is left-joined, but the
        // sessionCode LIKE condition in WHERE is never true for a NULL page column, so items
        // without a page drop out in both branches.
        if(this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getInt("delegateID", 0) < 4)
        {
            MY_QUERY = "SELECT * FROM menuItems a INNER JOIN menus c ON a.menuID = c.menuID INNER JOIN pages b ON a.pageID = b.pageID WHERE a.parentID = " + parentID + " AND c.eventID = " + eventID + " AND b.sessionCode LIKE ? ORDER BY a.itemOrder ASC;";
        }
        else
        {
            MY_QUERY = "SELECT * FROM menuItems a INNER JOIN menus c ON a.menuID = c.menuID LEFT JOIN pages b ON a.pageID = b.pageID WHERE b.sessionCode LIKE ? AND a.parentID = " + String.valueOf(parentID) + " AND (userTypeVisibility LIKE '%" + this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getInt("delegateID", 0) + "%' OR userTypeVisibility = 0) AND c.eventID = " + eventID + "  ORDER BY a.itemOrder ASC;";
        }

        // The tag is bound wrapped in % signs, so tag A1 also matches A10 and XA1. An empty tag
        // gives %%, which matches every non-NULL sessionCode.
        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { "%" + sessioncodetag + "%" });
        result = new String[mCursor.getCount()][24];

        if (mCursor.moveToFirst())
        {
            do
            {
                //fill from menuitems
                if(mCursor.getString(mCursor.getColumnIndex("menuItemType")).contains("page"))
                {
                    result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                    result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
                    result[iterate][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
                    result[iterate][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageSubTitle")));
                    result[iterate][14] = mCursor.getString(mCursor.getColumnIndex("pageType"));
                    result[iterate][15] = mCursor.getString(mCursor.getColumnIndex("feedbackFormURL"));
                    result[iterate][16] = mCursor.getString(mCursor.getColumnIndex("votingFormURL"));

                    // Same slot-8 time formatting as getWhatsOn, with no showTime check, so every
                    // session page gets a time prefix chosen by showTimeType.
                    if(mCursor.getString(mCursor.getColumnIndex("pageType")).contains("session"))
                    {
                        if(mCursor.getString(mCursor.getColumnIndex("showTimeType")).contains("all"))
                        {
                            result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart")).substring(11,16).trim() + " - " + mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish")).substring(11,16).trim() + " " + mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                        }
                        else if(mCursor.getString(mCursor.getColumnIndex("showTimeType")).contains("start"))
                        {
                            result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart")).substring(11,16).trim() + " " + mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                        }
                        else
                        {
                            result[iterate][8] = " - " + mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish")).substring(11,16).trim() + " " + mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                        }
                    }
                    else
                    {
                        result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                    }
                }
                else
                {
                    //fill from menuItems
                    if(mCursor.getString(mCursor.getColumnIndex("menuItemType")).contains("abstract"))
                    {
                        // Same slot-0 choice as getWhatsOn: substring abstract, then exact
                        // list-users, then exact user, else "0".
                        result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                    }
                    else
                    {
                        if(mCursor.getString(mCursor.getColumnIndex("menuItemType")).equalsIgnoreCase("list-users"))
                        {
                            result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("userType")));
                        }
                        else
                        {
                            if(mCursor.getString(mCursor.getColumnIndex("menuItemType")).equalsIgnoreCase("user"))
                            {
                                result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("userID")));
                            }
                            else
                            {
                                result[iterate][0] = "0";
                            }
                        }
                    }

                    result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                    result[iterate][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
                    result[iterate][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("itemSubTitle")));
                    result[iterate][14] = "menu";
                    result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
                    result[iterate][15] = "";
                    result[iterate][16] = "";
                }

                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("itemImage"));
                result[iterate][9] = mCursor.getString(mCursor.getColumnIndex("menuItemType"));
                result[iterate][10] = mCursor.getString(mCursor.getColumnIndex("itemExternalLink"));
                result[iterate][11] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[iterate][12] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("feedbackFormID")));
                result[iterate][13] = mCursor.getString(mCursor.getColumnIndex("AppButtonID"));
                result[iterate][18] = mCursor.getString(mCursor.getColumnIndex("itemIconImage"));
                result[iterate][19] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("showInMyAgenda")));
                result[iterate][20] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("closedSession")));
                result[iterate][21] = mCursor.getString(mCursor.getColumnIndex("reuseIdentifier"));
                result[iterate][22] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("sessioncode")));
                result[iterate][23] = mCursor.getString(mCursor.getColumnIndex("sessioncodetag"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns every child menu item of parentID in eventID, ordered by itemOrder, in the 24-slot
     * layout of getWhatsOn. Pages are left-joined and WHERE has no condition on them, so items
     * without a page stay in with NULL page columns.
     */
    public String[][] getInfoListing(Integer parentID, Integer eventID)
    {
        String[][] result;
        String MY_QUERY = "";
        Cursor mCursor = null;
        int iterate = 0;

        // delegateID is read from the preferences on each call, so a changed value takes effect on
        // the next listing without rebuilding this helper. Values below 4, including the default
        // 0, see every child.
        if(this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getInt("delegateID", 0) < 4)
        {
            MY_QUERY = "SELECT * FROM menuItems a INNER JOIN menus c ON a.menuID = c.menuID LEFT JOIN pages b ON a.pageID = b.pageID WHERE a.parentID = " + parentID + " AND c.eventID = " + eventID + "  ORDER BY a.itemOrder ASC;";
        }
        else
        {
            // String.valueOf(parentID) yields the same text as plain concatenation would,
            // including null for a null parentID, which then matches no row.
            MY_QUERY = "SELECT * FROM menuItems a INNER JOIN menus c ON a.menuID = c.menuID LEFT JOIN pages b ON a.pageID = b.pageID WHERE a.parentID = " + String.valueOf(parentID) + " AND (userTypeVisibility LIKE '%" + this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getInt("delegateID", 0) + "%' OR userTypeVisibility = 0) AND c.eventID = " + eventID + "  ORDER BY a.itemOrder ASC;";
        }

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()][24];

        if (mCursor.moveToFirst())
        {
            do
            {
                //fill from menuitems
                if(mCursor.getString(mCursor.getColumnIndex("menuItemType")).contains("page"))
                {
                    result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                    result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
                    result[iterate][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
                    result[iterate][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageSubTitle")));
                    result[iterate][14] = mCursor.getString(mCursor.getColumnIndex("pageType"));
                    result[iterate][15] = mCursor.getString(mCursor.getColumnIndex("feedbackFormURL"));
                    result[iterate][16] = mCursor.getString(mCursor.getColumnIndex("votingFormURL"));

                    // Unlike the other listings, a session page gets a time prefix only when
                    // showTime equals 1. With showTime 0 and subtitle Room 2, slot 8 is just Room
                    // 2.
                    if(mCursor.getString(mCursor.getColumnIndex("pageType")).contains("session") && mCursor.getInt(mCursor.getColumnIndex("showTime")) == 1)
                    {
                        if(mCursor.getString(mCursor.getColumnIndex("showTimeType")).contains("all"))
                        {
                            result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart")).substring(11,16).trim() + " - " + mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish")).substring(11,16).trim() + " " + mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                        }
                        else if(mCursor.getString(mCursor.getColumnIndex("showTimeType")).contains("start"))
                        {
                            result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart")).substring(11,16).trim() + " " + mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                        }
                        else
                        {
                            result[iterate][8] = " - " + mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish")).substring(11,16).trim() + " " + mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                        }
                    }
                    else
                    {
                        result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                    }
                }
                else
                {
                    if(mCursor.getString(mCursor.getColumnIndex("menuItemType")).contains("abstract"))
                    {
                        // Same slot-0 choice as in getWhatsOn for abstract, list-users, user and
                        // other item types.
                        result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                    }
                    else
                    {
                        if(mCursor.getString(mCursor.getColumnIndex("menuItemType")).equalsIgnoreCase("list-users"))
                        {
                            result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("userType")));
                        }
                        else
                        {
                            if(mCursor.getString(mCursor.getColumnIndex("menuItemType")).equalsIgnoreCase("user"))
                            {
                                result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("userID")));
                            }
                            else
                            {
                                result[iterate][0] = "0";
                            }
                        }
                    }

                    result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                    result[iterate][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
                    result[iterate][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("itemSubTitle")));
                    result[iterate][14] = "menu";
                    result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
                    result[iterate][15] = "";
                    result[iterate][16] = "";
                }

                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("itemImage"));
                result[iterate][9] = mCursor.getString(mCursor.getColumnIndex("menuItemType"));
                result[iterate][10] = mCursor.getString(mCursor.getColumnIndex("itemExternalLink"));
                result[iterate][11] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[iterate][12] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("feedbackFormID")));
                result[iterate][13] = mCursor.getString(mCursor.getColumnIndex("AppButtonID"));
                result[iterate][18] = mCursor.getString(mCursor.getColumnIndex("itemIconImage"));
                result[iterate][19] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("showInMyAgenda")));
                result[iterate][20] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("closedSession")));
                result[iterate][21] = mCursor.getString(mCursor.getColumnIndex("reuseIdentifier"));
                result[iterate][22] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("sessioncode")));
                result[iterate][23] = mCursor.getString(mCursor.getColumnIndex("sessioncodetag"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns the floor plan path of locationID with every /uploads/ removed, or "" when no
     * location matches. The loop assigns on every row, so if the id has several distinct URLs the
     * last one wins.
     */
    public String getLocationFileName(Integer locationID)
    {
        String result;
        String MY_QUERY = "SELECT DISTINCT locationFloorPlanURL FROM locations WHERE locationID = " + locationID;
        Cursor mCursor = null;
        result = "";

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        //1st move to first
        if (mCursor.moveToFirst())
        {
            do
            {
                // A NULL locationFloorPlanURL makes replace throw, so a matched location must hold
                // at least an empty string.
                result = mCursor.getString(mCursor.getColumnIndex("locationFloorPlanURL")).replace("/uploads/", "");
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Floor plan paths of all locations with the /uploads/ prefix kept, unlike
     * getLocationFileName.
     */
    public String[] getFloorplanImages()
    {
        String[] result;
        String MY_QUERY = "SELECT locationFloorPlanURL FROM locations;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()];

        //1st move to first
        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("locationFloorPlanURL"));

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns the Question text of the first languageSettings row for eventID, or "" when the
     * event has no row. A stored NULL comes back as null, not "".
     */
    public String getQuestionText(Integer eventID)
    {
        String result;
        String MY_QUERY = "SELECT * FROM languageSettings WHERE eventID = " + eventID + ";";
        Cursor mCursor = null;
        result = "";

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        //1st move to first
        if (mCursor.moveToFirst())
        {
            result = mCursor.getString(mCursor.getColumnIndex("Question"));
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Adds up pageID over all menu items with this parent, in any menu or event. parentID is a
     * primitive int, so it cannot be null here.
     */
    public Integer getPageIDSum(int parentID)
    {
        Integer result = 0;
        // Example: children with pageIDs 0, 12 and 30 give sumPage 42. A sum of 0 can come either
        // from a parent with no children or from one whose children all have pageID 0.
        String MY_QUERY = "SELECT SUM(pageID) AS sumPage FROM menuItems WHERE parentID = " + parentID + ";";
        Cursor mCursor = null;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        //1st move to first
        if (mCursor.moveToFirst())
        {
            // An aggregate without GROUP BY returns exactly one row even when nothing matches, so
            // moveToFirst succeeds and this line always runs.
            result = mCursor.getInt(mCursor.getColumnIndex("sumPage"));
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * position is matched exactly against menuPosition. Returns the menuItemID of a
     * top-level item (parentID 0) in that position, or defaultPageID when none exists. There is no
     * ORDER BY, so with several matches the first row SQLite returns wins.
     */
    public Integer getBottomButtonIDs(Integer eventID, int defaultPageID, String position)
    {
        // Starts from the default so that an empty result returns defaultPageID without any
        // further branch.
        Integer result = defaultPageID;
        String MY_QUERY = "SELECT a.menuItemID FROM menuItems a INNER JOIN menus c ON a.menuID = c.menuID WHERE c.menuPosition = ? AND c.eventID = " + eventID + " AND a.parentID = 0;";
        Cursor mCursor = null;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(position) });

        //1st move to first
        if (mCursor.moveToFirst())
        {
            result = mCursor.getInt(mCursor.getColumnIndex("menuItemID"));
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Exact match on itemTitle within eventID. Returns the first matching menuItemID, or
     * defaultPageID when none matches. With no ORDER BY, duplicate titles resolve to whichever row
     * SQLite returns first.
     */
    public Integer getMenuItemID(Integer eventID, int defaultPageID, String title)
    {
        Integer result = defaultPageID;
        String MY_QUERY = "SELECT a.menuItemID FROM menuItems a INNER JOIN menus c ON a.menuID = c.menuID WHERE a.itemTitle = ? AND c.eventID = " + eventID + ";";
        Cursor mCursor = null;

        // The title is bound as a parameter, so quotes inside it need no escaping. A null title
        // becomes the text null through String.valueOf.
        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(title) });

        //1st move to first
        if (mCursor.moveToFirst())
        {
            result = mCursor.getInt(mCursor.getColumnIndex("menuItemID"));
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * AppButtonID is matched by substring: appButtonID btn1 also finds btn10 or mybtn1. The first
     * row SQLite returns wins, and defaultPageID is returned when nothing matches.
     */
    public Integer getMenuItemID_byAppButtonID(Integer eventID, int defaultPageID, String appButtonID)
    {
        Integer result = defaultPageID;
        String MY_QUERY = "SELECT a.menuItemID FROM menuItems a INNER JOIN menus c ON a.menuID = c.menuID WHERE a.AppButtonID LIKE ? AND c.eventID = " + eventID + ";";
        Cursor mCursor = null;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { "%" + appButtonID + "%" });

        //1st move to first
        if (mCursor.moveToFirst())
        {
            result = mCursor.getInt(mCursor.getColumnIndex("menuItemID"));
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns 14 fields of one menu item, or 14 null slots when the id does not exist. Layout: 0
     * title, 1 subtitle, 2 external link, 3 abstractID, 4 reuse identifier, 5 feedback form id, 6
     * button id, 7 twitter settings id, 8 qwID, 9 description, 10 mapID, 11 abstractType, 12
     * userSort, 13 icon.
     */
    public String[] getMenuItemFields(Integer menuItemID)
    {
        String[] result;
        String MY_QUERY = "SELECT * FROM menuItems WHERE menuItemID = " + menuItemID + ";";
        Cursor mCursor = null;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[14];

        //1st move to first
        if (mCursor.moveToFirst())
        {
            result[0] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
            result[1] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
            result[2] = mCursor.getString(mCursor.getColumnIndex("itemExternalLink"));
            result[3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
            result[4] = mCursor.getString(mCursor.getColumnIndex("reuseIdentifier"));
            result[5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("feedbackFormID")));
            result[6] = mCursor.getString(mCursor.getColumnIndex("AppButtonID"));
            result[7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("twitterSettingsID")));
            result[8] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("qwID")));
            result[9] = mCursor.getString(mCursor.getColumnIndex("itemDescription"));
            result[10] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("mapID")));
            result[11] = mCursor.getString(mCursor.getColumnIndex("abstractType"));
            result[12] = mCursor.getString(mCursor.getColumnIndex("userSort"));
            result[13] = mCursor.getString(mCursor.getColumnIndex("itemIconImage"));
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns the menu item menuItemID of eventID in a 19-slot layout that differs from the
     * 24-slot listings. Slot 6 holds the page image or off, slot 7 a pageID or id, slot 17 the
     * parentID and slot 18 the reuse identifier. Pages are left-joined, so an item without a page
     * still returns a row.
     */
    public String[][] getParentListing(Integer menuItemID, Integer eventID)
    {
        String[][] result;
        String MY_QUERY = "SELECT * FROM menuItems a INNER JOIN menus c ON a.menuID = c.menuID LEFT JOIN pages b ON a.pageID = b.pageID WHERE a.menuItemID = " + menuItemID + " AND c.eventID = " + eventID + "  ORDER BY a.itemOrder ASC;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()][19];

        if (mCursor.moveToFirst())
        {
            do
            {
                if(mCursor.getString(mCursor.getColumnIndex("menuItemType")).contains("page"))
                {
                    result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                    result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
                    // Page rows put the pageID in both slot 0 and slot 7, where the 24-slot
                    // listings put the menuItemID in slot 7.
                    result[iterate][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                    result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("pageMainImgURL"));
                    result[iterate][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageSubTitle")));
                    result[iterate][14] = mCursor.getString(mCursor.getColumnIndex("pageType"));
                    result[iterate][15] = mCursor.getString(mCursor.getColumnIndex("feedbackFormURL"));
                    result[iterate][16] = mCursor.getString(mCursor.getColumnIndex("votingFormURL"));

                    if(mCursor.getString(mCursor.getColumnIndex("pageType")).contains("session"))
                    {
                        // Session pages here always show both times, with no showTimeType or
                        // showTime check, e.g. "09:30 - 10:15 Room 2". Other pages use
                        // itemSubTitle, whereas the other listings use pageSubTitle.
                        result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart")).substring(11,16).trim() + " - " + mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish")).substring(11,16).trim() + " " + mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                    }
                    else
                    {
                        result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
                    }
                }
                else
                {
                    result[iterate][0] = "0";
                    result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));

                    // A substring test, unlike the exact match in the listings: any type
                    // containing list-users puts userType in slot 7, and every other non-page item
                    // puts its own menuItemID there.
                    if(mCursor.getString(mCursor.getColumnIndex("menuItemType")).contains("list-users"))
                    {
                        result[iterate][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("userType")));
                    }
                    else
                    {
                        result[iterate][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("menuItemID")));
                    }

                    result[iterate][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("itemSubTitle")));
                    result[iterate][14] = "menu";
                    result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("itemSubTitle"));
                    result[iterate][6] = "off";
                    result[iterate][15] = "";
                    result[iterate][16] = "";
                }

                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("itemTitle"));
                result[iterate][9] = mCursor.getString(mCursor.getColumnIndex("menuItemType"));
                result[iterate][10] = mCursor.getString(mCursor.getColumnIndex("itemExternalLink"));
                result[iterate][11] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[iterate][12] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("feedbackFormID")));
                result[iterate][13] = mCursor.getString(mCursor.getColumnIndex("AppButtonID"));
                result[iterate][17] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("parentID")));
                result[iterate][18] = mCursor.getString(mCursor.getColumnIndex("reuseIdentifier"));

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Lists users of eventID who hold role parentID and whose first name, company, job title or
     * last name contains search. Results are ordered by upper-cased last name, then by first name.
     */
    public String[][] getSpeakerListing(Integer parentID, String search, Integer eventID)
    {
        String[][] result;
        String MY_QUERY = "SELECT * FROM users a INNER JOIN usersToEvents e ON a.id = e.userID INNER JOIN role_user b ON a.id = b.user_ID WHERE b.role_ID = " + parentID + " AND ( a.firstName LIKE ? OR a.company LIKE ? OR a.jobTitle LIKE ? OR a.lastName LIKE ?)  AND e.eventID = " + eventID + " ORDER BY UPPER(a.lastName), a.firstName ASC;";
        // One pattern serves all four LIKE placeholders. An empty search gives %%, which matches
        // every user with at least one of the four fields non-NULL.
        String searchPattern = "%" + search + "%";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { searchPattern, searchPattern, searchPattern, searchPattern });
        result = new String[mCursor.getCount()][19];

        if (mCursor.moveToFirst())
        {
            do
            {
                // Layout: 0 and 7 the user id, 1 and 3 the first name, 2 last name, 4 company, 6
                // picture, 8 job title, 9 the fixed word user, 13 reuse identifier, 16 tags, 17
                // feedback form, 18 email. Slots 10 to 12, 14 and 15 hold fixed placeholders.
                result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("firstName"));
                result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("lastName"));
                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("firstName"));
                result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("company"));
                result[iterate][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("firstName")));
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));
                result[iterate][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
                result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
                result[iterate][9] = "user";
                result[iterate][10] = "off";
                result[iterate][11] = "0";
                result[iterate][12] = "0";
                result[iterate][13] = mCursor.getString(mCursor.getColumnIndex("reuseIdentifier"));
                result[iterate][14] = "0";
                result[iterate][15] = "0";
                result[iterate][16] = mCursor.getString(mCursor.getColumnIndex("userTags"));
                result[iterate][17] = mCursor.getString(mCursor.getColumnIndex("feedbackFormURL"));
                result[iterate][18] = mCursor.getString(mCursor.getColumnIndex("email"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Same role and event filter as getSpeakerListing, but searches company, companyDescription
     * and jobTitle with three bound copies of the pattern. Results sort by upper-cased userTags
     * first, so users are grouped by tag and then by name.
     */
    public String[][] getCompanyListing(Integer parentID, String search, Integer eventID)
    {
        String[][] result;
        String MY_QUERY = "SELECT * FROM users a INNER JOIN usersToEvents e ON a.id = e.userID INNER JOIN role_user b ON a.id = b.user_ID WHERE b.role_ID = " + parentID + " AND ( a.company LIKE ? OR a.companyDescription LIKE ? OR a.jobTitle LIKE ?) AND e.eventID = " + eventID + " ORDER BY UPPER(a.userTags), UPPER(a.lastName), UPPER(a.firstName) ASC;";
        String searchPattern = "%" + search + "%";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { searchPattern, searchPattern, searchPattern });
        result = new String[mCursor.getCount()][19];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("firstName"));
                result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("lastName"));
                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("firstName"));
                result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("company"));
                result[iterate][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("firstName")));
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));
                // Slot 7 holds role_id where the speaker listing has the user id, slot 9 reads
                // users rather than user, and slot 15 carries deviceID instead of a placeholder.
                result[iterate][7] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("role_id")));
                result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
                result[iterate][9] = "users";
                result[iterate][10] = "off";
                result[iterate][11] = "0";
                result[iterate][12] = "0";
                result[iterate][13] = mCursor.getString(mCursor.getColumnIndex("reuseIdentifier"));
                result[iterate][14] = "0";
                result[iterate][15] = mCursor.getString(mCursor.getColumnIndex("deviceID"));
                result[iterate][16] = mCursor.getString(mCursor.getColumnIndex("userTags"));
                result[iterate][17] = mCursor.getString(mCursor.getColumnIndex("feedbackFormURL"));
                result[iterate][18] = mCursor.getString(mCursor.getColumnIndex("email"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Meetings where userID is either requester or confirmer, excluding status cancelled, earliest
     * start first. DISTINCT * drops only rows identical in every column. Each row gives start,
     * finish and status; no match gives a zero-length array.
     */
    public String[][] getAvailability(Integer userID)
    {
        String[][] result;
        // The userID appears twice in the text, once for each side of the OR; a null userID yields
        // = null in both places and matches nothing.
        String MY_QUERY = "SELECT DISTINCT * FROM meetingBookings WHERE (requestedByUserID = " + userID + " OR confirmedByUserID = " + userID + ") AND mbStatus <> 'cancelled'  ORDER BY meetingStartTime ASC;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()][3];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("meetingStartTime"));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("meetingFinishTime"));
                result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("mbStatus"));

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Abstracts linked to userID through abstractsToUsers, ordered by title, each as id, title and
     * link.
     */
    public String[][] getAbstractSpeakerIDs(Integer userID)
    {
        String[][] result;
        String MY_QUERY = "SELECT DISTINCT b.* FROM abstracts b INNER JOIN abstractsToUsers c ON b.abstractID = c.abstractID WHERE c.userID= " + userID + " ORDER BY abstractTitle ASC;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()][3];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));

                // A non-empty internalURL becomes a full link by prefixing the CMS_URL preference,
                // which is empty when unset; otherwise externalURL is used as stored. A NULL
                // internalURL makes length() throw, so the column must hold at least an empty
                // string. The same rule builds the link slot in the abstract listings below.
                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result[iterate][2] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns null when no user matches. Otherwise it returns one 24-slot row for each role_user
     * row of the user, so a user with two roles yields two rows that differ in slot 13.
     */
    public String[][] getUserInfo(Integer userID, String userSort)
    {
        String[][] result = null;
        String MY_QUERY = "SELECT * FROM users a INNER JOIN role_user b ON a.id = b.user_id WHERE id = " + userID;
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        if (mCursor.moveToFirst())
        {
            // Sized only after moveToFirst succeeds, which is why the empty case returns null here
            // instead of a zero-length array.
            result = new String[mCursor.getCount()][24];

            do
            {
                // A userSort without "company" fills slots 0, 3 and 16 from the person's own
                // fields. With "company", slots 0 and 3 come from the company fields and slot 16
                // holds jobTitle alone.
                if(!userSort.contains("company"))
                {
                    result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("aboutMe"));
                    result[iterate][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
                    result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("firstName")) + " " + mCursor.getString(mCursor.getColumnIndex("lastName"));

                    // Joins job title and company with a </br> tag when the company is non-empty,
                    // e.g. Chair and Board give Chair</br>Board. A NULL company throws in
                    // length(), and a null userSort throws in the contains test above.
                    if(mCursor.getString(mCursor.getColumnIndex("company")).length() > 0)
                    {
                        result[iterate][16] = mCursor.getString(mCursor.getColumnIndex("jobTitle")) + "</br>" + mCursor.getString(mCursor.getColumnIndex("company"));
                    }
                    else
                    {
                        result[iterate][16] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
                    }
                }
                else
                {
                    result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("companyDescription"));
                    result[iterate][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
                    result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("company"));
                    result[iterate][16] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
                }

                // Slot 2 is a fixed "0" and slot 19 is never assigned. locationX and locationY go
                // through Float.toString, so a stored 3 becomes "3.0". Slots 18, 22 and 23 add
                // company, logo and company description in both branches.
                result[iterate][2] = "0";
                result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("phoneNumber"));
                result[iterate][5] = mCursor.getString(mCursor.getColumnIndex("companyWebsite"));
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("twitter"));
                result[iterate][7] = mCursor.getString(mCursor.getColumnIndex("facebook"));
                result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("linkedIn"));
                result[iterate][9] = mCursor.getString(mCursor.getColumnIndex("tweetHandle"));
                result[iterate][10] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));
                result[iterate][11] = mCursor.getString(mCursor.getColumnIndex("workPhoneNumber"));
                result[iterate][12] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
                result[iterate][13] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("role_id")));
                result[iterate][14] = Float.toString(mCursor.getFloat(mCursor.getColumnIndex("locationX")));
                result[iterate][15] = Float.toString(mCursor.getFloat(mCursor.getColumnIndex("locationY")));
                result[iterate][17] = mCursor.getString(mCursor.getColumnIndex("userTags"));
                result[iterate][18] = mCursor.getString(mCursor.getColumnIndex("company"));
                result[iterate][20] = mCursor.getString(mCursor.getColumnIndex("email"));
                result[iterate][21] = mCursor.getString(mCursor.getColumnIndex("feedbackFormURL"));
                result[iterate][22] = mCursor.getString(mCursor.getColumnIndex("companylogoURL"));
                result[iterate][23] = mCursor.getString(mCursor.getColumnIndex("companyDescription"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns the abstract with this id only if its title or author contains searchString;
     * otherwise a zero-length array. Layout: 0 and 8 title, 1, 4 and 7 author, 2 link, 3 id, 5
     * sharing flag, 6 briefcase flag, 9 content.
     */
    public String[][] getAbstractID(Integer abstractID, String searchString)
    {
        String[][] result;
        String MY_QUERY = "SELECT * FROM abstracts WHERE abstractID = " + abstractID + " AND (abstractTitle LIKE ? OR abstractAuthor LIKE ?);";
        String searchPattern = "%" + searchString + "%";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { searchPattern, searchPattern });
        result = new String[mCursor.getCount()][10];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));

                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result[iterate][2] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }

                result[iterate][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
                result[iterate][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));
                result[iterate][6] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("myBriefcase")));
                result[iterate][7] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
                result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][9] = mCursor.getString(mCursor.getColumnIndex("abstractContent"));

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    public String getAbstractTitle(Integer abstractID)
    {
        String result;
        // abstractID - abstractID - abstractID equals -abstractID, so abstractID 42 looks up row
        // -42. The method returns that row's title, or "" when no abstract has the negated id.
        int IDToTake = abstractID - abstractID - abstractID;
        String MY_QUERY = "SELECT * FROM abstracts WHERE abstractID = " + IDToTake + ";";
        Cursor mCursor = null;
        result = "";

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        if (mCursor.moveToFirst())
        {
            do
            {
                result = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns the abstract's link by the internal/external rule, or "" when the id does not exist.
     * If several rows match, the last one read wins.
     */
    public String getAbstractURL(Integer abstractID)
    {
        String result;
        String MY_QUERY = "SELECT * FROM abstracts WHERE abstractID = " + abstractID + ";";
        Cursor mCursor = null;
        result = "";

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        if (mCursor.moveToFirst())
        {
            do
            {
                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * pageIDs linked to the abstract, as Integer values in SQLite's row order; a zero-length array
     * when none are linked.
     */
    public Integer[] getAbstractToPages(Integer abstractID)
    {
        Integer[] result;
        String MY_QUERY = "SELECT * FROM abstractsToPages WHERE abstractID = " + abstractID;
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new Integer[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getInt(mCursor.getColumnIndex("pageID"));

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * userIDs linked to the abstract through abstractsToUsers, as Integer values; a zero-length
     * array when none are linked.
     */
    public Integer[] getAbstractToUsers(Integer abstractID)
    {
        Integer[] result;
        String MY_QUERY = "SELECT * FROM abstractsToUsers WHERE abstractID = " + abstractID;
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new Integer[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getInt(mCursor.getColumnIndex("userID"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Distinct non-empty authors among abstracts of eventID whose abstractType contains orig,
     * sorted by upper-cased author. SQLite's LIKE ignores case for ASCII letters, so orig poster
     * also matches the type Poster.
     */
    public String[] getAuthors(String orig, Integer eventID)
    {
        String[] result;
        String MY_QUERY = "SELECT DISTINCT abstractAuthor FROM abstracts WHERE abstractType LIKE LOWER(?) AND eventID = " + eventID + " AND abstractAuthor <> '' ORDER BY UPPER(abstractAuthor) ASC";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { "%" + orig + "%" });
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Abstracts of eventID by exactly this author whose type contains orig, sorted by upper-cased
     * title. Layout: 0 and 8 title, 1 and 7 author, 2 link, 3 id via getInt, 4 sharing flag, 5 and
     * 9 content, 6 the id as stored text.
     */
    public String[][] getAuthor(String author, String orig, Integer eventID)
    {
        String[][] result;
        String MY_QUERY = "SELECT * FROM abstracts WHERE abstractAuthor = ? AND abstractType LIKE ? AND eventID = " + eventID + " ORDER BY UPPER(abstractTitle) ASC;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(author), "%" + orig + "%" });
        result = new String[mCursor.getCount()][10];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));

                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result[iterate][2] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }

                result[iterate][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[iterate][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));
                result[iterate][5] = mCursor.getString(mCursor.getColumnIndex("abstractContent"));
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("abstractID"));
                result[iterate][7] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
                result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][9] = mCursor.getString(mCursor.getColumnIndex("abstractContent"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Distinct non-empty abstract titles of eventID whose type contains orig, ordered by
     * upper-cased title, so the ordering ignores ASCII case.
     */
    public String[] getTitle(String orig, Integer eventID)
    {
        String[] result;
        String MY_QUERY = "SELECT DISTINCT abstractTitle FROM abstracts WHERE abstractType LIKE LOWER(?) AND eventID = " + eventID + " AND abstractTitle <> '' ORDER BY UPPER(abstractTitle) ASC";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { "%" + orig + "%" });
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Titles of the pages that hold abstracts of eventID whose type contains orig. The order uses
     * plain pageTitle without UPPER, so under SQLite's default binary comparison Zeta sorts before
     * alpha.
     */
    public String[] getSession(String orig, Integer eventID)
    {
        String[] result;
        String MY_QUERY = "SELECT DISTINCT c.pageTitle FROM abstracts a INNER JOIN abstractsToPages b ON a.abstractID = b.abstractID INNER JOIN pages c ON b.pageID = c.pageID WHERE a.abstractType LIKE LOWER(?) AND a.eventID = " + eventID + "  ORDER BY c.pageTitle ASC;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { "%" + orig + "%" });
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Distinct non-empty abstractSearchOne values of eventID for types containing orig,
     * upper-cased on the Java side. DISTINCT runs before upper-casing, so stored abc and ABC both
     * come back, as two ABC entries.
     */
    public String[] getSearchTermOne(String orig, Integer eventID)
    {
        String[] result;
        String MY_QUERY = "SELECT DISTINCT abstractSearchOne FROM abstracts WHERE abstractType LIKE LOWER(?) AND eventID = " + eventID + " AND abstractSearchOne <> '' ORDER BY UPPER(abstractSearchOne) ASC";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { "%" + orig + "%" });
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("abstractSearchOne")).toUpperCase();
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Same as getSearchTermOne for abstractSearchTwo, including the case where DISTINCT runs
     * before upper-casing, so values differing only in case return as duplicates.
     */
    public String[] getSearchTermTwo(String orig, Integer eventID)
    {
        String[] result;
        String MY_QUERY = "SELECT DISTINCT abstractSearchTwo FROM abstracts WHERE abstractType LIKE LOWER(?) AND eventID = " + eventID + " AND abstractSearchTwo <> '' ORDER BY UPPER(abstractSearchTwo) ASC";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { "%" + orig + "%" });
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("abstractSearchTwo")).toUpperCase();
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Abstracts of eventID linked to a page titled exactly session, with types containing orig,
     * ordered by abstractID. Layout: 0, 5 and 8 title, 1 and 7 author, 2 link, 3 id, 4 sharing
     * flag, 6 id as stored text, 9 content.
     */
    public String[][] getSessions(String session, String orig, Integer eventID)
    {
        String[][] result;
        String MY_QUERY = "SELECT DISTINCT a.* FROM abstracts a INNER JOIN abstractsToPages b ON a.abstractID = b.abstractID INNER JOIN pages c ON c.pageID = b.pageID WHERE c.pageTitle = ? AND abstractType LIKE ?  AND a.eventID = " + eventID + " ORDER BY a.abstractID ASC;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(session), "%" + orig + "%" });
        result = new String[mCursor.getCount()][10];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));

                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result[iterate][2] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }

                result[iterate][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[iterate][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));
                result[iterate][5] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("abstractID"));
                result[iterate][7] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
                result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][9] = mCursor.getString(mCursor.getColumnIndex("abstractContent"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Overload of getTitle: the first argument is matched exactly against abstractTitle.
     */
    public String[][] getTitle(String title, String orig, Integer eventID)
    {
        String[][] result;
        // LOWER on the bound pattern leaves the match unchanged for ASCII letters, because LIKE
        // already ignores their case.
        String MY_QUERY = "SELECT * FROM abstracts WHERE abstractTitle = ? AND abstractType LIKE LOWER(?) AND eventID = " + eventID + "  ORDER BY abstractTitle ASC;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(title), "%" + orig + "%" });
        result = new String[mCursor.getCount()][10];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));

                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result[iterate][2] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }

                result[iterate][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[iterate][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));
                result[iterate][5] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("abstractID"));
                result[iterate][7] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
                result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][9] = mCursor.getString(mCursor.getColumnIndex("abstractContent"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Abstracts of eventID ordered by title, filtered on type and on abstractSearchOne. Slots 2, 5
     * and 6 all hold the same link built by the internal/external rule.
     */
    public String[][] getKey(String orig, String searchString, Integer eventID)
    {
        String[][] result;
        String MY_QUERY = "SELECT * FROM abstracts WHERE abstractType = ? AND LOWER(abstractSearchOne) LIKE LOWER(?) AND eventID = " + eventID + " ORDER BY abstractTitle ASC;";
        Cursor mCursor = null;
        int iterate = 0;

        // Bind order follows the placeholders, not the parameter names: searchString fills the
        // first placeholder, an exact match against abstractType, and orig wrapped in % fills the
        // second, compared with abstractSearchOne after lower-casing both sides.
        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(searchString), "%" + orig + "%" });
        result = new String[mCursor.getCount()][10];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));

                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result[iterate][2] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }

                result[iterate][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[iterate][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));

                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result[iterate][5] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result[iterate][5] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }

                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result[iterate][6] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }
                result[iterate][7] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
                result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][9] = mCursor.getString(mCursor.getColumnIndex("abstractContent"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Abstracts of eventID whose type equals orig exactly and whose title contains searchString,
     * ordered by title, in 7 slots: 0 title, 1 author, 2 and 6 the link, 3 id, 4 sharing flag, 5
     * CMS_URL followed by internalURL.
     */
    public String[][] getAllAbstracts(String orig, String searchString, Integer eventID)
    {
        String[][] result;
        String MY_QUERY = "SELECT * FROM abstracts WHERE abstractType = ? AND abstractTitle LIKE ? AND eventID = " + eventID + " ORDER BY abstractTitle ASC;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(orig), "%" + searchString + "%" });
        result = new String[mCursor.getCount()][7];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));

                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result[iterate][2] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }

                result[iterate][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[iterate][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));

                result[iterate][5] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));

                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result[iterate][6] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Abstracts of eventID ordered by title, with slot 0 the author and slot 1 the title, the
     * reverse of the other abstract listings. Slots 2, 5 and 6 repeat the link, and 7 to 9 are
     * author, title and content.
     */
    public String[][] getPoster(String orig, String searchString, Integer eventID)
    {
        String[][] result;
        String MY_QUERY = "SELECT * FROM abstracts WHERE abstractType = ? AND LOWER(abstractSearchTwo) LIKE LOWER(?) AND eventID = " + eventID + " ORDER BY abstractTitle ASC";
        Cursor mCursor = null;
        int iterate = 0;

        // As in getKey, searchString is matched exactly against abstractType, and orig wrapped in
        // % is matched against abstractSearchTwo, with both sides lower-cased.
        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(searchString), "%" + orig + "%" });
        result = new String[mCursor.getCount()][10];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));

                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result[iterate][2] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }

                result[iterate][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[iterate][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));

                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result[iterate][5] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result[iterate][5] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }

                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result[iterate][6] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }

                result[iterate][7] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
                result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][9] = mCursor.getString(mCursor.getColumnIndex("abstractContent"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Free-text search over abstracts of one type and event, ordered by title. A zero-length array
     * means nothing matched. Layout: 0, 5 and 8 title, 1 and 7 author, 2 link, 3 id, 4 sharing
     * flag, 6 id as stored text, 9 content.
     */
    public String[][] getFreeSearchAbstracts(String searchTerm, String orig, Integer eventID)
    {
        String[][] result;
        String MY_QUERY = "SELECT * FROM abstracts WHERE (abstractAuthor LIKE ? OR abstractTitle LIKE ? OR abstractTitle LIKE ? OR abstractContent LIKE ?) AND abstractType = ? AND eventID = " + eventID + "  ORDER BY abstractTitle ASC;";
        String searchPattern = "%" + searchTerm + "%";
        Cursor mCursor = null;
        int iterate = 0;

        // searchTerm is the free-text term, tested against author, title and content. orig is the
        // exact abstractType and is bound last.
        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { searchPattern, searchPattern, searchPattern, searchPattern, String.valueOf(orig) });
        result = new String[mCursor.getCount()][10];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));

                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result[iterate][2] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }

                result[iterate][3] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[iterate][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("allowingSharing")));
                result[iterate][5] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("abstractID"));
                result[iterate][7] = mCursor.getString(mCursor.getColumnIndex("abstractAuthor"));
                result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));
                result[iterate][9] = mCursor.getString(mCursor.getColumnIndex("abstractContent"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns 1 when eventID has at least one abstract whose type equals orig exactly, else 0.
     * Unlike the listings, the type test is equality, not a substring match.
     */
    public Integer getBriefcaseActivation(Integer eventID, String orig)
    {
        Integer result = 0;
        String MY_QUERY = "SELECT * FROM abstracts WHERE eventID = " + eventID + " AND abstractType = ?;";
        Cursor mCursor = null;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(orig) });

        //1st move to first
        if (mCursor.moveToFirst())
        {
            do
            {
                result = 1;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns the requireLogin value of the menu item, or 0 when no item has that id, so a missing
     * item reads the same as one with requireLogin 0.
     */
    public Integer isPartialLogin(Integer menuItemID)
    {
        Integer result = 0;
        String MY_QUERY = "SELECT * FROM menuItems WHERE menuItemID = " + menuItemID + ";";
        Cursor mCursor = null;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        //1st move to first
        if (mCursor.moveToFirst())
        {
            do
            {
                result = mCursor.getInt(mCursor.getColumnIndex("requireLogin"));
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns an 11-slot agenda entry for the page, or 11 null slots when it does not exist. Slot
     * 0 holds the id, 1 the start, 2 and 3 the finish time, 4 the word session, 5 the title; the
     * rest are fixed placeholders such as "0" and none.
     */
    public String[] getAgenda(Integer pageID)
    {
        String[] result;
        String MY_QUERY = "SELECT * FROM pages WHERE pageID = " + pageID + " ;";
        Cursor mCursor = null;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[11];

        //1st move to first
        if (mCursor.moveToFirst())
        {
            result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
            result[1] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart"));
            result[2] = mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish"));
            result[3] = mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish"));
            result[4] = "session";
            result[5] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
            result[6] = "0";
            result[7] = "0";
            result[8] = "none";
            result[9] = "0";
            result[10] = "0";
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Meetings requested by userID, of every status including cancelled, in SQLite's row order.
     * Slot 1 holds the finish time and slot 2 the start, the reverse of getAvailability; slot 4
     * holds the confirming user's id.
     */
    public String[][] getOriginMeeting(Integer userID)
    {
        String[][] result;
        String MY_QUERY = "SELECT * FROM meetingBookings WHERE requestedByUserID = " + userID + ";";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()][7];

        if (mCursor.moveToFirst())
        {
            do
            {
                // Offsets the booking id by 100000: mbID 42 becomes "100042". getApproverMeeting
                // applies the same offset, so ids from both lists stay in one range.
                result[iterate][0] = Integer.toString(100000 + mCursor.getInt(mCursor.getColumnIndex("mbID")));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("meetingFinishTime"));
                result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("meetingStartTime"));
                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("requestMessageText"));
                result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("confirmedByUserID"));
                result[iterate][5] = mCursor.getString(mCursor.getColumnIndex("mbLocation"));
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("mbStatus"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Meetings where userID is the confirmer, with the same 7-slot layout and offset id as
     * getOriginMeeting, except that slot 4 holds the requesting user's id.
     */
    public String[][] getApproverMeeting(Integer userID)
    {
        String[][] result;
        String MY_QUERY = "SELECT * FROM meetingBookings WHERE confirmedByUserID = " + userID + ";";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()][7];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = Integer.toString(100000 + mCursor.getInt(mCursor.getColumnIndex("mbID")));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("meetingFinishTime"));
                result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("meetingStartTime"));
                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("requestMessageText"));
                result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("requestedByUserID"));
                result[iterate][5] = mCursor.getString(mCursor.getColumnIndex("mbLocation"));
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("mbStatus"));

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns null when the page does not exist, otherwise 31 fields per matching row. Layout: 0
     * content, 1 id, 3 title, 4 notes flag, 5 feedback flag, 6 feedback URL, 8 voting flag, 9 and
     * 10 question flag, 11 and 12 the website flag and URL, 13 and 14 times, 15 subtitle, 17 type,
     * 18 voting URL, 19 image, 20 showTimeType, 21 to 23 social links, 24 closed flag, 25 phone,
     * 26 eventID, 27 showTime, 28 agenda flag, 29 locationID, 30 YouTube. Slots 2, 7 and 16 are
     * fixed "0".
     */
    public String[][] getPageText(Integer menuIndicator)
    {
        String[][] result = null;
        String MY_QUERY = "SELECT * FROM pages WHERE pageID=" + menuIndicator + " ORDER by sessionTimeStart ASC";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        if (mCursor.moveToFirst())
        {
            result = new String[mCursor.getCount()][31];

            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("pageContent"));
                result[iterate][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                result[iterate][2] = "0";
                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
                result[iterate][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("enableNotes")));
                result[iterate][5] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("enableFeedback")));
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("feedbackFormURL"));
                result[iterate][7] = "0";
                result[iterate][8] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("enableVoting")));
                result[iterate][9] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("enableQuestion")));
                result[iterate][10] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("enableQuestion")));
                result[iterate][11] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("addWebsite")));
                result[iterate][12] = mCursor.getString(mCursor.getColumnIndex("addWebsiteURL"));
                result[iterate][13] = mCursor.getString(mCursor.getColumnIndex("sessionTimeStart"));
                result[iterate][14] = mCursor.getString(mCursor.getColumnIndex("sessionTimeFinish"));
                result[iterate][15] = mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                result[iterate][16] = "0";
                result[iterate][17] = mCursor.getString(mCursor.getColumnIndex("pageType"));
                result[iterate][18] = mCursor.getString(mCursor.getColumnIndex("votingFormURL"));
                result[iterate][19] = mCursor.getString(mCursor.getColumnIndex("pageMainImgURL"));
                result[iterate][20] = mCursor.getString(mCursor.getColumnIndex("showTimeType"));
                result[iterate][21] = mCursor.getString(mCursor.getColumnIndex("twitter"));
                result[iterate][22] = mCursor.getString(mCursor.getColumnIndex("facebook"));
                result[iterate][23] = mCursor.getString(mCursor.getColumnIndex("linkedIn"));
                result[iterate][24] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("closedSession")));
                result[iterate][25] = mCursor.getString(mCursor.getColumnIndex("phoneNumber"));
                result[iterate][26] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("eventID")));
                result[iterate][27] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("showTime")));
                result[iterate][28] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("showInMyAgenda")));
                result[iterate][29] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("locationID")));
                result[iterate][30] = mCursor.getString(mCursor.getColumnIndex("youtube"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    public String[][] getSearchResult(String search)
    {
        String[][] result;
        // Searches content, title and subtitle of session pages, upper-casing both sides; content
        // is tested twice with the same pattern. The LEFT JOIN to abstractsToPages can repeat a
        // page, which DISTINCT on the five selected columns collapses. Rows sort by start time,
        // then by title.
        String MY_QUERY = "SELECT DISTINCT a.pageTitle, a.pageID, a.pageType, a.sessionTimeStart, a.pageSubTitle FROM pages a LEFT JOIN abstractsToPages b ON a.pageID = b.pageID WHERE (upper(pageContent) LIKE upper(?) OR upper(pageTitle) LIKE upper(?) OR upper(pageContent) LIKE upper(?) OR upper(pageSubTitle) LIKE upper(?)) AND pageType = 'session' ORDER BY sessionTimeStart, pageTitle ASC;";
        String searchPattern = "%" + search + "%";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { searchPattern, searchPattern, searchPattern, searchPattern });
        // Four slots: 0 and 1 the title, 2 the pageID as stored text, 3 a date, time and subtitle
        // line.
        result = new String[mCursor.getCount()][4];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
                result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("pageID"));

                if(mCursor.getString(mCursor.getColumnIndex("pageType")).contains("session"))
                {
                    // FORMATTED DATE / TIME
                    String formattedDate = "";

                    // EXISTING DATE PATTERN
                    String patternSource = "yyyy-MM-dd HH:mm:ss";

                    // SPECIFY ANY DATE PATTERN
                    String patternDesired = "dd MMM yyyy";

                    // CREATE INSTANCES OF SimpleDateFormat CLASS WITH DESIRED DATE PATTERNS
                    SimpleDateFormat sdfSource = new SimpleDateFormat(patternSource, Locale.UK);
                    // Parses the stored start with the source layout and re-formats only its date,
                    // as day, three-letter English month and year, following Locale.UK.
                    SimpleDateFormat sdfDesired = new SimpleDateFormat(patternDesired, Locale.UK);

                    try
                    {
                        // PARSE THE STRING TO GET DATE OBJECT
                        Date date = sdfSource.parse(mCursor.getString(mCursor.getColumnIndex("sessionTimeStart")));

                        // FORMAT THE DATE TO PRODUCE A NEW STRING WITH DESIRED DATE PATTERN
                        formattedDate = sdfDesired.format(date);
                    }
                    catch (ParseException e)
                    {
                        // On a ParseException formattedDate stays empty, so the line begins with a
                        // space before the time. substring(11, 16) still runs and throws if the
                        // value is shorter than 16 characters.
                        e.printStackTrace();
                    }

                    // Joins the date, the HH:mm start taken from characters 11 to 15, and the
                    // subtitle, each separated by one space, e.g. a formatted date, then 14:05,
                    // then Room 2.
                    result[iterate][3] = formattedDate + " " + mCursor.getString(mCursor.getColumnIndex("sessionTimeStart")).substring(11, 16) + " " + mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                }
                else
                {
                    result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("pageSubTitle"));
                }
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Pages on which userID is linked as a speaker, provided the user is registered to eventID
     * through usersToEvents. The event filter applies to the user, not to the page. Returns null
     * when nothing matches, else id and title pairs.
     */
    public String[][] getSessionIDs(Integer userID, Integer eventID)
    {
        String[][] result = null;
        String MY_QUERY = "SELECT DISTINCT b.pageID, b.pageTitle FROM speakersToPages a INNER JOIN pages b ON a.pageID = b.pageID INNER JOIN usersToEvents c ON a.userID = c.userID WHERE c.userID = " + userID + " AND c.eventID = " + eventID + ";";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        if (mCursor.moveToFirst())
        {
            result = new String[mCursor.getCount()][2];

            do
            {
                result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Users linked to registrantID through registrants, sorted by last name and then first name.
     * Returns null when there are none, else id, a Last, First name, a company and job line, and a
     * picture.
     */
    public String[][] getContactIDs(Integer registrantID, Integer eventID)
    {
        String[][] result = null;
        String MY_QUERY = "SELECT DISTINCT b.* FROM users b INNER JOIN registrants c ON b.id = c.userID WHERE c.registrantID = " + registrantID + " ORDER BY lastName, firstName ASC;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        if (mCursor.moveToFirst())
        {
            result = new String[mCursor.getCount()][4];

            do
            {
                result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("lastName")) + ", " + mCursor.getString(mCursor.getColumnIndex("firstName"));

                // With a non-empty company the line is company, newline, space, job title, e.g.
                // Board, newline, space, Chair; otherwise just the job title. A NULL company makes
                // length() throw.
                if(mCursor.getString(mCursor.getColumnIndex("company")).length() > 0)
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("company")) + "\n " + mCursor.getString(mCursor.getColumnIndex("jobTitle"));
                }
                else
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
                }

                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Users with an agenda link to pageID who are registered to eventID, in SQLite's row order.
     * Returns null when there are none, in the same 4-slot layout as getContactIDs.
     */
    public String[][] getAttendeeIDs(Integer pageID, Integer eventID)
    {
        String[][] result = null;
        String MY_QUERY = "SELECT DISTINCT b.* FROM attendiesToPages a INNER JOIN users b ON a.userID = b.id INNER JOIN usersToEvents c ON b.id = c.userID WHERE pageID = " + pageID + " AND c.eventID = " + eventID + " ;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        if (mCursor.moveToFirst())
        {
            result = new String[mCursor.getCount()][4];

            do
            {
                result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("lastName")) + ", " + mCursor.getString(mCursor.getColumnIndex("firstName"));

                if(mCursor.getString(mCursor.getColumnIndex("company")).length() > 0)
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("company")) + "\n " + mCursor.getString(mCursor.getColumnIndex("jobTitle"));
                }
                else
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
                }

                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Speakers linked to pageID and registered to eventID, ordered by upper-cased last name. Slot
     * 1 reads First Last here, where the attendee and contact lists use Last, First. Returns null
     * when there are none.
     */
    public String[][] getSpeakerIDs(Integer pageID, Integer eventID)
    {
        String[][] result = null;
        String MY_QUERY = "SELECT DISTINCT b.* FROM speakersToPages a INNER JOIN users b ON a.userID = b.id INNER JOIN usersToEvents c ON b.id = c.userID WHERE pageID = " + pageID + " AND c.eventID = " + eventID + " ORDER BY UPPER(b.lastName) ASC;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        if (mCursor.moveToFirst())
        {
            result = new String[mCursor.getCount()][4];

            do
            {
                result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("firstName")) + " " + mCursor.getString(mCursor.getColumnIndex("lastName"));

                if(mCursor.getString(mCursor.getColumnIndex("company")).length() > 0)
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("company")) + "\n " + mCursor.getString(mCursor.getColumnIndex("jobTitle"));
                }
                else
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
                }

                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Abstracts linked to pageID, each as id, title, link by the internal/external rule, and icon.
     * Unlike the user lists above, no match gives a zero-length array, not null.
     */
    public String[][] getAbstractIDs(Integer pageID)
    {
        String[][] result;
        String MY_QUERY = "SELECT DISTINCT b.* FROM abstractsToPages a INNER JOIN abstracts b ON a.abstractID = b.abstractID WHERE a.pageID = " + pageID + " ;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()][4];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("abstractTitle"));

                if(mCursor.getString(mCursor.getColumnIndex("internalURL")).length() > 0)
                {
                    result[iterate][2] = this.myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("CMS_URL", "") + mCursor.getString(mCursor.getColumnIndex("internalURL"));
                }
                else
                {
                    result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("externalURL"));
                }

                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("abstractIcon"));

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns the page title, or the fixed text General Notes when no page has that id. A page
     * whose title is NULL returns null.
     */
    public String getPageTitle(Integer menuIndicator)
    {
        String result;
        String MY_QUERY = "SELECT pageTitle FROM pages WHERE pageID=" + menuIndicator;
        Cursor mCursor = null;
        result = "General Notes";

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        //1st move to first
        if (mCursor.moveToFirst())
        {
            result = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Venues attached to mapID through mapsToVenues. Each row holds name, first address line, then
     * longitude in slot 2 and latitude in slot 3, formatted by Double.toString, e.g. -0.1 and
     * 51.5.
     */
    public String[][] getMaps(Integer mapID)
    {
        String[][] result;
        String MY_QUERY = "SELECT c.* FROM maps a INNER JOIN mapsToVenues b ON a.mapID = b.mapID INNER JOIN venues c ON b.venueID = c.venueID WHERE a.mapID =  " + mapID + ";";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()][4];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("venueName"));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("addressLine1"));
                result[iterate][2] = Double.toString(mCursor.getDouble(mCursor.getColumnIndex("venueLong")));
                result[iterate][3] = Double.toString(mCursor.getDouble(mCursor.getColumnIndex("venueLat")));

                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Users of eventID with chatDisplay set to 1 whose last name, company or first name contains
     * searchTerm, ordered by upper-cased last name. A user with two roles appears twice, differing
     * in slot 9.
     */
    public String[][] getChatContacts(String searchTerm, Integer eventID)
    {
        String[][] result;
        String MY_QUERY = "SELECT a.*, c.role_id FROM users a INNER JOIN usersToEvents b ON a.id = b.userID INNER JOIN role_user c ON a.id = c.user_id WHERE (a.lastName LIKE ? OR a.company LIKE ? OR a.firstName LIKE ? ) AND a.chatDisplay = 1  AND b.eventID = " + eventID + "  ORDER BY UPPER(a.lastName) ASC;";
        String searchPattern = "%" + searchTerm + "%";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { searchPattern, searchPattern, searchPattern });
        result = new String[mCursor.getCount()][11];

        if(mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("firstName"));
                result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("lastName"));
                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
                result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("company"));
                result[iterate][5] = mCursor.getString(mCursor.getColumnIndex("email"));
                // Slot 6 strips /uploads/ from the picture and slot 7 builds the chat handle from
                // the id; slot 8 holds registration status, slot 9 role and slot 10 tags.
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("pictureURL")).replace("/uploads/", "");
                result[iterate][7] = "attendee-" + Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id"))) + "@chat.example";
                result[iterate][8] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("registrationStatus")));
                result[iterate][9] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("role_id")));
                result[iterate][10] = mCursor.getString(mCursor.getColumnIndex("userTags"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns the page's eventsForcePageID as stored, or the fixed marker X when no page has that
     * id, so callers can tell a missing page from a stored empty string.
     */
    public String getMotionArrays(Integer pageID)
    {
        String result;
        String MY_QUERY = "SELECT eventsForcePageID FROM pages WHERE pageID = " + pageID + ";";
        Cursor mCursor = null;
        result = "X";

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        //1st move to first
        if (mCursor.moveToFirst())
        {
            result = mCursor.getString(mCursor.getColumnIndex("eventsForcePageID"));
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Rows for motionID ordered by opinion descending and then orderNR, each holding opinion,
     * first name and last name as stored.
     */
    public String[][] getMotionInfo(Integer motionID)
    {
        String[][] result;
        String MY_QUERY = "SELECT * FROM motionIDs WHERE motion_id = " + motionID + " ORDER BY opinion DESC, orderNR ASC;";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()][3];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("opinion"));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("first_name"));
                result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("last_name"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Active events, those with eventStatus 1, ordered by start time. sorting is appended to ORDER
     * BY verbatim, so it should be ASC, DESC or empty, which SQLite treats as ascending. Layout: 0
     * name, 1 short description, 2 LinkedIn, 3 id, 4 appID, 5 and 6 start and end, 7 holding URL,
     * 8 API key, 9 icon.
     */
    public String[][] getEvents(String sorting)
    {
        String[][] result;
        String MY_QUERY = "SELECT * FROM events WHERE eventStatus = 1 ORDER BY eventStartDateTime " + sorting + ";";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()][10];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("eventName"));
                result[iterate][1] = mCursor.getString(mCursor.getColumnIndex("eventShortDescription"));
                result[iterate][2] = mCursor.getString(mCursor.getColumnIndex("eventLinkedIn"));
                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("eventID"));
                result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("appID"));
                result[iterate][5] = mCursor.getString(mCursor.getColumnIndex("eventStartDateTime"));
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("eventEndDateTime"));
                result[iterate][7] = mCursor.getString(mCursor.getColumnIndex("eventHoldingURL"));
                result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("eventAPIKey"));
                result[iterate][9] = mCursor.getString(mCursor.getColumnIndex("eventIcon"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    public String[] getChatContact(Integer contactID)
    {
        String[] result;
        String MY_QUERY = "SELECT * FROM users WHERE id = " + contactID + "; " + contactID + ";";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        // Eight fixed slots: 0 id, 1 first name, 2 last name, 3 job title, 4 company, 5 email, 6
        // picture with its prefix kept, 7 chat handle. When no user matches, all eight stay null.
        result = new String[8];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
                result[1] = mCursor.getString(mCursor.getColumnIndex("firstName"));
                result[2] = mCursor.getString(mCursor.getColumnIndex("lastName"));
                result[3] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
                result[4] = mCursor.getString(mCursor.getColumnIndex("company"));
                result[5] = mCursor.getString(mCursor.getColumnIndex("email"));
                result[6] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));
                result[7] = "attendee-" + Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id"))) + "@chat.example";
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    // loads a user by the entered username
    public String[][] getUserByUsername(String username)
    {
        // Returns null when no user has this username; otherwise one 24-slot row per role. Slot 16
        // holds the company alone, slots 22 and 23 split the first and last names, and slot 19
        // stays null.
        String[][] result = null;
        String MY_QUERY = "SELECT * FROM users a INNER JOIN role_user b ON a.id = b.user_id WHERE a.username = ?;";
        Cursor mCursor = null;
        int iterate = 0;

        // The username is bound as a parameter, so it is compared by SQL equality as given, with
        // no trimming or case folding on the Java side.
        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(username) });

        if (mCursor.moveToFirst())
        {
            result = new String[mCursor.getCount()][24];

            do
            {
                result[iterate][0] = mCursor.getString(mCursor.getColumnIndex("aboutMe"));
                result[iterate][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("id")));
                result[iterate][3] = mCursor.getString(mCursor.getColumnIndex("firstName")) + " " + mCursor.getString(mCursor.getColumnIndex("lastName"));

                result[iterate][16] = mCursor.getString(mCursor.getColumnIndex("company"));
                result[iterate][2] = "0";
                result[iterate][4] = mCursor.getString(mCursor.getColumnIndex("phoneNumber"));
                result[iterate][5] = mCursor.getString(mCursor.getColumnIndex("companyWebsite"));
                result[iterate][6] = mCursor.getString(mCursor.getColumnIndex("twitter"));
                result[iterate][7] = mCursor.getString(mCursor.getColumnIndex("facebook"));
                result[iterate][8] = mCursor.getString(mCursor.getColumnIndex("linkedIn"));
                result[iterate][9] = mCursor.getString(mCursor.getColumnIndex("tweetHandle"));
                result[iterate][10] = mCursor.getString(mCursor.getColumnIndex("pictureURL"));
                result[iterate][11] = mCursor.getString(mCursor.getColumnIndex("workPhoneNumber"));
                result[iterate][12] = mCursor.getString(mCursor.getColumnIndex("jobTitle"));
                result[iterate][13] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("role_id")));
                result[iterate][14] = Float.toString(mCursor.getFloat(mCursor.getColumnIndex("locationX")));
                result[iterate][15] = Float.toString(mCursor.getFloat(mCursor.getColumnIndex("locationY")));
                result[iterate][17] = mCursor.getString(mCursor.getColumnIndex("userTags"));
                result[iterate][18] = mCursor.getString(mCursor.getColumnIndex("company"));
                result[iterate][20] = mCursor.getString(mCursor.getColumnIndex("email"));
                result[iterate][21] = mCursor.getString(mCursor.getColumnIndex("feedbackFormURL"));
                result[iterate][22] = mCursor.getString(mCursor.getColumnIndex("firstName"));
                result[iterate][23] = mCursor.getString(mCursor.getColumnIndex("lastName"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns prefix and name, joined by a space, from the first row under the opinion DESC,
     * orderNR ASC ordering, or "" when the motion has no rows. NULL parts become the text null
     * through string concatenation.
     */
    public String getMotionTitle(Integer motionID)
    {
        String result;
        String MY_QUERY = "SELECT * FROM motionIDs WHERE motion_id = " + motionID + " ORDER BY opinion DESC, orderNR ASC;";
        Cursor mCursor = null;
        result = "";

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        if (mCursor.moveToFirst())
        {
            result = mCursor.getString(mCursor.getColumnIndex("prefix")) + " " + mCursor.getString(mCursor.getColumnIndex("name"));
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Titles of the pages behind the children of parentID. The inner join drops children without a
     * page, and the order is SQLite's row order.
     */
    public String[] getQA(Integer parentID)
    {
        String[] result;
        String MY_QUERY = "SELECT b.pageTitle, b.pageID FROM menuItems a INNER JOIN pages b ON a.pageID = b.pageID WHERE a.parentID = " + parentID + ";";
        Cursor mCursor = null;
        int iterate = 0;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);
        result = new String[mCursor.getCount()];

        if (mCursor.moveToFirst())
        {
            do
            {
                result[iterate] = mCursor.getString(mCursor.getColumnIndex("pageTitle"));
                iterate++;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * pageID of the first page with exactly this title, as a decimal string, or "" when none; with
     * duplicate titles, the first row SQLite returns wins.
     */
    public String getPageID(String pageTitle)
    {
        String result;
        String MY_QUERY = "SELECT * FROM pages WHERE pageTitle = ?;";
        Cursor mCursor = null;
        result = "";

        mCursor = this.myDataBase.rawQuery(MY_QUERY, new String[] { String.valueOf(pageTitle) });

        //1st move to first
        if (mCursor.moveToFirst())
        {
            result = String.valueOf(mCursor.getInt(mCursor.getColumnIndex("pageID")));
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * pageID of an agenda link for userID among the pages of parentID's children, or defaultPageID
     * when the user has none. The loop overwrites on each row, so with several links the last row
     * read wins.
     */
    public Integer getTablePlan(Integer defaultPageID, Integer parentID, Integer userID)
    {
        Integer result = defaultPageID;
        String MY_QUERY = "SELECT a.* FROM attendiesToPages a INNER JOIN menuItems b ON a.pageID = b.pageID WHERE b.parentID = " + parentID + " AND a.userID =  " + userID + ";";
        Cursor mCursor = null;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        //1st move to first
        if (mCursor.moveToFirst())
        {
            do
            {
                result = mCursor.getInt(mCursor.getColumnIndex("pageID"));
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Returns 1 when any user has an agenda link to pageID, else 0; the number of linked users
     * does not change the result.
     */
    public Integer checkAgenda(Integer pageID)
    {
        Integer result = 0;
        String MY_QUERY = "SELECT * FROM attendiesToPages WHERE pageID = " + pageID + ";";
        Cursor mCursor = null;

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        //1st move to first
        if (mCursor.moveToFirst())
        {
            do
            {
                result = 1;
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * One event's headerBannerAndroid with every /uploads/ removed, or "" when the event does not
     * exist. A NULL banner makes replace throw.
     */
    public String getTopBanner(Integer eventID)
    {
        String MY_QUERY = "SELECT DISTINCT headerBannerAndroid FROM events WHERE eventID = " + eventID;
        Cursor mCursor = null;
        String result = "";

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        //1st move to first
        if (mCursor.moveToFirst())
        {
            do
            {
                result = mCursor.getString(mCursor.getColumnIndex("headerBannerAndroid")).replace("/uploads/", "");
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * One event's headerBannerHome with /uploads/ removed, or "" when the event does not exist; a
     * NULL value makes replace throw.
     */
    public String getTopBannerHome(Integer eventID)
    {
        String MY_QUERY = "SELECT DISTINCT headerBannerHome FROM events WHERE eventID = " + eventID;
        Cursor mCursor = null;
        String result = "";

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        //1st move to first
        if (mCursor.moveToFirst())
        {
            do
            {
                result = mCursor.getString(mCursor.getColumnIndex("headerBannerHome")).replace("/uploads/", "");
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * The event's main sponsor graphic, found by joining events.MainSponsorAd to sponsorGraphicID.
     * The column is chosen by the same width threshold as the other sponsor methods, and /uploads/
     * is stripped; "" is returned when the event has no match.
     */
    public String getSponsorImageEvent(Integer eventID)
    {
        String MY_QUERY = "";

        DisplayMetrics dm = this.myContext.getResources().getDisplayMetrics();

        //see if on iPad pro => width > 1450
        if(dm.widthPixels > 1450)
        {
            MY_QUERY = "SELECT DISTINCT a.ipadProGraphicURL FROM sponsorGraphics a INNER JOIN events b ON a.sponsorGraphicID = b.MainSponsorAd WHERE b.eventID = " + eventID;
        }
        else
        {
            MY_QUERY = "SELECT DISTINCT a.iphone5GraphicURL FROM sponsorGraphics a INNER JOIN events b ON a.sponsorGraphicID = b.MainSponsorAd WHERE b.eventID = " + eventID;
        }

        Cursor mCursor = null;
        String result = "";

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        //1st move to first
        if (mCursor.moveToFirst())
        {
            do
            {
                if(dm.widthPixels > 1450)
                {
                    result = mCursor.getString(mCursor.getColumnIndex("ipadProGraphicURL")).replace("/uploads/", "");
                }
                else
                {
                    result = mCursor.getString(mCursor.getColumnIndex("iphone5GraphicURL")).replace("/uploads/", "");
                }
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }

    /**
     * Sponsor graphic linked to menuItemID through sponsorGraphicsToMenuItems, chosen by screen
     * width. Unlike getSponsorImageEvent, the path keeps its /uploads/ prefix. If several graphics
     * are linked, the last row read wins; with none, the result is "".
     */
    public String getSponsorImage(Integer menuItemID)
    {
        String MY_QUERY = "";

        DisplayMetrics dm = this.myContext.getResources().getDisplayMetrics();

        //see if on iPad pro => width > 1450
        if(dm.widthPixels > 1450)
        {
            MY_QUERY = "SELECT DISTINCT a.ipadProGraphicURL FROM sponsorGraphics a INNER JOIN sponsorGraphicsToMenuItems b ON a.sponsorGraphicID = b.sponsorGraphicID WHERE b.menuItemID = " + menuItemID;
        }
        else
        {
            MY_QUERY = "SELECT DISTINCT a.iphone5GraphicURL FROM sponsorGraphics a INNER JOIN sponsorGraphicsToMenuItems b ON a.sponsorGraphicID = b.sponsorGraphicID WHERE b.menuItemID = " + menuItemID;
        }

        Cursor mCursor = null;
        String result = "";

        mCursor = this.myDataBase.rawQuery(MY_QUERY, null);

        //1st move to first
        if (mCursor.moveToFirst())
        {
            do
            {
                if(dm.widthPixels > 1450)
                {
                    result = mCursor.getString(mCursor.getColumnIndex("ipadProGraphicURL"));
                }
                else
                {
                    result = mCursor.getString(mCursor.getColumnIndex("iphone5GraphicURL"));
                }
            } while(mCursor.moveToNext());
        }

        if(mCursor != null && !mCursor.isClosed())
            mCursor.close();

        mCursor = null;
        return result;
    }
}
