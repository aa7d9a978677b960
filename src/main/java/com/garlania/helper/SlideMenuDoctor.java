package com.garlania.helper;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.privelor.activity.R;

/**
 * Doctor side menu: the slide menu with the menuview_doctor layout filled by MenuViewDoctor. The
 * activity must implement MenuViewDoctor.sliderCloseDr.
 */
public class SlideMenuDoctor extends SlideMenu {

	public SlideMenuDoctor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	int menuLayout() {
		return R.layout.menuview_doctor;
	}

	@Override
	void buildMenu(Activity act, View menu) {
		new MenuViewDoctor(act, menu);
	}
}
