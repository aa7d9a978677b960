/*
 * Runs a five-page swipeable introduction held in a ViewFlipper, with a row of five indicator
 * glyphs whose colours and background show the current page. A fling on the flipper goes through
 * the GestureDetector to SwipeGestureDetector.onFling, which moves the flipper one child, updates
 * the static COUNTER page number (1 to 5) and then calls showSelectedIndicator to recolour the
 * row. Any skip or continue button goes through onClick to letsGoIn, which stores that the intro
 * need not be shown again, then opens MainView and finishes. When the extras carry an AppGuide
 * value of 1, those buttons are hidden and back leaves on one press; otherwise back must be
 * pressed twice.
 */
package com.privelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.google.android.gms.analytics.GoogleAnalytics;

public class AppIntro extends Activity implements  View.OnClickListener{

		private ViewFlipper mViewFlipper;
	    private Context mContext;
	    private TextView tvv1,tvv2,tvv3,tvv4,tvv5;
	    private TextView tvst1,tvst2,tvst3,tvst4,tvst5,tvst6,tvst7,tvst8,tvst9,tvst10;
	    private TextView tvaright,tvaright1,tvaright2,tvaright3;
	    private TextView tvaleft,tvaleft1,tvaleft2,tvaleft3;
	    SharedPreferences sharedpreferences;
		/**
		 * COUNTER is static, so it is shared by every instance of this activity; onCreate resets
		 * it to 1 and the fling handler keeps it in the range 1 to 5.
		 */
		private static int COUNTER;
		private CheckBox cb;
		private Button btncontinue;
		private	Button btnskip1,btnskip2,btnskip3,btnskip4;
		private LinearLayout llmain,llindicator;
		Bundle bundle;
		/**
		 * Set to true only when the launching intent's AppGuide extra parses to 1; it makes
		 * onBackPressed leave on the first press.
		 */
		Boolean isFromApp=false;
		/**
		 * True during the 30 second window after a first back press; a second press inside that
		 * window leaves the activity.
		 */
		Boolean doubleBackToExitPressedOnce=false;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        // Hide the window title.
	      	requestWindowFeature(Window.FEATURE_NO_TITLE);
	 		// The layout is set after the title feature request, because window features cannot be
	 		// requested once content has been added.
	 		setContentView(R.layout.app_intro);
	 		
	 		// Sends any analytics hits queued locally before this screen view is reported.
	 		GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
	 		GoogleAnalyticsDataUsage.sendScreenName(this,"Doctor App Introduction Screen");
	 		
	 		mContext=this;
	 		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE,
	 				Context.MODE_PRIVATE);
	 		  		
	      	// Starts at page 1 to match the flipper's first child, since showSelectedIndicator and
	      	// onFling both read this value.
	      	COUNTER=1; 
	      	tvv1=(TextView)findViewById(R.id.tvv1);
	      	tvv2=(TextView)findViewById(R.id.tvv2);
	      	tvv3=(TextView)findViewById(R.id.tvv3);
	      	tvv4=(TextView)findViewById(R.id.tvv4);
	      	tvv5=(TextView)findViewById(R.id.tvv5);
	      	
	      	tvst1=(TextView)findViewById(R.id.tvst1);
	      	tvst2=(TextView)findViewById(R.id.tvst2);
	      	tvst3=(TextView)findViewById(R.id.tvst3);
	       	tvst4=(TextView)findViewById(R.id.tvst4);
	      	tvst5=(TextView)findViewById(R.id.tvst5);
	     	tvst6=(TextView)findViewById(R.id.tvst6);
	      	tvst7=(TextView)findViewById(R.id.tvst7);
	      	tvst8=(TextView)findViewById(R.id.tvst8);
	      	tvst9=(TextView)findViewById(R.id.tvst9);
	      	tvst10=(TextView)findViewById(R.id.tvst10);
	      	
	     	tvaright=(TextView)findViewById(R.id.tvarrowright);
	      	tvaright1=(TextView)findViewById(R.id.tvarrowright1);
	      	tvaright2=(TextView)findViewById(R.id.tvarrowright2);
	      	tvaright3=(TextView)findViewById(R.id.tvarrowright3);
	      	
	     	tvaleft=(TextView)findViewById(R.id.tvarrowleft);
	      	tvaleft1=(TextView)findViewById(R.id.tvarrowleft1);
	      	tvaleft2=(TextView)findViewById(R.id.tvarrowleft2);
	      	tvaleft3=(TextView)findViewById(R.id.tvarrowleft3);
	      	
	      	llindicator=(LinearLayout)findViewById(R.id.llindicator);
	      	llmain=(LinearLayout)findViewById(R.id.llmain);
	      	// A white background at alpha 120 of 255 leaves the main layout a little under half
	      	// opaque.
	      	llmain.setBackgroundColor(Color.WHITE);
	      	llmain.getBackground().setAlpha(120);
	      	
	      	// The body text views use OpenSans, while the arrow views below use the fontawesome
	      	// icon font.
	      	tvst1.setTypeface(Constant.getFonts(this,"OpenSans-Regular.ttf"));
	      	tvst2.setTypeface(Constant.getFonts(this,"OpenSans-Regular.ttf"));
	      	tvst3.setTypeface(Constant.getFonts(this,"OpenSans-Regular.ttf"));
	      	tvst4.setTypeface(Constant.getFonts(this,"OpenSans-Regular.ttf"));
	      	tvst5.setTypeface(Constant.getFonts(this,"OpenSans-Regular.ttf"));
	      	tvst6.setTypeface(Constant.getFonts(this,"OpenSans-Regular.ttf"));
	      	tvst7.setTypeface(Constant.getFonts(this,"OpenSans-Regular.ttf"));
	      	tvst8.setTypeface(Constant.getFonts(this,"OpenSans-Regular.ttf"));
	      	tvst9.setTypeface(Constant.getFonts(this,"OpenSans-Regular.ttf"));
	      	tvst10.setTypeface(Constant.getFonts(this,"OpenSans-Regular.ttf"));
	      	
	      	tvaright.setTypeface(Constant.getFonts(this,"fontawesome_webfont.ttf"));
	      	tvaright1.setTypeface(Constant.getFonts(this,"fontawesome_webfont.ttf"));
	      	tvaright2.setTypeface(Constant.getFonts(this,"fontawesome_webfont.ttf"));
	      	tvaright3.setTypeface(Constant.getFonts(this,"fontawesome_webfont.ttf"));

	      	tvaleft.setTypeface(Constant.getFonts(this,"fontawesome_webfont.ttf"));
	      	tvaleft1.setTypeface(Constant.getFonts(this,"fontawesome_webfont.ttf"));
	      	tvaleft2.setTypeface(Constant.getFonts(this,"fontawesome_webfont.ttf"));
	      	tvaleft3.setTypeface(Constant.getFonts(this,"fontawesome_webfont.ttf"));
	      	
	      	cb=(CheckBox)findViewById(R.id.cb);
	      	
	      	
	      	btncontinue=(Button)findViewById(R.id.btncontinue);
	      	btncontinue.setOnClickListener(this);
	      	
	      	btnskip1=(Button)findViewById(R.id.btnskip1);
	      	btnskip2=(Button)findViewById(R.id.btnskip2);
	      	btnskip3=(Button)findViewById(R.id.btnskip3);
	      	btnskip4=(Button)findViewById(R.id.btnskip4);
	      	btnskip1.setOnClickListener(this);
	      	btnskip2.setOnClickListener(this);
	      	btnskip3.setOnClickListener(this);
	      	btnskip4.setOnClickListener(this); 
	      	
	      	
	      	
	      	// Extras are optional; with none, the skip and continue buttons stay visible and
	      	// isFromApp stays false. When present, the AppGuide value must be a numeric string,
	      	// since Integer.parseInt throws on null or non-numeric text.
	      	bundle=getIntent().getExtras();
	      	if (bundle != null) {
	      	switch (Integer.parseInt(bundle.getString(BundleConastant.AppGuide))) {

			// Value 1 hides every skip and continue button, so the way out is back, which then
			// leaves on one press.
			case 1:
				isFromApp=true;
				btnskip1.setVisibility(View.GONE);
				btnskip2.setVisibility(View.GONE);
				btnskip3.setVisibility(View.GONE);
				btnskip4.setVisibility(View.GONE);
				btncontinue.setVisibility(View.GONE);
				break;

			default:
				break;
			}
	      	}
	     
	      	Typeface font;
			// The five indicator views share one Typeface created straight from assets rather than
			// through Constant.getFonts.
			font = Typeface.createFromAsset(getAssets(), "fontawesome_webfont.ttf");
	      	tvv1.setTypeface(font);
	      	
	      	tvv2.setTypeface(font);
	      	
	      	tvv3.setTypeface(font);
	      	
	      	tvv4.setTypeface(font);
	      	
	      	tvv5.setTypeface(font);
	      	
	        mViewFlipper = (ViewFlipper) this.findViewById(R.id.view_flipper);
	        // Every touch on the flipper is passed to the gesture detector, and returning true
	        // claims the whole gesture so the detector also receives the move and up events it
	        // needs to report a fling.
	        mViewFlipper.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					detector.onTouchEvent(event);
					return true;
				}
			});
	        // The listener is attached to each in-animation, but its callbacks are empty, so the
	        // end of an animation triggers nothing.
	        mAnimationListener = new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
				}	
			};
	    }
	    @Override
		public void onClick(View v) {
			// All five buttons lead to the same exit; clicks from any other view id are ignored.
			switch (v.getId()) {
			case R.id.btnskip1:
			case R.id.btnskip2:
			case R.id.btnskip3:
			case R.id.btnskip4:
			case R.id.btncontinue:
				letsGoIn();
				break;
			}
		}
    
    @Override
    public void onBackPressed() {
    	// Opened with AppGuide 1, back behaves as usual.
    	if(isFromApp){
    		super.onBackPressed();
    	}
    	else {
	    	if(doubleBackToExitPressedOnce)
	        {
	    		super.onBackPressed();
	        }
	    	else {
	        // The first press arms the flag and shows a hint; a task posted on this thread's
	        // handler clears it after 30000 ms, so presses 10 s apart leave, while presses 40 s
	        // apart only show the hint again.
	        this.doubleBackToExitPressedOnce = true;
	        Constant.showCustomToast(this, "Please click back again to exit");
	        new Handler().postDelayed(new Runnable() {

	            @Override
	            public void run() {
	                doubleBackToExitPressedOnce=false;
	            }

	        }, 30000);
	    	}
	         
    	} 
    }
	/**
	 * Writes false under the Constant.shouldIntroDisplay key, then leaves for MainView.
	 */
	private void letsGoIn() {
		Boolean shouldIntroDisplay=false;
		/* Saving Preferance False------Values */
		
		SharedPreferences.Editor editor = sharedpreferences.edit();
		
		editor.putBoolean(Constant.shouldIntroDisplay, shouldIntroDisplay);
		
		// commit writes synchronously, so the flag is stored before the next activity starts and
		// this one finishes.
		editor.commit();
		openMainView();
		
	}
		
	
		private	Animation.AnimationListener mAnimationListener;
		/**
		 * A fling counts only if it covers more than 120 pixels horizontally and its horizontal
		 * speed exceeds 200 pixels per second.
		 */
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;
		/**
		 * Built at field initialisation, before onCreate runs, and fed by the flipper's touch
		 * listener.
		 */
		private final GestureDetector detector = new GestureDetector(new SwipeGestureDetector()); 
		
		/**
		 * Turns horizontal flings into page changes: a leftward fling (start x greater than end x)
		 * moves forward, a rightward one moves back.
		 */
		class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				try {
					// On page 1 only a leftward fling is handled, so a rightward fling there
					// returns false and the page stays put.
					if(COUNTER==1){
						// For example, start x 600, end x 400 and velocity -900 give 200 > 120 and
						// 900 > 200, so page 1 advances to 2.
						if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
							mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_in));
				            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
				            mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
				            mViewFlipper.showNext();
				            
							// COUNTER is updated before showSelectedIndicator so the indicator matches
							// the child just shown.
							COUNTER=COUNTER+1;
							
							// Wraps past page 5 back to 1 so COUNTER stays in 1..5.
							if(COUNTER>5){
								COUNTER=1;
							}
							showSelectedIndicator();
							return true;
												
						}
					}
					else if(COUNTER==5){
						// On page 5 only a rightward fling is handled, so the last page can only
						// move back.
						if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
							mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_in));
				            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_out));
				            mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
				            mViewFlipper.showPrevious();
				            COUNTER=COUNTER-1;
				            // Wraps below page 1 to 5 so COUNTER stays in 1..5.
				            if(COUNTER<1){
				            	COUNTER=5;
				            }
				            showSelectedIndicator();
							return true;
												
						}
					}
					else{
			            
						// Pages 2 to 4 accept both directions; the leftward test is checked first.
						if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
							mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_in));
				            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
				            mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
				            mViewFlipper.showNext();
				            
							COUNTER=COUNTER+1;
							
							if(COUNTER>5){
								COUNTER=1;
							}
							showSelectedIndicator();
							return true;
												
						}
						else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
							mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_in));
				            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_out));
				            mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
				            mViewFlipper.showPrevious();
				            COUNTER=COUNTER-1;
				            if(COUNTER<1){
				            	COUNTER=5;
				            }
				            showSelectedIndicator();
							return true;
												
						}
					}
					
				} 
				catch (Exception e) {
					// Any exception is printed and falls through to return false, so the fling
					// counts as not handled.
					e.printStackTrace();
				}
				return false;
			}
		}
		
		/**
		 * Colours the indicator row for the page in COUNTER: the background takes that page's
		 * screen colour and only the matching glyph turns white, the rest black; a value outside
		 * 1..5 leaves the row unchanged.
		 */
		public void showSelectedIndicator(){
			if(COUNTER==1){		
				llindicator.setBackgroundColor(getResources().getColor(R.color.screen_one));
				tvv1.setTextColor(getResources().getColor(R.color.white));
				tvv2.setTextColor(getResources().getColor(R.color.black));
				tvv3.setTextColor(getResources().getColor(R.color.black));
				tvv4.setTextColor(getResources().getColor(R.color.black));
				tvv5.setTextColor(getResources().getColor(R.color.black));
			}
			
			else if(COUNTER==2){		
				llindicator.setBackgroundColor(getResources().getColor(R.color.screen_two));
				tvv1.setTextColor(getResources().getColor(R.color.black));
				tvv2.setTextColor(getResources().getColor(R.color.white));
				tvv3.setTextColor(getResources().getColor(R.color.black));
				tvv4.setTextColor(getResources().getColor(R.color.black));
				tvv5.setTextColor(getResources().getColor(R.color.black));
			}
			else if(COUNTER==3){		
				llindicator.setBackgroundColor(getResources().getColor(R.color.screen_three));
				tvv1.setTextColor(getResources().getColor(R.color.black));
				tvv2.setTextColor(getResources().getColor(R.color.black));
				tvv3.setTextColor(getResources().getColor(R.color.white));
				tvv4.setTextColor(getResources().getColor(R.color.black));
				tvv5.setTextColor(getResources().getColor(R.color.black));
			}	
			else if(COUNTER==4){		
				llindicator.setBackgroundColor(getResources().getColor(R.color.screen_four));
				tvv1.setTextColor(getResources().getColor(R.color.black));
				tvv2.setTextColor(getResources().getColor(R.color.black));
				tvv3.setTextColor(getResources().getColor(R.color.black));
				tvv4.setTextColor(getResources().getColor(R.color.white));
				tvv5.setTextColor(getResources().getColor(R.color.black));
			}
			else if(COUNTER==5){		
				llindicator.setBackgroundColor(getResources().getColor(R.color.screen_five));
				tvv1.setTextColor(getResources().getColor(R.color.black));
				tvv2.setTextColor(getResources().getColor(R.color.black));
				tvv3.setTextColor(getResources().getColor(R.color.black));
				tvv4.setTextColor(getResources().getColor(R.color.black));
				tvv5.setTextColor(getResources().getColor(R.color.white));
			}
	
		}
		
		/**
		 * Opens the main screen and closes the introduction.
		 */
		private void openMainView() {
			
			// Finishing right after startActivity takes the intro off the back stack, so back on
			// MainView does not return here.
			Intent intent=new Intent(this,MainView.class);
			startActivity(intent);
			finish();
			
		}
	    
	}
