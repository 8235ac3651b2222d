/*
 * Connects ApplyForDetailActivity's seven annotated view fields to their layout views and later
 * disconnects them. The constructor looks up each id in a source view, by default the window's
 * decor view, and assigns the typed result to the matching field. ButterKnife's
 * findRequiredViewAsType fails when a view is missing or has another type. unbind nulls the same
 * seven fields so the activity stops holding them.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolia.nonroadmachinery.R;

public class ApplyForDetailActivity_ViewBinding implements Unbinder {
    private ApplyForDetailActivity target;

    @UiThread
    public ApplyForDetailActivity_ViewBinding(ApplyForDetailActivity target) {
        // Uses the decor view as the root, so the lookups only work after setContentView has
        // inflated the layout, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyForDetailActivity_ViewBinding(ApplyForDetailActivity target, View source) {
        this.target = target;

        // The string argument names the field so that a failed lookup can say which binding broke.
        target.mTvApplyForRecord = Utils.findRequiredViewAsType(source, R.id.tv_apply_for_record, "field 'mTvApplyForRecord'", TextView.class);
        target.mEtApplyThyy = Utils.findRequiredViewAsType(source, R.id.et_apply_thyy, "field 'mEtApplyThyy'", EditText.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", TextView.class);
        target.mSure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'mSure'", TextView.class);
        target.mUnitGdGdbm = Utils.findRequiredViewAsType(source, R.id.unit_gd_gdbm, "field 'mUnitGdGdbm'", EditText.class);
        target.mToolbarGdRecord = Utils.findRequiredViewAsType(source, R.id.toolbar_gd_record, "field 'mToolbarGdRecord'", Toolbar.class);
        target.mLltSfShzt = Utils.findRequiredViewAsType(source, R.id.llt_sf_shzt, "field 'mLltSfShzt'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyForDetailActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so this binding no longer references the
        // activity once unbind returns.
        this.target = null;

        target.mTvApplyForRecord = null;
        target.mEtApplyThyy = null;
        target.mClose = null;
        target.mSure = null;
        target.mUnitGdGdbm = null;
        target.mToolbarGdRecord = null;
        target.mLltSfShzt = null;
    }
}
