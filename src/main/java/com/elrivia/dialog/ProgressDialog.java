/*
 * Shows an untitled, non-cancelable dialog whose image plays a frame animation as a loading
 * indicator; all setup happens in the constructor, so the animation starts as soon as the object
 * is built.
 */
package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.privelor.activity.R;

public class ProgressDialog extends Dialog {
	ImageView view;
	AnimationDrawable frameAnimation;
    public ProgressDialog(Context context) {
		super(context);
		getWindow().setBackgroundDrawableResource(R.drawable.prograss_bg);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progressbar);
        view=(ImageView)findViewById(R.id.load_img);
        view.setBackgroundResource(R.drawable.loading_anim_list);
        // The cast holds only if the loading drawable is a frame animation list.
        frameAnimation = (AnimationDrawable) view.getBackground();
        frameAnimation.start();
        // Back press and outside taps cannot close it, so the caller must dismiss it.
        setCancelable(false);
    }
 
    public void setMessage(String strMessage){
    }
}
