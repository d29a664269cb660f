/*
 * Creates xUtils request parameters preset with a Datetime header, JSON headers and an 8-second
 * connect timeout. When a user is logged in, it also adds an Authorization header signed over the
 * method, path and time.
 */
package com.ixvomex.tianshipai_member.constants;

import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.utils.DateUtils;
import com.ixvomex.tianshipai_member.utils.PhoneConfigUtils;

import org.xutils.http.RequestParams;

public class HttpHelper {
    public static RequestParams settingRequesParamsHeader(String method, String uri) {
        RequestParams requestParams = new RequestParams(uri);
        String dataTime = DateUtils.getISO8601();
        requestParams.addHeader("Datetime", dataTime);

        if (UserManage.getInstance().isLogin()) {
            // Only the path after BASE_URL is signed. For example, method "POST" and uri BASE_URL
            // + "/investor/login" give "POST/investor/login" followed by the same timestamp sent
            // in the Datetime header.
            String signatureStr = method + uri.replace(HttpUrlContants.BASE_URL, "") + dataTime;
            String authorization = UserManage.getInstance().getAccessKeyId() + ":" +
                    HmacSHA256Utils.digest(UserManage.getInstance().getSecurityKeyId(), signatureStr);
            requestParams.addHeader("Authorization", authorization);
        }

        requestParams.addHeader("client_ip", PhoneConfigUtils.getPhoneIpv4());
        requestParams.addHeader("Accept", "application/json");
        requestParams.addHeader("Content-Type", "application/json;charset=utf-8");
        requestParams.setConnectTimeout(8000);
        requestParams.setAsJsonContent(true);
        return requestParams;
    }
}
