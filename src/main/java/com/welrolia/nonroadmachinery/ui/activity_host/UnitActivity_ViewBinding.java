/*
 * Performs ButterKnife binding for UnitActivity. The constructor resolves iv_gd_setting as an
 * ImageView, ly_unit_user_msg as a LinearLayout and v_unit_user_msg as a plain View from the
 * source tree, and throws if any is absent or of the wrong type. unbind clears those three fields
 * and its own target, so a second call throws IllegalStateException.
 */
package com.welrolia.nonroadmachinery.ui.activity_host;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolia.nonroadmachinery.R;

public class UnitActivity_ViewBinding implements Unbinder {
  private UnitActivity target;

  @UiThread
  public UnitActivity_ViewBinding(UnitActivity target) {
    // The one-argument form searches from the decor view, the root of the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitActivity_ViewBinding(UnitActivity target, View source) {
    this.target = target;

    target.mIvGdSetting = Utils.findRequiredViewAsType(source, R.id.iv_gd_setting, "field 'mIvGdSetting'", ImageView.class);
    target.mLyUnitUserMsg = Utils.findRequiredViewAsType(source, R.id.ly_unit_user_msg, "field 'mLyUnitUserMsg'", LinearLayout.class);
    target.mVUnitUserMsg = Utils.findRequiredView(source, R.id.v_unit_user_msg, "field 'mVUnitUserMsg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGdSetting = null;
    target.mLyUnitUserMsg = null;
    target.mVUnitUserMsg = null;
  }
}
