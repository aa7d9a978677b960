/*
 * Builds a doctor's slide-out navigation menu as an expandable list and turns taps on it into
 * screen launches, dialogs or a logout. The constructor keeps the host context, casts it to
 * sliderCloseDr and opens the shared preferences. Then setMenuListView fills the list from two
 * string-array resources and installs one group-click listener and one child-click listener. Only
 * header 0 has sub-items, so the child listener handles those, while headers 1 to 13 act directly
 * on a group click. Every handled tap ends by calling SlideClose on the host, which must be an
 * Activity that implements sliderCloseDr.
 */
package com.garlania.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.CustomDialog_Contact_us;
import com.elrivia.dialog.ShareDialog;
import com.privelor.activity.AdvanceSearch;
import com.privelor.activity.AppIntro;
import com.privelor.activity.ChangeCity;
import com.privelor.activity.DoctorAppoinments;
import com.privelor.activity.DoctorAppointmentList;
import com.privelor.activity.DoctorGallery;
import com.privelor.activity.DoctorHelp;
import com.privelor.activity.DoctorPostJob;
import com.privelor.activity.DoctorReview;
import com.privelor.activity.DoctorTeam;
import com.privelor.activity.DoctorsDashboard;
import com.privelor.activity.Find_nearst;
import com.privelor.activity.QRCodeScanner;
import com.privelor.activity.R;
import com.privelor.activity.Signup;
import com.privelor.activity.webview;
import com.garlania.adpter.ExpandableListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MenuViewDoctor {
	Context context;
	View menuView;
	ArrayList<String> menus;
	/**
	 * This is the host context seen as the close callback. The constructor casts it, so a context
	 * that does not implement sliderCloseDr throws ClassCastException at construction. Each click
	 * branch repeats the same cast before calling SlideClose.
	 */
	sliderCloseDr SlideInterface;
	boolean setMenu = true;
	int selctor = -1;
	ExpandableListView expListView;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	ExpandableListAdapter listAdapter;
	ArrayAdapter<String> adapter;
	/**
	 * Opened under Constant.SHARE_PREFRANCE in private mode; only the logout branch writes to it.
	 */
	SharedPreferences sharedpreferences;

	/**
	 * Fields are assigned before setMenuListView because it reads context and menuView right away,
	 * and the listeners it installs later use context, SlideInterface and sharedpreferences.
	 */
	public MenuViewDoctor(Context context, View menu) {
		this.context = context;
		SlideInterface = (sliderCloseDr) context;
		menuView = menu;
		sharedpreferences = context.getSharedPreferences(Constant.SHARE_PREFRANCE,Context.MODE_PRIVATE);
		setMenuListView();
	}

	/**
	 * The host implements this callback; the menu only calls SlideClose after acting on a tap and
	 * leaves the closing itself to the host.
	 */
	public interface sliderCloseDr {
		public void SlideClose();
	}

	public View getLayout() {
		return menuView;
	}

	/**
	 * menuView must contain an ExpandableListView with id lvExp, or the cast or the later
	 * setAdapter call fails.
	 */
	public void setMenuListView() {
		expListView = (ExpandableListView) menuView.findViewById(R.id.lvExp);

		// preparing list data
		listDataHeader = Arrays.asList(context.getResources().getStringArray(R.array.doctor_menu));
		// Keyed by header text, so if two headers had identical text the later put would replace
		// the earlier child list.
		listDataChild = new HashMap<String, List<String>>();
		List<String> my_profile_menu = Arrays.asList(context.getResources().getStringArray(R.array.doctor_sub_menu));
		// One empty list is shared by headers 1 to 13, so those groups have no children and a tap
		// never expands them.
		List<String> menu = new ArrayList<String>();

		// Adding child data: only the first header has sub items
		listDataChild.put(listDataHeader.get(0), my_profile_menu); // Header, Child data
		listDataChild.put(listDataHeader.get(1), menu); // Header, Child data
		listDataChild.put(listDataHeader.get(2), menu); // Header, Child data
		listDataChild.put(listDataHeader.get(3), menu); // Header, Child data
		listDataChild.put(listDataHeader.get(4), menu); // Header, Child data
		listDataChild.put(listDataHeader.get(5), menu); // Header, Child data
		listDataChild.put(listDataHeader.get(6), menu); // Header, Child data
		listDataChild.put(listDataHeader.get(7), menu); // Header, Child data
		listDataChild.put(listDataHeader.get(8), menu); // Header, Child data
		listDataChild.put(listDataHeader.get(9), menu); // Header, Child data
	
		listDataChild.put(listDataHeader.get(10), menu); // Header, Child data
		listDataChild.put(listDataHeader.get(11), menu); // Header, Child data
		listDataChild.put(listDataHeader.get(12), menu); // Header, Child data
		listDataChild.put(listDataHeader.get(13), menu); // Header, Child data

		// The adapter needs an Activity, which is a second cast on the host context.
		listAdapter = new com.garlania.adpter.ExpandableListAdapter(
				(Activity) context, listDataHeader, listDataChild);

		// setting list adapter
		expListView.setAdapter(listAdapter);

		// Position 0 has no case and falls to default; because the listener returns false, the
		// list still expands or collapses that header to show its sub-items.
		expListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						switch (groupPosition) {
						case 1:
							// Change city
							context.startActivity(new Intent(context,ChangeCity.class));
							SlideInterface = (sliderCloseDr) context;
							SlideInterface.SlideClose();
							break;
						case 2:
							// Advance search
							context.startActivity(new Intent(context,AdvanceSearch.class));
							SlideInterface = (sliderCloseDr) context;
							SlideInterface.SlideClose();
							break;
						case 3:
							// QR code scanner
							context.startActivity(new Intent(context,QRCodeScanner.class));
							SlideInterface = (sliderCloseDr) context;
							SlideInterface.SlideClose();
							break;
						case 4:
							// Find nearest location
							if (Constant.isNetworkConnected(context)) {
								if(Constant.isGPSEnable(context)){
									context.startActivity(new Intent(context,Find_nearst.class));
								}else{
									android.app.AlertDialog.Builder alertDialog = new AlertDialog.Builder((Activity) context); 
									 alertDialog.setTitle("Location Services not Active"); 
									 alertDialog.setMessage("Please enable Location Services and GPS");  

									 alertDialog.setPositiveButton("Enable", new DialogInterface.OnClickListener() { 
										   @Override 
										   public void onClick(DialogInterface dialog, int which) { 
											   // Opens the platform's location source settings
											   // screen; after enabling GPS there, the user has to
											   // tap this header again to reach Find_nearst.
											   Intent callGPSSettingIntent = new Intent(
											             android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
											   ((Activity)context).startActivity(callGPSSettingIntent); 
										   } 
									 }); 
										 alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { 
										 @Override 
										 public void onClick(DialogInterface dialog, int which) { 
											 dialog.dismiss(); 
										 } 
									 }); 
										alertDialog.create().show();
								}
								
							} else {
								Constant
										.showCustomToast(
												context,
												"No internet connection, Please try again");
							}

							// Runs on every path of this case, so the menu closes even while the
							// GPS dialog or the toast is showing.
							SlideInterface = (sliderCloseDr) context;
							SlideInterface.SlideClose();
							break;
						case 5:
							// Join us
							context.startActivity(new Intent(context,
									Signup.class).putExtra(
									BundleConastant.Joinus, 1));
							SlideInterface = (sliderCloseDr) context;
							SlideInterface.SlideClose();
							break;
						case 6:
							// Request callback
							new CustomDialogClass((Activity) context,"Request CallBack", 1, 0).show();
							SlideInterface = (sliderCloseDr) context;
							SlideInterface.SlideClose();
							break;
						case 7:
							// Feedback
							new CustomDialogClass((Activity) context,
									"Feedback", 2, 0).show();
							SlideInterface = (sliderCloseDr) context;
							SlideInterface.SlideClose();
							break;
						case 8:
							// Contact us: offline dialog or web page
							if (!Constant.isNetworkConnected(context)) {
								new CustomDialog_Contact_us(
										(Activity) context).show();
							} else {
								context.startActivity(new Intent(context,
										webview.class).putExtra(
										BundleConastant.Webview1, "4"));
							}
							SlideInterface = (sliderCloseDr) context;
							SlideInterface.SlideClose();
							break;
						case 9:
							// Share App
							String msg = "Please download very usefull app for public and medical profession. Get All detail of doctors, hospitals.\nhttps://play.google.com/store/apps/details?id=com.privelor.activity&hl=en";
							final ShareDialog dialog1 = new ShareDialog(
									(Activity) context, msg);
							dialog1.show();
							SlideInterface = (sliderCloseDr) context;
							SlideInterface.SlideClose();
							break;
						case 10:
							// App Guide
							context.startActivity(new Intent(context,
									AppIntro.class).putExtra(
									BundleConastant.AppGuide, "1"));
							SlideInterface = (sliderCloseDr) context;
							SlideInterface.SlideClose();
							break;
						case 11:
							// Cases 11 and 12 differ only in the Webview1 extra, "1" or "2",
							// passed to the same webview screen. Offline they only show a toast,
							// but the menu still closes.
							if (!Constant.isNetworkConnected(context)) {
								Constant
										.showCustomToast(
												context,
												"No internet connection, Please try again");
							} else {
								context.startActivity(new Intent(context,
										webview.class).putExtra(
										BundleConastant.Webview1, "1"));
							}
							SlideInterface = (sliderCloseDr) context;
							SlideInterface.SlideClose();
							break;
						case 12:
							if (!Constant.isNetworkConnected(context)) {
								Constant
										.showCustomToast(
												context,
												"No internet connection, Please try again");
							} else {
								context.startActivity(new Intent(context,
										webview.class).putExtra(
										BundleConastant.Webview1, "2"));
							}
							SlideInterface = (sliderCloseDr) context;
							SlideInterface.SlideClose();
							break;
						case 13:
							// Logout: clear saved login and close the screen
							
							  SharedPreferences.Editor editor1 =sharedpreferences.edit();
							  editor1.putString("DrId", null);
							  editor1.putString("UserName", null);
							  editor1.putBoolean("RememberMe", false);
							  editor1.putBoolean("LoginAsDoctor", false);
							  // commit writes synchronously, so the cleared values are stored
							  // before the activity is finished below. Its boolean result is not
							  // checked.
							  editor1.commit();
							SlideInterface = (sliderCloseDr) context;
							// SlideClose is called before finish(), while the host activity is
							// still running.
							SlideInterface.SlideClose();
							((Activity)context).finish();
							break;
						default:
							break;
						}
						// Returning false leaves the event unconsumed, so ExpandableListView still
						// does its default expand and collapse handling.
						return false;
					}
				});

		// Child clicks are handled only under group 0, the one header with sub-items. Positions 0
		// to 8 follow the order of R.array.doctor_sub_menu, and any other position does nothing.
		expListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						switch (groupPosition) {
						case 0:
							switch (childPosition) {
							case 0:
								// Dashboard
								context.startActivity(new Intent(context,DoctorsDashboard.class));
								SlideInterface = (sliderCloseDr) context;
								SlideInterface.SlideClose();
								break;
							case 1:
								// Appointments
								context.startActivity(new Intent(context,DoctorAppoinments.class));
								SlideInterface = (sliderCloseDr) context;
								SlideInterface.SlideClose();
								break;
							// Sub-items 2 and 3 open the same DoctorGallery screen and differ only
							// in the ContentType extra, 1 or 2.
							case 2:
								// Gallery, content type 1
								context.startActivity(new Intent(context,DoctorGallery.class).putExtra(BundleConastant.ContentType,1));
								SlideInterface = (sliderCloseDr) context;
								SlideInterface.SlideClose();
								break;
							case 3:
								// Gallery, content type 2
								context.startActivity(new Intent(context,DoctorGallery.class).putExtra(BundleConastant.ContentType,2));
								SlideInterface = (sliderCloseDr) context;
								SlideInterface.SlideClose();
								break;
							case 4:
								// Appointment list
								context.startActivity(new Intent(context,DoctorAppointmentList.class));
								SlideInterface = (sliderCloseDr) context;
								SlideInterface.SlideClose();
								break;
							case 5:
								// Team
								context.startActivity(new Intent(context,DoctorTeam.class));
								SlideInterface = (sliderCloseDr) context;
								SlideInterface.SlideClose();
								break;
							case 6:
								// Post job
								context.startActivity(new Intent(context,DoctorPostJob.class));
								SlideInterface = (sliderCloseDr) context;
								SlideInterface.SlideClose();
								break;
							case 7:
								// Reviews
								context.startActivity(new Intent(context,DoctorReview.class));
								SlideInterface = (sliderCloseDr) context;
								SlideInterface.SlideClose();
								break;
							case 8:
								// Help
								context.startActivity(new Intent(context,DoctorHelp.class));
								SlideInterface = (sliderCloseDr) context;
								SlideInterface.SlideClose();
								break;
								
							}
							break;
					

						}
						return false;
					}
				});
	}
}
