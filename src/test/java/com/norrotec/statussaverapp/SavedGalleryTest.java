/*
 * Checks the saved gallery opened from the main screen's menu button. It lists only files under
 * Saved, leaving out the status folder, and hides the download action on every tile. It deletes
 * after a confirmation, and the back key ends a selection before it closes the screen. Tapping a
 * saved picture opens the picture viewer, paging only the saved pictures and without a download
 * button.
 */
package com.norrotec.statussaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.activity.MainActivity;
import com.norrotec.statussaverapp.activity.PictureDetailActivity;
import com.norrotec.statussaverapp.activity.SavedGalleryActivity;

import org.junit.Test;

import java.io.File;

public class SavedGalleryTest extends AppTestBase {

    private static boolean selecting(RecyclerView list) {
        // Tile 0 serves as the probe, because its bottom buttons turn INVISIBLE while a selection
        // is open.
        return tile(list, 0, R.id.llBottomButtons).getVisibility() == View.INVISIBLE;
    }

    private SavedGalleryActivity openGallery() {
        MainActivity main = launchMain(true);
        click(main.findViewById(R.id.bmb));
        return follow(SavedGalleryActivity.class);
    }

    @Test
    public void galleryListsSavedMediaWithoutDownloadAndBackLeavesSelectionFirst() throws Exception {
        media("Saved/Images", "kept.jpg", 2);
        File second = media("Saved/Images", "second.jpg", 1);
        media("Saved/Videos", "kept.mp4", 1);
        // This status file is made to show that the gallery lists neither it nor anything else
        // outside Saved.
        media(STATUSES, "status.jpg", 1);
        SavedGalleryActivity gallery = openGallery();
        assertEquals("Saved Gallery", title(gallery));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.vSep).getVisibility());
        RecyclerView pictures = gallery.findViewById(R.id.picturesRecView);
        RecyclerView videos = gallery.findViewById(R.id.VideosRecView);
        assertEquals(2, count(gallery, R.id.picturesRecView));
        assertEquals(1, count(gallery, R.id.VideosRecView));
        assertEquals(View.GONE, tile(pictures, 0, R.id.llDownload).getVisibility());
        assertEquals(View.GONE, tile(videos, 0, R.id.llDownload).getVisibility());

        click(tile(pictures, 0, R.id.ivDelete));
        press(DialogInterface.BUTTON_POSITIVE);
        // Deleting tile 0 removed second.jpg. So of the two pictures, the one made with the
        // smaller last argument is listed first.
        assertFalse(second.exists());
        assertEquals(1, count(gallery, R.id.picturesRecView));

        tile(pictures, 0, R.id.imageView).performLongClick();
        assertTrue(selecting(pictures));
        // The first back press only clears the selection and leaves the activity running.
        gallery.onBackPressed();
        assertFalse(selecting(pictures));
        assertFalse(gallery.isFinishing());

        tile(pictures, 0, R.id.imageView).performLongClick();
        // Switching to the videos tab also drops the picture selection.
        showTab(gallery, 1);
        assertFalse(selecting(pictures));
        tile(videos, 0, R.id.videoView).performLongClick();
        gallery.onBackPressed();
        assertFalse(selecting(videos));
        // With no selection left, back closes the gallery.
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void savedPictureOpensInTheViewerWithoutDownload() throws Exception {
        media("Saved/Images", "kept.jpg", 1);
        SavedGalleryActivity gallery = openGallery();
        click(tile(gallery.findViewById(R.id.picturesRecView), 0, R.id.imageView));
        PictureDetailActivity viewer = follow(PictureDetailActivity.class);
        // Only the one saved picture is paged, and the viewer hides its download button.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) viewer.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.GONE, viewer.findViewById(R.id.Download).getVisibility());
    }
}
