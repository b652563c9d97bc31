/*
 * Builds the list of Contact objects that the contact screen shows, either from the event's
 * delegate rows or, when the search string contains ShowOfflineMessages, from stored offline
 * messages. Each call to get constructs a new model, which loads its list at once in the
 * constructor, and stores it in the static field.
 */
package com.velnotra.conferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class ContactModel {

    private static ContactModel sContactModel;
    private Context mContext;
    private List<Contact> mContacts;
    private String[][] checklist;
    SharedPreferences settings;
    private DataBaseHelperChecklist dbConf;

    public static ContactModel get(Context context,String searchString){
        sContactModel = new ContactModel(context,searchString);
        return sContactModel;
    }

  private ContactModel(Context context,String searchString){
        mContacts = new ArrayList<>();
      mContext = context;
      settings=mContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
      populateWithInitialContacts(context, searchString);
    }

    private void populateWithInitialContacts(Context context, String searchString){


// The check uses contains, so any search text that includes the sentinel also switches to the
// message list.
if(!searchString.contains("ShowOfflineMessages")) {

    DataBaseHelperNEW db = new DataBaseHelperNEW(mContext, settings.getString("dataPath", ""));
    db.openDataBase();
    checklist = db.getChatContacts(searchString, settings.getInt("eventID", 1));
    db.close();
    Contact contact1;
    for (int r = 0; r < checklist.length; r++) {
        // A non-numeric value in column 0 or 8 throws NumberFormatException here.
        contact1 = new Contact(checklist[r][7], checklist[r][6], checklist[r][1] + " " + checklist[r][2], checklist[r][3] + "\n" + checklist[r][4], Integer.parseInt(checklist[r][8]), Integer.parseInt(checklist[r][0]), checklist[r][5]);
        mContacts.add(contact1);
    }
}
else{
    dbConf = new DataBaseHelperChecklist(mContext, settings.getString("dataPath",""));
    dbConf.openDataBase();
    DataBaseHelperNEW db;
    db = new DataBaseHelperNEW(mContext, settings.getString("dataPath",""));
    db.openDataBase();

    checklist = dbConf.getOfflineMessages();
    dbConf.close();

    String tmp="";
    // Only consecutive rows with the same column 3, ignoring case, are merged, so a duplicate is
    // dropped only when it sits next to the row it repeats.
    for(int r=0; r<checklist.length;r++){
        // exclude duplicates
        if(!tmp.equalsIgnoreCase(checklist[r][3])) {
            tmp = checklist[r][3];
            DataBaseHelperNEW dbNew = new DataBaseHelperNEW(mContext, settings.getString("dataPath", ""));
            dbNew.openDataBase();
            // The id is the second hyphen-separated part up to its first @: chat-42@host gives 42,
            // which reads the title from getUserInfo and becomes the contact's numeric id; type 1
            // makes every message row clickable with a chat bubble.
            String split1 = checklist[r][3].split("-")[1].split("@")[0];
            Contact contact1 = new Contact(checklist[r][3], "", dbNew.getUserInfo((Integer.parseInt(split1)), "lastName")[0][3], checklist[r][1], 1, Integer.parseInt(split1),"");
            mContacts.add(contact1);
            dbNew.close();
        }

    }
    db.close();
}

    }

    public List<Contact> getContacts(){
        return mContacts;
    }
}
