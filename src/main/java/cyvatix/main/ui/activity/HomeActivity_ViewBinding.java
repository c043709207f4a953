/*
 * Binds HomeActivity's toolbar and its two fragment containers by id from a root view, and nulls
 * them again on unbind, which throws if called a second time.
 */
package cyvatix.main.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mContentFramePaaswordReminder = Utils.findRequiredViewAsType(source, R.id.content_frame_password_reminder, "field 'mContentFramePaaswordReminder'", ViewGroup.class);
    // The content_frame container is stored as mPagerFragment, the field HomeActivity hides while
    // the password reminder is shown.
    target.mPagerFragment = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mPagerFragment'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mContentFramePaaswordReminder = null;
    target.mPagerFragment = null;
  }
}
