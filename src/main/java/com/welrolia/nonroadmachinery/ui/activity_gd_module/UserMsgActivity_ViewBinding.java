/*
 * Wires each annotated view field of UserMsgActivity to its view in the layout, and clears them
 * all again on unbind. The one-argument constructor searches the activity window's decor view, and
 * the two-argument one searches any given root. Each lookup goes through
 * Utils.findRequiredViewAsType, which stops the whole binding if an id is missing or has the wrong
 * widget type. unbind may run once: it drops the target reference first, so a second call throws,
 * then it nulls every field so the activity no longer holds its views.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.welrolia.nonroadmachinery.R;

public class UserMsgActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks this binding as spent.
   */
  private UserMsgActivity target;

  @UiThread
  public UserMsgActivity_ViewBinding(UserMsgActivity target) {
    // Passes the decor view so lookups cover the whole window content, which means setContentView
    // must already have run on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMsgActivity_ViewBinding(UserMsgActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is absent or not a
    // TitleBar. A layout change that drops or retypes an id therefore fails here at bind time, not
    // later as a null field.
    target.mUserMsgTitle = Utils.findRequiredViewAsType(source, R.id.user_msg_title, "field 'mUserMsgTitle'", TitleBar.class);
    target.mTvReturnReason = Utils.findRequiredViewAsType(source, R.id.tv_return_reason, "field 'mTvReturnReason'", TextView.class);
    target.mTvUnitUserLoginId = Utils.findRequiredViewAsType(source, R.id.tv_unit_user_login_id, "field 'mTvUnitUserLoginId'", TextView.class);
    target.mEtUnitGdName = Utils.findRequiredViewAsType(source, R.id.et_unit_gd_name, "field 'mEtUnitGdName'", EditText.class);
    target.mUnitGdNumber = Utils.findRequiredViewAsType(source, R.id.unit_gd_number, "field 'mUnitGdNumber'", EditText.class);
    target.mEtUnitGdFzr = Utils.findRequiredViewAsType(source, R.id.et_unit_gd_fzr, "field 'mEtUnitGdFzr'", EditText.class);
    target.mUnitGdPhone = Utils.findRequiredViewAsType(source, R.id.unit_gd_phone, "field 'mUnitGdPhone'", EditText.class);
    target.mTvUnitGdStartDate = Utils.findRequiredViewAsType(source, R.id.tv_unit_gd_start_date, "field 'mTvUnitGdStartDate'", TextView.class);
    target.mTvUnitGdEndDate = Utils.findRequiredViewAsType(source, R.id.tv_unit_gd_end_date, "field 'mTvUnitGdEndDate'", TextView.class);
    // The class argument must match the widget the layout really declares for this id; a Spinner
    // swapped for another widget fails the binding here.
    target.mSpUnitState = Utils.findRequiredViewAsType(source, R.id.sp_unit_state, "field 'mSpUnitState'", Spinner.class);
    target.mSpUnitType = Utils.findRequiredViewAsType(source, R.id.sp_unit_type, "field 'mSpUnitType'", Spinner.class);
    target.mTvGdLocationCollect = Utils.findRequiredViewAsType(source, R.id.tv_gd_location_collect, "field 'mTvGdLocationCollect'", TextView.class);
    target.mEtUnitGdAddress = Utils.findRequiredViewAsType(source, R.id.et_unit_gd_address, "field 'mEtUnitGdAddress'", EditText.class);
    target.mIvGdLocation = Utils.findRequiredViewAsType(source, R.id.iv_gd_location, "field 'mIvGdLocation'", ImageView.class);
    target.mEtUnitGdJingdu = Utils.findRequiredViewAsType(source, R.id.et_unit_gd_jingdu, "field 'mEtUnitGdJingdu'", EditText.class);
    target.mEtUnitGdWeidu = Utils.findRequiredViewAsType(source, R.id.et_unit_gd_weidu, "field 'mEtUnitGdWeidu'", EditText.class);
    target.mSpUnitAreaList = Utils.findRequiredViewAsType(source, R.id.sp_unit_area_list, "field 'mSpUnitAreaList'", Spinner.class);
    target.mUnitGdSsQx = Utils.findRequiredViewAsType(source, R.id.unit_gd_ss_qx, "field 'mUnitGdSsQx'", TextView.class);
    target.mTvUnitGdPhone = Utils.findRequiredViewAsType(source, R.id.tv_unit_gd_phone, "field 'mTvUnitGdPhone'", TextView.class);
    target.mBtUnitUpdate = Utils.findRequiredViewAsType(source, R.id.bt_unit_update, "field 'mBtUnitUpdate'", Button.class);
    target.mLltUiBody = Utils.findRequiredViewAsType(source, R.id.llt_ui_body, "field 'mLltUiBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMsgActivity target = this.target;
    // A second unbind finds the target already null and stops here, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor has a matching reset here; a field added there
    // without one here would keep the old view reachable from the activity.
    target.mUserMsgTitle = null;
    target.mTvReturnReason = null;
    target.mTvUnitUserLoginId = null;
    target.mEtUnitGdName = null;
    target.mUnitGdNumber = null;
    target.mEtUnitGdFzr = null;
    target.mUnitGdPhone = null;
    target.mTvUnitGdStartDate = null;
    target.mTvUnitGdEndDate = null;
    target.mSpUnitState = null;
    target.mSpUnitType = null;
    target.mTvGdLocationCollect = null;
    target.mEtUnitGdAddress = null;
    target.mIvGdLocation = null;
    target.mEtUnitGdJingdu = null;
    target.mEtUnitGdWeidu = null;
    target.mSpUnitAreaList = null;
    target.mUnitGdSsQx = null;
    target.mTvUnitGdPhone = null;
    target.mBtUnitUpdate = null;
    target.mLltUiBody = null;
  }
}
