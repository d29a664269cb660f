/*
 * Decodes an image file at a reduced size and writes the result as a JPEG to another path.
 */
package com.ixvomex.tianshipai_member.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    private static final int MAX_SIDE = 1280;

    /**
     * 把src的图片压缩后存到dest
     */
    public static File getComFileFromImagePath(String src, String dest, Context context) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        int sample = 1;
        // Doubles the sample size until the longer side fits within 1280; for example, 4000x3000
        // goes from 1 to 2 to 4, giving about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        // An undecodable source yields null here and is reported as a FileNotFoundException.
        if (bitmap == null) {
            throw new FileNotFoundException(src);
        }
        FileOutputStream out = new FileOutputStream(dest);
        try {
            // Written as JPEG at quality 80; dest is overwritten if it already exists.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new File(dest);
    }
}
