/*
 * Fetches a payment ticket URL from the payment service on an io thread and hands it to the
 * attached AddCardView on the main thread, with progress shown while the call runs. onCreate
 * registers the progress callback and the restartable request under one id. requestPaymentTicket
 * marks that id pending and starts the request, and either result callback clears the mark. After
 * the presenter is recreated from saved state, progress is shown again if a request was still
 * pending.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.ui.mvp.view.AddCardView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddCardPresenter extends BasePresenter<AddCardView> {

    private static final int PAYMENT_TICKET_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The view can be null while it is detached, so the progress callback checks before
        // calling it.
        progress(PAYMENT_TICKET_REQUEST, (view, show) -> {
            if (view != null) view.onProgressChanged(show);
        });

        // Puts the spinner back after recreation when a request was still in flight, since the
        // progress state itself is not saved.
        if (savedState != null && hasPendingRequests()) {
            progress(PAYMENT_TICKET_REQUEST, true);
        }

        restartableFirst(PAYMENT_TICKET_REQUEST, () -> ApiClient.getInstance()
                        .getPaymentService()
                        .getPiraeusTicket()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (view, object) -> {
                    // The pending mark is cleared before the view is notified, so
                    // isLoadingPaymentTicket already returns false inside onTicket or onError.
                    removePendingRequest(PAYMENT_TICKET_REQUEST);
                    // A null or unsuccessful response reaches the view as onError with no
                    // throwable; only a successful one yields the ticket URL.
                    if (object == null || !object.isSuccess() ) {
                        view.onError(null);
                    } else {
                        view.onTicket(object.getTicketUrl());
                    }
                },
                (view, throwable) -> {
                    removePendingRequest(PAYMENT_TICKET_REQUEST);
                    view.onError(throwable);
                });

    }

    /**
     * The request is marked pending before it starts, so isLoadingPaymentTicket is true as soon as
     * this returns.
     */
    public void requestPaymentTicket() {
        setPendingRequest(PAYMENT_TICKET_REQUEST);
        start(PAYMENT_TICKET_REQUEST);
    }

    public boolean isLoadingPaymentTicket() {
        return isPendingRequest(PAYMENT_TICKET_REQUEST);
    }
}
