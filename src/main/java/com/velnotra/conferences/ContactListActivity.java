/*
 * Shows the event's delegates in a RecyclerView with a side letter index, and lets the user search
 * them, switch to a list of received chat messages, and opt in or out of chat. onCreate styles the
 * screen from images stored under dataPath and from values in the releaseInfo preferences. It then
 * builds a ContactModel for the incoming searchString, calls loadIndex and then setAdapter. Each
 * later view change replaces the model and calls setAdapter again, which also redraws the index
 * strip from mapIndex. The chatAdd preference holds the opt-in state, and the toggle flips it and
 * starts a background request that tells the server to show or hide the user in chat.
 */
package com.velnotra.conferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The activity itself is the click handler for every letter in the side index; see onClick.
 */
public class ContactListActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * The releaseInfo preferences, read throughout for file paths, labels, colours, user identity
     * and the chatAdd opt-in flag.
     */
    SharedPreferences settings;
    private ToggleButton deleteButton;
    private static final String TAG = "ContactListActivity";
    private RecyclerView contactsRecyclerView;
    private ContactAdapter mAdapter;
    ContactModel model;
    /**
     * The current filter: the intent extra at start, the dialog text after a search, the sentinel
     * ShowOfflineMessages for the message view, or empty after going back; onBackPressed uses its
     * length to choose between resetting and leaving.
     */
    String searchString;
    TextView authorInfo,header;
    EditText input;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Maps each first letter to the row where it first appears, in order of first appearance; its
     * keys become the side index, and it is built only in loadIndex.
     */
    Map<String, Integer> mapIndex;
    LinearLayout indexLayout;
    /**
     * Raw delegate rows kept by loadIndex; column 2 supplies the letter used both for the index
     * and for the scroll search in onClick.
     */
    private String checklist[][];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is read and set before super.onCreate and setContentView so that the stored
        // theme applies to the inflated views.
        settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        setTheme(settings.getInt("appTheme", 2131230965));
        super.onCreate(savedInstanceState);
        setContentView(com.velnotra.conferences.R.layout.activity_contact_list);

        // Logs the screen to Firebase Analytics under the fixed name Chat Listing, both as the
        // current screen and as an app_screenviews event.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Chat Listing", this.getClass().getSimpleName());
        Bundle paramsFIR = new Bundle();
        paramsFIR.putString("text_only", "Chat Listing");
        paramsFIR.putString("text_withID", "Chat Listing");
        mFirebaseAnalytics.logEvent("app_screenviews", paramsFIR);

        DisplayMetrics dm=getResources().getDisplayMetrics();

        header= (TextView) findViewById(com.velnotra.conferences.R.id.HeadingLabel);
        header.setText("Delegate List");
        header.setTextSize(20);
        // Screens wider than 1100 px get larger text; the info text below uses the same threshold.
        if(dm.widthPixels>1100){header.setTextSize(30);}


        authorInfo= (TextView) findViewById(com.velnotra.conferences.R.id.infoTextOne);
        authorInfo.setText("Below is a listing of the conference attendees. Press the chat icon if you wish to send them a message. The chat icon will only appear for delegates who have activated this feature.");
        authorInfo.setTextSize(14);
        if(dm.widthPixels>1100){authorInfo.setTextSize(18);}

        deleteButton = (ToggleButton) findViewById(com.velnotra.conferences.R.id.delete);
        // The toggle mirrors the stored chatAdd flag, which counts as no when it was never set.
        if(settings.getString("chatAdd", "no").equals("yes")){ deleteButton.setChecked(true); }else{ deleteButton.setChecked(false); }
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag, not the toggle's own checked state, decides the direction; the
                // new flag is written with commit as soon as the request is started, without
                // waiting for the server reply.
                if(settings.getString("chatAdd", "no").equals("yes")){
                    removeChat();
                    deleteButton.setChecked(false);
                    SharedPreferences.Editor prefEditor = settings.edit();
                    prefEditor.putString("chatAdd","no");
                    prefEditor.commit();
                }else{
                    registerChat();
                    deleteButton.setChecked(true);
                    SharedPreferences.Editor prefEditor = settings.edit();
                    prefEditor.putString("chatAdd","yes");
                    prefEditor.commit();
                }

            }
        });



        ImageButton logoButton = (ImageButton) findViewById(com.velnotra.conferences.R.id.logo);
        logoButton.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath","") + "topBarHome.png"));
        // Scales the top banner to full screen width while keeping its aspect ratio: on a 1080 px
        // wide screen with a 540×100 image the factor is 2.0 and the height becomes 200 px.
        float heightFactor = (float) dm.widthPixels / logoButton.getDrawable().getIntrinsicWidth();
        logoButton.getLayoutParams().width = dm.widthPixels;
        logoButton.getLayoutParams().height =  (int) (logoButton.getDrawable().getIntrinsicHeight() * heightFactor);
        logoButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            Intent intent = new Intent(ContactListActivity.this, MainActivity.class);
            // Clearing the task makes the main screen start fresh instead of stacking on top of
            // this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } });

        RelativeLayout rl=(RelativeLayout) findViewById(com.velnotra.conferences.R.id.rl);
        rl.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath","") + "bottomNavBarAlpha.png"));
        // The bottom bar is 6% of screen height, truncated to int: 1920 px gives 115 px.
        rl.getLayoutParams().height=(int) (dm.heightPixels * 0.06);


        Button backButton = (Button) findViewById(com.velnotra.conferences.R.id.backButton);
        backButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath","") + "back.png"));
        backButton.getLayoutParams().width = (int) (dm.widthPixels * 0.2);
        backButton.setText(settings.getString("Back", "Back"));
        backButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
        backButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            onBackPressed();
        } });

        Button messageButton = (Button) findViewById(com.velnotra.conferences.R.id.viewAllMessages);
        messageButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath","") + "long.png"));
        messageButton.getLayoutParams().width = (int) (dm.widthPixels * 0.3);
        messageButton.setText(settings.getString("AllMessages", "All Messages"));
        messageButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
        messageButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            // The message view is open only to users who have opted in to chat.
            if(settings.getString("chatAdd", "no").equals("yes")){
                // ContactModel checks for this sentinel and lists stored offline messages instead
                // of delegates.
                searchString = "ShowOfflineMessages";
                model = ContactModel.get(getBaseContext(), searchString);
                setAdapter();
                header.setText("Your Chat Messages");
                authorInfo.setText("You received the following messages:");
                // Hidden only after setAdapter, because setAdapter's displayIndex makes the index
                // visible again; the letter positions refer to the delegate rows, not to these
                // message rows.
                indexLayout.setVisibility(View.GONE);
            }else{
                Toast.makeText(ContactListActivity.this,"You need to opt into the chat first.",Toast.LENGTH_SHORT).show();
            }
        } });

        Button SearchButton = (Button) findViewById(com.velnotra.conferences.R.id.searchButton);
        SearchButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath","") + "mid.png"));
        SearchButton.getLayoutParams().width = (int) (dm.widthPixels * 0.2);
        SearchButton.setText(settings.getString("Search", "Search"));
        SearchButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
        SearchButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            AlertDialog.Builder alert = new AlertDialog.Builder(ContactListActivity.this);
            alert.setTitle("Search Delegate List");
            alert.setIcon(com.velnotra.conferences.R.drawable.icon);
            alert.setMessage("Search for name or company");
            // A new EditText is made for each dialog and kept in a field so the positive button
            // can read it.
            input = new EditText(ContactListActivity.this);
            input.setSingleLine();
            alert.setView(input);
            alert.setPositiveButton("Search", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The typed text becomes the new filter; the index built in onCreate is not
                    // rebuilt and is hidden, since its rows no longer match the results.
                    searchString=input.getText().toString();
                    model = ContactModel.get(getBaseContext(),searchString);
                    header.setText("Delegate listing search");
                    authorInfo.setText("These are your results for :" + searchString);
                    setAdapter();
                    indexLayout.setVisibility(View.GONE);
                }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) { }
            });
            alert.show();



        } });


        contactsRecyclerView = (RecyclerView) findViewById(com.velnotra.conferences.R.id.contact_list_recycler_view);
        contactsRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        // The extra feeds both the model and the index query; loadIndex must run before setAdapter
        // because displayIndex reads the mapIndex that loadIndex builds.
        searchString = getIntent().getStringExtra("searchString");
        model = ContactModel.get(getBaseContext(),searchString);
        loadIndex();
        setAdapter();
    }

    /**
     * Queries the same delegate rows as ContactModel, with the same searchString and eventID, so
     * row r here is adapter position r; it uppercases column 2 of each row and hands the names to
     * getIndexList.
     */
    public void loadIndex(){
        DataBaseHelperNEW db=new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
        db.openDataBase();

        checklist = db.getChatContacts(searchString, settings.getInt("eventID", 1));
        db.close();
        String [] namesToIndex= new String[checklist.length];
        for(int r=0;r<checklist.length;r++){
            // Each name must be non-empty, since getIndexList takes its first character.
            namesToIndex[r]=checklist[r][2].toUpperCase();
        }
        // get the list
        getIndexList(namesToIndex);

        db.close();
    }

    /**
     * Swaps in a new adapter over the current model's contacts and redraws the side index; any
     * caller that changes the view replaces model first.
     */
    public void setAdapter(){

        List<Contact> contacts= model.getContacts();
        mAdapter = new ContactAdapter(contacts);
        contactsRecyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

        displayIndex();
    }




    /**
     * Keeps the first position of each initial: for the names ADAMS, ALLEN, BROWN the map becomes
     * A→0, B→2. The LinkedHashMap keeps letters in the order they first occur, so an alphabetical
     * list gives an index that reads A to Z.
     */
    private void getIndexList(String[] names) {
        mapIndex = new LinkedHashMap<String, Integer>();

        for (int i = 0; i < names.length; i++) {

            String index = names[i].substring(0, 1);

            if (mapIndex.get(index) == null)
                mapIndex.put(index, i);
        }
    }

    /**
     * Rebuilds the index strip from the mapIndex keys, one inflated TextView per letter, with this
     * activity as each letter's click handler; removeAllViews runs first so letters do not pile up
     * on repeated calls.
     */
    private void displayIndex() {
        List<String> indexList = new ArrayList<String>(mapIndex.keySet());
        indexLayout = (LinearLayout) findViewById(com.velnotra.conferences.R.id.side_index);
        indexLayout.setVisibility(View.VISIBLE);
        indexLayout.removeAllViews();
        for (String index : indexList) {
            TextView textView = (TextView) getLayoutInflater().inflate(
                    com.velnotra.conferences.R.layout.index, null);

            textView.setText(index);

            textView.setOnClickListener(ContactListActivity.this);

            indexLayout.addView(textView);
        }

    }

    @Override
    public void onClick(View view) {
        TextView selectedIndex = (TextView) view;
        int k=0;

        // scroll to the first contact whose surname starts with the selected letter
        for(int r=0;r<checklist.length;r++) {
            if (selectedIndex.getText().equals(checklist[r][2].substring(0, 1).toUpperCase())) {
                k = r;
                break;
            }
        }
        contactsRecyclerView.getLayoutManager().scrollToPosition(k);

    }

    @Override
    public void onBackPressed() {
        // From a search or the message view, back restores the full delegate list with an empty
        // filter and shows the index again; from the full list it opens the main screen in a new
        // cleared task and finishes this one.
        if(searchString.length()>0){
            searchString="";
            model = ContactModel.get(getBaseContext(),searchString);
            setAdapter();
            header.setText("Attendee List");
            authorInfo.setText("Below is a listing of the conference attendees. The chat icon will only appear for delegates who have activated this feature.");
            indexLayout.setVisibility(View.VISIBLE);
        }else {
            Intent intent = new Intent(ContactListActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Each call creates a new task object, because an AsyncTask instance can be executed only
     * once.
     */
    private void removeChat(){
        String url = settings.getString("CMS_URL", "none");
        removeChatAsync dl = new removeChatAsync();
        dl.execute(url);
    }
    private void registerChat(){
        String url = settings.getString("CMS_URL", "");
        registerChatAsync dl = new registerChatAsync();
        dl.execute(url);
    }


    /////////////// Contact Adapter Inner Class //////////////////////
    private class ContactAdapter extends RecyclerView.Adapter<ContactHolder>{

        /**
         * Holds the list it was given; setAdapter builds a new adapter for each new model instead
         * of changing this list.
         */
        private List<Contact> mContacts;

        public ContactAdapter(List<Contact> contactList){
            mContacts = contactList;
        }

        @Override
        public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view= layoutInflater.inflate(com.velnotra.conferences.R.layout.list_item_contact, parent,false);
            ContactHolder viewHolder = new ContactHolder(view);

            return viewHolder;

        }

        @Override
        public void onBindViewHolder(ContactHolder holder, int position) {
            Contact contact = mContacts.get(position);
            holder.bindContact(contact);
        }

        @Override
        public int getItemCount() {
            return mContacts.size();
        }
    }//End ContactAdapter inner class


    //////////// /////////////Contact ViewHolder Inner class///////////////////////////////
    private class ContactHolder extends RecyclerView.ViewHolder {
        private TextView contactTextView;
        private TextView contactTitleView;
        private TextView contactDescriptionView;
        private ImageView contactImageView;
        /**
         * The contact last bound; the click listener, set once per holder, reads it at click time,
         * so it acts on whichever contact the reused row now shows.
         */
        private Contact mContact;
        private RelativeLayout chatBubblerl;


        public ContactHolder(View itemView) {
            super(itemView);
            contactTextView = (TextView) itemView.findViewById(com.velnotra.conferences.R.id.contact_jid);
            contactTitleView = (TextView) itemView.findViewById(com.velnotra.conferences.R.id.infoText);
            contactDescriptionView = (TextView) itemView.findViewById(com.velnotra.conferences.R.id.infoDescription);
            contactImageView = (ImageView) itemView.findViewById(com.velnotra.conferences.R.id.profileImage);
            chatBubblerl=(RelativeLayout) itemView.findViewById(com.velnotra.conferences.R.id.chatActivatedll);

            //Click event for each item contact in the list
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Rows of type 0 show no chat bubble and ignore clicks; other rows open a chat
                    // only if the user has opted in and the row's user id differs from the stored
                    // bcID.
                    if(mContact.getType()>0){
                        if(settings.getString("chatAdd", "no").equals("yes")){
                            if(mContact.getUserID() == settings.getInt("bcID", 1)){
                                Toast.makeText(ContactListActivity.this,"You can't chat to yourself.",Toast.LENGTH_SHORT).show();
                            }  else{
                                Intent intent = new Intent(ContactListActivity.this, ChatActivity.class);
                                // The chat screen receives the contact's jid and title as extras.
                                intent.putExtra("EXTRA_CONTACT_JID",mContact.getJid());
                                intent.putExtra("EXTRA_CONTACT_TITLE",mContact.getTitle());
                                startActivity(intent);
                            }
                        }else{
                            Toast.makeText(ContactListActivity.this,"You need to opt into this chat feature first",Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });


        }//End ContactHolder constructor

        public void bindContact(Contact contact) {
            mContact = contact;
            // A null contact only logs and leaves the row's earlier text and views in place.
            if(mContact == null){
                Log.d(TAG, "Trying to work on a null Contact object ,returning.");
                return;
            }
            contactTextView.setText(mContact.getJid());
            contactTitleView.setText(mContact.getTitle());
            contactDescriptionView.setText(mContact.getDescription());

            // The image name is the stored path without /uploads/, loaded from dataPath only when
            // more than four characters remain: /uploads/ab.png leaves ab.png (6 characters) and
            // is shown, while an empty value or a bare /uploads/ hides the image.
            if(mContact.getImage().replace("/uploads/","").length()>4) {
                contactImageView.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "/" + mContact.getImage().replace("/uploads/", "")));
                contactImageView.setVisibility(View.VISIBLE);
            }else{
                contactImageView.setVisibility(View.GONE);
            }

            if(mContact.getType()==0){
                chatBubblerl.setVisibility(View.GONE);
            }else{
                chatBubblerl.setVisibility(View.VISIBLE);
            }
        }
    }//End ContactHolder



    /**
     * Tells the server to show this user in chat (chatDisplay/1) with a GET built from CMS_URL,
     * bcID and bcToken; the body is read line by line, each line followed by the platform line
     * separator, and logged. On an I/O failure the stack trace is printed and null is returned,
     * and onPostExecute does nothing with the result.
     */
    class registerChatAsync extends AsyncTask<String, String, String> {


        public registerChatAsync() { }

        @Override
        protected void onPreExecute() { super.onPreExecute(); }

        @Override
        protected String doInBackground(String... urls) {

            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpGet httpget = new HttpGet(settings.getString("CMS_URL", "") + "/device/user/update/" + settings.getInt("bcID", 0) + "/" +settings.getString("bcToken", "none") +"/chatDisplay/1");
                HttpResponse response = httpclient.execute(httpget);
                BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                String NL = System.getProperty("line.separator");
                while((line = in .readLine()) != null) {
                    sb.append(line + NL);
                }
                in .close();
                String result = sb.toString();
                Log.v("My Response :: ", result);
                return result;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Sends the same request with chatDisplay/0 to hide the user from chat; doInBackground returns
     * null on every path.
     */
    class removeChatAsync extends AsyncTask<String, String, String> {


        public removeChatAsync() { }

        @Override
        protected void onPreExecute() { super.onPreExecute(); }

        @Override
        protected String doInBackground(String... urls) {

            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpGet httpget = new HttpGet(settings.getString("CMS_URL", "") + "/device/user/update/" + settings.getInt("bcID", 0) + "/" +settings.getString("bcToken", "none") +"/chatDisplay/0");
                HttpResponse response = httpclient.execute(httpget);
                BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                String NL = System.getProperty("line.separator");
                while((line = in .readLine()) != null) {
                    sb.append(line + NL);
                }
                in .close();
                String result = sb.toString();
                Log.v("My Response :: ", result);
                return null;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            Toast.makeText(ContactListActivity.this,"Your removal request has been submitted",Toast.LENGTH_SHORT).show();
        }
    }//End removeChatAsync class


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.velnotra.conferences.R.menu.contact_list, menu);
        return true;
    }

    /**
     * The logout item stops RoosterConnectionService and closes this screen; the item is still
     * passed to the superclass so its default handling runs too.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == com.velnotra.conferences.R.id.rooster_logout) {
            Log.d(TAG, "Initiating the log out process");
            Intent i1 = new Intent(this, com.velnotra.conferences.RoosterConnectionService.class);
            stopService(i1);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}//End Class
