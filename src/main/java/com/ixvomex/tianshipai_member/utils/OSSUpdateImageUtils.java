/*
 * Uploads a local image file to an OSS bucket under a newly generated key and passes the SDK's
 * asynchronous result to one listener, on the thread of MainApplication's handler. A caller sets
 * the listener with setOnUpdateCallBack and then calls updateImage. Each call builds its own
 * client, so separate uploads share only the listener field. That field is read when a result
 * arrives, not when the upload starts.
 */
package com.ixvomex.tianshipai_member.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.MainApplication;

import java.io.File;
import java.util.UUID;

/**
 * 上传图片到OSS，结果在主线程回调
 */
public class OSSUpdateImageUtils {
    /**
     * Read only when a result is posted, so setting or clearing it after updateImage still decides
     * who gets that upload's result; while it is null, results are dropped.
     */
    private OnUpdateCallBack mOnUpdateCallBack;

    public interface OnUpdateCallBack {
        void onSuccess(PutObjectRequest request, PutObjectResult result);

        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }

    public void setOnUpdateCallBack(OnUpdateCallBack onUpdateCallBack) {
        this.mOnUpdateCallBack = onUpdateCallBack;
    }

    /**
     * 以新的key上传图片文件
     */
    public void updateImage(Context context, File file) {
        ClientConfiguration configuration = new ClientConfiguration();
        // Path-style addressing puts the bucket name in the request path instead of in the host
        // name.
        configuration.setPathStyleAccessEnable(true);
        OSSClient oss = new OSSClient(context.getApplicationContext(), HttpUrlContants.OSS_ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider(HttpUrlContants.OSS_ACCESS_KEY_ID, HttpUrlContants.OSS_ACCESS_KEY_SECRET),
                configuration);
        // The key is "images/" plus the 32 hex characters of a random UUID with its four dashes
        // removed, and it always ends in ".jpg" whatever the file's real format.
        String objectKey = "images/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        PutObjectRequest request = new PutObjectRequest(HttpUrlContants.OSS_BUCKET, objectKey, file.getAbsolutePath());
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                // Posting moves the listener call onto the thread behind MainApplication's
                // handler, away from whichever thread the SDK completes on.
                MainApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnUpdateCallBack != null) {
                            mOnUpdateCallBack.onSuccess(request, result);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                MainApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnUpdateCallBack != null) {
                            mOnUpdateCallBack.onFailure(request, clientException, serviceException);
                        }
                    }
                });
            }
        });
    }
}
