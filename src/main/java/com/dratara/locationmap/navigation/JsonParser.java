/*
 * Fetches a URL synchronously on the calling thread and parses the whole response body as one
 * JSONObject. Every failure becomes a logged null, so callers only need to test for null.
 */
package com.dratara.locationmap.navigation;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class JsonParser {

	/**
	 * Sends a GET to the url and parses the body as a JSON object. Returns null when the request or
	 * the parse fails.
	 */
	public JSONObject getJSONFromUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Decodes the body as UTF-8 whatever charset the server declares. getInputStream
				// throws for HTTP error statuses, and the outer catch turns that into null.
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				StringBuilder body = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					body.append(line).append('\n');
				}
				reader.close();
				return new JSONObject(body.toString());
			} finally {
				// Runs whether the parse succeeds or throws, and before the outer catch logs.
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.e("JsonParser", "Error fetching JSON", e);
			return null;
		}
	}
}
