/*
 * Opens the back camera, shows its live preview, and runs each preview frame through a zbar
 * ImageScanner until a code is decoded. On a hit, the frame callback stops the preview, plays a
 * sound and vibration, stores the decoded text in fulltext and calls showScannedText, which picks
 * a dialog type from that text. Continuous focus is a loop: autoFocusCB posts doAutoFocus one
 * second later, and doAutoFocus focuses again only while previewing is true. The scan button
 * restarts the preview, but only after a code has been decoded. onPause releases the camera and
 * finishes the activity, because the camera is only opened in onCreate.
 */
package com.privelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.CustomDialog_whatsup;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.social;
import com.elrivia.model.DoctorProfileDetail;
import com.garlania.helper.CameraPreview;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.helper.MenuView;
import com.garlania.helper.MenuViewDoctor;
import com.garlania.helper.SlideMenu;
import com.garlania.helper.SlideMenuDoctor;
import com.garlania.webservice.UserEntry_WS;
import com.garlania.webservice.Webservices;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class QRCodeScanner extends Activity implements View.OnClickListener, MenuView.sliderClose,
		MenuViewDoctor.sliderCloseDr, CustomDialogClass.customCode, FacebookUpload.FacebookResponce,
		Webservices.webserviceAsync {

	private SlideMenu slidemenu;
	private SlideMenuDoctor slideMenuDoctor;
	private Camera mCamera;
	private CameraPreview mPreview;
	private Handler autoFocusHandler;
	private Button drawerBtn, btnhelp;
	TextView scanText;
	Button scanButton;
	ImageScanner scanner;
	CustomDialog_whatsup dialog;

	UserEntry_WS service;

	Boolean loginAsDoctor;
	SharedPreferences sharedpreferences;

	/**
	 * Set when a frame decodes. The scan button only restarts scanning while this is true, so taps
	 * during an active scan do nothing.
	 */
	private boolean barcodeScanned = false;
	/**
	 * Cleared before the preview stops or the camera is released, so a pending doAutoFocus skips
	 * calling autoFocus.
	 */
	private boolean previewing = true;

	static {
		// Loaded once when the class loads, before onCreate creates any ImageScanner.
		System.loadLibrary("iconv");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_scanner);

		GoogleAnalytics.getInstance(getApplicationContext())
				.dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(this,
				"QR Code Scanner of Doctor App");

		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE,
				Context.MODE_PRIVATE);
		service = new UserEntry_WS();
		fb = new social();

		autoFocusHandler = new Handler();
		// May be null, because getCameraInstance swallows any exception from Camera.open.
		mCamera = getCameraInstance();

		/* Instance barcode scanner */
		scanner = new ImageScanner();
		// Symbol type 0 applies the setting to every symbology. A density of 3 scans every third
		// pixel column and row, trading some sensitivity for speed.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);

		mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
		FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
		preview.addView(mPreview);

		dialog = new CustomDialog_whatsup(this);

		slideMenuDoctor = (SlideMenuDoctor) findViewById(R.id.slideMenuDoctor);
		// Both menus are initialised, but only the one matching LoginAsDoctor is made visible
		// below. onClick and SlideClose act on whichever one is visible.
		slideMenuDoctor.init(this, 333);

		slidemenu = (SlideMenu) findViewById(R.id.slideMenu);
		slidemenu.init(this, 333);

		loginAsDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
		if (loginAsDoctor) {
			slideMenuDoctor.setVisibility(View.VISIBLE);
			slidemenu.setVisibility(View.GONE);
		} else {
			slideMenuDoctor.setVisibility(View.GONE);
			slidemenu.setVisibility(View.VISIBLE);
		}

		drawerBtn = (Button) findViewById(R.id.drawerbtn);
		Typeface font3 = Typeface.createFromAsset(getAssets(),
				"fontawesome_webfont.ttf");
		drawerBtn.setTypeface(font3);
		drawerBtn.setOnClickListener(this);

		scanText = (TextView) findViewById(R.id.scanText);
		scanButton = (Button) findViewById(R.id.ScanButton);
		scanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// After a hit the frame callback was removed and the preview stopped, so both are
				// restored here. previewing is set before autoFocus so the one-second focus loop
				// keeps running.
				if (barcodeScanned) {
					barcodeScanned = false;
					scanText.setText("Scanning...");
					mCamera.setPreviewCallback(previewCb);
					mCamera.startPreview();
					previewing = true;
					mCamera.autoFocus(autoFocusCB);
				}
			}
		});
	}

	/**
	 * The camera is opened only in onCreate, so a paused instance could not scan again; it
	 * releases the camera and closes instead.
	 */
	public void onPause() {
		super.onPause();
		releaseCamera();
		finish();
	}

	/* A safe way to get an instance of the Camera object. */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e) {
		}
		return c;
	}

	// Release camera on PAUSE
	private void releaseCamera() {
		// The null check lets this run twice without harm. The callback is cleared before release
		// so no frame is delivered to a released camera.
		if (mCamera != null) {
			previewing = false;
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

	// Get Barcode scanning data
	protected void showScannedText() {
		// A code whose first line is "Doctor App PSK" and that has a second line (the doctor name)
		// opens the profile dialog (type 12). Any other text is shown as is. Only the first
		// whitespace-separated token that looks like a link (type 14) or a mail address (type 15)
		// opens a dialog. With no match, only the text is shown.
		String[] list = fulltext.split("\n");
		// Example: "Doctor App PSK\nName" splits into two lines with the right header, so it takes
		// the profile branch. A single line, or any other first line, falls through to the generic
		// handling below.
		if (list.length < 2 || !list[0].toString().trim().equalsIgnoreCase("Doctor App PSK")) {
			scanText.setText(fulltext);
			for (String x : fulltext.split("\\s+")) {
				// check URL pattern
				if (x.startsWith("http://") || x.startsWith("https://")
						|| x.startsWith("www")) {
					dialog = new CustomDialog_whatsup(QRCodeScanner.this,
							14, x, fulltext);
					dialog.show();
					break;
				}
				// check mailto pattern
				else if (x.startsWith("mailto:") || x.startsWith("MAILTO:")) {
					// Keeps the text after the last colon. Example: "mailto:x" gives "x".
					String mail = x.substring(x.lastIndexOf(":") + 1,
							x.length());
					dialog = new CustomDialog_whatsup(QRCodeScanner.this,
							15, mail, fulltext);
					dialog.show();
					break;
				}
				// check mail-id patten
				else if (x.trim().matches(Constant.emailExpress)) {
					dialog = new CustomDialog_whatsup(QRCodeScanner.this,
							15, x, fulltext);
					dialog.show();
					break;
				}
			}
		} else {
			// Skips the profile dialog if one is already open, so repeated hits don't stack
			// dialogs.
			if (!dialog.isShowing()) {
				scanText.setText(list[1].toString().trim() + "'s Profile");
				dialog = new CustomDialog_whatsup(QRCodeScanner.this,
						12, list[1].toString()
								.trim(), fulltext);
				dialog.show();

				// track profile view of doctor which scan the qr code.
				GoogleAnalyticsDataUsage
						.sendData(
								QRCodeScanner.this,
								"QR Code Scanner",
								"User scanned QR Code of "
										+ list[1].toString().trim(),
								"QR Code Scanner");
			}
		}

	}

	// Mimic continuous auto-focusing
	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		// Called after each focus attempt, whether or not it succeeded, and reschedules the next
		// attempt 1000 ms later.
		public void onAutoFocus(boolean success, Camera camera) {
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};

	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};

	/**
	 * Written by previewCb for each decoded symbol and read by showScannedText.
	 */
	String fulltext;

	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();

			// "Y800" is 8-bit greyscale. The default NV21 preview buffer starts with its luminance
			// plane, so for a 640x480 preview the scanner reads the first 307200 of 460800 bytes.
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);

			int result = scanner.scanImage(barcode);

			// scanImage returns the number of symbols found. Zero means keep scanning on the next
			// frame.
			if (result != 0) {
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				Constant.playNotificationSound(QRCodeScanner.this);
				Constant.playVibrate(QRCodeScanner.this);

				SymbolSet syms = scanner.getResults();
				// If one frame holds several codes, fulltext ends up holding the last symbol's
				// data.
				for (Symbol sym : syms) {
					fulltext = sym.getData();
					barcodeScanned = true;
				}
				showScannedText();
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The drawer button opens whichever menu onCreate made visible.
		if (slidemenu.getVisibility() == View.VISIBLE) {
			slidemenu.show();
		} else if (slideMenuDoctor.getVisibility() == View.VISIBLE) {
			slideMenuDoctor.show();
		}
	}

	@Override
	public void SlideClose() {
		if (slidemenu.getVisibility() == View.VISIBLE) {
			if (slidemenu.menuIsShown) {
				slidemenu.hide();
			}
		} else if (slideMenuDoctor.getVisibility() == View.VISIBLE) {
			if (slideMenuDoctor.menuIsShown) {
				slideMenuDoctor.hide();
			}
		}
	}

	// for Alertdialog Web-service calling and interface method
	@Override
	public void ResponceData(String txtName, String mobileno,
			String age, String message, Integer dataid, String date,
			int position) {
		// Dialog id 1 sends a contact message and id 2 saves feedback. Any other id is ignored.
		switch (dataid) {
		// send contact us message
		case 1:
			service.wsr_ContactUs(QRCodeScanner.this, txtName,
					mobileno, age, message);
			break;
		// save giving feedback
		case 2:
			service.wsr_SaveFeedBack(QRCodeScanner.this, txtName,
					mobileno, message);
			break;
		}
	}

	// for facebook
	social fb;
	ArrayList<DoctorProfileDetail> DoctorListObj = null;

	@Override
	public void FbConnection(int call_id, JSONObject responce, String msg) {
		switch (call_id) {
		case 25:
			// For call 25, a response with an empty or missing "id" calls fbsend again with the
			// same message; otherwise a success toast is shown.
			if (responce.optString("id", "").equalsIgnoreCase("")) {
				fb.fbsend(QRCodeScanner.this, msg);
			} else {
				Constant.showCustomToast(QRCodeScanner.this,
						"Post successfully");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Web-service results and errors are not used on this screen, so both callbacks are empty.
	 */
	@Override
	public void getResponse(Boolean status, JSONArray result, int callID) {
	}

	@Override
	public void getError(String msg, int Id) {
	}

}
