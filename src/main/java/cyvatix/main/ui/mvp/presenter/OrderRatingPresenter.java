/*
 * Saves an order rating, and edits an existing rating by first sending a delete request and then
 * saving again. Both requests read mOrderId and mRatingRequest, which the public methods assign
 * before starting and which survive recreation. On delete success the handler calls
 * requestSaveRating with the stored values, so an edit ends with the save's result, or with
 * "rating_edit_failed" if the delete fails. Loading state reaches the view through
 * onProgressChanged.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.request.RatingRequest;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.view.OrderRatingView;

import icepick.State;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderRatingPresenter extends BasePresenter<OrderRatingView> {

    private static final int SAVE_RATING_REQUEST = 1;
    private static final int DELETE_RATING_REQUEST = 3;

    @State
    long mOrderId;

    /**
     * Stored through ParcelerBundler so that both a restarted save and the save that follows a
     * delete send this rating.
     */
    @State(ParcelerBundler.class)
    RatingRequest mRatingRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        progress(SAVE_RATING_REQUEST, (view, isLoading) -> {
            if (view != null)
                view.onProgressChanged(isLoading);
        });

        // Loading state is restored only for requests still marked pending after recreation.
        if (savedState != null && isPendingRequest(SAVE_RATING_REQUEST)) {
            progress(SAVE_RATING_REQUEST, true);
        }

        if (savedState != null && isPendingRequest(DELETE_RATING_REQUEST)) {
            progress(DELETE_RATING_REQUEST, true);
        }

        restartableFirst(SAVE_RATING_REQUEST,
                () -> ApiClient.getInstance()
                        .getUserService()
                        .setRating(mOrderId, mRatingRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),

                (view, response) -> {
                    removePendingRequest(SAVE_RATING_REQUEST);
                    if (response != null && response.isSuccess()) {
                        view.onSuccess();
                    } else {
                        // Passes the server's error code when a response exists and no throwable;
                        // a null response gives null for both.
                        view.onError(response != null ? response.getErrorCode() : null, null);
                    }
                },

                (view, error) -> {
                    removePendingRequest(SAVE_RATING_REQUEST);
                    view.onError(null, error);
                });

        restartableFirst(DELETE_RATING_REQUEST,
                () -> ApiClient.getInstance()
                        .getUserService()
                        .setRating(mOrderId, RatingRequest.createDeleteRequest())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),

                (view, response) -> {
                    removePendingRequest(DELETE_RATING_REQUEST);
                    if (response != null && response.isSuccess()) {
                        // Chains the save: it re-assigns the same stored fields, marks the save
                        // pending and starts it, and the view is notified only from the save
                        // handlers.
                        requestSaveRating(mOrderId, mRatingRequest);
                    } else {
                        view.onError("rating_edit_failed", null);
                    }
                },

                (view, error) -> {
                    removePendingRequest(DELETE_RATING_REQUEST);
                    view.onError("rating_edit_failed", error);
                });
    }

    public void requestSaveRating(long orderId, RatingRequest ratingRequest) {
        mOrderId = orderId;
        mRatingRequest = ratingRequest;

        setPendingRequest(SAVE_RATING_REQUEST);
        start(SAVE_RATING_REQUEST);
    }

    /**
     * Starts only the delete step; the save runs afterwards from the delete success handler.
     */
    public void requestEditRating(long orderId, RatingRequest ratingRequest) {
        mOrderId = orderId;
        mRatingRequest = ratingRequest;

        setPendingRequest(DELETE_RATING_REQUEST);
        start(DELETE_RATING_REQUEST);
    }
}
