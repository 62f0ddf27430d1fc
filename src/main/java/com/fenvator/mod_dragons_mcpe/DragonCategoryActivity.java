/*
 * Shows a portrait screen of four entries, each with a cover image button and a header button, and
 * opens LoadingActivity when either is tapped. Both buttons of an entry send the same four string
 * extras, and entries differ only in the value under "Mc7yxarhdcww", "1" to "4". The options menu
 * can reopen the consent dialog, whose choice saveConsent passes to the StartApp SDK and marks in
 * the same preferences file and key that MainActivity checks at startup. The menu can also open a
 * URL taken from a string resource.
 */
package com.fenvator.mod_dragons_mcpe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class DragonCategoryActivity extends AppCompatActivity {

    /**
     * Preference key of a flag that saveConsent sets to true for either answer, so it records that
     * a choice was made, not which one.
     */
    private static final String SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO = "Gqs0fo4an1ot";
    public static final String MYPREFS_GDOPRO_INFO = "Uz7u6hwuis";

    /**
     * Reports the choice to StartAppSDK stamped with the current time, then commits the flag
     * synchronously so it is written before this returns. A consent of false still stores true
     * under the flag.
     */
    private void saveConsent(boolean consent)
    {
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), consent);
        getSharedPreferences(MYPREFS_GDOPRO_INFO, Context.MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO, true).commit();
    }

    @Override
    public void onBackPressed() {
        // Lets the ad SDK act on the back press before the default handling finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mwjezi3udd, menu);
        return true;
    }

    /**
     * Builds an untitled, light-themed dialog from a layout holding a decline and an accept
     * button. Each button runs the optional callback first, then stores its choice and dismisses
     * the dialog, so the callback always runs before the choice is saved.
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
                // Cancelling, for example with the back key, saves a decline only when a callback
                // was given. When the dialog was opened with null, as from the menu, a cancel
                // stores nothing and the flag keeps its earlier value.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kpidrcuhv1ipdpk);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Main Cover Buttons
        ImageButton entry1CoverButton = findViewById(R.id.tlmu2z2fltzuavbt);
        Button entry1HeaderButton = findViewById(R.id.uivdhabqbcqlffekr);
        ImageButton entry2CoverButton = findViewById(R.id.zynzp60ykgo7ssu6);
        Button entry2HeaderButton = findViewById(R.id.Wenihk0d);
        ImageButton entry3CoverButton = findViewById(R.id.Kagy43cevd1hg);
        Button entry3HeaderButton = findViewById(R.id.Ipnxshve9vuk7a);
        ImageButton entry4CoverButton = findViewById(R.id.Rvkp1cf0mro);
        Button entry4HeaderButton = findViewById(R.id.Uya6li8iyfjlnhmwh);
        Button backButton = findViewById(R.id.Dbilddzmml);

        // Routes the on-screen back button through onBackPressed, so the ad SDK's back handling
        // runs just as it does for the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                onBackPressed();
            }
        });

        // Entry 1
        entry1CoverButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All four extras are strings. "kc2sqjeuzd" is read from a string resource at
                // click time, so it follows the resources of the current configuration.
                Intent intent = new Intent(DragonCategoryActivity.this, LoadingActivity.class);
                intent.putExtra("yabvpci2", "1");
                intent.putExtra("E7la39j7acmp", "x");
                intent.putExtra("Mc7yxarhdcww", "1");
                intent.putExtra("kc2sqjeuzd", getString(R.string.aovdrikqbwly));
                startActivity(intent);
            }
        });

        // Same extras as the entry 1 cover button, with "Mc7yxarhdcww" set to "1".
        entry1HeaderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DragonCategoryActivity.this, LoadingActivity.class);
                intent.putExtra("yabvpci2", "1");
                intent.putExtra("E7la39j7acmp", "x");
                intent.putExtra("Mc7yxarhdcww", "1");
                intent.putExtra("kc2sqjeuzd", getString(R.string.aovdrikqbwly));
                startActivity(intent);
            }
        });

        // Entry 2
        entry2CoverButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DragonCategoryActivity.this, LoadingActivity.class);
                intent.putExtra("yabvpci2", "1");
                intent.putExtra("E7la39j7acmp", "x");
                // This is the only extra that changes from entry to entry. Here it is "2",
                // matching the entry number.
                intent.putExtra("Mc7yxarhdcww", "2");
                intent.putExtra("kc2sqjeuzd", getString(R.string.aovdrikqbwly));
                startActivity(intent);
            }
        });

        // Same extras as the entry 2 cover button, with "Mc7yxarhdcww" set to "2".
        entry2HeaderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DragonCategoryActivity.this, LoadingActivity.class);
                intent.putExtra("yabvpci2", "1");
                intent.putExtra("E7la39j7acmp", "x");
                intent.putExtra("Mc7yxarhdcww", "2");
                intent.putExtra("kc2sqjeuzd", getString(R.string.aovdrikqbwly));
                startActivity(intent);
            }
        });

        // Entry 3
        entry3CoverButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DragonCategoryActivity.this, LoadingActivity.class);
                intent.putExtra("yabvpci2", "1");
                intent.putExtra("E7la39j7acmp", "x");
                intent.putExtra("Mc7yxarhdcww", "3");
                intent.putExtra("kc2sqjeuzd", getString(R.string.aovdrikqbwly));
                startActivity(intent);
            }
        });

        // Same extras as the entry 3 cover button, with "Mc7yxarhdcww" set to "3".
        entry3HeaderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DragonCategoryActivity.this, LoadingActivity.class);
                intent.putExtra("yabvpci2", "1");
                intent.putExtra("E7la39j7acmp", "x");
                intent.putExtra("Mc7yxarhdcww", "3");
                intent.putExtra("kc2sqjeuzd", getString(R.string.aovdrikqbwly));
                startActivity(intent);
            }
        });

        // Entry 4
        entry4CoverButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DragonCategoryActivity.this, LoadingActivity.class);
                intent.putExtra("yabvpci2", "1");
                intent.putExtra("E7la39j7acmp", "x");
                // "4" is the highest value any button on this screen sends.
                intent.putExtra("Mc7yxarhdcww", "4");
                intent.putExtra("kc2sqjeuzd", getString(R.string.aovdrikqbwly));
                startActivity(intent);
            }
        });

        // Same extras as the entry 4 cover button, with "Mc7yxarhdcww" set to "4".
        entry4HeaderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DragonCategoryActivity.this, LoadingActivity.class);
                intent.putExtra("yabvpci2", "1");
                intent.putExtra("E7la39j7acmp", "x");
                intent.putExtra("Mc7yxarhdcww", "4");
                intent.putExtra("kc2sqjeuzd", getString(R.string.aovdrikqbwly));
                startActivity(intent);
            }
        });
    }

    /**
     * Checks two item ids. One reopens the consent dialog with no callback, and the other opens a
     * URL from a string resource with ACTION_VIEW.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.Sfxa1kljhebsoj7)
        {
            // Exceptions from building or showing the dialog are caught and dropped instead of
            // propagating out of the menu handler.
            try {
                showConsentDialog(null);
            } catch (Exception e) {
            }
        }

        if (id == R.id.bcn6lrdqvztirq)
        {
            Uri linkAddress=Uri.parse(getString(R.string.Al4gmtncxh));
            // startActivity throws ActivityNotFoundException when no app can handle the URL. The
            // catch ignores it, so the tap then does nothing.
            try {
                Intent linkIntent = new Intent(Intent.ACTION_VIEW, linkAddress);
                startActivity(linkIntent);
            } catch (Exception e) {}
        }

        // Returns true for every item, including ids neither branch matches, so the superclass
        // handler is not called.
        return true;
    }
}
