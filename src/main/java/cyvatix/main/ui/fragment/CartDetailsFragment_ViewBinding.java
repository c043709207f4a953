/*
 * Connects the fragment's view fields to views in its inflated layout and later clears them. The
 * constructor looks up each id in the given root view and casts it to the field's type. It fails
 * with the field name in the message when a view is missing or has a different type. unbind sets
 * every field and the stored target to null, so the fragment holds no views after its layout is
 * gone.
 */
package cyvatix.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class CartDetailsFragment_ViewBinding implements Unbinder {
    private CartDetailsFragment target;

    public CartDetailsFragment_ViewBinding(CartDetailsFragment target, View source) {
        this.target = target;

        target.mRestaurantLogo = Utils.findRequiredViewAsType(source, R.id.restaurant_logo, "field 'mRestaurantLogo'", ImageView.class);
        target.mRestaurantTitle = Utils.findRequiredViewAsType(source, R.id.restaurant_title, "field 'mRestaurantTitle'", TextView.class);
        target.mRestaurantCover = Utils.findRequiredViewAsType(source, R.id.restaurant_cover, "field 'mRestaurantCover'", ImageView.class);
        target.mAutoDiscountDescription = Utils.findRequiredViewAsType(source, R.id.cart_details_auto_discount_description, "field 'mAutoDiscountDescription'", TextView.class);
        target.mCartProductsList = Utils.findRequiredViewAsType(source, R.id.cart_products_list, "field 'mCartProductsList'", RecyclerView.class);
        target.mGoToCheckoutButton = Utils.findRequiredViewAsType(source, R.id.go_to_checkout_button, "field 'mGoToCheckoutButton'", ViewGroup.class);
        target.mFinalPrice = Utils.findRequiredViewAsType(source, R.id.cart_details_final_price, "field 'mFinalPrice'", TextView.class);
        target.mPriceWithoutDiscount = Utils.findRequiredViewAsType(source, R.id.cart_details_price_without_discount, "field 'mPriceWithoutDiscount'", TextView.class);
        target.mPriceLoading = Utils.findRequiredViewAsType(source, R.id.price_loading, "field 'mPriceLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        CartDetailsFragment target = this.target;
        // The first unbind call sets target to null, so any later call throws
        // IllegalStateException instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRestaurantLogo = null;
        target.mRestaurantTitle = null;
        target.mRestaurantCover = null;
        target.mAutoDiscountDescription = null;
        target.mCartProductsList = null;
        target.mGoToCheckoutButton = null;
        target.mFinalPrice = null;
        target.mPriceWithoutDiscount = null;
        target.mPriceLoading = null;
    }
}
