// Stand-in for the YouTube Android Player API: a fragment (a plain View, no playback) whose
// initialize() answers on the main thread after the call returns, as the real service does:
// a non-empty developer key gets a player that keeps the cued video id, an empty key a failure.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

	/** The id last cued on this fragment's player, null until one is cued. */
	public String cuedVideoId;

	private final YouTubePlayer player = new YouTubePlayer() {
		@Override
		public void cueVideo(String videoId) {
			cuedVideoId = videoId;
		}
	};

	@Override
	public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (developerKey == null || developerKey.length() == 0) {
					listener.onInitializationFailure(YouTubePlayerFragment.this,
							YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
				} else {
					listener.onInitializationSuccess(YouTubePlayerFragment.this, player, false);
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(getActivity());
	}
}
