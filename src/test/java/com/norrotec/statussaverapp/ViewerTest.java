/*
 * Checks the picture and video viewers opened by tapping a status tile. The picture viewer opens
 * at the tapped position. Each delete moves it to a neighbouring page, and the last delete starts
 * the saved gallery and closes the viewer. The video viewer plays the tapped file and closes once
 * that file is deleted. Both viewers share a bottom bar of download, set status, share and delete,
 * and useBottomBar checks its first three buttons and the banner.
 */
package com.norrotec.statussaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.activity.MainActivity;
import com.norrotec.statussaverapp.activity.PictureDetailActivity;
import com.norrotec.statussaverapp.activity.SavedGalleryActivity;
import com.norrotec.statussaverapp.activity.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

public class ViewerTest extends AppTestBase {

    private static void bottomBar(Activity viewer, int id) {
        click(viewer.findViewById(id));
    }

    /** Download, set as status and share from a viewer's bottom bar, and its banner. */
    private void useBottomBar(Activity viewer, String savedAs, String mime) {
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.vSep).getVisibility());
        bottomBar(viewer, R.id.Download);
        assertTrue(new File(saveFolder, savedAs).exists());
        bottomBar(viewer, R.id.SetStatus);
        Intent status = nextStarted();
        assertEquals("com.whatsapp", status.getPackage());
        assertEquals(mime, status.getType());
        bottomBar(viewer, R.id.Share);
        assertEquals(Intent.ACTION_SEND, chosen().getAction());
    }

    @Test
    public void pictureViewerOpensAtTheTappedPictureAndDeletesToItsNeighbour() throws Exception {
        File a = media(STATUSES, "a.jpg", 3);
        File b = media(STATUSES, "b.jpg", 2);
        File c = media(STATUSES, "c.jpg", 1);
        MainActivity activity = launchMain(true);
        // Tile 1 is b.jpg, and the pager opens at the same index, 1.
        click(tile(activity.findViewById(R.id.picturesRecView), 1, R.id.imageView));
        PictureDetailActivity viewer = follow(PictureDetailActivity.class);
        assertEquals("Image Viewer", title(viewer));
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // Paging to index 2, which is a.jpg, makes it the file the bottom bar acts on.
        pager.setCurrentItem(2);
        useBottomBar(viewer, "Images/a.jpg", "image/*");

        // Deleting the last page leaves two pages and lands on index 1, the new last page.
        bottomBar(viewer, R.id.Delete);
        assertFalse(a.exists());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        bottomBar(viewer, R.id.Delete);
        assertFalse(b.exists());
        // Deleting the final picture starts the saved gallery and finishes the viewer.
        bottomBar(viewer, R.id.Delete);
        assertFalse(c.exists());
        assertEquals(SavedGalleryActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void videoViewerPlaysTheTappedVideoAndClosesWhenItIsDeleted() throws Exception {
        File clip = media(STATUSES, "clip.mp4", 1);
        MainActivity activity = launchMain(true);
        showTab(activity, 1);
        click(tile(activity.findViewById(R.id.VideosRecView), 0, R.id.videoView));
        VideoDetailActivity viewer = follow(VideoDetailActivity.class);
        assertEquals("Video Viewer", title(viewer));
        ShadowVideoView video = shadowOf((VideoView) viewer.findViewById(R.id.VideoVView));
        // The player is given the file's absolute path, not a content URI.
        assertEquals(clip.getAbsolutePath(), video.getVideoURIString());
        // The shadow's last two states show the video was started and then resumed.
        assertEquals(ShadowVideoView.START, video.getPrevVideoState());
        assertEquals(ShadowVideoView.RESUME, video.getCurrentVideoState());
        useBottomBar(viewer, "Videos/clip.mp4", "video/*");

        bottomBar(viewer, R.id.Delete);
        assertFalse(clip.exists());
        // With its only video gone, the viewer finishes.
        assertTrue(viewer.isFinishing());

        // Opened without a video, the viewer has no player, and leaving it must not fail.
        Robolectric.buildActivity(VideoDetailActivity.class).setup().pause().stop().destroy();
    }
}
