/*
 * Offer price callbacks: progress, a calculated price as a double, or an error.
 */
package cyvatix.main.ui.mvp.view;

public interface OfferView {

    void onPriceProgressChange(boolean isVisible);

    void onPriceCalculated(double price);

    void onPriceError(Throwable t);
}
