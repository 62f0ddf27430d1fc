/*
 * Initialises the StartApp SDK on start, fetches a short line-based settings response on a
 * background thread, and hands the parsed values to a main-thread Handler in a Message Bundle. The
 * handler stores them in the activity's fields and uses the consent line to decide whether a
 * consent dialog is needed. After any choice it shows the splash ad and, for status 3 with a
 * matching link, posts linkDialogTask. With no active network the fetch is skipped, and
 * noNetworkDialogTask closes the activity when OK is tapped. Buttons and menu items open the other
 * screens, a URL or the consent dialog.
 */
package com.fenvator.mod_dragons_mcpe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate after the fetch thread may already be running. The thread spins until
     * the field is non-null, and volatile makes the main thread's write visible to it.
     */
    volatile Handler messageHandler;
    private static final String SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO = "Gqs0fo4an1ot";

    /**
     * These fields are written by the handler. linkDialogTask reads dialogTitle, dialogMessage and
     * linkUrl. The fetch thread's locals of the same names shadow them and never write here.
     */
    String linkUrl;
    String extraText;
    String consentInfo;
    String dialogTitle;
    String dialogMessage;
    public static final String MYPREFS_GDOPRO_INFO = "Uz7u6hwuis";

    /**
     * Shown from the handler for status 3 and reads the fields the handler has just set. Any
     * exception while building or showing the dialog is dropped.
     */
    final Runnable linkDialogTask = new Runnable()
    {
        public void run() {
            try {
                AlertDialog.Builder linkDialogBuilder;
                // API 21 and above get the Material alert theme, and older versions use the
                // builder's default theme.
                if (Build.VERSION.SDK_INT >= 21) {
                    linkDialogBuilder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    linkDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                }
                // The dialog cannot be cancelled, so OK is the only way out. OK tries to open
                // linkUrl with ACTION_VIEW, ignores any failure, and the dialog closes either way.
                linkDialogBuilder.setTitle(dialogTitle).setIcon(android.R.drawable.ic_dialog_info).setMessage(dialogMessage).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri address = Uri.parse(linkUrl);
                        Intent addressIntent = new Intent(Intent.ACTION_VIEW, address);
                        try {
                            startActivity(addressIntent);
                        } catch (Exception e) {
                        }
                    }
                }).setCancelable(false).show();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Runs directly on the main thread from onCreate when there is no active network. OK finishes
     * the activity, and cancelling is turned off.
     */
    final Runnable noNetworkDialogTask = new Runnable()
    {
        public void run() {
            try {
                AlertDialog.Builder networkDialogBuilder;
                if (Build.VERSION.SDK_INT >= 21) {
                    networkDialogBuilder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    networkDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                }
                networkDialogBuilder.setIcon(android.R.drawable.ic_dialog_info).setMessage(getString(R.string.bm7rk6tt3rrh7jwa)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setTitle(getString(R.string.Unnmg0fajn)).setCancelable(false).show();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Upper-case region codes compared exactly with the device locale's country. A match makes the
     * fallback consent info start with "1".
     */
    String gdprCountries[] = new String[]{"NO", "DK", "EE", "LT", "MC", "AT", "ME", "CY", "IE", "CZ", "YT", "IT", "LV", "FI", "HR", "RE", "MF", "FR", "DE", "GR", "BM", "BG", "PL", "NC", "TF", "AI", "BE", "PM", "GL", "GI", "HU", "PN", "SX", "AX", "SE", "GB", "VA", "JE", "GG", "AW", "CW", "SM", "IS", "LI", "EU", "SK", "SH", "AD", "MQ", "BL", "SI", "ES", "FK", "MS", "GF", "GP", "TC", "WF", "PF", "IO", "VG", "KY", "LU", "MT", "GS", "PT", "RO", "NL"};

    /**
     * Reports the choice to the SDK with the current time and synchronously commits the flag that
     * runWithConsent checks. The flag is set to true even when consent is false.
     */
    private void saveConsent(boolean consent)
    {
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), consent);
        getSharedPreferences(MYPREFS_GDOPRO_INFO, Context.MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO, true).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mwjezi3udd, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Each button runs the callback before saving its choice and dismissing the dialog. Here the
     * callback is the splash and ad setup from the handler, or null when the dialog is opened from
     * a button or menu.
     */
    private void showConsentDialog(final Runnable callback)
    {
        final Dialog gdproDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        LayoutInflater gdproInflater = getLayoutInflater();
        View gdproView = gdproInflater.inflate(R.layout.bfiu1xyc, null);
        Button gdproNopeButton = (Button)gdproView.findViewById(R.id.T4dz7m47tjqxsgrys);
        Button gdproYesButton = (Button)gdproView.findViewById(R.id.zci4b8gidzz);
        gdproDialog.setContentView(gdproView);
        gdproNopeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.run();
                }
                saveConsent(false);
                gdproDialog.dismiss();
            }
        });
        gdproDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A cancel saves a decline only when a callback exists. With a null callback,
                // cancelling leaves the stored flag as it was.
                if (callback != null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });
        gdproYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.run();
                }
                saveConsent(true);
                gdproDialog.dismiss();
            }
        });
        gdproDialog.show();
    }

    /**
     * Runs the callback at once when any choice was saved earlier. Otherwise it shows the dialog
     * only if needConsent is true, and the callback then runs from a button or from cancel. With
     * no saved choice and needConsent false, nothing is asked or saved, so the same check happens
     * on the next start.
     */
    private void runWithConsent(boolean needConsent, final Runnable callback)
    {
        SharedPreferences gdproPrefs = getSharedPreferences(MYPREFS_GDOPRO_INFO, Context.MODE_PRIVATE);

        if (gdproPrefs.getBoolean(SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO,false)) {
            callback.run();
        } else if (needConsent) {
            showConsentDialog(new Runnable() {
                @Override
                public void run() {
                    callback.run();
                }
            });
        } else {
            callback.run();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Initialize StartApp SDK
        StartAppSDK.init(this, getString(R.string.Xtend7f), true);

        // Disable the automatic StartApp splash
        StartAppAd.disableSplash();

        // Fetches and parses the settings off the main thread, then always reaches the message
        // send, using defaults when the request or parsing throws.
        final Runnable getDataTask = new Runnable()
        {
            public void run() {
                final int FIELDS_AMOUNT = 10;
                String deviceCountry = "";

                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    deviceCountry = getResources().getConfiguration().getLocales().get(0).getCountry();
                } else {
                    deviceCountry = getResources().getConfiguration().locale.getCountry();
                }

                // For example, country "DE" is in gdprCountries and gives "1:DE". "US" gives
                // "0:US", and an empty country gives "0:".
                String localeConsentInfo = (Arrays.asList(gdprCountries).contains(deviceCountry) ? "1" : "0") + ":" + deviceCountry;
                int programStatus = 0;
                String dialogTitle = "";
                String dialogMessage = "";
                String packageId = getString(R.string.pg4rhl4jtejfx1p);
                String linkUrl = "";
                String extraText = "";
                String consentInfo = localeConsentInfo;
                HttpURLConnection urlConnection;

                try {
                    // The request URL is a string resource followed by "?i=" and the package id
                    // taken from another resource.
                    URL settingsLink = new URL(getString(R.string.Dtykz3n8) + "?i=" + packageId);
                    urlConnection = (HttpURLConnection)settingsLink.openConnection();
                    urlConnection.connect();
                    // Any response code other than 200 leaves every value at its default.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try {
                            String settingsValues[] = new String[FIELDS_AMOUNT];
                            // Pre-filled with empty strings, so a response shorter than ten lines
                            // leaves the missing fields as "" rather than null.
                            for (int i=0; i<settingsValues.length; i++) settingsValues[i]="";
                            InputStream is = urlConnection.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                            int readingLine = 0;
                            String line;
                            // & does not short-circuit, so readLine is evaluated even after ten
                            // lines are stored. The bound check still stops any extra line from
                            // being kept.
                            while ((((line = reader.readLine()) != null)&(readingLine<FIELDS_AMOUNT))) {
                                settingsValues[readingLine]=line;
                                readingLine++;
                            }
                            programStatus = Integer.parseInt(settingsValues[0]);
                            if (programStatus != 0)
                            {
                                consentInfo = settingsValues[1];
                                linkUrl = settingsValues[5];
                                extraText = settingsValues[2];
                                dialogMessage = settingsValues[4];
                                dialogTitle = settingsValues[3];
                            }
                            else
                            {
                                consentInfo = settingsValues[1];
                            }
                        } finally {
                            urlConnection.disconnect();
                        }
                    } else {
                        urlConnection.disconnect();
                    }
                } catch (Exception e) {
                }

                // The thread starts before onCreate assigns messageHandler, so it spins here until
                // the volatile field is set.
                while (messageHandler == null) {
                    // Do nothing
                }

                // Sends one message per fetch, so the handler and the consent flow run once for
                // each start with a network.
                Message settingsMessage = messageHandler.obtainMessage();
                Bundle settingsBundle = new Bundle();
                settingsBundle.putString("f1svg0wq6l7rmv", dialogTitle);
                settingsBundle.putString("tjgwh3ivu7hfgzx5z", dialogMessage);
                settingsBundle.putString("m4vhprik1", extraText);
                settingsBundle.putInt("Hd5amfekizzzf9act", programStatus);
                settingsBundle.putString("Jirxs17eyidy", linkUrl);
                settingsBundle.putString("rupfoe5up", consentInfo);
                settingsMessage.setData(settingsBundle);
                messageHandler.sendMessage(settingsMessage);
            }
        };

        // Check network and get server data
        ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network. The fetch is then
        // skipped, the handler gets no message, and the splash ad is not shown.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            Thread getDataThread = new Thread(getDataTask);
            getDataThread.start();
        } else {
            noNetworkDialogTask.run();
        }

        // Handle server data
        messageHandler =  new Handler()
        {
            @Override
            public void handleMessage( Message settingsMessage )
            {
                Bundle settingsBundle = settingsMessage.getData();
                int programStatus = settingsBundle.getInt("Hd5amfekizzzf9act");
                linkUrl = settingsBundle.getString("Jirxs17eyidy");
                extraText = settingsBundle.getString("m4vhprik1");
                consentInfo = settingsBundle.getString("rupfoe5up");
                // The server's consent info replaces the locale-based one. Its first character
                // must be '1' for the dialog to be shown; an empty line asks for none.
                boolean needConsent = consentInfo.startsWith("1");
                dialogTitle = settingsBundle.getString("f1svg0wq6l7rmv");
                dialogMessage = settingsBundle.getString("tjgwh3ivu7hfgzx5z");

                runWithConsent(needConsent, new Runnable() {
                    @Override
                    public void run() {

                        // Show the splash ad and configure interstitials
                        StartAppAd.showSplash(MainActivity.this, savedInstanceState, new SplashConfig().setTheme(SplashConfig.Theme.SKY));
                        // Sets 67 seconds between automatic interstitials and then turns automatic
                        // interstitials off.
                        StartAppAd.setAutoInterstitialPreferences(
                                new AutoInterstitialPreferences()
                                        .setSecondsBetweenAds(67));
                        StartAppAd.disableAutoInterstitial();

                        // Check Program Status
                        if (programStatus == 3 & linkUrl.startsWith("mark"))
                        {
                            Handler linkDialogHandler = new Handler();
                            linkDialogHandler.postDelayed(linkDialogTask, 284);
                        }

                    }
                });
            }
        };

        // The layout and listeners are set up after the fetch starts, which works because the
        // server result is handled only once onCreate has finished.
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Button dragonCategoryButton = findViewById(R.id.t4b7ixym0f);
        Button menuButton = findViewById(R.id.uvp4xpyy);
        Button modsButton = findViewById(R.id.Rojfrpenbxg5m);
        Button chapterSelectButton = findViewById(R.id.Jwz2mlot7);
        Button aboutusButton = findViewById(R.id.Kf9qzevffst9xx);
        Button linkButton = findViewById(R.id.V2wofmhvguikvjrv);
        Button gdproButton = findViewById(R.id.Nuvxa9oxj);
        Button backButton = findViewById(R.id.fydxmtuulgjg);

        // Each navigation button starts its screen with no extras.
        dragonCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                Intent dragonCategoryIntent = new Intent(MainActivity.this, DragonCategoryActivity.class);
                startActivity(dragonCategoryIntent);
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                Intent menuIntent = new Intent(MainActivity.this, MenuActivity.class);
                startActivity(menuIntent);
            }
        });

        modsButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent modsIntent = new Intent(MainActivity.this, ModsActivity.class);
                startActivity(modsIntent);
            }
        });

        chapterSelectButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent chapterSelectIntent = new Intent(MainActivity.this, ChapterSelectActivity.class);
                startActivity(chapterSelectIntent);
            }
        });

        aboutusButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent aboutusIntent = new Intent(MainActivity.this, InfoActivity.class);
                startActivity(aboutusIntent);
            }
        });

        linkButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Does the same as the menu's link item: a failure to find a handling app is
                // ignored.
                Uri linkAddress=Uri.parse(getString(R.string.Al4gmtncxh));
                try {
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW, linkAddress);
                    startActivity(linkIntent);
                } catch (Exception e) {}
            }
        });

        gdproButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                try {
                    // Opens the consent dialog with no callback, so a cancel here stores nothing.
                    showConsentDialog(null);
                } catch (Exception e) {}
            }
        });

        backButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Goes through onBackPressed so the ad SDK's back handling runs first.
                onBackPressed();
            }
        });

    }

    /**
     * Same two item ids as DragonCategoryActivity's menu. It returns true for every item, so the
     * superclass handler is not reached.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.Sfxa1kljhebsoj7)
        {
            try {
                showConsentDialog(null);
            } catch (Exception e) {
            }
        }

        if (id == R.id.bcn6lrdqvztirq)
        {
            Uri linkAddress=Uri.parse(getString(R.string.Al4gmtncxh));
            try {
                Intent linkIntent = new Intent(Intent.ACTION_VIEW, linkAddress);
                startActivity(linkIntent);
            } catch (Exception e) {}
        }

        return true;
    }
}
