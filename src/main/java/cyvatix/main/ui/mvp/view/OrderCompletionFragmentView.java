/*
 * Order-completion callbacks: progress, loyalty points or their error, favorite-order success, and
 * a general error without a cause.
 */
package cyvatix.main.ui.mvp.view;

public interface OrderCompletionFragmentView {

    void onProgressChanged(boolean isVisible);

    void onUserPointsSuccess(int userPoints);

    void onUserPointsError(Throwable error);

    void onError();

    void onSuccessFavoriteOrder();

}
