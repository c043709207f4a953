/*
 * Binds MenuItemDetailsFragment's view fields to views found by id under a root view. These
 * include the toolbar, description, price, tier containers and quantity controls. Clicks on the
 * add button are routed to onAddClick. Every lookup is a required one, so the constructor needs a
 * view tree that holds all the listed ids. unbind is the only teardown: it clears the target
 * reference, nulls all bound fields and detaches the add button listener, throwing if the bindings
 * were already cleared.
 */
package cyvatix.main.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class MenuItemDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment; it is null after unbind, which guards against a second call.
   */
  private MenuItemDetailsFragment target;

  /**
   * The add button is kept separately so its listener can be detached after mAddButton has been
   * nulled.
   */
  private View addButtonView;

  public MenuItemDetailsFragment_ViewBinding(final MenuItemDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_item_details, "field 'mToolbar'", Toolbar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'mProgress'", ProgressBar.class);
    target.mDescriptionLayer = Utils.findRequiredViewAsType(source, R.id.description_layer, "field 'mDescriptionLayer'", ViewGroup.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceTextView'", TextView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ViewGroup.class);
    // The add button is bound as a ViewGroup rather than a Button, and its debouncing listener
    // passes the clicked view on to onAddClick.
    view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'onAddClick'");
    target.mAddButton = Utils.castView(view, R.id.add_button, "field 'mAddButton'", ViewGroup.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick(p0);
      }
    });
    target.mAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.additional_info, "field 'mAdditionalInfo'", EditText.class);
    target.mTiersWrapper = Utils.findRequiredViewAsType(source, R.id.tiers_wrapper, "field 'mTiersWrapper'", ViewGroup.class);
    target.mTiersDivider = Utils.findRequiredViewAsType(source, R.id.tiers_divider, "field 'mTiersDivider'", ImageView.class);
    target.mRequiredTiersWrapper = Utils.findRequiredViewAsType(source, R.id.required_tiers_wrapper, "field 'mRequiredTiersWrapper'", LinearLayout.class);
    target.mOptionalTiersWrapper = Utils.findRequiredViewAsType(source, R.id.optional_tiers_wrapper, "field 'mOptionalTiersWrapper'", LinearLayout.class);
    // The quantity buttons and text are bound as fields only, with no click listener attached
    // here.
    target.mDecreaseQuantityOfItem = Utils.findRequiredViewAsType(source, R.id.minus_button_menu_item_fragment, "field 'mDecreaseQuantityOfItem'", Button.class);
    target.mIncreaseQuantityOfItem = Utils.findRequiredViewAsType(source, R.id.plus_button_menu_item_fragment, "field 'mIncreaseQuantityOfItem'", Button.class);
    target.mItemQuantityText = Utils.findRequiredViewAsType(source, R.id.item_quantity_menu_item_fragment, "field 'mItemQuantityText'", TextView.class);
    // mPriceLoadingQuantity and mPriceLoading are distinct views with their own ids, and each is
    // cleared separately in unbind.
    target.mPriceLoadingQuantity = Utils.findRequiredViewAsType(source, R.id.price_loading_quantity, "field 'mPriceLoadingQuantity'", ProgressBar.class);
    target.mPriceLoading = Utils.findRequiredViewAsType(source, R.id.price_loading, "field 'mPriceLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MenuItemDetailsFragment target = this.target;
    // Throwing here keeps a repeated unbind from touching a fragment that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mProgress = null;
    target.mDescriptionLayer = null;
    target.mDescription = null;
    target.mPriceTextView = null;
    target.mLogo = null;
    target.mScrollView = null;
    target.mAddButton = null;
    target.mAdditionalInfo = null;
    target.mTiersWrapper = null;
    target.mTiersDivider = null;
    target.mRequiredTiersWrapper = null;
    target.mOptionalTiersWrapper = null;
    target.mDecreaseQuantityOfItem = null;
    target.mIncreaseQuantityOfItem = null;
    target.mItemQuantityText = null;
    target.mPriceLoadingQuantity = null;
    target.mPriceLoading = null;

    // Detaching the listener drops the anonymous listener's captured reference to the fragment,
    // which the view would otherwise keep holding.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
