// Stand-in for a Twitter client library (Twitter's sign-in and API can't be had here): no sign-in
// service is rebuilt. The sign-in page answers as a signed-in user's would, sending the browser
// straight back to the callback with a verifier, which getAccessToken trades for a token.
// updateStatus posts the text, the token and the consumer key as a form to the replacement server
// (the system property server.url) instead of Twitter, which answers the new status's id.
package com.twitter.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class Twitter {
	private final String consumerKey;
	private String accessToken;

	public Twitter(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
	}

	public String getAuthorizationUrl(String callbackUrl) {
		return callbackUrl + "?oauth_verifier=" + Long.toHexString(System.nanoTime());
	}

	public String getAccessToken(String verifier) {
		return "stand-in-token-" + verifier;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String updateStatus(String text) throws IOException {
		HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("server.url") + "/twitter/statuses/update").openConnection();
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		String form = "status=" + URLEncoder.encode(text, "UTF-8") + "&oauth_token=" + URLEncoder.encode(accessToken, "UTF-8")
				+ "&oauth_consumer_key=" + URLEncoder.encode(consumerKey, "UTF-8");
		try (OutputStream out = post.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = post.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("id");
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
