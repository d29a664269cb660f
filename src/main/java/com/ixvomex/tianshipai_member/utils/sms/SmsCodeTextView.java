/*
 * A TextView that drives the "send code" button. sendSmsToUserPhone asks SMSPresenter to send a
 * code and starts a countdown that disables the view and shows the seconds left. When the
 * countdown ends, it restores the text and background captured at construction. A Timer thread
 * ticks once a second and posts to mHandler, so all view changes run on the looper of the thread
 * that built the view. The SMSCode parsed from the server is forwarded to onSMSReceiverListener.
 * The timer is cancelled when the view leaves its window.
 */
package com.ixvomex.tianshipai_member.utils.sms;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.view.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义的获取短信验证码的TextView
 */
public class SmsCodeTextView extends TextView {

    private OnSmsSDKListener onSmsSDKListener;
    private Timer mTimer;
    /**
     * Shared between ticks: the handler counts it down and sets it back to 60 when the countdown
     * finishes, ready for the next send.
     */
    private int mTime = 60;  //秒
    private String mOriginalText;
    private Drawable mOriginalDrawable;
    private SMSPresenter mSmsPresenter;

    public SmsCodeTextView(Context context) {
        super(context);
        init(context);
    }

    public SmsCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmsCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SmsCodeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setOnSmsSDKListener(OnSmsSDKListener onSmsSDKListener) {
        this.onSmsSDKListener = onSmsSDKListener;
    }

    private void init(Context context) {
        // Captured once, during construction, so text set later from code is not what the
        // countdown restores.
        mOriginalText = getText().toString();
        //记录原来的背景
        mOriginalDrawable = getBackground();
    }

    public void sendSmsToUserPhone(final Context context, String phoneNumber) {

        // A new presenter is made per call. Its listener is set after the request is sent, which
        // still works because the presenter reads it only when the response arrives.
        mSmsPresenter = new SMSPresenter();
        mSmsPresenter.sendSmsToUserPhone(context, phoneNumber);
        //开启定时器
        mTimer = new Timer();
        // Delay 0 makes the first tick immediate, so the label changes at once. The 1000 ms period
        // gives one tick per second.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
        //监听接收短信验证的监听
        mSmsPresenter.setSmsReceiverListener(new SMSPresenter.SMSReceiverListener() {
            @Override
            public void onSMSListener(SMSCode smsCode) {
                if (onSMSReceiverListener != null) {
                    onSMSReceiverListener.onSMSReceiver(smsCode);
                }
            }
        });
    }

    /**
     * The Handler created here is bound to the constructing thread's looper, so view updates never
     * run on the Timer thread. Trace: ticks 1 to 60 take mTime from 60 down to 0, showing "59秒"
     * through "0秒". Tick 61 finds mTime at 0, restores the text, background and clickability, and
     * stops the timer.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mTime > 0) {
                mTime--;
                SmsCodeTextView.this.setText(mTime + "秒");
                SmsCodeTextView.this.setClickable(false);
                SmsCodeTextView.this.setBackgroundResource(R.drawable.dra_sms_btn_no_click);
            } else {
                SmsCodeTextView.this.setText(mOriginalText);
                // Setting the timer to null after cancelling lets onDetachedFromWindow skip a
                // timer that has already stopped.
                mTimer.cancel();
                mTimer = null;
                SmsCodeTextView.this.setClickable(true);
                SmsCodeTextView.this.setBackground(mOriginalDrawable);
                mTime = 60;
            }
        }
    };

    public void verificationCode(String mobile, String code) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks when the view is detached, so the timer thread does not keep posting
        // updates for a view that is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 短信验证成功失败的接口
     */
    public interface OnSmsSDKListener {

        void onSuccess();

        void onFailure();
    }

    /**
     * 通过接口把短信内容获取到外面
     */
    private OnSMSReceiverListener onSMSReceiverListener;

    public void setOnSMSReceiverListener(OnSMSReceiverListener onSMSReceiverListener) {
        this.onSMSReceiverListener = onSMSReceiverListener;
    }

    /**
     * Receives the SMSCode parsed from the response to the send request.
     */
    public interface OnSMSReceiverListener {
        void onSMSReceiver(SMSCode smsCode);
    }
}
