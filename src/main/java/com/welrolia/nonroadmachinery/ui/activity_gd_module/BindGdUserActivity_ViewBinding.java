/*
 * Connects BindGdUserActivity's two view fields, an image button and a login-id text field, to
 * their layout views by id, and nulls both again in unbind. The single-argument constructor
 * searches the window's decor view, so the layout must already be set.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolia.nonroadmachinery.R;

public class BindGdUserActivity_ViewBinding implements Unbinder {
    private BindGdUserActivity target;

    @UiThread
    public BindGdUserActivity_ViewBinding(BindGdUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindGdUserActivity_ViewBinding(BindGdUserActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails if either id is absent from the source view
        // or is not of the requested type.
        target.mGdLocationBt = Utils.findRequiredViewAsType(source, R.id.gd_location_bt, "field 'mGdLocationBt'", ImageView.class);
        target.mUnitUserLoginId = Utils.findRequiredViewAsType(source, R.id.unit_user_login_id, "field 'mUnitUserLoginId'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindGdUserActivity target = this.target;
        // Calling unbind twice throws, since the first call set target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGdLocationBt = null;
        target.mUnitUserLoginId = null;
    }
}
