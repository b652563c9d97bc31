package co.intentservice.chatui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import co.intentservice.chatui.models.ChatMessage;

/**
 * Small working replacement for the chat UI library's ChatView: a scrolling list of messages
 * (sent ones on the right, received ones on the left) above a text input and a send button.
 * When the listener accepts a sent message, it is added as SENT and the input is cleared.
 */
public class ChatView extends LinearLayout {

	public interface OnSentMessageListener {
		boolean sendMessage(ChatMessage chatMessage);
	}

	private final LinearLayout messages;
	private final ScrollView scroll;
	private final EditText input;
	private OnSentMessageListener listener;

	public ChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		scroll = new ScrollView(context);
		messages = new LinearLayout(context);
		messages.setOrientation(VERTICAL);
		scroll.addView(messages);
		addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(context);
		input = new EditText(context);
		input.setHint("Type a message");
		bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(context);
		send.setText("Send");
		send.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String text = getTypedMessage();
				if (text.length() == 0 || listener == null) {
					return;
				}
				ChatMessage message = new ChatMessage(text, System.currentTimeMillis(), ChatMessage.Type.SENT);
				if (listener.sendMessage(message)) {
					addMessage(message);
					input.setText("");
				}
			}
		});
		bar.addView(send);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnSentMessageListener(OnSentMessageListener listener) {
		this.listener = listener;
	}

	public String getTypedMessage() {
		return input.getText().toString();
	}

	public void addMessage(ChatMessage message) {
		boolean sent = message.getType() == ChatMessage.Type.SENT;
		TextView bubble = new TextView(getContext());
		String time = new SimpleDateFormat("dd MMM HH:mm", Locale.UK).format(new Date(message.getTimestamp()));
		bubble.setText(message.getMessage() + "\n" + time);
		bubble.setTextColor(Color.BLACK);
		bubble.setBackgroundColor(sent ? Color.rgb(200, 230, 255) : Color.rgb(235, 235, 235));
		bubble.setPadding(20, 12, 20, 12);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = sent ? Gravity.END : Gravity.START;
		params.setMargins(8, 8, 8, 8);
		messages.addView(bubble, params);
		scroll.post(new Runnable() {
			public void run() {
				scroll.fullScroll(View.FOCUS_DOWN);
			}
		});
	}
}
