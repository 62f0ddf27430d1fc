/*
 * Shows a picture from the app's assets, chosen by three string extras, and runs two simulated
 * loading phases on a background thread when the start button is tapped. That thread raises the
 * shared volatile progress counter one step at a time with random sleeps. It posts every view
 * change to the main thread through handler. After the second phase the next button appears;
 * tapping it resets the screen and starts ImageLoadingActivity2 with the same four extras. The
 * consent dialog, options menu and back handling behave as in ChapterSelectActivity.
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

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class ImageLoadingActivity extends AppCompatActivity{

    /**
     * Type, variant and number come from the extras in onCreate, form the asset file name in that
     * order, and are forwarded unchanged by the next button.
     */
    String imageType;
    String imageVariant;
    String imageNumber;

    /**
     * The no-argument constructor binds to the looper of the thread creating the activity, the
     * main thread, so runnables posted from the loading thread run on the UI thread.
     */
    private Handler handler = new Handler();



    private TextView progressText;
    private Button startButton;
    private Button nextButton;
    private TextView titleView;



    /**
     * Title extra, shown after a label in titleView and after every progress number.
     */
    String title;
    private ProgressBar progressBar;

   /**
    * Same preferences file name and flag key as ChapterSelectActivity, so consent answered on
    * either screen sets the same flag.
    */
   public static final String MYPREFS_GDOPRO_INFO = "Uz7u6hwuis";
    private static final String SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO = "Gqs0fo4an1ot";
    /**
     * The SDK gets the answer; preferences only get the true flag.
     */
    private void saveConsent(boolean consentToProcessing) {
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                consentToProcessing);
        SharedPreferences prefs = this.getSharedPreferences(
                MYPREFS_GDOPRO_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO, true);
        editor.commit();

    }
    /**
     * Written by the loading thread, which resets it between the phases, and reset on the main
     * thread after a run; each phase counts it from 0 up to 100.
     */
    private volatile int progress = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mwjezi3udd, menu);
        return true;
    }







    /**
     * Returns the decoded bitmap, or null when the asset cannot be opened (the IOException is
     * printed) or BitmapFactory cannot decode it. Because the bitmap is assigned before close, an
     * IOException from close still returns the decoded image.
     */
    public static Bitmap loadAssetBitmap(Context context, String filePath) {

        final AssetManager assetManager = context.getResources().getAssets();

        InputStream stream = null;
        Bitmap bitmap = null;
        try {
            stream = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();

        } catch (IOException e) {
            e.printStackTrace();

        }
        return bitmap;
    }




    @Override
    public void onBackPressed() {
         // The ad SDK sees the press before the activity handles it.
         StartAppAd.onBackPressed(this);
        super.onBackPressed();

    }
    /**
     * Same dialog as in ChapterSelectActivity: the callback runs first, the buttons save an answer
     * and dismiss the dialog, and cancelling saves only when a callback was given.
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
                saveConsent(false);

                dialog.dismiss();


            }
        });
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
                saveConsent(true);

                dialog.dismiss();


            }
        });
        dialog.show();



    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.ypde28z);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        imageType = getIntent().getStringExtra("yabvpci2");
        imageNumber = getIntent().getStringExtra("Mc7yxarhdcww");
        startButton = (Button) findViewById(R.id.Ntsnkkgru);
        progressText = (TextView) findViewById(R.id.Jcequfysvdu);
        titleView = (TextView) findViewById(R.id.tsogibhst);
        title = getIntent().getStringExtra("kc2sqjeuzd");
        // A missing title extra shows as the word "null" after the label, because Java string
        // concatenation turns null into that text.
        titleView.setText(getString(R.string.B6ndtor2py84oeqc) + " " + title);


        final ImageView loadedImage = (ImageView) findViewById(R.id.bs5obcskw4pr);
        nextButton = (Button) findViewById(R.id.Vu6s0wr7jx6el3g);
        imageVariant = getIntent().getStringExtra("E7la39j7acmp");

        // Hidden until the second phase ends, so ImageLoadingActivity2 cannot be reached before a
        // run completes.
        nextButton.setVisibility(View.INVISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.ixq7kxlh8hpfg);

        // With extras "4", "x" and "1" the path is images/yoimus5qmw2ggh9n4x1.jpg. A missing asset
        // yields null, and setImageBitmap(null) leaves the view empty.
        loadedImage.setImageBitmap(loadAssetBitmap(this, "images/yoimus5qmw2ggh9n" + imageType + imageVariant + imageNumber + ".jpg"));
        loadedImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        loadedImage.setAdjustViewBounds(true);
        // Runs on the worker thread that the start button creates; it changes views only through
        // handler posts.
        final Runnable loadingTask = new Runnable() {
            public void run()
            {
                // Fixed pause of 823 ms before the first phase counts.
                SystemClock.sleep(823);
                while (progress < 100) {
                    Random rand = new Random();
                    SystemClock.sleep(7);
                    // Each step waits 7 ms plus 1 to 325 ms, so the 100 steps take roughly 0.8 to
                    // 33 seconds.
                    int n2 = rand.nextInt(325) + 1;
                    SystemClock.sleep(n2);
                    ++progress;
                    // The posted text reads progress when it runs on the main thread, not when it
                    // is posted, so it can show a later value than the one just reached.
                    handler.post(new Runnable() {
                        public void run()
                        {
                            progressText.setText(String.valueOf(progress) + getString(R.string.Pfhqh2c3dabqeefl) + " " + title);
                        }
                    });
                }
                // Здесь завершение процесса
                progress = 0;
                // progress was reset to 0 just above so the second loop can count again.
                // First-phase updates still queued may then show small numbers, but this post runs
                // after them and overwrites the text.
                handler.post(new Runnable() {
                    public void run()
                    {
                        progressText.setText("100% OK");
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
                // Keeps the bar hidden for 1734 ms between the phases, then shows it again.
                SystemClock.sleep(1734);
                handler.post(new Runnable() {
                    public void run()
                    {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
                // Запускать здесь вторую загрузку.
                while (progress < 100) {
                    Random rand = new Random();
                    SystemClock.sleep(4);
                    // Second-phase steps wait 4 ms plus 1 to 168 ms, so about 0.5 to 17 seconds
                    // for 100 steps.
                    final int n4 = rand.nextInt(168) + 1;
                    SystemClock.sleep(n4);
                    ++progress;
                    handler.post(new Runnable() {
                        public void run()
                        {
                            progressText.setText(String.valueOf(progress) + getString(R.string.bmctq022tqc8) + " " + title);
                        }
                    });
                }
                // Здесь завершение процесса второй загрузки.
                handler.post(new Runnable() {
                    public void run()
                    {

                        // Queued after every second-phase update, so the final text is "100% OK".
                        // progress is zeroed here on the main thread, ready for the next run.
                        progressBar.setVisibility(View.INVISIBLE);
                        progress = 0;
                        progressText.setText("100% OK");

                        // Showing the next button marks the end of a run.
                        nextButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        // Restores the screen to its starting state before leaving, so the start button works
        // again when the user comes back to this activity.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                // Puts back the start button's drawable, which the start listener swaps while a
                // run is active.
                startButton.setBackgroundResource(R.drawable.xbmrloji4r);
                startButton.setEnabled(true);
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);

                // Forwards the same four extras under the same keys this activity read.
                Intent intent = new Intent(ImageLoadingActivity.this,ImageLoadingActivity2.class);
                intent.putExtra("E7la39j7acmp", imageVariant);
                intent.putExtra("kc2sqjeuzd", title);
                intent.putExtra("yabvpci2", imageType);
                intent.putExtra("Mc7yxarhdcww", imageNumber);
                startActivity(intent);
            }

        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButton.setVisibility(View.INVISIBLE);


                progressBar.setVisibility(View.VISIBLE);
                startButton.setBackgroundResource(R.drawable.krjg9kc2kfy);
                // Disabling the button stops a second loading thread from starting during a run.
                // Only the next button re-enables it, so start stays disabled after a run until
                // next is tapped.
                startButton.setEnabled(false);
                progressText.setVisibility(View.VISIBLE);
                // Each tap starts a new thread running the same loadingTask.
                new Thread(loadingTask).start();

            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opens the consent dialog with no callback. Exceptions are swallowed, and the item
            // counts as handled either way.
            case R.id.Sfxa1kljhebsoj7:
                       try {
                showConsentDialog(null);

            } catch(Exception e){


            }

                return true;
            case R.id.bcn6lrdqvztirq:
                String url = getString(R.string.Al4gmtncxh);
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri u = Uri.parse(url);
                i.setData(u);
                try {
                    // If no app can view the URL from resources, the thrown exception is absorbed
                    // and nothing opens.
                    startActivity(i);
            }  catch(Exception e){


                                                         }

                return true;
            default:
                // Every item, known or not, is reported as handled.
                return true;
        }
    }

}
