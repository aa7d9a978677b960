package com.privelor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Base of the app's tests: the replacement web service runs in-process on a free port, the app's
 * server.url points at it, and every test starts from its seed data. Web calls run in place, and
 * their replies arrive when the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final StubServer server;
	private static final String url;

	static {
		try {
			server = new StubServer("stubs/server/seed.json");
			url = server.start(0);
			System.setProperty("server.url", url);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Before
	public void resetServer() throws Exception {
		// A test with a Config of its own runs in another sandbox with its own server; each test
		// points server.url, read at call time by the stand-ins, back at its sandbox's server.
		System.setProperty("server.url", url);
		server.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** The text of the last toast, the app's own (Constant.showCustomToast) or a plain one. */
	protected static String lastToastText() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) return null;
		if (toast.getView() != null && toast.getView().findViewById(R.id.tvtoast) != null) {
			return ((TextView) toast.getView().findViewById(R.id.tvtoast)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs what is queued on the main thread, web replies included. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
