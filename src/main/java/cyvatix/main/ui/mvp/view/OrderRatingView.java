/*
 * Rating callbacks: progress, success, or an error paired with the rate code.
 */
package cyvatix.main.ui.mvp.view;

public interface OrderRatingView {

    void onProgressChanged(boolean isVisible);

    void onSuccess();

    void onError(String rateCode, Throwable error);
}
