/*
 * Shows a text box and a submit label; tapping the label checks the trimmed input and either shows
 * a prompt toast or shows a thank-you toast and closes the screen. The entered text is only
 * checked for emptiness and is never kept.
 */
package com.ixvomex.tianshipai_member.me.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.utils.ToastUtils;

public class FeedBackActivity extends BaseActivity {

    private EditText editFeedEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        loadToolBarView();
        init();
    }

    private void init() {
        mToolBarTitle.setText("意见反馈");
        initView();
    }

    private void initView() {
        TextView feedBackTv = findViewById(R.id.feedback_tv);
        editFeedEt = findViewById(R.id.edit_feed_et);
        feedBackTv.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.feedback_tv:
                // Trimming first makes input of only spaces or line breaks count as empty, e.g. "
                // " becomes "" and gets the prompt instead of the thanks.
                String trim = editFeedEt.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.showToast(FeedBackActivity.this, "请输入您的意见~");
                } else {
                    ToastUtils.showToast(FeedBackActivity.this, "谢谢您宝贵的意见~");
                    // Closing follows the thank-you toast, so the user lands back on the screen
                    // that opened this one.
                    finish();
                }
                break;

            default:
                break;
            }
        }
    };
}
