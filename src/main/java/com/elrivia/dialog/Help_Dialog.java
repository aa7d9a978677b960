/*
 * Shows a help dialog with three collapsible sections, English, Hindi and Gujarati. Each section
 * is a header row whose tap expands or collapses its info panel with slide animations. onCreate
 * sets the layout and calls init, which binds the views, sets fonts and texts, opens only the
 * English panel and registers this dialog as the click listener. onClick first collapses any other
 * visible panel, then toggles the tapped one through callEnglish, callHindi or callGujarati. Those
 * three methods share the isXClicked flags and use them to decide which other rows move with the
 * animation.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.google.android.gms.analytics.GoogleAnalytics;

public class Help_Dialog extends Dialog implements android.view.View.OnClickListener{
	Activity activity; // Activity for this context
	TextView helptag,tvhelp,tvextra,tvsuggestion;
	String headerText,engText,hindiText,gujuText;
	TextView tviconenglish,tvhindilang,tvgujulang,tviconhindi,tvicongujarati;
	TextView tvenglish,tvhindi,tvgujarati;
	Button btnclose;
	/**
	 * Expansion state of each section, where true means expanded. Only English starts true,
	 * matching init, which shows only the English info panel. Each call method flips its own flag,
	 * so a flag out of step with its panel's visibility makes the next toggle run the wrong
	 * branch.
	 */
	private Boolean isEnglishClicked=true,isHindiClicked=false,isGujaratiClicked=false;
	LinearLayout llenglish,llenglishinfo,llhindi,llhindiinfo,llgujarati,llgujaratiinfo;
	Animation enginfoSlide,hindiInfoSlide,gujaratiInfoSlide,hindiSlide,gujaratiSlide;
	String phoneNo;
	SharedPreferences sharedpreferences;
	
	/**
	 * Only stores the texts and preferences. Views are looked up later in init, because no layout
	 * exists until onCreate sets one.
	 */
	public Help_Dialog(Activity activity, String headerText,String engText,String hindiText, String gujuText) {
		super(activity);
		this.activity = activity;
		this.headerText=headerText;
		this.engText=engText;
		this.hindiText=hindiText;
		this.gujuText=gujuText;
		sharedpreferences = activity.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_dialog);
		// init must come after setContentView, since every findViewById in it returns null until
		// the layout is set.
		init();
		GoogleAnalytics.getInstance(activity.getApplicationContext()).dispatchLocalHits();
		// The screen name includes headerText, so each help topic is reported as a separate
		// screen.
		GoogleAnalyticsDataUsage.sendScreenName(activity, "Help screen for "+headerText);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnclose:
			dismiss();
			break;
			
		case R.id.helptag:
			// Tapping the help tag hands a fixed number to Constant.call.
			Constant.call(activity, "+915550100000", null, null, false, null);
			break;
			
		case R.id.llenglish:
			// An open Hindi panel is closed before English toggles. Setting isHindiClicked to true
			// makes callHindi take its collapse branch, which resets the flag to false so
			// callEnglish then skips that panel. For example, with Hindi open and English closed,
			// one tap on English closes Hindi and opens English.
			if(llhindiinfo.getVisibility()==View.VISIBLE)
			{
				isHindiClicked=true;
				callHindi();
			}
			if(llgujaratiinfo.getVisibility()==View.VISIBLE)
			{
				isGujaratiClicked=true;
				callGujarati();
			}
			// If English was already open it now closes, leaving all three panels closed.
			callEnglish();
			break;
			
		case R.id.llhindi:
		
			// Same pattern as the English case: English and Gujarati are closed first, so after
			// the toggle at most the Hindi panel is open.
			if(llenglishinfo.getVisibility()==View.VISIBLE)
			{
				isEnglishClicked=true;
				callEnglish();
			}
			if(llgujaratiinfo.getVisibility()==View.VISIBLE)
			{
				isGujaratiClicked=true;
				callGujarati();
			}
			callHindi();
			break;
			
		case R.id.llgujarati:
			// The panels are closed top-down, English then Hindi, before Gujarati toggles.
			// callHindi still sees isGujaratiClicked at its current value.
			if(llenglishinfo.getVisibility()==View.VISIBLE)
			{
				isEnglishClicked=true;
				callEnglish();
			}
			
			if(llhindiinfo.getVisibility()==View.VISIBLE)
			{
				isHindiClicked=true;
				callHindi();
			}
			
			callGujarati();
			break;
		
		case R.id.tvsuggestion:
			// Opens a separate CustomDialogClass on top of this one. This dialog is not dismissed.
			new CustomDialogClass(activity, "Suggestion", 2,0).show();
		break;
		
		default:
			break;
		}
	}

	private void init() {
		tvhelp=(TextView)findViewById(R.id.tvhelp);
		tvhelp.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvhelp.setText(headerText);
		// The header text is set, but the view is hidden.
		tvhelp.setVisibility(View.GONE);
		
		tvextra=(TextView)findViewById(R.id.tvextra);
		tvextra.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		
		tvsuggestion=(TextView)findViewById(R.id.tvsuggestion);
		tvsuggestion.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		
		helptag=(TextView)findViewById(R.id.helptag);
		helptag.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		
		tviconenglish=(TextView)findViewById(R.id.tviconenglish);
		tviconenglish.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		
		tviconhindi=(TextView)findViewById(R.id.tviconhindi);
		tviconhindi.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		
		tvicongujarati=(TextView)findViewById(R.id.tvicongujarati);
		tvicongujarati.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
	
		tvhindilang=(TextView)findViewById(R.id.tvhindilang);
		tvhindilang.setText(activity.getResources().getString(R.string.string_hindi));
		
		tvgujulang=(TextView)findViewById(R.id.tvgujulang);
		tvgujulang.setTypeface(Constant.getFonts(activity, "Lohit-Gujarati.ttf"));
		tvgujulang.setText(activity.getResources().getString(R.string.string_gujarati));
		
		
		tvenglish=(TextView)findViewById(R.id.tvenglish);
		
		tvhindi=(TextView)findViewById(R.id.tvhindi);

		tvgujarati=(TextView)findViewById(R.id.tvgujarati);
		tvgujarati.setTypeface(Constant.getFonts(activity, "Lohit-Gujarati.ttf"));

		
		btnclose=(Button)findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(activity,"fontawesome_webfont.ttf"));
		
		llenglish=(LinearLayout) findViewById(R.id.llenglish);
		llenglishinfo=(LinearLayout) findViewById(R.id.llenglishinfo);

		llhindi=(LinearLayout) findViewById(R.id.llhindi);
		llhindiinfo=(LinearLayout) findViewById(R.id.llhindiinfo);

		llgujarati=(LinearLayout) findViewById(R.id.llgujarati);
		llgujaratiinfo=(LinearLayout) findViewById(R.id.llgujaratiinfo);

		// English starts in holo_blue, the color the call methods use for an expanded section.
		// Gray marks a collapsed one.
		tviconenglish.setTextColor(activity.getResources().getColor(R.color.holo_blue));
		llenglishinfo.setVisibility(View.VISIBLE);
		llhindiinfo.setVisibility(View.GONE);
		llgujaratiinfo.setVisibility(View.GONE);
		tvenglish.setText(engText);
		tvhindi.setText(hindiText);
		tvgujarati.setText(gujuText);
	
		// Listeners are attached last, once every panel field is assigned, because onClick reads
		// the info panels' visibility.
		llenglish.setOnClickListener(this);
		llhindi.setOnClickListener(this);
		llgujarati.setOnClickListener(this);
		btnclose.setOnClickListener(this);
		
		tvsuggestion.setOnClickListener(this);
		helptag.setOnClickListener(this);

	}



	//For Animation During CLick
	private void callEnglish() {
		// Collapse branch. It animates the English info panel and the Hindi and Gujarati headers
		// with the slide_up resources. Any Hindi or Gujarati info panel whose flag is set is
		// animated as well, so every row after English moves together.
		if(isEnglishClicked){
			isEnglishClicked=false;
			tviconenglish.setTextColor(activity.getResources().getColor(R.color.gray));
			if(isHindiClicked)
			{
				hindiInfoSlide = AnimationUtils.loadAnimation(activity, R.anim.hindiinfo_english_visible_slide_up);
				llhindiinfo.startAnimation(hindiInfoSlide);
			}
			if(isGujaratiClicked) 
			{

				gujaratiInfoSlide = AnimationUtils.loadAnimation(activity, R.anim.gujuinfo_english_visible_slide_up);
				llgujaratiinfo.startAnimation(gujaratiInfoSlide);
			}
			enginfoSlide = AnimationUtils.loadAnimation(activity, R.anim.enginfo_slide_up);
			hindiSlide = AnimationUtils.loadAnimation(activity, R.anim.hindi_english_slide_up);
			gujaratiSlide = AnimationUtils.loadAnimation(activity, R.anim.gujarati_english_slide_up);
			llenglishinfo.startAnimation(enginfoSlide);
			llhindi.startAnimation(hindiSlide);
			llgujarati.startAnimation(gujaratiSlide);
			// Visibility changes right after the animations start. Nothing waits for them to end.
			llenglishinfo.setVisibility(View.GONE);
		}
		else{
			// Expand branch, mirroring the collapse branch with the slide_down resources and
			// ending with the English panel VISIBLE.
			isEnglishClicked=true;   
			tviconenglish.setTextColor(activity.getResources().getColor(R.color.holo_blue));

			if(isHindiClicked)
			{
				hindiInfoSlide = AnimationUtils.loadAnimation(activity, R.anim.hindiinfo_english_visible_slide_down);
				llhindiinfo.startAnimation(hindiInfoSlide);
			}
			if(isGujaratiClicked) 
			{
				gujaratiInfoSlide = AnimationUtils.loadAnimation(activity, R.anim.gujuinfo_english_visible_slide_down);
				llgujaratiinfo.startAnimation(gujaratiInfoSlide);
			}
			enginfoSlide = AnimationUtils.loadAnimation(activity, R.anim.enginfo_slide_down);
			hindiSlide = AnimationUtils.loadAnimation(activity, R.anim.hindi_english_slide_down);
			gujaratiSlide = AnimationUtils.loadAnimation(activity, R.anim.gujarati_english_slide_down);
			llenglishinfo.startAnimation(enginfoSlide);
			llhindi.startAnimation(hindiSlide);
			llgujarati.startAnimation(gujaratiSlide);
			llenglishinfo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Touches only the rows after Hindi: its own info panel, the Gujarati header, and the Gujarati
	 * info panel when isGujaratiClicked is true. The English rows are left alone.
	 */
	private void callHindi() {

		if(isHindiClicked)
		{
			isHindiClicked=false;
			tviconhindi.setTextColor(activity.getResources().getColor(R.color.gray));
			if(isGujaratiClicked) 
			{

				gujaratiInfoSlide = AnimationUtils.loadAnimation(activity, R.anim.gujuinfo_hindi_visible_slide_up);
				llgujaratiinfo.startAnimation(gujaratiInfoSlide);
			}
			hindiInfoSlide = AnimationUtils.loadAnimation(activity, R.anim.hindiinfo_slide_up);
			gujaratiSlide = AnimationUtils.loadAnimation(activity, R.anim.gujarati_hindi_slide_up);
			llhindiinfo.startAnimation(hindiInfoSlide);
			llgujarati.startAnimation(gujaratiSlide);
			llhindiinfo.setVisibility(View.GONE);
		}
		else{
			isHindiClicked=true;   
			tviconhindi.setTextColor(activity.getResources().getColor(R.color.holo_blue));
			if(isGujaratiClicked) 
			{
				gujaratiInfoSlide = AnimationUtils.loadAnimation(activity, R.anim.gujuinfo_hindi_visible_slide_down);
				llgujaratiinfo.startAnimation(gujaratiInfoSlide);
			}
			hindiInfoSlide = AnimationUtils.loadAnimation(activity, R.anim.hindiinfo_slide_down);
			gujaratiSlide = AnimationUtils.loadAnimation(activity, R.anim.gujarati_hindi_slide_down);
			llhindiinfo.startAnimation(hindiInfoSlide);
			llgujarati.startAnimation(gujaratiSlide);
			llhindiinfo.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Gujarati is the last section, so only its own info panel is animated and shown or hidden.
	 */
	private void callGujarati() {

		if(isGujaratiClicked)
		{
			isGujaratiClicked=false;
			tvicongujarati.setTextColor(activity.getResources().getColor(R.color.gray));
			gujaratiInfoSlide = AnimationUtils.loadAnimation(activity, R.anim.gujaratiinfo_slide_up);
			llgujaratiinfo.startAnimation(gujaratiInfoSlide);
			llgujaratiinfo.setVisibility(View.GONE);
		}
		else{
			isGujaratiClicked=true;   
			tvicongujarati.setTextColor(activity.getResources().getColor(R.color.holo_blue));
			gujaratiInfoSlide = AnimationUtils.loadAnimation(activity, R.anim.gujaratiinfo_slide_down);
			llgujaratiinfo.startAnimation(gujaratiInfoSlide);
			llgujaratiinfo.setVisibility(View.VISIBLE);
		}

	}


	}
