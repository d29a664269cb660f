/*
 * Shows a past evaluation for one consumption record and lets the user publish an appended comment
 * with up to five pictures. On creation it reads consumeId from the intent, posts it to fetch the
 * evaluation record, then fills the header views and the list of earlier appended comments. Chosen
 * pictures go through a storage-permission check and a multi-image selector, whose result replaces
 * mImgs, the list shared with the grid adapter. Publishing with pictures first uploads each file
 * through OSSUpdateImageUtils and collects the returned object keys in mUpImgs. When every picture
 * has a key, a handler message triggers the comment request; without pictures the request is sent
 * at once.
 */
package com.ixvomex.tianshipai_member.me.comment.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.comment.adapter.AppendCommAdapter;
import com.ixvomex.tianshipai_member.me.comment.adapter.CommonImgsAdapter;
import com.ixvomex.tianshipai_member.me.comment.model.AppendCommentRecordModel;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.user.model.UserModel;
import com.ixvomex.tianshipai_member.utils.DateUtils;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;
import com.ixvomex.tianshipai_member.utils.NetUtil;
import com.ixvomex.tianshipai_member.utils.OSSUpdateImageUtils;
import com.ixvomex.tianshipai_member.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppendCommentActivity extends BaseActivity {
    //点评
    private String consumeId;
    /**
     * Set only by the record response in initData, so it stays null until that request succeeds;
     * releaseAppendComment refuses to post while it is null.
     */
    private AppendCommentRecordModel appendCommentRecordModel;
    private UserModel userModel;
    private ImageView ivUserPic;
    private TextView tvUserNick, tvAppendCommentState, tvCommentTime, tvCommentContent, tvShopName;
    private RecyclerView recycView;
    private HorizontalScrollView hsCommentImgs;
    private ImageView ivCommentImg1, ivCommentImg2, ivCommentImg3, ivCommentImg4, ivCommentImg5;
    private RecyclerView recyclerViewImgs;
    private CommonImgsAdapter commonImgsAdapter;
    private EditText etAppendComContent;
    /**
     * Passed to requestPermission and matched in onRequestPermissionsResult so that a grant
     * resumes pickImage.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 103;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 104;
    /**
     * Request code for the selector activity, matched in onActivityResult to read the chosen
     * paths.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * The same list object is handed to CommonImgsAdapter, so clearing and refilling it and then
     * notifying the adapter redraws the grid without a new adapter.
     */
    private ArrayList<String> mImgs = new ArrayList<>();    //选中的本地图片路径
    private OSSUpdateImageUtils ossUpdateImageUtils;
    /**
     * Filled in the order the success callbacks arrive, which can differ from the order of mImgs.
     */
    private ArrayList<String> mUpImgs = new ArrayList<>(5);//上传成功的图片名称
    /**
     * Built when the activity is constructed, so it uses the main looper; the message sent from
     * the upload callback moves dismissLoading and the comment request onto that thread. The count
     * check is repeated here, so a message can only publish when every selected picture has a key.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mImgs.size() == mUpImgs.size()) {
                dismissLoading();
                releaseAppendComment();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appendcomment);
        userModel = UserManage.getInstance().getUserInfo();
        // init reads the intent before initData, because initData sends consumeId in its request.
        init();
    }

    private void init() {
        initIntent();
        initToolBar();
        initView();
        initData();
    }

    private void initIntent() {
        consumeId = getIntent().getStringExtra("consumeId");
    }

    private void initView() {
        ivUserPic = findViewById(R.id.iv_userpic);
        tvUserNick = findViewById(R.id.tv_usernick);
        tvAppendCommentState = findViewById(R.id.tv_comment_state);
        tvCommentTime = findViewById(R.id.tv_commenttime);
        tvCommentContent = findViewById(R.id.tv_commentcontent);
        hsCommentImgs = findViewById(R.id.hs_commentimgs);
        ivCommentImg1 = findViewById(R.id.iv_commentimg1);
        ivCommentImg2 = findViewById(R.id.iv_commentimg2);
        ivCommentImg3 = findViewById(R.id.iv_commentimg3);
        ivCommentImg4 = findViewById(R.id.iv_commentimg4);
        ivCommentImg5 = findViewById(R.id.iv_commentimg5);
        tvShopName = findViewById(R.id.tv_shop_name);
        etAppendComContent = findViewById(R.id.et_appendComment_content);
        recycView = findViewById(R.id.recycl_view_comment);
        // Vertical list for earlier appended comments; its adapter is attached only in setView
        // once the record arrives.
        recycView.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewImgs = findViewById(R.id.recycler_view_imgs);
        // Five columns, matching the selector limit of five pictures set in pickImage.
        recyclerViewImgs.setLayoutManager(new GridLayoutManager(this, 5));
        commonImgsAdapter = new CommonImgsAdapter(mImgs);
        recyclerViewImgs.setAdapter(commonImgsAdapter);
        commonImgsAdapter.setOnImgClickListener(new CommonImgsAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                // Any tile, whatever its position, reopens the selector with the current pictures
                // preselected.
                pickImage();
            }
        });

    }

    private void initData() {
        //评论记录
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.COMMENTRECORD);
        requestParams.addBodyParameter("consumeId", consumeId);
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                // The data part of the response is parsed into the record, and setView runs only
                // on this success path, so the views stay empty if the request fails.
                appendCommentRecordModel = new Gson().fromJson(data, AppendCommentRecordModel.class);
                setView();
            }
        });
    }

    private void setView() {
        //评价内容
        ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(userModel.getPicture()), ivUserPic);
        tvUserNick.setText(appendCommentRecordModel.getEvaluation().getNickname());
        // Star values from -2 to 2 map to five labels running from very dissatisfied to very
        // satisfied; any other value leaves the label's text unchanged.
        if (-2 == appendCommentRecordModel.getEvaluation().getStar()) {
            tvAppendCommentState.setText("很不满意");
        } else if (-1 == appendCommentRecordModel.getEvaluation().getStar()) {
            tvAppendCommentState.setText("不满意");
        } else if (0 == appendCommentRecordModel.getEvaluation().getStar()) {
            tvAppendCommentState.setText("一般");
        } else if (1 == appendCommentRecordModel.getEvaluation().getStar()) {
            tvAppendCommentState.setText("满意");
        } else if (2 == appendCommentRecordModel.getEvaluation().getStar()) {
            tvAppendCommentState.setText("非常满意");
        }
        tvCommentTime.setText(DateUtils.parseISOStrDateToStr(appendCommentRecordModel.getEvaluation().getAddtime()));
        tvCommentContent.setText(appendCommentRecordModel.getEvaluation().getContent());
        tvShopName.setText(appendCommentRecordModel.getEvaluation().getShop());
        List<String> images = appendCommentRecordModel.getEvaluation().getImages();
        if (images.size() > 0) {
            hsCommentImgs.setVisibility(View.VISIBLE);
            ivCommentImg1.setVisibility(View.VISIBLE);
            // Slots 2 to 5 are hidden first and then each size check re-shows one. For example,
            // three images leave slots 1 to 3 visible and 4 to 5 gone, and a sixth image or beyond
            // is never shown.
            ivCommentImg2.setVisibility(View.GONE);
            ivCommentImg3.setVisibility(View.GONE);
            ivCommentImg4.setVisibility(View.GONE);
            ivCommentImg5.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(0)), ivCommentImg1);
            if (images.size() > 1) {
                ivCommentImg2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(1)), ivCommentImg2);
            }
            if (images.size() > 2) {
                ivCommentImg3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(2)), ivCommentImg3);
            }
            if (images.size() > 3) {
                ivCommentImg4.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(3)), ivCommentImg4);
            }
            if (images.size() > 4) {
                ivCommentImg5.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(4)), ivCommentImg5);
            }
        } else {
            hsCommentImgs.setVisibility(View.GONE);
        }
        //追评内容
        AppendCommAdapter appendCommAdapter = new AppendCommAdapter(mContext, appendCommentRecordModel.getEvaluation().getComments());
        recycView.setAdapter(appendCommAdapter);
    }

    private void initToolBar() {
        loadToolBarView();
        mToolBarTitle.setText("追评");
        mToolBarTvRight.setText("发布");
        mToolBarTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With pictures, publishing happens later through the handler once every upload
                // has succeeded; otherwise the comment is posted right away.
                if (mImgs.size() > 0) {
                    releaseImgs();
                } else {
                    releaseAppendComment();
                }
            }
        });
    }

    private void releaseImgs() {

        // A new helper is created for each publish, so the callback set below belongs to this
        // attempt only.
        ossUpdateImageUtils = new OSSUpdateImageUtils();
        showLoading("正在上传图片...");
        // Cleared so that keys from an earlier attempt do not count toward this attempt's total.
        mUpImgs.clear();
        ossUpdateImageUtils.setOnUpdateCallBack(new OSSUpdateImageUtils.OnUpdateCallBack() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The object key used for the upload is what the comment request later sends as
                // the image name.
                mUpImgs.add(request.getObjectKey());
                // For example, with three pictures the third success makes both sizes 3, and
                // message 0 is sent to the handler.
                if (mImgs.size() == mUpImgs.size()) {
                    mHandler.sendEmptyMessage(0x0);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failure closes the loading indicator and shows a toast; keys that already
                // succeeded stay in mUpImgs until the next publish clears them.
                dismissLoading();
                showToast("上传失败");
            }
        });
        // Uploads are started one after another without waiting; their results come back only
        // through the callback set above.
        if (mImgs.size() > 0) {
            for (String img : mImgs) {
                File file = new File(img);
                ossUpdateImageUtils.updateImage(mContext, file);
            }
        }

    }

    //发布评论
    private void releaseAppendComment() {
        // Checks run in order: network, non-empty trimmed text, then a loaded record. Each check
        // returns before the loading indicator is shown.
        if (!NetUtil.checkNetWork(mContext)) {
            ToastUtils.showToast(mContext, "网络不给力，请检查网络");
            return;
        }
        String appCommentContent = etAppendComContent.getText().toString().trim();
        if (TextUtils.isEmpty(appCommentContent)) {
            showAlertDialog("请输入评价内容");
            return;
        }
        //评价记录的请求失败或未返回时，没有可追评的评价
        if (appendCommentRecordModel == null) {
            showAlertDialog("评价信息未加载完成");
            return;
        }
        showLoading("请稍后...");
        //追加评论
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader("POST", HttpUrlContants.RELEASEAPPENDCOMMENT);
        // Sends the appended flag fixed to "1", the trimmed text, and the evaluation id from the
        // loaded record.
        requestParams.addBodyParameter("appended", "1");
        requestParams.addBodyParameter("content", appCommentContent);
        requestParams.addBodyParameter("evaluationId", appendCommentRecordModel.getEvaluation().getId());
        if (mUpImgs.size() > 0) {
            // The key array is attached only when uploads produced keys, so a comment without
            // pictures carries no images parameter.
            requestParams.addParameter("images", mUpImgs.toArray());
        }
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                dismissLoading();
                // The activity closes only when the data JSON holds success true; optBoolean
                // yields false when the field is absent, leaving the user on this screen.
                boolean success = new JSONObject(data).optBoolean("success");
                if (success) {
                    showToast("评价成功");
                    finish();
                }
            }

        });
    }

    //拍照或者从本地选图
    private void pickImage() {
        // The runtime permission check applies from API 16 upward. Without the permission the user
        // is asked for it; with it, the selector opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // The selector shows a camera tile, allows multiple choice up to five, preselects the
            // current mImgs, and returns its result under REQUEST_IMAGE.
            boolean showCamera = true;
            int maxNum = 5;
            MultiImageSelector selector = MultiImageSelector.create(mContext);
            selector.showCamera(showCamera);
            selector.count(maxNum);
            selector.multi();
            selector.origin(mImgs);
            selector.start(this, REQUEST_IMAGE);
        }
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system asks for a rationale, a dialog explains it first: OK re-requests the
        // permission and cancel does nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(AppendCommentActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the read request code is handled here; a grant restarts pickImage, a denial does
        // nothing, and other codes go to the superclass.
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                // The returned list replaces the whole selection instead of adding to it, so
                // pictures deselected in the selector are dropped here too.
                ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                mImgs.clear();
                mImgs.addAll(mSelectPath);
                if (commonImgsAdapter != null) {
                    commonImgsAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
