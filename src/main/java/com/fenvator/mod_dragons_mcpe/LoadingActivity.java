/*
 * Shows a portrait screen for one item with its preview image from assets and runs a two-phase
 * simulated progress counter before letting the user go on to ImageLoadingActivity. The item is
 * described by four string extras from the launching intent, which build the asset path and header
 * and are passed unchanged to the next screen. The Start button launches a worker thread that
 * sleeps random amounts, bumps a shared volatile counter and posts text updates through a
 * main-thread Handler; Next becomes visible only after the second phase posts its final update. A
 * one-time rating dialog and the same ad-consent menu as InfoActivity are also wired up.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidsx.rateme.RateMeDialog;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class LoadingActivity extends AppCompatActivity {

    /**
     * The first and third names match InfoActivity, so the consent-asked flag is shared; the other
     * pair stores whether the rating dialog was already shown.
     */
    public static final String MYPREFS_GDOPRO_INFO = "Uz7u6hwuis";
    public static final String MYPREFS_THERATNG = "cnussr6jl";
    private static final String SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO = "Gqs0fo4an1ot";
    private static final String SHARED_MYPREFS_SHOWDTHERATNG = "f6nlomhaicvayx4";

    /**
     * Created during field initialization, which happens on the main thread, so every runnable
     * posted from the worker runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Written by the worker and by UI click handlers, read by posted runnables; volatile makes
     * each write visible across threads, though a posted runnable may read a later value than the
     * one current when it was posted.
     */
    private volatile int progres = 0;
    private ProgressBar progressBar;
    private TextView textInfoAboutProgress;
    private Button buttonStart;
    private Button buttonNext;

    String imageType; // категория изображения
    String imageGroup; // группа изображений (видеть в ассетах images)
    String itemTitle; // название элемента
    String imageSuffix; // последняя часть имени файла изображения
    private TextView textHeader;

    //сохраняем согласие пользователя на рекламу
    private void saveConsent(boolean consent) {
        // Same behaviour as in InfoActivity: the choice goes to the ad SDK and the asked flag is
        // set to true regardless of the answer.
        StartAppSDK.setUserConsent(LoadingActivity.this, "pas", System.currentTimeMillis(), consent);
        SharedPreferences gdo_prefs = getSharedPreferences(MYPREFS_GDOPRO_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor gdo_editor = gdo_prefs.edit();
        gdo_editor.putBoolean(SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO, true).commit();
    }

    //кнопки меню на action bar при помощи которых панель составляется
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mwjezi3udd, menu);
        return true;
    }

    /**
     * Returns null when the asset cannot be opened (the IOException is only printed) or cannot be
     * decoded as an image; the caller passes that null straight to setImageBitmap, which leaves
     * the view without an image.
     */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        Bitmap b = null;
        try {
            AssetManager am = context.getResources().getAssets();
            InputStream is = am.open(path);
            b = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return b;
    }

    //окно согласия пользователя
    private void showConsentDialog(final Runnable callback) {
        final Dialog dialog = new Dialog(LoadingActivity.this,
                android.R.style.Theme_Light_NoTitleBar);
        View dialogView = getLayoutInflater().inflate(R.layout.bfiu1xyc, null);

        Button no = (Button) dialogView.findViewById(R.id.T4dz7m47tjqxsgrys);
        Button yes = (Button) dialogView.findViewById(R.id.zci4b8gidzz);

        dialog.setContentView(dialogView);

        // The callback runs before saving; the menu passes null, so in practice only the choice is
        // saved and the dialog dismissed.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) callback.run();
                saveConsent(false);
                dialog.dismiss();
            }
        });

        // With a null callback, as from the menu, cancelling saves nothing and the question counts
        // as not asked.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) callback.run();
                saveConsent(true);
                dialog.dismiss();
            }
        });
        dialog.show(); //открываем
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //layout activity
        setContentView(R.layout.ugvvxzc4y7);

        //Portrait orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Take extras
        imageType = getIntent().getStringExtra("yabvpci2");
        // getStringExtra returns null for a missing extra; that null then appears as the text
        // "null" in the header, the progress text and the asset path.
        imageSuffix = getIntent().getStringExtra("Mc7yxarhdcww");

        buttonStart = (Button) findViewById(R.id.bc2p02mo9yri3y);
        textInfoAboutProgress = (TextView) findViewById(R.id.Jcequfysvdu);

        textHeader = (TextView) findViewById(R.id.tsogibhst);

        itemTitle = getIntent().getStringExtra("kc2sqjeuzd");
        // An item title "Red" gives the header text of the resource string, a space, then "Red".
        textHeader.setText(getString(R.string.hdrvurdjcov5fo1a) + " " + itemTitle);

        //------------------------------------------------------------------------

        final ImageView imageViewDemo = (ImageView) findViewById(R.id.bs5obcskw4pr);

        // Next starts invisible and is shown only by the final runnable posted by drawProcess.
        buttonNext = (Button) findViewById(R.id.Vu6s0wr7jx6el3g);
        //Inform imagegalleryactivity what group opened
        imageGroup = getIntent().getStringExtra("E7la39j7acmp");

        // Next stays hidden until
        // the second phase ends.
        buttonNext.setVisibility(View.INVISIBLE);
        //----------------in one way

        progressBar = (ProgressBar) findViewById(R.id.ixq7kxlh8hpfg);

        //setting background bitmap
        imageViewDemo.setImageBitmap(loadAssetBitmap(this, "images/yoimus5qmw2ggh9n" +
                imageType + imageGroup + imageSuffix + ".jpg"));

        // The bitmap set just above comes from "images/" plus a fixed prefix followed by type,
        // group and suffix, so type "a", group "b", suffix "c" yield the prefix then "abc.jpg";
        // FIT_CENTER with adjusted bounds keeps the image's aspect ratio.
        imageViewDemo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageViewDemo.setAdjustViewBounds(true);

        // Поток загрузки изображения
        final Runnable drawProcess = new Runnable() {
            // Runs on a plain background thread, so it may sleep freely but must reach every view
            // through handler.post.
            public void run() {
                // Initial pause before the first phase starts counting.
                SystemClock.sleep(711);
                // Each step sleeps 7 ms plus a random 1 to 358 ms, on average 186.5 ms, so the 100
                // steps take about 18.7 seconds.
                while (progres < 100) {
                    //Число для искусственной задержки на каждый шаг

                    int random = new Random().nextInt(358) + 1;
                    //Задержка рисования (случайная, масштабировать через random)
                    SystemClock.sleep(7);
                    SystemClock.sleep(random);
                    //Увеличиваем номер шага
                    progres++;
                    //Выводим сколько сделано шагов
                    handler.post(new Runnable() {
                        public void run() {
                            // Builds the text when the runnable executes, so it shows the counter
                            // at that moment, which can be ahead of the step that posted it.
                            textInfoAboutProgress.setText(String.valueOf(progres) + getString(R.string.Yb5dtuky3tos0d) + " " + itemTitle);
                        }
                    });
                }

                // The second loop needs this reset, so it is done here, not in a post.
                progres = 0;
                // Marks the end of phase one and hides the bar for the pause that follows.
                handler.post(new Runnable() {
                    public void run() {
                        textInfoAboutProgress.setText("100% OK");
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });

                //Short pause
                SystemClock.sleep(1679);

                // Re-shows the bar for phase two after the pause.
                handler.post(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });

                //Drawing process
                while (progres < 100) {
                    //Число для искусственной задержки на каждый шаг
                    int random = new Random().nextInt(179) + 1;
                    //Задержка рисования (случайная, масштабировать через random)
                    SystemClock.sleep(4);
                    // Phase two is faster: 4 ms plus a random 1 to 179 ms, on average 94 ms, so
                    // roughly 9.4 seconds for 100 steps.
                    SystemClock.sleep(random);
                    //Увеличиваем номер шага
                    progres++;
                    //Выводим сколько сделано шагов
                    handler.post(new Runnable() {
                        public void run() {
                            textInfoAboutProgress.setText(String.valueOf(progres) + getString(R.string.Qldnvngb2d) + " " + itemTitle);
                        }
                    });
                }

                //Когда готово
                handler.post(new Runnable() {
                    // Runs after the last progress update was queued, so "100% OK" lands after all
                    // step texts; Start stays disabled until Next is pressed.
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        progres = 0;
                        textInfoAboutProgress.setText("100% OK");
                        buttonNext.setVisibility(View.VISIBLE);
                    }
                });

            }
        };

      
    //Спросить оценку приложения (RateMeDialog), один раз
        if (!(getSharedPreferences(MYPREFS_THERATNG, Context.MODE_PRIVATE)).getBoolean(SHARED_MYPREFS_SHOWDTHERATNG, false)) {
            //Показываем диалог (насколько нравится приложение. Можно кастомно)
            String packageName = getPackageName();
            // Shown only while the rating flag is false; the flag is committed right after show,
            // so the dialog appears on the first opening of this screen only, whether or not the
            // user rates.
            RateMeDialog.Builder rateDialogBuilder = new RateMeDialog.Builder(packageName, getString(R.string.app_name))
                    .setRateButtonPressedBackgroundColor(getResources().getColor(R.color.Knor5q27oe3i))
                    .setRateButtonTextColor(getResources().getColor(R.color.Mivbx50rmgc))
                    .setRateButtonBackgroundColor(getResources().getColor(R.color.Knor5q27oe3i))
                    .setDefaultNumberOfStars(5)
                    .setBodyBackgroundColor(getResources().getColor(R.color.Kbhucrbg0s2))
                    .setIconCloseColorFilter(getResources().getColor(R.color.Kbhucrbg0s2))
                    .setBodyTextColor(getResources().getColor(R.color.Mivbx50rmgc))
                    .showAppIcon(R.mipmap.ic_launcher)
                    .setHeaderBackgroundColor(getResources().getColor(R.color.ijy4anssgbgmz));
            rateDialogBuilder.build().show(getFragmentManager(), "custom-dialog");
            //запоминаем что показали
            (getSharedPreferences(MYPREFS_THERATNG, Context.MODE_PRIVATE)).edit().putBoolean(SHARED_MYPREFS_SHOWDTHERATNG, true).commit();
        }

        //сброс состояния и переход к следующему окну
        buttonNext.setOnClickListener(new View.OnClickListener() {
            // Returns the screen to its starting state (Start re-enabled, counter zero, bar
            // hidden) before leaving, so coming back shows a fresh Start.
            public void onClick(View view) {
                buttonNext.setVisibility(View.INVISIBLE);
                textInfoAboutProgress.setText("");
                buttonStart.setBackgroundResource(R.drawable.xbmrloji4r);
                buttonStart.setEnabled(true);
                progres = 0;
                progressBar.setVisibility(View.INVISIBLE);
                //переход на ImageLoadingActivity
                Intent intent = new Intent(LoadingActivity.this, ImageLoadingActivity.class);
                // Uses the same extra keys that onCreate reads, so the next screen receives the
                // item description unchanged.
                intent.putExtra("E7la39j7acmp", imageGroup);
                intent.putExtra("kc2sqjeuzd", itemTitle);
                intent.putExtra("yabvpci2", imageType);
                intent.putExtra("Mc7yxarhdcww", imageSuffix);
                LoadingActivity.this.startActivity(intent);
            }
        });

        // Disabling Start keeps a second worker from being launched on the same counter while one
        // runs; only the Next handler enables it again.
        buttonStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buttonNext.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                buttonStart.setBackgroundResource(R.drawable.krjg9kc2kfy);
                buttonStart.setEnabled(false);
                textInfoAboutProgress.setVisibility(View.VISIBLE);
                //сообственно запуск потока для создания изображения
                new Thread(drawProcess).start();
            }
        });
        // автоматическая межстраничная реклама
        StartAppAd.enableAutoInterstitial();
    }

//кнопки в меню на actionbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            //пункт настройки - открывает окно согласия
            case R.id.Sfxa1kljhebsoj7:
                // Dialog errors are swallowed and the click still counts as handled.
                try {
                    showConsentDialog(null);
                } catch (Exception e) {
                }
                return true;
            case R.id.bcn6lrdqvztirq:
                //открываем страничку по ссылке из ресурсов
                String url = getString(R.string.Al4gmtncxh);
                // A failure to start the viewing activity is caught and ignored, leaving the user
                // on this screen.
                Intent intentView = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intentView);
                } catch (Exception e) {
                }
                return true;
            default:
                // Every other item is also reported as handled.
                return true;
        }
    }
}
