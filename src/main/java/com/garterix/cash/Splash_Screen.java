/*
 * Runs the splash screen: onCreate sets up preferences and the ad manager, then fetchAppConfig
 * posts the device id and package name to the configured API and stores the returned ad ids,
 * limits and version data in preferences and static fields. Once the response is parsed,
 * handleDateAndStart resets the daily counters when the server date has moved on. It then shows a
 * blocking install dialog for another package or starts VersionCheckTask. That task reads the
 * published version from the store page and either shows the update dialog or continues after a
 * delay. Network and server failures show a retry dialog that calls fetchAppConfig again.
 */
package com.garterix.cash;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garterix.cash.ads.AdResultListener;
import com.garterix.cash.ads.AdManager;
import com.garterix.cash.core.BaseActivity;
import com.garterix.cash.core.VolleySingleton;
import com.garterix.cash.prefs.GamePrefs;
import com.garterix.cash.prefs.ScratchPrefs;
import com.garterix.cash.listeners.FallbackProceedRunnable;
import com.garterix.cash.listeners.NoButtonListener;
import com.garterix.cash.listeners.ProceedAfterDelayRunnable;
import com.garterix.cash.listeners.YesButtonListener;
import com.garterix.cash.util.PrefUtils;
import com.garterix.cashwin.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Splash_Screen extends BaseActivity {

    /**
     * Static ad ids and flags filled in by the fetchAppConfig response handler; they stay null in
     * this process until a response has been parsed.
     */
    public static String fbNativeId;
    public static String fbBannerId;
    public static String fbInterstitialId;
    public static String bannerId;
    public static String adStatus;
    public static String timerValue;
    /**
     * Set from the response's firebase_key before handleDateAndStart runs, which calls matches on
     * it; a missing key throws JSONException first, so that call is never reached with this field
     * unset by the response.
     */
    public static String firebaseKey;
    /**
     * Read from packege_name in the response; used to build both store links in the install
     * dialog.
     */
    public static String packageName;
    public static String interstitialId;
    public static String nativeId;

    /**
     * Server date taken from cdate; handleDateAndStart saves it as currdate and, on the first run,
     * as pastdate.
     */
    public String currentDate;
    public Context context;
    public GamePrefs adPreferences;
    public ScratchPrefs appPreferences;
    public AdManager adManager;
    public String versionName;

    /**
     * Only the "iv_splash" id is handled: it opens Home_Activity and finishes the splash so back
     * cannot return to it. Other ids are ignored. A switch on a String throws NullPointerException
     * when id is null.
     */
    public AdResultListener adListener = new AdResultListener() {
        @Override
        public void onAdResult(int event, String id, String reason) {
            switch (id) {
                case "iv_splash":
                    Intent intent = new Intent(Splash_Screen.this, Home_Activity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Left empty so back does nothing while the splash is loading.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Static initialisation comes before the AdManager instance is built further down.
        AdManager.initialize(this);
        setContentView(R.layout.activity_splash_screen);
        context = this;
        adPreferences = new GamePrefs(Splash_Screen.this);
        appPreferences = new ScratchPrefs(Splash_Screen.this);

        // This local shadows the context field; the field still holds the activity, which the
        // AlertDialog in handleDateAndStart is built with.
        Context context = getApplicationContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        adManager = new AdManager(this, adListener);
        // The request starts before the offline check below. When offline, fetchAppConfig has
        // already shown its own retry dialog, and a second one opens here.
        fetchAppConfig();

        if (!isNetworkAvailable()) {
            final Dialog dialog = new Dialog(Splash_Screen.this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.scratchdialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Button btnTryAgain = dialog.findViewById(R.id.savemoney);
            btnTryAgain.setText("Try Again");
            TextView txtNoInternet = dialog.findViewById(R.id.msg);
            txtNoInternet.setText("please check your internet connection");
            dialog.show();
            btnTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only dismisses; unlike the dialog in fetchAppConfig, this one starts no
                    // retry.
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Loads the store listing off the main thread; onPostExecute then runs on the main thread and
     * compares it with versionName.
     */
    public class VersionCheckTask extends AsyncTask<Void, Void, String> {
        /**
         * Public reference to the enclosing activity, kept on the task object.
         */
        public Splash_Screen splashScreen = Splash_Screen.this;

        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                // hl=en asks for the English page, so that the "Current Version" label searched
                // for below can appear.
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
                // Waits up to 30 seconds and sends a desktop user agent and a referrer with the
                // GET.
                Document document = Jsoup.connect(url)
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();

                if (document != null) {
                    // Takes elements whose own text contains "Current Version" and reads the text
                    // of their siblings. The loops keep overwriting, so the last sibling of the
                    // last match wins; with no match newVersion stays null.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element e : element) {
                        for (Element subElement : e.siblingElements()) {
                            newVersion = subElement.text();
                        }
                    }
                }

            } catch (IOException e) {
                // On a network failure the task returns null, which onPostExecute handles as a
                // failed check.
                e.printStackTrace();
            }

            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);

            Handler handler;
            // A null or empty result takes the fallback branch at the end.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                boolean newer;
                try {
                    // Compared as floats: installed "1.5" against store "1.6" gives 1.5 < 1.6, so
                    // newer is true. "2.0" against "2.0" gives false, and the app proceeds.
                    newer = Float.valueOf(versionName) < Float.valueOf(onlineVersion);
                } catch (NumberFormatException e) {
                    // A version that is no plain number, such as "1.2.3", can't be compared
                    newer = false;
                }
                if (newer) {
                    LayoutInflater layoutInflater = getLayoutInflater();
                    // Inflated without a parent, since the view is placed into the dialog.
                    View view = layoutInflater.inflate(R.layout.cash_update, null);

                    Button btnno = view.findViewById(R.id.btnno);
                    Button btnyes = view.findViewById(R.id.btnyes);


                    final AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Screen.this);

                    builder.setView(view);
                    // Not cancelable, so only the two buttons can act on it.
                    builder.setCancelable(false);
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    // Each listener is given this task and the dialog.
                    btnno.setOnClickListener(new NoButtonListener(this, dialog));
                    btnyes.setOnClickListener(new YesButtonListener(this, dialog));

                } else {
                    handler = new Handler();
                    // The runnable gets the task and runs after 1000 ms.
                    handler.postDelayed(new ProceedAfterDelayRunnable(this), 1000);
                }
            } else {
                // Version check failed; continue after a short delay
                handler = new Handler();
                // Same 1000 ms delay as the no-update branch, with a separate runnable class.
                handler.postDelayed(new FallbackProceedRunnable(this), 1000);
            }
            Log.d("update", "Current version " + versionName + "playstore version " + onlineVersion);
        }

    }


    /**
     * Must run only after currentDate and firebaseKey are set, since it stores currentDate and
     * calls matches on firebaseKey. The response handler calls it after assigning both.
     */
    public final void handleDateAndStart() {
        // Saved before the checks below, which read the current date through getCurrentDate.
        appPreferences.editor.putString("currdate", currentDate);
        appPreferences.editor.commit();
        // Isdatecheck defaults to false, which marks the first run.
        if (!appPreferences.prefs.getBoolean("Isdatecheck", false)) {
            // First launch: the date check has not run yet
            appPreferences.editor.putString("pastdate", currentDate);
            appPreferences.editor.commit();
            // pastdate was just set to currentDate, so this holds when getCurrentDate returns the
            // same string.
            if (appPreferences.getCurrentDate().contentEquals(appPreferences.prefs.getString("pastdate", ""))) {
                // Coupon and spin counts restart at the total scratch count from adPreferences,
                // the share count at 5 and the share-plus count at 0.
                appPreferences.setCoupon(adPreferences.getTotalScratch());
                appPreferences.setSpinCount(adPreferences.getTotalScratch());
                appPreferences.editor.putInt("share_ccount", 5);
                appPreferences.editor.commit();
                appPreferences.setSharePlusCount(0);
                // Setting Isdatecheck sends every later launch to the else branch.
                appPreferences.editor.putBoolean("Isdatecheck", true);
                appPreferences.editor.commit();
                appPreferences.editor.putBoolean("IsVideoOver", true);
                appPreferences.editor.commit();
                adPreferences.setDailyBonus(true);

                // Inter_click is written through PrefUtils and then again as boolean false on the
                // same preferences. Bnrclik and banner_click get the same false reset.
                PrefUtils.putString(adPreferences.prefs, "Inter_click", "false");
                adPreferences.prefs.edit().putBoolean("Inter_click", false).apply();
                adPreferences.prefs.edit().putBoolean("banner_click", false).apply();
                PrefUtils.putString(adPreferences.prefs, "Bnrclik", "false");
                appPreferences.editor.putBoolean("IS_SECONDShare", true);
                appPreferences.editor.commit();
            }
        } else {
            // Later launches: reset the daily counters once the date has moved on
            Date currentdate = new Date(appPreferences.getCurrentDate());
            Date pastdate = new Date(appPreferences.prefs.getString("pastdate", ""));
            // after is strict, so a second launch on the same date changes nothing.
            if (currentdate.after(pastdate)) {
                appPreferences.setCoupon(adPreferences.getTotalScratch());
                appPreferences.setSpinCount(adPreferences.getTotalScratch());
                appPreferences.editor.putInt("share_ccount", 5);
                appPreferences.editor.commit();
                appPreferences.setSharePlusCount(0);
                PrefUtils.putString(adPreferences.prefs, "Inter_click", "false");
                adPreferences.setDailyBonus(true);
                PrefUtils.putString(adPreferences.prefs, "Bnrclik", "false");
                adPreferences.prefs.edit().putBoolean("Inter_click", false).apply();
                adPreferences.prefs.edit().putBoolean("banner_click", false).apply();

                // pastdate moves forward only here, so this reset runs once for each new date.
                appPreferences.editor.putString("pastdate", "" + appPreferences.getCurrentDate());
                appPreferences.editor.commit();
                appPreferences.editor.putBoolean("IsVideoOver", true);
                appPreferences.editor.commit();
            }
        }

        // matches needs the whole string to fit the pattern, so only "open" shows the install
        // dialog; any other value starts the version check.
        if (firebaseKey.matches("open")) {


            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.scratchdialoggetmoney, null);

            builder.setView(view);
            builder.setCancelable(false);
            Button btnGetMoney = view.findViewById(R.id.btnGetMoney);
            btnGetMoney.setText("INSTALL NOW");
            TextView txtMsg = view.findViewById(R.id.txtmsg);
            // The message text is cleared.
            txtMsg.setText(null);
            // Not cancelable, and the button does not dismiss it, so the splash stays behind this
            // dialog.
            final AlertDialog dialog = builder.create();
            btnGetMoney.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    // NO_HISTORY keeps the store screen off the back stack; NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it as a separate task. The lint warning on this flag mix
                    // is suppressed above.
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(i);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }

                }
            });
            dialog.show();
        } else {
            new VersionCheckTask().execute();
        }

    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // A connecting network counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }

    public final void fetchAppConfig() {
        if (isNetworkAvailable()) {
            // The request URL is the API base stored in preferences plus APIGetData.php.
            String url = adPreferences.getApiUrl() + "APIGetData.php";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject object = new JSONObject(response);

                                // data is turned into text and parsed again, so this works whether
                                // data arrives as a nested object or as a JSON string.
                                JSONObject  dataObject = new JSONObject(String.valueOf(object.get("data")));

                                // Any missing required key makes getString throw JSONException.
                                // That skips everything after it, including handleDateAndStart,
                                // and shows the server-problem toast.
                                adPreferences.prefs.edit().putString("banner", dataObject.getString("banner_ads")).apply();
                                adPreferences.prefs.edit().putString("banner_fb", dataObject.getString("fb_banner_ads")).apply();
                                adPreferences.prefs.edit().putString("intertitaial", dataObject.getString("interstitial_key")).apply();
                                adPreferences.prefs.edit().putString("intertitaial_fb", dataObject.getString("fb_interstitial_key")).apply();
                                adPreferences.prefs.edit().putString("Addstatus", dataObject.getString("ads_status")).apply();
                                adPreferences.prefs.edit().putString("native_key", dataObject.getString("g_native_key")).apply();
                                // The timer value is kept under Pkg_Name1 and read back into
                                // timerValue at the end.
                                adPreferences.prefs.edit().putString("Pkg_Name1", dataObject.getString("timer")).apply();
                                AdManager.provider = dataObject.getString("display_ad");

                                currentDate =  dataObject.getString("cdate");

                                // json_data is optional. When present, its number fields arrive as
                                // strings and must be integer text for parseInt.
                                if(dataObject.has("json_data")) {

                                    JSONObject jsonData = new JSONObject(dataObject.getString("json_data"));

                                    adPreferences.prefs.edit().putString("RAte_us_api", jsonData.getString("rate_us")).apply();
                                    adPreferences.prefs.edit().putInt("Total_creatch", Integer.parseInt(jsonData.getString("total_card"))).apply();
                                    adPreferences.prefs.edit().putInt("Minimum_Amt", Integer.parseInt(jsonData.getString("minimum_Amt"))).apply();
                                    adPreferences.prefs.edit().putInt("coin_rate", Integer.parseInt(jsonData.getString("coin_rate"))).apply();
                                }

                                try {
                                    // version may be an object holding v and isForce. If that
                                    // parse fails, the whole version string is stored as Pkg_Name
                                    // and Force is left as it was.
                                    JSONObject versionJson = new JSONObject(dataObject.getString("version"));
                                    String version = versionJson.getString("v");
                                    String force = versionJson.getString("isForce");
                                    adPreferences.prefs.edit().putString("Pkg_Name", version).apply();
                                    adPreferences.prefs.edit().putString("Force", force).apply();
                                } catch (Exception e) {
                                    Log.e("Verstiobn", "Verstiobn" + e);
                                    try {
                                        String version = dataObject.getString("version");
                                        adPreferences.prefs.edit().putString("Pkg_Name", version).apply();
                                    } catch (Exception e2) {

                                        Log.e("Verstiobn Sub", "Verstiobn" + e2);
                                    }
                                }
                                // The response's native_key goes to FBNativeId, while the
                                // native_key preference holds g_native_key.
                                adPreferences.prefs.edit().putString("FBNativeId", dataObject.getString("native_key")).apply();
                                adPreferences.prefs.edit().putString("Click", dataObject.getString("click")).apply();
                                firebaseKey = dataObject.getString("firebase_key");

                                if (dataObject.has("g_app_id")) {
                                    adPreferences.prefs.edit().putString("Click_Dailog", dataObject.getString("g_app_id")).apply();
                                }
                                if (dataObject.has("counter")) {
                                    adPreferences.prefs.edit().putString("OPBenDilg", dataObject.getString("counter")).apply();
                                }
                                if (dataObject.has("firebase_key")) {
                                    // A missing packege_name throws JSONException here, before
                                    // handleDateAndStart.
                                    packageName = dataObject.getString("packege_name");
                                }

                                // Read back from preferences, so the statics hold the values saved
                                // from this response.
                                interstitialId = adPreferences.prefs.getString("intertitaial", "");
                                fbBannerId = adPreferences.prefs.getString("banner_fb", "");
                                fbNativeId = adPreferences.prefs.getString("FBNativeId", "YOUR_PLACEMENT_ID1");
                                nativeId = adPreferences.prefs.getString("native_key", "");
                                fbInterstitialId = adPreferences.prefs.getString("intertitaial_fb", "");
                                bannerId = adPreferences.prefs.getString("banner", "");

                                // Both sets of ids are copied into AdManager's static fields.
                                AdManager.facebookBannerId = fbBannerId;
                                AdManager.facebookInterstitialId = fbInterstitialId;
                                AdManager.facebookNativeId = fbNativeId;
                                AdManager.admobBannerId =bannerId;
                                AdManager.admobInterstitialId =interstitialId;
                                AdManager.admobNativeId =nativeId;
                                // Runs before adStatus and timerValue are set, so anything it does
                                // synchronously sees their previous values.
                                handleDateAndStart();

                                adStatus = adPreferences.prefs.getString("Addstatus", "1");
                                timerValue = adPreferences.prefs.getString("Pkg_Name1", "1");

                            } catch (JSONException e) {
                                Toast.makeText(getApplicationContext(), "Sever problem Try After some Time", Toast.LENGTH_SHORT).show();
                                Log.e("errprrr", e.getMessage());
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // A Volley failure shows a toast and a retry dialog.
                    Toast.makeText(getApplicationContext(), "Server Error.!", Toast.LENGTH_SHORT).show();
                    final Dialog dialog = new Dialog(Splash_Screen.this);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.scratchdialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    Button btnTryAgain = dialog.findViewById(R.id.savemoney);
                    btnTryAgain.setText("Try Again");
                    ((TextView) dialog.findViewById(R.id.msg)).setText("Server Error.!");
                    dialog.show();
                    btnTryAgain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // A retry runs the whole request again, starting with the connectivity
                            // check.
                            fetchAppConfig();
                        }
                    });
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    // ANDROID_ID identifies the device to the API, together with the package name.
                    @SuppressLint("HardwareIds") String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("device_id", device_id);
                    params.put("packege_name", getPackageName());
                    return params;
                }
            };

            VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

        } else {
            // Offline: no request is queued, and the retry button calls this method again.
            final Dialog dialog = new Dialog(Splash_Screen.this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.scratchdialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Button btnTryAgain = dialog.findViewById(R.id.savemoney);
            btnTryAgain.setText("Try Again");
            TextView txtNoInternet = dialog.findViewById(R.id.msg);
            txtNoInternet.setText("please check your internet connection");
            dialog.show();
            btnTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    fetchAppConfig();
                }
            });

        }
    }


}
