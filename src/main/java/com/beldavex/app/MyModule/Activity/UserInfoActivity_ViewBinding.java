/*
 * Connects a UserInfoActivity to its layout: the constructor assigns eleven view fields, among
 * them editable boxes for name, school, school type and profile, and sets listeners on seven views
 * that call the activity's click methods. tab_right calls clickSave and tab_left calls clickBack.
 * unbind clears everything once, and a second call throws.
 */
package com.beldavex.app.MyModule.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldavex.app.Public.View.RoundImageView;
import com.beldavex.app.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; null after unbind.
   */
  private UserInfoActivity target;

  /**
   * Each view field below holds one clicked view only so unbind can remove its listener.
   */
  private View view2131755484;

  private View view2131755487;

  private View view2131755490;

  private View view2131755494;

  private View view2131755499;

  private View view2131755086;

  private View view2131755085;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The search starts at the window's decor view, so this works only once the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup checks both presence and type: a missing id or a view of another class throws,
    // with the quoted field name in the message.
    target.user_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'user_image'", RoundImageView.class);
    // user_name, school, school_type and profile are bound as EditText so the activity can read
    // typed input; the other fields are TextView labels.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", EditText.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.qualifications = Utils.findRequiredViewAsType(source, R.id.qualifications, "field 'qualifications'", TextView.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", EditText.class);
    target.school_type = Utils.findRequiredViewAsType(source, R.id.school_type, "field 'school_type'", EditText.class);
    target.start_school_time = Utils.findRequiredViewAsType(source, R.id.start_school_time, "field 'start_school_time'", TextView.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", EditText.class);
    target.jianjie_text_num = Utils.findRequiredViewAsType(source, R.id.jianjie_text_num, "field 'jianjie_text_num'", TextView.class);
    // The clickable views are separate from the fields above; for example, taps go to
    // user_image_btn, not to user_image.
    view = Utils.findRequiredView(source, R.id.user_image_btn, "method 'clickUserImageBtn'");
    view2131755484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserImageBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_btn, "method 'clickSex'");
    view2131755487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSex(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_btn, "method 'clickBirthday'");
    view2131755490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBirthday(p0);
      }
    });
    // qualifications_btn calls clickXueLi, not a method named after the field.
    view = Utils.findRequiredView(source, R.id.qualifications_btn, "method 'clickXueLi'");
    view2131755494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickXueLi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_school_time_btn, "method 'clickStartSchoolTime'");
    view2131755499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStartSchoolTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_right, "method 'clickSave'");
    view2131755086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave(p0);
      }
    });
    // The same tab_left id is bound to backClick in the settings screen's binding.
    view = Utils.findRequiredView(source, R.id.tab_left, "method 'clickBack'");
    view2131755085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // The field is copied to a local and then set to null, so any later call sees null and throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the activity drop its references to the views after unbind.
    target.user_image = null;
    target.user_name = null;
    target.sex = null;
    target.birthday = null;
    target.phone = null;
    target.qualifications = null;
    target.school = null;
    target.school_type = null;
    target.start_school_time = null;
    target.profile = null;
    target.jianjie_text_num = null;

    // Listeners are removed in the order they were set, and each view field is set to null once
    // its listener is cleared.
    view2131755484.setOnClickListener(null);
    view2131755484 = null;
    view2131755487.setOnClickListener(null);
    view2131755487 = null;
    view2131755490.setOnClickListener(null);
    view2131755490 = null;
    view2131755494.setOnClickListener(null);
    view2131755494 = null;
    view2131755499.setOnClickListener(null);
    view2131755499 = null;
    view2131755086.setOnClickListener(null);
    view2131755086 = null;
    view2131755085.setOnClickListener(null);
    view2131755085 = null;
  }
}
