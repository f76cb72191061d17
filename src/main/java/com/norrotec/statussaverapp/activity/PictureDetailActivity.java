/*
 * Shows images in a swipeable pager and acts on whichever page is on screen. The images come from
 * the saved media, or from the status media of the type given in the launching intent, and the
 * pager opens at the intent's "pos" page. The bottom navigation downloads, sets as status, shares
 * or deletes the current image. A delete removes the file through FileUtils, then removes the
 * entry from the list the adapter was built over, rebinds the pager and keeps the page index in
 * range. Once the list is empty, the saved gallery opens and this screen finishes.
 */
package com.norrotec.statussaverapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.utils.AppActions;
import com.norrotec.statussaverapp.utils.AppSetup;
import com.norrotec.statussaverapp.utils.FileUtils;
import adapter.ImagePagerAdapter;
import app.status.media.model.MediaItem;

import java.util.ArrayList;

public class PictureDetailActivity extends AppCompatActivity {

    ViewPager viewPager;
    ArrayList<MediaItem> mediaItems;
    ImagePagerAdapter adapter;
    /**
     * Media type read from the "typeSelected" extra (default 0). It is used only to pick which
     * status media to load.
     */
    int typeSelected=0;
    /**
     * True when launched with "isFromSavedGallery". It switches the data source and hides the
     * Download action.
     */
    private boolean fromSavedGallery = false;


    /**
     * Deletes the file behind the page on screen, then drops it from the list; a file that cannot
     * be deleted keeps its page. With an empty list there is nothing to delete, so the saved
     * gallery opens instead.
     */
    private void deleteCurrentItem(){
        if(mediaItems.size()>0){
            MediaItem data = mediaItems.get( viewPager.getCurrentItem());
            if(FileUtils.deleteMedia(data, this)){
                removeCurrentItem();
            }else{
                Toast.makeText(this, "Deleting Failed!", Toast.LENGTH_SHORT).show();
            }

        }else{
            openSavedGallery();
        }

    }

    private void openSavedGallery(){
        Intent viewStatusIntent = new Intent(PictureDetailActivity.this, SavedGalleryActivity.class);
        startActivity(viewStatusIntent);
        finish();
    }

    /**
     * Removes the entry at the visible page and keeps the page index in range. For example, with 3
     * items on page 2 the list drops to 2, 2 >= 2 holds, and the pager moves to page 1. From page
     * 0 the index stays 0, which now shows the former page 1.
     */
    private void removeCurrentItem(){
        int cindex = viewPager.getCurrentItem();
        mediaItems.remove(cindex);
        // An emptied list leaves nothing to page through, so the saved gallery is opened in its
        // place.
        if(mediaItems.size()<=0){
            openSavedGallery();
        }


        adapter.notifyDataSetChanged();
        // Setting the adapter again makes the pager rebuild its pages from the shortened list
        // instead of keeping the removed image's page.
        viewPager.setAdapter(adapter);

        if(cindex>=mediaItems.size()){
            viewPager.setCurrentItem(cindex-1);
        }else{
            viewPager.setCurrentItem(cindex);
        }


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_detail);
        AppSetup.initialize();

        Toolbar toolbar = findViewById(R.id.main_app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Image Viewer");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Index of the page to open on; without the extra the first image is shown.
        int startingPos = getIntent().getIntExtra("pos",0);
        typeSelected = getIntent().getIntExtra("typeSelected",0);

        fromSavedGallery = getIntent().getBooleanExtra("isFromSavedGallery",false);

        Log.d("TYPE",""+typeSelected);
        viewPager = findViewById(R.id.viewPager);
        mediaItems = new ArrayList<>();
        if(fromSavedGallery){
            mediaItems.addAll(FileUtils.getSavedMedia(0));
        }else{
            mediaItems.addAll(FileUtils.getStatusMedia(typeSelected,0));
        }

        Log.d("ImageList",""+mediaItems.toString());

        BottomNavigationView navigationView = findViewById(R.id.picNavigation);
        adapter = new ImagePagerAdapter(this, mediaItems);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so that the pages exist for this index to select.
        viewPager.setCurrentItem(startingPos);

        // Saved media offers no Download action; the other three actions stay.
        if(fromSavedGallery){
            navigationView.getMenu().findItem(R.id.Download).setVisible(false);
        }

        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.Download:
                        // Each action reads the current page index at tap time, so it applies to
                        // the image being viewed.
                        FileUtils.saveMedia(mediaItems.get( viewPager.getCurrentItem()), PictureDetailActivity.this);
                        break;
                    case R.id.SetStatus:
                        FileUtils.setAsStatus(mediaItems.get( viewPager.getCurrentItem()), PictureDetailActivity.this);
                        break;
                    case R.id.Share:
                        FileUtils.shareMedia(mediaItems.get( viewPager.getCurrentItem()), PictureDetailActivity.this);
                        break;
                    case R.id.Delete:
                        deleteCurrentItem();
                        break;
                }
                return true;
            }
        });



        AdView mAdView = findViewById(R.id.adView);

        // The banner is made visible only when shouldShowAds allows, yet the ad request below is
        // made either way.
        if(AppActions.shouldShowAds(PictureDetailActivity.this)) {
            mAdView.setVisibility(View.VISIBLE);
        }

        AdRequest mAd = new AdRequest.Builder().build();
        mAdView.loadAd(mAd);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The separator above the banner appears only after an ad has actually loaded.
                findViewById(R.id.vSep).setVisibility(View.VISIBLE);
            }

        });


    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
