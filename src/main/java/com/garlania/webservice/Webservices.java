package com.garlania.webservice;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.elrivia.dialog.ProgressDialog;
import com.garlania.helper.Constant;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call to a method of the web service at Constant.URL. The pairs are posted as a form to
 * URL/methodName, and the reply {"Status": true|false, "Data": [...]} comes back on the UI thread
 * to the Context, which must implement webserviceAsync. A failed connection or an unreadable reply
 * goes to getError instead.
 */
public class Webservices extends AsyncTask<Void, Void, String> {

	public interface webserviceAsync {
		void getResponse(Boolean success, JSONArray responseArry, int flag);

		void getError(String error, int flag);
	}

	Context context;
	webserviceAsync response;
	int callId;
	ArrayList<NameValuePair> params;
	String methodName;
	Boolean shouldVisible = true;
	ProgressDialog progressDialog;
	String error;

	public Webservices(Context context) {
		this.context = context;
		this.response = (webserviceAsync) context;
	}

	public void setParams(int callId, ArrayList<NameValuePair> params, String methodName) {
		this.callId = callId;
		this.params = params == null ? new ArrayList<NameValuePair>() : params;
		this.methodName = methodName;
	}

	/** Switches the loading dialog on or off for this call; it is on unless turned off. */
	public void showProgress(Boolean shouldVisible) {
		this.shouldVisible = shouldVisible;
	}

	@Override
	protected void onPreExecute() {
		if (shouldVisible && context instanceof Activity && !((Activity) context).isFinishing()) {
			progressDialog = new ProgressDialog(context);
			progressDialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... unused) {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(Constant.URL + "/" + methodName);
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse reply = client.execute(post);
			String body = EntityUtils.toString(reply.getEntity(), "UTF-8");
			if (reply.getStatusLine().getStatusCode() != 200) {
				error = reply.getStatusLine().toString();
				return null;
			}
			return body;
		} catch (Exception e) {
			error = e.toString();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String body) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (body == null) {
			response.getError(error, callId);
			return;
		}
		Boolean status;
		JSONArray data;
		try {
			JSONObject reply = new JSONObject(body);
			status = reply.getBoolean("Status");
			data = reply.getJSONArray("Data");
		} catch (JSONException e) {
			response.getError(e.toString(), callId);
			return;
		}
		response.getResponse(status, data, callId);
	}
}
