/*
 * Robolectric tests for the doctor's team and review screens, each with add, edit and delete
 * dialogs. After each step they check the list, the server's "team" and "reviews" tables, the
 * stored photo and the public profile. DocumentRow answers a content query the way a documents
 * provider does, with a display name and no file path column. pickFromDocuments registers it for a
 * content URI and returns that URI as the picker's result. picksWithoutAPicture uses it to check
 * that such a pick is refused, closes its cursor and leaves the image field empty.
 */
package com.privelor.activity;

import static com.privelor.activity.Doctor.error;
import static com.privelor.activity.Doctor.open;
import static com.privelor.activity.Doctor.pickPhoto;
import static com.privelor.activity.Doctor.profile;
import static com.privelor.activity.Doctor.row;
import static com.privelor.activity.Doctor.shown;
import static com.privelor.activity.Doctor.text;
import static com.privelor.activity.Doctor.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.elrivia.dialog.CustomDialog_whatsup;
import com.elrivia.dialog.DoctorReview_Dialog;
import com.elrivia.dialog.DoctorTeamEdit_Dialog;
import com.elrivia.model.TeamList;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;

import java.util.List;
import java.util.Map;

/** D12, D13: the doctor's team and the patients' reviews, as the public profile shows them. */
public class DoctorTeamReviewTest extends AppTest {

	private static Map<String, Object> last(String table) {
		// Throws IndexOutOfBoundsException on an empty table, since it reads index size - 1.
		List<Map<String, Object>> rows = server.table(table);
		return rows.get(rows.size() - 1);
	}

	/** The row a documents provider gives for a picked picture: its name, and no file path column. */
	private static final class DocumentRow extends BaseCursor {
		/**
		 * Set by close, so a test can check that the app closed the cursor after reading it.
		 */
		boolean closed;

		@Override
		public boolean moveToFirst() {
			return true;
		}

		@Override
		public int getColumnIndex(String column) {
			// Only DISPLAY_NAME exists, at index 0; any other column, such as a file path, is
			// reported missing with -1.
			return OpenableColumns.DISPLAY_NAME.equals(column) ? 0 : -1;
		}

		@Override
		public String getString(int column) {
			// Any column but 0 throws, so an app that reads a missing column's index of -1 fails
			// here instead of getting a value.
			if (column != 0) throw new CursorIndexOutOfBoundsException("No column " + column);
			return "photo.jpg";
		}

		@Override
		public void close() {
			closed = true;
		}
	}

	/** Taps the picker view and answers as a documents provider does; returns the row it gave. */
	private static DocumentRow pickFromDocuments(Activity host, View picker) {
		Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
		DocumentRow row = new DocumentRow();
		// Queries for this URI now return the row; the tap starts a picking activity, and the test
		// answers it with RESULT_OK and the URI, just as a provider hands it back.
		shadowOf(host.getContentResolver()).setCursor(uri, row);
		picker.performClick();
		shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
		return row;
	}

	/** A documents provider's pick and an unreadable picture are both refused, and the form shows no path. */
	private static void picksWithoutAPicture(Activity screen, Dialog add) throws Exception {
		// The documents pick is refused with a toast yet its cursor is closed, and an unreadable
		// picture is refused too; the image field stays "".
		assertTrue(pickFromDocuments(screen, add.findViewById(R.id.etimage)).closed);
		assertEquals("Invalid photo type", lastToastText());
		pickPhoto(screen, add.findViewById(R.id.etimage), false);
		assertEquals("Invalid photo type", lastToastText());
		assertEquals("", text(add, R.id.etimage));
	}

	@Test
	public void addEditAndRemoveATeamMember() throws Exception {
		DoctorTeam screen = open(DoctorTeam.class);
		ListView team = screen.findViewById(R.id.lvaddress);
		assertEquals(1, team.getAdapter().getCount());
		assertEquals("Dr. Neha Rao", text(row(team, 0), R.id.tvname));

		screen.findViewById(R.id.btnadd).performClick();
		DoctorTeamEdit_Dialog add = shown(DoctorTeamEdit_Dialog.class);
		type(add, R.id.etname, "Dr. Kavya Iyer");
		add.findViewById(R.id.btnsave).performClick();
		// With a name but no speciality the save stops on the speciality field.
		assertEquals("Please enter Team Member's speciality", error(add, R.id.etspeciality));
		type(add, R.id.etspeciality, "Hygienist");
		picksWithoutAPicture(screen, add);
		pickPhoto(screen, add.findViewById(R.id.etimage));
		((CheckBox) add.findViewById(R.id.cbisactive)).setChecked(true);
		add.findViewById(R.id.btnsave).performClick();
		idle();
		assertEquals("Operation done successfully", lastToastText());
		assertEquals(2, team.getAdapter().getCount());
		assertEquals("Hygienist", text(row(team, 1), R.id.tvspeciality));
		// The new member's photo is saved as "team3.jpg" under /Images/ImgUser/ with a non-empty
		// body, and the profile lists the member second.
		assertEquals("team3.jpg", last("team").get("PhotoURL"));
		assertTrue(server.files.get("/Images/ImgUser/team3.jpg").length > 0);
		List<TeamList> shown = profile(server).getTeamList();
		assertEquals("Dr. Kavya Iyer", shown.get(1).getFullName());

		// An inactive member stays on the doctor's list but leaves the public profile.
		row(team, 1).findViewById(R.id.btnedit).performClick();
		DoctorTeamEdit_Dialog edit = shown(DoctorTeamEdit_Dialog.class);
		((CheckBox) edit.findViewById(R.id.cbisactive)).setChecked(false);
		edit.findViewById(R.id.btnsave).performClick();
		idle();
		assertEquals("False", text(row(team, 1), R.id.tvisactive));
		// The edit keeps the stored photo, and with the member inactive the profile's team list is
		// back to one.
		assertEquals("team3.jpg", last("team").get("PhotoURL"));
		assertEquals(1, profile(server).getTeamList().size());

		row(team, 1).findViewById(R.id.btndelete).performClick();
		shown(CustomDialog_whatsup.class).findViewById(R.id.Savebtn).performClick();
		idle();
		assertEquals("Team Member deleted successfully", lastToastText());
		// Counts only rows whose ParentUserId is 1, as the table can hold other doctors' members.
		assertEquals(1, server.table("team").stream().filter(m -> m.get("ParentUserId").equals(1L)).count());
	}

	@Test
	public void readHideAddAndDeleteReviews() throws Exception {
		// Marking the review unread makes its view button blink.
		server.table("reviews").get(0).put("IsRead", false);
		DoctorReview screen = open(DoctorReview.class);
		ListView reviews = screen.findViewById(R.id.lvaddress);
		assertEquals(1, reviews.getAdapter().getCount());
		View unread = row(reviews, 0);
		assertNotNull(unread.findViewById(R.id.btnview).getAnimation());

		// Reading a review marks it read; from the view the doctor goes on to edit it and hides it.
		unread.findViewById(R.id.btnview).performClick();
		// Viewing marks the review read on the server and stops the blink on that same row view.
		idle();
		assertEquals(true, server.table("reviews").get(0).get("IsRead"));
		assertNull(unread.findViewById(R.id.btnview).getAnimation());
		DoctorReview_Dialog view = shown(DoctorReview_Dialog.class);
		assertEquals("Painless treatment, kind staff.", text(view, R.id.etdescription));
		// The view dialog hides its bottom bar; its edit button opens a second dialog, which shown
		// returns as the newest.
		assertEquals(View.GONE, view.findViewById(R.id.llbottom).getVisibility());
		view.findViewById(R.id.btnedit).performClick();
		DoctorReview_Dialog edit = shown(DoctorReview_Dialog.class);
		((CheckBox) edit.findViewById(R.id.cbisvisible)).setChecked(false);
		edit.findViewById(R.id.btnsave).performClick();
		idle();
		assertEquals("False", text(row(reviews, 0), R.id.tvisvisible));
		// A hidden review stays on the doctor's list with "False" but leaves the profile's review
		// list.
		assertEquals(0, profile(server).getReviewList().size());

		screen.findViewById(R.id.btnadd).performClick();
		DoctorReview_Dialog add = shown(DoctorReview_Dialog.class);
		type(add, R.id.etname, "Asha");
		add.findViewById(R.id.btnsave).performClick();
		// The description is required; the picture is not, since the save succeeds after both
		// picks were refused.
		assertEquals("Please enter description", error(add, R.id.etdescription));
		type(add, R.id.etdescription, "Gentle with children.");
		picksWithoutAPicture(screen, add);
		((CheckBox) add.findViewById(R.id.cbisvisible)).setChecked(true);
		add.findViewById(R.id.btnsave).performClick();
		idle();
		assertEquals(2, reviews.getAdapter().getCount());
		// A review the doctor adds is stored as not by an end user, and with the first one hidden
		// it is the only one the profile shows.
		assertEquals(false, last("reviews").get("IsByEndUser"));
		assertEquals("Gentle with children.", profile(server).getReviewList().get(0).getDescription());

		// Deleting the added review through the confirmation leaves one row in the list.
		row(reviews, 1).findViewById(R.id.btndelete).performClick();
		shown(CustomDialog_whatsup.class).findViewById(R.id.Savebtn).performClick();
		idle();
		assertEquals("User Review deleted successfully", lastToastText());
		assertEquals(1, reviews.getAdapter().getCount());
	}
}
