/*
 * TextView used as a resend button. start() disables it and shows a countdown each second. stop()
 * runs when the timer finishes or the view detaches, restores the saved text and enables the
 * button. While counting, setEnable ignores requests to enable.
 */
package com.pridenia.gx.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取短信验证码按钮：start() 后倒计时 60 秒，期间不可点击，结束后恢复。
 */
public class CountButton extends TextView {

    private static final int SECONDS = 60;
    private CountDownTimer timer;
    private CharSequence normalText;
    private boolean counting = false;

    public CountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否可以获取验证码；倒计时中保持不可用。
     */
    public void setEnable(boolean enable) {
        if (counting && enable) {
            return;
        }
        setEnabled(enable);
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        } else {
            // The text is saved only on the first start, because on a restart getText would return
            // the countdown text.
            normalText = getText();
        }
        counting = true;
        setEnabled(false);
        timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59,980 ms left still shows 60.
                setText((millisUntilFinished + 999) / 1000 + "s后重发");
            }

            @Override
            public void onFinish() {
                stop();
            }
        };
        timer.start();
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(normalText);
        }
        counting = false;
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            stop();
        }
    }
}
