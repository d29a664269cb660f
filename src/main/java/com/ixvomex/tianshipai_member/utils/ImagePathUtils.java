/*
 * Turns a stored image key into a loadable address under the configured endpoint and bucket.
 */
package com.ixvomex.tianshipai_member.utils;

import android.text.TextUtils;

import com.ixvomex.tianshipai_member.constants.HttpUrlContants;

public class ImagePathUtils {

    /**
     * OSS里图片的key转成可以加载的地址，完整地址原样返回
     */
    public static String getLoaderImagePath(String key) {
        // Null or empty input is returned as is, and the "http" prefix also matches "https".
        if (TextUtils.isEmpty(key) || key.startsWith("http")) {
            return key;
        }
        return HttpUrlContants.OSS_ENDPOINT + "/" + HttpUrlContants.OSS_BUCKET + "/" + key;
    }
}
