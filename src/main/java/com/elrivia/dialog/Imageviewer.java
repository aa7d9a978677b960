package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;

import com.garlania.adpter.FreeGridSelectorAdpter;
import com.privelor.activity.R;

import java.util.Arrays;

/**
 * Full-screen image viewer paging through the URLs, opened at the given page. The pages are
 * TouchImageViews from FreeGridSelectorAdpter, a plain adapter, since a Dialog cannot host the
 * fragments of ImageFragmentAdapter.
 */
public class Imageviewer extends Dialog implements android.view.View.OnClickListener {

	Context c;
	String[] urls;
	int page;
	Gallery viewer;
	Button btnclose;

	public Imageviewer(Context context, String[] urls, int page) {
		super(context);
		this.c = context;
		this.urls = urls;
		this.page = page;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog_viewpager);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setOnClickListener(this);

		viewer = (Gallery) findViewById(R.id.viewer);
		viewer.setAdapter(new FreeGridSelectorAdpter(c, Arrays.asList(urls)));
		viewer.setSelection(page);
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
