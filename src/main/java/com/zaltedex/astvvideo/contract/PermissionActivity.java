package com.zaltedex.astvvideo.contract;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import java.util.ArrayList;

/**
 * Runtime permissions of the app.
 */
public class PermissionActivity {
    public static final int REQUEST_CODE_PERMISSION = 100;

    /**
     * Asks for the dangerous permissions the manifest declares and the user hasn't granted.
     * Returns true if it asked, so the caller stops its setup until they are granted.
     */
    public static boolean needRequestPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PackageManager pm = activity.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        ArrayList<String> missing = new ArrayList<>();
        if (info.requestedPermissions != null) {
            for (String permission : info.requestedPermissions) {
                try {
                    PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                    boolean dangerous = (permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
                    if (dangerous && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A permission the system doesn't know can't be asked for.
                }
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE_PERMISSION);
        return true;
    }
}
