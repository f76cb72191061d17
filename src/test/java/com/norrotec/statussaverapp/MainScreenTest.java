/*
 * Robolectric tests that start MainActivity from its launcher intent and check several behaviours:
 * the storage request and its refusals, surviving recreation, drawer sources filling both tabs,
 * menu and drawer actions, the exit dialog, the banner rule, and the fallbacks when no store or
 * messaging app exists. Each test places files and permissions through AppTestBase before
 * launching, then answers dialogs and follows started intents the way the system would. Drawer
 * rows are flat positions in the expandable list, so expanding a group shifts the rows below it.
 */
package com.norrotec.statussaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.activity.MainActivity;
import com.norrotec.statussaverapp.activity.SavedGalleryActivity;
import com.norrotec.statussaverapp.activity.SendWAMesageActivity;
import com.norrotec.statussaverapp.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    @Test
    public void startAsksForStorageThenShowsTitleTabsAndGalleryButton() {
        // Without a grant the launch makes a storage request. Title and gallery button are checked
        // before answering it, the tabs only after the grant.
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
        // A denial while asking again is still allowed brings up the explaining dialog. Its
        // positive button asks again, and its negative button after the second denial finishes the
        // activity.
        answerStorageRequest(PackageManager.PERMISSION_DENIED, true);
        press(DialogInterface.BUTTON_POSITIVE);
        answerStorageRequest(PackageManager.PERMISSION_DENIED, true);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storageRefusedForGoodLeadsToTheAppSettingsAndListsOnceGrantedThere() throws Exception {
        media(STATUSES, "a.jpg", 1);
        MainActivity activity = launchMain(false);
        // A false rationale flag with a denial means the refusal is permanent. The dialog's
        // positive button then opens this package's system details page for a result instead of
        // asking again.
        answerStorageRequest(PackageManager.PERMISSION_DENIED, false);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.norrotec.statussaver", settings.getDataString());
        // Granting here and returning RESULT_CANCELED acts out a user who enables storage in
        // settings and comes back. The file must then be listed, so the activity has to recheck
        // the permission on return rather than rely on the result code.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, count(activity, R.id.picturesRecView));
    }

    /** A rotation recreates the screens; their pagers then hand back the fragments that they kept. */
    @Test
    public void recreatedScreensTakeADrawerSourceAndBackWithoutFailing() {
        // This launch grants storage on the shared application, and the activities built
        // afterwards without the launcher intent rely on that grant.
        launchMain(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.recreate();
        idle();
        ExpandableListView menu = main.get().findViewById(R.id.navigationmenu);
        // Row 6 is a group that expands, which makes row 7 its first child, the same taps that
        // load a received-media source in the drawer test.
        tapMenuRow(menu, 6);
        tapMenuRow(menu, 7);
        ActivityController<SavedGalleryActivity> gallery = Robolectric.buildActivity(SavedGalleryActivity.class).setup();
        gallery.recreate();
        idle();
        gallery.get().onBackPressed();
        assertTrue(gallery.get().isFinishing());
    }

    /** Taps a row of the drawer menu, a group or an open group's child, by its place in the list. */
    private static void tapMenuRow(ExpandableListView menu, int row) {
        // performItemClick wants a row view, its flat position and its id. getView builds a fresh
        // view for the position, and the id comes from the list so group and child rows are told
        // apart.
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, menu.getItemIdAtPosition(row));
        idle();
    }

    @Test
    public void drawerSourcesReloadBothTabsFromTheirFoldersAndCloseTheDrawer() throws Exception {
        media("WhatsApp Business/Media/.Statuses", "shop.jpg", 1);
        media("WhatsApp Business/Media/.Statuses", "shop.mp4", 1);
        media("GBWhatsApp/Media/GBWhatsApp Images", "one.jpg", 1);
        media("GBWhatsApp/Media/GBWhatsApp Images", "two.jpg", 2);
        media("GBWhatsApp/Media/GBWhatsApp Video", "clip.mp4", 1);
        MainActivity activity = launchMain(true);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ExpandableListView menu = activity.findViewById(R.id.navigationmenu);
        // The home button opens the drawer, and settle lets the slide finish so that isDrawerOpen
        // reports its end state.
        menu(activity, android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Row 1 is group 1, source 1, whose status folder holds one picture and one video, so each
        // tab shows one tile. Choosing it also closes the drawer.
        tapMenuRow(menu, 1);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(1, count(activity, R.id.picturesRecView));
        assertEquals(1, count(activity, R.id.VideosRecView));

        // Tapping group 6 only expands it. Its children then fill rows 7 onward, so row 9 is the
        // third child, source 7, with two pictures and one video.
        tapMenuRow(menu, 6);
        assertTrue(menu.isGroupExpanded(6));
        tapMenuRow(menu, 9);
        assertEquals(2, count(activity, R.id.picturesRecView));
        assertEquals(1, count(activity, R.id.VideosRecView));
        // Row 7 is the first child, source 5, whose folders hold nothing, so the picture list is
        // empty and the empty-state text shows.
        tapMenuRow(menu, 7);
        assertEquals(0, count(activity, R.id.picturesRecView));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.statTxt1).getVisibility());
    }

    @Test
    public void menusOpenHelpShareRateReportSettingsAndSendMessage() {
        MainActivity activity = launchMain(true);
        // Help opens a custom dialog that is closed by its own close view, not by a dialog button.
        menu(activity, R.id.Help);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        click(help.findViewById(R.id.ClosePopUp));
        assertFalse(help.isShowing());
        menu(activity, R.id.Share);
        Intent share = chosen();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.norrotec.statussaver"));

        ExpandableListView menu = activity.findViewById(R.id.navigationmenu);
        // With no group expanded, rows 7, 8, 9 and 5 are rate, report, settings and send message.
        tapMenuRow(menu, 7);
        // Robolectric starts any intent unless checkActivities is on, so rate takes the market
        // link here. The web fallback is covered in the last test.
        assertEquals("market://details?id=com.norrotec.statussaver", nextStarted().getDataString());
        tapMenuRow(menu, 8);
        Intent report = chosen();
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals("mailto:", report.getDataString());
        // The report subject joins the app name with the version name, the same version that the
        // drawer footer shows.
        assertTrue(report.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Status Saver v2.6"));
        tapMenuRow(menu, 9);
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapMenuRow(menu, 5);
        assertEquals(SendWAMesageActivity.class.getName(), nextStarted().getComponent().getClassName());
        TextView version = activity.findViewById(R.id.tvVersion);
        assertEquals("Version : 2.6", version.getText().toString());
    }

    @Test
    public void backOffersTheExitDialogWithShareAndExit() {
        MainActivity activity = launchMain(true);
        // Back shows the exit dialog instead of finishing. Its positive button shares the app
        // through a chooser and keeps the activity, and its negative button finishes it.
        activity.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_SEND, chosen().getAction());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsWithANetworkAndItsSeparatorOnceLoaded() {
        MainActivity online = launchMain(true);
        // Robolectric reports a connected network by default, so shouldShowAds is true and the
        // banner and its separator show.
        assertEquals(View.VISIBLE, online.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, online.findViewById(R.id.vSep).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, shouldShowAds is false for the next launch, so the main screen
        // hides its banner. The send-message screen's banner stays visible even offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = launchMain(true);
        assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
        SendWAMesageActivity send = Robolectric.buildActivity(SendWAMesageActivity.class).setup().get();
        assertEquals(View.VISIBLE, send.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void withoutStoreOrMessagingAppRateOpensTheWebPageAndSetStatusSaysSo() throws Exception {
        media(STATUSES, "a.jpg", 1);
        MainActivity activity = launchMain(true);
        // With checkActivities on, an intent that no activity matches makes startActivity throw.
        // The market link therefore fails and rate falls back to the web page, which the added
        // browser entry makes startable. The tile tap then fails to find the messaging app and
        // produces setAsStatus's toast.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.norrotec.statussaver"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        tapMenuRow((ExpandableListView) activity.findViewById(R.id.navigationmenu), 7);
        assertEquals(web.getData(), nextStarted().getData());
        click(tile(activity.findViewById(R.id.picturesRecView), 0, R.id.ivStatus));
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
    }
}
