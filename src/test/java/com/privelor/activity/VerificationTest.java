/*
 * Checks the verification step that stands between an end user and a booking on a doctor's
 * profile. Each test registers a number through UserEntryTest, opens the profile built from the
 * server's first users row, and books by clicking the first entry of the profile's lvmore list.
 * The dialog that appears is checked against the server's endusers record, where VerificationCode
 * and IsVerified are read after each step.
 */
package com.privelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.UserEntryCustomDialog;
import com.elrivia.model.DoctorProfileDetail;
import com.garlania.helper.BundleConastant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/** E3: before a booking an unverified user is asked for the code sent by SMS, and can have it sent again. */
public class VerificationTest extends AppTest {

	/**
	 * Builds the profile screen from the first users row in the server's store. The five list keys
	 * are filled with empty arrays because a stored user row has none of them; Directory.profile
	 * normally builds them from other tables.
	 */
	private static DoctorProfile profile() throws Exception {
		JSONObject json = new JSONObject(server.table("users").get(0));
		for (String list : new String[] { "UserContentImageList", "UserContentVideoList", "UserAddressList", "UserReviewList", "UserTeamList" }) {
			json.put(list, new JSONArray());
		}
		DoctorProfileDetail doctor = new DoctorProfileDetail().wsr_pharse(json);
		return Robolectric.buildActivity(DoctorProfile.class,
				new Intent().putExtra(BundleConastant.DoctorProfile, doctor)).setup().get();
	}

	private static Dialog book(DoctorProfile profile) {
		ListView more = profile.findViewById(R.id.lvmore);
		// The first entry of lvmore is the booking action. idle() then runs the posted work so the
		// dialog is showing before it is fetched.
		shadowOf(more).performItemClick(0);
		idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theCodeFromTheSmsVerifiesTheNumberBeforeBooking() throws Exception {
		UserEntryTest.register("9123456789", "Asha Rao");
		Map<String, Object> user = UserEntryTest.endUser("9123456789");
		DoctorProfile profile = profile();
		Dialog dialog = book(profile);
		assertTrue(dialog instanceof UserEntryCustomDialog && dialog.isShowing());
		((EditText) dialog.findViewById(R.id.code)).setText("0" + user.get("VerificationCode"));
		dialog.findViewById(R.id.send).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(false, user.get("IsVerified"));

		dialog = book(profile);
		assertTrue(dialog instanceof UserEntryCustomDialog && dialog.isShowing());
		Object first = user.get("VerificationCode");
		// Resend starts disabled; advancing the main looper by 60 seconds is what enables it.
		assertFalse(dialog.findViewById(R.id.resend).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		dialog.findViewById(R.id.resend).performClick();
		idle();
		assertEquals("Verification code sent", lastToastText());
		// A resend replaces the stored code, so the code read before the click no longer matches.
		assertNotEquals(first, user.get("VerificationCode"));
		((EditText) dialog.findViewById(R.id.code)).setText((String) user.get("VerificationCode"));
		dialog.findViewById(R.id.send).performClick();
		idle();
		assertEquals(true, user.get("IsVerified"));

		// Once the number is verified, booking opens the booking dialog instead of the
		// verification one.
		assertTrue(book(profile) instanceof CustomDialogClass);
	}

	@Test
	public void aBlankCodeIsRefusedAndAnUnknownNumberIsSentToRegister() throws Exception {
		UserEntryTest.register("9123456789", "Asha Rao");
		DoctorProfile profile = profile();
		Dialog dialog = book(profile);
		((EditText) dialog.findViewById(R.id.code)).setText("  ");
		dialog.findViewById(R.id.send).performClick();
		idle();
		assertTrue(dialog.isShowing());
		assertEquals("Verification code is Invalid", String.valueOf(((EditText) dialog.findViewById(R.id.code)).getError()));

		// Emptying endusers makes the number unknown, so the next booking sends the user to
		// UserEntry to register.
		server.table("endusers").clear();
		book(profile);
		assertEquals(UserEntry.class.getName(), UserEntryTest.next(profile));
	}
}
