/*
 * Exercises what a user reaches from a provider's profile through its "more" list: patient reviews
 * and their form, photo picking, videos, the photo viewer, the web profile, the clinic map, the QR
 * code and the visiting card. open builds the profile screen from the stub server's record,
 * serialized to JSON and parsed by the app's own DoctorProfileDetail. listed instead reaches the
 * profile the way the directory lists it. Both store the user's phone first. more opens the panel
 * when needed and taps an item. Results are read back from the latest dialog, the activity the
 * profile started, toasts, and the server's tables and files.
 */
package com.privelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.dialog.AddPatientReview_Dialog;
import com.elrivia.dialog.Imageviewer;
import com.elrivia.dialog.PatientReview_Dialog;
import com.elrivia.dialog.QRCode;
import com.elrivia.dialog.VisitingCard_Dialog;
import com.elrivia.dialog.WebViewDialog;
import com.elrivia.dialog.Youtube_dialog;
import com.elrivia.model.DoctorProfileDetail;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ortiz.touch.TouchImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import stubserver.Directory;
import stubserver.Json;

/** E12, E14–E18: what a user does from a provider's profile besides calling. */
public class ProviderExtrasTest extends AppTest {

	/** The profile screen as the doctor list opens it: the server's profile of the provider, for a registered user. */
	private DoctorProfile open(int userId) throws Exception {
		// commit() stores the number before the screen is built, so the review form can prefill
		// it.
		RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE)
				.edit().putString(Constant.Phone_No, "9876543210").commit();
		// The record passes through JSON and wsr_pharse, so the screen gets the same object a real
		// response would give it.
		String json = Json.write(Directory.profile(server, Directory.user(server, userId)));
		DoctorProfileDetail doctor = new DoctorProfileDetail().wsr_pharse(new JSONObject(json));
		return Robolectric.buildActivity(DoctorProfile.class,
				new Intent().putExtra(BundleConastant.DoctorProfile, doctor)).setup().get();
	}

	/** Provider 1's profile as the directory lists it, with the counter the home screen has now. */
	private DoctorProfile listed() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE)
				.edit().putString(Constant.Phone_No, "9876543210").commit();
		// The counter goes in as a String built from the server's current "cat14" counter. Row 0
		// of the listing is provider 1.
		return DirectoryTest.profileOf(String.valueOf(server.counter("cat14")), 0);
	}

	/** Taps "more" and the item at the position (package 4: appointment, review, profile, video, team, map, address, QR code, visiting card). */
	private static Dialog more(DoctorProfile profile, int position) {
		// The panel is tapped open only while rlmore is hidden, so a call on a profile whose panel
		// is already showing goes straight to the list.
		if (profile.findViewById(R.id.rlmore).getVisibility() != View.VISIBLE) {
			profile.findViewById(R.id.tvaddmore).performClick();
		}
		((ListView) profile.findViewById(R.id.lvmore)).performItemClick(null, position, 0);
		idle();
		// For items that start an activity instead, such as the map, callers ignore this return
		// and read the started intent.
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String rowText(ListView list, int position, int id) {
		// A null convertView makes the adapter inflate a fresh row for each read.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private AddPatientReview_Dialog addReviewDialog(DoctorProfile profile) {
		// Position 1 opens the review list, and its add button opens the form returned here.
		more(profile, 1).findViewById(R.id.btnadd).performClick();
		return (AddPatientReview_Dialog) ShadowDialog.getLatestDialog();
	}

	private static void fill(Dialog dialog, String name, String phone, String review) {
		((EditText) dialog.findViewById(R.id.etname)).setText(name);
		((EditText) dialog.findViewById(R.id.etphone)).setText(phone);
		((EditText) dialog.findViewById(R.id.etreview)).setText(review);
	}

	private List<Map<String, Object>> reviews() {
		return server.table("reviews");
	}

	@Test
	public void reviewsAreListedAndANewOneIsStoredAgainstTheDoctor() throws Exception {
		DoctorProfile profile = listed();
		// The listed provider starts with one review on the server.
		Dialog list = more(profile, 1);
		assertTrue(list instanceof PatientReview_Dialog);
		ListView rows = (ListView) list.findViewById(R.id.lvreviewlist);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Painless treatment, kind staff.", rowText(rows, 0, R.id.tvdescription));
		assertEquals("- Ravi", rowText(rows, 0, R.id.tvreviewfrom));

		list.findViewById(R.id.btnadd).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		// The phone field comes prefilled with the number stored by listed.
		assertEquals("9876543210", text(add, R.id.etphone));
		fill(add, "Meera", "9876543210", "Quick and careful.");
		add.findViewById(R.id.btnsend).performClick();
		idle();
		assertEquals("Review sent successfully", lastToastText());
		assertFalse(add.isShowing());
		// The new review is the second row. It is stored against doctor 1 as a Long, marked as
		// from an end user, and gets an empty PhotoURL because no photo was picked.
		Map<String, Object> stored = reviews().get(1);
		assertEquals(1L, stored.get("ReviewedDoctorId"));
		assertEquals("Meera", stored.get("Name"));
		assertEquals("9876543210", stored.get("PhonNo"));
		assertEquals(true, stored.get("IsByEndUser"));
		assertEquals("", stored.get("PhotoURL"));

		// The directory's cached list gives way to the server's, which shows the new review.
		rows = (ListView) more(listed(), 1).findViewById(R.id.lvreviewlist);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Quick and careful.", rowText(rows, 1, R.id.tvdescription));
	}

	@Test
	public void reviewFormSendsNothingUntilItsFieldsPass() throws Exception {
		AddPatientReview_Dialog add = addReviewDialog(open(1));
		// Each case fails exactly one check. The last column is the error expected on the field
		// that fields pairs with that case.
		String[][] cases = {
				{ "", "9876543210", "Good", "Please enter your name" },
				{ "Meera", "", "Good", "Please enter your mobile number" },
				{ "Meera", "98765", "Good", "Mobile No. must be of 10 digit" },
				{ "Meera", "5876543210", "Good", "Please enter valid mobile number" },
				{ "Meera", "9999999999", "Good", "Please enter valid mobile number" },
				{ "Meera", "9876543210", "", "Please enter your review" } };
		int[] fields = { R.id.etname, R.id.etphone, R.id.etphone, R.id.etphone, R.id.etphone, R.id.etreview };
		for (int i = 0; i < cases.length; i++) {
			fill(add, cases[i][0], cases[i][1], cases[i][2]);
			add.findViewById(R.id.btnsend).performClick();
			assertEquals(cases[i][3], String.valueOf(((EditText) add.findViewById(fields[i])).getError()));
			((EditText) add.findViewById(fields[i])).setError(null);
		}
		// With no active network, a form that passes every check must stop at the toast. The
		// review count stays at 1, the seeded review.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		fill(add, "Meera", "9876543210", "Good");
		add.findViewById(R.id.btnsend).performClick();
		assertEquals("No internet connection, Please try again", lastToastText());
		assertEquals(1, reviews().size());
	}

	@Test
	public void aPickedPhotoGoesWithOneReviewOnlyAndAnUnknownDoctorIsRefused() throws Exception {
		DoctorProfile profile = open(1);
		AddPatientReview_Dialog add = addReviewDialog(profile);
		// A GIF is refused even when its file is a whole image.
		pickPhoto(profile, add, "scan.gif", "image/gif", true);
		assertEquals("Invalid photo type", lastToastText());
		ShadowToast.reset();
		pickPhoto(profile, add, "cut-off.png", "image/png", false);
		assertEquals("Invalid photo type", lastToastText());
		// An undecodable PNG is refused too, and the photo field is left empty.
		assertEquals("", ((EditText) add.findViewById(R.id.etimage)).getText().toString());
		pickPhoto(profile, add, "me.png", "image/png", true);
		assertTrue(((ImageView) add.findViewById(R.id.ivreviewphoto)).getDrawable() != null);
		fill(add, "Meera", "9888888888", "With photo");
		add.findViewById(R.id.btnsend).performClick();
		idle();
		// Only the review sent with a photo gets the uploaded file's name, and the upload is
		// stored in the server's files under /Images/ImgUser/.
		assertEquals("review2.jpg", reviews().get(1).get("PhotoURL"));
		assertTrue(server.files.get("/Images/ImgUser/review2.jpg").length > 0);

		add = addReviewDialog(profile);
		fill(add, "Meera", "9876543210", "Without photo");
		add.findViewById(R.id.btnsend).performClick();
		idle();
		// The next review, sent from a fresh form, has no photo, so a picked photo does not carry
		// over.
		assertEquals("", reviews().get(2).get("PhotoURL"));

		// With provider 1 gone from the server, the send fails with a toast and the review count
		// stays at 3.
		server.table("users").remove(Directory.user(server, 1));
		add = addReviewDialog(profile);
		fill(add, "Meera", "9876543210", "Too late");
		add.findViewById(R.id.btnsend).performClick();
		idle();
		assertEquals("Review not done. Please try again", lastToastText());
		assertEquals(3, reviews().size());
	}

	/**
	 * The gallery picker's answer: a picture of the media store, whose file path the profile reads; a
	 * picture only in name when not whole (its file then holds bytes no image decoder reads).
	 */
	private static void pickPhoto(DoctorProfile profile, Dialog add, String name, String mimeType, boolean whole) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
		// Inserting into the media store yields the content URI the picker will hand back.
		Uri uri = profile.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// The DATA column gives the file path the profile reads, so the file must be written at
		// that path.
		Cursor row = profile.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		row.moveToFirst();
		File file = new File(row.getString(0));
		row.close();
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A whole picture is a 320×400 ARGB bitmap compressed to PNG at quality 100. Otherwise
			// the file holds plain text.
			if (whole) Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			else out.write("not a picture".getBytes());
		}
		// As on a device, a file no decoder reads gives no bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// Tapping the photo field starts the picker for a result. The test then answers that
		// request with RESULT_OK and the URI, as the gallery would.
		add.findViewById(R.id.etimage).performClick();
		Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
		shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
	}

	@Test
	public void aVideoFromTheListIsCuedInThePlayer() throws Exception {
		DoctorProfile profile = open(1);
		// Position 3 opens the video list dialog.
		Dialog videos = more(profile, 3);
		assertTrue(videos instanceof Youtube_dialog);
		ListView rows = (ListView) videos.findViewById(R.id.subCat);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Brushing right", ((TextView) row.findViewById(R.id.doctortxt)).getText().toString());
		// Tapping a row's title starts the player screen with the chosen video.
		row.findViewById(R.id.doctortxt).performClick();

		Intent play = shadowOf(profile).getNextStartedActivity();
		assertEquals(FragmentYouVideoActivity.class.getName(), play.getComponent().getClassName());
		FragmentYouVideoActivity player = Robolectric.buildActivity(FragmentYouVideoActivity.class, play).setup().get();
		idle();
		assertEquals("dQw4w9WgXcQ", ((YouTubePlayerFragment) player.getFragmentManager()
				.findFragmentById(R.id.youtube_fragment)).cuedVideoId);
	}

	@Test
	public void aTappedPhotoOpensZoomableAtItsPageAndTheWebProfileLoads() throws Exception {
		String page = server.base() + "/profiles/smile.html";
		server.files.put("/profiles/smile.html", "<html><body>Smile Dental Care</body></html>".getBytes("UTF-8"));
		// The web profile URL points at a page the stub server serves. It is set on provider 1's
		// record before open reads it.
		Directory.user(server, 1).put("WebViewProfile", page);
		DoctorProfile profile = open(1);
		idle();
		// The tag "android:switcher:" + pager id + ":1" is the one a FragmentPagerAdapter gives
		// the page at position 1, so this is the second photo.
		Fragment second = profile.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager_image + ":1");
		second.getView().findViewById(R.id.layoutImageView).performClick();
		Dialog viewer = ShadowDialog.getLatestDialog();
		assertTrue(viewer instanceof Imageviewer);
		Gallery gallery = (Gallery) viewer.findViewById(R.id.viewer);
		// The viewer holds both photos and opens at the tapped one, position 1, and each item is a
		// zoomable TouchImageView.
		assertEquals(2, gallery.getAdapter().getCount());
		assertEquals(1, gallery.getSelectedItemPosition());
		assertTrue(gallery.getAdapter().getView(1, null, gallery).findViewById(R.id.gridView) instanceof TouchImageView);
		// The viewer is dismissed so it is not the latest dialog when more reads the next one.
		viewer.dismiss();

		// Position 2 shows the web profile in a dialog whose WebView loads the page URL set above.
		Dialog web = more(profile, 2);
		assertTrue(web instanceof WebViewDialog);
		assertEquals(page, shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void theMapMarksEachLocatedClinicAndNeedsOne() throws Exception {
		DoctorProfile profile = open(1);
		// Position 5 starts the map screen and shows no dialog, so the started intent is read
		// instead.
		more(profile, 5);
		Intent route = shadowOf(profile).getNextStartedActivity();
		DoctorAppMap_Dialog map = Robolectric.buildActivity(DoctorAppMap_Dialog.class, route).setup().get();
		GoogleMap googleMap = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.mymap)).getMap();
		// One marker per located address, in the server's order, titled with the address. The
		// camera is aimed at a clinic's position.
		assertEquals(2, googleMap.markers.size());
		assertEquals("12 Ring Road", googleMap.markers.get(0).title);
		assertEquals("4 Station Road", googleMap.markers.get(1).title);
		assertEquals(21.2049, googleMap.markers.get(1).position.latitude, 1e-9);
		assertEquals(72.8311, googleMap.cameraTarget.longitude, 1e-9);

		// Blanking each address's latitude leaves no clinic located.
		for (Map<String, Object> address : server.table("addresses")) address.put("Latitude", "");
		profile = open(1);
		more(profile, 5);
		// With no located clinic, no map is started and the toast explains why.
		assertNull(shadowOf(profile).getNextStartedActivity());
		assertEquals("Doctor have not set the route direction yet", lastToastText());
	}

	@Test
	public void theQrCodeDecodesToTheDoctorsDetailsAndIsShared() throws Exception {
		DoctorProfile profile = open(1);
		// Position 7 shows the QR code dialog, titled with the clinic name.
		Dialog qr = more(profile, 7);
		assertTrue(qr instanceof QRCode);
		assertEquals("Smile Dental Care", text(qr, R.id.qrTxt));
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrImg)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		// The shown bitmap's pixels are read in rows of its width and decoded with ZXing. The
		// decoded text must be exactly the clinic's details, one per line.
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
		assertEquals("Doctor App PSK\nSmile Dental Care\nDentist\n9876500001\n12 Ring Road\n9 AM - 1 PM\n5 PM - 8 PM", decoded);

		qr.findViewById(R.id.fbbtn).performClick();
		// The started intent is a chooser, and the share intent it wraps names the target package.
		Intent share = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.facebook.katana", share.getPackage());
		assertEquals("Smile Dental Care's QR Code Via Doctor App\nDownload Doctor App free: "
				+ "https://play.google.com/store/apps/details?id=com.privelor.activity&hl=en", share.getStringExtra(Intent.EXTRA_TEXT));
		// Sharing writes screenshot.png into the cache directory, and the file must not be empty.
		assertTrue(new File(profile.getCacheDir(), "screenshot.png").length() > 0);
	}

	@Test
	public void theVisitingCardShowsTheDoctorAndIsSentBySmsOrShared() throws Exception {
		DoctorProfile profile = open(1);
		// Position 8 shows the visiting card, with the name, speciality, phone, address and both
		// time slots.
		Dialog card = more(profile, 8);
		assertTrue(card instanceof VisitingCard_Dialog);
		assertEquals("Smile Dental Care", text(card, R.id.tvname));
		assertEquals("Dentist", text(card, R.id.tvspeciality));
		assertEquals("9876500001", text(card, R.id.tvphone));
		assertEquals("12 Ring Road", text(card, R.id.tvaddress));
		assertEquals("9 AM - 1 PM", text(card, R.id.tvfrom));
		assertEquals("5 PM - 8 PM", text(card, R.id.tvto));

		card.findViewById(R.id.msgbtn).performClick();
		Intent sms = shadowOf(profile).getNextStartedActivity();
		// The SMS body repeats the card's details, then adds an invite line and a download link.
		assertEquals("Name: Smile Dental Care\nSpeciality: Dentist\nPhone No.: 9876500001\nAddress: 12 Ring Road"
				+ "\nTime: Morning: 9 AM - 1 PM Evening: 5 PM - 8 PM\nSmile Dental Care's details via Doctor App"
				+ "\nDownload Doctor App free: http://download.example/app", sms.getStringExtra("sms_body"));

		card.findViewById(R.id.wtsappbtn).performClick();
		// As with the QR code, the share intent sits inside a chooser.
		Intent share = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", share.getPackage());
		assertEquals("Smile Dental Care\n9876500001 's Visiting Card Via Doctor App\nDownload Doctor App free: "
				+ "http://download.example/app", share.getStringExtra(Intent.EXTRA_TEXT));

		// With this on, started intents must resolve to an installed activity. No mail or tweet
		// app is installed in the test, so those buttons show their toasts.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		card.findViewById(R.id.mailbtn).performClick();
		assertEquals("Email have not been installed", lastToastText());
		card.findViewById(R.id.twitterbtn).performClick();
		assertEquals("Twitter have not been installed", lastToastText());
	}
}
