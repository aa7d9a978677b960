/*
 * Robolectric tests that feed the scanner activity synthetic camera frames and check where each
 * decoded text leads. open builds the activity and replays the surface callbacks on the preview's
 * fake holder. show then draws a QR code with ZXing's writer into the luma plane of an NV21 buffer
 * and passes that buffer to the camera's preview callback. A test must call open before show.
 * After a code is handled, the test presses the Scan button before sending the next frame, because
 * a frame that arrives without that press is ignored.
 */
package com.privelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialog_whatsup;
import com.elrivia.dialog.DoctorDetails_Dialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/** E19: the camera's frames go to the ZBar scanner, and a code found leads where its text says. */
public class QRCodeScannerTest extends AppTest {

	/**
	 * One preview size serves the surface callbacks, the drawn code and the frame buffer. The
	 * frame only matches the size set on the camera if all three agree.
	 */
	static final int WIDTH = 320, HEIGHT = 240;

	/** Opens the scanner and brings its preview surface up, as the device does. */
	private static QRCodeScanner open() {
		QRCodeScanner scanner = Robolectric.buildActivity(QRCodeScanner.class).setup().get();
		SurfaceView preview = (SurfaceView) ((ViewGroup) scanner.findViewById(R.id.cameraPreview)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Each registered callback gets surfaceCreated and then surfaceChanged with the test size,
		// the order in which a real surface reports them.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, WIDTH, HEIGHT);
		}
		return scanner;
	}

	/** The camera delivers one NV21 preview frame showing a QR code of the text. */
	private static void show(QRCodeScanner scanner, String text) throws Exception {
		// The code is drawn at the full frame size, so each module spans many pixels.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, WIDTH, HEIGHT);
		// NV21 holds width*height luma bytes plus half that again for interleaved chroma:
		// 320*240*3/2 = 115200 bytes. Only the first 76800 bytes, the Y plane, are written; the
		// chroma bytes stay zero.
		byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				// Dark modules get luma 0 and light ones 255. As a byte, 255 is stored as -1, but
				// its bit pattern is still full brightness.
				frame[y * WIDTH + x] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		// The camera comes from the activity's private mCamera field. Its preview size is set to
		// the frame size before delivery, so the buffer and the camera's reported size agree.
		Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(WIDTH, HEIGHT);
		camera.setParameters(parameters);
		// invokePreviewCallback calls the activity's registered preview callback directly with
		// this buffer, so the assertions that follow see its result.
		shadowOf(camera).invokePreviewCallback(frame);
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void aDoctorsCodeOpensItsDetails() throws Exception {
		QRCodeScanner scanner = open();
		// The profile text is newline-separated: marker, name, specialty, phone, address, then two
		// timing lines. tvto shows the second timing line.
		show(scanner, "Doctor App PSK\nRajesh Mehta\nDentist\n9876500001\n12 Ring Road, Athwa\n9 AM - 1 PM\n5 PM - 8 PM");
		// A recognised code puts a caption in scanText and stops the preview, which is why Scan
		// has to be pressed before the next frame.
		assertEquals("Rajesh Mehta's Profile", ((TextView) scanner.findViewById(R.id.scanText)).getText().toString());
		Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
		assertFalse(shadowOf(camera).isPreviewing());

		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof CustomDialog_whatsup);
		assertEquals("Would you like to see Rajesh Mehta's Profile?", text(ask, R.id.headertxt));
		// Accepting the prompt opens the details dialog, filled from the code's lines.
		ask.findViewById(R.id.Savebtn).performClick();
		Dialog details = ShadowDialog.getLatestDialog();
		assertTrue(details instanceof DoctorDetails_Dialog && details.isShowing());
		assertEquals("Rajesh Mehta", text(details, R.id.tvname));
		assertEquals("Dentist", text(details, R.id.tvspeciality));
		assertEquals("9876500001", text(details, R.id.tvphone));
		assertEquals("12 Ring Road, Athwa", text(details, R.id.tvaddress));
		assertEquals("5 PM - 8 PM", text(details, R.id.tvto));

		// A doctor without timings: both timing lines are empty, and the timing rows are hidden.
		details.dismiss();
		// Scan restarts reading, so the next frame is decoded.
		scanner.findViewById(R.id.ScanButton).performClick();
		show(scanner, "Doctor App PSK\nRajesh Mehta\nDentist\n9876500001\n12 Ring Road, Athwa\n\n");
		ShadowDialog.getLatestDialog().findViewById(R.id.Savebtn).performClick();
		details = ShadowDialog.getLatestDialog();
		assertTrue(details instanceof DoctorDetails_Dialog && details.isShowing());
		assertEquals("12 Ring Road, Athwa", text(details, R.id.tvaddress));
		assertEquals(View.GONE, details.findViewById(R.id.lltime).getVisibility());
	}

	@Test
	public void linksMailAndPlainTextLeadWhereTheySay() throws Exception {
		QRCodeScanner scanner = open();
		show(scanner, "Book online at www.smile.example/book");
		Dialog web = ShadowDialog.getLatestDialog();
		assertEquals("Would you like to visit website\nwww.smile.example/book", text(web, R.id.headertxt));
		web.findViewById(R.id.Savebtn).performClick();
		Intent browser = shadowOf(scanner).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.smile.example/book", browser.getDataString());

		// Nothing is read until Scan is pressed again.
		show(scanner, "mailto:desk@smile.in");
		// The latest dialog is still the web prompt, so this frame produced nothing.
		assertSame(web, ShadowDialog.getLatestDialog());
		scanner.findViewById(R.id.ScanButton).performClick();
		show(scanner, "mailto:desk@smile.in");
		Dialog mail = ShadowDialog.getLatestDialog();
		assertEquals("Would you like to send an email to\ndesk@smile.in", text(mail, R.id.headertxt));
		mail.findViewById(R.id.Savebtn).performClick();
		// Email goes through a chooser, and the ACTION_SEND intent is the chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(scanner).getNextStartedActivity();
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("desk@smile.in", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		scanner.findViewById(R.id.ScanButton).performClick();
		// An address inside plain text, without mailto:, gets the same email prompt as a mailto:
		// code. assertNotSame shows that a new dialog appeared rather than the old one being read
		// again.
		show(scanner, "Write to care@smile.in for reports");
		Dialog address = ShadowDialog.getLatestDialog();
		assertNotSame(mail, address);
		assertEquals("Would you like to send an email to\ncare@smile.in", text(address, R.id.headertxt));

		scanner.findViewById(R.id.ScanButton).performClick();
		// Text with neither a link nor an address only appears in scanText, and no dialog follows.
		show(scanner, "Fees: 500 rupees");
		assertEquals("Fees: 500 rupees", ((TextView) scanner.findViewById(R.id.scanText)).getText().toString());
		assertSame(address, ShadowDialog.getLatestDialog());

		// The profile marker with no doctor's name after it is plain text too.
		scanner.findViewById(R.id.ScanButton).performClick();
		show(scanner, "Doctor App PSK");
		assertEquals("Doctor App PSK", ((TextView) scanner.findViewById(R.id.scanText)).getText().toString());
		assertSame(address, ShadowDialog.getLatestDialog());
	}
}
