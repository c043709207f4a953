/*
 * Names the kinds of screen that tracking events refer to; each constant holds a snake_case label,
 * and toString returns that label instead of the constant name, so SHOP_LIST prints as shop_list.
 */
package cyvatix.main.tracker.event;

public enum ScreenType {
    SPLASH("splash"),
    HOME("home"),
    LANDING("landing"),
    SHOP_LIST("shop_list"),
    SHOP_DETAILS("shop_details"),
    SHOP_CHAIN_HUB("shop_chain_hub"),
    PRODUCT_DETAILS("product_details"),
    CART("cart"),
    CHECKOUT("checkout"),
    ORDER_CONFIRMATION("order_confirmation"),
    USER_ACCOUNT("user_account"),
    COMPANY_CONTENT("company_content"),
    ONBOARDING("onboarding"),
    OTHER("other");

    private final String mText;

    ScreenType(final String text) {
        mText = text;
    }

    @Override
    public String toString() {
        return mText;
    }
}
