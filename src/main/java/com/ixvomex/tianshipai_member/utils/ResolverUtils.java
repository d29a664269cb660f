/*
 * Turns an image Uri into a file-system path: a file Uri gives its own path, and any other Uri is
 * looked up in the media DATA column.
 */
package com.ixvomex.tianshipai_member.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ResolverUtils {

    /**
     * 相册返回的Uri转文件路径
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            // With no cursor from the resolver, the Uri's path component is returned unchanged.
            return uri.getPath();
        }
        try {
            // An empty result gives null, so callers must handle null as well as a path.
            // getColumnIndexOrThrow throws if the provider has no DATA column. The finally block
            // closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
