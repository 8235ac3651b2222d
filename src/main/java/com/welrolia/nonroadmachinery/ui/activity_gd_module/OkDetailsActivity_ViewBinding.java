/*
 * Binds three views of OkDetailsActivity by id and releases them later. The constructor looks up
 * each view in the given root, which is the window's decor view by default, casts it to the
 * field's type and stores it in the target's package-visible field; a missing or mistyped view
 * fails there. unbind drops the target and nulls the same fields, and works only once.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolia.nonroadmachinery.R;

public class OkDetailsActivity_ViewBinding implements Unbinder {
    private OkDetailsActivity target;

    @UiThread
    public OkDetailsActivity_ViewBinding(OkDetailsActivity target) {
        // Defaulting to the decor view searches the whole window content set by setContentView, so
        // this must run after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OkDetailsActivity_ViewBinding(OkDetailsActivity target, View source) {
        this.target = target;

        target.mTvOkDetails = Utils.findRequiredViewAsType(source, R.id.tv_ok_details, "field 'mTvOkDetails'", TextView.class);
        target.mBtOkNext = Utils.findRequiredViewAsType(source, R.id.bt_ok_next, "field 'mBtOkNext'", Button.class);
        target.mOkDetailsTitle = Utils.findRequiredViewAsType(source, R.id.ok_details_title, "field 'mOkDetailsTitle'", Toolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OkDetailsActivity target = this.target;
        // A second call finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvOkDetails = null;
        target.mBtOkNext = null;
        target.mOkDetailsTitle = null;
    }
}
