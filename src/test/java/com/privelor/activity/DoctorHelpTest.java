/*
 * Robolectric tests for the doctor's help chat with the support team. open writes the login keys
 * into shared preferences, builds the activity, which loads the chat for that DrId, and returns
 * it. The tests read the chat rows, send a trimmed message and check it in the list and in the
 * server's "helpChats" table. The second test checks that a doctor without chats gets a toast and
 * that a blank message is not sent.
 */
package com.privelor.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garlania.helper.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** D16: a doctor chats with the app's support team. */
public class DoctorHelpTest extends AppTest {

	/** Opens Help as the doctor menu does, for a logged-in doctor. */
	private DoctorHelp open(String drId, String userName) {
		// commit writes synchronously, so the keys are in place before the activity's onCreate
		// reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE).edit()
				.putString("DrId", drId).putString("UserName", userName)
				.putBoolean("LoginAsDoctor", true).putBoolean("RememberMe", true).commit();
		DoctorHelp help = Robolectric.buildActivity(DoctorHelp.class).setup().get();
		idle();
		return help;
	}

	private static String text(ListView chat, int position, int id) {
		// Builds a fresh row each time (no convert view) and returns null for a view that is not
		// VISIBLE. That tells which side wrote a row: doctor rows show tvdoctor with the user
		// name, admin rows show tvadmin.
		View row = chat.getAdapter().getView(position, null, chat);
		TextView view = row.findViewById(id);
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	@Test
	public void readTheChatAndSendAMessage() {
		DoctorHelp help = open("1", "drmehta");
		ListView chat = help.findViewById(R.id.lvchat);
		assertEquals(2, chat.getAdapter().getCount());
		assertEquals("drmehta", text(chat, 0, R.id.tvdoctor));
		assertEquals("Admin", text(chat, 1, R.id.tvadmin));
		assertEquals("Open My Profile, then Address, and tap the plus button.", text(chat, 1, R.id.tvquery));

		EditText query = help.findViewById(R.id.etquery);
		// The surrounding spaces are trimmed before sending; the stored row is the third in the
		// table, tied to user 1 and marked as from the user, and the input is cleared.
		query.setText("  Can I post two jobs?  ");
		help.findViewById(R.id.btnsend).performClick();
		idle();

		assertEquals(3, chat.getAdapter().getCount());
		assertEquals("Can I post two jobs?", text(chat, 2, R.id.tvquery));
		assertEquals("drmehta", text(chat, 2, R.id.tvdoctor));
		assertEquals("", query.getText().toString());
		Map<String, Object> stored = server.table("helpChats").get(2);
		assertEquals(1L, stored.get("UserId"));
		assertEquals(true, stored.get("IsFromUser"));
	}

	@Test
	public void aBlankMessageIsNotSent() {
		// Doctor 2 has no chat, so the screen raises "No Help Chat Found" and shows an empty list.
		DoctorHelp help = open("2", "drshah");
		assertEquals("No Help Chat Found", lastToastText());

		EditText query = help.findViewById(R.id.etquery);
		// A message of spaces alone trims to nothing, so the table keeps its two rows.
		query.setText("   ");
		help.findViewById(R.id.btnsend).performClick();
		idle();
		assertEquals(2, server.table("helpChats").size());
		assertEquals(0, ((ListView) help.findViewById(R.id.lvchat)).getAdapter().getCount());
	}
}
