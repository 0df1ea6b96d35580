/*
 * Shows developer options through data binding: two switches mirror the boolean settings
 * "trackingLogs" and "timeLogs" in the "sharedPreferencesDeveloperOptions" store, and a button
 * opens a dialog with app and device information. Each switch is checked from the stored value
 * first and only then given a listener that writes every later change back.
 */
package com.fenbevio.iskilibrary.developeroptions;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.databinding.ActivityDeveloperOptionsBinding;
import com.fenbevio.iskilibrary.storage.SharedPreferencesModule;

public class DeveloperOptionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActivityDeveloperOptionsBinding activityDeveloperOptionsBinding = DataBindingUtil.setContentView(this, R.layout.activity_developer_options);

        Context context = getApplicationContext();

        Switch switchTrackingLogs = activityDeveloperOptionsBinding.switchTrackingLogs;
        // The switch is set before its listener is attached, so this initial check triggers no
        // write; a false value leaves the layout's own state.
        if (SharedPreferencesModule.getBoolean(context, "sharedPreferencesDeveloperOptions", "trackingLogs")) {
            switchTrackingLogs.setChecked(true);
        }
        switchTrackingLogs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes on each toggle, so the stored value follows the switch from here on.
                SharedPreferencesModule.putBoolean(context, "sharedPreferencesDeveloperOptions", "trackingLogs", isChecked);
            }
        });

        Switch switchTimeLogs = activityDeveloperOptionsBinding.switchTimeLogs;
        if (SharedPreferencesModule.getBoolean(context, "sharedPreferencesDeveloperOptions", "timeLogs")) {
            switchTimeLogs.setChecked(true);
        }
        switchTimeLogs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesModule.putBoolean(context, "sharedPreferencesDeveloperOptions", "timeLogs", isChecked);
            }
        });

        activityDeveloperOptionsBinding.buttonAppAndDeviceInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new fragment is created on every click and shown under a fixed tag.
                AppAndDeviceInformationDialogFragment appAndDeviceInformationDialogFragment = new AppAndDeviceInformationDialogFragment();
                appAndDeviceInformationDialogFragment.show(getSupportFragmentManager(), "deviceInformationDialogFragment");
            }
        });

    }

}
