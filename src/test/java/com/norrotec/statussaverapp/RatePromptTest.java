/*
 * Drives the rate prompt through real launches of the main screen. It checks when the prompt
 * appears, which action its positive button takes for a given star count, and when it stops coming
 * back. The launch count lives in its own preference store, so some tests preset it to 2 to reach
 * the prompt on the next launch. A launch that brings no new prompt is detected by comparing the
 * latest dialog with one saved earlier.
 */
package com.norrotec.statussaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.norrotec.statussaver.R;

import app.rate.RateDialog;

public class RatePromptTest extends AppTestBase {

    /** The rate prompt's own store of launches. */
    private SharedPreferences ratePrefs() {
        // The store is named after the package and opened with mode 0, which is MODE_PRIVATE.
        // Tests write its numOfAccess key directly.
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    /**
     * Works on the latest dialog, so it must follow a launch or show that put the prompt up.
     */
    private void rate(int stars) {
        ((RatingBar) latestDialog().findViewById(R.id.ratingBar)).setRating(stars);
    }

    private String rateButton() {
        return latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString();
    }

    @Test
    public void promptShowsAtTheThirdLaunchAndHighStarsOpenTheStore() {
        launchMain(true);
        launchMain(true);
        assertNull(ShadowDialog.getLatestDialog());
        launchMain(true);
        // Three launches bring the prompt, and its starting stars already make the button read
        // Rate Now.
        assertEquals("Rate Now", rateButton());
        rate(3);
        // The label turns to Feedback at 3 stars and back to Rate Now at 4, so 4 is the lowest
        // rating that leads to the store.
        assertEquals("Feedback", rateButton());
        rate(4);
        assertEquals("Rate Now", rateButton());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.norrotec.statussaver", nextStarted().getDataString());
        Dialog answered = latestDialog();
        launchMain(true);
        launchMain(true);
        launchMain(true);
        // Once answered with Rate Now, three more launches show no new dialog.
        assertSame(answered, ShadowDialog.getLatestDialog());
    }

    @Test
    public void inAppReviewAtTheUntouchedFiveStarsStillOpensTheStore() {
        // Built and shown directly on the launched activity rather than reached through the launch
        // count, with its stars left as they start.
        new RateDialog(launchMain(true), null).setInAppReview(true).show();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.norrotec.statussaver", nextStarted().getDataString());
    }

    @Test
    public void lowStarsSendTheReportMail() {
        // With 2 stored, the very next launch counts as the third.
        ratePrefs().edit().putInt("numOfAccess", 2).commit();
        launchMain(true);
        rate(2);
        press(DialogInterface.BUTTON_POSITIVE);
        // A rating of 2 leads to a mailto report instead of the store.
        Intent report = chosen();
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals("mailto:", report.getDataString());
    }

    @Test
    public void notNowRestartsTheCountAndNeverStopsIt() {
        ratePrefs().edit().putInt("numOfAccess", 2).commit();
        launchMain(true);
        // Not Now restarts the count.
        press(DialogInterface.BUTTON_NEGATIVE);
        Dialog first = latestDialog();
        launchMain(true);
        launchMain(true);
        assertSame(first, ShadowDialog.getLatestDialog());
        launchMain(true);
        // After two quiet launches, the third brings a fresh dialog.
        assertNotSame(first, ShadowDialog.getLatestDialog());

        // The neutral button stops the prompt for good, so three more launches show no new dialog.
        press(DialogInterface.BUTTON_NEUTRAL);
        Dialog never = latestDialog();
        launchMain(true);
        launchMain(true);
        launchMain(true);
        assertSame(never, ShadowDialog.getLatestDialog());
    }
}
