package com.norrotec.statussaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.activity.MainActivity;

import org.junit.Test;

public class MainScreenTest extends AppTestBase {

    @Test
    public void startAsksForStorageThenShowsTitleTabsAndGalleryButton() {
        MainActivity activity = launchMain(false);
        assertEquals("Status Saver", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bmb).getVisibility());
        answerStorageRequest(PackageManager.PERMISSION_GRANTED, true);
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        assertEquals("PICTURES", tabs.getTabAt(0).getText());
        assertEquals("VIDEOS", tabs.getTabAt(1).getText());
    }

    @Test
    public void refusedStorageExplainsThenAsksAgainOrCloses() {
        MainActivity activity = launchMain(false);
        answerStorageRequest(PackageManager.PERMISSION_DENIED, true);
        press(DialogInterface.BUTTON_POSITIVE);
        answerStorageRequest(PackageManager.PERMISSION_DENIED, true);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storageRefusedForGoodLeadsToTheAppSettings() {
        launchMain(false);
        answerStorageRequest(PackageManager.PERMISSION_DENIED, false);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.norrotec.statussaver", settings.getDataString());
    }
}
