/*
 * Tests drive the end user's login, forgotten-password and change-password dialogs against the
 * stub server that AppTest provides, and read stored users and preferences through UserEntryTest's
 * helpers. Each test builds a screen with Robolectric and shows or reaches a dialog. It fills
 * fields by id with type() and submits with send(). Results are checked through the last toast, a
 * field's error text, the password held in the server's end-user record, and the shared
 * preferences.
 */
package com.privelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.elrivia.dialog.CustomDialog_ForgotPassword;
import com.elrivia.dialog.CustomDialog_Login;
import com.elrivia.dialog.CustomDialog_Password;
import com.elrivia.dialog.CustomDialog_whatsup;
import com.elrivia.dialog.UserEntryCustomDialog;
import com.garlania.helper.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/**
 * E2: an end user whose number is already verified logs in with a password, has a forgotten one
 * replaced, and changes it. No screen opens the code dialog on UserEntry nor the change-password
 * dialog, so the tests open them on the screens whose replies they feed.
 */
public class EndUserLoginTest extends AppTest {

	/**
	 * The view under id must be an EditText in that dialog's layout; any other view type fails
	 * with a ClassCastException.
	 */
	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	/**
	 * Clicks the dialog's send button, then runs the main looper until it is empty, so a server
	 * reply and the toast or write it causes are in place before the caller asserts.
	 */
	private static void send(Dialog dialog) {
		dialog.findViewById(R.id.send).performClick();
		idle();
	}

	@Test
	public void aVerifiedNumberLogsInAfterReplacingAForgottenPassword() {
		UserEntry entry = Robolectric.buildActivity(UserEntry.class).setup().get();
		// The code dialog is shown on UserEntry by the test itself; idling sixty seconds of looper
		// time lets delayed work posted by the dialog run before resend is clicked on it.
		new UserEntryCustomDialog(entry, "User Entry", "9876543210").show();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		ShadowDialog.getLatestDialog().findViewById(R.id.resend).performClick();
		idle();
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login instanceof CustomDialog_Login);

		type(login, R.id.mobilenotxt, "9876543210");
		type(login, R.id.passwordtxt, "forgotten");
		send(login);
		// The number is verified but the password does not match, so login is refused with a toast
		// and the same login dialog stays for the next attempt.
		assertEquals("Invalid username/password", lastToastText());

		login.findViewById(R.id.forgotpassword).performClick();
		Dialog forgot = ShadowDialog.getLatestDialog();
		assertTrue(forgot instanceof CustomDialog_ForgotPassword);
		type(forgot, R.id.mobilenotxt, "9876543210");
		send(forgot);
		assertEquals("Code send sucessfully", lastToastText());
		// The forgot request replaces the stored password; the test takes the new value from the
		// server record and checks that it differs from the seeded one.
		String sent = (String) UserEntryTest.endUser("9876543210").get("Password");
		assertNotEquals("ravi123", sent);
		// Closing the forgot dialog leaves the earlier login dialog, which is reused with the
		// replaced password.
		forgot.findViewById(R.id.btnclose).performClick();

		type(login, R.id.passwordtxt, sent);
		send(login);
		// A successful login stores the phone number in the preferences and shows the whatsup
		// dialog.
		assertEquals("9876543210", UserEntryTest.prefs().getString(Constant.Phone_No, null));
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog_whatsup);
	}

	@Test
	public void changesThePasswordFromTheHomeScreen() {
		// Seeds the preferences as a registered user with a city already chosen, so the home
		// screen opens without the select-city dialog.
		UserEntryTest.prefs().edit().putString(Constant.Phone_No, "9876543210").putString(Constant.Selected_City, "Surat").commit();
		for (String list : new String[] { "GetAllParentCategories", "GetAdvertiseByCategoryID", "GetAllCityName" }) {
			server.on(list, p -> StubServer.fail("01")); // the home screen's lists are not needed here
		}
		MainView home = Robolectric.buildActivity(MainView.class).setup().get();
		idle();
		Dialog change = new CustomDialog_Password(home);
		change.show();
		type(change, R.id.mobilenotxt, "9876543210");
		type(change, R.id.passwordtxt, "ravi123");
		type(change, R.id.newpassword1, "asha456");
		// The repeat differs from the new password only by case and a trailing space; the exact
		// comparison still rejects it, and the stored password stays unchanged.
		type(change, R.id.newpassword2, "Asha456 ");
		send(change);
		assertEquals("password mismatch", String.valueOf(((EditText) change.findViewById(R.id.newpassword2)).getError()));
		assertEquals("ravi123", UserEntryTest.endUser("9876543210").get("Password"));
		type(change, R.id.newpassword2, "asha456");
		send(change);
		assertEquals("Successfully updated", lastToastText());
		assertEquals("asha456", UserEntryTest.endUser("9876543210").get("Password"));
		// Sends the same fields a third time; the old password was just replaced, so the server
		// now refuses it.
		send(change);
		assertEquals("Old password is wrong", lastToastText());
	}

	@Test
	public void loginAndForgottenPasswordNeedAValidVerifiedNumber() {
		// Registers a number that has not been verified, so login and forgot-password both reach
		// the server and are refused there.
		UserEntryTest.register("9123456789", "Asha Rao");
		UserEntry entry = Robolectric.buildActivity(UserEntry.class).setup().get();
		Dialog login = new CustomDialog_Login(entry);
		login.show();
		// Five digits fail the ten-digit check, and the empty password fails too; one send sets
		// both field errors.
		type(login, R.id.mobilenotxt, "12345");
		send(login);
		assertEquals("Mobile number must be of 10 digit", String.valueOf(((EditText) login.findViewById(R.id.mobilenotxt)).getError()));
		assertEquals("Please enter your password", String.valueOf(((EditText) login.findViewById(R.id.passwordtxt)).getError()));
		type(login, R.id.mobilenotxt, "9123456789");
		type(login, R.id.passwordtxt, "any");
		send(login);
		assertEquals("Mobile number is not verified", lastToastText());

		Dialog forgot = new CustomDialog_ForgotPassword(entry);
		forgot.show();
		type(forgot, R.id.mobilenotxt, "9123456789");
		send(forgot);
		assertEquals("Account not activated", lastToastText());
		// This number was never registered, which gets a different toast from the unverified one.
		type(forgot, R.id.mobilenotxt, "9000000001");
		send(forgot);
		assertEquals("Mobile no. not register yet", lastToastText());
	}
}
