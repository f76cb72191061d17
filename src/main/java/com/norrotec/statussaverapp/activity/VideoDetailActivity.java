/*
 * Plays one video with standard playback controls and acts on it from a bottom navigation bar. The
 * file path comes from the "dataKey" extra and is wrapped in a MediaItem of type 1. That item
 * feeds both the player and the FileUtils actions: download, set as status, share and delete. A
 * successful delete finishes the screen. Playback pauses in onPause and restarts in onResume.
 * Without intent extras, onCreate stops after setting up the toolbar, so no player or item exists.
 */
package com.norrotec.statussaverapp.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.utils.AppActions;
import com.norrotec.statussaverapp.utils.AppSetup;
import com.norrotec.statussaverapp.utils.FileUtils;
import app.status.media.model.MediaItem;

public class VideoDetailActivity extends AppCompatActivity {

    VideoView videoView;
    MediaController mediaController;
    /**
     * Built in onCreate from the intent path; it stays null when the intent has no extras.
     */
    MediaItem mediaItem;

    /**
     * On success, shows "Deleted" and closes the screen, since the video it showed is gone. On
     * failure, the screen stays open with an error toast.
     */
    private void deleteVideo() {

        if(FileUtils.deleteMedia(mediaItem, this)){
            Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show();
            closeActivity();
        }else{
            Toast.makeText(this, "Deleting Failed!", Toast.LENGTH_SHORT).show();
        }

    }

    private void closeActivity(){
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_det);
        AppSetup.initialize();

        Toolbar toolbar = findViewById(R.id.main_app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Video Viewer");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no path to play, so the navigation, player and banner are never
        // set up.
        if(bundle==null){

            return;
        }

        // The same string serves as the MediaItem path and, after Uri.parse, as the video source.
        String dataKey= bundle.getString("dataKey");

        mediaItem = new MediaItem();
        mediaItem.setPath(dataKey);

        // The type is fixed at 1 for every item opened here and is passed on to each FileUtils
        // call.
        mediaItem.setType(1);

        boolean isFromSavedGallery = getIntent().getBooleanExtra("isFromSavedGallery", false);



        BottomNavigationView navigation = findViewById(R.id.VideoNavigation);

        // Saved videos offer no Download action.
        if(isFromSavedGallery){
            navigation.getMenu().findItem(R.id.Download).setVisible(false);
        }

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.Download:
                        FileUtils.saveMedia(mediaItem, VideoDetailActivity.this);
                        break;
                    case R.id.SetStatus:
                        FileUtils.setAsStatus(mediaItem, VideoDetailActivity.this);
                        break;
                    case R.id.Share:
                        FileUtils.shareMedia(mediaItem, VideoDetailActivity.this);
                        break;
                    case R.id.Delete:
                        deleteVideo();
                        break;
                }
                return true;
            }
        });

        videoView = findViewById(R.id.VideoVView);
        mediaController = new MediaController(this);




        videoView.setVideoURI(Uri.parse(mediaItem.getPath()));
        videoView.setMediaController(mediaController);
        // Anchoring the controller to the VideoView places the controls over the video.
        mediaController.setAnchorView(videoView);
        // Playback begins as soon as the screen opens.
        videoView.start();




        AdView mAdView = findViewById(R.id.adView);

        // The banner becomes visible only when shouldShowAds allows, but an ad is requested either
        // way.
        if(AppActions.shouldShowAds(VideoDetailActivity.this)) {
            mAdView.setVisibility(View.VISIBLE);
        }

        AdRequest mAd = new AdRequest.Builder().build();
        mAdView.loadAd(mAd);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The separator appears only once an ad has loaded.
                findViewById(R.id.vSep).setVisibility(View.VISIBLE);
            }

        });

    }

    /**
     * Playback pauses whenever the screen leaves the foreground; onResume starts it again. Without
     * extras there is no player to pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Every player call sits inside the try, so any exception is printed and the screen
            // keeps running.
            Log.d("videocheck", (videoView!=null) + " - " + videoView.isPlaying() + " - ");
            if (videoView != null) {
                // A paused player is started again; one that is already playing gets resume().
                if (!videoView.isPlaying()) {
                    videoView.start();
                } else {
                    videoView.resume();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
