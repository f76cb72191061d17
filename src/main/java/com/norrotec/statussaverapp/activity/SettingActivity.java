/*
 * Hosts SettingsFragment in the frmSettingHolder container below a toolbar whose Up button acts
 * like Back.
 */
package com.norrotec.statussaverapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.ui.SettingsFragment;
import com.norrotec.statussaver.R;

public class SettingActivity extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        final Toolbar toolbar = findViewById(R.id.main_app_bar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Settings");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        // A new fragment is created on every onCreate, but it is attached only on a fresh start.
        final SettingsFragment preferenceFragment = new SettingsFragment();

        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // After recreation the FragmentManager restores the fragment it already holds, so adding
        // it again would stack a second settings screen.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.frmSettingHolder, preferenceFragment, "settings_screen");
        }
        fragmentTransaction.commit();
    }
}
