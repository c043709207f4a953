/*
 * Loyalty-points callbacks: progress, the point count as an int, or an error.
 */
package cyvatix.main.ui.mvp.view;

public interface LoyaltyView {

    void onProgressChanged(boolean isVisible);

    void onUserPointsSuccess(int userPoints);

    void onUserPointsError(Throwable error);

}
