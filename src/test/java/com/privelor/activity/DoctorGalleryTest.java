/*
 * Robolectric tests for the doctor's gallery screen, which the ContentType extra opens either as
 * photos (1) or as video links (2). Items are added, edited and deleted through
 * DoctorGalleryEdit_Dialog and the CustomDialog_whatsup confirmation. After each step the tests
 * check the list adapter, the server's "contents" table and stored files, and the public profile
 * read back through profile(server). The photo tests also cover the picture being required and
 * there being one cover photo. The video test checks how a link opens the player and how a
 * recycled row is reset.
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
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.elrivia.dialog.CustomDialog_whatsup;
import com.elrivia.dialog.DoctorGalleryEdit_Dialog;
import com.garlania.helper.BundleConastant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** D10, D11: the doctor's photo gallery and video links. */
public class DoctorGalleryTest extends AppTest {

	/** The gallery as the doctor menu opens it: 1 images, 2 videos. */
	private static DoctorGallery gallery(int contentType) {
		// The extra decides the list, and saved items take the same type, e.g. a video added from
		// gallery(2) is stored with ContentTypeId 2.
		return open(DoctorGallery.class, new Intent(RuntimeEnvironment.getApplication(), DoctorGallery.class)
				.putExtra(BundleConastant.ContentType, contentType));
	}

	private static Map<String, Object> content(long id) {
		for (Map<String, Object> c : server.table("contents")) {
			// Matches on "UserContentId" as a Number, so Integer or Long ids both compare; returns
			// null when the row is gone, which the delete steps assert.
			if (((Number) c.get("UserContentId")).longValue() == id) return c;
		}
		return null;
	}

	private static void check(DoctorGalleryEdit_Dialog d, int id, boolean checked) {
		((CheckBox) d.findViewById(id)).setChecked(checked);
	}

	@Test
	public void addEditAndDeleteAPhoto() throws Exception {
		// Two photos are listed at first; the cover flag is shown as the text "True" or "False".
		DoctorGallery screen = gallery(1);
		ListView photos = screen.findViewById(R.id.lvaddress);
		assertEquals(2, photos.getAdapter().getCount());
		assertEquals("Reception", text(row(photos, 0), R.id.tvtitle));
		assertEquals("True", text(row(photos, 0), R.id.tviscphoto));

		screen.findViewById(R.id.btnadd).performClick();
		DoctorGalleryEdit_Dialog add = shown(DoctorGalleryEdit_Dialog.class);
		pickPhoto(screen, add.findViewById(R.id.etimage));
		type(add, R.id.ettitle, "Waiting room");
		check(add, R.id.cbisactive, true);
		add.findViewById(R.id.btnsave).performClick();
		idle();
		assertEquals("Operation done successfully", lastToastText());
		assertEquals(3, photos.getAdapter().getCount());
		assertEquals("Waiting room", text(row(photos, 2), R.id.tvtitle));
		// The new item gets id 5 and its picture is saved as "content5.jpg" under
		// /images/usercontent/, with a non-empty body.
		assertEquals("content5.jpg", content(5).get("ContentURL"));
		assertTrue(server.files.get("/images/usercontent/content5.jpg").length > 0);
		// The profile's image titles keep list order, so the new title comes last.
		assertArrayEquals(new String[] { "Reception", "Treatment room", "Waiting room" }, profile(server).getImageTitle());
		assertEquals(2, server.counter("cat101"));

		// Saving an edit without picking a new picture keeps the stored ContentURL and changes
		// only the title.
		row(photos, 2).findViewById(R.id.btnedit).performClick();
		DoctorGalleryEdit_Dialog edit = shown(DoctorGalleryEdit_Dialog.class);
		assertEquals("Waiting room", text(edit, R.id.ettitle));
		type(edit, R.id.ettitle, "Lounge");
		edit.findViewById(R.id.btnsave).performClick();
		idle();
		assertEquals("Lounge", content(5).get("Title"));
		assertEquals("content5.jpg", content(5).get("ContentURL"));

		// Deleting needs the confirmation's Savebtn; afterwards the list drops to two rows and
		// content 5 is gone from the table.
		row(photos, 2).findViewById(R.id.btndelete).performClick();
		shown(CustomDialog_whatsup.class).findViewById(R.id.Savebtn).performClick();
		idle();
		assertEquals("Content deleted successfully", lastToastText());
		assertEquals(2, photos.getAdapter().getCount());
		assertNull(content(5));
	}

	@Test
	public void aNewPhotoNeedsAPictureAndTheDoctorHasOneCoverPhoto() throws Exception {
		DoctorGallery screen = gallery(1);
		ListView photos = screen.findViewById(R.id.lvaddress);
		screen.findViewById(R.id.btnadd).performClick();
		DoctorGalleryEdit_Dialog add = shown(DoctorGalleryEdit_Dialog.class);
		type(add, R.id.ettitle, "Waiting room");
		add.findViewById(R.id.btnsave).performClick();
		// Without a picture the save is stopped by an error on the image field, and an unreadable
		// pick (pickPhoto with false) only raises a toast and leaves the same error.
		assertEquals("Please attach content image", error(add, R.id.etimage));
		pickPhoto(screen, add.findViewById(R.id.etimage), false);
		assertEquals("Invalid photo type", lastToastText());
		add.findViewById(R.id.btnsave).performClick();
		assertEquals("Please attach content image", error(add, R.id.etimage));

		pickPhoto(screen, add.findViewById(R.id.etimage));
		check(add, R.id.cbiscphoto, true);
		// Another photo already holds the cover flag, so this save is refused with a toast, the
		// dialog stays open and the table keeps its four rows.
		add.findViewById(R.id.btnsave).performClick();
		idle();
		assertEquals("Cover Photo already added", lastToastText());
		assertTrue(add.isShowing());
		assertEquals(4, server.table("contents").size());
		add.dismiss();

		// The cover moves from the first photo to the second.
		row(photos, 1).findViewById(R.id.btnedit).performClick();
		DoctorGalleryEdit_Dialog second = shown(DoctorGalleryEdit_Dialog.class);
		check(second, R.id.cbiscphoto, true);
		second.findViewById(R.id.btnsave).performClick();
		assertEquals("Cover Photo already added", lastToastText());
		second.dismiss();
		row(photos, 0).findViewById(R.id.btnedit).performClick();
		DoctorGalleryEdit_Dialog first = shown(DoctorGalleryEdit_Dialog.class);
		check(first, R.id.cbiscphoto, false);
		first.findViewById(R.id.btnsave).performClick();
		idle();
		row(photos, 1).findViewById(R.id.btnedit).performClick();
		second = shown(DoctorGalleryEdit_Dialog.class);
		check(second, R.id.cbiscphoto, true);
		second.findViewById(R.id.btnsave).performClick();
		idle();
		assertEquals(false, content(1).get("IsCoverPhoto"));
		assertEquals(true, content(2).get("IsCoverPhoto"));
		assertEquals("True", text(row(photos, 1), R.id.tviscphoto));
		assertTrue(profile(server).getUserCoverPhoto().endsWith("/images/usercontent/clinic2.jpg"));
	}

	@Test
	public void videoLinks() throws Exception {
		DoctorGallery screen = gallery(2);
		ListView videos = screen.findViewById(R.id.lvaddress);
		assertEquals(1, videos.getAdapter().getCount());
		assertEquals("Brushing right", text(row(videos, 0), R.id.tvtitle));
		// Tapping the link opens FragmentYouVideoActivity with the video id under "videourl", not
		// the whole URL.
		row(videos, 0).findViewById(R.id.tvcurl).performClick();
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(FragmentYouVideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("dQw4w9WgXcQ", play.getStringExtra("videourl"));

		screen.findViewById(R.id.btnadd).performClick();
		DoctorGalleryEdit_Dialog add = shown(DoctorGalleryEdit_Dialog.class);
		add.findViewById(R.id.btnsave).performClick();
		assertEquals("Please provide video URL", error(add, R.id.etvideo));
		type(add, R.id.etvideo, "https://www.youtube.com/watch?v=abcDEF12345");
		type(add, R.id.ettitle, "Flossing");
		check(add, R.id.cbisactive, true);
		add.findViewById(R.id.btnsave).performClick();
		idle();
		assertFalse(add.isShowing());
		assertEquals(2, videos.getAdapter().getCount());
		// The full URL is stored, while the profile lists only the id taken from its "v"
		// parameter, next to the existing one.
		assertEquals("https://www.youtube.com/watch?v=abcDEF12345", content(5).get("ContentURL"));
		assertEquals(2L, content(5).get("ContentTypeId"));
		assertArrayEquals(new String[] { "dQw4w9WgXcQ", "abcDEF12345" }, profile(server).getVideourl());

		// A video without a link, shown in the row that a linked video used, neither blinks nor opens a video.
		content(5).put("ContentURL", null);
		DoctorGallery again = gallery(2);
		videos = again.findViewById(R.id.lvaddress);
		View reused = videos.getAdapter().getView(1, row(videos, 0), videos);
		assertEquals("-", text(reused, R.id.tvcurl));
		assertNull(reused.findViewById(R.id.tvcurl).getAnimation());
		reused.findViewById(R.id.tvcurl).performClick();
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
