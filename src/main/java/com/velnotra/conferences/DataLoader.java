package com.velnotra.conferences;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * Makes a GET request to the CMS and hands back the raw response; the caller reads
 * getEntity().getContent(). Timeouts keep a dead server from blocking a caller for ever.
 */
public class DataLoader {
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * GET of url. Throws when the url is not absolute or the server cannot be reached.
	 */
	public HttpResponse secureLoadData(String url) throws IOException {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpclient.getParams(), READ_TIMEOUT);
		return httpclient.execute(new HttpGet(url));
	}
}
