package com.garlania.helper;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Empty tab content. The tab screens show their real content as a fragment in realtabcontent.
 */
public class DummyTabContent implements TabHost.TabContentFactory {
	private Context mContext;

	public DummyTabContent(Context context) {
		mContext = context;
	}

	@Override
	public View createTabContent(String tag) {
		return new View(mContext);
	}
}
