/*
 * Runtime-permission helper bound to one activity. checkPermission tests a grant, permissionsCheck
 * asks the system for one permission under a request code, and showMissingPermissionDialog sends
 * the user to the app's settings page. The grant result comes back to the activity, not to this
 * class.
 */
package com.ixvomex.tianshipai_member.run_time_permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * 运行时权限
 */
public class PermissionHelper {
    private Activity mActivity;

    public PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    public boolean checkPermission(String permission) {
        // True only for PERMISSION_GRANTED; every other state gives false.
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void permissionsCheck(String permission, int requestCode) {
        // Wraps the single permission in a one-element array; the system dialog is asynchronous,
        // so this returns before the user answers.
        ActivityCompat.requestPermissions(mActivity, new String[]{permission}, requestCode);
    }

    /**
     * 缺少权限时提示用户去设置里打开
     */
    public void showMissingPermissionDialog() {
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请点击\"设置\"-\"权限\"打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI makes the settings screen open on this app's own
                        // details page.
                        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                        mActivity.startActivity(intent);
                    }
                })
                .show();
    }
}
