/*
 * Binds CarOwnerActivity's single annotated field, mIvCzSetting, to the iv_cz_setting view, and
 * nulls it again on unbind.
 */
package com.welrolia.nonroadmachinery.ui.activity_host;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolia.nonroadmachinery.R;

public class CarOwnerActivity_ViewBinding implements Unbinder {
  private CarOwnerActivity target;

  @UiThread
  public CarOwnerActivity_ViewBinding(CarOwnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarOwnerActivity_ViewBinding(CarOwnerActivity target, View source) {
    this.target = target;

    target.mIvCzSetting = Utils.findRequiredViewAsType(source, R.id.iv_cz_setting, "field 'mIvCzSetting'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarOwnerActivity target = this.target;
    // A second call finds the target already null and throws, so onDestroy must be the only
    // caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCzSetting = null;
  }
}
