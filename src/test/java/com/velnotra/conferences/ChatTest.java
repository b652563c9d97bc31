/*
 * Tests the delegate chat screens from end to end. Each test reaches ContactListActivity through
 * home() and the Delegate Chat side button, reads list rows by binding the RecyclerView adapter
 * directly, and drives the chat view by child position. Other users are plain XMPP clients built
 * by phone() and made to speak with say(). History is written and read straight through
 * DataBaseHelperChecklist at the path in prefs. until() polls while host.run advances the app's
 * clock, because the chat service signs in and receives on real threads, and the opt-in
 * ToggleButton (R.id.delete) must be checked before any row opens a chat.
 */
package com.velnotra.conferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.Before;
import org.junit.Test;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/** The [jobs: chat] jobs: the delegate list, and chat between two users over the XMPP server. */
public class ChatTest extends AppTest {
	/**
	 * These are the chat addresses that stored history and received messages use as users; Wren is
	 * row 2 of the full list and Quint is row 1.
	 */
	static final String WREN = "attendee-102@chat.example";
	static final String QUINT = "attendee-201@chat.example";

	/**
	 * Robolectric refuses a registerReceiver without an export flag at target SDK 34 or later, as
	 * Android does, only when asked.
	 */
	@Before
	public void checkReceiverExportFlags() {
		// As a JVM system property, it stays set for any later test in the same process.
		System.setProperty("robolectric.validateReceiverExportFlags", "true");
	}

	/** Home, then the Delegate Chat side item: the delegate list. */
	ContactListActivity delegates() {
		home();
		// The cast holds only if the side button lands on ContactListActivity; otherwise it throws
		// ClassCastException.
		return (ContactListActivity) side("Delegate Chat");
	}

	RecyclerView recycler() {
		// current(ContactListActivity.class) throws AssertionError when another screen is on top,
		// so callers must be on the list.
		return (RecyclerView) host.current(ContactListActivity.class).findViewById(R.id.contact_list_recycler_view);
	}

	/** Binds row i of the delegate list into the given row (a new one if null), as the list does. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	RecyclerView.ViewHolder bind(RecyclerView.ViewHolder holder, int i) {
		// It calls the adapter itself instead of laying out the RecyclerView, so any row can be
		// read even when none is on screen.
		RecyclerView.Adapter adapter = recycler().getAdapter();
		if (holder == null) {
			// The view type is always 0 here.
			holder = adapter.createViewHolder(recycler(), 0);
		}
		// Passing an existing holder rebinds the same views, which is how
		// reusedRowShowsThePhotoOfItsNewUser checks a recycled row.
		adapter.bindViewHolder(holder, i);
		return holder;
	}

	View row(int i) {
		return bind(null, i).itemView;
	}

	List<String> names() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < recycler().getAdapter().getItemCount(); i++) {
			// Each row gets a fresh holder, and only its infoText is read.
			names.add(((TextView) row(i).findViewById(R.id.infoText)).getText().toString());
		}
		return names;
	}

	/** Types into the search dialog and presses Search. */
	void search(String text) {
		tap(host.current().findViewById(R.id.searchButton));
		dialogFields().get(0).setText(text);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** The users the CMS stand-in serves as chat-enabled (its --chat-users reads the served file). */
	static String cmsChatUsers() throws Exception {
		Process p = new ProcessBuilder("python3", "stubs/cms/cms.py", "--chat-users", "--dir", Stands.cmsDir().getPath()).start();
		// The output is read to its end before waitFor, so the child process cannot stall on a
		// full pipe. python3 must be on the PATH.
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}

	/** Stores a history row as the chat service does. */
	void history(String message, String user, String fromUser) {
		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(host.current(), prefs().getString("dataPath", ""));
		dbC.openDataBase();
		// The timestamp is fixed. user is the other party, and fromUser is "you" for a sent line
		// or the sender's address for a received one.
		dbC.insertHistory("17 Dec 2026 09:30", message, user, fromUser);
		dbC.close();
	}

	List<String> storedHistory(String user) {
		DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(host.current(), prefs().getString("dataPath", ""));
		dbC.openDataBase();
		List<String> rows = new ArrayList<String>();
		for (String[] r : dbC.getHistory(user)) {
			// Column 4 is the sender and column 2 the message, so a sent row reads "you: Coffee at
			// ten?".
			rows.add(r[4] + ": " + r[2]);
		}
		dbC.close();
		return rows;
	}

	/** Runs the app until the condition holds, at most 10 s of real time. */
	boolean until(BooleanSupplier condition) {
		// The deadline uses real time, while each round runs 100 ms of app clock (two host steps).
		// It returns false instead of throwing, so callers can give assertTrue a message.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			host.run(100);
		}
		return true;
	}

	static boolean connected() {
		// The state is static on the service, so it can be read from any screen.
		return RoosterConnectionService.getState() == RoosterConnection.ConnectionState.CONNECTED;
	}

	/** The chat view's bubbles, "sent …" or "received …" by their side of the screen. */
	static List<String> bubbles(ChatActivity chat) {
		ViewGroup chatView = (ViewGroup) chat.findViewById(R.id.chat_view);
		// The first child of chat_view wraps the container whose children are the bubbles.
		ViewGroup messages = (ViewGroup) ((ViewGroup) chatView.getChildAt(0)).getChildAt(0);
		List<String> bubbles = new ArrayList<String>();
		for (int i = 0; i < messages.getChildCount(); i++) {
			TextView b = (TextView) messages.getChildAt(i);
			// Layout gravity END marks the user's own side. Only the first line of the text is
			// kept, so "Coffee at ten?" followed by a newline and more text becomes "sent Coffee
			// at ten?".
			boolean sent = ((LinearLayout.LayoutParams) b.getLayoutParams()).gravity == Gravity.END;
			bubbles.add((sent ? "sent " : "received ") + b.getText().toString().split("\n")[0]);
		}
		return bubbles;
	}

	/** Types a message into the chat view and presses its Send button. */
	static void send(ChatActivity chat, String text) {
		// The second child of chat_view is the input bar, with the field at 0 and Send at 1.
		ViewGroup bar = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.chat_view)).getChildAt(1);
		((EditText) bar.getChildAt(0)).setText(text);
		bar.getChildAt(1).performClick();
	}

	static String typed(ChatActivity chat) {
		ViewGroup bar = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.chat_view)).getChildAt(1);
		return ((EditText) bar.getChildAt(0)).getText().toString();
	}

	/** Another phone: a plain client of the same XMPP library, signed in, collecting what it receives. */
	static XMPPTCPConnection phone(String user, String key, BlockingQueue<String> received) throws Exception {
		// This is a plaintext connection (security disabled) on port 5222, signed in with the
		// user's chat key.
		XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
				.setXmppDomain("chat.example").setHost("chat.example").setPort(5222)
				.setUsernameAndPassword(user, key)
				.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
		ChatManager.getInstanceFor(c).addIncomingListener((from, message, chat) -> received.add(from + ": " + message.getBody()));
		c.connect().login();
		return c;
	}

	static void say(XMPPTCPConnection phone, String to, String body) throws Exception {
		ChatManager.getInstanceFor(phone).chatWith(JidCreate.entityBareFrom(to)).send(body);
	}

	@Test
	public void delegateListShowsChatUsersIndexSearchOptInMessagesAndLogsOut() throws Exception {
		ContactListActivity list = delegates();
		assertNotNull(host.service(RoosterConnectionService.class));
		assertEquals(List.of("Maren Holt", "Amara Quint", "Tobias Wren"), names());
		View wren = row(2);
		assertEquals("\n  Tobias Wren\n  Product Manager / Vantory Systems\n  " + WREN + "\n  Chat", AppHost.texts(wren));
		assertNotNull(((ImageView) wren.findViewById(R.id.profileImage)).getDrawable());

		ViewGroup index = (ViewGroup) list.findViewById(R.id.side_index);
		assertEquals("\n  H\n  Q\n  W", AppHost.texts(index));
		// Child 2 of the index is the letter W. Measuring the list only 10 px tall fits one row,
		// so the first visible position is the row scrolled to, Wren's 2.
		index.getChildAt(2).performClick();
		RecyclerView recycler = recycler();
		recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 480, 10);
		assertEquals(2, ((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition());

		// The search filters the list to one row and hides the index, and Back returns to the full
		// list.
		search("vantory");
		assertEquals(List.of("Tobias Wren"), names());
		assertEquals(View.GONE, index.getVisibility());
		host.back();

		ToggleButton toggle = (ToggleButton) list.findViewById(R.id.delete);
		try {
			assertFalse(toggle.isChecked());
			tap(toggle);
			assertEquals("yes", prefs().getString("chatAdd", ""));
			tap(toggle);
			assertFalse(toggle.isChecked());
			assertEquals("no", prefs().getString("chatAdd", ""));
			assertEquals("Your removal request has been submitted", ShadowToast.getTextOfLatestToast());
			assertFalse(cmsChatUsers().contains("101 UAK101-7c41e9d2"));
			tap(toggle);
			assertTrue(toggle.isChecked());
			assertEquals("yes", prefs().getString("chatAdd", ""));
			assertTrue(cmsChatUsers().contains("101 UAK101-7c41e9d2"));
		} finally {
			// Other tests share the stand-in: user 101 stays chat-enabled.
			try (InputStream in = new URL(prefs().getString("CMS_URL", "") + "/device/user/update/101/UAK101-7c41e9d2/chatDisplay/1").openStream()) {
				in.readAllBytes();
			}
		}

		// View All Messages lists only users who have history, so the one row seeded for Quint
		// gives one name.
		history("Lunch after the keynote?", QUINT, QUINT);
		tap(list.findViewById(R.id.viewAllMessages));
		assertEquals(List.of("Amara Quint"), names());
		assertEquals("Your Chat Messages", ((TextView) list.findViewById(R.id.HeadingLabel)).getText().toString());

		// Logging out returns home, destroys the service and leaves its static state DISCONNECTED.
		shadowOf(list).clickMenuItem(R.id.rooster_logout);
		assertTrue(host.settle() instanceof MainActivity);
		assertNull(host.service(RoosterConnectionService.class));
		assertEquals(RoosterConnection.ConnectionState.DISCONNECTED, RoosterConnectionService.getState());
	}

	@Test
	public void chatShowsHistorySendsOverXmppAndShowsTheAnswer() throws Exception {
		BlockingQueue<String> atWren = new LinkedBlockingQueue<String>();
		// Wren's phone signs in before the app does, so it is online to receive.
		XMPPTCPConnection wrenPhone = phone("attendee-102", "UAK102-b83f0a15", atWren);
		try {
			ContactListActivity list = delegates();
			assertTrue("the service signs in", until(ChatTest::connected));
			tap(list.findViewById(R.id.delete));
			history("See you at the plenary?", WREN, "you");
			history("Yes, front row.", WREN, WREN);
			row(2).performClick();
			ChatActivity chat = (ChatActivity) host.settle();
			assertEquals("Tobias Wren", chat.getTitle().toString());
			assertEquals(List.of("sent See you at the plenary?", "received Yes, front row."), bubbles(chat));

			send(chat, "Coffee at ten?");
			// Sending goes over the network, so the test polls; the app signs in as attendee-101.
			assertTrue("Wren's phone gets it", until(() -> !atWren.isEmpty()));
			assertEquals("attendee-101@chat.example: Coffee at ten?", atWren.poll());
			assertEquals("sent Coffee at ten?", bubbles(chat).get(2));
			// Index 2 follows the two seeded rows.
			assertEquals("you: Coffee at ten?", storedHistory(WREN).get(2));

			// The service's broadcast reaches the chat screen's receiver (registered without an
			// export flag, which the manifest's target SDK 33 allows).
			say(wrenPhone, "attendee-101@chat.example", "Deal, by the Vantory stand.");
			// Four bubbles are the two seeded, the one sent and the answer.
			assertTrue("the answer shows", until(() -> bubbles(chat).size() == 4));
			assertEquals("received Deal, by the Vantory stand.", bubbles(chat).get(3));
			assertEquals(WREN + ": Deal, by the Vantory stand.", storedHistory(WREN).get(3));
		} finally {
			wrenPhone.disconnect();
		}
	}

	@Test
	public void messageFromAnotherUserIsStoredButShownOnlyInItsOwnChat() throws Exception {
		BlockingQueue<String> atQuint = new LinkedBlockingQueue<String>();
		XMPPTCPConnection quintPhone = phone("attendee-201", "UAK201-91aa37fe", atQuint);
		try {
			ContactListActivity list = delegates();
			assertTrue(until(ChatTest::connected));
			tap(list.findViewById(R.id.delete));
			row(2).performClick();
			ChatActivity chat = (ChatActivity) host.settle();
			// Quint writes while Wren's chat is open, so the message must be stored under Quint
			// but not shown here.
			say(quintPhone, "attendee-101@chat.example", "Are you on the panel?");
			assertTrue("stored", until(() -> storedHistory(QUINT).size() == 1));
			// The extra half second gives a bubble time to appear before the test asserts that
			// none did.
			host.run(500);
			assertEquals(List.of(), bubbles(chat));
			assertEquals(List.of(QUINT + ": Are you on the panel?"), storedHistory(QUINT));

			host.back();
			tap(list.findViewById(R.id.viewAllMessages));
			assertEquals(List.of("Amara Quint"), names());
			row(0).performClick();
			assertEquals(List.of("received Are you on the panel?"), bubbles((ChatActivity) host.settle()));
		} finally {
			quintPhone.disconnect();
		}
	}

	@Test
	public void refusedSignInLeavesTheServiceDisconnectedAndSendingSaysSo() {
		home();
		// The service is stopped first, so the next Delegate Chat starts it again after the wrong
		// bcToken is in place.
		host.stopServices();
		prefs().edit().putString("bcToken", "UAK101-wrong").commit();
		ContactListActivity list = (ContactListActivity) side("Delegate Chat");
		assertNotNull("Delegate Chat starts the service again", host.service(RoosterConnectionService.class));
		// Any log line under the RoosterService tag is taken as the sign that the sign-in ended.
		assertTrue("the sign-in fails", until(() -> !ShadowLog.getLogsForTag("RoosterService").isEmpty()));
		assertEquals(RoosterConnection.ConnectionState.DISCONNECTED, RoosterConnectionService.getState());

		tap(list.findViewById(R.id.delete));
		row(2).performClick();
		ChatActivity chat = (ChatActivity) host.settle();
		send(chat, "Are you there?");
		host.run(100);
		// With no connection, there is a toast, no bubble and nothing stored, and the typed text
		// stays in the field.
		assertEquals("Client not connected to server ,Message not sent!", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(), bubbles(chat));
		assertEquals("Are you there?", typed(chat));
		assertEquals(List.of(), storedHistory(WREN));
	}

	@Test
	public void reusedRowShowsThePhotoOfItsNewUser() {
		ContactListActivity list = delegates();
		tap(list.findViewById(R.id.delete));
		history("Lunch after the keynote?", QUINT, QUINT);
		tap(list.findViewById(R.id.viewAllMessages));
		// Row 0 of the history view is Quint, whose row hides the photo. The same holder is then
		// rebound to Wren's row in the full list, where the photo must show again.
		RecyclerView.ViewHolder holder = bind(null, 0);
		ImageView photo = (ImageView) holder.itemView.findViewById(R.id.profileImage);
		assertEquals("a history row has no photo", View.GONE, photo.getVisibility());
		host.back();
		bind(holder, 2);
		assertEquals(View.VISIBLE, photo.getVisibility());
		assertNotNull(photo.getDrawable());
	}

	@Test
	public void rowsOpenChatOnlyOnceOptedInAndNotWithOneself() {
		ContactListActivity list = delegates();
		// Before opting in, both a row and View All Messages only toast and leave the list on top.
		row(2).performClick();
		assertEquals("You need to opt into this chat feature first", ShadowToast.getTextOfLatestToast());
		tap(list.findViewById(R.id.viewAllMessages));
		assertEquals("You need to opt into the chat first.", ShadowToast.getTextOfLatestToast());
		assertTrue(host.settle() instanceof ContactListActivity);

		tap(list.findViewById(R.id.delete));
		// Row 0 is Maren Holt, the signed-in user 101.
		row(0).performClick();
		assertEquals("You can't chat to yourself.", ShadowToast.getTextOfLatestToast());
		assertTrue(host.settle() instanceof ContactListActivity);
		row(2).performClick();
		assertTrue(host.settle() instanceof ChatActivity);
	}

	@Test
	public void backLeavesSearchForTheFullListThenGoesHome() {
		delegates();
		search("quint");
		assertEquals(List.of("Amara Quint"), names());
		host.back();
		// Back from a search restores every row and the side index; a second Back goes home.
		assertEquals(List.of("Maren Holt", "Amara Quint", "Tobias Wren"), names());
		assertEquals(View.VISIBLE, host.current().findViewById(R.id.side_index).getVisibility());
		assertTrue(host.back() instanceof MainActivity);
	}
}
