/*
 * Shows a splash screen for two seconds, then picks the next screen. Online, it asks the server
 * for update data through Catageory; the reply arrives in getResponse (or getError). getResponse
 * stores counters and help texts in shared preferences and compares the server version with the
 * stored one. A newer version opens AppUpdate_Dialog, whose openApp or SaveAndOpenApp callbacks
 * resume here; every other path calls init, which routes by the saved login details. new_version
 * is set in getResponse and read by SaveAndOpenApp, so that callback relies on the response having
 * been parsed first.
 */
package com.privelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.elrivia.dialog.AppUpdate_Dialog;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Catageory;
import com.garlania.webservice.Webservices;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements Webservices.webserviceAsync, AppUpdate_Dialog.startApp {
    /**
     * Delay in milliseconds before the network check and routing begin.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    SharedPreferences sharedpreferences;
    Catageory categeory;
    /**
     * Server version from the last response, kept so SaveAndOpenApp can save it once the user
     * confirms the update.
     */
    Integer new_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        // One preferences file serves every method: login flags, phone number, update counters,
        // help texts and the saved app version.
        sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);

        //********* Google Analytics ****************//
        GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
        GoogleAnalyticsDataUsage.sendScreenName(this, "Splash Screen");


        // A Handler created here posts to this thread's looper, so the Runnable runs on the UI
        // thread after the delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (Constant.isNetworkConnected(SplashActivity.this)) {
                    categeory = new Catageory();
                    // The reply comes back through getResponse or getError, and both end by
                    // routing.
                    categeory.wsr_GetUpdateStatus(SplashActivity.this, false);
                } else {
                    // Offline, only isAdsUpdated is reset to false; the stored ad counter and
                    // version stay as they were.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean(Constant.isAdsUpdated, false);
                    editor.commit();
                    init();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * Routing entry point reached from the offline branch, every response outcome and both dialog
     * callbacks.
     */
    private void init(){
        checkForUserEntry();

    }

    //**********************check for user entry*****************************
    private void checkForUserEntry() {
        // A doctor login goes by RememberMe; other users go by whether a phone number is stored.
        // For example, LoginAsDoctor true and RememberMe false opens UserEntry.
        Boolean loginAsDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
        if (loginAsDoctor) {
            Boolean isLoggedIn = sharedpreferences.getBoolean("RememberMe", false);
            if (isLoggedIn) {
                Intent i = new Intent(SplashActivity.this, MainView.class);
                startActivity(i);
                finish();
            } else {
                Intent i = new Intent(SplashActivity.this, UserEntry.class);
                startActivity(i);
                finish();
            }
        } else
            if (!sharedpreferences.getString(Constant.Phone_No, "").equalsIgnoreCase("")) {
                Intent i = new Intent(SplashActivity.this, MainView.class);
                startActivity(i);
                finish();
            } else {
                Intent i = new Intent(SplashActivity.this, UserEntry.class);
                startActivity(i);
                finish();
            }
    }

    //********************* checkForAppIntro **********************************
    private void checkForAppIntro() {
        Boolean shouldIntroDisplay = sharedpreferences.getBoolean(Constant.shouldIntroDisplay, true);
        if (shouldIntroDisplay) {
            Intent i = new Intent(SplashActivity.this, AppIntro.class);
            startActivity(i);
            finish();
        } else {
            if (!sharedpreferences.getString(Constant.Phone_No, "").equalsIgnoreCase("")) {
                Intent i = new Intent(SplashActivity.this, MainView.class);
                startActivity(i);
                finish();
            } else {
                Intent i = new Intent(SplashActivity.this, UserEntry.class);
                startActivity(i);
                finish();
            }
        }

    }

    @Override
    public void getResponse(Boolean success, JSONArray responseArry, int flag) {
        // Only flag 27 is acted on here.
        switch (flag) {
            case 27:
                if (success) {
                    try {
                        JSONObject jsonDataObj;
                        // All fields are read from the first object of the array.
                        jsonDataObj = responseArry.getJSONObject(0);

                        Integer DoctorUpdateStatus=jsonDataObj.getInt(Constant.DoctorUpdateStatus);
                        Integer HospitalUpdateStatus=jsonDataObj.getInt(Constant.HospitalUpdateStatus);
                        Integer MedicalUpdateStatus=jsonDataObj.getInt(Constant.MedicalUpdateStatus);
                        // The ad counter arrives as a string; a bad value raises
                        // NumberFormatException, which the catch below handles.
                        Integer new_AdUpdateStatus= Integer.parseInt(jsonDataObj.getString(Constant.AdUpdateStatus));
                        // The default of -1 makes a first run count as updated. For example,
                        // nothing stored and a server value of 3 saves 3 with isAdsUpdated true;
                        // stored 3 and server 3 gives false.
                        Integer old_AdUpdateStatus=sharedpreferences.getInt(Constant.AdUpdateStatus,-1);

                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        if(new_AdUpdateStatus>old_AdUpdateStatus)
                        {
                            editor.putInt(Constant.AdUpdateStatus, new_AdUpdateStatus);
                            editor.putBoolean(Constant.isAdsUpdated, true);
                        }
                        else
                        {
                            editor.putBoolean(Constant.isAdsUpdated, false);
                        }

                        editor.putInt(Constant.DoctorUpdateStatus, DoctorUpdateStatus);
                        editor.putInt(Constant.HospitalUpdateStatus, HospitalUpdateStatus);
                        editor.putInt(Constant.MedicalUpdateStatus, MedicalUpdateStatus);
                        editor.putString("DocEngTxt", jsonDataObj.getString(Constant.DocEngHelp));
                        editor.putString("DocHindiTxt", jsonDataObj.getString(Constant.DocHindiHelp));
                        editor.putString("DocGujuTxt", jsonDataObj.getString(Constant.DocGujHelp));
                        editor.putString("HosEngTxt", jsonDataObj.getString(Constant.HosEngHelp));
                        editor.putString("HosHindiTxt", jsonDataObj.getString(Constant.HosHindiHelp));
                        editor.putString("HosGujuTxt", jsonDataObj.getString(Constant.HosGujHelp));
                        editor.putString("MedEngTxt", jsonDataObj.getString(Constant.MedEngHelp));
                        editor.putString("MedHindiTxt", jsonDataObj.getString(Constant.MedHindiHelp));
                        editor.putString("MedGujuTxt", jsonDataObj.getString(Constant.MedGujHelp));
                        // Committed before the version check, so the data is kept even when the
                        // dialog interrupts routing.
                        editor.commit();


                        String Description = jsonDataObj.getString(Constant.Description);
                        new_version = Integer.parseInt(jsonDataObj.getString(Constant.VersionNo));
                        // Defaults to 1 when no version was saved. For example, a server value of
                        // 2 with nothing stored gives 2 > 1, so the dialog shows.
                        Integer old_version = sharedpreferences.getInt(Constant.App_Version, 1);

                        if (new_version > old_version) {
                            AppUpdate_Dialog dialog = new AppUpdate_Dialog(SplashActivity.this, Description);
                            dialog.show();
                        } else
                            init();


                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        init();
                    }
                } else {
                    // An unsuccessful reply still lets the user in, after a toast.
                    Constant.showCustomToast(SplashActivity.this, "No data found");
                    init();
                }

            default:
                break;
        }
    }

    @Override
    public void getError(String error, int flag) {
        // A request error routes the user without any update data being stored.
        init();

    }

    @Override
    public void openApp() {
        // Routes without saving the new version, so the dialog shows again next launch while the
        // server version stays higher.
        init();

    }

    @Override
    public void SaveAndOpenApp() {
        // Saving the server version makes later comparisons equal, so the dialog stays hidden
        // until the server reports a higher number.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(Constant.App_Version, new_version);
        editor.commit();

        init();

    }
}
