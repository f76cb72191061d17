/*
 * Hosts the main screen: a toolbar, a navigation drawer built from an expandable list, two tabs
 * (pictures and videos) in a ViewPager, a floating button that opens the saved gallery, and a
 * banner ad. The tab adapter is only created once the storage read and write permissions are
 * granted, so every drawer, back and page-change handler first checks that the adapter and its
 * cached fragments exist. Drawer choices are passed down to the two fragments as a source type.
 * Denied permissions lead to a rationale or settings dialog, which loops back into the same
 * permission request.
 */
package com.norrotec.statussaverapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.rate.FeedbackListener;
import app.rate.RateAvailableListener;
import app.rate.RatingListener;
import adapter.MenuExpandableAdapter;
import adapter.SecondaryTabPagerAdapter;
import app.status.media.model.MenuChild;
import app.status.media.model.MenuGroup;
import app.ui.PictureListFragment;
import app.ui.VideosFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.utils.AppActions;
import com.norrotec.statussaverapp.utils.AppConstants;
import com.norrotec.statussaverapp.utils.AppSetup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the listener for rating and feedback callbacks and for the title updates that the
 * picture and video fragments send back.
 */
public class MainActivity extends AppCompatActivity implements RatingListener, FeedbackListener, RateAvailableListener, PictureListFragment.OnStatusListener, VideosFragment.FragmentListener {

    private Toolbar toolbar;
    private ExpandableListView navigationList;
    private FloatingActionButton fab;
    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Stays null until the permission callback finds every permission granted, and is replaced on
     * each later grant; index 0 is cast to PictureListFragment and index 1 to VideosFragment
     * throughout.
     */
    private SecondaryTabPagerAdapter pagerAdapter;
    /**
     * Created once in onCreate and reused, so each help request replaces its content view on the
     * same dialog.
     */
    Dialog helpDialog;
    private MenuExpandableAdapter menuAdapter;
    /**
     * The list position of each group is the groupPosition that the click listeners switch on, so
     * reordering groups in populateMenuData changes which action a tap runs.
     */
    List<MenuGroup> menuGroups;
    /**
     * Looked up with the same MenuGroup instances held in menuGroups; an empty list marks a group
     * that acts on tap instead of expanding.
     */
    HashMap<MenuGroup, List<MenuChild>> menuChildren;

    /**
     * Inflates the help layout into the shared dialog and wires its close icon to dismiss it.
     */
    private void showHelpPopUp() {
        helpDialog.setContentView(R.layout.help_pop_up);
        ImageView imageView = helpDialog.findViewById(R.id.ClosePopUp);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpDialog.dismiss();
            }
        });
        // The transparent window background lets the layout's own background shape show instead of
        // the default dialog frame.
        helpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        helpDialog.show();
    }



    /**
     * Fills the menu data, attaches the adapter and registers the child and group click handlers,
     * then sets the drawer and version header.
     */
    private void setupNavigationMenu() {
        populateMenuData();

        // The adapter keeps the same list and map instances, so the selection flags changed below
        // show up after notifyDataSetChanged.
        menuAdapter = new MenuExpandableAdapter(this, menuGroups, menuChildren, navigationList);
        navigationList.setAdapter(menuAdapter);
        navigationList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Log.d("DEBUG", "submenu item clicked " + groupPosition + " " + childPosition);
                Log.d("DEBUG", "submenu item  " + menuChildren.toString());

                // A child tap moves the highlight away from every top-level group; the tapped
                // child's own group is skipped here.
                for (int i = 0; i < menuGroups.size(); i++) {
                    if (i != groupPosition) {
                        MenuGroup parentGroup = menuGroups.get(i);
                        parentGroup.setSelected(false);
                    }
                }

                // Only the tapped child keeps its flag; for example, childPosition 2 selects "WA
                // GB" and clears the four other children.
                MenuGroup group = menuGroups.get(groupPosition);
                List<MenuChild> menuChild = menuChildren.get(group);
                if (menuChild != null) {
                    for (int i = 0; i < menuChild.size(); i++) {
                        if (i == childPosition) {
                            menuChild.get(i).setSelected(true);
                        } else {
                            menuChild.get(i).setSelected(false);
                        }
                    }
                }
                menuAdapter.notifyDataSetChanged();

                // The pager adapter only exists once the storage permissions are granted, and its
                // cached fragments only once the pager has created them
                if (pagerAdapter != null && pagerAdapter.getCachedFragment(0) != null && pagerAdapter.getCachedFragment(1) != null) {
                    // The child index follows the order of statusChild in populateMenuData: 0
                    // normal, 1 business, 2 GB, 3 parallel, 4 parallel lite. Both fragments
                    // receive the same type so the two tabs stay on one source.
                    if (childPosition == 0) {

                        ((PictureListFragment) pagerAdapter.getCachedFragment(0)).setSelectedType(AppConstants.TYPE_WHATSAPP_NORMAL);
                        ((VideosFragment) pagerAdapter.getCachedFragment(1)).setSourceIndex(AppConstants.TYPE_WHATSAPP_NORMAL);

                    } else if (childPosition == 1) {
                        ((PictureListFragment) pagerAdapter.getCachedFragment(0)).setSelectedType(AppConstants.TYPE_WHATSAPP_BUSINESS);
                        ((VideosFragment) pagerAdapter.getCachedFragment(1)).setSourceIndex(AppConstants.TYPE_WHATSAPP_BUSINESS);

                    } else if (childPosition == 2) {
                        ((PictureListFragment) pagerAdapter.getCachedFragment(0)).setSelectedType(AppConstants.TYPE_WHATSAPP_GB);
                        ((VideosFragment) pagerAdapter.getCachedFragment(1)).setSourceIndex(AppConstants.TYPE_WHATSAPP_GB);

                    } else if (childPosition == 3) {
                        ((PictureListFragment) pagerAdapter.getCachedFragment(0)).setSelectedType(AppConstants.TYPE_WHATSAPP_PARALLEL);
                        ((VideosFragment) pagerAdapter.getCachedFragment(1)).setSourceIndex(AppConstants.TYPE_WHATSAPP_PARALLEL);

                    } else if (childPosition == 4) {
                        ((PictureListFragment) pagerAdapter.getCachedFragment(0)).setSelectedType(AppConstants.TYPE_WHATSAPP_PARALLEL_LITE);
                        ((VideosFragment) pagerAdapter.getCachedFragment(1)).setSourceIndex(AppConstants.TYPE_WHATSAPP_PARALLEL_LITE);

                    }
                }


                drawerLayout.closeDrawers();
                // Returning false reports the click as not consumed.
                return false;
            }
        });


        navigationList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only a selectable leaf group takes the highlight; for example, tapping "Business
                // Status" (position 1) selects it and clears every other group and child, while
                // tapping "Rate Us" (position 7, not selectable) changes no selection.
                MenuGroup parentGroup = menuGroups.get(groupPosition);
                List<MenuChild> menuChild = menuChildren.get(parentGroup);
                if (menuChild != null && menuChild.size() == 0 && parentGroup.isSelectable()) {
                    parentGroup.setSelected(true);
                }

                for (int i = 0; i < menuGroups.size(); i++) {
                    if (i != groupPosition) {
                        MenuGroup pgroup = menuGroups.get(i);
                        if (menuChild != null && menuChild.size() == 0 && parentGroup.isSelectable()) {
                            pgroup.setSelected(false);

                            List<MenuChild> pmenuChild = menuChildren.get(pgroup);
                            if (pmenuChild != null) {
                                for (int k = 0; k < pmenuChild.size(); k++) {
                                    pmenuChild.get(k).setSelected(false);
                                }
                            }

                        }

                    }
                }
                menuAdapter.notifyDataSetChanged();

                // Groups with children (only "WA Media") keep the drawer open so their expanded
                // children can be picked.
                if (menuChild != null && menuChild.size() == 0) {
                    drawerLayout.closeDrawers();
                }


                // Positions 0 to 4 switch both tabs to a status section, 5 opens the message
                // screen, 7 rates, 8 reports a problem and 9 opens settings. Position 6 has no
                // branch because its tap only expands its children.
                if (groupPosition == 0) {


                    // Unlike the child handler, each fragment is checked on its own, so a tab that
                    // has already been created is updated even if the other has not been.
                    if (pagerAdapter != null) {
                        if (pagerAdapter.getCachedFragment(0) != null) {
                            ((PictureListFragment) pagerAdapter.getCachedFragment(0)).setSelectedType(AppConstants.TYPE_STATUSES_SECTION);
                        }

                        if (pagerAdapter.getCachedFragment(1) != null) {
                            ((VideosFragment) pagerAdapter.getCachedFragment(1)).setSourceIndex(AppConstants.TYPE_STATUSES_SECTION);
                        }


                    }

                } else if (groupPosition == 1) {

                    if (pagerAdapter != null) {
                        if (pagerAdapter.getCachedFragment(0) != null) {
                            ((PictureListFragment) pagerAdapter.getCachedFragment(0)).setSelectedType(AppConstants.TYPE_BUSINESS_STATUSES_SECTION);
                        }

                        if (pagerAdapter.getCachedFragment(1) != null) {
                            ((VideosFragment) pagerAdapter.getCachedFragment(1)).setSourceIndex(AppConstants.TYPE_BUSINESS_STATUSES_SECTION);
                        }


                    }

                } else if (groupPosition == 2) {
                    if (pagerAdapter != null) {
                        if (pagerAdapter.getCachedFragment(0) != null) {
                            ((PictureListFragment) pagerAdapter.getCachedFragment(0)).setSelectedType(AppConstants.TYPE_GB_STATUSES_SECTION);
                        }

                        if (pagerAdapter.getCachedFragment(1) != null) {
                            ((VideosFragment) pagerAdapter.getCachedFragment(1)).setSourceIndex(AppConstants.TYPE_GB_STATUSES_SECTION);
                        }


                    }

                } else if (groupPosition == 3) {
                    if (pagerAdapter != null) {
                        if (pagerAdapter.getCachedFragment(0) != null) {
                            ((PictureListFragment) pagerAdapter.getCachedFragment(0)).setSelectedType(AppConstants.TYPE_PARALLEL_STATUSES_SECTION);
                        }

                        if (pagerAdapter.getCachedFragment(1) != null) {
                            ((VideosFragment) pagerAdapter.getCachedFragment(1)).setSourceIndex(AppConstants.TYPE_PARALLEL_STATUSES_SECTION);
                        }


                    }

                } else if (groupPosition == 4) {
                    if (pagerAdapter != null) {
                        if (pagerAdapter.getCachedFragment(0) != null) {
                            ((PictureListFragment) pagerAdapter.getCachedFragment(0)).setSelectedType(AppConstants.TYPE_PARALLEL_LITE_STATUSES_SECTION);
                        }

                        if (pagerAdapter.getCachedFragment(1) != null) {
                            ((VideosFragment) pagerAdapter.getCachedFragment(1)).setSourceIndex(AppConstants.TYPE_PARALLEL_LITE_STATUSES_SECTION);
                        }


                    }

                } else if (groupPosition == 5) {
                    Intent intent = new Intent(MainActivity.this, SendWAMesageActivity.class);
                    startActivity(intent);

                } else if (groupPosition == 7) {
                    AppActions.rateApp(MainActivity.this);
                } else if (groupPosition == 8) {
                    AppActions.reportProblem(MainActivity.this);
                } else if (groupPosition == 9) {
                    Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                    startActivity(intent);
                }
                // Returning false leaves the ExpandableListView to expand or collapse the group
                // itself.
                return false;
            }
        });


        // Assigned after the listeners are registered; this works because they only read
        // drawerLayout when a tap happens, after onCreate has finished.
        drawerLayout = findViewById(R.id.drawer_layout);


        NavigationView navigationView = findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);
        TextView version = header.findViewById(R.id.tvVersion);
        version.setText("Version : 2.6");
    }


    /**
     * Opens this app's system details page; the request code 101 is matched in onActivityResult.
     */
    private void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app details settings, where the permissions may have been granted
        if (requestCode == 101) {
            // Runs the whole permission check again, which creates the pager adapter if the user
            // granted access in settings.
            requestStoragePermissions();
        }
    }

    /**
     * The positive button asks again, and the negative button closes the activity, so the screen
     * is never left running without either a grant or a retry.
     */
    private void showPermissionRationale() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. Please give permission.");
        builder.setPositiveButton("Give Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                requestStoragePermissions();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        builder.show();
    }

    /**
     * Builds ten groups whose order fixes the positions handled in the group click listener, and
     * attaches the five source children to "WA Media" only.
     */
    private void populateMenuData() {
        menuGroups = new ArrayList<>();
        menuChildren = new HashMap<>();

        MenuGroup group = new MenuGroup();
        group.setTitle("Status");
        group.setIconRes(R.drawable.ic_smiley);
        // "Status" starts highlighted, matching position 0, the section selected when the drawer
        // is first shown.
        group.setSelected(true);
        group.setSelectable(true);

        menuGroups.add(group);

        MenuGroup businessGroup = new MenuGroup();
        businessGroup.setTitle("Business Status");
        businessGroup.setIconRes(R.drawable.ic_smiley);
        businessGroup.setSelectable(true);

        menuGroups.add(businessGroup);


        MenuGroup gbGroup = new MenuGroup();
        gbGroup.setTitle("GB Status");
        gbGroup.setIconRes(R.drawable.ic_smiley);
        gbGroup.setShowDivider(true);
        gbGroup.setSelectable(true);
        menuGroups.add(gbGroup);

        MenuGroup parallelGroup = new MenuGroup();
        parallelGroup.setTitle("Parallel Space");
        parallelGroup.setIconRes(R.drawable.ic_smiley);
        parallelGroup.setSelectable(true);
        menuGroups.add(parallelGroup);

        MenuGroup parallelLiteGroup = new MenuGroup();
        parallelLiteGroup.setTitle("Parallel Space (Lite)");
        parallelLiteGroup.setIconRes(R.drawable.ic_smiley);
        parallelLiteGroup.setShowDivider(true);
        parallelLiteGroup.setSelectable(true);
        menuGroups.add(parallelLiteGroup);

        MenuGroup sendMessageGroup = new MenuGroup();
        sendMessageGroup.setTitle("Send WA Message");
        sendMessageGroup.setIconRes(R.drawable.ic_smiley);
        menuGroups.add(sendMessageGroup);




        MenuGroup mediaGroup = new MenuGroup();
        mediaGroup.setTitle("WA Media");
        mediaGroup.setIconRes(R.drawable.ic_smiley);
        mediaGroup.setShowDivider(true);
        menuGroups.add(mediaGroup);

        MenuGroup rateus = new MenuGroup();
        rateus.setTitle("Rate Us");
        rateus.setIconRes(R.drawable.ic_stars_white_24dp);
        menuGroups.add(rateus);


        MenuGroup report = new MenuGroup();
        report.setTitle("Report Problem");
        report.setIconRes(R.drawable.ic_bug_report_white_24dp);
        menuGroups.add(report);

        MenuGroup settings = new MenuGroup();
        settings.setTitle("Settings");
        settings.setIconRes(R.drawable.ic_settings_white_24dp);
        menuGroups.add(settings);


        List<MenuChild> statusChild = new ArrayList<>();
        MenuChild child = new MenuChild();
        child.setTitle("WA Normal");
        statusChild.add(child);

        child = new MenuChild();
        child.setTitle("WA Business");
        statusChild.add(child);

        child = new MenuChild();
        child.setTitle("WA GB");
        statusChild.add(child);

        child = new MenuChild();
        child.setTitle("WA Parallel Space");
        statusChild.add(child);
        child = new MenuChild();
        child.setTitle("WA Parallel Space (Lite)");
        statusChild.add(child);


        // Every group gets an entry, so the map lookups in the click listeners find a list for
        // each of the ten positions; empty lists mark leaf groups.
        menuChildren.put(menuGroups.get(0), new ArrayList<>());
        menuChildren.put(menuGroups.get(1), new ArrayList<>());
        menuChildren.put(menuGroups.get(2), new ArrayList<>());
        menuChildren.put(menuGroups.get(3), new ArrayList<>());
        menuChildren.put(menuGroups.get(4), new ArrayList<>());
        menuChildren.put(menuGroups.get(5), new ArrayList<>());
        menuChildren.put(menuGroups.get(6), statusChild);
        menuChildren.put(menuGroups.get(7), new ArrayList<>());
        menuChildren.put(menuGroups.get(8), new ArrayList<>());
        menuChildren.put(menuGroups.get(9), new ArrayList<>());

    }

    /**
     * Shown when a permission is permanently denied; Cancel only closes the dialog, leaving the
     * activity open with no tab adapter.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");

        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    /**
     * Shown by the back button when no tab has an active selection; Share keeps the app open, and
     * Exit finishes the activity.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("EXIT");
        builder.setMessage("Love this app? Help us to Grow by sharing this App to Friends and Family");
        builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppActions.shareApp(MainActivity.this);
                dialog.cancel();
            }
        });

        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.cancel();
            }
        });
        builder.show();

    }


    /**
     * Asks for storage read and write together and routes the combined report to one of three
     * outcomes: build the tabs, show the settings dialog, or show the rationale dialog.
     */
    private void requestStoragePermissions() {
        Dexter.withActivity(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continues straight to the system prompt instead of showing a separate
                // explanation first.
                permissionToken.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    //Important permissions have been granted.
                    pagerAdapter = new SecondaryTabPagerAdapter(getSupportFragmentManager());
                    // Each grant builds a fresh adapter, so coming back from settings or the
                    // rationale dialog replaces any earlier one.
                    viewPager.setAdapter(pagerAdapter);
                }

                // When all permissions are granted, neither branch runs; a permanent denial takes
                // priority over the rationale, since asking again would show no system prompt.
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    //Permissions have been permanently denied for the app. User has to grant them manually.
                    showSettingsDialog();
                } else if (!multiplePermissionsReport.areAllPermissionsGranted()) {
                    //Permissions are not granted, explain why they are needed.
                    showPermissionRationale();
                }
            }
        }).onSameThread().check();
    }

    /**
     * Called by the fragments; requireNonNull throws if no action bar was set, which onCreate does
     * through setSupportActionBar.
     */
    @Override
    public void updateTitle (String title){
        Objects.requireNonNull(getSupportActionBar()).setTitle(title);
    }

    /**
     * The rating value is not used; every feedback callback opens the problem report.
     */
    @Override
    public void onFeedback(int rating) {
        AppActions.reportProblem(MainActivity.this);
    }

    @Override
    public void onRateAvailable() {
        Log.e("Rate", "RateAvailable called 3");
    }


    /**
     * Each press handles one level: it clears the picture selection first, then the video
     * selection, and only when neither fragment is selecting does it show the exit dialog.
     */
    @Override
    public void onBackPressed() {

        if(pagerAdapter != null && (pagerAdapter.getCachedFragment(0) != null) && ((PictureListFragment) pagerAdapter.getCachedFragment(0)).adapter.selectionMode )
        {
            ((PictureListFragment) pagerAdapter.getCachedFragment(0)).clearSelection();
        }
        else if(pagerAdapter != null && (pagerAdapter.getCachedFragment(1) != null) && ((VideosFragment) pagerAdapter.getCachedFragment(1)).adapter.selectionMode )
        {
            ((VideosFragment) pagerAdapter.getCachedFragment(1)).clearSelection();
        }
        else {

            showExitDialog();
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);


        /** Admob Code */
        MobileAds.initialize(this);
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        // Marks the device id read from a string resource as a test device for ad requests.
        builder.setTestDeviceIds(Arrays.asList(getString(R.string.admob_test_id)));
        RequestConfiguration configuration = builder.build();
        MobileAds.setRequestConfiguration(configuration);
        setContentView(R.layout.activity_main);

        // The stored save path falls back to the summary string when unset; the three paths logged
        // below are read from AppConstants after setSavePath.
        SharedPreferences setting = getSharedPreferences(AppConstants.PREFS_NAME, MODE_PRIVATE);
        String path = setting.getString(getString(R.string.key_setting_savepath), getString(R.string.summary_setting_savepath));
        AppConstants.setSavePath(path);

        Log.e("DownloadPath", AppConstants.savePath);
        Log.e("DownloadPath", AppConstants.imageSavePath);
        Log.e("DownloadPath", AppConstants.videoSavePath);


        toolbar = findViewById(R.id.main_page_toolbar);
        // Must come before getSupportActionBar, which otherwise returns no toolbar-backed bar to
        // configure.
        setSupportActionBar(toolbar);


        /** Setting title and navigation drawer icon for the toolbar */
        ActionBar actionBar = getSupportActionBar();
        // The home button shows the menu icon, and onOptionsItemSelected turns its tap into
        // opening the drawer.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_navigation);
        getSupportActionBar().setTitle("Status Saver");


        navigationList = findViewById(R.id.navigationmenu);

        fab = findViewById(R.id.bmb);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), SavedGalleryActivity.class);

                // The button is the shared element, and the name "fabTrans1" pairs it with a view
                // carrying the same transition name in the gallery screen.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this, fab, "fabTrans1");
                startActivity(i, options.toBundle());
            }
        });

        // Created before the drawer and menu so the help option always finds a dialog to fill.
        helpDialog = new Dialog(this);

        // Navigation drawer
        setupNavigationMenu();




        viewPager = findViewById(R.id.viewPager);

        tabLayout = findViewById(R.id.main_tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Switching tabs clears the selection on the tab being left, so back presses and
        // selections never act on a hidden tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.d("ViewPagersc", "" + i);

                if (i == 0) {

                    if (pagerAdapter != null && (pagerAdapter.getCachedFragment(1) != null)) {
                        ((VideosFragment) pagerAdapter.getCachedFragment(1)).clearSelection();
                    }
                } else if (i == 1) {
                    if (pagerAdapter != null && (pagerAdapter.getCachedFragment(0) != null)) {
                        ((PictureListFragment) pagerAdapter.getCachedFragment(0)).clearSelection();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Called after viewPager is found, because the permission callback sets the adapter on it.
        requestStoragePermissions();


        // Google Admob Code
        AdView adView = findViewById(R.id.adView);

        // Only visibility depends on this check; the ad request below is sent in either case.
        if (AppActions.shouldShowAds(MainActivity.this)) {
            adView.setVisibility(View.VISIBLE);
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                // Reveals the separator view only after a banner has actually loaded.
                MainActivity.this.findViewById(R.id.vSep).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }
        });


        // AppSetup is initialised with the application context before start is called.
        AppSetup.init(getApplicationContext());
        AppSetup.start();
        AppActions.onLaunch(MainActivity.this);

    }




    @Override
    public boolean onCreateOptionsMenu (Menu menu){
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){

        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }

        if (item.getItemId() == R.id.Help) {
            showHelpPopUp();
            return true;

        }
        if (item.getItemId() == R.id.Share) {
            AppActions.shareApp(MainActivity.this);
            return true;
        }

        // Items not handled here fall through to the default handling.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Star ratings need no action on this screen.
     */
    @Override
    public void onRated(int stars) {

    }


}
