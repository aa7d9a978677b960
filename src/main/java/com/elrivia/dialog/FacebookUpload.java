/*
 * Posts a list of name/value pairs as a multipart form to a URL on a background thread and hands
 * the JSON reply to the context that created it. setParams must be called before execute. A
 * progress dialog shown in onPreExecute stays up until the reply arrives. The creating context
 * must implement FacebookResponce, which gets the call id, the parsed reply and the value of the
 * second pair.
 */
package com.elrivia.dialog;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUpload  extends AsyncTask<Void, Void, String>  {

	Context context;
	int callId;
	List<NameValuePair> pairs;
	String WSURL;
	
	android.app.ProgressDialog process = null;
	
	FacebookResponce responce;
	
	/**
	 * Called on the main thread with the id from setParams, the parsed reply and the second pair's
	 * value.
	 */
	public interface FacebookResponce{
		
		void FbConnection(int callid,JSONObject obj,String id);
	}
	
	public FacebookUpload(Context c){
		
		context = c;
		// The context must implement FacebookResponce or this cast throws ClassCastException.
		responce = (FacebookResponce) c;
	}
	
	/**
	 * pairs needs at least two entries, since onPostExecute reads the second value.
	 */
	public void setParams(int callid,String Url,List<NameValuePair> pairs){
		callId = callid;
		this.pairs = pairs;
		WSURL = Url;
	}
	
    @Override
    protected void onPreExecute() {
          super.onPreExecute();
          process = new android.app.ProgressDialog(context);
          process.setMessage("Loading..");
          process.setCanceledOnTouchOutside(false);
          process.show();
     }

    @Override
    protected String doInBackground(Void... params) {
          
    	return postParams(pairs);
    }

    protected void onPostExecute(String result) {
          super.onPostExecute(result);
          // The callback fires only while the progress dialog is still showing; if it was
          // dismissed elsewhere, the reply is dropped.
          if (process != null && process.isShowing()) {
               process.dismiss();
              
               try {
				
            	   // A failed request yields an empty string, which makes the JSONObject
            	   // constructor throw; the callback is then skipped and only a stack trace is
            	   // printed.
            	   responce.FbConnection(callId,new JSONObject(result),pairs.get(1).getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
          }

    }

    private String postParams(List<NameValuePair> parameterValues) {
          
          String url = WSURL;
          HttpClient Client = new DefaultHttpClient();
          BasicHttpContext localContext = new BasicHttpContext();
          HttpPost httpPost = new HttpPost(url);
          MultipartEntity entity = new MultipartEntity(
               HttpMultipartMode.BROWSER_COMPATIBLE);
     
          // Each pair becomes one text part; a pair whose part cannot be built is left out and the
          // rest are still sent.
          for (NameValuePair nameValuePair : parameterValues) {
               try {
                    entity.addPart(nameValuePair.getName().toString(),
                         new StringBody(nameValuePair.getValue().toString()));
               } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
               }
          }

          httpPost.setEntity(entity);

          HttpResponse response = null;
          try {
               // Any exception here leaves response null, which convertresponcestrem turns into an
               // empty string.
               response = Client.execute(httpPost, localContext);
          } catch (ClientProtocolException e) {
               e.printStackTrace();
          } catch (IOException e) {
               e.printStackTrace();
          }

          // Here i create string from service response
          return convertresponcestrem(response);

    }

    public String convertresponcestrem(HttpResponse response) {

          String result = "";
          // no response when the request itself failed
          if (response == null) {
               return result;
          }

          try{
	            // The body is read as UTF-8, and each line gets "\n" appended, so a non-empty
	            // result ends with a newline.
	            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(),"UTF-8"));		                    
	            
               StringBuilder sb = new StringBuilder();
               String line = null;

               while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
               }
               result = sb.toString();
          } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
          } catch (IllegalStateException e) {
               e.printStackTrace();
          } catch (IOException e) {
               e.printStackTrace();
          }
          return result;
    }
  }
