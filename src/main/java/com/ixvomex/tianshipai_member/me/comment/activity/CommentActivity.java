/*
 * Lets the user give one to five stars, write text and attach up to five local images, then posts
 * the review for the record whose consumeId came in the intent. The toolbar's right button first
 * checks the network. When images are selected it uploads each file through OSSUpdateImageUtils,
 * collecting the returned object keys in mUpImgs; once that list is as long as mImgs, a message to
 * mHandler hides the loading view and calls releaseComment. Without images, releaseComment runs at
 * once. mImgs is the same list object CommonImgsAdapter displays: its add tile opens the
 * multi-image selector once storage read permission is held, and onActivityResult refills that
 * list.
 */
package com.ixvomex.tianshipai_member.me.comment.activity;

import android.Manifest.permission;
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
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.comment.adapter.CommonImgsAdapter;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;
import com.ixvomex.tianshipai_member.utils.NetUtil;
import com.ixvomex.tianshipai_member.utils.OSSUpdateImageUtils;
import com.ixvomex.tianshipai_member.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommentActivity extends BaseActivity {

    /**
     * Passed to requestPermission and checked again in onRequestPermissionsResult, so a grant can
     * reopen the picker.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    /**
     * Request code for the selector; onActivityResult only reads results that carry it.
     */
    private static final int REQUEST_IMAGE = 2;
    private String consumeId;
    private String shopimg;
    private ImageView ivCommentShopName;
    private TextView tvCommentState;
    private RatingBar rbCommentStars;
    private EditText etCommentContent;
    private RecyclerView recyclerViewImgs;
    /**
     * Local file paths of the chosen images. The adapter holds this exact instance, so it must be
     * changed in place, never reassigned.
     */
    private ArrayList<String> mImgs = new ArrayList<>();
    private OSSUpdateImageUtils ossUpdateImageUtils;
    /**
     * Object keys returned by each successful upload. Uploading is complete when this list is as
     * long as mImgs.
     */
    private ArrayList<String> mUpImgs = new ArrayList<>(5);
    private CommonImgsAdapter commonImgsAdapter;
    /**
     * Created while the activity is built on the main thread, so releaseComment and the dialog and
     * view calls inside it run there even when upload callbacks arrive elsewhere.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Checked again here, so a message that arrives when the counts no longer match does
            // nothing.
            if (mImgs.size() == mUpImgs.size()) {
                dismissLoading();
                releaseComment();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        init();
    }

    /**
     * initIntent must run before initView, because initView loads the header image from shopimg.
     */
    private void init() {
        initIntent();
        initToolBar();
        initView();
    }

    private void initIntent() {
        consumeId = getIntent().getStringExtra("consumeId");
        shopimg = getIntent().getStringExtra("shopimg");
    }

    private void initView() {
        ivCommentShopName = findViewById(R.id.iv_comment_shopname);
        ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(shopimg), ivCommentShopName);
        tvCommentState = findViewById(R.id.tv_commentstate);
        rbCommentStars = findViewById(R.id.rb_comment_stars);
        etCommentContent = findViewById(R.id.et_comment_content);
        recyclerViewImgs = findViewById(R.id.recycler_view_imgs);
        // Five columns, matching the selector's limit of five images, so all tiles fit in one row.
        recyclerViewImgs.setLayoutManager(new GridLayoutManager(this, 5));
        commonImgsAdapter = new CommonImgsAdapter(mImgs);
        recyclerViewImgs.setAdapter(commonImgsAdapter);
        // The tapped position is ignored; either the add tile or the last thumbnail reopens the
        // whole selector.
        commonImgsAdapter.setOnImgClickListener(new CommonImgsAdapter.OnImgClickListener() {
            @Override
            public void onImgClick(int position) {
                pickImage();
            }
        });
//监听点亮星星的变化
        rbCommentStars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Exact comparisons against whole numbers, so a fractional rating leaves the label
                // text as it was.
                if (0 == rating) {
                    tvCommentState.setText("");
                } else if (1 == rating) {
                    tvCommentState.setText("很不满意");
                } else if (2 == rating) {
                    tvCommentState.setText("不满意");
                } else if (3 == rating) {
                    tvCommentState.setText("一般");
                } else if (4 == rating) {
                    tvCommentState.setText("满意");
                } else if (5 == rating) {
                    tvCommentState.setText("非常满意");
                }
            }
        });
    }

    private void initToolBar() {
        loadToolBarView();
        mToolBarTitle.setText("评价");
        mToolBarTvRight.setText("发布");
        mToolBarTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network nothing is uploaded or posted; only a toast is shown.
                if (NetUtil.checkNetWork(mContext)) {
                    if (mImgs.size() > 0) {
//有图片
                        releaseImgs();
                    } else {
//没有图片
                        releaseComment();
                    }
                } else {
                    ToastUtils.showToast(mContext, "网络不给力，请检查网络");
                }

            }
        });

    }

    /**
     * Starts one upload per selected image; completion is noticed in onSuccess rather than here.
     */
    private void releaseImgs() {
//进行云端图片的保存
        ossUpdateImageUtils = new OSSUpdateImageUtils();
        // Clearing the keys makes a second press start counting from zero instead of adding to
        // keys from an earlier attempt.
        mUpImgs.clear();
        showLoading("正在上传图片...");
        ossUpdateImageUtils.setOnUpdateCallBack(new OSSUpdateImageUtils.OnUpdateCallBack() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Example: with three images, the third success brings mUpImgs to size three, and
                // only then is the handler message sent.
                mUpImgs.add(request.getObjectKey());
                if (mImgs.size() == mUpImgs.size()) {
                    mHandler.sendEmptyMessage(0);
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                // A failure hides the loading view and shows a toast. mUpImgs then stays shorter
                // than mImgs, so the comment is not posted until the button is pressed again.
                dismissLoading();
                showToast("上传失败");
            }
        });

        if (mImgs.size() > 0) {
            for (String img : mImgs) {
                File file = new File(img);
                ossUpdateImageUtils.updateImage(mContext, file);
            }
        }
    }

    private void releaseComment() {
        String commentContent = etCommentContent.getText().toString().trim();
        // The cast drops any fraction, so 3.5 stars counts as 3.
        int stars = (int) rbCommentStars.getRating();
        // Maps 0..5 stars to -3..2, so 4 stars becomes 1 and 3 stars becomes 0. -3 marks "no
        // rating" and is checked just below.
        int star = -3;
        if (0 == stars) {
            star = -3;
        } else if (1 == stars) {
            star = -2;
        } else if (2 == stars) {
            star = -1;
        } else if (3 == stars) {
            star = 0;
        } else if (4 == stars) {
            star = 1;
        } else if (5 == stars) {
            star = 2;
        }
//星级不为空
        if (-3 == star) {
            showAlertDialog("请选择星级评价");
            return;
        }
//评论的内容不为空
        if (TextUtils.isEmpty(commentContent)) {
            showAlertDialog("请输入评价内容");
            return;
        }
        showLoading("请稍后...");
        RequestParams requestParams = HttpHelper.settingRequesParamsHeader
                ("POST", HttpUrlContants.RELEASECOMMENT);
        requestParams.addBodyParameter("consumeId", consumeId);
        requestParams.addBodyParameter("content", commentContent);
        requestParams.addParameter("star", star);
        // The image keys are sent only when uploads produced some; a text-only comment omits the
        // parameter.
        if (mUpImgs.size() > 0) {
            requestParams.addParameter("images", mUpImgs.toArray());
        }
        // The loading view is hidden whatever the response. The screen only closes when the
        // returned data has success set to true.
        x.http().post(requestParams, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                dismissLoading();
                JSONObject jsonObject = new JSONObject(data);
                boolean success = jsonObject.optBoolean("success");
                if (success) {
                    showToast("评价成功");
                    // Result code 401 tells the opening screen that a comment was posted.
                    setResult(401);
                    finish();
                }
            }
        });
    }

    /*进行图片的加载*/
    private void pickImage() {

        // READ_EXTERNAL_STORAGE exists only from API 16, so older devices skip the check and open
        // the picker directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(permission.READ_EXTERNAL_STORAGE, getString(R.string
                    .mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
//显示拍照按钮
            boolean showCamera = true;
            //最大选择图片数目
            int maxNum = 5;
            MultiImageSelector selector = MultiImageSelector.create(mContext);
            selector.showCamera(showCamera);
            selector.count(maxNum);
            selector.multi();
            // Passes the current paths so the selector opens with them already ticked, and its
            // result can replace the whole list.
            selector.origin(mImgs);
            selector.start(this, REQUEST_IMAGE);
        }
    }

    private void requestPermission(final String permission, String rationale, final int
            requestCode) {
        // Shows the rationale dialog only when the system says one is due. Cancelling it leaves
        // the permission ungranted and the picker closed.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(CommentActivity.this, new
                                    String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // On a grant the picker is opened again automatically; a denial or an empty result
            // array does nothing.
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

        // Only a successful return from the image selector is handled here.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            // Replaces the contents rather than the list, so the adapter's reference stays valid
            // and notifyDataSetChanged is enough.
            mImgs.clear();
            mImgs.addAll(mSelectPath);
//设置适配器
            if (commonImgsAdapter != null) {
                commonImgsAdapter.notifyDataSetChanged();
            }
        }
    }
}
