/*
 * Downloads an update package to a fixed file on external storage and offers to install it. A
 * manual update shows a toast and a progress dialog, then installs straight after the download. An
 * automatic update downloads quietly and then asks through a dialog. The installer opens only if
 * the downloaded archive has this app's package name and the same signature set. A single live
 * instance is kept in a static field, and the file is deleted before each download and when the
 * service is destroyed.
 */
package com.ixvomex.tianshipai_member.updateService;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateService extends Service {

    public static final String IS_DOWN_UPDATE = "is_down_update";
    /**
     * Static and set in onCreate, so it is null until the service has been created once.
     */
    public static String updateFilePath;
    private static UpdateService mService;
    /**
     * Supplied by the binder's getService; the dialogs and toasts use it, so downloadAPk must run
     * after getService.
     */
    private Context mContext;
    private ProgressDialog mProgressDialog;
    private Dialog mDialog;
    private String mDownLoadPath;
    private boolean isDownUpdate;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but all binders return this same service.
        return new UpdateBinder();
    }


    public class UpdateBinder extends Binder {
        public UpdateService getService(Context context) {
            mContext = context;
            return UpdateService.this;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (mService != null) { //只保证更新服务的唯一性
            mService.stopSelf();
        }
        // Every download reuses this one path, so each new download replaces the previous file.
        updateFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/update.apk";
        mService = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The intent is null when the system restarts the service, and then the previous flag
            // (false by default) is kept.
            isDownUpdate = intent.getBooleanExtra(IS_DOWN_UPDATE, false);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void downloadAPk(String downLoadPath, final String verCode, final String desc) {
        mDownLoadPath = downLoadPath;
        // The old file is removed first so a failed or partial download is not mistaken for a
        // finished one.
        deleteUpdateFile();

        if (isDownUpdate) {
            Toast.makeText(mContext, "下载中。。。", Toast.LENGTH_SHORT).show();
        }

        RequestParams params = new RequestParams(downLoadPath);
        params.setSaveFilePath(updateFilePath);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (isDownUpdate) {
                    // Dividing as double avoids integer truncation to zero, e.g. 500000 of 2000000
                    // bytes gives 25.
                    int progress = (int) (current / (double) total * 100);
                    showLoading(100, progress); //0-100
                }
            }

            @Override
            public void onSuccess(final File file) {
                // A manual update installs at once; an automatic one asks first, titled with the
                // version number.
                if (isDownUpdate) {
                    intallAPK(file);
                } else {
                    showAlertDialog("免流量更新：" + verCode, desc, "升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intallAPK(file);
                            dialog.dismiss();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Cancelling stops the service, and onDestroy then deletes the
                            // downloaded file.
                            stopSelf();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (isDownUpdate) {
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                }
                // Any download failure ends the service; only manual updates tell the user.
                stopSelf();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success or failure; the null check in dismissLoading covers automatic
                // mode, where no progress dialog was made.
                dismissLoading();
            }
        });
    }

    protected void intallAPK(File file) {
        // A missing file or a package that fails the signature check is dropped without a message.
        if (file == null || !isSignedAsThisApp(file)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Returns true only when the archive's package name equals this app's and its signature set
     * equals the installed app's. Sets are compared, so order does not matter. An unreadable
     * archive, empty signatures or a lookup failure all give false.
     */
    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            Signature[] own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return own != null && new HashSet<Signature>(Arrays.asList(own))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The progress dialog is created once and reused for every progress update; it is shown again
     * only if it is not already visible.
     */
    public void showLoading(int total, int progress) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("下载中.......");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setIndeterminate(false);
        }
        mProgressDialog.setMax(total);
        mProgressDialog.setProgress(progress);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void showAlertDialog(String title,
                                String message, String posStr, DialogInterface.OnClickListener oncls,
                                String negStr, DialogInterface.OnClickListener onCancelcls) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        mBuilder.setTitle(title);
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton(posStr, oncls);
        mBuilder.setNegativeButton(negStr, onCancelcls);
        // Only the latest dialog is kept in mDialog; an earlier one is replaced without being
        // dismissed.
        mDialog = mBuilder.create();
        mDialog.show();
    }

    public void deleteUpdateFile() {
        File file = new File(updateFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the package when the service ends, whether it was installed, cancelled or
        // failed.
        deleteUpdateFile();
    }
}
