/*
 * Shows the doctors of one subcategory in the chosen city, with an advert pager above the list, a
 * search box and a slide menu. init reads preferences and intent extras, wires the views, and then
 * loads adverts and doctors from internal storage under keys built from city and subcategory. It
 * requests fresh data when the cache is empty or unreadable, and also refreshes a non-empty doctor
 * list. Replies and failures come back by call id through getResponse and getError. The full list
 * (teampdata) and the shown, filtered list (DoctorListObj) are shared state used by the search
 * filter, the adapter and the appointment request.
 */
package com.privelor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.Help_Dialog;
import com.elrivia.dialog.UserEntryCustomDialog;
import com.elrivia.dialog.social;
import com.elrivia.model.DoctorProfileDetail;
import com.garlania.adpter.DocotorListAdpter;
import com.garlania.helper.AdverstisetmentFrgmentAdapter;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.helper.InternalStorage;
import com.garlania.helper.MenuView;
import com.garlania.helper.MenuViewDoctor;
import com.garlania.helper.SlideMenu;
import com.garlania.helper.SlideMenuDoctor;
import com.garlania.webservice.Catageory;
import com.garlania.webservice.FragmentWS;
import com.garlania.webservice.UserEntry_WS;
import com.garlania.webservice.Webservices;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorList extends FragmentActivity implements Webservices.webserviceAsync, CustomDialogClass.customCode, View.OnClickListener, FacebookUpload.FacebookResponce, MenuView.sliderClose, MenuViewDoctor.sliderCloseDr {

    public Bundle bundle;
    /**
     * Version number of the doctor list, parsed from an intent extra; case 4 of getResponse
     * compares it with the version stored for this city and subcategory.
     */
    Integer new_identifier;
    DocotorListAdpter DocotorListAdpterObj;
    AdverstisetmentFrgmentAdapter AdverstisetmentFrgmentAdapterObj;
    FragmentManager fm;
    ListView grid;
    /**
     * Adverts shown in viewPager_image, either read from cache or parsed from a reply.
     */
    ArrayList<DoctorProfileDetail> DoctorProfileDetaillist;
    ViewPager viewPager_image;
    FragmentWS fmws;
    FragmentWS fragmentws;
    String cityName, phoneNo;
    TextView textvw;

    private SlideMenu slidemenu;
    private SlideMenuDoctor slideMenuDoctor;
    private Button drawerBtn;
    SharedPreferences sharedpreferences;
    /**
     * Rows the adapter shows, a filtered subset of teampdata; ResponceData indexes into this list,
     * so positions refer to the current filtered rows.
     */
    ArrayList<DoctorProfileDetail> DoctorListObj = null;
    /**
     * Full doctor list that the search filter reads from; it is never filtered itself.
     */
    ArrayList<DoctorProfileDetail> teampdata = null;
    EditText serchtxt;
    int subcat;
    Catageory cat;
    social fb;
    private Button btnhelp;
    String catname = "";
    /**
     * Login-as-doctor flag captured at the last init; onResume compares it with the stored flag to
     * detect a role change.
     */
    Boolean loginAsDoctor;
    String engText, hindiText, gujuText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.doctorlist);
        init();
        GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
        // Runs after init, because the screen name uses the category title that init places in
        // textvw.
        GoogleAnalyticsDataUsage.sendScreenName(DoctorList.this, "Doctor List screen of " + textvw.getText().toString().trim());
    }


    @Override
    public void onClick(View v) {
        // Only one of the two menus is visible at a time, chosen in init, so the drawer button
        // opens whichever is active.
        if (slidemenu.getVisibility() == View.VISIBLE) {
            slidemenu.show();
        } else if (slideMenuDoctor.getVisibility() == View.VISIBLE) {
            slideMenuDoctor.show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Boolean isDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
        // If the user switched between doctor and normal login while away, init runs again to swap
        // menus, phone number and data.
        if (!loginAsDoctor.equals(isDoctor)) {
            init();
        }
    }


    public void init() {
        sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
        fb = new social();
        cat = new Catageory();
        fmws = new FragmentWS();
        fragmentws = new FragmentWS();
        Boolean isDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);

        // Doctors and normal users keep their phone under different preference keys; the one
        // chosen becomes phoneNo for appointment and user-entry calls.
        String drPhone = sharedpreferences.getString("PhoneNo", "");
        String userPhone = sharedpreferences.getString(Constant.Phone_No, "");

        if (isDoctor) {
            phoneNo = drPhone;
        } else {
            phoneNo = userPhone;
        }

        // Defaults to Surat when no city was ever selected, so cache keys and requests always
        // carry a city.
        cityName = sharedpreferences.getString(Constant.Selected_City, "Surat");

        bundle = getIntent().getExtras();
        if (bundle != null) {
            subcat = bundle.getInt(BundleConastant.subCatId);
            catname = bundle.getString(BundleConastant.scrname);
            // The extra is a string that must hold a decimal integer, since Integer.parseInt
            // throws NumberFormatException otherwise.
            new_identifier = Integer.parseInt(bundle.getString(Constant.UpdateStatusValue));
            engText = bundle.getString(BundleConastant.EngHelpText);
            hindiText = bundle.getString(BundleConastant.HindiHelpText);
            gujuText = bundle.getString(BundleConastant.GujaratiHelpText);
        }

        drawerBtn = (Button) findViewById(R.id.drawerbtn);
        // The same asset font is applied to both the drawer and help buttons.
        Typeface font3 = Typeface.createFromAsset(getAssets(), "fontawesome_webfont.ttf");
        drawerBtn.setTypeface(font3);
        drawerBtn.setOnClickListener(this);

        btnhelp = (Button) findViewById(R.id.btnhelp);
        btnhelp.setTypeface(font3);
        btnhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                new Help_Dialog(DoctorList.this, catname, engText, hindiText, gujuText).show();
            }
        });

        slideMenuDoctor = (SlideMenuDoctor) this.findViewById(R.id.slideMenuDoctor);
        slideMenuDoctor.init(this, 333);

        slidemenu = (SlideMenu) this.findViewById(R.id.slideMenu);
        slidemenu.init(this, 333);
        // Read again here rather than reused from isDoctor, and kept in a field for onResume's
        // comparison.
        loginAsDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
        if (loginAsDoctor) {
            slideMenuDoctor.setVisibility(View.VISIBLE);
            slidemenu.setVisibility(View.GONE);
        } else {
            slideMenuDoctor.setVisibility(View.GONE);
            slidemenu.setVisibility(View.VISIBLE);
        }

        textvw = (TextView) findViewById(R.id.textvw);
        textvw.setText(catname);

        // commit writes synchronously, so the last category name is stored before the screen
        // finishes loading.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(Constant.Last_Category_Name, catname);
        editor.commit();

        serchtxt = (EditText) findViewById(R.id.serchtxt);
        serchtxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchString = serchtxt.getText().toString();
                int textLength = searchString.trim().length();
                // A query starting with a space is rejected and the field is cleared; clearing
                // fires this listener again with an empty query, which matches every entry and
                // restores the full list.
                if (!searchString.startsWith(" ")) {
                    if (searchString != null) {

                        // Filter the full list (teampdata) by name or first address into the shown list
                        if (DoctorListObj != null) {
                            DoctorListObj.clear();
                            for (int index = 0; index < teampdata.size(); index++) {
                                String Name = teampdata.get(index).getFullname();
                                String addres = "";
                                if (teampdata.get(index).getAddresList().size() > 0) {
                                    addres = teampdata.get(index).getAddresList().get(0).getAddress();
                                }
                                // A row is tested only when its name is at least as long as the
                                // trimmed query; for example, query "abc" skips a doctor named
                                // "Al" even if the address contains "abc".
                                if (textLength <= Name.length()) {
                                    if (Name.trim().toString().toLowerCase().contains(searchString.toLowerCase()) || addres.trim().toString().toLowerCase().contains(searchString.toLowerCase())) {
                                        DoctorListObj.add(teampdata.get(index));
                                    }

                                }

                            }

                        }
                        // The adapter was built on DoctorListObj itself, so clearing and refilling
                        // that list and then notifying is enough to redraw.
                        if (DocotorListAdpterObj != null) {
                            DocotorListAdpterObj.notifyDataSetChanged();
                        }
                    }
                } else {
                    Constant.showCustomToast(DoctorList.this, "Please enter valid input");
                    serchtxt.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        viewPager_image = (ViewPager) findViewById(R.id.viewPager_image);
        grid = (ListView) findViewById(R.id.listView1);


        // Offline, only a toast is shown; cached data still loads below, and every refresh request
        // is skipped by its own network check.
        if (!Constant.isNetworkConnected(DoctorList.this)) {
            Constant.showCustomToast(DoctorList.this, "No internet connection");
        }
        // Both loaders run with refresh on, so a missing or empty cache leads to a network request
        // when online.
        getCachedAdsData(true);
        getCachedDoctorListData(true);
    }

    private void getCachedAdsData(boolean refresh) {
        // When isAdsUpdated is set, the cached ads are ignored and, if refresh is set, a fresh
        // set is requested.
        if (!sharedpreferences.getBoolean(Constant.isAdsUpdated, false)) {
            DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();
            try {
                // The key is stored in the static InternalStorage.SUB_AD; with city Surat and
                // subcategory 5 it becomes "SUB_ADSurat_5", the same key case 19 writes to.
                InternalStorage.SUB_AD = "SUB_AD" + cityName + "_" + String.valueOf(subcat);
                DoctorProfileDetaillist = (ArrayList<DoctorProfileDetail>) InternalStorage.readObject(DoctorList.this, InternalStorage.SUB_AD);
                if (DoctorProfileDetaillist.size() > 0) {
                    fm = getSupportFragmentManager();
                    AdverstisetmentFrgmentAdapterObj = new AdverstisetmentFrgmentAdapter(fm, DoctorProfileDetaillist);
                    viewPager_image.setAdapter(AdverstisetmentFrgmentAdapterObj);
                } else {
                    // An empty cached list counts as a miss and triggers a request when refresh is
                    // on.
                    if (refresh && Constant.isNetworkConnected(DoctorList.this)) {
                        cat.wsr_Advertise(DoctorList.this, "1", String.valueOf(subcat), cityName);
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // An IOException, such as no cache file yet, is treated as a miss and triggers a
                // request, while ClassNotFoundException above is only logged.
                if (refresh && Constant.isNetworkConnected(DoctorList.this)) {
                    cat.wsr_Advertise(DoctorList.this, "1", String.valueOf(subcat), cityName);
                }
                e.printStackTrace();
            }
        } else {
            if (refresh && Constant.isNetworkConnected(DoctorList.this)) {
                cat.wsr_Advertise(DoctorList.this, "1", String.valueOf(subcat), cityName);
            }
        }

    }

    /**
     * Reads the cached doctor list into both lists, shows it if non-empty, and asks for a refresh
     * according to the refresh flag and connectivity.
     */
    private void getCachedDoctorListData(boolean refresh) {
        // Both lists start empty so the search filter has non-null lists to work on when reading
        // the cache throws.
        DoctorListObj = new ArrayList<DoctorProfileDetail>();
        teampdata = new ArrayList<DoctorProfileDetail>();
        try {
            // With city Surat and subcategory 5 the key is "DOC_LISTSurat_5", the key case 4
            // writes to.
            InternalStorage.DOC_LIST = "DOC_LIST" + cityName + "_" + String.valueOf(subcat);
            DoctorListObj = (ArrayList<DoctorProfileDetail>) InternalStorage.readObject(DoctorList.this, InternalStorage.DOC_LIST);
            // The cache is read a second time to fill the full list used by the filter.
            teampdata = (ArrayList<DoctorProfileDetail>) InternalStorage.readObject(DoctorList.this, InternalStorage.DOC_LIST);
            // With no cached entries the adapter is left as it was, so the list view keeps
            // whatever it showed before.
            if (DoctorListObj.size() > 0) {
                DocotorListAdpterObj = new DocotorListAdpter(DoctorList.this, DoctorListObj);
                grid.setAdapter(DocotorListAdpterObj);
                // A cached list is shown straight away and, if refresh is set, a refresh is still
                // requested. With no cached entries, the request is sent with true instead of false.
                if (refresh && Constant.isNetworkConnected(DoctorList.this)) {
                    fmws.wsr_Doctorlist(DoctorList.this, subcat, cityName, false);
                }
            } else {
                if (refresh && Constant.isNetworkConnected(DoctorList.this)) {
                    fmws.wsr_Doctorlist(DoctorList.this, subcat, cityName, true);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable cache file is handled like an empty cache.
            if (refresh && Constant.isNetworkConnected(DoctorList.this)) {
                fmws.wsr_Doctorlist(DoctorList.this, subcat, cityName, true);
            }
            e.printStackTrace();
        }

    }

    @Override
    public void getResponse(Boolean status, JSONArray response, int callId) {
        // Each call id is one kind of request whose reply arrives here; ids not listed are
        // ignored.
        switch (callId) {


            case 4:
                if (status) {
                    // Missing stored versions read as -1, so the first reply with any identifier
                    // of 0 or more replaces the list; with stored 3, identifier 5 replaces it and
                    // identifier 3 keeps the cached list.
                    Integer old_identifier = sharedpreferences.getInt(cityName + "_" + subcat + "_" + Constant.Doc_List_Identifier, -1);
                    // Only replace the cached list when the received version is newer
                    if (new_identifier > old_identifier) {
                        // The new identifier is committed before parsing, so from then on a reply
                        // carrying the same identifier is skipped.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putInt(cityName + "_" + subcat + "_" + Constant.Doc_List_Identifier, new_identifier);
                        editor.commit();

                        DoctorListObj = new ArrayList<DoctorProfileDetail>();
                        teampdata = new ArrayList<DoctorProfileDetail>();
                        // Entries that fail to parse are logged and skipped; the rest are added to
                        // both lists, which share the same objects.
                        for (int index = 0; index < response.length(); index++) {
                            try {
                                JSONObject jsonarrObj = response.getJSONObject(index);
                                DoctorProfileDetail main = new DoctorProfileDetail();
                                main.wsr_pharse(jsonarrObj);
                                DoctorListObj.add(main);
                                teampdata.add(main);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            // The adapter is rebuilt on the new list and the list is written to
                            // the cache; any exception here is swallowed, leaving the identifier
                            // already saved.
                            DocotorListAdpterObj = new DocotorListAdpter(DoctorList.this, DoctorListObj);
                            grid.setAdapter(DocotorListAdpterObj);
                            InternalStorage.DOC_LIST = "DOC_LIST" + cityName + "_" + String.valueOf(subcat);
                            Constant.writeObject(DoctorList.this, InternalStorage.DOC_LIST, DoctorListObj);

                        } catch (Exception e) {
                        }
                    }
                } else {
                    Constant.showCustomToast(DoctorList.this, "No data found");

                }

                break;
            case 19:
                if (status) {
                    try {
                        // The ads reply holds one object whose Constant.AdList array carries the
                        // adverts; a missing array drops to the JSONException handler and leaves
                        // the pager unchanged.
                        JSONObject jsonDataObj = response.getJSONObject(0);
                        JSONArray jsonAdsObj = jsonDataObj.getJSONArray(Constant.AdList);
                        DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();
                        for (int index = 0; index < jsonAdsObj.length(); index++) {
                            try {
                                JSONObject jsonarrAdvertiseObj = jsonAdsObj.getJSONObject(index);
                                DoctorProfileDetail ad = new DoctorProfileDetail();
                                // Adverts use the same parsing as doctor entries; unparseable ones
                                // are skipped.
                                ad.wsr_pharse(jsonarrAdvertiseObj);
                                DoctorProfileDetaillist.add(ad);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        fm = getSupportFragmentManager();
                        AdverstisetmentFrgmentAdapterObj = new AdverstisetmentFrgmentAdapter(fm, DoctorProfileDetaillist);
                        viewPager_image.setAdapter(AdverstisetmentFrgmentAdapterObj);
                        InternalStorage.SUB_AD = "SUB_AD" + cityName + "_" + String.valueOf(subcat);
                        // The parsed adverts are cached under the same key getCachedAdsData reads.
                        Constant.writeObject(DoctorList.this, InternalStorage.SUB_AD, DoctorProfileDetaillist);

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    Constant.showCustomToast(DoctorList.this, "No data found");

                }
                break;
            case 20:
                if (status) {
                    new CustomDialogClass(DoctorList.this, "Appointment", 0, DocotorListAdpter.pos).show();
                } else {
                    try {
                        // On failure the first element is a status code; codes other than "01" and
                        // "02" show nothing.
                        if (response.get(0).toString().equalsIgnoreCase("01")) {
                            Constant.showCustomToast(DoctorList.this, "Mobile number is not verified");
                        } else if (response.get(0).toString().equalsIgnoreCase("02")) {
                            Constant.showCustomToast(DoctorList.this, "Invalid username/password");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 24:
                if (status) {
                    new CustomDialogClass(DoctorList.this, "Appointment", 0, DocotorListAdpter.pos).show();
                } else {
                    try {
                        // Code "01" opens the user-entry dialog for the current phone number, and
                        // "02" starts the UserEntry activity.
                        if (response.get(0).toString().equalsIgnoreCase("01")) {
                            new UserEntryCustomDialog(DoctorList.this, "User Entry", phoneNo).show();
                        } else if (response.get(0).toString().equalsIgnoreCase("02")) {
                            startActivity(new Intent(DoctorList.this, UserEntry.class));
                        } else if (response.get(0).toString().equalsIgnoreCase("03")) {
                            Constant.showCustomToast(DoctorList.this, "Not able to sent code. Please try again");
                        } else if (response.get(0).toString().equalsIgnoreCase("04")) {
                            Constant.showCustomToast(DoctorList.this, "Not able to save code into db. Please try again");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 21:
                // The status flag is not checked here; the first element alone selects the
                // message, and unknown codes show nothing.
                try {
                    if (response.get(0).toString().equalsIgnoreCase("00")) {
                        Constant.showCustomToast(DoctorList.this, "Verification code sent");
                    } else if (response.get(0).toString().equalsIgnoreCase("01")) {
                        Constant.showCustomToast(DoctorList.this, "Mobile number does not exists");
                    } else if (response.get(0).toString().equalsIgnoreCase("02")) {
                        Constant.showCustomToast(DoctorList.this, "Mobile number already activated");
                    } else if (response.get(0).toString().equalsIgnoreCase("03")) {
                        Constant.showCustomToast(DoctorList.this, "Error in code updation to db. try again");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 10:
                if (status) {
                    // Uses the application context, so the toast does not depend on this activity.
                    Constant.showCustomToast(getApplicationContext(), "Appoinment send successfully");

                }
                break;

            default:
                break;
        }

    }

    /**
     * On a failed list or ads request, the screen reloads from the cache for that callId, without
     * sending the request again.
     */
    @Override
    public void getError(String description, int callId) {
        switch (callId) {
            case 4:
                getCachedDoctorListData(false);
                break;
            case 19:
                getCachedAdsData(false);
                break;
            default:
                break;
        }

    }

    @Override
    public void ResponceData(String name, String mobileno, String age, String message, Integer callid, String date, int postion) {
        // The menu's call-back request (1) and feedback (2); the appointment dialog comes with 0.
        switch (callid) {
            case 1:
                new UserEntry_WS().wsr_ContactUs(this, name, mobileno, age, message);
                return;
            case 2:
                new UserEntry_WS().wsr_SaveFeedBack(this, name, mobileno, message);
                return;
        }
        // The position indexes DoctorListObj, the filtered list, so it must come from the rows
        // currently shown; phoneNo is the doctor or user number chosen in init.
        fragmentws.wsr_Appointment(DoctorList.this, phoneNo, DoctorListObj.get(postion).getUserID(), name, mobileno, age, message, date);
    }

    @Override
    public void SlideClose() {
        // Only the visible menu is hidden, and only when it is open, so a closed menu is left
        // untouched.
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

    @Override
    public void FbConnection(int callid, JSONObject responce,
                             String AdType) {

        switch (callid) {
            case 25:
                // A reply with no "id", or an empty one, posts again through fb with the same ad
                // type; a non-empty id confirms the post.
                if (responce.optString("id", "").equalsIgnoreCase("")) {
                    fb.fbsend(DoctorList.this, AdType);
                } else {
                    Constant.showCustomToast(DoctorList.this, "Post successfully");

                }
                break;


            default:
                break;

        }

    }

}
