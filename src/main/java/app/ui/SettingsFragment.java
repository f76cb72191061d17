/*
 * Builds the settings screen from an XML resource and wires each preference to an action: choosing
 * the save folder, toggling delete confirmation, rating, sharing, reporting and showing a version
 * label. Values are read from and written to the app's named SharedPreferences file, not the
 * preference library's default store. For that reason the delete-confirm checkbox has its state
 * loaded from that file and written back by its click listener. A change listener keeps the
 * save-path summary current. onActivityResult moves already saved images and videos into the
 * folder picked in the directory chooser and only then records it.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.utils.AppActions;
import com.norrotec.statussaverapp.utils.AppConstants;
import com.norrotec.statussaverapp.utils.FileUtils;

import java.io.File;
import java.util.Objects;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * The app's named preference file, shared with PictureListFragment; assigned in
     * onCreatePreferences.
     */
    SharedPreferences prefs;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings);
        prefs = Objects.requireNonNull(getContext()).getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        // SharedPreferences holds change listeners weakly, so keeping the listener in a field
        // keeps it alive while the fragment exists.
        prefs.registerOnSharedPreferenceChangeListener(prefListener);
        Log.e("DeleteConfirm", prefs.getBoolean(getResources().getString(R.string.key_setting_delete_confirm), true) + "");
        Preference pref = findPreference(getResources().getString(R.string.key_setting_savepath));
        // Shows the stored path, or a fallback string resource when no path has been saved.
        pref.setSummary(prefs.getString(getResources().getString(R.string.key_setting_savepath), getResources().getString(R.string.summary_setting_savepath)));

        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                openDirectoryChooser();
                return true;
            }
        });

        Preference deleteConfirmPreference = findPreference(getResources().getString(R.string.key_setting_delete_confirm));
        // The checkbox has already toggled when this runs, so isChecked is the new state. Copying
        // it into the named file is what PictureListFragment reads.
        deleteConfirmPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (isAdded()) {
                    CheckBoxPreference checkboxPref = (CheckBoxPreference) preference;
                    prefs.edit().putBoolean(getResources().getString(R.string.key_setting_delete_confirm), checkboxPref.isChecked()).apply();
                }
                return false;
            }
        });
        ((CheckBoxPreference) deleteConfirmPreference).setChecked(prefs.getBoolean(getResources().getString(R.string.key_setting_delete_confirm), true));
        // The same variable is reused for each remaining preference.
        deleteConfirmPreference = findPreference(getResources().getString(R.string.key_setting_rate));
        deleteConfirmPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (isAdded()) {
                    AppActions.rateApp(getActivity());
                }
                return true;
            }
        });
        deleteConfirmPreference = findPreference(getResources().getString(R.string.key_setting_share));
        deleteConfirmPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AppActions.shareApp(getActivity());
                return true;
            }
        });
        deleteConfirmPreference = findPreference(getResources().getString(R.string.key_setting_report));
        deleteConfirmPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (isAdded()) {
                    AppActions.reportProblem(getContext());
                }
                return true;
            }
        });
        deleteConfirmPreference = findPreference(getResources().getString(R.string.key_setting_appversion));
        // Fixed version label; nothing here reads it from the package.
        deleteConfirmPreference.setSummary("v2.6");
    }

    // Keeps the save path summary in sync with the stored value
    SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // The listener can fire while the fragment is detached, and getResources would then
            // throw, so the check comes first.
            if (isAdded()) {
                Log.d("prefkey", "" + key);
                if (key.contentEquals(getResources().getString(R.string.key_setting_savepath))) {
                    Preference pref = findPreference(key);
                    pref.setSummary(prefs.getString(key, AppConstants.DEFAULT_SAVE_PATH));
                }
            }
        }
    };

    /**
     * Matches the chooser's result in onActivityResult.
     */
    private static final int DIRECTORY_CHOOSER_REQUEST_CODE = 8729;

    void openDirectoryChooser() {
        final Intent chooserIntent = new Intent(getActivity(), DirectoryChooserActivity.class);

        final DirectoryChooserConfig.Builder builder = DirectoryChooserConfig.builder();
        builder.newDirectoryName("");
        builder.allowReadOnlyDirectory(true);
        builder.allowNewDirectoryNameModification(true);

        final DirectoryChooserConfig config = builder.build();
        // Only builds the intent and starts the chooser when a config was produced.
        if (config != null) {
            chooserIntent.putExtra("config", config);
            startActivityForResult(chooserIntent, DIRECTORY_CHOOSER_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DIRECTORY_CHOOSER_REQUEST_CODE) {
            if (data != null) {
                // The chooser returns the picked folder under the "selected_dir" extra.
                String savePath = data.getStringExtra("selected_dir");
                Log.d("newPath", "" + savePath);
                // A null or empty path means nothing was picked, so the files and the setting stay
                // as they are.
                if (!TextUtils.isEmpty(savePath)) {
                    // Move already saved media into the newly chosen folder
                    // and store the new path only once they are there.
                    try {
                        // Picking "/x" moves images into "/x/Images/" and videos into
                        // "/x/Videos/". An exception from either move skips the following lines
                        // and only shows the error.
                        FileUtils.moveFiles(new File(AppConstants.imageSavePath), new File(savePath + "/Images/"));
                        FileUtils.moveFiles(new File(AppConstants.videoSavePath), new File(savePath + "/Videos/"));
                        AppConstants.setSavePath(savePath);
                        // This write fires prefListener, which updates the save-path summary.
                        prefs.edit().putString(getResources().getString(R.string.key_setting_savepath), data.getStringExtra("selected_dir")).apply();
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
