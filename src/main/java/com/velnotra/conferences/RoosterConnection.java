/*
 * Keeps one XMPP session for the signed-in user through Smack. connect builds the configuration
 * from stored settings, adds the incoming-message listener, connects, signs in and turns on
 * automatic reconnection, and only then registers the local receiver for outgoing messages. Both
 * directions go through storeMessage into the chat history, and incoming bodies are also broadcast
 * locally. mState is written by connect, disconnect and the ConnectionListener callbacks, and read
 * through getState.
 */
package com.velnotra.conferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The logged-in user's XMPP chat connection (Smack). It signs in as "attendee-" + bcID +
 * "@chat.example" with the user's API key (bcToken), sends the messages ChatActivity broadcasts
 * ("com.velnotra.conferences.sendmessage"), passes incoming ones on as
 * "com.velnotra.conferences.newmessage", and keeps both in the chat history of conferenceInfo.sqlite.
 */
public class RoosterConnection implements ConnectionListener {

	private static final String TAG = "RoosterConnection";

	public enum ConnectionState {
		CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED
	}

	private final Context mContext;
	private final SharedPreferences settings;
	private XMPPTCPConnection mConnection;
	private BroadcastReceiver mSendReceiver;
	/**
	 * Volatile because the listener callbacks run on Smack's threads while getState is read from
	 * other threads; a new object reports DISCONNECTED until connect starts.
	 */
	private volatile ConnectionState mState = ConnectionState.DISCONNECTED;

	public RoosterConnection(Context context) {
		// The application context is kept so the receiver and database helpers created later hold
		// no Activity or Service.
		mContext = context.getApplicationContext();
		settings = mContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
	}

	public ConnectionState getState() {
		return mState;
	}

	/**
	 * Connects and signs in; blocks until done, so it runs on the service's own thread. The server is
	 * found from the chat id's domain on XMPP's client port; the test server has no TLS.
	 */
	public void connect() throws Exception {
		mState = ConnectionState.CONNECTING;
		// An unset bcID gives the local part "attendee-0".
		EntityBareJid jid = JidCreate.entityBareFrom("attendee-" + settings.getInt("bcID", 0) + "@chat.example");
		XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
				.setXmppDomain(jid.asDomainBareJid())
				.setHost(jid.getDomain().toString())
				.setPort(5222)
				.setUsernameAndPassword(jid.getLocalpart(), settings.getString("bcToken", ""))
				.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
				.build();
		mConnection = new XMPPTCPConnection(config);
		mConnection.addConnectionListener(this);

		ChatManager.getInstanceFor(mConnection).addIncomingListener(new IncomingChatMessageListener() {
			@Override
			public void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {
				// Stanzas without a body are skipped, so they add no empty history rows or
				// broadcasts.
				if (message.getBody() == null) {
					return;
				}
				String partner = from.toString();
				// For incoming messages the partner and fromUser are both the sender's bare id.
				storeMessage(message.getBody(), partner, partner);

				Intent intent = new Intent("com.velnotra.conferences.newmessage");
				intent.setPackage(mContext.getPackageName());
				intent.putExtra("b_from", partner);
				intent.putExtra("b_body", message.getBody());
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}
		});

		// If connect or login throws, the send receiver below is never registered and reconnection
		// stays off; the caller is left to call disconnect.
		mConnection.connect();
		mConnection.login();
		ReconnectionManager.getInstanceFor(mConnection).enableAutomaticReconnection();

		mSendReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Any failure, such as a malformed b_to rejected by JidCreate, is caught and
				// logged in sendMessage.
				sendMessage(intent.getStringExtra("b_body"), intent.getStringExtra("b_to"));
			}
		};
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mSendReceiver, new IntentFilter("com.velnotra.conferences.sendmessage"));
	}

	private void sendMessage(String body, String to) {
		try {
			ChatManager.getInstanceFor(mConnection).chatWith(JidCreate.entityBareFrom(to)).send(body);
			// Stored only after send returns, so a failed send leaves no history row.
			storeMessage(body, to, "you");
		} catch (Exception e) {
			Log.e(TAG, "Could not send the message to " + to, e);
		}
	}

	/**
	 * One history row: time "dd MMM yyyy HH:mm" (ChatActivity parses it), the partner's bare chat id,
	 * and "you" or the sender's id as fromUser.
	 */
	private void storeMessage(String body, String partner, String fromUser) {
		// Locale.UK fixes the month abbreviations, so the stored time parses the same on any
		// device language.
		String time = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.UK).format(new Date());
		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(mContext, settings.getString("dataPath", ""));
		try {
			dbC.openDataBase();
			dbC.insertHistory(time, body, partner, fromUser);
		} catch (Exception e) {
			Log.e(TAG, "Could not store the message", e);
		} finally {
			// The helper is closed even when opening or inserting failed.
			dbC.close();
		}
	}

	public void disconnect() {
		mState = ConnectionState.DISCONNECTING;
		if (mSendReceiver != null) {
			// The receiver is removed before the connection closes, so no queued send reaches a
			// closed connection.
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mSendReceiver);
			mSendReceiver = null;
		}
		if (mConnection != null) {
			mConnection.disconnect();
		}
		// Set here as well, since connectionClosed may not have run yet when disconnect returns.
		mState = ConnectionState.DISCONNECTED;
	}

	@Override
	public void connecting(XMPPConnection connection) {
		mState = ConnectionState.CONNECTING;
	}

	@Override
	public void authenticated(XMPPConnection connection, boolean resumed) {
		Log.d(TAG, "Signed in as " + connection.getUser());
		mState = ConnectionState.CONNECTED;
	}

	@Override
	public void connectionClosed() {
		mState = ConnectionState.DISCONNECTED;
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		Log.e(TAG, "Connection lost", e);
		mState = ConnectionState.DISCONNECTED;
	}
}
