/*
 * Shows a preview image loaded from the app's assets. When start is tapped, it runs two timed
 * progress phases on a background thread and then reveals a continue button that forwards the
 * received extras to ItemDetailActivity. The worker thread only sleeps and increments the shared
 * progressCount, and each view change is posted through handler to the main thread. Start stays
 * disabled from the moment it is tapped until continue is tapped; continue also resets the
 * counter. The options menu offers a consent dialog, whose answer goes to the ad SDK and to shared
 * preferences, and a link opened with ACTION_VIEW.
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
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Shows a preview image for the chosen entry and runs two timed progress phases. After that it
 * lets the user go on to ItemDetailActivity with the four extras it received, unchanged.
 */
public class ImageLoadingActivity2 extends AppCompatActivity {


    /**
     * ModsActivity declares the same preferences file name and key, so both activities write the
     * same flag.
     */
    public static final String MYPREFS_GDOPRO_INFO = "Uz7u6hwuis";


    private static final String SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO = "Gqs0fo4an1ot";

    /**
     * Passes the answer and the current time to the SDK, then stores true under the flag key for
     * either answer, so the preference shows only that a choice was saved, not which one; commit()
     * writes synchronously on the main thread that runs the click.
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
     * Returns null when the asset cannot be opened, since the IOException is only printed;
     * decodeStream also yields null for undecodable data, so callers must accept a null result.
     */
    public static Bitmap loadAssetBitmap(Context context, String path)
    {
        Bitmap bitmap = null;
        AssetManager assetManager = context.getResources().getAssets();
        InputStream istr;
        try {
            istr = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds a full-screen, title-less dialog. Either button runs the callback if present, saves
     * its answer (first button false, second true) and dismisses. Cancelling, for example with the
     * back key, saves nothing when the callback is null, which is how the options menu calls it.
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

    /**
     * Created during construction on the main thread, so it binds to the main looper and its
     * posted runnables may touch views.
     */
    private Handler handler = new Handler();


    /**
     * The four intent extras, read in onCreate and passed on unchanged by the continue button.
     */
    String type;
    String variant;
    String caption;
    String number;
    private TextView captionView;
    private TextView progressText;
    private Button startButton;
    private Button continueButton;
    private ProgressBar progressBar;


    /**
     * Written by the worker thread and read by posted UI runnables; volatile makes each read see
     * the latest write. A posted label reads the value when it runs, so it may show a count newer
     * than the step that posted it.
     */
    private volatile int progressCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l1mxeqrkwr4);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        type = getIntent().getStringExtra("yabvpci2");
        number = getIntent().getStringExtra("Mc7yxarhdcww");

        startButton = (Button) findViewById(R.id.Ed9ms2fxslhyq);
        progressText = (TextView) findViewById(R.id.Jcequfysvdu);
        captionView = (TextView) findViewById(R.id.tsogibhst);
        caption = getIntent().getStringExtra("kc2sqjeuzd");
        // A missing extra is concatenated as the text "null", here and in the asset path below.
        captionView.setText(getString(R.string.drlt1z5qj6d628) + " " + caption);

        ImageView imgView = (ImageView)findViewById(R.id.bs5obcskw4pr);
        continueButton = (Button) findViewById(R.id.Vu6s0wr7jx6el3g);

        variant = getIntent().getStringExtra("E7la39j7acmp");


        continueButton.setVisibility(View.INVISIBLE);

        progressBar = (ProgressBar) findViewById(R.id.ixq7kxlh8hpfg);

        // The asset name is the fixed prefix followed by type, variant and number, so extras "3",
        // "x" and "1" give a name ending in 3x1.jpg. If loading fails, the view gets a null bitmap
        // and shows no image.
        imgView.setImageBitmap(loadAssetBitmap(this, "images/yoimus5qmw2ggh9n" + type + variant + number + ".jpg"));
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgView.setAdjustViewBounds(true);
        // Runs two simulated progress phases in the background, then shows the continue button
        final Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {

                android.os.SystemClock.sleep(809);

                // First phase: 100 steps of 6 ms plus a random 1 to 154 ms (nextInt(154) gives 0
                // to 153). That is 7 to 160 ms per step, about 0.7 to 16 seconds after the 809 ms
                // pause.
                while (progressCount < 100) {

                    Random rand = new Random();
                    SystemClock.sleep(6);

                    SystemClock.sleep(rand.nextInt(154) + 1);

                    progressCount++;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(progressCount) + getString(R.string.Hvwidkxcy) + " " + caption);
                        }
                    });
                }

                // The second loop needs this reset, so it is done here, not in a post.
                progressCount = 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText("100% OK");
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });

                // Keeps the "100% OK" state with the bar hidden before showing the bar again for
                // the second phase.
                SystemClock.sleep(1725);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });

                // Second phase: 3 ms plus 1 to 130 ms per step, so 4 to 133 ms each and about 0.4
                // to 13.3 seconds for 100 steps.
                while (progressCount < 100) {

                    Random rand = new Random();
                    SystemClock.sleep(3);

                    SystemClock.sleep(rand.nextInt(130) + 1);

                    progressCount++;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(progressCount) + getString(R.string.uzt9a163sisc) + " " + caption);
                        }
                    });
                }

                // The handler runs posts in order, so this runs after every step label queued
                // before it, and a late count cannot overwrite "100% OK".
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        progressBar.setVisibility(View.INVISIBLE);

                        progressCount = 0;
                        progressText.setText("100% OK");

                        continueButton.setVisibility(View.VISIBLE);

                    }
                });
            }
        };

        // Restores the start button and clears the progress state so a new run can begin when the
        // user returns, then opens ItemDetailActivity with the same extra keys this activity read.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                continueButton.setVisibility(View.INVISIBLE);

                progressText.setText("");
                startButton.setBackgroundResource(R.drawable.xbmrloji4r);
                startButton.setEnabled(true);

                progressCount = 0;
                progressBar.setVisibility(View.INVISIBLE);

                Intent i = new Intent(ImageLoadingActivity2.this, ItemDetailActivity.class);
                i.putExtra("E7la39j7acmp", variant);
                i.putExtra("kc2sqjeuzd", caption);
                i.putExtra("yabvpci2", type);
                i.putExtra("Mc7yxarhdcww", number);

                startActivity(i);

            }
        });
        // Disabling start before the thread begins keeps two workers from incrementing
        // progressCount at once. Only continue enables it again, and continue appears only after a
        // run ends.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                continueButton.setVisibility(View.INVISIBLE);

                progressBar.setVisibility(View.VISIBLE);

                startButton.setBackgroundResource(R.drawable.krjg9kc2kfy);
                startButton.setEnabled(false);

                progressText.setVisibility(View.VISIBLE);

                new Thread(progressRunnable).start();
            }
        });
    }

    /**
     * Returns true for every item, handled or not. The first id shows the consent dialog without a
     * callback. The second opens the URL from a string resource, and any exception, such as no app
     * able to view it, is ignored.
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
