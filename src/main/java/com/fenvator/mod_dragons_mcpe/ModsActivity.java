/*
 * Lists four entries, each with a cover image button and a header button. Both buttons of an entry
 * open LoadingActivity with the same four extras: type "3", variant "x", the entry's number "1" to
 * "4", and a caption from one string resource. The on-screen back button and the system back key
 * both go through onBackPressed, which hands the press to the ad SDK first. The options menu
 * offers the same consent dialog and link as ImageLoadingActivity2 and writes to the same
 * preferences file and key.
 */
package com.fenvator.mod_dragons_mcpe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class ModsActivity extends AppCompatActivity{



    /**
     * Same file name and key as in ImageLoadingActivity2, so a choice saved on either screen sets
     * one shared flag.
     */
    public static final String MYPREFS_GDOPRO_INFO = "Uz7u6hwuis";


    private static final String SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO = "Gqs0fo4an1ot";

    /**
     * StartAppAd.onBackPressed runs before super, which by default finishes the activity.
     */
    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Sends the answer with the current time to the SDK. The stored flag is true for either answer
     * and is written synchronously by commit().
     */
    private void saveConsent(boolean rezultat) {
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), rezultat);
        SharedPreferences settings = getSharedPreferences(MYPREFS_GDOPRO_INFO, Context.MODE_PRIVATE);
        settings.edit().putBoolean(SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO, true).commit();

    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater().inflate(R.menu.mwjezi3udd, menu);
        return true;
    }

    /**
     * Either dialog button runs the callback if present, saves its answer (first button false,
     * second true) and dismisses. With the null callback the menu passes, cancelling saves
     * nothing.
     */
    private void showConsentDialog(final Runnable callback) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        LayoutInflater inflater = getLayoutInflater();

        View dialoglayout = inflater.inflate(R.layout.bfiu1xyc, null);
        Button bnotchangedbutton   = (Button) dialoglayout.findViewById(R.id.T4dz7m47tjqxsgrys);
        Button byesifchangedbutton = (Button) dialoglayout.findViewById(R.id.zci4b8gidzz);

        dialog.setContentView(dialoglayout);

             bnotchangedbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (callback != null)
                    callback.run();
                saveConsent(false);
                dialog.dismiss();
            }
        });

                 dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                // Consent is only recorded on cancel when a callback was given
                if (callback != null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });

            byesifchangedbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.run();
                saveConsent(true);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whkxlxq);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Each entry has a cover and a header button whose listeners build identical intents, so
        // changing one entry means editing both listeners.
        ImageButton entry1CoverButton = findViewById(R.id.tlmu2z2fltzuavbt);
        Button entry1HeaderButton = findViewById(R.id.uivdhabqbcqlffekr);

        ImageButton entry2CoverButton = findViewById(R.id.zynzp60ykgo7ssu6);
        Button entry2HeaderButton = findViewById(R.id.Wenihk0d);

        ImageButton entry3CoverButton = findViewById(R.id.Kagy43cevd1hg);
        Button entry3HeaderButton = findViewById(R.id.Ipnxshve9vuk7a);

        ImageButton entry4CoverButton = findViewById(R.id.Rvkp1cf0mro);
        Button entry4HeaderButton = findViewById(R.id.Uya6li8iyfjlnhmwh);


        // Calls onBackPressed so the on-screen button gets the same SDK handling as the system
        // back key.
        Button backButton = findViewById(R.id.Dbilddzmml);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Entry 1 uses number "1". The extra keys match those ImageLoadingActivity2 reads, and
        // type and variant are the same for all four entries.
        entry1CoverButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(ModsActivity.this, LoadingActivity.class);
                i.putExtra("yabvpci2", "3");
                i.putExtra("E7la39j7acmp", "x");
                i.putExtra("Mc7yxarhdcww", "1");
                i.putExtra("kc2sqjeuzd",getString(R.string.upyr3ek));
                startActivity(i);
            }
        });
        // Same extras as the cover button above.
        entry1HeaderButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(ModsActivity.this, LoadingActivity.class);
                i.putExtra("yabvpci2", "3");
                i.putExtra("E7la39j7acmp", "x");
                i.putExtra("Mc7yxarhdcww", "1");
                i.putExtra("kc2sqjeuzd",getString(R.string.upyr3ek));
                startActivity(i);
            }
        });

        // Entry 2 differs from entry 1 only in its number extra, "2".
        entry2CoverButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(ModsActivity.this, LoadingActivity.class);
                i.putExtra("yabvpci2", "3");
                i.putExtra("E7la39j7acmp", "x");
                i.putExtra("Mc7yxarhdcww", "2");
                i.putExtra("kc2sqjeuzd",getString(R.string.upyr3ek));
                startActivity(i);
            }
        });
        entry2HeaderButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(ModsActivity.this, LoadingActivity.class);
                i.putExtra("yabvpci2", "3");
                i.putExtra("E7la39j7acmp", "x");
                i.putExtra("Mc7yxarhdcww", "2");
                i.putExtra("kc2sqjeuzd",getString(R.string.upyr3ek));
                startActivity(i);
            }
        });

        // Entry 3 uses number "3". The caption comes from the same string resource for every
        // entry, so only the number tells entries apart.
        entry3CoverButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(ModsActivity.this, LoadingActivity.class);
                i.putExtra("yabvpci2", "3");
                i.putExtra("E7la39j7acmp", "x");
                i.putExtra("Mc7yxarhdcww", "3");
                i.putExtra("kc2sqjeuzd",getString(R.string.upyr3ek));
                startActivity(i);
            }
        });
        entry3HeaderButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(ModsActivity.this, LoadingActivity.class);
                i.putExtra("yabvpci2", "3");
                i.putExtra("E7la39j7acmp", "x");
                i.putExtra("Mc7yxarhdcww", "3");
                i.putExtra("kc2sqjeuzd",getString(R.string.upyr3ek));
                startActivity(i);
            }
        });

        // Entry 4 uses number "4".
        entry4CoverButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(ModsActivity.this, LoadingActivity.class);
                i.putExtra("yabvpci2", "3");
                i.putExtra("E7la39j7acmp", "x");
                i.putExtra("Mc7yxarhdcww", "4");
                i.putExtra("kc2sqjeuzd",getString(R.string.upyr3ek));
                startActivity(i);
            }
        });
        // Mirrors the entry 4 cover button.
        entry4HeaderButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(ModsActivity.this, LoadingActivity.class);
                i.putExtra("yabvpci2", "3");
                i.putExtra("E7la39j7acmp", "x");
                i.putExtra("Mc7yxarhdcww", "4");
                i.putExtra("kc2sqjeuzd",getString(R.string.upyr3ek));
                startActivity(i);
            }
        });
    }

    /**
     * Returns true for every item. The first id shows the consent dialog. The second opens the URL
     * from a string resource with ACTION_VIEW. Exceptions from either, such as no app to handle
     * the link, are dropped.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.Sfxa1kljhebsoj7) {

            try {
                showConsentDialog(null);
            } catch (Exception e) {
                // ignored
            }
        }
        else if (id == R.id.bcn6lrdqvztirq) {
                    Uri uri = Uri.parse(getString(R.string.Al4gmtncxh));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                // ignored
            }
        }
        return true;
    }
}
