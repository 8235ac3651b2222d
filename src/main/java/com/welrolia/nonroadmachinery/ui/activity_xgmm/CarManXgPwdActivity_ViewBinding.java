/*
 * Connects three layout views to fields of the password-reset activity and clears them again. The
 * constructors look up each view by id under a root view, and unbind nulls the fields and drops
 * the target.
 */
package com.welrolia.nonroadmachinery.ui.activity_xgmm;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolia.nonroadmachinery.R;

public class CarManXgPwdActivity_ViewBinding implements Unbinder {
  private CarManXgPwdActivity target;

  @UiThread
  public CarManXgPwdActivity_ViewBinding(CarManXgPwdActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarManXgPwdActivity_ViewBinding(CarManXgPwdActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the requested type.
    target.mLltCarOwnerZjh = Utils.findRequiredViewAsType(source, R.id.llt_car_owner_zjh, "field 'mLltCarOwnerZjh'", LinearLayout.class);
    target.mEtFgChangeLongId = Utils.findRequiredViewAsType(source, R.id.et_fg_change_longId, "field 'mEtFgChangeLongId'", EditText.class);
    target.mLltConstructionSiteLongId = Utils.findRequiredViewAsType(source, R.id.llt_construction_site_longId, "field 'mLltConstructionSiteLongId'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarManXgPwdActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLltCarOwnerZjh = null;
    target.mEtFgChangeLongId = null;
    target.mLltConstructionSiteLongId = null;
  }
}
