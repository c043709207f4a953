/*
 * Looks up each view a DashBoardActivity needs by resource id inside a root view and stores it in
 * the matching activity field, then clears those fields again on unbind. The one-argument
 * constructor searches the window's decor view, while the two-argument one accepts any root. A
 * missing view or one of the wrong class makes construction fail. Unbind works only once per
 * binding, because it drops the stored target and rejects a second call.
 */
package cyvatix.main.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class DashBoardActivity_ViewBinding implements Unbinder {
  private DashBoardActivity target;

  /**
   * Uses the window's decor view as the root, so it has to run after the activity has set its
   * content view, or the required lookups fail.
   */
  public DashBoardActivity_ViewBinding(DashBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DashBoardActivity_ViewBinding(DashBoardActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description, which the library puts in its error message when the
    // id is absent or the view is not of the given class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWelcomeMessage = Utils.findRequiredViewAsType(source, R.id.welcome_message, "field 'mWelcomeMessage'", TextView.class);
    target.mLoyaltyPointsTextView = Utils.findRequiredViewAsType(source, R.id.dashboard_loyalty_points_text_view, "field 'mLoyaltyPointsTextView'", TextView.class);
    target.mDeliveryButton = Utils.findRequiredViewAsType(source, R.id.delivery_button, "field 'mDeliveryButton'", Button.class);
    target.mPickUpButton = Utils.findRequiredViewAsType(source, R.id.pickup_button, "field 'mPickUpButton'", Button.class);
    target.mContentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mContentFrame'", ViewGroup.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerList = Utils.findRequiredViewAsType(source, R.id.drawer_list, "field 'mDrawerList'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.user_addresses_loading, "field 'mProgress'", ProgressBar.class);
    target.mUserAddressesList = Utils.findRequiredViewAsType(source, R.id.user_addresses_list, "field 'mUserAddressesList'", RecyclerView.class);
    target.mOrdersHistoryButton = Utils.findRequiredViewAsType(source, R.id.go_to_orders, "field 'mOrdersHistoryButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DashBoardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any second unbind call hit the check above and
    // throw.
    this.target = null;

    target.mToolbar = null;
    target.mWelcomeMessage = null;
    target.mLoyaltyPointsTextView = null;
    target.mDeliveryButton = null;
    target.mPickUpButton = null;
    target.mContentFrame = null;
    target.mDrawerLayout = null;
    target.mDrawerList = null;
    target.mProgress = null;
    target.mUserAddressesList = null;
    target.mOrdersHistoryButton = null;
  }
}
