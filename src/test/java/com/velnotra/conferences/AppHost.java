package com.velnotra.conferences;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does Android's part for the app under Robolectric, which only records startActivity and
 * startService: it lets the main looper and the app's background work run, creates the activity or
 * service each recorded intent names, stops and destroys what the app finishes or stops, hands
 * results back, and, when asked to show, prints each screen's name and texts and writes a PNG of it
 * under target/screens/.
 */
public class AppHost {
	static final String DATA_FOLDER = "/data/data/com.velnotra.conferences/";

	final Application app = RuntimeEnvironment.getApplication();
	/** Every intent the app asked to start, in order (activities and outside actions alike). */
	public final List<Intent> started = new ArrayList<Intent>();
	final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	final Map<Activity, Activity> parents = new HashMap<Activity, Activity>();
	final Map<Activity, Integer> requestCodes = new HashMap<Activity, Integer>();
	final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	final boolean show;
	final List<Object> shown = new ArrayList<Object>();
	int screenCount;

	public AppHost(boolean show) {
		this.show = show;
	}

	/** Empties the app's data folder, as on a fresh install. */
	public static void freshInstall() {
		delete(new File(DATA_FOLDER));
	}

	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	/** Starts the launcher activity the way the launcher intent does, and settles. */
	public Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClassName(app, splashscreen.class.getName());
		return start(intent);
	}

	/** Starts the activity an intent names, as Android would, and settles. */
	public Activity start(Intent intent) {
		open(intent, null, -1);
		return settle();
	}

	public Activity current() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).get();
			if (!a.isFinishing()) {
				return a;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T current(Class<T> expected) {
		Activity a = current();
		if (!expected.isInstance(a)) {
			throw new AssertionError("expected " + expected.getSimpleName() + " on screen, found " + (a == null ? "none" : a.getClass().getSimpleName()));
		}
		return (T) a;
	}

	/** The newest screen of this class still open, on top or under others. */
	public <T extends Activity> T find(Class<T> cls) {
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (cls.isInstance(stack.get(i).get())) {
				return cls.cast(stack.get(i).get());
			}
		}
		throw new AssertionError("no " + cls.getSimpleName() + " open");
	}

	/** The service the app started and has not stopped, or null. */
	public Service service(Class<? extends Service> cls) {
		ServiceController<? extends Service> c = services.get(cls.getName());
		return c == null ? null : c.get();
	}

	/** Presses Back on the screen on top and settles. */
	public Activity back() {
		current().onBackPressed();
		return settle();
	}

	/**
	 * Runs the app until it has started nothing new for 4.5 seconds of its own clock (its timers
	 * run up to 4) and half a second of real time (its background work runs on real threads), at
	 * most a minute.
	 */
	public Activity settle() {
		long quietSince = System.currentTimeMillis();
		long quietClock = 0;
		long deadline = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < deadline) {
			if (step()) {
				quietSince = System.currentTimeMillis();
				quietClock = 0;
			} else {
				quietClock += 50;
			}
			if (quietClock >= 4500 && System.currentTimeMillis() - quietSince >= 500) {
				break;
			}
		}
		showCurrent();
		return current();
	}

	/** Lets the app's clock run for the given time, doing the host's part meanwhile. */
	public void run(long millis) {
		for (long t = 0; t < millis; t += 50) {
			step();
		}
	}

	/** One turn: 50 ms of the main looper's clock, then the host's part. True if anything changed. */
	boolean step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		boolean changed = false;
		Activity top = current();
		List<ShadowActivity.IntentForResult> forResult = new ArrayList<ShadowActivity.IntentForResult>();
		if (top != null) {
			ShadowActivity.IntentForResult r;
			while ((r = shadowOf(top).getNextStartedActivityForResult()) != null) {
				forResult.add(r);
			}
		}
		// Robolectric hands the recorded intents back newest first.
		List<Intent> intents = new ArrayList<Intent>();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			intents.add(0, intent);
		}
		for (Intent next : intents) {
			intent = next;
			started.add(intent);
			int requestCode = -1;
			for (ShadowActivity.IntentForResult r : forResult) {
				if (r.intent == intent || r.intent.filterEquals(intent)) {
					requestCode = r.requestCode;
				}
			}
			open(intent, top, requestCode);
			changed = true;
		}
		intents.clear();
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			intents.add(0, intent);
		}
		for (Intent next : intents) {
			startService(next);
			changed = true;
		}
		while ((intent = shadowOf(app).getNextStoppedService()) != null) {
			ServiceController<? extends Service> c = services.remove(intent.getComponent().getClassName());
			if (c != null) {
				c.destroy();
				changed = true;
			}
		}
		reportServices();
		for (ActivityController<? extends Activity> c : new ArrayList<ActivityController<? extends Activity>>(stack)) {
			if (c.get().isFinishing()) {
				close(c);
				changed = true;
			}
		}
		if (show) {
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing() && !shown.contains(d)) {
				shown.add(d);
				print("dialog over " + current().getClass().getSimpleName(), d.getWindow().getDecorView());
			}
		}
		return changed;
	}

	void open(Intent intent, Activity parent, int requestCode) {
		if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
			System.out.println("[host] outside the app: " + intent);
			return;
		}
		Class<? extends Activity> cls = load(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (parent != null) {
			showCurrent();
			ActivityController<? extends Activity> below = controller(parent);
			try {
				below.pause().stop();
			} catch (RuntimeException e) {
				// already paused
			}
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		stack.add(c);
		c.setup();
		if (parent != null && requestCode >= 0) {
			parents.put(c.get(), parent);
			requestCodes.put(c.get(), requestCode);
		}
	}

	void close(ActivityController<? extends Activity> c) {
		Activity a = c.get();
		showScreen(a);
		boolean wasTop = a == topOfStack();
		stack.remove(c);
		try {
			c.pause().stop().destroy();
		} catch (RuntimeException e) {
			try {
				c.destroy();
			} catch (RuntimeException ignored) {
				// destroyed while starting
			}
		}
		Activity parent = parents.remove(a);
		if (parent != null) {
			ShadowActivity child = shadowOf(a);
			shadowOf(parent).callOnActivityResult(requestCodes.remove(a), child.getResultCode(), child.getResultIntent());
		}
		Activity under = current();
		if (wasTop && under != null) {
			try {
				controller(under).restart().start().resume();
			} catch (RuntimeException e) {
				// still running
			}
		}
	}

	Activity topOfStack() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	ActivityController<? extends Activity> controller(Activity a) {
		for (ActivityController<? extends Activity> c : stack) {
			if (c.get() == a) {
				return c;
			}
		}
		throw new IllegalStateException("not on the stack: " + a);
	}

	void startService(Intent intent) {
		String name = intent.getComponent().getClassName();
		ServiceController<? extends Service> c = services.get(name);
		if (c == null) {
			c = Robolectric.buildService(load(name).asSubclass(Service.class), intent).create();
			services.put(name, c);
		}
		c.startCommand(0, services.size());
	}

	/** Stops every service the app left running, as Android does when the app goes. */
	public void stopServices() {
		for (ServiceController<? extends Service> c : services.values()) {
			c.destroy();
		}
		services.clear();
		reportServices();
	}

	/** Lists the running services in ActivityManager.getRunningServices, which the app asks. */
	void reportServices() {
		List<ActivityManager.RunningServiceInfo> running = new ArrayList<ActivityManager.RunningServiceInfo>();
		for (String name : services.keySet()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(app.getPackageName(), name);
			running.add(info);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
	}

	static Class<?> load(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	void showCurrent() {
		Activity a = current();
		if (a != null) {
			showScreen(a);
		}
	}

	void showScreen(Activity a) {
		if (!show || shown.contains(a)) {
			return;
		}
		shown.add(a);
		print(a.getClass().getSimpleName(), a.getWindow().getDecorView());
	}

	/** Prints the texts a person sees on a view tree and writes a PNG of it. */
	void print(String name, View root) {
		int width = app.getResources().getDisplayMetrics().widthPixels;
		int height = app.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("[screen] " + name + texts);
		if (root.getMeasuredWidth() > 0 && root.getMeasuredHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			root.draw(canvas);
			File dir = new File("target/screens");
			dir.mkdirs();
			File png = new File(dir, String.format("%02d-%s.png", ++screenCount, name.replace(' ', '-')));
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			System.out.println("[screen]   picture: " + png.getPath());
		}
	}

	/** The texts of the shown TextViews (buttons and inputs too) under a view, one a line. */
	public static String texts(View root) {
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		return texts.toString();
	}

	static void collectTexts(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			CharSequence text = t.getText();
			if (text.length() == 0 && t instanceof EditText && t.getHint() != null) {
				text = "[" + t.getHint() + "]";
			}
			if (text.toString().trim().length() > 0) {
				out.append("\n  ").append(text.toString().trim().replace("\n", " / "));
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collectTexts(g.getChildAt(i), out);
			}
		}
	}
}
