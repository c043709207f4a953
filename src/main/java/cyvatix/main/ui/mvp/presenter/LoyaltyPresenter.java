/*
 * Fetches the user's loyalty points for a LoyaltyView. onCreate registers a progress callback and
 * one restartable request, and reuestUserPoints marks it pending and starts it. Either handler
 * clears the mark and reports the points or an error. After recreation, a request still pending
 * shows progress again.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.ui.mvp.view.LoyaltyView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoyaltyPresenter extends BasePresenter<LoyaltyView>
{

    private static final int USER_POINTS = 1;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        progress(USER_POINTS, (view, inProgress) -> {
            if (view != null) view.onProgressChanged(inProgress);
        });

        if (bundle != null && isPendingRequest(USER_POINTS))
        {
            progress(USER_POINTS, true);
        }

        restartableFirst(USER_POINTS, () -> ApiClient.getInstance().getUserService().getUserPoints()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(USER_POINTS);

                    // Any failure, whether a null or unsuccessful response or a thrown error,
                    // reaches the view as onUserPointsError(null), and the points are passed
                    // through as returned.
                    if (response != null && response.isSuccess())
                    {
                        view.onUserPointsSuccess(response.getLoyaltyPoints());
                    }
                    else
                    {
                        removePendingRequest(USER_POINTS);
                        view.onUserPointsError(null);
                    }
                },
                (view, throwable) -> {
                    removePendingRequest(USER_POINTS);
                    view.onUserPointsError(null);
                });
    }

    public void reuestUserPoints()
    {
        setPendingRequest(USER_POINTS);
        start(USER_POINTS);
    }
}
