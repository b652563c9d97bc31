package com.velnotra.conferences;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Slideshow drawable of the home screens. After startTransition(fadeMs, showMs) each slide is
 * shown for showMs, then the next one fades in over it for fadeMs, round and round for ever. Null
 * slots are skipped; with no slide it draws nothing. The next frame is only scheduled from draw,
 * and hiding the drawable cancels it, so no work runs while nothing shows it.
 */
public class Animation extends Drawable {
	private static final int FRAME_MS = 16;
	private final Drawable[] slides;
	private int fadeMs;
	private int showMs;
	private long startTime = -1;
	private int alpha = 255;
	private final Runnable nextFrame = new Runnable() {
		public void run() {
			invalidateSelf();
		}
	};

	public Animation(Drawable[] drawables) {
		ArrayList<Drawable> list = new ArrayList<Drawable>();
		if (drawables != null) {
			for (Drawable d : drawables) {
				if (d != null) {
					list.add(d.mutate());
				}
			}
		}
		slides = list.toArray(new Drawable[list.size()]);
	}

	/**
	 * Starts the cycle now, from the first slide.
	 */
	public void startTransition(int fadeMs, int showMs) {
		this.fadeMs = Math.max(fadeMs, 0);
		this.showMs = Math.max(showMs, 0);
		startTime = SystemClock.uptimeMillis();
		unscheduleSelf(nextFrame);
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		if (slides.length == 0) {
			return;
		}
		int period = showMs + fadeMs;
		if (startTime < 0 || slides.length == 1 || period == 0) {
			drawSlide(canvas, slides[0], alpha);
			return;
		}
		long now = SystemClock.uptimeMillis();
		long elapsed = now - startTime;
		int index = (int) ((elapsed / period) % slides.length);
		long phase = elapsed % period;
		drawSlide(canvas, slides[index], alpha);
		unscheduleSelf(nextFrame);
		if (phase < showMs) {
			scheduleSelf(nextFrame, now + (showMs - phase));
		} else {
			// fadeMs > 0 here, since showMs <= phase < showMs + fadeMs.
			int fade = (int) ((phase - showMs) * 255 / fadeMs);
			drawSlide(canvas, slides[(index + 1) % slides.length], fade * alpha / 255);
			scheduleSelf(nextFrame, now + FRAME_MS);
		}
	}

	private void drawSlide(Canvas canvas, Drawable slide, int slideAlpha) {
		slide.setBounds(getBounds());
		slide.setAlpha(slideAlpha);
		slide.draw(canvas);
	}

	@Override
	public boolean setVisible(boolean visible, boolean restart) {
		boolean changed = super.setVisible(visible, restart);
		if (!visible) {
			unscheduleSelf(nextFrame);
		} else if (changed) {
			invalidateSelf();
		}
		return changed;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		for (Drawable slide : slides) {
			slide.setBounds(bounds);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return slides.length > 0 ? slides[0].getIntrinsicWidth() : -1;
	}

	@Override
	public int getIntrinsicHeight() {
		return slides.length > 0 ? slides[0].getIntrinsicHeight() : -1;
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		for (Drawable slide : slides) {
			slide.setColorFilter(colorFilter);
		}
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
