package com.norrotec.statussaverapp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.norrotec.statussaver.R;

import app.rate.FeedbackListener;
import app.rate.RateAvailableListener;
import app.rate.RateDialog;
import app.rate.RatingListener;

/**
 * App-wide actions: rating, sharing the app, reporting a problem, the ad banner rule and the rate
 * prompt at launch.
 */
public class AppActions {

    /** The launch at which the rate prompt first shows; "Not Now" starts the count again. */
    private static final int LAUNCHES_BEFORE_RATE = 3;

    private static String storePage(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void rateApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage(context))));
        }
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Save the statuses of your friends with " + context.getString(R.string.app_name) + ": " + storePage(context));
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void reportProblem(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " v" + version + " - Problem report");
        context.startActivity(Intent.createChooser(intent, "Report a problem"));
    }

    /** A banner can load only over a network, so it shows only while the device has one. */
    public static boolean shouldShowAds(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Counts this launch and shows the rate prompt when its launch has come. */
    public static void onLaunch(Activity activity) {
        RateDialog rateDialog = new RateDialog(activity, null);
        if (activity instanceof RatingListener) {
            rateDialog.setRatedListener((RatingListener) activity);
        }
        if (activity instanceof FeedbackListener) {
            rateDialog.setFeedbackListener((FeedbackListener) activity);
        }
        if (activity instanceof RateAvailableListener) {
            rateDialog.setAvailableListener((RateAvailableListener) activity);
        }
        rateDialog.trackAccess(LAUNCHES_BEFORE_RATE);
    }
}
