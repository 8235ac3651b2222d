// Stand-in for the TitleBar library (not served by any registry): only the members this app calls.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain horizontal bar: "返回" at the left, the title (the layout's android:text) in the middle,
 * an empty right item. Clicking them calls the listener's onLeftClick/onTitleClick/onRightClick.
 */
public class TitleBar extends LinearLayout implements View.OnClickListener {
    private final TextView left;
    private final TextView title;
    private final TextView right;
    private OnTitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        left = new TextView(context);
        left.setText("返回");
        title = new TextView(context);
        title.setText(text);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        right = new TextView(context);
        for (TextView v : new TextView[]{left, title, right}) {
            v.setPadding(pad, pad, pad, pad);
            v.setOnClickListener(this);
        }
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == left) {
            listener.onLeftClick(v);
        } else if (v == title) {
            listener.onTitleClick(v);
        } else {
            listener.onRightClick(v);
        }
    }
}
