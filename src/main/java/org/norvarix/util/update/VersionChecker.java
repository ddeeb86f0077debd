/*
 * Asks a web page whether a newer build exists. fetchUpdateUrl downloads the page with short
 * timeouts and decodes it in the given charset, then parseUpdateUrl finds the block for this app's
 * marker and returns its download url only when the version code there is higher than the
 * installed one. Any failure, from the network to a malformed block, yields the empty result,
 * which callers read as no update.
 */
package org.norvarix.util.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class VersionChecker {

	private String url = "https://versions.example/blog/1576094";

	private String marker = "";

	private String packageName = "";

	private Context ctx;

	private int connectTimeout;

	private int readTimeout;
	
	private String charset;
	
	public VersionChecker(String packageName, String marker, Context context, String charset) {
		this.marker = marker;
		this.packageName = packageName;
		this.ctx = context;
		// 1 s to connect and 3 s to read, in milliseconds, so a slow server means no update rather
		// than a long wait.
		this.connectTimeout = 1000;
		this.readTimeout = 3000;
		this.charset = charset;
	}

	// The page holds a block "AAAAA<marker>|<versionCode>|<url>AAAAA".
	private String parseUpdateUrl(String content) {
		int at = content.indexOf("AAAAA" + marker);
		if (at < 0)
			return "";
		// Skips the five-character prefix but keeps the marker, so parts[0] is the marker,
		// parts[1] the version code and parts[2] the url.
		int start = at + 5;
		// With no closing prefix end is -1 and substring throws; fetchUpdateUrl's catch then
		// returns the empty result.
		int end = content.indexOf("AAAAA", start);
		String[] parts = content.substring(start, end).split("\\|");
		// A url containing '|' splits into more than three parts and is rejected.
		if (parts.length != 3)
			return "";
		String url = "";
		try {
			int v = Integer.parseInt(parts[1]);
			// e.g. page version 12 against installed 11 returns the url; 11 or lower returns the
			// empty result.
			if (v > this.getVersionCode()) {
				url = parts[2];
			}
		} catch (NumberFormatException e) {
		}
		return url;
	}

	private int getVersionCode() {
		PackageInfo info;
		try {
			info = ctx.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package gives MAX_VALUE, which no page version can exceed, so no update
			// is offered.
			return Integer.MAX_VALUE;
		}
		return info.versionCode;
	}

	public String fetchUpdateUrl() {
		String result = "";
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(this.url)
					.openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.connect();
			InputStream is = conn.getInputStream();
			byte[] buf = new byte[512];
			// Bytes are decoded once at the end, so a character split between reads stays whole.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// A read of 0 ends the loop just as -1 does.
			int n = is.read(buf);
			while (n > 0) {
				bytes.write(buf, 0, n);
				n = is.read(buf);
			}
			result = this.parseUpdateUrl(new String(bytes.toByteArray(), this.charset));
		} catch (Exception e) {
		} finally {
			// The connection is dropped on every path, success or failure.
			if (null != conn)
				conn.disconnect();
		}
		return result;
	}
}
