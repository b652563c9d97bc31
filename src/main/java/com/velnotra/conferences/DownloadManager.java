package com.velnotra.conferences;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Saves the body of a URL as dataPath + fileName (dataPath from the "releaseInfo" preferences),
 * making any missing folders. The download runs on the caller's thread and is written to a
 * ".part" file that is renamed when complete, so a failure leaves no half file behind. A ".zip"
 * (the skin) is unpacked into dataPath once saved. downloadComplete() turns true when the download
 * has ended, whether it worked or not.
 */
public class DownloadManager {
	private static final String TAG = "DownloadManager";
	private volatile boolean complete = false;

	public void DownloadFromUrl(String url, String fileName, Context context) {
		complete = false;
		File part = null;
		try {
			String dataPath = context.getSharedPreferences("releaseInfo", 0).getString("dataPath", "");
			File file = new File(dataPath + fileName);
			File folder = file.getParentFile();
			if (folder != null && !folder.exists()) {
				folder.mkdirs();
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			try {
				int code = conn.getResponseCode();
				if (code < 200 || code >= 300) {
					throw new IOException("HTTP " + code + " for " + url);
				}
				part = new File(file.getPath() + ".part");
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(part);
				try {
					copy(in, out);
				} finally {
					out.close();
					in.close();
				}
			} finally {
				conn.disconnect();
			}
			if (!part.renameTo(file) && !(file.delete() && part.renameTo(file))) {
				throw new IOException("cannot rename " + part + " to " + file);
			}
			part = null;
			if (fileName.toLowerCase().endsWith(".zip")) {
				try {
					unzip(file, new File(dataPath));
				} catch (IOException e) {
					// Without the zip the next start downloads and unpacks it again.
					file.delete();
					throw e;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "download of " + url + " as " + fileName + " failed", e);
			if (part != null) {
				part.delete();
			}
		} finally {
			complete = true;
		}
	}

	/**
	 * True once the last DownloadFromUrl call has ended, successfully or not.
	 */
	public boolean downloadComplete() {
		return complete;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) > 0) {
			out.write(buffer, 0, len);
		}
	}

	/**
	 * Unpacks every entry of zip into folder. Entries whose name climbs out of the folder ("..")
	 * are skipped.
	 */
	private static void unzip(File zip, File folder) throws IOException {
		String base = folder.getCanonicalPath() + File.separator;
		ZipInputStream zin = new ZipInputStream(new FileInputStream(zip));
		try {
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				File target = new File(folder, entry.getName());
				if (entry.getName().contains("..") || !target.getCanonicalPath().startsWith(base)) {
					Log.w(TAG, "skipped zip entry " + entry.getName());
					continue;
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(target);
				try {
					copy(zin, out);
				} finally {
					out.close();
				}
			}
		} finally {
			zin.close();
		}
	}
}
