/*
 * Serves as a common base for activities: it keeps a self-reference, reports pause, resume and
 * touch events to Bugtags, and offers toolbar binding, loading and alert dialogs. It also runs an
 * image-picking flow. settingImage records the chosen source and checks storage write permission,
 * and for the camera also camera permission. Missing permissions are requested through
 * PermissionHelper, and the flow resumes in onRequestPermissionsResult. The camera or album result
 * arrives in onActivityResult, is compressed into a cache file in mImageFile and passed to the
 * OnSettingImageListener.
 */
package com.ixvomex.tianshipai_member.main;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bugtags.library.Bugtags;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.FilePathConstants;
import com.ixvomex.tianshipai_member.run_time_permission.PermissionHelper;
import com.ixvomex.tianshipai_member.utils.BitmapUtils;
import com.ixvomex.tianshipai_member.utils.ResolverUtils;
import com.ixvomex.tianshipai_member.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    protected RelativeLayout mToolBar;
    protected TextView mToolBarTitle;
    protected TextView mToolBarTvRight;
    /**
     * Set in onCreate; the dialog and toast helpers build on it, so subclasses must call
     * super.onCreate before using them.
     */
    protected BaseActivity mContext;
    public AlertDialog mDialog;
    protected ImageView mToolBarIvLeft;
    protected ImageView mToolBarIvRight;
    protected ImageView mToolBarIvGrowRight;
    /**
     * The file the camera app is told to write into; onActivityResult reads the photo back from
     * this path.
     */
    private File mCameraFile;
    /**
     * Holds the most recent compressed image from either source.
     */
    protected File mImageFile;
    /**
     * Remembered across the permission round-trip so that settingImage() knows which source to
     * open after a grant.
     */
    private SettingImageEnum mSettingImageEnum;
    /**
     * Each request code is distinct, so onActivityResult and onRequestPermissionsResult can route
     * each result by its code.
     */
    public static final int CAMERA_REQUEST_CODE = 0x12;
    public static final int IMAGE_REQUEST_CODE = 0x13;
    public static final int CAMERA_PERMISSIONS_CODE = 21;
    public static final int WRITE_EXTERNAL_PERMISSIONS_CODE = 20;
    protected static final int READ_PHONE_STATE = 111;

    private static final String TAG = "BaseActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        Bugtags.onResume(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is forwarded to Bugtags first; the superclass result is returned unchanged,
        // so normal dispatch is unaffected.
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when some running process has exactly this package name and foreground
     * importance; a null process list or no match gives false.
     */
    public boolean isAppOnFreground() {
        //获取ActivityManager
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        //获取当前app的包名
        String packageName = getApplicationContext().getPackageName();
        //获取手机中正在运行的进程
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                //判断包名是否一致
                if (appProcess.processName.equals(packageName) && appProcess.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 加载工具条的控件
     */
    public void loadToolBarView() {
        // The layout must contain iv_tool_left, because a click listener is set on it without a
        // null check; that listener routes to onBackPressed.
        mToolBar = findViewById(R.id.rl_tool_bar);
        mToolBarTitle = findViewById(R.id.tv_tool_title);
        mToolBarIvLeft = findViewById(R.id.iv_tool_left);
        mToolBarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolBarTvRight = findViewById(R.id.tv_tool_right);
        mToolBarIvRight = findViewById(R.id.iv_tool_right);

    }

    /**
     * Binds the same controls as loadToolBarView, except that it looks up iv_tool_growright where
     * that method looks up iv_tool_right.
     */
    public void loadSelectToolBar() {
        mToolBar = findViewById(R.id.rl_tool_bar);
        mToolBarTitle = findViewById(R.id.tv_tool_title);
        mToolBarIvLeft = findViewById(R.id.iv_tool_left);
        mToolBarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolBarTvRight = findViewById(R.id.tv_tool_right);
        mToolBarIvGrowRight = findViewById(R.id.iv_tool_growright);
    }

    public void showLoading(String msg) {
        // The dialog is created on the first call only, with a default text when msg is null;
        // later calls re-show that same dialog and leave its message as it is.
        if (progressDialog == null)
            progressDialog = ProgressDialog.show(mContext, null, msg == null ? "请稍后……" : msg);
        progressDialog.show();

    }

    public void dismissLoading() {
        // Does nothing if showLoading was never called.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void showAlertDialog(String title, String message, String pos, DialogInterface.OnClickListener posClick, String neg, DialogInterface.OnClickListener negClick) {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        mBuilder.setTitle(title);
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton(pos, posClick);
        mBuilder.setNegativeButton(neg, negClick);
        // Each call builds a new dialog and overwrites mDialog, so mDialog always refers to the
        // one shown last.
        mDialog = mBuilder.create();

        mDialog.show();


    }

    public void showAlertDialog(String message, String pos, DialogInterface.OnClickListener posClick) {

        // Shows no title and no negative button.
        showAlertDialog(null, message, pos, posClick, null, null);

    }

    public void showAlertDialog(String message) {

        // Uses a single positive button with a null listener, so tapping it only closes the
        // dialog.
        showAlertDialog(message, "确定", null);

    }

    public void Log(String log) {
        android.util.Log.d("TAG", log);
    }

    protected void showToast(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    private OnSettingImageListener onSettingImageListener;

    public interface OnSettingImageListener {
        void settingImageFile(File file);
    }

    public void setOnSettingImageListener(OnSettingImageListener onSettingImageListener) {
        this.onSettingImageListener = onSettingImageListener;
    }

    public void settingImage(SettingImageEnum settingImageEnum) {
        this.mSettingImageEnum = settingImageEnum;
        // The helper is created lazily here; settingImage() and the permission-result handler use
        // it and rely on this entry point having run first.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(this);
        }
        boolean hasPermission = mPermissionHelper.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without storage permission the flow pauses here and continues in
        // onRequestPermissionsResult under WRITE_EXTERNAL_PERMISSIONS_CODE.
        if (!hasPermission) {
            //先申请权限
            mPermissionHelper.permissionsCheck(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXTERNAL_PERMISSIONS_CODE);
        } else {
            settingImage();
        }
    }

    PermissionHelper mPermissionHelper;

    private void settingImage() {
        // Makes sure the cache directories exist before the camera or the compression step writes
        // into them.
        createCacheFile();
        // Only the camera source needs camera permission; the album path opens straight away.
        if (this.mSettingImageEnum == SettingImageEnum.CARAME) {
            boolean hasPermission = mPermissionHelper.checkPermission(
                    Manifest.permission.CAMERA);
            if (!hasPermission) {
                //先申请权限
                mPermissionHelper.permissionsCheck(Manifest.permission.CAMERA, CAMERA_PERMISSIONS_CODE);
            } else {
                onCarame();
            }
        } else if (this.mSettingImageEnum == SettingImageEnum.ALBUM) {
            onAlbum();
        }
    }

    private void onCarame() {
        // 判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        // The camera is launched only when external storage is mounted; otherwise an alert is
        // shown.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            //拍照并上传用的图片路径
            mCameraFile = new File(FilePathConstants.getCacheImageUrl());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).
                    putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            showAlertDialog("存储卡不可用");
        }
    }

    private void onAlbum() {
        Intent intent;
        // Before KitKat, an image-typed GET_CONTENT is used; from KitKat onward, ACTION_PICK on
        // the external images URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than a cancel is handled; a cancel leaves mImageFile as it was.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // The captured file is compressed into a new cache path; if that throws
                    // FileNotFoundException, an alert is shown, and the listener is told only when
                    // one is set.
                    try {
                        //压缩图片后的图片文件
                        mImageFile = BitmapUtils.getComFileFromImagePath(mCameraFile.getAbsolutePath(),
                                FilePathConstants.getCacheImageUrl(), this);
                        if (onSettingImageListener != null)
                            this.onSettingImageListener.settingImageFile(mImageFile);
                    } catch (FileNotFoundException e) {
                        this.showAlertDialog("获取图像失败!");
                        e.printStackTrace();
                    }
                    break;
                case IMAGE_REQUEST_CODE:
                    // 相册
                    if (data != null) {
                        // A null result intent or URI is ignored without any message.
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            // The content URI is resolved to a file path, because the compression
                            // helper works on paths.
                            String selectImagePath = ResolverUtils.
                                    getRealPathFromURI(BaseActivity.this, selectedImage);
                            try {
                                //压缩图片后的图片文件
                                mImageFile = BitmapUtils.getComFileFromImagePath(selectImagePath, FilePathConstants.getCacheImageUrl(), this);
                                if (onSettingImageListener != null)
                                    this.onSettingImageListener.settingImageFile(mImageFile);
                            } catch (FileNotFoundException e) {
                                this.showAlertDialog("获取图像失败!");
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_PERMISSIONS_CODE:
                // An empty grantResults array, as happens when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After storage is granted, settingImage() runs again, and for the camera
                    // source it may now request camera permission, giving a two-step chain.
                    settingImage();
                } else {
                    mPermissionHelper.showMissingPermissionDialog();
                }
                break;
            case CAMERA_PERMISSIONS_CODE:
                        /*
                         * 拍照
                         */
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Goes straight to the camera, because the directories were already created in
                    // settingImage before the camera permission request.
                    onCarame();
                } else {
                    mPermissionHelper.showMissingPermissionDialog();
                }
                break;
            case READ_PHONE_STATE:
                // Only a denial is acted on here; a grant takes no further step.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    mPermissionHelper.showMissingPermissionDialog();
                }

                break;
        }
    }

    private void createCacheFile() {
        // Creates the base directory, then the images directory, if absent; mkdirs also creates
        // any missing parent directories.
        File f = new File(FilePathConstants.BASE_FILE_PATH);
        if (!f.exists()) {
            f.mkdirs();
        }
        File file = new File(FilePathConstants.FILE_IMAGES_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * CARAME selects the camera capture path and ALBUM selects the gallery picker.
     */
    public enum SettingImageEnum {
        CARAME,
        ALBUM
    }

}
