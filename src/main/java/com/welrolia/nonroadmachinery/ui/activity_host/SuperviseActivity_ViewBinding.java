/*
 * Performs ButterKnife binding for SuperviseActivity. The constructor looks up iv_jg_setting as an
 * ImageView in the given root and throws if it is absent or of another type. unbind nulls that
 * field and its own target, so it can run only once.
 */
package com.welrolia.nonroadmachinery.ui.activity_host;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrolia.nonroadmachinery.R;

public class SuperviseActivity_ViewBinding implements Unbinder {
  private SuperviseActivity target;

  @UiThread
  public SuperviseActivity_ViewBinding(SuperviseActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperviseActivity_ViewBinding(SuperviseActivity target, View source) {
    this.target = target;

    target.mIvJgSetting = Utils.findRequiredViewAsType(source, R.id.iv_jg_setting, "field 'mIvJgSetting'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperviseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvJgSetting = null;
  }
}
