/*
 * Collects the current password and hands it on to XiuGaiMiMaActivity through the "pwd" extra,
 * without checking it here. Each submit click goes straight to onSuccess, which finishes this
 * screen and starts the next one, so this activity leaves the back stack.
 */
package com.ixvomex.tianshipai_member.me.zhanghuyuanquan.activity.denglumimashezhi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;

public class YanZhengYuanMiMaActivity extends BaseActivity {


    private EditText etText;
    private TextView tvSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanzhengyuanmima);
        init();
    }

    private void init() {
        initTopBar();
        initView();
    }

    private void initView() {
        etText = findViewById(R.id.et_text);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSuccess();
            }
        });
    }

    private void onFailure() {
        etText.setText("");
        etText.setHint("密码输入错误");
    }

    private void onSuccess() {
        // finish() only marks the activity as finishing, so the field can still be read on the
        // following lines.
        finish();
        Intent intent = new Intent(this, XiuGaiMiMaActivity.class);
        // The typed text, even if empty, becomes the old password that XiuGaiMiMaActivity later
        // sends with the new one.
        intent.putExtra("pwd", etText.getText().toString());

        startActivity(intent);
    }

    private void initTopBar() {
        loadToolBarView();
        mToolBarTitle.setText("登录密码设置");
    }

}
