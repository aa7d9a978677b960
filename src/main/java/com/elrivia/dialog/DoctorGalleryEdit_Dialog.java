/*
 * Lets the signed-in user add a new gallery entry or edit an existing one, either an image or a
 * video link, and sends it through Doctor_WS.setUserContent. One constructor is for editing and
 * the other for inserting, and onCreate then runs init, which wires the views, shows the image or
 * video section and, when editing, fills the fields. Picking an image goes through the host
 * activity, which must implement GalleryReturn; the chosen file path comes back through photoPath,
 * which stores a Base64 JPEG in encodedImage. save checks the input with isValidate, checks the
 * cover-photo rule against drGalleryObj, and then calls the service.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrivia.model.DoctorGalleryDetails;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.imagecache.AnimateFirstDisplayListener;
import com.garlania.imagecache.DisplayImageOption;
import com.garlania.webservice.Doctor_WS;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class DoctorGalleryEdit_Dialog extends Dialog implements View.OnClickListener {

	Button btnsave, btncancel, btnclose;
	CheckBox cbiscphoto, cbisactive;
	EditText etimage, etvideo, ettitle;
	LinearLayout llvideo, llimage, llcphoto;
	ImageView ivimage;
	String encodedImage = null;
	TextView tvisactive, textvw, tviscphoto;
	Spinner spctype;
	String content;
	ArrayAdapter<CharSequence> spAdpt;
	SharedPreferences sharedpreferences;
	String drId, userName;
	Doctor_WS d_ws;
	Boolean isUpdate = false;
	/**
	 * Starts true and becomes false in save when another entry already holds the cover photo; it
	 * is set back to true only when save runs with the cover box unchecked.
	 */
	Boolean shouldChangeCPhoto = true;
	String contentId = "0";
	GalleryReturn gReturn;
	DoctorGalleryDetails doctorGalleryDetails;
	ArrayList<DoctorGalleryDetails> drGalleryObj;
	Activity activity;
	/**
	 * 1 means image; any other value is treated as video, and feelDrGalleryData reads 2 as video.
	 */
	Integer contentType;

	/**
	 * Edit constructor, the only place isUpdate becomes true; the cast throws ClassCastException
	 * if the activity does not implement GalleryReturn.
	 */
	public DoctorGalleryEdit_Dialog(Activity activity, DoctorGalleryDetails doctorGalleryDetails, ArrayList<DoctorGalleryDetails> drGalleryObj, Integer contentType) {
		super(activity);
		this.activity = activity;
		this.doctorGalleryDetails = doctorGalleryDetails;
		this.drGalleryObj = drGalleryObj;
		this.contentType = contentType;
		isUpdate = true;
		gReturn = (GalleryReturn) activity;
	}

	/**
	 * Insert constructor: doctorGalleryDetails stays null, so the update paths in init and save
	 * are guarded by isUpdate and stay off.
	 */
	public DoctorGalleryEdit_Dialog(Activity activity, ArrayList<DoctorGalleryDetails> drGalleryObj, Integer contentType) {
		super(activity);
		this.activity = activity;
		this.drGalleryObj = drGalleryObj;
		this.contentType = contentType;
		gReturn = (GalleryReturn) activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, and init's findViewById calls
		// need the layout already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.doctor_gallery_edit_dialog);

		init();
	}

	private void init() {
		// DrId and UserName are null if they were never stored; a null userName then shows up as
		// "null" inside the analytics strings.
		sharedpreferences = activity.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);

		d_ws = new Doctor_WS();

		textvw = (TextView) findViewById(R.id.textvw);

		tviscphoto = (TextView) findViewById(R.id.tviscphoto);
		tvisactive = (TextView) findViewById(R.id.tvisactive);

		cbiscphoto = (CheckBox) findViewById(R.id.cbiscphoto);
		cbisactive = (CheckBox) findViewById(R.id.cbisactive);

		etimage = (EditText) findViewById(R.id.etimage);
		etvideo = (EditText) findViewById(R.id.etvideo);
		ettitle = (EditText) findViewById(R.id.ettitle);

		llvideo = (LinearLayout) findViewById(R.id.llvideo);
		llimage = (LinearLayout) findViewById(R.id.llimage);
		llcphoto = (LinearLayout) findViewById(R.id.llcphoto);

		textvw.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tviscphoto.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvisactive.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));

		etimage.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etvideo.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		ettitle.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));

		btnsave = (Button) findViewById(R.id.btnsave);
		btncancel = (Button) findViewById(R.id.btncancel);
		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));

		ivimage = (ImageView) findViewById(R.id.ivimage);

		spctype = (Spinner) findViewById(R.id.spctype);
		spAdpt = ArrayAdapter.createFromResource(activity, R.array.content_type, android.R.layout.simple_spinner_item);
		spAdpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spctype.setAdapter(spAdpt);
		
		// With contentType 1 the spinner starts on "Image", and with anything else on "Video";
		// getPosition only finds the entry if the R.array.content_type labels match this text.
		if (contentType == 1) {
			content = "Image";
		} else {
			content = "Video";
		}
		
		if (!content.equals(null)) {
			int spinnerPostion = spAdpt.getPosition(content);
			spctype.setSelection(spinnerPostion);
		}
		
		// Shows the right section now, before the listener below is attached.
		displayView(content);

		// Changing the spinner swaps sections; a label other than Image or Video leaves the
		// visibility as it was.
		spctype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String sp = parent.getItemAtPosition(position).toString().trim();
				displayView(sp);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		etimage.setOnClickListener(this);
		ivimage.setOnClickListener(this);
		btnsave.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		btnclose.setOnClickListener(this);

		if (contentType == 1) {
			GoogleAnalytics.getInstance(activity.getApplicationContext()).dispatchLocalHits();
			GoogleAnalyticsDataUsage.sendScreenName(activity, userName+"'s Image Gallery Dialog");
		} else {
			GoogleAnalytics.getInstance(activity.getApplicationContext()).dispatchLocalHits();
			GoogleAnalyticsDataUsage.sendScreenName(activity, userName+"'s Video Gallery Dialog");
		}

		if (isUpdate) {
			feelDrGalleryData();
		}
	}

	/**
	 * Which sections are visible is the mode state for the whole dialog: save and isValidate read
	 * these visibilities to decide what to check and send. Image mode shows the image and
	 * cover-photo rows, and video mode shows only the video row.
	 */
	protected void displayView(String sp) {
		if (sp.equalsIgnoreCase("Image")) {
			llvideo.setVisibility(View.GONE);
			llimage.setVisibility(View.VISIBLE);
			llcphoto.setVisibility(View.VISIBLE);
		} else if (sp.equalsIgnoreCase("Video")) {
			llimage.setVisibility(View.GONE);
			llcphoto.setVisibility(View.GONE);
			llvideo.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.etimage:
		case R.id.ivimage:
			// Hands this dialog to the host before the chooser opens, so the host can pass the
			// picked image back; the chooser result arrives with request code 1.
			gReturn.galleryReturn(this);

			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
			break;

		case R.id.btnsave:
			save();
			break;

		case R.id.btnclose:
		// Close and cancel both dismiss without saving.
		case R.id.btncancel:
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Implemented by the host activity, which receives the dialog that opened the image picker.
	 */
	public interface GalleryReturn {
		public void galleryReturn(DoctorGalleryEdit_Dialog gDialog);
	}

	public void photoPath(String file_path) {
		// The extension is the text after the last dot, so "a/b.JPG" gives "JPG" and passes, since
		// case is ignored. A path with no dot gives lastIndexOf -1, the whole path is compared,
		// and it fails.
		if (file_path.substring(file_path.lastIndexOf(".") + 1, file_path.length()).equalsIgnoreCase("png") || file_path.substring(file_path.lastIndexOf(".") + 1, file_path.length()).equalsIgnoreCase("jpg") || file_path.substring(file_path.lastIndexOf(".") + 1, file_path.length()).equalsIgnoreCase("jpeg")) {
			File imgFile = new File(file_path);
			Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			// A file that cannot be read or decoded counts as a photo of the wrong type.
			if (bitmap == null) {
				Constant.showCustomToast(activity, "Invalid photo type");
				return;
			}
			// The path is shown only after decoding succeeds, which is what lets isValidate accept
			// an insert.
			etimage.setText(file_path);

			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Width and height are scaled separately to 400x300, so the aspect ratio is not kept:
			// an 800x300 image gets scaleWidth 0.5 and scaleHeight 1.0.
			int newWidth = 400;
			int newHeight = 300;

			// calculate the scale
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			// create a matrix for the manipulation
			Matrix matrix = new Matrix();

			// resize the bit map
			matrix.postScale(scaleWidth, scaleHeight);

			// recreate the new Bitmap
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
			ivimage.setImageDrawable(bmd);
			ivimage.setScaleType(ImageView.ScaleType.CENTER);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Always JPEG at quality 100, even for a PNG source; Base64.DEFAULT breaks the output
			// into lines. encodedImage stays null until a photo is picked, and save relies on
			// that.
			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			byte[] imageBytes = baos.toByteArray();
			encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
		} else {
			Constant.showCustomToast(activity, "Invalid photo type");
		}
	}

	/**
	 * Fills the form from the existing entry. The current image is only displayed from its URL, so
	 * encodedImage stays null unless the user picks a new file.
	 */
	private void feelDrGalleryData() {
		textvw.setText("Edit User Content");
		if (contentType == 1) {
			ImageLoader.getInstance().displayImage(doctorGalleryDetails.getContentURL(), ivimage, DisplayImageOption.getDisplayImage(), new AnimateFirstDisplayListener());
			cbiscphoto.setChecked(doctorGalleryDetails.getIsCoverPhoto());
		} else if (contentType == 2) {
			String url = doctorGalleryDetails.getContentURL().toString().trim();
			// Skips the literal text "null" so it is not shown as a video URL.
			if (url != null && !url.equalsIgnoreCase("null")) {
				etvideo.setText(url);
			}
		}

		String title = doctorGalleryDetails.getTitle().toString().trim();
		if (title != null && !title.equalsIgnoreCase("null")) {
			ettitle.setText(title);
		}

		cbisactive.setChecked(doctorGalleryDetails.getIsActive());
	}

	private void save() {
		if (isValidate()) {
			
			// The cover-photo check runs only in image mode with the box checked. When editing,
			// the entry's own id is skipped with a null-safe comparison. Example: ids 5 (cover)
			// and 7; editing 5 skips it and finds no other cover, so the flag stays true, while
			// editing 7 finds 5 and sets it false.
			if (llimage.getVisibility() == View.VISIBLE && llcphoto.getVisibility() == View.VISIBLE) {
				if (cbiscphoto.isChecked()) {
					if (isUpdate) {
						Integer cid = doctorGalleryDetails.getUserContentId();
						for (int i = 0; i < drGalleryObj.size(); i++) {
							Integer id = drGalleryObj.get(i).getUserContentId();
							if (id == null ? cid != null : !id.equals(cid)) {
								if (drGalleryObj.get(i).getIsCoverPhoto()) {
									shouldChangeCPhoto = false;
									break;
								}
							}
						}
					} else {
						for (int i = 0; i < drGalleryObj.size(); i++) {
							if (drGalleryObj.get(i).getIsCoverPhoto()) {
								shouldChangeCPhoto = false;
								break;
							}
						}
					}
				} else {
					shouldChangeCPhoto = true;
				}
			}
			
			// The network check comes after the cover check, so without a connection the user gets
			// only the connection toast.
			if (Constant.isNetworkConnected(activity)) {
				
				if (isUpdate) {
					contentId = String.valueOf(doctorGalleryDetails.getUserContentId());
					if (contentType == 1) {
						GoogleAnalyticsDataUsage.sendData(activity, "Doctor Image Gallery Add/Edit Profile Screen", userName+" updated his/her image contents.", "Content Id: "+contentId);
					} else {
						GoogleAnalyticsDataUsage.sendData(activity, "Doctor Video Gallery Add/Edit Profile Screen", userName+" updated his/her video contents.", "Content Id: "+contentId);
					}
				} else {
					if (contentType == 1) {
						GoogleAnalyticsDataUsage.sendData(activity, "Doctor Image Gallery Add/Edit Profile Screen", userName+" added new image contents.", "Doctor Id: "+drId);
					} else {
						GoogleAnalyticsDataUsage.sendData(activity, "Doctor Video Gallery Add/Edit Profile Screen", userName+" added new video contents.", "Doctor Id: "+drId);
					}
				}
				
				// contentId is "0" for insert, the existing content id for update
				if (llimage.getVisibility() == View.VISIBLE && llcphoto.getVisibility() == View.VISIBLE) {
					if (shouldChangeCPhoto) {
						// The last argument is "true" only when updating with a newly picked
						// image, and always "false" on insert. dismiss runs only after the call,
						// so a cover conflict leaves the dialog open.
						d_ws.setUserContent(activity, drId, contentId, "1", encodedImage, String.valueOf(cbisactive.isChecked()), String.valueOf(cbiscphoto.isChecked()), ettitle.getText().toString().trim(), isUpdate ? encodedImage == null ? "false" : "true" : "false");
						dismiss();
					} else {
						Constant.showCustomToast(activity, "Cover Photo already added");
					}
				}

				if (llvideo.getVisibility() == View.VISIBLE) {
					// In video mode the trimmed URL goes in the content slot and the cover flag is
					// always "false".
					d_ws.setUserContent(activity, drId, contentId, "2", etvideo.getText().toString().trim(), String.valueOf(cbisactive.isChecked()), "false", ettitle.getText().toString().trim(), "false");
					dismiss();
				}

			} else {
				Constant.showCustomToast(activity, "No internet connection, Please try again");
			}
		}
	}

	/**
	 * Runs every check so each bad field gets its error, then returns the combined result. An
	 * image is required only on insert, because an update can keep the stored image.
	 */
	private boolean isValidate() {
		boolean result = true;
		String ctype = spctype.getSelectedItem().toString().trim();
		String image = etimage.getText().toString().trim();
		String video = etvideo.getText().toString().trim();
		
		if (!isUpdate) {
			if (llimage.getVisibility() == View.VISIBLE && llcphoto.getVisibility() == View.VISIBLE) {
				if (image != null && image.length() == 0) {
					etimage.setError(Html.fromHtml("<font color='red'>Please attach content image</font>"));
					etimage.requestFocus();
					result = false;
				}
			}
		}

		if (llvideo.getVisibility() == View.VISIBLE) {
			if (video != null && video.length() == 0) {
				etvideo.setError(Html.fromHtml("<font color='red'>Please provide video URL</font>"));
				etvideo.requestFocus();
				result = false;
			}
		}

		// Also rejects the "Select Content Type" entry, so a prompt item in the spinner cannot be
		// saved.
		if (ctype != null && ctype.length() == 0) {
			Constant.showCustomToast(activity, "Please Select Content Type");
			result = false;
		} else if (ctype.equalsIgnoreCase("Select Content Type")) {
			Constant.showCustomToast(activity, "Please Select Content Type");
			result = false;
		}

		return result;
	}
}
