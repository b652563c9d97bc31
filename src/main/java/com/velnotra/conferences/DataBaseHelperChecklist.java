/*
 * Wraps one SQLite file holding the user's own conference data: agenda entries, notes, contacts,
 * exhibitors, session scans, chat history, notifications, votes, rewards, briefcase items and read
 * markers. A caller builds the helper with a directory, calls openDataBase, runs any number of the
 * query methods against the shared myDataBase handle, then calls close. Every reader runs one SQL
 * statement, copies each cursor row into a String or Integer array whose slots follow a fixed
 * order per method, and closes the cursor before returning. The three getLevelOne methods also
 * open a second helper on another data file to filter agenda rows.
 */
package com.velnotra.conferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ParseException;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Runs the queries on the user's own data in conferenceInfo.sqlite, an existing SQLite file opened
 * directly from a given directory instead of through the helper's create and upgrade path.
 */
public class DataBaseHelperChecklist extends SQLiteOpenHelper{ 
    
    /**
     * Static, so each constructor call replaces it for every instance. openDataBase appends
     * DB_NAME straight onto it, so the directory passed in must already end with a path separator.
     */
    private static String DB_PATH = "";
  
    /**
     * Also handed to the superclass. The file itself is opened by openDataBase from DB_PATH, not
     * from the helper's default database directory.
     */
    private static String DB_NAME = "conferenceInfo.sqlite";
  
    /**
     * Null until openDataBase runs. Every query and update method dereferences it, so any of them
     * called before openDataBase throws NullPointerException.
     */
    private SQLiteDatabase myDataBase; 
  
    /**
     * Read only by the getLevelOne methods, which need it to reach shared preferences and to build
     * the second helper.
     */
    private final Context myContext;

    /**
     * Keeps the context and the directory the database file lives in.
     */
    public DataBaseHelperChecklist(final Context context, String DBPath) {
    	
    	// Version 1 with no cursor factory. The methods here never call getReadableDatabase or
    	// getWritableDatabase, so the empty onCreate and onUpgrade below are not reached through
    	// this class's own calls.
    	super(context, DB_NAME, null, 1);
        this.myContext = context;
        // Overwrites the shared static path; the last helper constructed decides which directory
        // the next openDataBase uses.
        DB_PATH = DBPath;
    }	
  
    /**
     * Must be called before any other method here. Calling it again replaces myDataBase without
     * closing the earlier handle.
     */
    public void openDataBase() throws SQLException{
    	
    	//Open the database
    	final String myPath = DB_PATH + DB_NAME;
    	// No OPEN_READONLY or CREATE_IF_NECESSARY flag is passed, so the file is opened read-write
    	// and must already exist with its tables in place; otherwise openDatabase throws.
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  
    }
  
    /**
     * Closes the handle from openDataBase and then whatever the superclass holds. It is
     * synchronized, matching the superclass method it overrides.
     */
    @Override
	public synchronized void close() {
  
    	    if(myDataBase != null)
    		    myDataBase.close();
  
    	    // Releases any database the superclass itself opened; none is opened by this class's
    	    // own methods.
    	    super.close();
  
	}
    
    
  
	/**
	 * Left empty because the tables come with the existing file rather than being created by the
	 * helper.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	
	}
  
	/**
	 * Empty as well: no migration runs, so any schema change has to be in the shipped file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
	}
        
    /**
     * Returns a one-slot array holding a pageID as text when Thumbs has a matching row, or a null
     * slot when it has none, so callers test result[0] against null to see whether the page is
     * marked.
     */
    public String[] getThumb(Integer pageID) {
        
        // The ID is concatenated into the SQL. A null Integer becomes the text null, and "pageID =
        // null" matches no row, giving the empty result.
        String MY_QUERY = "SELECT * FROM Thumbs WHERE pageID = " + pageID + " ;";
                       
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        
        String[] result = new String[1];
        
        
        int i = 0;
        
        if (mCursor.moveToFirst()) {

            do {
                	
                	// Every matching row writes slot 0, so the last row read wins. All matches
                	// share the same pageID, so the value is the same either way.
                	result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                	
                i = i + 1;
            } while (mCursor.moveToNext());
        }

        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        
        return result;	
    }   

    
    /**
     * Returns every note for one appID, ordered by pageID, as rows of [pageID, ID, notes]. Slot 1
     * is the ID that updateNote, getNote and deleteNotes take.
     */
    public String[][] getNotes(Integer eventID) {
        
        String MY_QUERY = "SELECT * FROM notes WHERE appID = " + eventID + " ORDER BY pageID ASC;";
                       
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        
        // Sized from the row count, so the loop index stays in bounds and an empty result is a
        // zero-length array rather than null.
        String[][] result = new String[mCursor.getCount()][3];
        
        
        int i = 0;
        
        if (mCursor.moveToFirst()) {

            do {
                	
                // Notes saved through the two-argument insertNotes set no pageID. getInt reads a
                // SQL NULL as 0, so those rows show "0" here.
                result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("ID")));
                result[i][2] =  mCursor.getString(mCursor.getColumnIndex("notes"));      
                
                i = i + 1;
            } while (mCursor.moveToNext());
        }

        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        
        return result;	
    }   

    
    
    /**
     * Deletes only agenda rows whose location is exactly the text prepopulated; rows added with
     * any other location stay.
     */
    public void deleteAllPrepopulatedAgenda() {
        
        String QUERY = "DELETE FROM personalAgenda WHERE location = 'prepopulated' ";
                        
        myDataBase.execSQL(QUERY);	
             
    }

    
    /**
     * Counts every row in abstractsRead. The count is taken only after moveToFirst succeeds, so an
     * empty table gives 0.
     */
    public int getDocCount() {
        
        int result = 0;
        
        String MY_QUERY = "SELECT *  FROM abstractsRead;";
                       
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        
        
        if (mCursor.moveToFirst()) {

           result = mCursor.getCount();
           
        }

        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        
        return result;	
    }   

    
    
    
    
    /**
     * Returns 1 when rewardCardLog holds at least one row with this rewardID and 0 otherwise. The
     * loop sets the same value on every row, so the number of matches doesn't change the result.
     */
    public Integer getReward(Integer reward) {
        
        Integer result = 0;
        
        String MY_QUERY = "SELECT * FROM rewardCardLog WHERE rewardID =  " + reward + "; ";
                       
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);

        if (mCursor.moveToFirst()) {

            do {
                	
                	result =  1;
                	
                
            } while (mCursor.moveToNext());
        }

        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        
        return result;	
    }   

    /**
     * Returns 1 if abstractsRead has a row for this abstractID, as written by insertReadDoc, and 0
     * otherwise.
     */
    public Integer getReadAbstract(Integer abstractID) {
        
        Integer result = 0;
        
        String MY_QUERY = "SELECT * FROM abstractsRead WHERE abstractID =  " + abstractID + "; ";
                       
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);

        if (mCursor.moveToFirst()) {

            do {
                result =  1;
                	
                
            } while (mCursor.moveToNext());
        }

        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        
        return result;	
    }   
    
    /**
     * Returns the saved vote for one abstract as [abstractID, metaTwo, surname, title], filled
     * from the last matching row.
     */
    public String[] getVotes(Integer abstractID) {
        
        String MY_QUERY = "SELECT * FROM Voting WHERE abstractID = " + abstractID + "; ";
                       
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        
        // The length tells the caller whether a vote exists: 4 when there is a matching row and 0
        // when there is none. That lets callers test result.length rather than checking for null
        // slots.
        String[] result = new String[mCursor.getCount() > 0 ? 4 : 0];


        
        if (mCursor.moveToFirst()) {

            do {
                	
                result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[1] = mCursor.getString(mCursor.getColumnIndex("metaTwo"));
                result[2] = mCursor.getString(mCursor.getColumnIndex("surname"));
                result[3] = mCursor.getString(mCursor.getColumnIndex("title"));
                            
                	
            } while (mCursor.moveToNext());
        }

        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        
        return result;	
    }   
    
    /**
     * Looks up a vote by category. Rows are sorted by abstractID ascending and every row
     * overwrites the four slots, so the row with the highest abstractID in that category is what
     * is returned. For example, abstractIDs 3 and 8 in one category give the fields of 8.
     */
    public String[] getVotes(String category) {
        
        String MY_QUERY = "SELECT * FROM Voting WHERE metaTwo = ? ORDER BY abstractID ASC; ";
                       
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { category });
        
        // Always four slots. When the category has no row they all stay null, unlike the Integer
        // overload, which returns an empty array.
        String[] result = new String[4];

        if (mCursor.moveToFirst()) {

            do {
                	
                result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("abstractID")));
                result[1] = mCursor.getString(mCursor.getColumnIndex("metaTwo"));
                result[2] = mCursor.getString(mCursor.getColumnIndex("surname"));
                result[3] = mCursor.getString(mCursor.getColumnIndex("title"));
                            
                	
            } while (mCursor.moveToNext());
        }

        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        
        return result;	
    }   
   
    /**
     * Lists every logged rewardID as text in ascending order. The array has one slot per row, so a
     * reward logged twice shows up twice.
     */
    public String[] getRewardIDs() {
        
        String MY_QUERY = "SELECT * FROM rewardCardLog ORDER BY rewardID ASC; ";
                       
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        
        int i = 0;
        
        String[] result = new String[mCursor.getCount()];


        
        if (mCursor.moveToFirst()) {

            do {
                	
                // insertReward writes the ID inside quotes. getInt converts that stored text back
                // to a number, so an ID of 5 comes out here as "5".
                result[i] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("rewardID")));
                            

            	i++;
            } while (mCursor.moveToNext());
        }

        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        
        return result;	
    }   
   
    /**
     * Builds one 24-slot row per notification, newest first, in the row layout used by
     * agenda-style listings. The notification text fills slots 1 to 4, the reformatted date fills
     * slots 5 and 8, slots 9 and 14 hold the marker notification, 15 and 16 are empty strings, and
     * the remaining slots are "0".
     */
    public String[][] getNotificationListing() {
        
        String MY_QUERY = "SELECT * FROM notifications ORDER BY timestamp DESC;";
                       
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        
        // Slot 17 is never assigned in the loop, so it stays null in every row.
        String[][] result = new String[mCursor.getCount()][24];


        int i = 0;
        
        if (mCursor.moveToFirst()) {

            do {
                	
                
                result[i][0] = "0";
                result[i][4] = mCursor.getString(mCursor.getColumnIndex("notificationtext"));
                result[i][7] = "0";
                
                String outputDateStr = "";
                String inputPattern = "yyyy-MM-dd HH:mm:ss";
                String outputPattern = "EEEE dd MMM yyyy";
                // A new pair of formatters is built for every row. The UK locale fixes English
                // weekday and month names whatever the device language is.
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.UK);
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.UK);

                Date date = null;

                try {
                    String str = mCursor.getString(mCursor.getColumnIndex("timestamp"));                    
                    // The stored timestamp must match yyyy-MM-dd HH:mm:ss. The output pattern
                    // gives the full weekday name, a two-digit day, the short month name and a
                    // four-digit year.
                    date = inputFormat.parse(str);
                    outputDateStr = outputFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }                
                
                result[i][5] = outputDateStr;
                
                result[i][14] = "notification";

                
                result[i][8] = outputDateStr;
                
                result[i][15] = "";
                result[i][16] = "";
                
                // The same notification text is copied into slots 1, 2 and 3, and into slot 4
                // above, so any of these slots can be read as the label.
                result[i][1] = mCursor.getString(mCursor.getColumnIndex("notificationtext"));
                result[i][2] = mCursor.getString(mCursor.getColumnIndex("notificationtext"));
                result[i][3] = mCursor.getString(mCursor.getColumnIndex("notificationtext")); 
                
                result[i][6] = "0";
                result[i][9] = "notification";
                result[i][10] = "0";
                result[i][11] = "0";
                result[i][12] = "0";
                result[i][13] = "0";
                result[i][18] = "0";
                result[i][19] = "0";
                result[i][20] = "0";
                result[i][21] = "0";
                result[i][22] = "0";
                result[i][23] = "0";
                
                
                
                
                
            	i++;
            } while (mCursor.moveToNext());
        }

        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        
        return result;	
    }   

    /**
     * Returns [text, raw timestamp] for every notification. The DESC sort is on the timestamp
     * text, which matches time order only when every value uses the same fixed-width pattern that
     * getNotificationListing parses.
     */
    public String[][] getNotifications() {
        
        String MY_QUERY = "SELECT * FROM notifications ORDER BY timestamp DESC;";
                       
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        
        String[][] result = new String[mCursor.getCount()][2];

        
        int i = 0;
        
        if (mCursor.moveToFirst()) {

            do {
                	
                
                result[i][0] = mCursor.getString(mCursor.getColumnIndex("notificationtext"));
                result[i][1] = mCursor.getString(mCursor.getColumnIndex("timestamp"));
                
                
            	i++;
            } while (mCursor.moveToNext());
        }

        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        
        return result;	
    }   

    
    /**
     * Fetches one note by its ID. The slot order here is [ID, pageID, notes], the reverse of
     * getNotes for the first two slots, so code that moves between the two methods must swap the
     * indexes.
     */
    public String[][] getNote(Integer noteID) {
        
        String MY_QUERY = "SELECT * FROM notes WHERE ID = " + noteID + " ORDER BY pageID ASC;";
                       
        Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
        
        String[][] result = new String[mCursor.getCount()][3];
        
        
        int i = 0;
        
        if (mCursor.moveToFirst()) {

            do {
                	
                result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("ID")));
                result[i][1] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
                result[i][2] =  mCursor.getString(mCursor.getColumnIndex("notes"));      
                
                i = i + 1;
            } while (mCursor.moveToNext());
        }

        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        
        return result;	
    }   

    
    /**
     * Deletes every vote row for this abstractID. Called before insertVotes, it leaves a single
     * vote per abstract.
     */
    public void deleteVotes(Integer abstractID) {
        
        String MY_QUERY = "DELETE FROM Voting WHERE abstractID =  " + abstractID + "; ";
                       
        myDataBase.execSQL(MY_QUERY);
        
                
    }   
   
    
    /**
     * Values are bound as parameters, so quotes in the title or surname are stored as typed.
     * Nothing here checks whether the abstract already has a vote row.
     */
    public void insertVotes(String metaTwo, String surname, String title, Integer abstractID	) {
        
        String MY_QUERY = "INSERT INTO Voting ( metaTwo, surname, title, abstractID) " +
        		 "VALUES (?, ?, ?, ?); ";
                              
        myDataBase.execSQL(MY_QUERY, new Object[] { metaTwo, surname, title, abstractID });
        
                
    }   

    
    /**
     * Stores a note for an appID without a pageID. Such notes read back with pageID "0" in
     * getNotes and sort ahead of page-linked notes.
     */
    public void insertNotes(String note, Integer eventID) {
        
        String MY_QUERY = "INSERT INTO notes ( notes, appID) " +
        		 "VALUES (?, ?); ";
                              
        myDataBase.execSQL(MY_QUERY, new Object[] { note, eventID });
        
                
    }   


    /**
     * The timestamp is stored exactly as given. getNotificationListing needs it in yyyy-MM-dd
     * HH:mm:ss to produce a readable date.
     */
    public void insertNotification(String note, String timestamp) {
        
        String MY_QUERY = "INSERT INTO notifications ( notificationtext, timestamp) " +
        		 "VALUES (?, ?); ";
                          
        myDataBase.execSQL(MY_QUERY, new Object[] { note, timestamp });
        
                
    }   
    
    /**
     * Marks an abstract as read. getReadAbstract checks for the row and getDocCount counts rows
     * across the whole table.
     */
    public void insertReadDoc(Integer abstractID) {
        
        String MY_QUERY = "INSERT INTO abstractsRead ( abstractID) " +
        		 "VALUES (" + abstractID + "); ";
                           
        myDataBase.execSQL(MY_QUERY);
        
                
    }   
    
    
   /**
    * Records a pdf file name against a pageID. getOnlineOffline reports whether such a row exists
    * and deleteOnlineOffline removes it.
    */
   public void insertOnlineOffline(Integer inID, String fileName) {
        
        String MY_QUERY = "INSERT INTO onlineOffline ( pageID, pdf) " +
        		 "VALUES (?, ?); ";
                              
        myDataBase.execSQL(MY_QUERY, new Object[] { inID, fileName });
        
                
    }   
    
   /**
    * Removes every onlineOffline row for the pageID, including duplicates left by repeated
    * inserts.
    */
   public void deleteOnlineOffline(Integer inID) {
       
       String MY_QUERY = "DELETE FROM onlineOffline WHERE pageID =  " + inID + "; ";
                      
       myDataBase.execSQL(MY_QUERY);
       
               
   }   

   
   /**
    * Returns the pageID itself when a row exists, else 0. A real pageID of 0 therefore can't be
    * told apart from no row.
    */
   public Integer getOnlineOffline(Integer pageID) {
       
       Integer result = 0;
       
       
       String NEW_MY_QUERY = "SELECT * FROM onlineOffline WHERE pageID = " + pageID + " ;";
       
       Cursor mCursor = myDataBase.rawQuery(NEW_MY_QUERY, null);
       
      
       if (mCursor.getCount() > 0) {

           mCursor.moveToFirst();

           result = mCursor.getInt(mCursor.getColumnIndex("pageID"));

       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }

       return result;
   }
   
   /**
    * Inserts a chat message and then returns the largest deleteID now in history. That value is
    * what deleteHistory takes.
    */
   public Integer insertHistory(String time, String message, String user, String fromUser) {
       
       String MY_QUERY = "INSERT INTO history (time, message, user, fromUser) " +
       		 " VALUES (?, ?, ?, ?); ";
                             
       myDataBase.execSQL(MY_QUERY, new Object[] { time, message, user, fromUser });
       
       Integer result = 0;
       
       // An aggregate query without GROUP BY returns exactly one row, so the count check passes
       // even on an empty table. MAX then yields NULL, which getInt reads as 0.
       Cursor mCursor  = myDataBase.rawQuery("SELECT MAX(deleteID) FROM history ;", null);
       
              
       if (mCursor.getCount() > 0) {

           mCursor.moveToFirst();

           // SQLite names the unaliased result column after its expression text, so the lookup
           // must use exactly MAX(deleteID).
           result =  mCursor.getInt(mCursor.getColumnIndex("MAX(deleteID)"));

       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	

           	
   }   

      
   /**
    * Same as the two-argument form but also stores the pageID, which fixes the note's position in
    * the pageID ordering of getNotes.
    */
   public void insertNotes(String note, Integer pageID, Integer eventID) {
       
       String MY_QUERY = "INSERT INTO notes ( notes, pageID, appID) " +
       		 "VALUES (?, ?, ?); ";
                                 
       myDataBase.execSQL(MY_QUERY, new Object[] { note, pageID, eventID });
       
               
   }
   

   /**
    * Queues a message in offlineMessage. getChatID reads the user column back by deleteID, and
    * deleteOfflineMessage removes the row.
    */
   public void insertOfflineMessages(String time, String message, String user, String fromUser) {
       
       String MY_QUERY = "INSERT INTO offlineMessage (time, message, user, fromUser) " +
       		 " VALUES (?, ?, ?, ?); ";
                         
       myDataBase.execSQL(MY_QUERY, new Object[] { time, message, user, fromUser });
       
               
   }   


   
   /**
    * The ID is wrapped in single quotes, so it is sent as a text literal. Any conversion depends
    * on the column's declared type.
    */
   public void insertReward(Integer rewardID) {
       
       String MY_QUERY = "INSERT INTO rewardCardLog ( rewardID) " +
       		 "VALUES ('" + rewardID  + "'); ";
       
       myDataBase.execSQL(MY_QUERY);
       
               
   }   

   
   /**
    * Returns the rewardID when it is logged and 0 otherwise, with the same limit as
    * getOnlineOffline: a logged ID of 0 looks like no entry.
    */
   public Integer getRewardID(Integer rewardID) {
       
       Integer result = 0;
       
       
       String NEW_MY_QUERY = "SELECT rewardID FROM rewardCardLog WHERE rewardID = " + rewardID + " ;";
       
       Cursor mCursor = myDataBase.rawQuery(NEW_MY_QUERY, null);
       
      
       if (mCursor.getCount() > 0) {

           mCursor.moveToFirst();

           result = mCursor.getInt(mCursor.getColumnIndex("rewardID"));

       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }

       return result;
   }

   
   /**
    * Returns the user of the offlineMessage row with this deleteID, or "" when there is none. A
    * NULL user comes back as null, not "".
    */
   public String getChatID(Integer deleteID) {
       
       String result = "";
       
       
       String NEW_MY_QUERY = "SELECT user FROM offlineMessage WHERE deleteID = " + deleteID + " ;";
       
       Cursor mCursor = myDataBase.rawQuery(NEW_MY_QUERY, null);
       
      
       if (mCursor.getCount() > 0) {

           mCursor.moveToFirst();

           result = mCursor.getString(mCursor.getColumnIndex("user"));

       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }

       return result;
   }
   
   /**
    * Deletes the note with this ID, the ID returned by getNote and getNotes.
    */
   public void deleteNotes(Integer noteID) {
       
       String MY_QUERY = "DELETE FROM notes WHERE ID = " + noteID;
       
       myDataBase.execSQL(MY_QUERY);
       
               
   }

   
   /**
    * Removes one history row. The deleteID comes from insertHistory's return value or from slot 0
    * of getOfflineMessages.
    */
   public void deleteHistory(Integer deleteID) {
       
       String MY_QUERY = "DELETE FROM history WHERE deleteID = " + deleteID;
       
       myDataBase.execSQL(MY_QUERY);
       
               
   }
   
   
   /**
    * Removes one queued message by the same deleteID that getChatID looks up.
    */
   public void deleteOfflineMessage(Integer deleteID) {
       
       String MY_QUERY = "DELETE FROM offlineMessage WHERE deleteID = " + deleteID;
       
       myDataBase.execSQL(MY_QUERY);
       
               
   }

   
   
    
   /**
    * Returns [time, message, user, fromUser, deleteID] for every history row whose chatID column
    * equals the argument. The value is bound, so any text can be passed.
    */
   public String[][] getChatInfo(String chatInfoUser) {
       String MY_QUERY = "SELECT * FROM history WHERE chatID = ?;";

       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { chatInfoUser });

       String[][] result = new String[mCursor.getCount()][5];


       int i = 0;

       if (mCursor.moveToFirst()) {

           do {

               result[i][0] = mCursor.getString(mCursor.getColumnIndex("time"));
               result[i][1] = mCursor.getString(mCursor.getColumnIndex("message"));
               result[i][2] = mCursor.getString(mCursor.getColumnIndex("user"));
               result[i][3] = mCursor.getString(mCursor.getColumnIndex("fromUser"));
               // The deleteID is returned as text in slot 4 and must be parsed back to an Integer
               // before being passed to deleteHistory.
               result[i][4] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("deleteID")));

               i = i + 1;
           } while (mCursor.moveToNext());
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }

       return result;
   }
   
   
   /**
    * Deletes the abstract from every appID's briefcase, because only abstractID is matched.
    */
   public void deleteBriefcase(Integer abstractID) {
       
       String MY_QUERY = "DELETE FROM briefcase WHERE abstractID = " + abstractID;
       
       myDataBase.execSQL(MY_QUERY);
       
               
   }
   
   
   /**
    * Both IDs are concatenated into the SQL. A null eventID becomes SQL NULL, and getBriefcase
    * can't find such a row because "appID = null" matches nothing.
    */
   public void insertBriefcase(Integer abstractID, Integer eventID) {
       
       String MY_QUERY = "INSERT INTO briefcase ( abstractID, appID) " +
       		 "VALUES (" + abstractID + ", " + eventID + "); ";
       
       myDataBase.execSQL(MY_QUERY);
       
               
   }   

   
   /**
    * Returns the abstractID once for each briefcase row holding it, across all appIDs. Callers can
    * use length > 0 as "in a briefcase".
    */
   public Integer[] getAbstract(Integer abstractID) {
       
       String MY_QUERY = "SELECT * FROM briefcase WHERE abstractID = " + abstractID + ";";
                      
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       Integer[] result = new Integer[mCursor.getCount()];

       
       int i = 0;
       
       if (mCursor.moveToFirst()) {

           do {
               	
               
               result[i] = mCursor.getInt(mCursor.getColumnIndex("abstractID"));
                           
               
               i = i + 1;
           } while (mCursor.moveToNext());
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }   
   
   
   
   
   /**
    * Lists the abstractIDs saved for one appID in table order, one entry per row.
    */
   public Integer[] getBriefcase(Integer eventID) {
       
       String MY_QUERY = "SELECT * FROM briefcase WHERE appID = " + eventID + ";";
                      
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       Integer[] result = new Integer[mCursor.getCount()];

       
       int i = 0;
       
       if (mCursor.moveToFirst()) {

           do {
               	
               
               result[i] = mCursor.getInt(mCursor.getColumnIndex("abstractID"));
                           
               
               i = i + 1;
           } while (mCursor.moveToNext());
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }   
   
   /**
    * Returns the user's own card as 14 fields in a fixed order ending with qrcodeString. When
    * personalBC is empty every slot is null. When it has several rows the last one read wins,
    * which updatePersonalDetails avoids by keeping only one row.
    */
   public String[] getPersonalInfo() {
              
       String MY_QUERY = "SELECT * FROM personalBC;";
                      
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       String[] result = new String[14];

       
       int i = 0;
       
       if (mCursor.moveToFirst()) {

           do {
               	
               
               result[0] = mCursor.getString(mCursor.getColumnIndex("firstname"));
               result[1] = mCursor.getString(mCursor.getColumnIndex("surname"));
               result[2] = mCursor.getString(mCursor.getColumnIndex("company"));
               result[3] = mCursor.getString(mCursor.getColumnIndex("position"));
               result[4] = mCursor.getString(mCursor.getColumnIndex("department"));
               result[5] = mCursor.getString(mCursor.getColumnIndex("email"));
               result[6] = mCursor.getString(mCursor.getColumnIndex("phone"));
               result[7] = mCursor.getString(mCursor.getColumnIndex("mobile"));
               result[8] = mCursor.getString(mCursor.getColumnIndex("web"));
               result[9] = mCursor.getString(mCursor.getColumnIndex("twitter"));
               result[10] = mCursor.getString(mCursor.getColumnIndex("facebook"));
               result[11] = mCursor.getString(mCursor.getColumnIndex("linkedin"));
               result[12] = mCursor.getString(mCursor.getColumnIndex("description"));
               result[13] = mCursor.getString(mCursor.getColumnIndex("qrcodeString"));
                           
               
               i = i + 1;
           } while (mCursor.moveToNext());
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }   
   
   
   /**
    * Returns 16 slots for one contact. Slots 0 to 12 are text fields ending with description, and
    * slots 13 to 15 are cmsID, checkOne and checkTwo as text. If the contactID is missing, all 16
    * slots are null.
    */
   public String[] getContacts(Integer contactID) {
              
       String MY_QUERY = "SELECT * FROM contacts WHERE contactID = " + contactID + ";";
                      
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       String[] result = new String[16];

       
       int i = 0;
       
       if (mCursor.moveToFirst()) {

           do {
               	
               
               result[0] = mCursor.getString(mCursor.getColumnIndex("firstname"));
               result[1] = mCursor.getString(mCursor.getColumnIndex("surname"));
               result[2] = mCursor.getString(mCursor.getColumnIndex("company"));
               result[3] = mCursor.getString(mCursor.getColumnIndex("position"));
               result[4] = mCursor.getString(mCursor.getColumnIndex("department"));
               result[5] = mCursor.getString(mCursor.getColumnIndex("email"));
               result[6] = mCursor.getString(mCursor.getColumnIndex("phone"));
               result[7] = mCursor.getString(mCursor.getColumnIndex("mobile"));
               result[8] = mCursor.getString(mCursor.getColumnIndex("web"));
               result[9] = mCursor.getString(mCursor.getColumnIndex("twitter"));
               result[10] = mCursor.getString(mCursor.getColumnIndex("facebook"));
               result[11] = mCursor.getString(mCursor.getColumnIndex("linkedin"));
               result[12] = mCursor.getString(mCursor.getColumnIndex("description"));
               // NULL integers read as 0, so a contact never passed to updateBusinessCard shows
               // cmsID "0".
               result[13] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("cmsID")));
               result[14] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("checkOne")));
               result[15] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("checkTwo")));

               
               
               i = i + 1;
           } while (mCursor.moveToNext());
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }   
       
   /**
    * Returns the appID when conference has a row for it and 0 otherwise. Callers can use it as an
    * existence check before insertConference.
    */
   public Integer getConference(Integer eventID) {
       
       
       Integer result = 0;
       
       
       String NEW_MY_QUERY = "SELECT * FROM conference WHERE appID = " + eventID + " ;";
       
       Cursor mCursor = myDataBase.rawQuery(NEW_MY_QUERY, null);
       
      
       if (mCursor.getCount() > 0) {

           mCursor.moveToFirst();

           result = mCursor.getInt(mCursor.getColumnIndex("appID"));

       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }

       return result;
   }

   /**
    * Adds the appID to bcID pairing. No duplicate check is made here, so callers rely on
    * getConference to avoid repeats.
    */
   public void insertConference(Integer eventID, Integer bcID) {
       
       String MY_QUERY = "INSERT INTO conference (appID, bcID) VALUES (" + eventID + " , " 
       + bcID
       + "); ";
                
       myDataBase.execSQL(MY_QUERY);
       
               
   }
   
   /**
    * Writes the cmsID given as dbID onto the contact row originID. getContacts(Integer) later
    * reads it back in slot 13.
    */
   public void updateBusinessCard(Integer dbID, Integer originID) {

       String MY_INSERT = "UPDATE contacts SET cmsID = " + dbID
        + " WHERE contactID = " + originID;

       
        myDataBase.execSQL(MY_INSERT);

    }
   
   /**
    * The parameters map to columns by position in the bound array: notes to description, standID
    * to checkOne, informationID to checkTwo, and originID selects the row. They read back in slots
    * 12, 14 and 15 of getContacts(Integer).
    */
   public void updateBusinessCardNotes(Integer originID, String notes, Integer standID, Integer informationID) {

       String MY_INSERT = "UPDATE contacts SET description = ?"
        + ", checkOne = ?, checkTwo = ?"
        + " WHERE contactID = ?";

       
        myDataBase.execSQL(MY_INSERT, new Object[] { notes, standID, informationID, originID });

    }

   
   
   /**
    * Returns 13 text fields for one exhibitor in the same order as the first 13 of
    * getContacts(Integer). If no row matches, every slot is null.
    */
   public String[] getExhibitorContact(Integer contactID) {
              
       String MY_QUERY = "SELECT * FROM exhibitors WHERE contactID = " + contactID + ";";
                      
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       String[] result = new String[13];

       
       int i = 0;
       
       if (mCursor.moveToFirst()) {

           do {
               	
               
               result[0] = mCursor.getString(mCursor.getColumnIndex("firstname"));
               result[1] = mCursor.getString(mCursor.getColumnIndex("surname"));
               result[2] = mCursor.getString(mCursor.getColumnIndex("company"));
               result[3] = mCursor.getString(mCursor.getColumnIndex("position"));
               result[4] = mCursor.getString(mCursor.getColumnIndex("department"));
               result[5] = mCursor.getString(mCursor.getColumnIndex("email"));
               result[6] = mCursor.getString(mCursor.getColumnIndex("phone"));
               result[7] = mCursor.getString(mCursor.getColumnIndex("mobile"));
               result[8] = mCursor.getString(mCursor.getColumnIndex("web"));
               result[9] = mCursor.getString(mCursor.getColumnIndex("twitter"));
               result[10] = mCursor.getString(mCursor.getColumnIndex("facebook"));
               result[11] = mCursor.getString(mCursor.getColumnIndex("linkedin"));
               result[12] = mCursor.getString(mCursor.getColumnIndex("description"));
                           
               
               i = i + 1;
           } while (mCursor.moveToNext());
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }   
   

   /**
    * Lists each distinct agenda date for an appID once, as one-slot rows. Dates are matched as
    * exact text, which is why insertAgenda trims them.
    */
   public String[][] getLevelOneAgenda(Integer eventID) {
       
       String MY_QUERY = "SELECT DISTINCT date FROM personalAgenda WHERE appID = " + eventID + " ORDER by email ASC;";
              
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       String[][] result = new String[mCursor.getCount()][1];
       
       int i = 0;
       if (mCursor.moveToFirst()) {

           do {

               result[i][0] = mCursor.getString(mCursor.getColumnIndex("date"));
                          
               i = i + 1;
           } while (mCursor.moveToNext());
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }   
        
   
   /**
    * Returns one slot per agenda row with pageID between 1 and 9999. A slot holds that row's date
    * only when the linked page's field at index 5 parses to a positive number and the date differs
    * from the last date kept; every other slot stays null, and callers must skip nulls.
    */
   public String[][] getLevelOneFeedback(Integer eventID) {
       
       String MY_QUERY = "SELECT * FROM personalAgenda WHERE pageID > 0 AND pageID < 10000 AND appID = " + eventID + " ORDER by email ASC;";
              
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       String[][] result = new String[mCursor.getCount()][1];
       
       int i = 0;
       String tmpDate = "";
       
        // Reads the second data file's directory from the releaseInfo preferences. A missing key
        // gives "" and a path of just the file name that helper appends.
        SharedPreferences prefs = myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        String dataPATH = prefs.getString("dataPath", "");
      
      // A second helper opened for this call only and closed before returning. Each page lookup in
      // the loop runs a query against it.
      DataBaseHelperNEW myDbHelper = new DataBaseHelperNEW(myContext, dataPATH);
      myDbHelper.openDataBase();

             
       if (mCursor.moveToFirst()) {

    	   do {
               // Integer.parseInt throws NumberFormatException on a null or non-numeric field, and
               // that exception leaves this method before either cursor or helper is closed.
               if (Integer.parseInt(myDbHelper.getPageText(mCursor.getInt(mCursor.getColumnIndex("pageID")))[0][5]) > 0) {
                   // tmpDate drops only repeats of the previous kept date. Rows are sorted by
                   // email, not date, so a date can reappear later. For example, kept dates A, A,
                   // B, A give [A, null, B, A].
                   if (!tmpDate.equals(mCursor.getString(mCursor.getColumnIndex("date")))) {
                       tmpDate = mCursor.getString(mCursor.getColumnIndex("date"));
                       result[i][0] = mCursor.getString(mCursor.getColumnIndex("date"));                          
                   }
               }
               // i moves on for every row, including skipped ones. That keeps each slot aligned
               // with its cursor row and within the array sized by getCount.
               i = i + 1;
           } while (mCursor.moveToNext());
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       // Closes only the second helper; this helper's own database stays open for the caller.
       myDbHelper.close();
       
       return result;	
   }   
     

   
   /**
    * Same walk as getLevelOneFeedback, but the page test reads the field at index 8 of the
    * getPageText result.
    */
   public String[][] getLevelOneVote(Integer eventID) {
       
       String MY_QUERY = "SELECT * FROM personalAgenda WHERE pageID > 0 AND pageID < 10000 AND appID = " + eventID + " ORDER by email ASC;";
              
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       String[][] result = new String[mCursor.getCount()][1];
       
       int i = 0;
       String tmpDate = "";
       
        SharedPreferences prefs = myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        String dataPATH = prefs.getString("dataPath", "");
      
      DataBaseHelperNEW myDbHelper = new DataBaseHelperNEW(myContext, dataPATH);
      myDbHelper.openDataBase();

             
       if (mCursor.moveToFirst()) {

          
    	   do {
               // Keeps a row only when field 8 of the page's first row parses to a value above 0.
               // A page whose first row lacks that field throws here.
               if (Integer.parseInt(myDbHelper.getPageText(mCursor.getInt(mCursor.getColumnIndex("pageID")))[0][8]) > 0) {
                   if (!tmpDate.equals(mCursor.getString(mCursor.getColumnIndex("date")))) {
                       tmpDate = mCursor.getString(mCursor.getColumnIndex("date"));
                       result[i][0] = mCursor.getString(mCursor.getColumnIndex("date"));                          
                   }
               }
               i = i + 1;
           } while (mCursor.moveToNext());                          
          
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       myDbHelper.close();
       
       return result;	
   }   
     
   
   /**
    * Same walk as getLevelOneFeedback, testing field 9 of the page text instead of field 5.
    */
   public String[][] getLevelOneSpeakerQ(Integer eventID) {
       
       // The upper bound is 100000 here, not 10000, so pageIDs from 10000 to 99999 are checked
       // too. Rows above 100000 are the ones deleteMeetingBookingAgendas removes.
       String MY_QUERY = "SELECT * FROM personalAgenda WHERE pageID > 0 AND pageID < 100000 AND appID = " + eventID + " ORDER by email ASC;";
              
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       String[][] result = new String[mCursor.getCount()][1];
       
       int i = 0;
       String tmpDate = "";

       
        SharedPreferences prefs = myContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        String dataPATH = prefs.getString("dataPath", "");
      
      DataBaseHelperNEW myDbHelper = new DataBaseHelperNEW(myContext, dataPATH);
      myDbHelper.openDataBase();

             
       if (mCursor.moveToFirst()) {

          
    	   do {
               if (Integer.parseInt(myDbHelper.getPageText(mCursor.getInt(mCursor.getColumnIndex("pageID")))[0][9]) > 0) {
                   if (!tmpDate.equals(mCursor.getString(mCursor.getColumnIndex("date")))) {
                       tmpDate = mCursor.getString(mCursor.getColumnIndex("date"));
                       result[i][0] = mCursor.getString(mCursor.getColumnIndex("date"));                          
                   }
               }
               i = i + 1;
           } while (mCursor.moveToNext());                          
          
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       myDbHelper.close();
       
       return result;	
   }   
     
   
   /**
    * Returns every agenda row whose stored date equals the given text exactly, as [pageID,
    * endtime, starttime, date, weekday, title, status, location]. The date passed in must match
    * the trimmed form insertAgenda stores.
    */
   public String[][] getAgenda(String dateString) {
              
       String MY_QUERY = "SELECT * FROM personalAgenda WHERE date = ? ORDER by email ASC;";
                      
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { dateString });
       
       String[][] result = new String[mCursor.getCount()][8];
       
       int i = 0;
       if (mCursor.moveToFirst()) {

           do {
               		
               result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
               result[i][1] = mCursor.getString(mCursor.getColumnIndex("endtime"));
               result[i][2] = mCursor.getString(mCursor.getColumnIndex("starttime"));
               result[i][3] = mCursor.getString(mCursor.getColumnIndex("date"));
               result[i][4] = mCursor.getString(mCursor.getColumnIndex("weekday"));
               result[i][5] = mCursor.getString(mCursor.getColumnIndex("title"));
               result[i][6] = mCursor.getString(mCursor.getColumnIndex("status"));
               result[i][7] = mCursor.getString(mCursor.getColumnIndex("location"));
                          
               i = i + 1;
           } while (mCursor.moveToNext());
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }   
   
   
   
   /**
    * Returns all agenda rows as the first six slots of getAgenda(String), without status or
    * location. Rows are sorted by email, then date, then starttime; the date and starttime sort is
    * by text.
    */
   public String[][] getAgenda() {
       
       String MY_QUERY = "SELECT * FROM personalAgenda ORDER by email, date, starttime ASC;";
              
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       String[][] result = new String[mCursor.getCount()][6];
       
       int i = 0;
       if (mCursor.moveToFirst()) {

           do {
               		
               result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
               result[i][1] = mCursor.getString(mCursor.getColumnIndex("endtime"));
               result[i][2] = mCursor.getString(mCursor.getColumnIndex("starttime"));
               result[i][3] = mCursor.getString(mCursor.getColumnIndex("date"));
               result[i][4] = mCursor.getString(mCursor.getColumnIndex("weekday"));
               result[i][5] = mCursor.getString(mCursor.getColumnIndex("title"));
                          
               i = i + 1;
           } while (mCursor.moveToNext());
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }   
   
   
   /**
    * Returns every exhibitor, sorted by surname and then first name. Slot 6 is mobile, slot 7 is
    * phone and slot 9 is email, an order different from getExhibitorContact.
    */
   public String[][] getExhibitors() {
       
       String MY_QUERY = "SELECT * FROM exhibitors ORDER BY surname, firstname ASC;";
              
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       String[][] result = new String[mCursor.getCount()][10];
       
       int i = 0;
       if (mCursor.moveToFirst()) {
           do {
               result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("contactID")));
               result[i][1] = mCursor.getString(mCursor.getColumnIndex("firstname"));
               result[i][2] = mCursor.getString(mCursor.getColumnIndex("surname"));
               result[i][3] = mCursor.getString(mCursor.getColumnIndex("company"));
               result[i][4] = mCursor.getString(mCursor.getColumnIndex("position"));
               result[i][5] = mCursor.getString(mCursor.getColumnIndex("department"));
               result[i][6] = mCursor.getString(mCursor.getColumnIndex("mobile"));
               result[i][7] = mCursor.getString(mCursor.getColumnIndex("phone"));
               result[i][8] = mCursor.getString(mCursor.getColumnIndex("description"));
               result[i][9] = mCursor.getString(mCursor.getColumnIndex("email"));
                          
               i = i + 1;
           } while (mCursor.moveToNext());
       }
       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }
   
   
   
/**
 * Finds scans by their notes column. insertSessionScan stores its description argument in notes,
 * so this matches scans inserted with that text as description.
 */
public String[][] getSessionScans(String pageID) {
       
       String MY_QUERY = "SELECT * FROM sessionscan WHERE notes = ? ORDER BY surname, firstname ASC;";
              
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { pageID });
       
       String[][] result = new String[mCursor.getCount()][6];
       
       int i = 0;
       if (mCursor.moveToFirst()) {
           do {
               result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("contactID")));
               result[i][1] = mCursor.getString(mCursor.getColumnIndex("firstname"));
               result[i][2] = mCursor.getString(mCursor.getColumnIndex("surname"));
               result[i][3] = mCursor.getString(mCursor.getColumnIndex("company"));
               result[i][4] = mCursor.getString(mCursor.getColumnIndex("position"));
               result[i][5] = mCursor.getString(mCursor.getColumnIndex("email"));
                          
               i = i + 1;
           } while (mCursor.moveToNext());
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }   
   


   

   /**
    * Returns six slots per contact, sorted by surname and then first name. Slot 0 is the contactID
    * that the single-contact and delete methods take.
    */
   public String[][] getContacts() {
       
       String MY_QUERY = "SELECT * FROM contacts ORDER BY surname, firstname ASC;";
              
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       String[][] result = new String[mCursor.getCount()][6];
       
       int i = 0;
       if (mCursor.moveToFirst()) {
           do {
               result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("contactID")));
               result[i][1] = mCursor.getString(mCursor.getColumnIndex("firstname"));
               result[i][2] = mCursor.getString(mCursor.getColumnIndex("surname"));
               result[i][3] = mCursor.getString(mCursor.getColumnIndex("company"));
               result[i][4] = mCursor.getString(mCursor.getColumnIndex("position"));
               result[i][5] = mCursor.getString(mCursor.getColumnIndex("department"));
                          
               i = i + 1;
           } while (mCursor.moveToNext());
       }
       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }
   
   
   /**
    * Returns a conversation's messages as [placeholder "0", time, message, user, fromUser], in
    * deleteID order.
    */
   public String[][] getHistory(String chatID) {
       
       // DISTINCT is applied to the four selected columns, so two identical messages at the same
       // time from the same sender collapse into one row.
       String MY_QUERY = "SELECT DISTINCT time, message, user, fromUser FROM history WHERE user = ? ORDER BY deleteID ASC;";
              
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, new String[] { chatID });
       
       String[][] result = new String[mCursor.getCount()][5];
       
       int i = 0;
       if (mCursor.moveToFirst()) {

           do {
               		
               result[i][0] = "0";
               result[i][1] = mCursor.getString(mCursor.getColumnIndex("time"));
               result[i][2] = mCursor.getString(mCursor.getColumnIndex("message"));
               result[i][3] = mCursor.getString(mCursor.getColumnIndex("user"));
               result[i][4] = mCursor.getString(mCursor.getColumnIndex("fromUser"));
                          
               i = i + 1;
           } while (mCursor.moveToNext());
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }   

   
   
   /**
    * Returns every message not sent as the literal fromUser value you, in the same five-slot
    * layout as getHistory.
    */
   public String[][] getChatHistory() {
       
       // The <> test is unknown for NULL in SQL, so rows with no fromUser are left out too.
       String MY_QUERY = "SELECT DISTINCT time, message, user, fromUser FROM history WHERE fromUser <> 'you' ORDER BY deleteID ASC;";
              
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       String[][] result = new String[mCursor.getCount()][5];
       
       int i = 0;
       if (mCursor.moveToFirst()) {

           do {
               		
               result[i][0] = "0";
               result[i][1] = mCursor.getString(mCursor.getColumnIndex("time"));
               result[i][2] = mCursor.getString(mCursor.getColumnIndex("message"));
               result[i][3] = mCursor.getString(mCursor.getColumnIndex("user"));
               result[i][4] = mCursor.getString(mCursor.getColumnIndex("fromUser"));
                          
               i = i + 1;
           } while (mCursor.moveToNext());
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }   
   

   
   /**
    * Reads the history table, not offlineMessage. Rows are grouped by user and sorted by the time
    * text newest first, with deleteID in slot 0 ready for deleteHistory.
    */
   public String[][] getOfflineMessages() {
       
       String MY_QUERY = "SELECT * FROM history ORDER BY user, time desc;";
              
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       String[][] result = new String[mCursor.getCount()][5];
       
       int i = 0;
       if (mCursor.moveToFirst()) {

           do {
               		
               result[i][0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("deleteID")));
               result[i][1] = mCursor.getString(mCursor.getColumnIndex("time"));
               result[i][2] = mCursor.getString(mCursor.getColumnIndex("message"));
               result[i][3] = mCursor.getString(mCursor.getColumnIndex("user"));
               result[i][4] = mCursor.getString(mCursor.getColumnIndex("fromUser"));
                          
               i = i + 1;
           } while (mCursor.moveToNext());
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }   

   
   /**
    * Returns the highest contactID in exhibitors in a one-slot array. The slot is null when the
    * table is empty.
    */
   public String[] getExhibitorID() {
       
       String MY_QUERY = "SELECT contactID FROM exhibitors ORDER BY contactID DESC;";
              
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       String[] result = new String[1];
       
     
       if (mCursor.moveToFirst()) {

         
           result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("contactID")));
              
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }

   
   
   public void insertAgenda(Integer pageID, String endtime, String starttime, String date, String weekday, String title, String email, String location, String status, Integer appID) {
       
       
       String MY_QUERY = "INSERT INTO " +
       		"personalAgenda (pageID, endtime, starttime, date, weekday, title, email, location, status, appID) " +
       		"VALUES (? , ? , ? , ? , ? , ? , ? , ?, ?, ?); ";
       
       
       
       // date and weekday are trimmed because getAgenda(String) matches the stored date text
       // exactly and getLevelOneAgenda groups on it. A null date or weekday throws
       // NullPointerException here.
       myDataBase.execSQL(MY_QUERY, new Object[] { pageID, endtime, starttime, date.trim(), weekday.trim(), title, email, location, status, appID });
       
               
   }   
   
   /**
    * Returns the highest contactID in contacts in a one-slot array, or a null slot when the table
    * is empty.
    */
   public String[] getContactID() {
       
       String MY_QUERY = "SELECT contactID FROM contacts ORDER BY contactID DESC;";
              
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       String[] result = new String[1];
       
     
       if (mCursor.moveToFirst()) {

         
           result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("contactID")));
              
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }

   
   
   /**
    * Returns the first agenda row for a pageID by date and starttime order, as six slots matching
    * getAgenda(). All slots are null if there is no such row.
    */
   public String[] getAgenda(Integer pageID) {
       
       String MY_QUERY = "SELECT * FROM personalAgenda WHERE pageID = " + pageID + " ORDER BY date, starttime ASC ;";
                     
       Cursor mCursor = myDataBase.rawQuery(MY_QUERY, null);
       
       String[] result = new String[6];
              
     
       if (mCursor.moveToFirst()) {

         
           result[0] = Integer.toString(mCursor.getInt(mCursor.getColumnIndex("pageID")));
           result[1] = mCursor.getString(mCursor.getColumnIndex("endtime"));
           result[2] = mCursor.getString(mCursor.getColumnIndex("starttime"));
           result[3] = mCursor.getString(mCursor.getColumnIndex("date"));
           result[4] = mCursor.getString(mCursor.getColumnIndex("weekday"));
           result[5] = mCursor.getString(mCursor.getColumnIndex("title"));
           
       }

       if (mCursor != null && !mCursor.isClosed()) {
           mCursor.close();
       }
       
       return result;	
   }   
   
   
   /**
    * The column list puts department before position and places mobile near the end. The bound
    * array follows that column order rather than the parameter order, so each value still lands in
    * its own column.
    */
   public void insertPersonalDetails(String firstname, String surname, String company, String position, String department, String email,
   		String phone, String mobile, String web, String twitter, String facebook, String linkedin, String description, String qrcodeString) {
       
       String MY_INSERT = "INSERT INTO personalBC " +
               "(firstname, surname, company, department, position, email, phone, web, twitter, facebook, linkedin, description, mobile, qrcodeString) " +
               "VALUES (? , ? , ? , ? , ? , ?, ? , ? , ? , ? , ?, ?, ?  , ?  ); ";
        
       
        
       myDataBase.execSQL(MY_INSERT, new Object[] { firstname, surname, company, department, position, email,
               phone, web, twitter, facebook, linkedin, description, mobile, qrcodeString });   
   }
   
   
   
   /**
    * Adds an exhibitor with notes set to ''. The parameter list here puts web before mobile and
    * ends with mobile, unlike insertPersonalDetails.
    */
   public void insertExhibitor(String firstname, String surname, String company, String position, String department, String email,
   		String phone, String web, String twitter, String facebook, String linkedin, String description, String mobile) {
       
       String MY_INSERT = "INSERT INTO exhibitors " +
               "(firstname, surname, company, department, position, email, phone, web, twitter, facebook, linkedin, description, mobile, notes) " +
               "VALUES (? , ? , ? , ? , ? , ?, ? , ? , ? , ? , ?, ?, ?  , ''  ); ";
        
       
        
       myDataBase.execSQL(MY_INSERT, new Object[] { firstname, surname, company, department, position, email,
               phone, web, twitter, facebook, linkedin, description, mobile });   
   }
   
   
   /**
    * Values bind by position against the column list. description is written to notes, mobile to
    * mobile, and the description column gets the literal ''.
    */
   public void insertSessionScan(String firstname, String surname, String company, String position, String department, String email,
   		String phone, String mobile, String web, String twitter, String facebook, String linkedin, String description, String userID) {
       
       String MY_INSERT = "INSERT INTO sessionscan " +
               "(firstname, surname, company, position, department, email, phone, web, twitter, facebook, linkedin, notes, mobile, description) " +
               "VALUES (? , ? , ? , ? , ? , ?, ? , ? , ? , ? , ?, ?, ?  , ''  ); ";
        
       
        
       myDataBase.execSQL(MY_INSERT, new Object[] { firstname, surname, company, position, department, email,
               phone, web, twitter, facebook, linkedin, description, mobile });   
   }
   

   
   
   /**
    * Every text field goes through withoutNull before binding, and notes is set to ''. eventID is
    * accepted but not written to any column.
    */
   public void insertContact(String firstname, String surname, String company, String position, String department, String email,
   		String phone, String mobile, String web, String twitter, String facebook, String linkedin, String description, Integer eventID) {
       
       String MY_INSERT = "INSERT INTO contacts (" +
                " firstname, surname, company, position, department, email, phone, web, twitter, facebook, linkedin, description, mobile, notes" +
                ") " +
                "VALUES ( ? , ? , ? , ? , ? , ?, ? , ? , ? , ? , ?, ?, ?  , '' ); ";
        
        myDataBase.execSQL(MY_INSERT, new Object[] { withoutNull(firstname), withoutNull(surname), withoutNull(company),
                withoutNull(position), withoutNull(department), withoutNull(email), withoutNull(phone), withoutNull(web),
                withoutNull(twitter), withoutNull(facebook), withoutNull(linkedin), withoutNull(description), withoutNull(mobile) });   
   }

   /**
    * Removes every occurrence of the upper-case text NULL, and passes a real null through
    * unchanged. For example, "NULL" becomes "" and "ANULLB" becomes "AB"; lower-case "null" is
    * kept.
    */
   private static String withoutNull(String value) {
       return value == null ? null : value.replace("NULL", "");
   }
   
   
   
   /**
    * Replaces an exhibitor by deleting the old row and inserting a new one. contactID is not in
    * the insert's column list, so the new row's contactID is whatever the table assigns, and
    * callers holding the old ID must look it up again.
    */
   public void updateExhibitor(Integer contactID, String firstname, String surname, String company, String position, String department, String email,
   		String phone, String mobile, String web, String twitter, String facebook, String linkedin, String description, String qrcodeString) {
	   
	   
	   // The delete and the insert run as two separate statements with no transaction around them.
	   // If the insert fails, the exhibitor stays deleted.
	   String MY_QUERY = "DELETE FROM exhibitors WHERE contactID = " + contactID +";";
       
	   myDataBase.execSQL(MY_QUERY);
       
       // qrcodeString is written into the notes column here; insertExhibitor writes '' there
       // instead.
       String MY_INSERT = "INSERT INTO exhibitors " +
               "(firstname, surname, company, department, position, email, phone, web, twitter, facebook, linkedin, description, mobile, notes) " +
               "VALUES (? , ? , ? , ? , ? , ?, ? , ? , ? , ? , ?, ?, ?  , ?  ); ";
        
       
        
       myDataBase.execSQL(MY_INSERT, new Object[] { firstname, surname, company, department, position, email,
               phone, web, twitter, facebook, linkedin, description, mobile, qrcodeString });

    }

   /**
    * Deletes every personalBC row before inserting, so the table holds exactly one card
    * afterwards. getPersonalInfo then returns that card.
    */
   public void updatePersonalDetails(String firstname, String surname, String company, String position, String department, String email,
	   		String phone, String mobile, String web, String twitter, String facebook, String linkedin, String description, String qrcodeString) {
		   
		   
		   String MY_QUERY = "DELETE FROM personalBC";
	       
		   myDataBase.execSQL(MY_QUERY);
	       
	       String MY_INSERT = "INSERT INTO personalBC " +
	               "(firstname, surname, company, department, position, email, phone, web, twitter, facebook, linkedin, description, mobile, qrcodeString) " +
	               "VALUES (? , ? , ? , ? , ? , ?, ? , ? , ? , ? , ?, ?, ?  , ?  ); ";
	        
	       
	        
	       myDataBase.execSQL(MY_INSERT, new Object[] { firstname, surname, company, department, position, email,
	               phone, web, twitter, facebook, linkedin, description, mobile, qrcodeString });

	    }


   /**
    * Replaces the text of the note with this ID. Its pageID and appID are left as they are.
    */
   public void updateNote(String note, Integer noteID) {
       
       String MY_QUERY = "UPDATE notes SET notes = ? WHERE ID = ?;";
              
       myDataBase.execSQL(MY_QUERY, new Object[] { note, noteID });
       
               
   }   
   
   
   
   /**
    * Marks a page, which getThumb then finds. Repeated calls add duplicate rows, and getThumb
    * still returns a single slot.
    */
   public void insertThumb(Integer pageID) {
       
       String MY_QUERY = "INSERT INTO Thumbs (pageID) VALUES (" + pageID + "); ";
       
       myDataBase.execSQL(MY_QUERY);
       
               
   }
   
   
   /**
    * Empties the whole agenda for every appID, including the ranges the targeted delete methods
    * leave alone.
    */
   public void deleteAllAgenda() {
       
       String MY_QUERY = "DELETE FROM personalAgenda";
       
       myDataBase.execSQL(MY_QUERY);
       
               
   }

   /**
    * Deletes only agenda rows with pageID above 100000. That range lies outside every getLevelOne
    * filter.
    */
   public void deleteMeetingBookingAgendas() {
       
       String MY_QUERY = "DELETE FROM personalAgenda WHERE pageID > 100000";
       
       myDataBase.execSQL(MY_QUERY);
       
               
   }

   
   /**
    * Removes every agenda row for this pageID, so a session entered twice disappears in one call.
    */
   public void deleteAgenda(Integer pageID) {
       
       String MY_QUERY = "DELETE FROM personalAgenda WHERE pageID = " + pageID;
       
       myDataBase.execSQL(MY_QUERY);
       
               
   }

   
   /**
    * Deletes the exhibitor by contactID; getExhibitorID and getExhibitors no longer return it.
    */
   public void deleteExhibtor(Integer contactID) {
       
       String MY_QUERY = "DELETE FROM exhibitors WHERE contactID = " + contactID;
       
       myDataBase.execSQL(MY_QUERY);
       
               
   }
   
   
   /**
    * Deletes a contact by the contactID found in slot 0 of getContacts().
    */
   public void deleteContacts(Integer contactID) {
       
       String MY_QUERY = "DELETE FROM contacts WHERE contactID = " + contactID;
       
       myDataBase.execSQL(MY_QUERY);
       
               
   }

}
