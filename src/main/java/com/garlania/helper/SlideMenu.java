package com.garlania.helper;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.privelor.activity.R;

/**
 * User side menu placed over a screen's content. It holds the menuview layout filled by MenuView;
 * while hidden that layout is GONE, so the menu takes no room and catches no touches.
 */
public class SlideMenu extends LinearLayout {

	public boolean menuIsShown = false;
	View menu;
	int slideDuration;

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The activity must implement MenuView.sliderClose. Hosts call this again from their own
	 * init, so the previous menu is removed first. slideDuration is the show animation in ms.
	 */
	public void init(Activity act, int slideDuration) {
		this.slideDuration = slideDuration;
		removeAllViews();
		menu = LayoutInflater.from(act).inflate(menuLayout(), this, false);
		menu.setVisibility(View.GONE);
		addView(menu);
		buildMenu(act, menu);
		menuIsShown = false;
	}

	/** The menu's layout and what fills it; the doctor's menu has its own. */
	int menuLayout() {
		return R.layout.menuview;
	}

	void buildMenu(Activity act, View menu) {
		new MenuView(act, menu);
	}

	public void show() {
		menu.setVisibility(View.VISIBLE);
		TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		slide.setDuration(slideDuration);
		menu.startAnimation(slide);
		menuIsShown = true;
	}

	public void hide() {
		menu.setVisibility(View.GONE);
		menuIsShown = false;
	}
}
