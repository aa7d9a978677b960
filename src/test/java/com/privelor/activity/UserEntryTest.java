/*
 * Robolectric tests of first-start registration. register builds the UserEntry activity, fills in
 * phone and name, clicks register and idles so the request to the stub server completes. Tests
 * then read the stored end-user row, the saved phone preference, the guide dialog and the next
 * started activity. One test swaps in shadows for Google Cloud Messaging and Play services and
 * runs the async task on a real worker thread, to show that failures found there still reach the
 * screen.
 */
package com.privelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialog_whatsup;
import com.garlania.helper.Constant;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** E1: a first start registers the user by mobile number, then offers the application guide. */
public class UserEntryTest extends AppTest {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
	}

	/**
	 * Linear search of the stub's endusers rows by MobileNo. It returns null when no row matches,
	 * which tests use to show that nothing was stored.
	 */
	static Map<String, Object> endUser(String mobileNo) {
		for (Map<String, Object> u : server.table("endusers")) {
			if (mobileNo.equals(u.get("MobileNo"))) return u;
		}
		return null;
	}

	/**
	 * Consumes the next started intent and returns its class name, or null when nothing was
	 * started.
	 */
	static String next(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * Each call builds a fresh activity with empty fields, while the preference file stays shared
	 * across calls within a test.
	 */
	static UserEntry register(String phone, String name) {
		UserEntry entry = Robolectric.buildActivity(UserEntry.class).setup().get();
		((EditText) entry.findViewById(R.id.etphone)).setText(phone);
		((EditText) entry.findViewById(R.id.etname)).setText(name);
		entry.findViewById(R.id.btnregister).performClick();
		// idle lets the registration request and its reply finish before the test reads anything.
		idle();
		return entry;
	}

	@Test
	public void registersTheNumberAndOffersTheGuide() {
		UserEntry entry = register("9123456789", "Asha Rao");
		Map<String, Object> user = endUser("9123456789");
		assertEquals("Asha Rao", user.get("Name"));
		// A new end user is stored unverified and is given a UID.
		assertEquals(false, user.get("IsVerified"));
		assertNotNull(user.get("UID"));
		assertEquals("9123456789", prefs().getString(Constant.Phone_No, null));
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide instanceof CustomDialog_whatsup && guide.isShowing());
		assertEquals("Would you like to start with Application Guide?",
				((TextView) guide.findViewById(R.id.headertxt)).getText().toString());
		// Accepting the guide starts AppIntro and finishes the entry screen.
		guide.findViewById(R.id.Savebtn).performClick();
		assertEquals(AppIntro.class.getName(), next(entry));
		assertTrue(entry.isFinishing());
	}

	@Test
	public void aNumberThatIsNotAValidMobileIsRefusedBeforeSending() {
		// Each case fails a different check: empty, too short, starting with 6, and an all-nines
		// number. Each error shows on the phone field rather than as a toast.
		String[][] cases = { { "", "Please enter your Mobile No." }, { "98765", "Mobile No. must be of 10 digit" },
				{ "6123456789", "Please enter valid Mobile No." }, { "9999999999", "Please enter valid Mobile No." } };
		for (String[] c : cases) {
			UserEntry entry = register(c[0], "Asha Rao");
			assertEquals(c[1], String.valueOf(((EditText) entry.findViewById(R.id.etphone)).getError()));
		}
		// The table still holds one row, so none of the four attempts reached the server.
		assertEquals(1, server.table("endusers").size());
		((EditText) register("9888888888", "Asha Rao").findViewById(R.id.etphone)).setText("98888888881");
		assertEquals("Mobile no. should not exceed the limit of 10 digit", lastToastText());
		assertNotNull(endUser("9888888888"));
	}

	@Test
	public void aKnownNumberGoesOnWhileANamelessOrFailedRegistrationStays() {
		// Registering a number already in the table updates its name and saves the phone.
		register("9876543210", "Ravi K");
		assertEquals("Ravi K", endUser("9876543210").get("Name"));
		assertEquals("9876543210", prefs().getString(Constant.Phone_No, null));

		prefs().edit().clear().commit();
		// A name of one space comes back as an insertion error, and no row or phone is saved.
		register("9123456789", " ");
		assertEquals("Error in insertion/updation. try again", lastToastText());
		assertNull(endUser("9123456789"));
		assertNull(prefs().getString(Constant.Phone_No, null));
		// A handler that throws shows up as "Registration failed", and no phone is saved.
		server.on("EndUserRegister", p -> {
			throw new IllegalStateException("server fault");
		});
		register("9123456789", "Asha Rao");
		assertEquals("Registration failed", lastToastText());
		assertNull(prefs().getString(Constant.Phone_No, null));
	}

	/** Google Cloud Messaging as on a device that is offline: registering fails. */
	@Implements(GoogleCloudMessaging.class)
	public static class OfflineGcm {
		@Implementation
		protected String register(String... senderIds) throws IOException {
			// Every register call fails the way an offline device does, with the message the test
			// then expects to see as a toast.
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
	}

	/** Play services as on a device where they are missing, while missing is set. */
	@Implements(GooglePlayServicesUtil.class)
	public static class PlayServices {
		/**
		 * Static so the test can switch it on around one call. It must be set back to false
		 * afterwards, or later tests would see Play services as missing.
		 */
		static boolean missing;

		@Implementation
		protected static int isGooglePlayServicesAvailable(Context context) {
			return missing ? ConnectionResult.SERVICE_MISSING : ConnectionResult.SUCCESS;
		}
	}

	/**
	 * instrumentedPackages names both Google classes so Robolectric instruments them and the two
	 * shadows take effect.
	 */
	@Test
	@Config(shadows = { OfflineGcm.class, PlayServices.class }, instrumentedPackages = {
			"com.google.android.gms.gcm.GoogleCloudMessaging", "com.google.android.gms.common.GooglePlayServicesUtil" })
	public void gcmProblemsFoundOffTheMainThreadAreShownOnTheScreen() throws Throwable {
		// The registration runs on a worker thread, as on a device.
		AtomicReference<Throwable> crash = new AtomicReference<>();
		// Each task runs on its own thread, and join blocks until it ends, so the test stays
		// sequential while the work runs off the main thread. Any exception that escapes the
		// worker is kept in crash.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			Thread worker = new Thread(task);
			worker.setUncaughtExceptionHandler((thread, e) -> crash.set(e));
			worker.start();
			try {
				worker.join();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});

		register("9123456789", "Asha Rao");
		// Rethrowing fails the test with the worker's own exception rather than with a missing
		// toast.
		if (crash.get() != null) throw crash.get();
		assertEquals("SERVICE_NOT_AVAILABLE", lastToastText());

		PlayServices.missing = true;
		try {
			register("9123456789", "Asha Rao");
		} finally {
			PlayServices.missing = false;
		}
		if (crash.get() != null) throw crash.get();
		// Filtering on AlertDialog skips the other dialogs shown during this test and finds the
		// one raised for missing Play services.
		Dialog resolution = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get();
		assertTrue(resolution.isShowing());
	}

	@Test
	public void declinedGuideIsNotOfferedAgain() {
		UserEntry entry = register("9123456789", "Asha Rao");
		// btnno declines the guide: shouldIntroDisplay is stored false and MainView starts. A
		// second registration then goes straight to MainView without asking again.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnno).performClick();
		assertFalse(prefs().getBoolean(Constant.shouldIntroDisplay, true));
		assertEquals(MainView.class.getName(), next(entry));
		entry = register("9123456789", "Asha Rao");
		assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog_whatsup);
		assertEquals(MainView.class.getName(), next(entry));
	}
}
