/*
 * Holds the logged-in user as a process-wide singleton and saves it as one Gson JSON string in its
 * own preferences file. restoreUserData replaces the instance from that string at startup, and
 * setUserManage installs a freshly parsed login object. saveUserDataToSandBox writes the current
 * instance back. Callers should call getInstance each time, because restore and setUserManage swap
 * the object and an old reference goes stale.
 */
package com.ixvomex.tianshipai_member.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixvomex.tianshipai_member.user.model.UserModel;

/**
 * 登录用户的单例，字段名即登录接口返回的json键
 */
public class UserManage {
    private static final String SP_NAME = "user_manage";
    private static final String SP_KEY = "user";
    /**
     * Created eagerly, so getInstance never returns null, even before any restore.
     */
    private static UserManage instance = new UserManage();

    private String accessKeyId;
    private String securityKeyId;
    private UserModel userInfo;
    private boolean login;
    /**
     * Both default to true for a new object and are read back from the saved JSON when present.
     */
    private boolean wifiUpdate = true;
    private boolean pushInfo = true;

    public static UserManage getInstance() {
        return instance;
    }

    /**
     * 换成登录返回的用户，本机的wifi更新和推送设置保持不变
     */
    public static void setUserManage(UserManage userManage) {
        userManage.wifiUpdate = instance.wifiUpdate;
        userManage.pushInfo = instance.pushInfo;
        instance = userManage;
    }

    /**
     * 启动时恢复保存的用户
     */
    public static void restoreUserData(Context context) {
        String json = sp(context).getString(SP_KEY, null);
        if (json != null) {
            // Gson fills the object by field name, so renaming a field breaks reading data saved
            // earlier.
            instance = new Gson().fromJson(json, UserManage.class);
        }
    }

    public void saveUserDataToSandBox(Context context) {
        // Serializes every non-static, non-transient field, including the keys and userInfo.
        sp(context).edit().putString(SP_KEY, new Gson().toJson(this)).apply();
    }

    /**
     * 退出登录：清除登录信息并保存
     */
    public void logoutUserManage(Context context) {
        accessKeyId = null;
        securityKeyId = null;
        userInfo = null;
        login = false;
        // Saved at once so that a restart does not restore the logged-out session; wifiUpdate and
        // pushInfo are kept.
        saveUserDataToSandBox(context);
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecurityKeyId() {
        return securityKeyId;
    }

    public UserModel getUserInfo() {
        return userInfo;
    }

    public boolean isWifiUpdate() {
        return wifiUpdate;
    }

    public void setWifiUpdate(boolean wifiUpdate) {
        this.wifiUpdate = wifiUpdate;
    }

    public boolean isPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(boolean pushInfo) {
        this.pushInfo = pushInfo;
    }
}
