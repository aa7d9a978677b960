package com.privelor.activity.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Floating button of the profile's share bar; its label comes from the layout.
 */
public class FloatingView extends Button {

	public FloatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
