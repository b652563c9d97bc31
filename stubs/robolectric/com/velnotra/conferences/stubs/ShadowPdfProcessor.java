package com.velnotra.conferences.stubs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test-only stand-in for the native part of android.graphics.pdf.PdfRenderer, which has no pdfium
 * library under Robolectric. On SDK 35 PdfRenderer and PdfRenderer.Page do all their work through
 * android.graphics.pdf.PdfProcessor; this shadow replaces PdfProcessor, so the platform's own
 * PdfRenderer code (page bounds, closed checks) still runs. The page count and each page's size
 * (in points, from its /MediaBox) are read from the PDF file itself with plain regular expressions,
 * which is enough for simple uncompressed PDFs, and every page is rendered as a plain white page
 * with a thin grey border. Registered for Robolectric only, in src/test/resources/robolectric.properties.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false, minSdk = 35)
public class ShadowPdfProcessor {

	/** Colour of the thin frame drawn round each rendered page. */
	public static final int BORDER_COLOR = 0xFFBBBBBB;

	private static final Pattern OBJECT = Pattern.compile("\\bobj\\b(.*?)\\bendobj\\b", Pattern.DOTALL);
	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
	private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages(?![A-Za-z])");
	private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
	private static final String NUMBER = "\\s*([-+]?[0-9]*\\.?[0-9]+)";
	private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[" + NUMBER + NUMBER + NUMBER + NUMBER + "\\s*\\]");
	/** US Letter, the size a page gets when neither it nor the page tree names one. */
	private static final int[] DEFAULT_SIZE = {612, 792};

	/** Width and height in points of each page, in file order; null when no document is open. */
	private List<int[]> pages;

	@Implementation
	protected void __constructor__() {
		// The real constructor loads the pdfium library, which does not exist here.
	}

	@Implementation
	protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
		if (input == null) {
			throw new NullPointerException("Input FD cannot be null");
		}
		pages = readPages(readAll(input));
	}

	@Implementation
	protected int getNumPages() {
		return document().size();
	}

	@Implementation
	protected int getPageWidth(int pageNum) {
		return document().get(pageNum)[0];
	}

	@Implementation
	protected int getPageHeight(int pageNum) {
		return document().get(pageNum)[1];
	}

	@Implementation
	protected void retainPage(int pageNum) {
		document();
	}

	@Implementation
	protected void releasePage(int pageNum) {
	}

	@Implementation
	protected void ensurePdfDestroyed() {
		pages = null;
	}

	/**
	 * Fills the part of the bitmap the page covers with white and frames it in grey. The page
	 * covers destClip (or the whole bitmap) when there is no transform, else the page's own
	 * rectangle mapped by the transform, cut to destClip.
	 */
	@Implementation
	protected void renderPage(int pageNum, Bitmap destination, Rect destClip, Matrix transform,
			RenderParams params, boolean renderFormFields) {
		if (destination == null) {
			throw new NullPointerException("Destination bitmap cannot be null");
		}
		if (destination.getConfig() != Bitmap.Config.ARGB_8888) {
			throw new IllegalArgumentException("Unsupported pixel format");
		}
		Rect bounds = new Rect(0, 0, destination.getWidth(), destination.getHeight());
		if (destClip != null && !bounds.contains(destClip)) {
			throw new IllegalArgumentException("destClip not in bounds");
		}
		Rect clip = destClip != null ? destClip : bounds;
		Rect area;
		if (transform != null) {
			int[] size = document().get(pageNum);
			RectF mapped = new RectF(0, 0, size[0], size[1]);
			transform.mapRect(mapped);
			area = new Rect(Math.round(mapped.left), Math.round(mapped.top), Math.round(mapped.right), Math.round(mapped.bottom));
			if (!area.intersect(clip)) {
				return;
			}
		} else {
			area = new Rect(clip);
		}
		int width = area.width();
		if (width <= 0 || area.height() <= 0) {
			return;
		}
		int[] row = new int[width];
		for (int y = area.top; y < area.bottom; y++) {
			boolean edge = y == area.top || y == area.bottom - 1;
			for (int x = 0; x < width; x++) {
				row[x] = edge || x == 0 || x == width - 1 ? BORDER_COLOR : 0xFFFFFFFF;
			}
			destination.setPixels(row, 0, width, area.left, y, width, 1);
		}
	}

	private List<int[]> document() {
		if (pages == null) {
			throw new IllegalStateException("Document already closed!");
		}
		return pages;
	}

	/** Reads the whole file behind the descriptor without moving or closing it. */
	private static byte[] readAll(ParcelFileDescriptor input) throws IOException {
		FileChannel channel = new FileInputStream(input.getFileDescriptor()).getChannel();
		ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
		while (buffer.hasRemaining() && channel.read(buffer, buffer.position()) > 0) {
		}
		return buffer.array();
	}

	/**
	 * One size per "/Type /Page" object, from its /MediaBox or else the page tree's. A file whose
	 * pages cannot be seen (e.g. packed in object streams) falls back to the page tree's /Count.
	 */
	static List<int[]> readPages(byte[] data) throws IOException {
		String text = new String(data, StandardCharsets.ISO_8859_1);
		if (!text.startsWith("%PDF-")) {
			throw new IOException("Unable to load the document!");
		}
		List<int[]> result = new ArrayList<int[]>();
		List<Integer> missing = new ArrayList<Integer>();
		int[] treeSize = null;
		int treeCount = 0;
		Matcher object = OBJECT.matcher(text);
		while (object.find()) {
			String body = object.group(1);
			if (PAGES.matcher(body).find()) {
				if (treeSize == null) {
					treeSize = mediaBox(body);
				}
				Matcher count = COUNT.matcher(body);
				if (count.find()) {
					treeCount = Math.max(treeCount, Integer.parseInt(count.group(1)));
				}
			} else if (PAGE.matcher(body).find()) {
				int[] size = mediaBox(body);
				if (size == null) {
					missing.add(result.size());
				}
				result.add(size);
			}
		}
		int[] fallback = treeSize != null ? treeSize : DEFAULT_SIZE;
		for (int index : missing) {
			result.set(index, fallback);
		}
		while (result.size() < treeCount) {
			result.add(fallback);
		}
		if (result.isEmpty()) {
			throw new IOException("Unable to load the document!");
		}
		return result;
	}

	private static int[] mediaBox(String body) {
		Matcher box = MEDIA_BOX.matcher(body);
		if (!box.find()) {
			return null;
		}
		float x1 = Float.parseFloat(box.group(1));
		float y1 = Float.parseFloat(box.group(2));
		float x2 = Float.parseFloat(box.group(3));
		float y2 = Float.parseFloat(box.group(4));
		return new int[] {Math.round(Math.abs(x2 - x1)), Math.round(Math.abs(y2 - y1))};
	}
}
