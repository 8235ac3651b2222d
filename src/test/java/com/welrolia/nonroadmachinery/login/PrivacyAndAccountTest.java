/*
 * Opens the privacy terms from the login screen and checks their title and a set of words the text
 * must contain. It also checks that the home button closes the terms screen. The second test logs
 * an owner in with remember ticked and goes from the owner home to the account screen. There it
 * leaves the account after confirming the dialog. The login screen must then restart as a new,
 * cleared task, with the saved name, password and remember box all cleared.
 */
package com.welrolia.nonroadmachinery.login;

import static com.welrolia.nonroadmachinery.TestSupport.*;
import static com.welrolia.nonroadmachinery.login.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_host.CarOwnerActivity;
import com.welrolia.nonroadmachinery.ui.activity_login.LogInActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.NewYSXYActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.usercenter.CloseAccountActivity;
import com.welrolia.nonroadmachinery.utils.PreferencesFdl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The privacy terms, and leaving the account from the account screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAndAccountTest {

  @Test
  public void privacyTermsScreenShowsTheTerms() {
    LogInActivity login = start();
    login.findViewById(R.id.tv_car_ysxy).performClick();
    Intent intent = shadowOf(login).getNextStartedActivity();
    assertStarted(NewYSXYActivity.class, intent);
    // The same text is the intent's action here and the action bar title below.
    assertEquals("隐私协议", intent.getAction());

    NewYSXYActivity a = Robolectric.buildActivity(NewYSXYActivity.class, intent).setup().get();
    assertEquals("隐私协议", a.getSupportActionBar().getTitle());
    String terms = ((TextView) a.findViewById(R.id.tv_new_ysxy)).getText().toString();
    // Each word is a kind of collected data the terms must mention; passing it as the assertion
    // message names the missing one on failure.
    for (String collected : new String[] {"账号", "手机号码", "身份证号", "照片", "位置"}) {
      assertTrue(collected, terms.contains(collected));
    }
    // android.R.id.home goes through the activity's menu handling, and finishing is the expected
    // outcome.
    shadowOf(a).clickMenuItem(android.R.id.home);
    assertTrue(a.isFinishing());
  }

  @Test
  public void accountScreenLeavesTheAccountAndReturnsToLogin() throws Exception {
    String phone = newPhone();
    registerOwner(phone, "吴十", "130402199001016666", "Abcd@1234");
    LogInActivity login = start();
    type(login, R.id.edit_car_owner_name, phone);
    type(login, R.id.edit_car_owner_password, "Abcd@1234");
    // Remember is ticked so the empty fields on the later login screen show stored values being
    // removed, not just an untouched default.
    login.findViewById(R.id.rb_car_man_fg_remember).performClick();
    Intent home = ownerLogin(login, phone, "Abcd@1234");

    CarOwnerActivity owner = Robolectric.buildActivity(CarOwnerActivity.class, home).setup().get();
    owner.findViewById(R.id.iv_cz_setting).performClick();
    Intent intent = shadowOf(owner).getNextStartedActivity();
    assertStarted(CloseAccountActivity.class, intent);
    CloseAccountActivity a = Robolectric.buildActivity(CloseAccountActivity.class, intent).setup().get();
    String shown = ((TextView) a.findViewById(R.id.tv_close_account_user)).getText().toString();
    // The account screen shows the owner's name and phone together in one text.
    assertTrue(shown, shown.contains("吴十") && shown.contains(phone));

    a.findViewById(R.id.bt_close_account).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // Only the dialog's positive button is pressed; leaving the account happens after this
    // confirmation.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Intent back = nextStarted(a);
    assertStarted(LogInActivity.class, back);
    // Exactly NEW_TASK with CLEAR_TASK, so the login screen replaces the whole back stack.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
    assertTrue(a.isFinishing());
    // The saved user name reads back empty and the password is gone from UserInfo.
    assertEquals("", PreferencesFdl.getPreferences(a).getLoginUserName());
    assertNull(a.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("userPassword", null));

    // The login screen is rebuilt from the very intent the account screen sent.
    LogInActivity again = Robolectric.buildActivity(LogInActivity.class, back).setup().get();
    assertEquals("", text(again, R.id.edit_car_owner_name));
    assertEquals("", text(again, R.id.edit_car_owner_password));
    assertFalse(((CheckBox) again.findViewById(R.id.rb_car_man_fg_remember)).isChecked());
  }
}
