package com.fenbevio.iskilibrary.permission;

/**
 * Receives the outcome of a runtime permission request made through
 * BaseFragment.checkPermissions.
 */
public interface PermissionListener {

    /**
     * @param requestCode       the request code passed to checkPermissions
     * @param permissionGranted whether the permission is granted
     */
    void onPermissionRequested(int requestCode, boolean permissionGranted);
}
