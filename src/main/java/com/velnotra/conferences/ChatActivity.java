/*
 * Chat screen for one contact. onCreate logs a screen view, reads the contact JID from the intent,
 * and replays stored history from DataBaseHelperChecklist into a ChatView. Sending checks
 * RoosterConnectionService's connection state and, when it is connected, forwards the body and
 * recipient as a local "sendmessage" broadcast for another component to deliver. Incoming messages
 * arrive as local "newmessage" broadcasts; the receiver is registered in onResume and unregistered
 * in onPause, so only messages that arrive while the screen is in front, and only those from the
 * open contact, are appended.
 */
package com.velnotra.conferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import co.intentservice.chatui.ChatView;
import co.intentservice.chatui.models.ChatMessage;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChatActivity extends AppCompatActivity {

    private static final String TAG = "ChatActivity";
    private BroadcastReceiver mBroadcastReceiver;
    private ChatView mChatView;
    private String contactJid;
    /**
     * Static, so the latest history read is shared across instances.
     */
    private static String[][] chatList;
    SharedPreferences settings;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        //Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Chat", getClass().getSimpleName());
        Bundle paramsFIR = new Bundle();
        paramsFIR.putString("text_only", "Chat");
        paramsFIR.putString("text_withID", "Chat");
        // Both parameters carry "Chat" under the event name "app_screenviews".
        mFirebaseAnalytics.logEvent("app_screenviews", paramsFIR);
        //Analytics ends

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        //set the background for the bottom banner.
        final RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setBackground(android.graphics.drawable.BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "bottomNavBarAlpha.png"));
        // The bottom bar takes 6% of screen height, e.g. 115 pixels on 1920.
        rl.getLayoutParams().height = (int) (dm.heightPixels * 0.06);

        //generate the back button
        final Button backButton = (Button) findViewById(R.id.backButton);
        backButton.setBackground(android.graphics.drawable.BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "back.png"));
        backButton.getLayoutParams().width = (int) (dm.widthPixels * 0.2);
        backButton.setText(settings.getString("Back", "Back"));
        // Text color comes from "sideColor", default "#333333"; a stored value parseColor cannot
        // read makes it throw.
        backButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        //Get a reference to the ChatView widget
        mChatView = (ChatView) findViewById(R.id.chat_view);
        // The boolean tells ChatView whether the send went ahead: true after broadcasting, false
        // when not connected.
        mChatView.setOnSentMessageListener(new ChatView.OnSentMessageListener() {
            @Override
            public boolean sendMessage(ChatMessage chatMessage) {
                //perform actual message sending(to the jabber-id)
                if (RoosterConnectionService.getState().equals(RoosterConnection.ConnectionState.CONNECTED)) {
                    Log.d(TAG, "The client is connected to the server,Sending Message");

                    //Send the TypedMessage to the Jabber id.
                    //Create the  intent and packet with the typed message in the body
                    Intent intent = new Intent("com.velnotra.conferences.sendmessage");
                    intent.setPackage(getPackageName());
                    // The text is read from the view at send time; the recipient is the JID read
                    // from the intent in onCreate.
                    intent.putExtra("b_body", mChatView.getTypedMessage());
                    intent.putExtra("b_to", contactJid);
                    // A LocalBroadcastManager broadcast reaches only receivers registered in this
                    // app's process.
                    LocalBroadcastManager.getInstance(ChatActivity.this).sendBroadcast(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Client not connected to server ,Message not sent!", Toast.LENGTH_LONG).show();
                    return false;
                }

                return true;
            }
        });

        Intent intent = getIntent();
        // Set before the history query, which filters by this JID; the send listener reads the
        // field only when a message is sent, after onCreate has returned.
        contactJid = intent.getStringExtra("EXTRA_CONTACT_JID");
        setTitle(intent.getStringExtra("EXTRA_CONTACT_TITLE"));

        DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(this, settings.getString("dataPath", ""));
        dbC.openDataBase();
        // Each history row, as used below: 1 timestamp text in "dd MMM yyyy HH:mm" form, 2 message
        // body, 4 sender, where "You" marks a message this user sent.
        chatList = dbC.getHistory(contactJid);
        dbC.close();
        Date date = null;
        String inputPattern = "dd MMM yyyy HH:mm";
        String outputPattern = "dd MMM yyyy";

        // Locale.UK makes three-letter English month names parse the same regardless of the device
        // language.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.UK);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.UK);

        for (int i = 0; i < chatList.length; i++) {

            try {

                // Parse failures are swallowed, so date keeps its previous value.
                date = inputFormat.parse(chatList[i][1]);
                String formattedDate = outputFormat.format(date);

            } catch (Exception e) {
            }

            // equalsIgnoreCase, so "you" or "YOU" also count as sent.
            if (chatList[i][4].equalsIgnoreCase("You")) {
                // getTime gives epoch milliseconds, which ChatMessage takes as the message time.
                ChatMessage chatMessage = new ChatMessage(chatList[i][2], date.getTime(), ChatMessage.Type.SENT);
                mChatView.addMessage(chatMessage);
            } else {
                ChatMessage chatMessage = new ChatMessage(chatList[i][2], date.getTime(), ChatMessage.Type.RECEIVED);
                mChatView.addMessage(chatMessage);
            }


        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no broadcasts reach this screen while it is
        // paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new receiver is created on each resume, so the field always holds the one registered
        // last, and that is the one onPause removes.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the "newmessage" action is handled, matching the filter it is registered
                // with.
                switch (action) {
                    case "com.velnotra.conferences.newmessage":
                        String from = intent.getStringExtra("b_from");


                        String body = intent.getStringExtra("b_body");

                        //only add the new message to the list if it is from the current active chat
                        //as in, the message received (from person A is displayed
                        //only if the current open chat box is A's)
                        if (from.equals(contactJid)) {
                            // Live messages are stamped with the current device time when the
                            // broadcast arrives.
                            ChatMessage chatMessage = new ChatMessage(body, System.currentTimeMillis(), ChatMessage.Type.RECEIVED);
                            mChatView.addMessage(chatMessage);
                        } else {
                            Log.d(TAG, "Got a message from jid :" + from);
                        }

                        break;
                }
            }
        };

        // The receiver gets only this action through LocalBroadcastManager.
        IntentFilter filter = new IntentFilter("com.velnotra.conferences.newmessage");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }
}
