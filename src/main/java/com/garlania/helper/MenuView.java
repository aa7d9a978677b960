/*
 * Builds the side menu: it fills an expandable list from the R.array.menu strings, giving every
 * header an empty child list, and maps each group tap by position to an action such as starting an
 * activity, showing a dialog or opening the web view screen with a page code. The constructor
 * stores the context and the menu view and opens the preferences, then calls setMenuListView,
 * which needs both context and menuView already set. After each handled tap the menu asks the host
 * context, through sliderClose, to close the slider.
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
import com.privelor.activity.DoctorLogin;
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

public class MenuView {
    boolean setMenu = true;
    View menuView;
    ExpandableListAdapter listAdapter;
    ExpandableListView lvmenu;
    SharedPreferences sharedpreferences;
    ArrayAdapter<String> adapter;
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    Context context;
    ArrayList<String> menus;
    int selctor = -1;
    /**
     * Implemented by the host: the context passed to the constructor is cast to this type, and
     * SlideClose is called after each of positions 0 to 12 is handled.
     */
    public interface sliderClose {
        void SlideClose();
    }

    sliderClose SlideInterface;

    /**
     * The context must be an Activity that implements sliderClose: the cast here throws
     * ClassCastException otherwise, and setMenuListView casts it to Activity for the adapter and
     * the dialogs. menuView must contain R.id.lvmenu.
     */
    public MenuView(Context context, View menuView) {
        this.context = context;
        this.SlideInterface = (sliderClose) context;
        this.menuView = menuView;
        sharedpreferences = context.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
        setMenuListView();
    }

    public View getLayout() {
        return menuView;
    }

    //set menu in to listview
    public void setMenuListView(){
        lvmenu = (ExpandableListView) menuView.findViewById(R.id.lvmenu);
        // Arrays.asList gives a fixed-size list backed by the resource array; the thirteen put
        // calls below read indices 0 to 12, so the array needs at least thirteen entries or get
        // throws IndexOutOfBoundsException, and entries past index 12 are left out of
        // listDataChild.
        listDataHeader = Arrays.asList(context.getResources().getStringArray(R.array.menu));
        // Adding child data
        listDataChild = new HashMap<String, List<String>>();

        // One empty list is shared by every header, so no group has children and taps reach only
        // the group listener below; adding to this list would add the same child under all
        // thirteen headers.
        List<String> noChildren = new ArrayList<String>();

        // Duplicate header strings would map to one key, which changes nothing here because every
        // value is the same list.
        listDataChild.put(listDataHeader.get(0), noChildren);
        listDataChild.put(listDataHeader.get(1), noChildren);
        listDataChild.put(listDataHeader.get(2), noChildren);
        listDataChild.put(listDataHeader.get(3), noChildren);
        listDataChild.put(listDataHeader.get(4), noChildren);
        listDataChild.put(listDataHeader.get(5), noChildren);
        listDataChild.put(listDataHeader.get(6), noChildren);
        listDataChild.put(listDataHeader.get(7), noChildren);
        listDataChild.put(listDataHeader.get(8), noChildren);
        listDataChild.put(listDataHeader.get(9), noChildren);
        listDataChild.put(listDataHeader.get(10), noChildren);
        listDataChild.put(listDataHeader.get(11), noChildren);
        listDataChild.put(listDataHeader.get(12), noChildren);

        listAdapter = new com.garlania.adpter.ExpandableListAdapter(
                (Activity) context, listDataHeader, listDataChild);

        // setting list adapter
        lvmenu.setAdapter(listAdapter);
        lvmenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // groupPosition is the row index, which follows the order of R.array.menu, so
                // reordering that array changes which action a row triggers; for example, the
                // fourth string is handled by case 3.
                switch (groupPosition) {
                    // change city
                    case 0:
                        context.startActivity(new Intent(context,
                                ChangeCity.class));
                        // This repeats the constructor's cast on the same context, so
                        // SlideInterface keeps the same object; each case closes the slider only
                        // after starting its activity or showing its dialog.
                        SlideInterface = (sliderClose) context;
                        SlideInterface.SlideClose();
                        break;
                    // Advance Search
                    case 1:
                        context.startActivity(new Intent(context,
                                AdvanceSearch.class));

                        SlideInterface = (sliderClose) context;
                        SlideInterface.SlideClose();
                        break;
                    // QrCode
                    case 2:
                        context.startActivity(new Intent(context,
                                QRCodeScanner.class));
                        SlideInterface = (sliderClose) context;
                        SlideInterface.SlideClose();
                        break;
                    // Nearest Doctor search
                    case 3:
                        // Three outcomes: offline shows a toast; online with GPS off shows a
                        // dialog whose Enable button opens the system location settings; online
                        // with GPS on starts Find_nearst. The slider closes in all three, after
                        // the dialog is shown.
                        if (Constant.isNetworkConnected(context)) {
                            if (!Constant.isGPSEnable(context)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
                                builder.setTitle("Location Services not Active");
                                builder.setMessage("Please enable Location Services and GPS");
                                builder.setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // This string is the action value of
                                        // Settings.ACTION_LOCATION_SOURCE_SETTINGS.
                                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                                        ((Activity) context).startActivity(intent);
                                    }
                                });
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder.create().show();
                            } else {
                            context.startActivity(new Intent(context,
                                    Find_nearst.class));
                            }
                        } else {
                            Constant.showCustomToast(context,
                                    "No internet connection, Please try again");
                        }
                        SlideInterface = (sliderClose) context;
                        SlideInterface.SlideClose();
                        break;
                    // advertise with us screen
                    case 4:
                        // Signup receives the Joinus extra as the integer 1, while the web view
                        // and AppIntro below get their codes as strings, so each receiving screen
                        // has to read the matching type from the Bundle.
                        context.startActivity(new Intent(context,
                                Signup.class).putExtra(BundleConastant.Joinus, 1));

                        SlideInterface = (sliderClose) context;
                        SlideInterface.SlideClose();

                        break;

					 case 5:
						 // The title and the two numeric arguments go to CustomDialogClass
						 // unchanged; the feedback case differs only in its title and its first
						 // number.
						 CustomDialogClass  callbackdialog=new CustomDialogClass((Activity) context,"Request CallBack",1,0);
						 callbackdialog.show();
						 SlideInterface = (sliderClose) context;
						 SlideInterface.SlideClose();
						 break;

					
					 case 6:
						 CustomDialogClass  feedbackdialog=new CustomDialogClass((Activity) context,"Feedback",2,0);
						 feedbackdialog.show();
						 SlideInterface = (sliderClose) context;
						 SlideInterface.SlideClose();
						 break;
                    // contact us
                    case 7:
                        // Offline shows CustomDialog_Contact_us; online opens the web view with
                        // page code "4". Cases 10 and 11 instead show a toast when offline.
                        if (!Constant.isNetworkConnected(context)) {
                            CustomDialog_Contact_us contactus=new CustomDialog_Contact_us((Activity) context);
                            contactus.show();
                        }else{
                            context.startActivity(new Intent(context,
                                    webview.class).putExtra(BundleConastant.Webview1, "4"));
                        }

                        SlideInterface = (sliderClose) context;
                        SlideInterface.SlideClose();

                        break;
                    // share app to others

                    case 8:
                        // The share text is a fixed string that ends with a store link; it goes to
                        // ShareDialog as is.
                        String msg="Please download very usefull app for public and medical profession. Get All detail of doctors, hospitals.\n" +
                                "https://play.google.com/store/apps/details?id=com.privelor.activity&hl=en";
                        ShareDialog sharedialog=new ShareDialog((Activity) context, msg);
                        sharedialog.show();
                        SlideInterface = (sliderClose) context;
                        SlideInterface.SlideClose();
                        break;

                    case 9:
                        // AppIntro receives the AppGuide extra as the string "1".
                        context.startActivity(new Intent(context,
                                AppIntro.class).putExtra(BundleConastant.AppGuide, "1"));

                        SlideInterface = (sliderClose) context;
                        SlideInterface.SlideClose();
                        break;
                    // Help
                    case 10:

                        // Cases 10 and 11 differ only in the page code passed to webview, "1" and
                        // "2"; offline they show a toast instead, and the slider still closes.
                        if (!Constant.isNetworkConnected(context)) {
                            Constant
                                    .showCustomToast(context,
                                            "No internet connection, Please try again");
                        } else {
                            context.startActivity(new Intent(context,
                                    webview.class).putExtra(BundleConastant.Webview1, "1"));
                        }
                        SlideInterface = (sliderClose) context;
                        SlideInterface.SlideClose();
                        break;
                    case 11:
                        if (!Constant.isNetworkConnected(context)) {
                            Constant
                                    .showCustomToast(context,
                                            "No internet connection, Please try again");
                        } else {
                            context.startActivity(new Intent(context,
                                    webview.class).putExtra(BundleConastant.Webview1, "2"));
                        }
                        SlideInterface = (sliderClose) context;
                        SlideInterface.SlideClose();
                        break;

                    case 12:
                        context.startActivity(new Intent(context,
                                DoctorLogin.class));

                        SlideInterface = (sliderClose) context;
                        SlideInterface.SlideClose();
                        break;

                    // Positions above 12, which exist only if the array has more than thirteen
                    // entries, do nothing and leave the slider open.
                    default:
                        break;
                }


                // Returning false leaves the click to ExpandableListView's own handling, which
                // toggles the group; with no children, expanding shows nothing.
                return false;
            }
        });

        // Listview on child click listener
        lvmenu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            // Returns false for any child click; since every child list is empty, no child rows
            // exist to be clicked.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                return false;
            }
        });

    }
}
