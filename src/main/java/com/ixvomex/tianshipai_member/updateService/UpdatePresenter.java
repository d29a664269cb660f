/*
 * Checks the server for a newer app version and decides how to offer it. loadNewVersion posts a
 * request and reads data.version from the reply. It compares the version number with the installed
 * version name and then shows a forced dialog, shows an optional dialog, starts a silent download,
 * or does nothing. startUpdate starts and binds UpdateService. The connection then passes it the
 * URL, version and description that were stored from the reply, so these fields must be filled
 * before startUpdate runs.
 */
package com.ixvomex.tianshipai_member.updateService;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.utils.NetWorkUtils;
import com.ixvomex.tianshipai_member.utils.ToastUtils;
import com.ixvomex.tianshipai_member.utils.VersionUtiles;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdatePresenter {
    private Context mContext;
    private UpdateService mUpdateService;
    private boolean isWifi;
    private String nativeVersionName;
    private boolean isDownUpdate;
    private String mVerCode;
    private String mUpdateUrl;
    private String mDesc;
    private boolean isForce;
    private BaseActivity mBaseActivity;

    public UpdatePresenter(Context context) {
        this.mContext = context;
        // The constructor casts the context, so it must be a BaseActivity; any other context
        // throws ClassCastException here.
        mBaseActivity = (BaseActivity) context; //父类
        nativeVersionName = VersionUtiles.getAppVersionName(context);
        // The Wi-Fi state is read once at construction, so a later network change does not affect
        // automatic downloads.
        isWifi = NetWorkUtils.isWiFiNetWorking(mContext);
    }

    /**
     * True means the user asked for the check, so results and errors are shown; false is a
     * background check that stays silent unless an update proceeds.
     */
    public void loadNewVersion(final boolean isDownUpdate) {
        this.isDownUpdate = isDownUpdate;
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.UPDATE_SERVICE);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject updateObj = new JSONObject(result);
                    JSONObject dataObj = updateObj.getJSONObject("data");
                    JSONObject updateInfo = dataObj.getJSONObject("version");
                    mVerCode = updateInfo.getString("number");
                    // This is a plain string inequality, not an ordering, so any differing number,
                    // even an older one, counts as a new version.
                    if (mVerCode != null && !mVerCode.equals(nativeVersionName)) {
                        mUpdateUrl = updateInfo.getString("url");
                        mDesc = updateInfo.getString("content");
                        isForce = updateInfo.getBoolean("force");
                        // A forced update offers only upgrade or leaving: ignoring it finishes the
                        // activity and ends the process.
                        if (isForce) {
                            mBaseActivity.showAlertDialog(null, "发现新版本：" + mVerCode + "\n" + mDesc + "忽略升级将退出应用！", "升级", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startUpdate();
                                }
                            }, "忽略", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ((Activity) mContext).finish();
                                    System.exit(0);
                                }
                            });
                        } else {
                            //不是强制更新：手动检查时提示用户选择是否更新
                            //自动检查只在用户选择wifi更新时进行
                            if (isDownUpdate || UserManage.getInstance().isWifiUpdate()) {
                                // Reached for a manual check or when the user enabled Wi-Fi
                                // updates; a background check downloads only if Wi-Fi was on when
                                // this presenter was built.
                                if (isDownUpdate) {
                                    //手动检查
                                    mBaseActivity.showAlertDialog(null, "发现新版本：" + mVerCode + "\n" + mDesc, "升级", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            startUpdate();
                                        }
                                    }, "忽略", null);
                                } else if (isWifi) {
                                    //自动检查。并且用户wifi更新
                                    startUpdate();
                                }
                            }
                        }
                    } else {
                        // When the versions match, only a manual check tells the user; a
                        // background check ends silently.
                        if (isDownUpdate) {
                            //手动检查
                            mBaseActivity.showAlertDialog("已是最新版本");
                        }
                    }
                } catch (JSONException e) {
                    // A reply missing data, version or any read key lands here and is reported
                    // like a network failure, and only for manual checks.
                    e.printStackTrace();
                    if (isDownUpdate) {
                        ToastUtils.showToast(mContext, "网络不给力,请检查网络");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
                // Request failures are shown only for manual checks, so background checks fail
                // without notice.
                if (isDownUpdate) {
                    ToastUtils.showToast(mContext, "网络不给力,请检查网络");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * The connection hands the stored update details to the service once binding completes, then
     * unbinds at once.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // getService also gives the service this activity context, which it needs for its
            // toasts and dialogs.
            mUpdateService = ((UpdateService.UpdateBinder) service).getService(mContext);
            mUpdateService.downloadAPk(mUpdateUrl, mVerCode, mDesc);
            mContext.unbindService(this); //已用startService启动，下载不受解绑影响
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * The manual-or-automatic flag travels in the start intent and is read in the service's
     * onStartCommand. Starting before binding keeps the service alive after the connection
     * unbinds.
     */
    private void startUpdate() {
        Intent intent = new Intent(mContext, UpdateService.class);
        intent.putExtra(UpdateService.IS_DOWN_UPDATE, isDownUpdate);
        mContext.startService(intent);
        mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
}
