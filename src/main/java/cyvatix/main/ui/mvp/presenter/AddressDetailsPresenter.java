/*
 * Creates, updates and deletes an address through the address service, running each call on an io
 * thread and delivering results to AddressDetailsView on the main thread. onCreate registers a
 * progress callback and a restartable request for save and for delete. requestAddressSave and
 * requestAddressDelete store their input in fields and then start the request, and the request
 * factories read those fields when they run. mAddress is kept in saved state, so a save restarted
 * after recreation sends the same address; mAddressId is not part of the saved state.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.responce.AddressResponse;
import cyvatix.main.api.service.AddressService;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.view.AddressDetailsView;

import icepick.State;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressDetailsPresenter extends BasePresenter<AddressDetailsView> {

    /**
     * Saved through ParcelerBundler so that a save restarted after recreation can rebuild its
     * request from the same address.
     */
    @State(ParcelerBundler.class)
    Address mAddress;

    long mAddressId;

    private static final int SAVE_ADDRESS_REQUEST = 1;
    private static final int DELETE_ADDRESS_REQUEST = 2;
    private static final int PROGRESS_ID = 3;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        progress(SAVE_ADDRESS_REQUEST, (view, show) -> {
            if (view != null) view.onProgressChanged(show);
        });

        progress(DELETE_ADDRESS_REQUEST, (view, show) -> {
            if (view != null) view.onProgressChanged(show);
        });

        // Shows progress again after recreation for whichever request was pending when state was
        // saved.
        if (savedState != null && isPendingRequest(DELETE_ADDRESS_REQUEST)) {
            progress(DELETE_ADDRESS_REQUEST, true);
        }

        if (savedState != null && isPendingRequest(SAVE_ADDRESS_REQUEST)) {
            progress(SAVE_ADDRESS_REQUEST, true);
        }

        // request() is called each time the save starts or restarts, reading mAddress at that
        // moment.
        restartableFirst(SAVE_ADDRESS_REQUEST,
                () -> request(),
                (view, object) -> {
                    removePendingRequest(SAVE_ADDRESS_REQUEST);
                    // Null or unsuccessful responses go to onError without a throwable; on success
                    // the view gets the address returned by the server.
                    if (object == null || !object.isSuccess()) {
                        view.onError(null);
                    } else {
                        view.onAddressSaved(object.getAddress());

                    }

                },
                (view, throwable) -> {
                    removePendingRequest(SAVE_ADDRESS_REQUEST);
                    view.onError(throwable);
                });


        restartableFirst(DELETE_ADDRESS_REQUEST,
                () -> ApiClient.getInstance()
                        .getAddressService()
                        .deleteAddress(mAddressId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (view, object) -> {
                    removePendingRequest(DELETE_ADDRESS_REQUEST);
                    if (object == null || !object.isSuccess()) {
                        view.onError(null);
                    } else {
                        view.onAddressDelete();
                    }
                },
                (view, throwable) -> {
                    removePendingRequest(DELETE_ADDRESS_REQUEST);
                    view.onError(null);
                });
    }

    /**
     * The address must be stored before start, because request() reads mAddress rather than taking
     * an argument.
     */
    public void requestAddressSave(Address address) {
        mAddress = address;
        setPendingRequest(SAVE_ADDRESS_REQUEST);
        start(SAVE_ADDRESS_REQUEST);
    }

    public boolean isSavingAddress() {
        return isPendingRequest(SAVE_ADDRESS_REQUEST);
    }

    private Observable<AddressResponse> request() {
        AddressService addressService = ApiClient.getInstance().getAddressService();

        // isNew picks saveAddress for a new address and updateAddress for an existing one; both
        // share the same thread setup.
        return (mAddress.isNew() ? addressService.saveAddress(mAddress) :
                addressService.updateAddress(mAddress))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The id is stored in a field so the delete factory can read it when start runs.
     */
    public void requestAddressDelete(long addressId) {
        mAddressId = addressId;
        setPendingRequest(PROGRESS_ID);
        start(DELETE_ADDRESS_REQUEST);
    }
}
