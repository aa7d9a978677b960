/*
 * Plays a YouTube video named by the "videourl" intent extra. onCreate initializes the layout's
 * YouTubePlayerFragment and stores the string. When initialization succeeds, the player cues that
 * string unless it restored its own state.
 */
package com.privelor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.elrivia.youtube.YouTubeFailureRecoveryActivity;
import com.garlania.helper.Constant;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

public class FragmentYouVideoActivity extends YouTubeFailureRecoveryActivity {

	String strYoutube;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragments_demo);

		Intent i = getIntent();

		// With no intent or no videourl extra, the player is never initialized and only a toast
		// appears.
		if (i != null) {
			String value = i.getStringExtra("videourl");

			if (value != null) {
				youtubeInit(value);

			} else {
				Constant.showCustomToast(FragmentYouVideoActivity.this,
						"No Video Exist");
			}

		}

	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void youtubeInit(String doctorvideoURL) {

		YouTubePlayerFragment youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager()
				.findFragmentById(R.id.youtube_fragment);

		youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", this);

		// onInitializationSuccess reads this field and passes it to cueVideo as it stands.
		strYoutube = doctorvideoURL;

	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// A restored player already holds its video, so cueing happens only on a fresh start;
		// cueVideo prepares the video without starting playback.
		if (!wasRestored) {
			player.cueVideo(strYoutube);
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		// Returns the same fragment that youtubeInit initialized.
		return (YouTubePlayerFragment) getFragmentManager().findFragmentById(
				R.id.youtube_fragment);
	}

}
