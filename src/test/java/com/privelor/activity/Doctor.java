package com.privelor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.model.DoctorProfileDetail;
import com.garlania.helper.Constant;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.Directory;
import stubserver.Json;
import stubserver.StubServer;

/** Doctor drmehta (id 1) at work: the doctor's screens, a photo picked for them, the public profile. */
final class Doctor {

	static void logIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE).edit()
				.putString("DrId", "1").putString("UserName", "drmehta")
				.putBoolean("LoginAsDoctor", true).putBoolean("RememberMe", true).commit();
	}

	/** The screen as the doctor menu starts it (MenuViewDoctor), for drmehta logged in. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		logIn();
		T opened = Robolectric.buildActivity(screen, intent).setup().get();
		AppTest.idle();
		return opened;
	}

	static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	static <T extends Dialog> T shown(Class<T> type) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (type.isInstance(dialogs.get(i))) return type.cast(dialogs.get(i));
		}
		return null;
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static void type(Dialog d, int id, String value) {
		((EditText) d.findViewById(id)).setText(value);
	}

	static String error(Dialog d, int id) {
		CharSequence error = ((EditText) d.findViewById(id)).getError();
		return error == null ? null : error.toString();
	}

	/** Taps the picker view and answers as the gallery does: a media store picture, whose file the screen reads. */
	static void pickPhoto(Activity host, View picker) throws Exception {
		pickPhoto(host, picker, true);
	}

	/** As pickPhoto; unless whole, the picture's file is one that no image decoder reads. */
	static void pickPhoto(Activity host, View picker, boolean whole) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri uri = host.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor row = host.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		row.moveToFirst();
		File file = new File(row.getString(0));
		row.close();
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (whole) Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			else out.write("not a picture".getBytes());
		}
		// As on a device, a file no decoder reads gives no bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		picker.performClick();
		Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
		shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** The doctor's public profile, as the app reads it from the directory. */
	static DoctorProfileDetail profile(StubServer server) throws Exception {
		return new DoctorProfileDetail().wsr_pharse(new JSONObject(Json.write(Directory.profile(server, Directory.user(server, 1)))));
	}
}
