/*
 * Shows a portrait screen of four entries, each with a cover image button and a header button that
 * start LoadingActivity with four string extras, plus a back button and an options menu. Both
 * buttons of an entry send identical extras. Entries differ only in the number extra, "1" to "4",
 * while the title extra comes from one string resource for all of them. The menu either opens a
 * consent dialog, whose answer goes to the StartApp SDK and is flagged in private preferences, or
 * opens a URL from a string resource in any app that can view it. Back presses reach StartAppAd
 * before the default handling.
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

public class ChapterSelectActivity extends AppCompatActivity{
    /**
     * Name of the private preferences file; ImageLoadingActivity declares the same value, so both
     * screens write the same file.
     */
    public static final String MYPREFS_GDOPRO_INFO = "Uz7u6hwuis";
    /**
     * Key of the flag that saveConsent sets after an answer.
     */
    private static final String SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO = "Gqs0fo4an1ot";
    /**
     * Passes the answer and the current time in milliseconds to the StartApp SDK, then marks in
     * preferences that an answer was given.
     */
    private void saveConsent(boolean consentToProcessing) {
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                consentToProcessing);
        SharedPreferences prefs = this.getSharedPreferences(
                MYPREFS_GDOPRO_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as true whether consent was given or refused, so the flag records that the dialog
        // was answered, not the answer itself.
        editor.putBoolean(SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO, true);
        // commit writes synchronously on the calling thread, here the UI thread, and returns
        // whether the write succeeded; that result is ignored.
        editor.commit();

    }

    @Override
    public void onBackPressed() {
         // The ad SDK gets the press before the activity handles it, which normally finishes this
         // screen.
         StartAppAd.onBackPressed(this);
        super.onBackPressed();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mwjezi3udd, menu);
        // Returning true makes the inflated menu show.
        return true;
    }



    /**
     * Builds a full-screen dialog without a title from a layout holding a close button and an OK
     * button. Each path runs the optional callback before saving the answer. The buttons dismiss
     * the dialog themselves; cancelling already closes it.
     */
    private void showConsentDialog(final Runnable callback) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        LayoutInflater inflater = this.getLayoutInflater();
        final View view = inflater.inflate(R.layout.bfiu1xyc, null);
        final Button closeButton = (Button) view.findViewById(R.id.T4dz7m47tjqxsgrys);
        final Button okButton = (Button) view.findViewById(R.id.zci4b8gidzz);
        dialog.setContentView(view);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent was declined
                if (callback != null) {
                    callback.run();
                }
                // Declining still calls saveConsent, so the answered flag becomes true for a
                // refusal as well.
                saveConsent(false);

                dialog.dismiss();


            }
        });
        // Runs when the dialog is cancelled, for example with the back key. Unlike the two
        // buttons, saveConsent sits inside the null check here, so with the null callback the menu
        // passes, cancelling records nothing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dlg) {
                // No consent was given
                if (callback != null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Agree" was clicked
                if (callback != null) {
                    callback.run();
                }
                // The SDK receives true here; the preference flag is the same as for a refusal.
                saveConsent(true);

                dialog.dismiss();


            }
        });
        dialog.show();



    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // The layout must contain every id looked up below, because findViewById returns null for
        // a missing one and the setOnClickListener calls would then throw.
        setContentView(R.layout.rgqhwu9svwsp);
        ImageButton entry1CoverButton = findViewById(R.id.tlmu2z2fltzuavbt);
        Button entry1HeaderButton = findViewById(R.id.uivdhabqbcqlffekr);
        ImageButton entry2CoverButton = findViewById(R.id.zynzp60ykgo7ssu6);
        Button entry2HeaderButton = findViewById(R.id.Wenihk0d);
        ImageButton entry3CoverButton = findViewById(R.id.Kagy43cevd1hg);
        Button entry3HeaderButton = findViewById(R.id.Ipnxshve9vuk7a);
        ImageButton entry4CoverButton = findViewById(R.id.Rvkp1cf0mro);

        Button backButton = findViewById(R.id.Dbilddzmml);
        Button entry4HeaderButton = findViewById(R.id.Uya6li8iyfjlnhmwh);
        // Locks the screen to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so this button reaches the ad SDK the same way the
                // hardware back key does.
                onBackPressed();
            }
        });


        // Each entry's cover and header button open its number, "1" to "4". All of them use type
        // "4" and variant "x".
        entry1CoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These keys are the ones ImageLoadingActivity reads. There, the first three
                // values are concatenated in the order type, variant, number into an image asset
                // name, giving "4x1" for this entry.
                Intent intent = new Intent(ChapterSelectActivity.this,LoadingActivity.class);
                intent.putExtra("yabvpci2", "4");
                intent.putExtra("E7la39j7acmp", "x");
                intent.putExtra("Mc7yxarhdcww", "1");
                // The same string resource is the title for every entry, so only the number extra
                // tells entries apart.
                intent.putExtra("kc2sqjeuzd", getString(R.string.E5bicidlkp85qg1));
                startActivity(intent);
            }
        });
        // Same extras as entry1CoverButton; a change to one of the pair should be made to the other.
        entry1HeaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChapterSelectActivity.this,LoadingActivity.class);
                intent.putExtra("yabvpci2", "4");
                intent.putExtra("E7la39j7acmp", "x");
                intent.putExtra("Mc7yxarhdcww", "1");
                intent.putExtra("kc2sqjeuzd", getString(R.string.E5bicidlkp85qg1));
                startActivity(intent);

            }
        });
        entry2CoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChapterSelectActivity.this,LoadingActivity.class);
                intent.putExtra("yabvpci2", "4");
                intent.putExtra("E7la39j7acmp", "x");
                // Only this value differs from the entry 1 extras.
                intent.putExtra("Mc7yxarhdcww", "2");
                intent.putExtra("kc2sqjeuzd", getString(R.string.E5bicidlkp85qg1));
                startActivity(intent);
            }
        });
        // Same extras as entry2CoverButton.
        entry2HeaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChapterSelectActivity.this,LoadingActivity.class);
                intent.putExtra("yabvpci2", "4");
                intent.putExtra("E7la39j7acmp", "x");
                intent.putExtra("Mc7yxarhdcww", "2");
                intent.putExtra("kc2sqjeuzd", getString(R.string.E5bicidlkp85qg1));
                startActivity(intent);

            }
        });
        entry3CoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChapterSelectActivity.this,LoadingActivity.class);
                intent.putExtra("yabvpci2", "4");
                intent.putExtra("E7la39j7acmp", "x");
                // Only this value differs from the entry 1 extras.
                intent.putExtra("Mc7yxarhdcww", "3");
                intent.putExtra("kc2sqjeuzd", getString(R.string.E5bicidlkp85qg1));
                startActivity(intent);
            }
        });
        // Same extras as entry3CoverButton.
        entry3HeaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChapterSelectActivity.this,LoadingActivity.class);
                intent.putExtra("yabvpci2", "4");
                intent.putExtra("E7la39j7acmp", "x");
                intent.putExtra("Mc7yxarhdcww", "3");
                intent.putExtra("kc2sqjeuzd", getString(R.string.E5bicidlkp85qg1));
                startActivity(intent);

            }
        });

        entry4CoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChapterSelectActivity.this,LoadingActivity.class);
                intent.putExtra("yabvpci2", "4");
                intent.putExtra("E7la39j7acmp", "x");
                // Only this value differs from the entry 1 extras; the header listener below must
                // send the same "4".
                intent.putExtra("Mc7yxarhdcww", "4");
                intent.putExtra("kc2sqjeuzd", getString(R.string.E5bicidlkp85qg1));
                startActivity(intent);
            }
        });

        // Same extras as entry4CoverButton.
        entry4HeaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChapterSelectActivity.this,LoadingActivity.class);
                intent.putExtra("yabvpci2", "4");
                intent.putExtra("E7la39j7acmp", "x");
                intent.putExtra("Mc7yxarhdcww", "4");
                intent.putExtra("kc2sqjeuzd", getString(R.string.E5bicidlkp85qg1));
                startActivity(intent);

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opens the consent dialog with no callback. Any exception while building or showing
            // it is swallowed, and the item still counts as handled.
            case R.id.Sfxa1kljhebsoj7:
                       try {
                showConsentDialog(null);

            } catch(Exception e){


            }

                return true;
            case R.id.bcn6lrdqvztirq:
                // The URL comes from a string resource and is handed to whichever app handles
                // ACTION_VIEW for it.
                String url = getString(R.string.Al4gmtncxh);
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri u = Uri.parse(url);
                i.setData(u);
                try {
                    // If no app can open the URL, startActivity throws ActivityNotFoundException,
                    // which the empty catch absorbs, so the tap has no visible effect.
                    startActivity(i);
            }  catch(Exception e){


                                                         }

                return true;
            default:
                // Unknown items also return true, which marks them as consumed so the selection
                // goes no further.
                return true;
        }
    }

}
