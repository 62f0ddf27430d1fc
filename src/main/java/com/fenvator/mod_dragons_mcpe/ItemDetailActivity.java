/*
 * Shows one image from the app's bundled assets under a title, and offers a consent dialog and a
 * web link from the options menu. onCreate reads four string extras from the launching intent,
 * puts one into the title between two string resources, and joins the other three into an asset
 * path that loadAssetBitmap decodes into the ImageView. The menu either opens showConsentDialog,
 * whose buttons hand the choice to the StartApp SDK through saveConsent, or opens a URL taken from
 * a string resource.
 */
package com.fenvator.mod_dragons_mcpe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;

public class ItemDetailActivity extends AppCompatActivity {



    /**
     * Name of the private SharedPreferences file that holds the consent flag; MenuActivity
     * declares the same value, so both screens write to one file.
     */
    public static final String MYPREFS_GDOPRO_INFO = "Uz7u6hwuis";
    private static final String SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO = "Gqs0fo4an1ot";

    /**
     * Passes the user's answer and the current time in milliseconds to the StartApp SDK, then
     * marks the dialog as answered in preferences.
     */
    private void saveConsent(boolean consented) {
        StartAppSDK.setUserConsent(ItemDetailActivity.this, "pas", System.currentTimeMillis(), consented);
        SharedPreferences preferences = getSharedPreferences(MYPREFS_GDOPRO_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The stored value is true whether consent was given or refused, so the flag records that
        // an answer was given, not which one; commit writes synchronously and its result is
        // ignored.
        editor.putBoolean(SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO, true).commit();

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mwjezi3udd, menu);
        return true;
    }


    String type;
    String index;
    String imageVariant;
    String title;
    private TextView titleView;

    /**
     * Returns null when the asset cannot be opened, because the IOException is only printed;
     * BitmapFactory also yields null for data it cannot decode.
     */
    public static  Bitmap loadAssetBitmap(Context context, String name) {
        AssetManager assets = context.getResources().getAssets();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = assets.open(name);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        // Lets the ad SDK handle the back press before the default handling finishes the activity;
        // the on-screen back button routes here too.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    private void showConsentDialog(final Runnable continueAction) {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);

        View view = getLayoutInflater().inflate(R.layout.bfiu1xyc, null);

        Button nbutton = (Button) view.findViewById(R.id.T4dz7m47tjqxsgrys);
        Button pbutton  = (Button) view.findViewById(R.id.zci4b8gidzz);

        dialog.setContentView(view);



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

        // A cancel, from the back key or an outside touch, records consent only when a
        // continuation was passed; onOptionsItemSelected passes null, so a cancel from the menu
        // stores nothing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (continueAction != null) {
                    continueAction.run();
                    saveConsent(false);
                }
            }

        });





        // On either button the continuation runs before the answer is saved, then the dialog
        // closes.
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
        setContentView(R.layout.tclqwpkpatl0al);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A missing extra is null, and string concatenation then puts the text "null" into the
        // title and the asset path.
        type = getIntent().getStringExtra("yabvpci2");
        index = getIntent().getStringExtra("Mc7yxarhdcww");

        ImageView image = (ImageView)findViewById(R.id.bs5obcskw4pr);
        imageVariant = getIntent().getStringExtra("E7la39j7acmp");

        titleView = (TextView)findViewById(R.id.tsogibhst);
        title = getIntent().getStringExtra("kc2sqjeuzd");
        titleView.setText(getString(R.string.Okmnaa4a47a6) + " " + title + " " + getString(R.string.cyedrlqeyvyp));

        Button backButton = findViewById(R.id.Dbilddzmml);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Path order is prefix, type, variant, index; the extras MenuActivity sends for entry 1
        // ("2", "x", "1") give "images/yoimus5qmw2ggh9n2x1.jpg".
        Bitmap a = loadAssetBitmap(ItemDetailActivity.this, "images/yoimus5qmw2ggh9n"+type+imageVariant+index+".jpg");

        image.setImageBitmap(a);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Exceptions from building or showing the dialog are swallowed, so a failure leaves the
        // screen unchanged.
        if (id == R.id.Sfxa1kljhebsoj7) {
            try {
                showConsentDialog(null);
            } catch (Exception e) {
            }
        }
        else if(id == R.id.bcn6lrdqvztirq)
        {
            Uri uriUrl = Uri.parse(getString(R.string.Al4gmtncxh));
            try {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                // With no app able to handle the URL, startActivity throws, and the empty catch
                // ignores it.
                startActivity(launchBrowser);
            }
            catch(Exception e){}
        }
        // Returns true for every item, including unmatched ids, so no selection reaches the
        // superclass.
        return true;
    }
}
