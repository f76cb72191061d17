/*
 * Checks the settings screen, which is built after a main launch. Choosing a save folder goes
 * through the directory chooser, whose result is handed back by hand. The saved files are then
 * moved there, or the failure is reported and nothing changes. The delete-confirm box starts
 * checked and stores its state. The rate, share and report entries start the right intents, and
 * the version entry shows its summary. Preferences are found on the fragment tagged
 * settings_screen, by the key strings in the app's resources.
 */
package com.norrotec.statussaverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.activity.SettingActivity;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SettingsTest extends AppTestBase {

    /**
     * Set by openSettings. Every preference lookup reads through it, so openSettings must run
     * first in each test.
     */
    private SettingActivity settings;

    private Preference preference(int key) {
        // The fragment is looked up on every call, so each lookup sees the screen's current
        // preferences.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentByTag("settings_screen");
        return fragment.findPreference(app.getString(key));
    }

    private void openSettings() {
        launchMain(true);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
    }

    /** Opens the folder chooser from the save-folder setting, picks folder there and hands the answer back. */
    private void chooseSaveFolder(String folder) {
        preference(R.string.key_setting_savepath).performClick();
        // Clicking the preference starts the chooser for a result. The request is taken from the
        // shadow so that its answer can be fed back later.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(DirectoryChooserActivity.class.getName(), request.intent.getComponent().getClassName());
        // The chooser is built from the very intent the settings screen sent, so it gets the same
        // extras.
        DirectoryChooserActivity chooser = Robolectric.buildActivity(DirectoryChooserActivity.class, request.intent).setup().get();
        idle();
        ListView folders = chooser.findViewById(net.rdrei.android.dirchooser.R.id.directoryList);
        // Each row whose item equals folder is clicked. A name not in the list leaves no row
        // clicked.
        for (int row = 0; row < folders.getCount(); row++) {
            if (folder.equals(folders.getItemAtPosition(row))) {
                folders.performItemClick(folders.getAdapter().getView(row, null, folders), row, row);
            }
        }
        click(chooser.findViewById(net.rdrei.android.dirchooser.R.id.btnConfirm));
        assertTrue(chooser.isFinishing());
        // The chooser's result code and result intent are passed to the settings screen by hand,
        // as the answer to the original request.
        shadowOf(settings).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();
    }

    @Test
    public void chosenSaveFolderIsStoredShownAndGetsTheSavedFiles() throws Exception {
        File saved = media("Saved/Images", "kept.jpg", 1);
        File chosen = new File(storage, "Chosen");
        chosen.mkdirs();
        openSettings();
        // Before any choice, the summary shows the current save folder.
        assertEquals(saveFolder.getPath(), preference(R.string.key_setting_savepath).getSummary());
        chooseSaveFolder("Chosen");
        assertEquals(chosen.getAbsolutePath(), prefs().getString(app.getString(R.string.key_setting_savepath), null));
        assertEquals(chosen.getAbsolutePath(), preference(R.string.key_setting_savepath).getSummary());
        // The saved Images folder now lives under the chosen folder, so the old file is gone.
        assertFalse(saved.exists());
        assertTrue(new File(chosen, "Images/kept.jpg").exists());
    }

    @Test
    public void aFolderThatCannotTakeTheSavedFilesIsReported() throws Exception {
        File saved = media("Saved/Images", "kept.jpg", 1);
        // A file named Images is made inside Blocked, so the saved Images folder cannot be moved
        // there.
        media("Blocked", "Images", 1);
        openSettings();
        chooseSaveFolder("Blocked");
        // The failure shows a toast starting with Error.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
        assertTrue(saved.exists());
        assertEquals(saveFolder.getPath(), prefs().getString(app.getString(R.string.key_setting_savepath), null));
        // The file, the stored path and the summary all stay at the old folder.
        assertEquals(saveFolder.getPath(), preference(R.string.key_setting_savepath).getSummary());
    }

    @Test
    public void deleteConfirmBoxStartsOnAndIsStored() {
        openSettings();
        CheckBoxPreference confirm = (CheckBoxPreference) preference(R.string.key_setting_delete_confirm);
        assertTrue(confirm.isChecked());
        confirm.performClick();
        // The default passed to the read is true, so reading false shows the click was stored.
        assertFalse(prefs().getBoolean(app.getString(R.string.key_setting_delete_confirm), true));
    }

    @Test
    public void rateShareReportAndVersion() {
        openSettings();
        preference(R.string.key_setting_rate).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        preference(R.string.key_setting_share).performClick();
        assertEquals(Intent.ACTION_SEND, chosen().getAction());
        preference(R.string.key_setting_report).performClick();
        assertEquals(Intent.ACTION_SENDTO, chosen().getAction());
        // The version summary is compared with a fixed string.
        assertEquals("v2.6", preference(R.string.key_setting_appversion).getSummary());
    }
}
