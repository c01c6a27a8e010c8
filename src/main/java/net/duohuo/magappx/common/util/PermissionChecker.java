package net.duohuo.magappx.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Checks the app's runtime permissions and asks for the missing ones.
 */
public class PermissionChecker {

    private final Activity activity;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /** True when both location permissions are granted; else asks for them with requestCode. */
    public boolean hasLocationPermission(int requestCode) {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        for (String permission : permissions) {
            // Asks for both permissions as soon as one is missing. The answer arrives in the
            // activity's onRequestPermissionsResult with requestCode.
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
