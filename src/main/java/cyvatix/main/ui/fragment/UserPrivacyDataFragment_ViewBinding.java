/*
 * Connects UserPrivacyDataFragment's bound fields and close-click method to views in an inflated
 * layout, and releases them again. The constructor looks up each id under source and assigns it to
 * the fragment's package-visible field, failing when a required view is absent. It also wires the
 * banner close icon to onDeleteAccountTopInfoCloseClick. unbind is the matching teardown and may
 * run only once.
 */
package cyvatix.main.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserPrivacyDataFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, which also makes it the marker that bindings are already gone.
   */
  private UserPrivacyDataFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View deleteAccountTopInfoCloseView;

  public UserPrivacyDataFragment_ViewBinding(final UserPrivacyDataFragment target, View source) {
    this.target = target;

    target.mFragmentUserPrivacyData = Utils.findRequiredViewAsType(source, R.id.fragment_user_privacy_data,
        "field 'mFragmentUserPrivacyData'", ViewGroup.class);
    target.mDeleteTopInfo = Utils.findRequiredView(source, R.id.delete_account_top_info, "field 'mDeleteTopInfo'");
    target.mMarketingOptinViewGroup = Utils.findRequiredViewAsType(source, R.id.marketing_optin_view_group, "field 'mMarketingOptinViewGroup'", ViewGroup.class);
    target.mMarketingOptinCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_marketing_optin, "field 'mMarketingOptinCheckBox'", ImageView.class);
    target.mNewsletterOptinViewGroup = Utils.findRequiredViewAsType(source, R.id.newsletter_optin_view_group, "field 'mNewsletterOptinViewGroup'", ViewGroup.class);
    target.mNewsletterOptinCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_newsletter_optin, "field 'mNewsletterOptinCheckBox'", ImageView.class);
    target.mSendPrivacyDataButton = Utils.findRequiredViewAsType(source, R.id.send_privacy_data_button, "field 'mSendPrivacyDataButton'", Button.class);
    target.mDeleteAccountButton = Utils.findRequiredViewAsType(source, R.id.delete_account_button, "field 'mDeleteAccountButton'", Button.class);
    View view;
    view = Utils.findRequiredView(source, R.id.delete_account_top_info_close, "method 'onDeleteAccountTopInfoCloseClick'");
    deleteAccountTopInfoCloseView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one double tap does not start two banner animations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAccountTopInfoCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserPrivacyDataFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentUserPrivacyData = null;
    target.mDeleteTopInfo = null;
    target.mMarketingOptinViewGroup = null;
    target.mMarketingOptinCheckBox = null;
    target.mNewsletterOptinViewGroup = null;
    target.mNewsletterOptinCheckBox = null;
    target.mSendPrivacyDataButton = null;
    target.mDeleteAccountButton = null;

    // Clearing the listener breaks the link from the view back to the fragment.
    deleteAccountTopInfoCloseView.setOnClickListener(null);
    deleteAccountTopInfoCloseView = null;
  }
}
