/*
 * Shows a portrait information screen with a back button and an action-bar menu whose two handled
 * items open an ad-consent dialog or open a URL held in string resources. The consent dialog's
 * buttons pass the user's choice to StartAppSDK.setUserConsent and then, through saveConsent,
 * record in private preferences that the question was asked. The on-screen back button routes
 * through onBackPressed, so StartAppAd.onBackPressed runs for it just as for the hardware back
 * key.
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

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class InfoActivity extends AppCompatActivity {

    /**
     * Same preference file name and key as in LoadingActivity, so both activities write the one
     * shared flag.
     */
    public static final String MYPREFS_GDOPRO_INFO = "Uz7u6hwuis";
    private static final String SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO = "Gqs0fo4an1ot";

    /**
     * Hands the choice to the ad SDK, stamped with the current wall-clock time in milliseconds,
     * then sets the asked flag whatever the choice was; commit writes synchronously on the calling
     * UI thread.
     */
    private void saveConsent(boolean consent) {        //чтобы сохранить согласие
        //передаём состояние
        StartAppSDK.setUserConsent(InfoActivity.this, "pas", System.currentTimeMillis(), consent);
        //Запоминаем, что мы уже спрашивали
        SharedPreferences gdo_prefs = getSharedPreferences(MYPREFS_GDOPRO_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor gdo_editor = gdo_prefs.edit();
        // The flag records only that the question was asked, not the answer; the answer itself
        // goes only to the SDK call above.
        gdo_editor.putBoolean(SHARED_MYPREFS_GDOPRO_DOLGOSHOWNO, true).commit();
    }

    //Ловим кнопку НАЗАД
    @Override
    public void onBackPressed() {
        //дополнительная строка для рекламы
        StartAppAd.onBackPressed(this);
        // The ad hook runs first; super then does the default back handling, which finishes this
        // activity.
        super.onBackPressed();
    }

    //меню на панели
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //подключение layout
        getMenuInflater().inflate(R.menu.mwjezi3udd, menu);
        // Returning true is what makes Android display the inflated menu.
        return true;
    }

    //диалоговое окошко о согласии пользователя загрузки рекламы
    private void showConsentDialog(final Runnable callback) {
        // The no-title light theme makes the dialog fill the screen instead of floating as a small
        // window.
        final Dialog dialog = new Dialog(InfoActivity.this,
                android.R.style.Theme_Light_NoTitleBar);
        View dialogView = getLayoutInflater().inflate(R.layout.bfiu1xyc, null);

        Button no = (Button) dialogView.findViewById(R.id.T4dz7m47tjqxsgrys);
        Button yes = (Button) dialogView.findViewById(R.id.zci4b8gidzz);
        //передадим layout
        dialog.setContentView(dialogView);

        // Each button runs the callback first, then saves the choice and dismisses; from the menu
        // path the callback is null, so only saving and dismissing happen.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) callback.run();
                saveConsent(false);
                dialog.dismiss();
            }
        });

        // Cancelling, for example with the back key, saves a refusal only when a callback was
        // given; with the null callback used by the menu, cancelling records nothing.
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
        dialog.show(); //вот так оно открывается
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {        //создание
        super.onCreate(savedInstanceState);
        //layout окна
        setContentView(R.layout.litc8dj4n4zzsgdtj);

        //ориентировку задал вертикально
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //кнопка назад
        Button buttonback = (Button) findViewById(R.id.Dbilddzmml);
        // Delegating to onBackPressed keeps the ad hook and default back behaviour identical for
        // this button and the hardware key.
        buttonback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InfoActivity.this.onBackPressed();
            }
        });
    }

    //кнопки в меню на панельке
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            //пункт настройки - открывает окно согласия
            case R.id.Sfxa1kljhebsoj7:
                // Any exception while building or showing the dialog is swallowed, and the menu
                // click still counts as handled.
                try {
                    showConsentDialog(null);
                } catch (Exception e) {
                }
                return true;
            case R.id.bcn6lrdqvztirq:
                //открываем страничку по ссылке из ресурсов
                String url = getString(R.string.Al4gmtncxh);
                // startActivity throws ActivityNotFoundException when no installed app can view
                // the URI; the catch below ignores it, so the tap then does nothing.
                Intent intentView = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intentView);
                } catch (Exception e) {
                }
                return true;
            default:
                // Returning true here marks every other item as handled too, so no default menu
                // handling runs for them.
                return true;
        }
    }

}
