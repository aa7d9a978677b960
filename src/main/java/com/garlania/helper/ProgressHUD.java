package com.garlania.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.privelor.activity.R;

/**
 * Small loading dialog with a frame-animated spinner and a message, shown at once by show().
 */
public class ProgressHUD extends Dialog {

	private ProgressHUD(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The spinner animates only when indeterminate is true. cancelListener may be null.
	 */
	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
			boolean cancelable, OnCancelListener cancelListener) {
		ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
		dialog.setContentView(R.layout.progress_hud);
		((TextView) dialog.findViewById(R.id.message)).setText(message);
		ImageView spinner = (ImageView) dialog.findViewById(R.id.spinnerImageView);
		spinner.setBackgroundResource(R.drawable.loading_anim_list);
		if (indeterminate) {
			((AnimationDrawable) spinner.getBackground()).start();
		}
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
