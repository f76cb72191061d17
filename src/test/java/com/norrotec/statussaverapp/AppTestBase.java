package com.norrotec.statussaverapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.activity.MainActivity;
import com.norrotec.statussaverapp.utils.AppConstants;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app as its launcher does, with status files laid under Robolectric's external
 * storage and the save folder set there.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String STATUSES = "WhatsApp/Media/.Statuses";

    protected Application app;
    protected File storage;
    protected File saveFolder;

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        storage = Environment.getExternalStorageDirectory();
        saveFolder = new File(storage, "Saved");
        // Dexter keeps its one request in a static field, which outlives a test.
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        prefs().edit().putString(app.getString(R.string.key_setting_savepath), saveFolder.getPath()).commit();
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences(AppConstants.PREFS_NAME, 0);
    }

    /** A file in folder, under the storage root, modified minutesAgo minutes ago. */
    protected File media(String folder, String name, int minutesAgo) throws Exception {
        File file = new File(storage, folder + "/" + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(name.getBytes());
        out.close();
        file.setLastModified(System.currentTimeMillis() - minutesAgo * 60000L);
        return file;
    }

    protected MainActivity launchMain(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    /** Answers the storage request that the app made through DexterActivity. */
    protected void answerStorageRequest(int result, boolean askAgainAllowed) {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, askAgainAllowed);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, askAgainAllowed);
        DexterActivity dexter = follow(DexterActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
        idle();
        shadowOf(app).clearNextStartedActivities();
    }

    /** Lets a sliding view finish its move: time passes and a frame is drawn. */
    protected static void settle(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view = view.getRootView();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Builds the activity that the last intent started, as the system would. */
    protected <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The tiles that a list shows. */
    protected static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        layOut(list);
        return list.getVisibility() == View.VISIBLE ? list.getChildCount() : 0;
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The intent that a chooser started by the app offers. */
    protected Intent chosen() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    protected static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    protected static void showTab(Activity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        if (pager == null) {
            pager = activity.findViewById(R.id.saved_gallery_viewPager);
        }
        pager.setCurrentItem(tab);
        idle();
    }

    protected static CharSequence title(AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle();
    }

    protected static View tile(RecyclerView list, int position, int id) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Presses a dialog button and, as the screen's next frame does on a device, lays the list out
     * before the work that the press posted runs.
     */
    protected static void pressThenLayOut(int button, RecyclerView list) {
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        layOut(list);
        idle();
    }

    /** What a tile shows: the file of the request that Glide keeps on its thumbnail. */
    protected static String shown(RecyclerView list, int position, int thumbnailId) throws Exception {
        Object request = tile(list, position, thumbnailId).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static androidx.appcompat.app.AlertDialog latestDialog() {
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog on screen; the dialog hands the press on through the looper. */
    protected static void press(int button) {
        click(latestDialog().getButton(button));
    }
}
