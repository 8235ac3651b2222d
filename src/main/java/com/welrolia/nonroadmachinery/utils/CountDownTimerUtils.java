/*
 * Runs a retry countdown on a TextView. While the Android CountDownTimer ticks, the view is not
 * clickable, is greyed and shows the seconds left; when the timer finishes, the view is clickable
 * again and turns blue. The countdown begins only after the caller invokes start().
 */
package com.welrolia.nonroadmachinery.utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.welrolia.nonroadmachinery.R;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;


    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59500 ms left shows 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重试");
        mTextView.setBackgroundResource(R.drawable.button_bg_gary);
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
        // Colours the first two characters white; for 59 those are both digits, while for a
        // single-digit count the span covers the digit and the next character.
        spannableString.setSpan(foregroundColorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.drawable.button_bg_blue);
    }
}
