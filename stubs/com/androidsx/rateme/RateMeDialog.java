/*
 * Builder fills one Bundle with the package name, the app name, the colours, the icon and the
 * default star count, and build() attaches that Bundle as the fragment's arguments. onCreateDialog
 * reads the values back under the same keys to build a dialog with no title: a header, the name, a
 * five-star bar and a rate button. Any key left unset reads as 0. Close only dismisses; rate tries
 * to open the store page, ignores any failure, and then dismisses.
 */
package com.androidsx.rateme;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Replacement for the rate-me library's dialog, which no registry here serves, written from the
 * app's calls alone: a header with the app icon and a close icon, the app name, the stars and a
 * rate button in the given colours. Rate opens the app's store page, market://details?id= + the
 * package.
 */
public class RateMeDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout header = new LinearLayout(getActivity());
        header.setBackgroundColor(args.getInt("headerBackground"));
        ImageView icon = new ImageView(getActivity());
        icon.setImageResource(args.getInt("icon"));
        header.addView(icon, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        ImageView close = new ImageView(getActivity());
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setColorFilter(args.getInt("closeColor"));
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        header.addView(close);

        TextView name = new TextView(getActivity());
        name.setText(args.getString("appName"));
        name.setTextColor(args.getInt("bodyText"));
        RatingBar stars = new RatingBar(getActivity());
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setRating(args.getInt("stars"));

        Button rate = new Button(getActivity());
        rate.setText("Rate");
        rate.setTextColor(args.getInt("rateText"));
        StateListDrawable rateBackground = new StateListDrawable();
        rateBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt("ratePressedBackground")));
        rateBackground.addState(new int[0], new ColorDrawable(args.getInt("rateBackground")));
        rate.setBackground(rateBackground);
        rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + args.getString("packageName"))));
                } catch (Exception e) {
                }
                dismiss();
            }
        });

        LinearLayout body = new LinearLayout(getActivity());
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(args.getInt("bodyBackground"));
        body.addView(header);
        body.addView(name);
        body.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        body.addView(rate);
        dialog.setContentView(body);
        return dialog;
    }

    /** Collects the dialog's settings; build() hands them to a new dialog as its arguments. */
    public static class Builder {

        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString("packageName", packageName);
            args.putString("appName", appName);
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt("headerBackground", color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt("bodyBackground", color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt("bodyText", color);
            return this;
        }

        public Builder setIconCloseColorFilter(int color) {
            args.putInt("closeColor", color);
            return this;
        }

        public Builder setRateButtonBackgroundColor(int color) {
            args.putInt("rateBackground", color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt("ratePressedBackground", color);
            return this;
        }

        public Builder setRateButtonTextColor(int color) {
            args.putInt("rateText", color);
            return this;
        }

        public Builder setDefaultNumberOfStars(int stars) {
            args.putInt("stars", stars);
            return this;
        }

        public Builder showAppIcon(int icon) {
            args.putInt("icon", icon);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
