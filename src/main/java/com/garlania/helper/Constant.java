/*
 * Gathers the app's shared constants and a set of static helpers that Activities call directly.
 * The constants cover the SOAP endpoint and namespace, the server method names, keys for
 * preferences and stored objects, image URL prefixes, and the user-facing texts shown through
 * showCustomToast. The helpers build Android intents for SMS, email, calls, browsing, sharing and
 * WhatsApp, insert phonebook contacts, and play sound or vibration, each using the Activity or
 * Context it is given and keeping nothing between calls. The PDF path runs downloadFile, then
 * downloadFileFromServer on a background task, then showPdf on the UI thread, all against the same
 * "Doctor App" folder on external storage. The only shared state is the public non-final static
 * fields, which any caller can reassign.
 */
package com.garlania.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivia.dialog.CallwarnDialog;
import com.privelor.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Every member except isNetworkAvailable is static, so callers use it as Constant.X without
 * creating an object.
 */
public class Constant {

	/**
	 * Base SOAP endpoint. The method-name strings below are sent against it, so each value must
	 * match a server method exactly. The system property server.url replaces the server address.
	 */
	public static final String SERVER = System.getProperty("server.url", "http://medportal.example");
	public static final String URL = SERVER + "/docappwebservices/DWS1.asmx";
	/**
	 * Public, static and mutable, so one value is shared by every caller in the process and any
	 * class can change it.
	 */
	public static int GENERAL_TRACKER = 0;
	/**
	 * Each of these six holds its own name as its value, so the string itself is what other code
	 * compares or looks up; changing a value breaks any match on the old string.
	 */
	public final static String EngHelpText = "EngHelpText";
	public final static String HindiHelpText = "HindiHelpText";
	public final static String GujaratiHelpText = "GujaratiHelpText";
	public static final String SearchEngHelpText = "SearchEngHelpText";
	public static final String SearchHindiHelpText = "SearchHindiHelpText";
	public static final String SearchGujHelpText = "SearchGujHelpText";

	/**
	 * Unlike the final constants, these key fields are non-final statics, so an assignment
	 * anywhere changes the key for every later reader in the process.
	 */
	public static String Phone_No = "Phone_No";
	public static String Selected_City = "Selected_City";
	public static String Main_Category_Name = "Main_Category_Name";
	public static String Last_Category_Name = "Last_Category_Name";

	/**
	 * Most of these values equal their field names; Doc_List_Identifier is the exception and holds
	 * "DoctorList_Identifier".
	 */
	public static String Main_Cat_Identifier = "Main_Cat_Identifier";
	public static String Sub_Cat_Identifier = "Sub_Cat_Identifier";
	public static String Doc_List_Identifier = "DoctorList_Identifier";
	public static String Medical_News_Identifier = "Medical_News_Identifier";
	public static String Jobs_Identifier = "Jobs_Identifier";
	public static String City_Identifier = "City_Identifier";
	public static String SHARE_PREFRANCE = "SHARE_PREFRANCE";

	/**
	 * Accepts exactly ten digits whose first digit is 7, 8 or 9: "9876543210" matches, while
	 * "6876543210" and the nine-digit "987654321" do not, and spaces, a leading "+" or a country
	 * code also fail.
	 */
	public static String mobileExpress = "^[7-9][0-9]{9}$";
	public static String emailExpress = "^[A-Za-z0-9]+([\\.\\-_]{1}[A-Za-z0-9]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+){0,1}(\\.[A-Za-z]{2,4})$";

	public static final String DrId = "DrId";

	/**
	 * Several of these have a field name that differs from the value sent, such as Emergency_Name
	 * holding "getAllEmergencyContacts" and Category holding "GetChildCategoryByParentCategoryId",
	 * so search by value when tracing a server call.
	 */
	public static String Emergency_Name = "getAllEmergencyContacts";
	public static String ResendVerificationCode = "ResendVerificationCode";
	public static String MainCatagory_Name = "GetAllParentCategories";
	public static String AppointmentRequest = "AppointmentRequest";
	public static String DoctorList_Name = "GetUsersByCategoryID";
	public static String Category = "GetChildCategoryByParentCategoryId";
	public static String GetUpdateStatus = "GetUpdateStatus";
	public static String GetApplicationContent = "GetApplicationContent";
	public static String UpdateStatusValue = "UpdateStatusValue";

	/**
	 * Paired by position with emergancycontactlist: index 0 "FIRE  - Surat " goes with "101",
	 * index 1 with "102", and so on through nine entries in each list. Both are mutable static
	 * lists, so adding or removing an entry in one without the same change in the other shifts
	 * every later pair. "SMC Help Line" appears at index 3 and at index 8, each with its own
	 * number.
	 */
	public static ArrayList<String> emergancynamelist = new ArrayList<String>(Arrays.asList("FIRE  - Surat ", "Ambulance / Shabvahini",
			"Private Patient Transport", "SMC Help Line", "Water Supply", "Police", "SMC HQ", "Airport",
			"SMC Help Line"));

	/**
	 * Numbers are kept as strings because some carry spaces or a leading zero, for example "0261
	 * 272 0109" and "02612451913", which a numeric type would lose.
	 */
	public static ArrayList<String> emergancycontactlist = new ArrayList<String>(Arrays.asList("101", "102",
			"9000000000", "245191314", "18001238000", "100", "242375156", "0261 272 0109", "02612451913"));

	public static String SendCallAlertToUser = "SendCallAlertToUser";
	public static String ParentCategory = "ParentCategory";

	public static String AdList = "AdList";
	public static String CityList = "CityList";

	public static String ToastMsgNoData = "No data found, Please try again";
	public static String ToastMsgPostSuccess = "Posted successfully";

	/**
	 * These three hold the same strings as SearchEngHelpText, SearchHindiHelpText and
	 * SearchGujHelpText, so both sets of names refer to one key.
	 */
	public static String AdSearchEngHelpText = "SearchEngHelpText";
	public static String AdSearchHindiHelpText = "SearchHindiHelpText";
	public static String AdSearchGujHelpText = "SearchGujHelpText";
	public static String Description = "Description";
	public static String VersionNo = "VersionNo";

	public static String AdUpdateStatus = "AdUpdateStatus";
	public static String DoctorUpdateStatus = "DoctorUpdateStatus";
	public static String HospitalUpdateStatus = "HospitalUpdateStatus";
	public static String MedicalUpdateStatus = "MedicalUpdateStatus";

	public static String isAdsUpdated = "isAdsUpdated";
	public static String shouldIntroDisplay = "shouldIntroDisplay";

	public static String DocEngHelp = "DocEngHelp";
	public static String DocHindiHelp = "DocHindiHelp";
	public static String DocGujHelp = "DocGujHelp";

	public static String HosEngHelp = "HosEngHelp";
	public static String HosHindiHelp = "HosHindiHelp";
	public static String HosGujHelp = "HosGujHelp";

	public static String MedEngHelp = "MedEngHelp";
	public static String MedHindiHelp = "MedHindiHelp";
	public static String MedGujHelp = "MedGujHelp";

	public static String App_Version = "App_Version";

	/**
	 * Opens the messaging app addressed to Number with a fixed body, then logs a Google Analytics
	 * event naming the doctor. Number must not be null, since toString() is called on it before
	 * any check.
	 */
	public static void sms(Activity _mcontext, String Number, String Firstname, String Lastname) {
		// After trimming, an empty string or any case of "null" (such as "NULL" or " null ") is
		// rejected, and the user sees MSG_NOT_FOUND instead of the messaging app.
		if (!Number.toString().trim().equalsIgnoreCase("") && !Number.toString().trim().equalsIgnoreCase("null")
				&& Number.toString().trim() != null) {
			Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
			// The "vnd.android-dir/mms-sms" type with the "address" and "sms_body" extras is the
			// messaging intent form this helper uses; if no activity handles it, startActivity
			// throws ActivityNotFoundException, which is not caught here.
			smsIntent.setType("vnd.android-dir/mms-sms");
			smsIntent.putExtra("address", Number);
			String MsgBody = "Sent from Doctor App";
			smsIntent.putExtra("sms_body", MsgBody);
			_mcontext.startActivity(smsIntent);
			// Sent only after startActivity returns, so a failed start skips the analytics event.
			GoogleAnalyticsDataUsage.sendData(_mcontext, "Message to Doctor", "User requested to messge "
					+ Firstname + " " + Lastname, Firstname + " " + Lastname);
			return;
		} else {
			showCustomToast(_mcontext, MSG_NOT_FOUND);
		}
	}

	/**
	 * Sends through a chooser with one recipient and fixed text; emailname is not checked, so an
	 * empty address still opens the chooser, and a null one fails at toString().
	 */
	public static void Email(Activity _mcontext, String emailname) {
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { emailname.toString() });
		email.putExtra(android.content.Intent.EXTRA_TEXT, "Sent from Doctor App");
		// "message/rfc822" narrows the chooser to apps that declare they handle email messages.
		email.setType("message/rfc822");
		_mcontext.startActivity(Intent.createChooser(email, "Choose an Email:"));
	}

	/**
	 * No "address" extra is set, so the messaging app opens with msg as the body and the user
	 * picks the recipient; dname only appears in the analytics label.
	 */
	public static void msgSend(Activity activity, String dname, String msg) {
		Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
		smsIntent.setType("vnd.android-dir/mms-sms");
		smsIntent.putExtra("sms_body", msg);
		activity.startActivity(smsIntent);
		GoogleAnalyticsDataUsage.sendData(activity, "SMS Share", "User shared details of "
				+ dname + " via SMS", "via SMS");
	}

	/**
	 * Casts context to Activity before getting the service, so a non-Activity context such as the
	 * application context throws ClassCastException. Returns true only when both the GPS and the
	 * network location providers are enabled; either one off gives false.
	 */
	public static Boolean isGPSEnable(Context context) {
		LocationManager locationManager = (LocationManager) ((Activity) context).getSystemService(Context.LOCATION_SERVICE);
		Boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (isGPSEnabled && isNetworkEnabled)
			return true;
		return false;
	}

	/**
	 * Loads a new Typeface from the assets folder on each call; fontname is an asset path such as
	 * "OpenSans-Regular.ttf", and a missing asset makes createFromAsset throw.
	 */
	public static Typeface getFonts(Context context, String fontname) {
		return Typeface.createFromAsset(context.getAssets(), fontname);
	}

	public static String getsimid(Context context) {

		// TELEPHONY_SERVICE is a static constant, here reached through the instance. Reading the
		// SIM serial needs the phone-state permission; without it the call throws
		// SecurityException.
		TelephonyManager telemamanger = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
		return telemamanger.getSimSerialNumber();

	}

	public static void openURL(String web_url, Context context) {

		String fullUrl = web_url;
		if (!fullUrl.startsWith("http://") && !fullUrl.startsWith("https://")) fullUrl = "http://" + fullUrl;
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl));
		context.startActivity(myIntent);
	}

	// ////////////////////////// network availability//////////////////////////////////////////////////

	private boolean isNetworkAvailable(Context context) {
		// Looks only at the currently active network: true when one exists and is connected, false
		// when there is none.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Unlike isNetworkAvailable, this scans every network the ConnectivityManager lists and
	 * returns true as soon as any one is CONNECTED; a null service or a null array gives false.
	 */
	public static boolean isNetworkConnected(Context ctx) {
		ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) return true;
				}
			}
		}
		return false;
	}

	/**
	 * Uses the same non-blank, not-"null" rule as sms(). The dialog that gets shown receives all
	 * the arguments, including the caller's dialog.
	 */
	public static void call(Activity activity, String doctorNo, Integer doctorId, String phoneNo, Boolean shouldSendMsg,
			Dialog dialog) {
		// doctorNo must be non-null, since toString() is called on it before any check; the other
		// arguments reach the dialog without being checked.
		if (!doctorNo.toString().trim().equalsIgnoreCase("") && !doctorNo.toString().trim().equalsIgnoreCase("null")
				&& doctorNo.toString().trim() != null) {
			new CallwarnDialog(activity, doctorNo, doctorId, phoneNo, shouldSendMsg, dialog).show();
			return;
		} else {
			// This path shows NUMBER_NOT_FOUND, while sms() shows MSG_NOT_FOUND for the same kind
			// of blank input.
			showCustomToast(activity, NUMBER_NOT_FOUND);
		}
	}

	/**
	 * The file path of a picked image, read from its MediaStore DATA column. No cursor, no row or
	 * no path column gives "", which the photo forms report as an invalid photo.
	 */
	public static String imagePath(Context context, Uri uri) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// Asks only for the DATA column; a Uri that no provider resolves gives a null cursor,
		// which ends with "".
		Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
		String path = null;
		if (cursor != null) {
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			if (cursor.moveToFirst() && columnIndex != -1)
				path = cursor.getString(columnIndex);
			cursor.close();
		}
		return path == null ? "" : path;
	}

	/**
	 * Builds a Toast around the custom_toast layout instead of Toast.makeText, so the message
	 * shows in the tvtoast TextView with the OpenSans font loaded from assets on every call.
	 * Creating a Toast needs a thread with a Looper, such as the UI thread.
	 */
	public static void showCustomToast(Context context, String msg) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because the Toast owns the view, so layout params on the
		// layout's root are not applied.
		View toastRoot = inflater.inflate(R.layout.custom_toast, null);
		TextView tvmsg = (TextView) toastRoot.findViewById(R.id.tvtoast);
		tvmsg.setTypeface(getFonts(context, "OpenSans-Regular.ttf"));
		tvmsg.setText(msg);
		Toast toast = new Toast(context);
		// Anchored at the bottom edge and raised 80 pixels, with no horizontal offset.
		toast.setGravity(Gravity.BOTTOM, 0, 80);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}

	/**
	 * Stores object under key through InternalStorage; an IOException is printed and dropped, so
	 * the caller cannot tell whether the write happened.
	 */
	public static void writeObject(Context context, String key, Object object) {
		try {
			InternalStorage.writeObject(context, key, object);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one share intent per app that accepts plain text but keeps only those whose package
	 * name contains the Facebook, WhatsApp, Google Plus or Twitter package; contains is used, so a
	 * package such as "com.whatsapp.w4b" also counts.
	 */
	public static void share(Activity activity, String msg) {
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		// The candidates are the apps that accept a "text/plain" ACTION_SEND; an app not in this
		// list is never offered, even if it would accept an image.
		List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(intent, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo resolveInfo : resInfo) {
				String packageName = resolveInfo.activityInfo.packageName;
				Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
				targetedShareIntent.setType("text/plain");
				targetedShareIntent.putExtra(Intent.EXTRA_TEXT, msg);
				targetedShareIntent.setPackage(packageName);
				if (packageName.contains("com.facebook.katana")
						|| packageName.contains("com.whatsapp")
						|| packageName.contains("com.google.android.apps.plus")
						|| packageName.contains("com.twitter.android")
				) {
					targetedShareIntent.putExtra(Intent.EXTRA_TEXT, msg);
					// Kept intents switch to "image/png" and attach cacheDir/screenshot.png as a
					// file Uri, made world-readable so the receiving app can open it; this method
					// does not write that file, it only points at it.
					targetedShareIntent.setType("image/png");
					try {
						File localFile = new File(activity.getCacheDir(), "screenshot.png");
						localFile.setReadable(true, false);
						targetedShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(localFile));
						targetedShareIntents.add(targetedShareIntent);
					} catch (Exception e) {
						// An exception while attaching the file drops only that app from the list;
						// the loop continues with the next one.
						Log.d("generateCustomChooserIntent", "Exception: File not found");
					}
				}
			}
		}
		// The first kept intent becomes the chooser's main target and the rest are added as
		// initial intents. When none of the four packages is installed the list is empty, and
		// the plain text intent offers every app that can share text.
		Intent chooserIntent = Intent.createChooser(targetedShareIntents.isEmpty() ? intent : targetedShareIntents.remove(0), "Share:");
		// The empty Parcelable array given to toArray makes the extra an array of the type
		// EXTRA_INITIAL_INTENTS expects, even when no intents remain.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
		activity.startActivity(chooserIntent);
	}

	/**
	 * Sends msg plus the cached screenshot.png to the Facebook package through a chooser.
	 * ActivityNotFoundException from the start becomes a toast; any other failure while building
	 * or starting the intent falls to the outer catch and is only logged. The analytics event
	 * fires only after a start that does not throw.
	 */
	public static void fbShare(Activity activity, String dname, String msg) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setPackage("com.facebook.katana");
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		intent.setType("image/png");
		try {
			File localFile = new File(activity.getCacheDir(), "screenshot.png");
			localFile.setReadable(true, false);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(localFile));
			try {
				activity.startActivity(Intent.createChooser(intent, "Share with"));
				GoogleAnalyticsDataUsage.sendData(activity, "Facebook Share:", "User shared details of " + dname
						+ " on Facebook via QRCode/Visiting Card", "via QRCode/Visiting Card");
			} catch (ActivityNotFoundException ex) {
				showCustomToast(activity, "Facebook have not been installed");
			}
		} catch (Exception e) {
			Log.d("generateCustomChooserIntent", "Exception: File not found");
		}
	}

	/**
	 * Same flow as fbShare with the Twitter package and a Twitter analytics event; the file path
	 * and the error handling are identical, so a change to one package-bound share method usually
	 * belongs in all four.
	 */
	public static void twitShare(Activity activity, String dname, String msg) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setPackage("com.twitter.android");
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		intent.setType("image/png");
		try {
			File localFile = new File(activity.getCacheDir(), "screenshot.png");
			localFile.setReadable(true, false);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(localFile));
			try {
				activity.startActivity(Intent.createChooser(intent, "Share with"));
				GoogleAnalyticsDataUsage.sendData(activity, "Twitter Share:", "User shared details of " + dname
						+ " on Twiter via QRCode/Visiting Card", "via QRCode/Visiting Card");
			} catch (ActivityNotFoundException ex) {
				showCustomToast(activity, "Twitter have not been installed");
			}
		} catch (Exception e) {
			Log.d("generateCustomChooserIntent", "Exception: File not found");
		}
	}

	/**
	 * Google Plus version of the same flow, logging under the "Google Plus Share:" category.
	 */
	public static void gplusShare(Activity activity, String dname, String msg) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setPackage("com.google.android.apps.plus");
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		intent.setType("image/png");
		try {
			File localFile = new File(activity.getCacheDir(), "screenshot.png");
			localFile.setReadable(true, false);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(localFile));
			try {
				activity.startActivity(Intent.createChooser(intent, "Share with"));
				GoogleAnalyticsDataUsage.sendData(activity, "Google Plus Share:", "User shared details of " + dname
						+ " on Google Plus via QRCode/Visiting Card", "via QRCode/Visiting Card");
			} catch (ActivityNotFoundException ex) {
				showCustomToast(activity, "Google Plus have not been installed");
			}
		} catch (Exception e) {
			Log.d("generateCustomChooserIntent", "Exception: File not found");
		}
	}

	/**
	 * WhatsApp version of the same flow; the intent carries both the text and the image stream.
	 */
	public static void whatsappShare(Activity activity, String dname, String msg) {
		Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
		whatsappIntent.setPackage("com.whatsapp");
		whatsappIntent.putExtra(Intent.EXTRA_TEXT, msg);
		whatsappIntent.setType("image/png");
		try {
			File localFile = new File(activity.getCacheDir(), "screenshot.png");
			localFile.setReadable(true, false);
			whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(localFile));
			try {
				activity.startActivity(Intent.createChooser(whatsappIntent, "Share with"));
				GoogleAnalyticsDataUsage.sendData(activity, "WhatsApp Share:", "User shared details of " + dname
						+ " on WhatsApp via QRCode/Visiting Card", "via QRCode/Visiting Card");
			} catch (ActivityNotFoundException ex) {
				showCustomToast(activity, "Whatsapp have not been installed");
			}
		} catch (Exception e) {
			Log.d("generateCustomChooserIntent", "Exception: File not found");
		}
	}

	/**
	 * Unlike the other share helpers it sets no package: the "message/rfc822" type lets the
	 * chooser list any email app, and the screenshot goes along as an attachment stream.
	 */
	public static void mailShare(Activity activity, String dname, String msg) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		intent.setType("message/rfc822");
		try {
			File localFile = new File(activity.getCacheDir(), "screenshot.png");
			localFile.setReadable(true, false);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(localFile));
			try {
				activity.startActivity(Intent.createChooser(intent, "Share with"));
				GoogleAnalyticsDataUsage.sendData(activity, "Email Share:", "User shared details of " + dname
						+ " on Email via QRCode/Visiting Card", "via QRCode/Visiting Card");
			} catch (ActivityNotFoundException ex) {
				showCustomToast(activity, "Email have not been installed");
			}
		} catch (Exception e) {
			Log.d("generateCustomChooserIntent", "Exception: File not found");
		}
	}

	/**
	 * Plays the device's default notification sound once; any failure, including a null Ringtone
	 * when none can be loaded, is caught and printed.
	 */
	public static void playNotificationSound(Activity activity) {
		try {
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone ringtone = RingtoneManager.getRingtone(activity, notification);
			ringtone.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Vibrates once for 200 milliseconds; the app needs the VIBRATE permission for this call.
	 */
	public static void playVibrate(Activity activity) {
		Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(200);
	}

	/**
	 * Looks the number up through PhoneLookup, which matches stored phone numbers in the contacts
	 * provider; any returned row counts as a match. The cursor is closed in finally on both return
	 * paths.
	 */
	public static boolean contactExists(Activity activity, String number) {
		Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		String[] mPhoneNumberProjection = { PhoneLookup._ID, PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME };
		Cursor cur = activity.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
		try {
			if (cur.moveToFirst()) {
				return true;
			}
		} finally {
			if (cur != null) cur.close();
		}
		return false;
	}

	/**
	 * tag picks the flow: 1 adds the contact and opens a WhatsApp chat with it after 10000 ms, 2
	 * opens that chat at once, 3 adds the contact and shares the invite text through WhatsApp, and
	 * 4 only shares the invite text. Any other tag does nothing, and a null tag throws
	 * NullPointerException when the switch unboxes it.
	 */
	public static void addContactNO(Activity activity, String name, String mobileno, Integer tag) {
		switch (tag) {
		case 1:
			try {
				addContactToPhonebook(activity, name, mobileno);
				// The 10000 ms is passed to openWhatsappContact, which keeps a progress HUD on
				// screen for those 10 seconds before starting the chat.
				openWhatsappContact(activity, mobileno, 10000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				openWhatsappContact(activity, mobileno, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				addContactToPhonebook(activity, name, mobileno);
				// The same invite text as case 4, ending in the store link that
				// DOCTOR_APP_PLAY_STORE_LINK also holds.
				String shareMsg = "Please download very usefull app for public and medical profession. Get All detail of doctors, hospitals.\nhttps://play.google.com/store/apps/details?id=com.privelor.activity&hl=en";
				openWhatsapp(activity, shareMsg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				String shareMsg = "Please download very usefull app for public and medical profession. Get All detail of doctors, hospitals.\nhttps://play.google.com/store/apps/details?id=com.privelor.activity&hl=en";
				openWhatsapp(activity, shareMsg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		// Case 4 has no break and runs on into default, which only breaks, so the outcome is the
		// same.
		default:
			break;
		}
	}

	/**
	 * Inserts one device-local contact in a single batch: a raw contact with null account type and
	 * name, then a name row and a mobile-number row attached to it.
	 */
	public static void addContactToPhonebook(Activity activity, String name, String mobileno) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(
				android.provider.ContactsContract.RawContacts.CONTENT_URI)
				.withValue(android.provider.ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(android.provider.ContactsContract.RawContacts.ACCOUNT_NAME,
				null).build());
		// withValueBackReference with index 0 fills RAW_CONTACT_ID from the result of operation 0,
		// the raw-contact insert, so both data rows must stay after it in the list.
		ops.add(ContentProviderOperation
				.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(android.provider.ContactsContract.Data.RAW_CONTACT_ID,
						0)
				.withValue(android.provider.ContactsContract.Data.MIMETYPE,
						android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(
						android.provider.ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
						name).build());
		ops.add(ContentProviderOperation
				.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						android.provider.ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
						0)
				.withValue(android.provider.ContactsContract.Data.MIMETYPE,
						android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				.withValue(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER,
						mobileno)
				.withValue(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE,
						android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
				.build());
		try {
			// CONTACT_ADDED shows only when applyBatch returns; any exception is printed and the
			// user sees nothing.
			activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			showCustomToast(activity, CONTACT_ADDED);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Shows a cancelable progress HUD, then after duration milliseconds hides it and opens a
	 * WhatsApp chat with mobileno carrying the store link as text. new Handler() binds to the
	 * calling thread's Looper, so this must be called from a thread that has one, such as the UI
	 * thread; a null duration throws when unboxed.
	 */
	public static void openWhatsappContact(final Activity activity, final String mobileno, Integer duration) {
		final ProgressHUD process = ProgressHUD.show(activity, "Please wait", true, true, null);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				process.dismiss();
				// "smsto:" plus the number forms the ACTION_SENDTO target; the number is used
				// exactly as given, with no spaces removed and no country code added.
				Uri uri = Uri.parse("smsto:" + mobileno);
				Intent whatsappIntent = new Intent(Intent.ACTION_SENDTO, uri);
				whatsappIntent.setPackage("com.whatsapp");
				String playStoreLink = "https://play.google.com/store/apps/details?id=com.privelor.activity&hl=en";
				whatsappIntent.putExtra("sms_body", playStoreLink);
				try {
					activity.startActivity(whatsappIntent);
				} catch (ActivityNotFoundException ex) {
					showCustomToast(activity, "Whatsapp have not been installed");
				}
			}
		}, duration);
	}

	/**
	 * Wraps a WhatsApp-bound plain-text share in a chooser; ActivityNotFoundException becomes a
	 * toast.
	 */
	public static void openWhatsapp(Activity activity, String shareMsg) {
		Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
		whatsappIntent.setType("text/plain");
		whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
		whatsappIntent.setPackage("com.whatsapp");
		try {
			activity.startActivity(Intent.createChooser(whatsappIntent, "Share with"));
		} catch (ActivityNotFoundException ex) {
			showCustomToast(activity, "Whatsapp have not been installed");
		}
	}

	/**
	 * Returns true when every character of number is the same digit, so "1111111111" gives true
	 * and "1111111112" gives false. Splitting on "" yields one string per character; a non-digit
	 * makes parseInt throw NumberFormatException, and an empty number throws too because its
	 * single element is "".
	 */
	public static Boolean isSameDigit(Activity activity, String number) {
		String[] no = number.split("");
		Integer[] noArray = new Integer[no.length];
		for (int i = 0; i < noArray.length; i++) {
			noArray[i] = Integer.parseInt(no[i]);
		}
		boolean flag = true;
		Integer first = noArray[0];
		// The loop stops at the first mismatch because its condition also requires flag to still
		// be true.
		for (int i = 1; i < noArray.length && flag == true; i++) {
			if (noArray[i] != first) {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Fades from fully visible to invisible over 500 ms, and REVERSE then plays it back, so one
	 * visible-to-visible blink takes 1000 ms and repeats until the view's animation is cleared.
	 * Each call returns a new Animation, so views do not share one.
	 */
	public static Animation blinkAnimation() {
		Animation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(500);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		return anim;
	}

	public static void downloadFile(Activity activity, String url, String applicantId) {
		// set the download URL, a url that points to a file on the internet
		// this is the file to be downloaded
		if (url.startsWith("http://") || url.startsWith("https://")) //$NON-NLS-1$
		{
		} else {
			url = "http://" + url; //$NON-NLS-1$
		}
		// Environment = check SDCARD available
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) // if sdcard not
		// available
		{
			Log.d("MyApp", "No SDCARD"); //$NON-NLS-1$ //$NON-NLS-2$
		} else // sdcard available
		{
			// create a new file, specifying the path, and the filename
			// which we want to save the file as.
			File directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Doctor App"); //$NON-NLS-1$
			// Create the directory if not exists
			if (!directory.exists()) {
				// mkdirs also creates missing parent folders; if it fails, the error shows up when
				// FileOutputStream opens the file.
				directory.mkdirs();
			}
			String fileName = applicantId + ".pdf";
			// this will be used to reference the file object to write to it.
			File file = new File(directory, fileName);
			try {
				// createNewFile returns false for an existing file, which the download then
				// overwrites; an IOException here is printed and the download is still attempted.
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// fileName is passed on alongside file because showPdf rebuilds the same path from it,
			// so both methods must keep the "Doctor App" folder in step.
			downloadFileFromServer(activity, url, file, fileName);
		}
	}

	/**
	 * The "file" argument is the target file, and "fileName" is the file name including
	 * ".pdf". Network and file I/O run in the background; the PDF or the failure is shown on the
	 * UI thread afterwards.
	 */
	public static void downloadFileFromServer(final Activity activity, final String url, final File file, final String fileName) {
		new AsyncTask<Void, Void, Exception>() {
			@Override
			protected Exception doInBackground(Void... unused) {
				try {
					// download the file
					FileOutputStream f = null;
					// Opening the stream truncates any existing file before the connection is
					// made, so a failed request leaves an empty file rather than the old copy.
					f = new FileOutputStream(file);
					URL u = new URL(url); //$NON-NLS-1$
					HttpURLConnection c = (HttpURLConnection) u.openConnection();
					c.setRequestMethod("GET");
					c.connect();
					// HttpURLConnection throws an IOException from getInputStream for error status
					// codes such as 404, and that exception becomes the task's result.
					InputStream in = c.getInputStream();
					byte[] buffer = new byte[1024];
					int len1 = 0;
					// read returns -1 at the end of the stream, so the loop copies chunks of up to
					// 1024 bytes until then; a 2500-byte body is written as 1024, 1024 and 452.
					while ((len1 = in.read(buffer)) > 0) {
						f.write(buffer, 0, len1);
					}
					f.close();
				} catch (Exception e) {
					// Returning the exception instead of throwing it hands it to onPostExecute,
					// which runs on the UI thread where the toast can be shown.
					return e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Exception e) {
				try {
					if (e != null) {
						// Rethrowing routes a download failure into the same catch as a failure
						// inside showPdf.
						throw e;
					}
					showPdf(activity, fileName);
				} catch (Exception ex) {
					// Every failure, the viewer's start included, reaches the user as the raw
					// exception text in a toast.
					showCustomToast(activity, ex.toString());
				}
			}
		}.execute();
	}

	/**
	 * Opens "<external storage>/Doctor App/<fileName>" with an ACTION_VIEW intent typed
	 * "application/pdf"; with no PDF viewer installed startActivity throws
	 * ActivityNotFoundException, which downloadFileFromServer turns into a toast.
	 */
	public static void showPdf(Activity activity, String fileName) {
		File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Doctor App" + File.separator
				+ fileName);
		PackageManager packageManager = activity.getPackageManager();
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.setType("application/pdf");
		packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
		Intent viewIntent = new Intent();
		viewIntent.setAction(Intent.ACTION_VIEW);
		// The file Uri is built from the path whether or not the file exists; only the viewer
		// finds out.
		Uri uri = Uri.fromFile(file);
		viewIntent.setDataAndType(uri, "application/pdf");
		activity.startActivity(viewIntent);
	}

	public final static String RememberMe = "RememberMe";
	// HashMap for Category List
	public static HashMap<Integer, String> Catmap = new HashMap<Integer, String>() {
		{
			// Double-brace initialization creates an anonymous HashMap subclass filled when the
			// class loads; it maps the 17 keys 14 through 30 to display names, and get on any
			// other key returns null. The map is public, static and mutable.
			put(14, "Doctor");
			put(15, "Hospital");
			put(16, "Pharmacy");
			put(17, "Laboratory");
			put(18, "MRI/CT Scan");
			put(19, "Home Health");
			put(20, "Emergency");
			put(21, "Medical Tourisam");
			put(22, "Skin Care");
			put(23, "Insurance");
			put(24, "Blood Bank");
			put(25, "Medical News");
			put(26, "Patient Education");
			put(27, "Aryuveda");
			put(28, "Weight Less");
			put(29, "Fertility Center");
			put(30, "Health Checkup");
		}
	};

	// Webservice namespace
	public static final String NAMESPACE = "http://tempuri.org/";

	// Web service Methods Name
	public static final String SaveContactUs = "SaveContactUs";
	/**
	 * Again the field name and value differ: searchByAttribute holds "SearchUserByCity" and
	 * getAdvertise holds "GetAdvertiseByCategoryID".
	 */
	public static final String searchByAttribute = "SearchUserByCity";
	public static final String UserName = "UserName";
	public static final String PhoneNo = "PhoneNo";
	public static final String getAdvertise = "GetAdvertiseByCategoryID";
	public static final String SaveFeedBack = "SaveFeedBack";
	public static final String UpdateEndUserStatus = "UpdateEndUserStatus";
	public static final String LoginAsDoctor = "LoginAsDoctor";
	public static final String GetUserTodaySchedule = "GetUserTodaySchedule";
	public static final String GetUserContent = "GetUserContent";
	public static final String SetUserContent = "SetUserContent";
	public static final String GetUserProfileDetail = "GetUserProfileDetail";
	public static final String GetUserAppointment = "GetUserAppointment";
	public static final String SetUserAppointment = "SetUserAppointment";
	public static final String GetUserReview = "GetUserReview";
	public static final String SetUserReview = "SetUserReview";
	public static final String SetUserReviewRead = "SetUserReviewRead";
	public static final String GetUserJob = "GetUserJob";
	public static final String GetChildCategoryForJob = "GetChildCategoryForJob";
	public static final String SetUserJob = "SetUserJob";
	public static final String GetAllQualification = "GetAllQualification";
	public static final String GetUserHelpChatDetail = "GetUserHelpChatDetail";
	public static final String SendUserHelpChatMessage = "SendUserHelpChatMessage";
	public static final String GetUserAddressList = "GetUserAddressList";
	public static final String SetUserAddress = "SetUserAddress";
	public static final String GetUserTeam = "GetUserTeam";
	public static final String SetUserTeamMember = "SetUserTeamMember";
	public static final String GetAllUserArea = "GetAllUserArea";
	public static final String GetNews = "GetNews";
	public static final String UserLogin = "UserLogin";
	public static final String DeleteUserAddress = "DeleteUserAddress";
	public static final String GetAllCityName = "GetAllCityName";
	public static final String UserChangePassword = "UserChangePassword";
	public static final String CheckUserRegistration = "CheckUserRegistration";
	public static final String UserForgotPassword = "UserForgotPassword";
	public static final String UserRegister = "UserRegister";
	public static final String UserUpdateProfile = "UserUpdateProfile";
	public static final String EndUserChangePassword = "EndUserChangePassword";
	public static final String EndUserForgotPassword = "EndUserForgotPassword";
	public static final String EndUserRegister = "EndUserRegister";
	public static final String GetEndUserRegisterStatus = "GetEndUserRegisterStatus";
	public static final String GetEndUserJobResume = "GetEndUserJobResume";
	public static final String IsHaveAllMenuAccess = "IsHaveAllMenuAccess";
	public static final String GetSearchPageDetail = "GetSearchPageDetail";
	public static final String EndUserRegisterStatus = "EndUserRegisterStatus";
	public static final String getAllJobByParentCategory = "getAllJobByParentCategory";
	public static final String DeleteUserReview = "DeleteUserReview";
	public static final String DeleteUserJob = "DeleteUserJob";
	public static final String DeleteUserContent = "DeleteUserContent";
	public static final String DeleteUserTeamMember = "DeleteUserTeamMember";
	public static final String CategoryNameList = "CategoryNameList";
	public static final String ClinicNameList = "ClinicNameList";
	public static final String DoctorNameList = "DoctorNameList";
	public static final String AreaList = "AreaList";
	public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
	public static final String CATEGORY_TYPE = "CATEGORY_TYPE";
	public static final String ADVANCE_SEARCH_SELECTED_TAB = "ADVANCE_SEARCH_SELECTED_TAB";
	public static final String AddReview = "AddReview";
	public static final String ApplyForJob = "ApplyForJob";

	public static final String MAIN_VIEW_SCREEN = "Main View Screen";
	public static final String MAIN_CATEGORY_SCREEN = "Main Category Screen";

	/**
	 * Field names and values differ in spelling, for example DOC_GUJARATI_TEXT holds "DocGujuTxt";
	 * these are also separate keys from DocGujHelp and the other Help fields above.
	 */
	public static final String DOC_ENG_TEXT = "DocEngTxt";
	public static final String DOC_HINDI_TEXT = "DocHindiTxt";
	public static final String DOC_GUJARATI_TEXT = "DocGujuTxt";
	public static final String HOS_ENG_TEXT = "HosEngTxt";
	public static final String HOS_HINDI_TEXT = "HosHindiTxt";
	public static final String HOS_GUJARATI_TEXT = "HosGujuTxt";
	public static final String MED_ENG_TEXT = "MedEngTxt";
	public static final String MED_HINDI_TEXT = "MedHindiTxt";
	public static final String MED_GUJARATI_TEXT = "MedGujuTxt";
	public static final String MAIN_CAT_ENG_TEXT = "MainCatEngTxt";
	public static final String MAIN_CAT_HINDI_TEXT = "MainCatHindiTxt";
	public static final String MAIN_CAT_GUJARATI_TEXT = "MainCatGujuTxt";

	/**
	 * These texts are shown to the user as written, so editing one changes what appears everywhere
	 * it is used.
	 */
	public static final String DOCTOR_NO_TEAM = "No Team Found";
	public static final String DOCTOR_NO_HELP_CHAT = "No Help Chat Found";
	public static final String DOCTOR_NO_ADDRESS = "No Address Found";
	public static final String DOCTOR_NO_GALLERY = "No Images Found";
	public static final String DOCTOR_NO_JOB = "No Job Found";
	public static final String DOCTOR_NO_REVIEW = "No Review Found";
	public static final String DOCTOR_NO_APPOINTMENT_LIST = "No Appoinment list Found";
	public static final String DOCTOR_NO_APPOINTMENTS = "No Appoinments Found";

	public static final String OPERATION_DONE_SUCCESSFULL = "Operation done successfully";

	public static final String USER_DOES_NOT_EXIST = "User does not exist in database";
	public static final String WRONG_USERNAME_PASSWORD = "Wrong Username or Password";
	public static final String PASSWORD_DO_NOT_MATCHED = "Incorrect Old Password";
	public static final String PASSWORD_CHANGED_SUCCESSFULL = "Password changed successfully";
	public static final String USERNAME_NOT_ADDED_MAILID = "User have not added email id. Please contact us";
	public static final String PASSWORD_SENT_SUCCESSFULL = "Password has been sent to your registered email ID";
	public static final String USERNAME_NOT_REGISTERED = "Username not registered yet";
	public static final String USERNAME_ALREADY_EXIST = "Username already in use. Try another one";
	public static final String USER_UPDATE_SUCCESSFULL = "Updation successfully done";
	public static final String USERNAME_REGISTER_SUCCESSFULL = "Registeration successfully done";
	public static final String USER_ADDRESS_NOT_FOUND = "Address not found to update";
	public static final String USER_ADDRESS_ADDED_SUCCESSFULL = "Address added successfully";
	public static final String ADDRESS_DELETED_SUCCESSFULL = "Address deleted successfully";
	public static final String TEAM_MEMBER_NOT_FOUND = "Team Member not found to update";
	public static final String THANKS_FOR_SUGGEST_US = "Thanks for your suggestion";
	public static final String THANKS_FOR_FEED_US = "Thank you for submitting our feedback form";
	public static final String USER_CONTENT_NOT_FOUND = "Content not found to update";
	public static final String REVIEW_SENT = "Review sent successfully";
	public static final String REVIEW_NOT_FOUND = "Review not found to update";
	public static final String REVIEW_NOT_SENT = "Review not done. Please try again";
	public static final String JOB_NOT_FOUND = "Job not found to update";
	public static final String APPOINMENT_SUCCESSFUL = "Appoinment send successfully";
	public static final String INVALID_APPOINMENT_DATE = "Appoinment is not possible on this day";
	public static final String INVALID_APPOINMENT_TIME = "You only can select time from 9 AM to 8 PM";
	public static final String INVALID_APPOINMENT_DAY = "Appoinment is not possible on Sunday";
	/**
	 * The ten-digit limit in this text matches the length mobileExpress requires.
	 */
	public static final String MOBILE_NO_EXCEED_LIMIT = "Mobile no. should not exceed the limit of 10 digit";
	public static final String PLEASE_SELECT_DATE_TIME = "Please select Date/Time";
	public static final String PLEASE_FILL_BLANK_FIELD = "Please fill the blank field";
	public static final String PLEASE_ENTER_VALID_MOBILE_NO = "Please enter valid mobile number";
	public static final String PLEASE_ENTER_VALID_INPUT = "Please enter valid input";
	public static final String SERVER_SIDE_ERROR = "Not able to fetch data, Please try again";
	public static final String NO_SUB_CATEGORY_FOUND = "No subcategory found";
	public static final String COVER_PHOTO_ALREADY_ADDED = "Cover Photo already added";
	public static final String USER_NOT_ACTIVE = "User not activated yet, Please contact us";
	public static final String NO_INTERNET = "No internet connection";
	public static final String NO_INTERNET_CONNECTION = "No internet connection, Please try again";
	public static final String NO_DATA_FOUND = "No data found";
	public static final String NO_IMAGES = "No Images Found";
	public static final String USER_REVIEW_DELETED = "User Review deleted successfully";
	public static final String CONTENT_DELETED_SUCCESSFULL = "Content deleted successfully";
	public static final String JOB_DELETED = "Job deleted successfully";
	public static final String TEAM_MEMBER_DELETED = "Team Member deleted successfully";
	public static final String APP_NOT_FOUND = "Unable to find Doctor App in Play Store";
	public static final String APPLICANT_NOT_FOUND = "No Applicant Found";
	public static final String NO_ROUTE_FOUND = "Doctor have not set the route direction yet";
	public static final String EMAIL_NOT_FOUND = "Doctor have not set the email ID";
	public static final String NUMBER_NOT_FOUND = "Doctor have not set the call number";
	public static final String MSG_NOT_FOUND = "Doctor have not set the message number";
	public static final String THANKS_FOR_REQUEST_CALLBACK = "Thank you. We will get back to you soon.";
	public static final String NO_TEXT_FOUND = "No text found";
	public static final String APPOINTMENT_NOT_FOUND = "Appointment not found, Please try again";
	public static final String APPOINTMENT_CONFIRM_SUCCESSFULL = "Appointment confirm successfully";
	public static final String DATABASE_ERROR = "Database Error, Please try again";
	public static final String PRESS_BACK_AGAIN = "Please click back again to exit";

	/**
	 * Differs from NO_INTERNET_CONNECTION only in capitals and spacing.
	 */
	public static final String noInternetConnection = "No Internet Connection,Please try again";
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String OLD_GOOGLE_ANALYTIC_PROPERTY_ID = "YOUR_OLD_GA_PROPERTY_ID";
	public static final String NEW_GOOGLE_ANALYTIC_PROPERTY_ID = "YOUR_NEW_GA_PROPERTY_ID";

	/**
	 * Same text as the folder name that downloadFile and showPdf write as a literal.
	 */
	public static final String APP_NAME = "Doctor App";
	/**
	 * APP_URL and APP_TC are fixed and do not follow the server.url property that SERVER reads.
	 */
	public static final String APP_URL = "http://medportal.example/index.html";
	public static final String APP_TC = "http://medportal.example/hd/tc.html";

	public static final String Notification = "Notification";
	public static final String NotificationMessage = "NotificationMessage";
	public static final String COUNTER = "COUNTER";

	// Image url
	public static final String ImageUrl = SERVER + "/Images/ImgCategory/";
	public static final String ImageUrlDoctor = SERVER + "/Images/ImgUser/";
	public static final String ImageUrlFile = SERVER + "/images/usercontent/";
	public static final String VedioUrlFile = "http://medportal.example/home/playvideo/";

	/**
	 * Starts with a space so it can be appended to a name: "Doctor" + LIST gives "Doctor List".
	 */
	public static final String LIST = " List";
	public static final String infoAtDoctorApp = "info@medportal.example";
	/**
	 * Non-final, unlike the links around it, so any class can reassign it.
	 */
	public static String join_us = "http://goo.gl/WoyjMI";
	public static final String CONTACT_ADDED = "Contact Added Successfully";

	public static final String DOCTOR_APP_SHORT_LINK = "http://goo.gl/3AFuAs";
	public static final String DOCTOR_APP_PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.privelor.activity&hl=en";
	/**
	 * Action string and extra key; any sender and receiver of this intent must use these same two
	 * values.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "com.androidhive.pushnotifications.DISPLAY_MESSAGE";
	public static final String EXTRA_MESSAGE = "message";
	// The system property server.url replaces Facebook's address.
	public static final String FB_URL_Post = System.getProperty("server.url", "https://graph.facebook.com") + "/me/feed";
	/**
	 * GP_ID, TWITTER_ID and FB_ID all hold the same page URL.
	 */
	public static final String GP_ID = "https://www.facebook.com/pages/SampleHealth/100000000000000";
	public static final String TWITTER_ID = "https://www.facebook.com/pages/SampleHealth/100000000000000";
	public static final String FB_ID = "https://www.facebook.com/pages/SampleHealth/100000000000000";
	public static final String DOCTOR_APP_PSK = "Doctor App PSK";
	public static final String Contact_phono = "02610000000";

	public static class Config {
		/**
		 * A compile-time constant, so javac inlines false into code that reads it and drops
		 * branches guarded by it; changing it requires those callers to be recompiled.
		 */
		public static final boolean DEVELOPER_MODE = false;
	}

}
