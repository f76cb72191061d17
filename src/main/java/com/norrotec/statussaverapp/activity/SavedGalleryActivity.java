/*
 * Shows saved pictures and saved videos as two tabs, pictures at position 0 and videos at position
 * 1, with the tab strip bound to the pager. Each tab's fragment can enter a selection mode.
 * Switching tabs clears the selection in the other tab, and Back or Up clears an open selection
 * before the screen closes. The casts of cached fragments rely on that position order. The options
 * menu reuses main_menu with most of its items hidden here.
 */
package com.norrotec.statussaverapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.utils.AppActions;
import com.norrotec.statussaverapp.utils.AppSetup;
import adapter.PrimaryTabPagerAdapter;
import app.ui.PictureListFragment;
import app.ui.VideosFragment;

public class SavedGalleryActivity extends AppCompatActivity
        implements PictureListFragment.OnStatusListener, VideosFragment.FragmentListener {

    private Toolbar toolbar;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PrimaryTabPagerAdapter pagerAdapter;


    /**
     * Title updates from the fragments are accepted but have no effect on this screen.
     */
    @Override
    public void updateTitle(String title) {

    }


    /**
     * Routes Up through onBackPressed so an open selection is cleared first. It returns true so
     * the toolbar treats the press as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    @Override
    public void onBackPressed() {

        // Leave selection mode in either tab before closing the screen; a tab whose fragment the
        // adapter has not created selects nothing
        if(pagerAdapter.getCachedFragment(0) != null && ((PictureListFragment) pagerAdapter.getCachedFragment(0)).adapter.selectionMode){
            ((PictureListFragment) pagerAdapter.getCachedFragment(0)).clearSelection();
        }else{
            // Reached only when the pictures tab has no active selection; the videos tab is
            // checked next.
            if(pagerAdapter.getCachedFragment(1) != null && ((VideosFragment) pagerAdapter.getCachedFragment(1)).adapter.selectionMode){
                ((VideosFragment) pagerAdapter.getCachedFragment(1)).clearSelection();
            }else{
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_gallery);
        AppSetup.initialize();


        toolbar = findViewById(R.id.saved_gallery_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Saved Gallery");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        viewPager = findViewById(R.id.saved_gallery_viewPager);
        // Fragments are looked up later through getCachedFragment by tab position, so the adapter
        // must hold pictures at 0 and videos at 1.
        pagerAdapter = new PrimaryTabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.saved_gallery_tabs);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            // On arriving at a tab, the other tab's selection is cleared, so a selection does not
            // stay hidden on a page that is no longer visible.
            @Override
            public void onPageSelected(int i) {
                Log.d("ViewPagersc", ""+i);
                if(i==0){
                    // A fragment the adapter has not created yet has nothing selected, so it is
                    // skipped.
                    if(pagerAdapter!=null && pagerAdapter.getCachedFragment(1)!=null){
                        ((VideosFragment)pagerAdapter.getCachedFragment(1)).clearSelection();
                    }
                }else if(i==1){
                    if(pagerAdapter!=null && pagerAdapter.getCachedFragment(0)!=null){
                        ((PictureListFragment)pagerAdapter.getCachedFragment(0)).clearSelection();
                    }
                }
            }
        });


        AdView mAdView = findViewById(R.id.adView);

        // The banner is shown only when shouldShowAds allows; the request below is sent
        // regardless.
        if(AppActions.shouldShowAds(SavedGalleryActivity.this)) {
            mAdView.setVisibility(View.VISIBLE);
        }

        AdRequest mAd = new AdRequest.Builder().build();
        mAdView.loadAd(mAd);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The separator is revealed only once an ad has loaded.
                findViewById(R.id.vSep).setVisibility(View.VISIBLE);
            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared main_menu; the items not relevant to this screen are hidden in
        // onPrepareOptionsMenu.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main_menu, menu);

        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs every time the menu is prepared, so these items stay hidden even after the menu is
        // invalidated. Any other main_menu items remain visible.
        menu.findItem(R.id.Share).setVisible(false);
        menu.findItem(R.id.Help).setVisible(false);
        menu.findItem(R.id.SelectAll).setVisible(false);
        menu.findItem(R.id.Save).setVisible(false);
        menu.findItem(R.id.ShareMedia).setVisible(false);
        menu.findItem(R.id.Delete).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
}
