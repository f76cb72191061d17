/*
 * Checks the main screen's two status lists, pictures on tab 0 and videos on tab 1. It covers
 * which files in the statuses folder each list shows, that a pull reloads them, what the buttons
 * on each tile do, and how multi-selection counts, acts and ends. Of the files made by media, the
 * one with the smaller last argument is tile 0. While selecting, the toolbar title shows the count
 * of picked tiles. It returns to Status Saver when the selection ends, whether through back, a tab
 * switch, Select All pressed again, or a finished save or delete.
 */
package com.norrotec.statussaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class StatusListTest extends AppTestBase {

    /** The refresh that a pull starts once the spinner settles; Robolectric draws no frames. */
    static void pullToRefresh(View container) throws Exception {
        // The private field name must match the SwipeRefreshLayout in use, or getDeclaredField
        // throws NoSuchFieldException. The get call also needs container to be a
        // SwipeRefreshLayout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(container)).onRefresh();
        idle();
    }

    @Test
    public void picturesTabListsStatusPicturesAndReloadsOnPull() throws Exception {
        MainActivity activity = launchMain(true);
        // The statuses folder is empty at launch, so the empty-list text is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.statTxt2).getVisibility());
        media(STATUSES, "old.jpg", 30);
        media(STATUSES, "new.png", 5);
        media(STATUSES, "clip.mp4", 1);
        // Of these four files, only the jpg and the png count as pictures, so the count is 2.
        media(STATUSES, ".nomedia", 1);
        pullToRefresh(activity.findViewById(R.id.swipe_container));
        assertEquals(View.GONE, activity.findViewById(R.id.statTxt2).getVisibility());
        assertEquals(2, count(activity, R.id.picturesRecView));
        assertEquals("Refreshed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videosTabListsStatusVideosAndReloadsOnPull() throws Exception {
        media(STATUSES, "one.mp4", 3);
        MainActivity activity = launchMain(true);
        assertEquals(1, count(activity, R.id.VideosRecView));
        media(STATUSES, "two.3gp", 1);
        media(STATUSES, "pic.jpg", 1);
        showTab(activity, 1);
        // The list's parent is passed as the refresh container, so it must be the
        // SwipeRefreshLayout that holds the videos list.
        pullToRefresh(((View) activity.findViewById(R.id.VideosRecView).getParent()));
        // one.mp4 and two.3gp both count, while pic.jpg does not.
        assertEquals(2, count(activity, R.id.VideosRecView));
        assertEquals(View.GONE, activity.findViewById(R.id.statTxt1).getVisibility());
    }

    /** Download, share, set as status and delete on the newest tile of a list. */
    private void useTileButtons(MainActivity activity, int listId, File newest, String savedAs, String mime) {
        RecyclerView list = activity.findViewById(listId);
        int before = count(activity, listId);
        click(tile(list, 0, R.id.ivDownload));
        // The file is saved under the save folder in Images or Videos, as savedAs names it.
        assertTrue(new File(saveFolder, savedAs).exists());
        click(tile(list, 0, R.id.ivShare));
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(mime, share.getType());
        // The stream is shared as a content URI, not as a file path.
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        click(tile(list, 0, R.id.ivStatus));
        Intent status = nextStarted();
        assertEquals("com.whatsapp", status.getPackage());
        assertEquals(Intent.ACTION_SEND, status.getAction());
        click(tile(list, 0, R.id.ivDelete));
        ((CheckBox) latestDialog().findViewById(R.id.checkBox)).setChecked(true);
        // Confirming with the box ticked deletes the file and stores the setting as off.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(newest.exists());
        assertEquals(before - 1, count(activity, listId));
        // The default in the read is true, so false shows the setting was written.
        assertFalse(prefs().getBoolean(app.getString(R.string.key_setting_delete_confirm), true));
    }

    @Test
    public void pictureTileButtonsSaveShareDeleteAndPostTheNewestPicture() throws Exception {
        media(STATUSES, "old.jpg", 30);
        File newest = media(STATUSES, "new.png", 5);
        MainActivity activity = launchMain(true);
        useTileButtons(activity, R.id.picturesRecView, newest, "Images/new.png", "image/*");
        // The box was ticked, so the next delete asks nothing.
        click(tile(activity.findViewById(R.id.picturesRecView), 0, R.id.ivDelete));
        // old.jpg is deleted with no dialog, which empties the list.
        assertEquals(0, count(activity, R.id.picturesRecView));
    }

    @Test
    public void videoTileButtonsSaveShareDeleteAndPostTheNewestVideo() throws Exception {
        media(STATUSES, "old.mp4", 30);
        File newest = media(STATUSES, "new.mp4", 5);
        MainActivity activity = launchMain(true);
        showTab(activity, 1);
        useTileButtons(activity, R.id.VideosRecView, newest, "Videos/new.mp4", "video/*");
    }

    @Test
    public void pictureSelectionCountsTogglesAndActsOnTheSelected() throws Exception {
        File a = media(STATUSES, "a.jpg", 3);
        File b = media(STATUSES, "b.jpg", 2);
        File c = media(STATUSES, "c.jpg", 1);
        MainActivity activity = launchMain(true);
        RecyclerView list = activity.findViewById(R.id.picturesRecView);
        tile(list, 0, R.id.imageView).performLongClick();
        // A long press starts the selection with that tile, and the title becomes the count.
        assertEquals("1", title(activity));
        click(tile(list, 1, R.id.imageView));
        assertEquals("2", title(activity));
        click(tile(list, 1, R.id.imageView));
        assertEquals("1", title(activity));
        // Select All picks all three. Pressed again with all three picked, it clears the
        // selection.
        menu(activity, R.id.SelectAll);
        assertEquals("3", title(activity));
        menu(activity, R.id.SelectAll);
        assertEquals("Status Saver", title(activity));

        tile(list, 0, R.id.imageView).performLongClick();
        click(tile(list, 1, R.id.imageView));
        menu(activity, R.id.ShareMedia);
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // Save acts on tiles 0 and 1, c.jpg and b.jpg, and ends the selection. a.jpg at tile 2 is
        // not copied.
        menu(activity, R.id.Save);
        assertTrue(new File(saveFolder, "Images/c.jpg").exists());
        assertTrue(new File(saveFolder, "Images/b.jpg").exists());
        assertFalse(new File(saveFolder, "Images/a.jpg").exists());
        assertEquals("Status Saver", title(activity));

        tile(list, 0, R.id.imageView).performLongClick();
        click(tile(list, 2, R.id.imageView));
        menu(activity, R.id.Delete);
        // The message gives the selected count, here 2: tiles 0 and 2, c.jpg and a.jpg.
        assertEquals("Are you sure, want to delete 2 selected items?", ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        pressThenLayOut(DialogInterface.BUTTON_POSITIVE, list);
        assertFalse(c.exists());
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(1, count(activity, R.id.picturesRecView));
        // b.jpg, which was in the middle, is now the only tile.
        assertTrue(shown(list, 0, R.id.imageView).contains("b.jpg"));

        tile(list, 0, R.id.imageView).performLongClick();
        activity.onBackPressed();
        // Back ends the selection without leaving the screen.
        assertEquals("Status Saver", title(activity));
        tile(list, 0, R.id.imageView).performLongClick();
        showTab(activity, 1);
        // A switch to the videos tab also ends the picture selection.
        assertEquals("Status Saver", title(activity));
    }

    @Test
    public void videoSelectionDeletesTheSelectedAndLeavesOnTabSwitch() throws Exception {
        File a = media(STATUSES, "a.mp4", 3);
        File b = media(STATUSES, "b.mp4", 2);
        File c = media(STATUSES, "c.mp4", 1);
        MainActivity activity = launchMain(true);
        showTab(activity, 1);
        RecyclerView list = activity.findViewById(R.id.VideosRecView);
        tile(list, 0, R.id.videoView).performLongClick();
        assertEquals("1", title(activity));
        menu(activity, R.id.SelectAll);
        assertEquals("3", title(activity));
        click(tile(list, 0, R.id.videoView));
        // During a selection, a tap on a picked tile unpicks it, so the count goes from 3 to 2.
        assertEquals("2", title(activity));
        activity.onBackPressed();
        assertEquals("Status Saver", title(activity));

        tile(list, 0, R.id.videoView).performLongClick();
        menu(activity, R.id.Delete);
        // Only the long-pressed tile is picked, so only c.mp4 is deleted.
        pressThenLayOut(DialogInterface.BUTTON_POSITIVE, list);
        assertFalse(c.exists());
        assertTrue(b.exists());
        assertTrue(a.exists());
        assertEquals(2, count(activity, R.id.VideosRecView));
        assertTrue(shown(list, 0, R.id.videoView).contains("b.mp4"));
        tile(list, 0, R.id.videoView).performLongClick();
        showTab(activity, 0);
        assertEquals("Status Saver", title(activity));
    }
}
