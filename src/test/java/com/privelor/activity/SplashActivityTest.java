/*
 * Robolectric tests of the launch screen. Each launch builds the activity, moves the main looper
 * past a 2 s delay and idles so the stub server's GetUpdateStatus reply is handled, then reads
 * which activity was started next. Tests shape the reply by editing the server's help and version
 * maps or by replacing the handler. Stored preferences decide between UserEntry and MainView.
 */
package com.privelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.elrivia.dialog.AppUpdate_Dialog;
import com.garlania.helper.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** S1: the launch asks the server for its update status, then routes by what is stored. */
public class SplashActivityTest extends AppTest {

	/**
	 * Reads the same preference file the app writes, named by Constant.SHARE_PREFRANCE.
	 */
	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
	}

	/** Starts the splash, lets its 2 s delay pass and the reply arrive. */
	private SplashActivity launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Both steps are needed: idleFor runs the delayed work, and idle lets the reply be
		// handled. Without them no next activity would be started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		idle();
		return splash;
	}

	private static String next(SplashActivity splash) {
		// Returns null when nothing was started, which the update test uses to show the launch is
		// waiting.
		Intent next = shadowOf(splash).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void firstStartStoresTheServersStatusAndGoesToUserEntry() {
		SplashActivity splash = launch();
		assertEquals(UserEntry.class.getName(), next(splash));
		assertEquals(server.map("help").get("DocEngHelp"), prefs().getString("DocEngTxt", null));
		assertEquals(1, prefs().getInt(Constant.DoctorUpdateStatus, -1));
		assertTrue(prefs().getBoolean(Constant.isAdsUpdated, false));
		// A plain first start shows no dialog at all, so the stub's default version does not
		// trigger the update prompt.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void newerVersionShowsTheUpdateDialogAndWaitsForIt() {
		// VersionNo "2" brings up the update dialog, and nothing starts until its close button is
		// pressed.
		server.map("version").put("VersionNo", "2");
		SplashActivity splash = launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AppUpdate_Dialog && dialog.isShowing());
		assertEquals(server.map("version").get("Description"),
				((TextView) dialog.findViewById(R.id.tvdescription)).getText().toString());
		assertNull(next(splash));
		dialog.findViewById(R.id.btnclose).performClick();
		assertEquals(UserEntry.class.getName(), next(splash));
	}

	@Test
	public void storedStateDecidesTheNextScreen() {
		// A stored phone number on its own routes to MainView.
		prefs().edit().putString(Constant.Phone_No, "9876543210").commit();
		assertEquals(MainView.class.getName(), next(launch()));

		// Clearing removes the phone. A doctor login with RememberMe also routes to MainView, and
		// turning RememberMe off sends the same state to UserEntry.
		prefs().edit().clear().putBoolean("LoginAsDoctor", true).putBoolean("RememberMe", true).commit();
		assertEquals(MainView.class.getName(), next(launch()));

		prefs().edit().putBoolean("RememberMe", false).commit();
		assertEquals(UserEntry.class.getName(), next(launch()));
	}

	@Test
	public void aFailureReplyAMalformedStatusOrAnErrorMovesOn() throws Exception {
		// Every case here ends at UserEntry. Only the failure reply is checked for the "No data
		// found" toast. Each case after it starts from server.reset with one change: MedGujHelp
		// removed, an empty VersionNo, or a handler that throws.
		server.on("GetUpdateStatus", p -> StubServer.fail("01"));
		SplashActivity splash = launch();
		assertEquals("No data found", lastToastText());
		assertEquals(UserEntry.class.getName(), next(splash));

		server.reset();
		server.map("help").remove("MedGujHelp");
		assertEquals(UserEntry.class.getName(), next(launch()));

		server.reset();
		server.map("version").put("VersionNo", "");
		assertEquals(UserEntry.class.getName(), next(launch()));

		server.on("GetUpdateStatus", p -> {
			throw new IllegalStateException("server fault");
		});
		assertEquals(UserEntry.class.getName(), next(launch()));
	}
}
