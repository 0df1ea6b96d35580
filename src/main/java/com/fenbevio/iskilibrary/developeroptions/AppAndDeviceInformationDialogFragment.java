package com.fenbevio.iskilibrary.developeroptions;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.fenbevio.iskilibrary.R;

/**
 * Shows the app's version and package and the device's Android version and model.
 */
public class AppAndDeviceInformationDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();

        StringBuilder information = new StringBuilder();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            information.append("App version: ").append(packageInfo.versionName).append(" (").append(packageInfo.versionCode).append(")\n");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        information.append("Package: ").append(context.getPackageName()).append("\n");
        information.append("Android version: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        information.append("Device: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.appName);
        builder.setMessage(information.toString());
        builder.setPositiveButton(R.string.dismiss, null);

        return builder.create();
    }
}
