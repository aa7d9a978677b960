package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.privelor.activity.R;

/**
 * Shows a web page in a WebView, with a close button. Links open inside the WebView.
 */
public class WebViewDialog extends Dialog implements android.view.View.OnClickListener {

	String url;
	WebView webview;
	Button btnclose;
	TextView textvw;

	public WebViewDialog(Context context, String url) {
		super(context);
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);

		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setOnClickListener(this);
		// The layout is shared with the webview screen and MedicalNewsDialog, so the title is
		// set here.
		textvw = (TextView) findViewById(R.id.textvw);
		textvw.setText("Profile");

		webview = (WebView) findViewById(R.id.webview);
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(url);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnclose:
			dismiss();
			break;
		default:
			break;
		}
	}
}
