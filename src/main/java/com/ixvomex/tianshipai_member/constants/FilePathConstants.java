/*
 * Builds local paths under a TianShiPai folder on external storage; each getCacheImageUrl call
 * names a PNG in imgs after the current millisecond.
 */
package com.ixvomex.tianshipai_member.constants;

import android.os.Environment;

public class FilePathConstants {
    public static final String BASE_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TianShiPai";

    public static final String FILE_IMAGES_PATH = BASE_FILE_PATH + "/imgs";

    public static String getCacheImageUrl() {
        return FILE_IMAGES_PATH+"/"+System.currentTimeMillis()+"image.png";
    }

}
