/*
 * Shows a fixed menu of four entries, each reachable from an image button and a text button, plus
 * a back button and the same options menu as ItemDetailActivity. Each entry button starts
 * LoadingActivity with four string extras under the keys that ItemDetailActivity reads: type "2",
 * variant "x", an index from "1" to "4", and one shared title resource. The consent dialog,
 * saveConsent and the menu handling repeat ItemDetailActivity's code, so a change to the consent
 * flow or the preference keys has to be made in both classes to keep them in step.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MenuActivity extends AppCompatActivity {

    /**
     * Must match ItemDetailActivity's value so both screens write the consent flag to the same
     * preferences file.
     */
    public static final String MYPREFS_GDOPRO_INFO = "Uz7u6hwuis";
    /**
     * Key of the boolean that marks the consent dialog as answered; ItemDetailActivity uses the
     * same key.
     */
    private static final String SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO = "Gqs0fo4an1ot";


    private void saveConsent(boolean consented) {
        // The SDK receives the real choice with a millisecond timestamp; preferences receive only
        // the fact that an answer was given.
        StartAppSDK.setUserConsent(MenuActivity.this, "pas", System.currentTimeMillis(), consented);
        SharedPreferences preferences = getSharedPreferences(MYPREFS_GDOPRO_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Always stores true, even when consented is false; commit blocks until the write
        // finishes, and its result is ignored.
        editor.putBoolean(SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO, true).commit();

    }

    @Override
    public void onBackPressed() {
        // The ad SDK's back-press hook runs first; super.onBackPressed then finishes this screen,
        // which the back button also triggers.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mwjezi3udd, menu);
        return true;
    }

    /**
     * Builds the dialog from a layout with two buttons, the negative one first and the positive
     * one second, and a continuation that may be null.
     */
    private void showConsentDialog(final Runnable continueAction) {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);

        // Inflated with a null root because the dialog, not an existing view group, becomes the
        // parent through setContentView.
        View view = getLayoutInflater().inflate(R.layout.bfiu1xyc, null);

        Button nbutton = (Button) view.findViewById(R.id.T4dz7m47tjqxsgrys);
        Button pbutton  = (Button) view.findViewById(R.id.zci4b8gidzz);

        dialog.setContentView(view);



        // Refusal: runs the continuation if any, records false with the SDK, marks the dialog
        // answered, then dismisses.
        nbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (continueAction != null) {

                    continueAction.run();
                }

                saveConsent(false);

                dialog.dismiss();

            }

        });

        // Unlike both buttons, a cancel saves nothing when the continuation is null, which is the
        // only value this class passes.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (continueAction != null) {
                    continueAction.run();
                    saveConsent(false);
                }
            }

        });





        // Acceptance follows the same order as refusal: continuation, then saveConsent(true), then
        // dismiss.
        pbutton .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (continueAction != null) {

                    continueAction.run();
                }
                saveConsent(true);
                dialog.dismiss();

            }

        });

        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cfzihog0bj1bb);

        // Portrait is requested after the layout is set, so a landscape start may be recreated in
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Four entries, each with a cover image button and a header text button that launch the
        // same extras.
        ImageButton entry1CoverButton = findViewById(R.id.tlmu2z2fltzuavbt);
        Button entry1HeaderButton = findViewById(R.id.uivdhabqbcqlffekr);
        ImageButton entry2CoverButton = findViewById(R.id.zynzp60ykgo7ssu6);
        Button entry2HeaderButton = findViewById(R.id.Wenihk0d);
        ImageButton entry3CoverButton = findViewById(R.id.Kagy43cevd1hg);
        Button entry3HeaderButton = findViewById(R.id.Ipnxshve9vuk7a);
        ImageButton entry4CoverButton = findViewById(R.id.Rvkp1cf0mro);
        Button entry4HeaderButton = findViewById(R.id.Uya6li8iyfjlnhmwh);

        Button backButton = findViewById(R.id.Dbilddzmml);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Launches LoadingActivity instead of ItemDetailActivity directly, carrying the extras
        // that will select the image.
        entry1CoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MenuActivity.this, LoadingActivity.class);

                // Type and variant are the same for all eight buttons; only the index extra
                // differs between entries.
                intent1.putExtra("yabvpci2", "2");
                intent1.putExtra("E7la39j7acmp", "x");
                intent1.putExtra("Mc7yxarhdcww", "1");
                // The title extra is the same string resource for every entry, so all detail
                // screens show the same title.
                intent1.putExtra("kc2sqjeuzd", getString(R.string.ja1rdajtxl3avs));

                MenuActivity.this.startActivity(intent1);
            }
        });

        // Same extras as entry1CoverButton, so both buttons of entry 1 lead to the same image.
        entry1HeaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MenuActivity.this, LoadingActivity.class);

                intent1.putExtra("yabvpci2", "2");
                intent1.putExtra("E7la39j7acmp", "x");
                intent1.putExtra("Mc7yxarhdcww", "1");
                intent1.putExtra("kc2sqjeuzd", getString(R.string.ja1rdajtxl3avs));

                MenuActivity.this.startActivity(intent1);
            }
        });

        // Entry 2; entry2HeaderButton sends the same extras.
        entry2CoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MenuActivity.this, LoadingActivity.class);

                intent1.putExtra("yabvpci2", "2");
                intent1.putExtra("E7la39j7acmp", "x");
                // Index "2" makes the detail asset path end in "2x2.jpg".
                intent1.putExtra("Mc7yxarhdcww", "2");
                intent1.putExtra("kc2sqjeuzd", getString(R.string.ja1rdajtxl3avs));

                MenuActivity.this.startActivity(intent1);
            }
        });

        entry2HeaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MenuActivity.this, LoadingActivity.class);

                intent1.putExtra("yabvpci2", "2");
                intent1.putExtra("E7la39j7acmp", "x");
                intent1.putExtra("Mc7yxarhdcww", "2");
                intent1.putExtra("kc2sqjeuzd", getString(R.string.ja1rdajtxl3avs));

                MenuActivity.this.startActivity(intent1);
            }
        });

        // Entry 3; entry3HeaderButton sends the same extras.
        entry3CoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MenuActivity.this, LoadingActivity.class);

                intent1.putExtra("yabvpci2", "2");
                intent1.putExtra("E7la39j7acmp", "x");
                // Index "3" picks the third image; the header button below repeats these extras.
                intent1.putExtra("Mc7yxarhdcww", "3");
                intent1.putExtra("kc2sqjeuzd", getString(R.string.ja1rdajtxl3avs));

                MenuActivity.this.startActivity(intent1);
            }
        });

        entry3HeaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MenuActivity.this, LoadingActivity.class);

                intent1.putExtra("yabvpci2", "2");
                intent1.putExtra("E7la39j7acmp", "x");
                intent1.putExtra("Mc7yxarhdcww", "3");
                intent1.putExtra("kc2sqjeuzd", getString(R.string.ja1rdajtxl3avs));

                MenuActivity.this.startActivity(intent1);
            }
        });

        // Entry 4; entry4HeaderButton sends the same extras.
        entry4CoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MenuActivity.this, LoadingActivity.class);

                intent1.putExtra("yabvpci2", "2");
                intent1.putExtra("E7la39j7acmp", "x");
                // Index "4", the last entry; adding an entry needs a matching asset whose name
                // ends in "2x" plus the new index and ".jpg".
                intent1.putExtra("Mc7yxarhdcww", "4");
                intent1.putExtra("kc2sqjeuzd", getString(R.string.ja1rdajtxl3avs));

                MenuActivity.this.startActivity(intent1);
            }
        });

        entry4HeaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MenuActivity.this, LoadingActivity.class);

                intent1.putExtra("yabvpci2", "2");
                intent1.putExtra("E7la39j7acmp", "x");
                intent1.putExtra("Mc7yxarhdcww", "4");
                intent1.putExtra("kc2sqjeuzd", getString(R.string.ja1rdajtxl3avs));

                MenuActivity.this.startActivity(intent1);
            }
        });




    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Opens the consent dialog with no continuation, so closing it runs nothing further; any
        // exception is swallowed.
        if (id == R.id.Sfxa1kljhebsoj7) {
            try {
                showConsentDialog(null);
            } catch (Exception e) {
            }
        }
        else if(id == R.id.bcn6lrdqvztirq)
        {
            // The URL comes from a string resource; Uri.parse runs outside the try, and only
            // launching the browser is guarded.
            Uri uriUrl = Uri.parse(getString(R.string.Al4gmtncxh));
            try {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                // If no installed app can view the URI, the ActivityNotFoundException is caught
                // and ignored.
                startActivity(launchBrowser);
            }
            catch(Exception e){}
        }
        // Every item is reported as handled, even ids not matched above.
        return true;
    }


}
