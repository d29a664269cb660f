/*
 * Account-and-security screen. onCreate builds the presenter, toolbar, views and click listeners.
 * initData runs on every onResume and reloads the user from UserManage, so the avatar and nickname
 * reflect edits made on other screens. Tapping the avatar opens a camera/album sheet, and the
 * chosen file comes back through OnSettingImageListener. The file is uploaded with
 * OSSUpdateImageUtils, and the stored object key goes to the presenter. Other rows open screens
 * gated on the ID-card state or a cached flag; the bank-card and phone rows POST to the server
 * first and route on the reply.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fendenex.iosdialog.ActionSheetDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.constants.CommonCallBack;
import com.ixvomex.tianshipai_member.constants.HttpHelper;
import com.ixvomex.tianshipai_member.constants.HttpUrlContants;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.model.WDYHKModel;
import com.ixvomex.tianshipai_member.me.zhanghuyuanquan.presenter.ZHYAQPresenter;
import com.ixvomex.tianshipai_member.user.SharedCacheUtils;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.user.model.UserModel;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;
import com.ixvomex.tianshipai_member.utils.OSSUpdateImageUtils;
import com.ixvomex.tianshipai_member.view.CircularImageView;
import com.ixvomex.tianshipai_member.view.SelectItemView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 账户与安全
 */
public class ZHYAQActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRlUserLogo;
    private CircularImageView mCivUserLogo;
    /**
     * Assigned in initData on each resume. The onClick branches read getIdCard() from it to decide
     * whether the user has completed real-name verification.
     */
    private UserModel mUserModel;
    private ZHYAQPresenter mPresenter;
    private SelectItemView mSivNicheng;
    private SelectItemView sivShimingrenzheng;
    private SelectItemView sivWodeyinhangka;
    /**
     * Holds the last bank-card response parsed in yinhangkabangding(). It is passed whole to
     * WDYHKActivity as a Serializable extra.
     */
    private WDYHKModel mModel;
    private SelectItemView sivShoujidenglushezhi;
    private SelectItemView sivXinlangbangdingshouji;
    private SelectItemView sivMimaguanli;

    public static final int NICHENG = 0x123;
    private String userLogo;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanghuguanli);
        mPresenter = new ZHYAQPresenter(this);
        init();
    }

    private void init() {
        initTopBar();
        initView();
        initListener();
    }

    private void initListener() {
        mRlUserLogo.setOnClickListener(this);
        //修改用户头像监听
        setOnSettingImageListener(new OnSettingImageListener() {
            @Override
            public void settingImageFile(File imageFile) {
                // The loading dialog is dismissed in both the success and failure callbacks, so it
                // closes whatever the upload result.
                ZHYAQActivity.this.showLoading("请稍候");
                //上传图片到OSS
                OSSUpdateImageUtils ossUpdateImageUtils = new OSSUpdateImageUtils();
                ossUpdateImageUtils.setOnUpdateCallBack(new OSSUpdateImageUtils.OnUpdateCallBack() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        ZHYAQActivity.this.dismissLoading();
                        // Sends the OSS object key of the uploaded file, not the local path, to
                        // the presenter.
                        mPresenter.modifyUserLogo(request.getObjectKey());
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        ZHYAQActivity.this.dismissLoading();
                        ZHYAQActivity.this.showAlertDialog("上传失败");
                    }
                });
                // The callback is registered before the upload starts, so the result has a
                // listener when it arrives.
                ossUpdateImageUtils.updateImage(mContext,imageFile);
            }
        });
    }

    public void initData(){
        //设置用户头像
        mUserModel = UserManage.getInstance().getUserInfo();
        // The stored picture value is turned into a loadable path before ImageLoader draws it into
        // the round avatar view.
        ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(mUserModel.getPicture()),mCivUserLogo);
        //设置昵称
        String nicheng = mUserModel.getNickName();
        // Nicknames longer than five characters are masked to their first two and last two
        // characters. For example, "abcdefg" becomes "ab**fg". Shorter names and null are shown as
        // they are.
        if (nicheng != null && nicheng.length() > 5){
            nicheng = nicheng.substring(0,2) + "**" + nicheng.substring(nicheng.length() - 2, nicheng.length());
        }
        mSivNicheng.setTvDesc(nicheng);

    }

    private void initView() {
        mRlUserLogo = findViewById(R.id.rl_userlogo);
        mCivUserLogo = findViewById(R.id.civ_userlogo);
        mSivNicheng = findViewById(R.id.siv_nicheng);
        sivShimingrenzheng = findViewById(R.id.siv_shimingrenzheng);
        sivWodeyinhangka = findViewById(R.id.siv_wodeyinhangka);
        sivShoujidenglushezhi = findViewById(R.id.siv_shoujidenglushezhi);
        sivXinlangbangdingshouji = findViewById(R.id.siv_xinlangbangdingshouji);
        sivMimaguanli = findViewById(R.id.siv_mimaguanli);

        mSivNicheng.setOnClickListener(this);
        sivShimingrenzheng.setOnClickListener(this);
        sivWodeyinhangka.setOnClickListener(this);
        sivShoujidenglushezhi.setOnClickListener(this);
        sivXinlangbangdingshouji.setOnClickListener(this);
        sivMimaguanli.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 设置头像
            case R.id.rl_userlogo:
                onAddPhoto();
                break;
            //昵称
            case R.id.siv_nicheng:
                //判断是否可以修改
                boolean isEditNickname = SharedCacheUtils.getBoolean(mContext, "isEditNickname");
                if (!isEditNickname) {
                    Intent intent = new Intent(mContext, NCActivity.class);
                    startActivity(intent);
                }
                break;
            //实名认证
            case R.id.siv_shimingrenzheng:
                Intent intent;
                //判断是否实名认证过
                if (mUserModel.getIdCard() == null) {
                    intent = new Intent(this, SMRZActivity.class);
                } else {
                    intent = new Intent(this, SMRZFinishActivity.class);
                }
                startActivity(intent);
                break;
            //我的银行卡
            case R.id.siv_wodeyinhangka:
                yinhangkabangding();
                break;
            //手机登录设置
            case R.id.siv_shoujidenglushezhi:
                Intent intent1 = new Intent(this, SJDLSZActivity.class);
                startActivity(intent1);
                break;
            //新浪支付绑定手机
            case R.id.siv_xinlangbangdingshouji:
                //判断是否实名认证过
                if (mUserModel.getIdCard() == null) {
                    showAlertDialog(null,"您尚未实名认证，请先去实名认证",
                            "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(mContext, SMRZActivity.class);
                                    startActivity(intent);
                                }
                            }, "取消", null);
                } else {
                    changePhone();
                }
                break;
            //支付密码管理
            case R.id.siv_mimaguanli:
                Intent intent2 = new Intent(this, MMGLActivity.class);
                startActivity(intent2);
                break;
        }
    }
    //更换手机号
    private void changePhone() {
        //传入url
        String url = HttpUrlContants.CHANGEPHONE;
        //业务数据
        RequestParams params = HttpHelper.settingRequesParamsHeader("POST", url);
        // The server echoes a returnUrl in its data. That value, not this one, is what
        // SinaChangePhoneActivity receives under the lowercase key "returnurl".
        params.addBodyParameter("returnUrl", "http://www.app.example/user/account/overview");
        x.http().post(params, new CommonCallBack(mContext) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                JSONObject obj = new JSONObject(data);
                // optString yields an empty string rather than null when the field is absent.
                String returnUrl = obj.optString("returnUrl");
                Intent intent = new Intent(mContext, SinaChangePhoneActivity.class);
                intent.putExtra("returnurl", returnUrl);
                ZHYAQActivity.this.startActivity(intent);

            }
            @Override
            public void onResultCodeNoZero(JSONObject resultObj) {
                String retMsg = resultObj.optString("retMsg");
                if (retMsg.contains("支付密码")) {
                    showAlertDialog(null, retMsg
                            , "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(mContext, MMGLActivity.class);
                                    startActivity(intent);
                                }
                            }, "取消", null);
                } else {
                    showAlertDialog(retMsg);
                }
            }
        });
    }
    /**
     * 设置头像图片
     */
    private void onAddPhoto() {
        //显示请求提示框
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder();
        // The two sheet items choose the image source, camera or album, that settingImage uses.
        actionSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        settingImage(SettingImageEnum.CARAME);
                    }
                });
        actionSheetDialog.addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        settingImage(SettingImageEnum.ALBUM);
                    }
                });
        actionSheetDialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate updates the avatar and nickname after returning
        // from NCActivity or any other screen that changes the user.
        initData();
    }

    private void initTopBar() {
        loadToolBarView();

        mToolBarTitle.setText("账户与安全");
    }

    /**
     * 绑卡
     */
    public void yinhangkabangding() {
        //传入url
        String url = HttpUrlContants.WODEYINHANGKA;
        //业务数据
        RequestParams params = HttpHelper.settingRequesParamsHeader("POST", url);
        // investorId is sent as an empty string.
        params.addBodyParameter("investorId", "");
        x.http().post(params, new CommonCallBack(this) {
            @Override
            public void onSuccessed(String result, String data) throws JSONException {
                Gson gson = new Gson();
                // The response data is parsed into the model. A null bankCardVO means no card is
                // bound and leads to NoWDYHKActivity; otherwise the model goes to WDYHKActivity
                // under the "model" key it reads.
                mModel = gson.fromJson(data, WDYHKModel.class);
                if (mModel.getBankCardVO() == null){
                    //跳到没有银行卡页面
                    Intent intent = new Intent(mContext,NoWDYHKActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, WDYHKActivity.class);
                    intent.putExtra("model", mModel);
                    startActivity(intent);
                }
            }
        });
    }

}
