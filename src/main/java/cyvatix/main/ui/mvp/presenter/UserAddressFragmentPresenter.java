/*
 * Loads a user's saved addresses for a restaurant and saves one address, either creating it or
 * updating it. requestUserAddresses and requestAddressSave flag their request as pending and start
 * it. The registered factories run on the io scheduler, deliver on the main thread and clear the
 * flag before calling the view. The loaded list is kept in mAddresses and the address being saved
 * in mAddress, both saved state. onCreate turns progress back on for any request still flagged
 * after recreation.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.responce.AddressResponse;
import cyvatix.main.api.service.AddressService;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.view.UserAddressFragmentView;

import icepick.State;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserAddressFragmentPresenter extends BasePresenter<UserAddressFragmentView> {

    private static final int USER_ADDRESSES_REQUEST         = 1;
    private static final int SAVE_ADDRESS_REQUEST           = 2;

    @State
    Long mRestaurantId;
    @State(ParcelerBundler.class)
    List<Address> mAddresses;
    @State(ParcelerBundler.class)
    Address mAddress;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        /**
         * Restore progress.
         */
        progress(USER_ADDRESSES_REQUEST, (view, loading) -> {
            if(view != null) {
                view.onProgressChanged(loading);
            }
        });
        // Read after super.onCreate, so the flags show what was pending when the screen was saved;
        // each request is checked on its own.
        if (savedState != null) {
            if (isPendingRequest(USER_ADDRESSES_REQUEST)) {
                progress(USER_ADDRESSES_REQUEST, true);
            }
            if (isPendingRequest(SAVE_ADDRESS_REQUEST)) {
                progress(SAVE_ADDRESS_REQUEST, true);
            }
        }

        /**
         * Load user addresses.
         */
        restartableFirst(USER_ADDRESSES_REQUEST, () ->
                        ApiClient.getInstance()
                                .getAddressService()
                                .getAddressList(mRestaurantId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(USER_ADDRESSES_REQUEST);
                    if (response != null && response.isSuccess()) {
                        // The list is stored in saved state before the view is told, so it is kept
                        // across recreation.
                        mAddresses = response.getAddresses();
                        view.onUserAddresses(response.getAddresses());
                    } else {
                        view.onUserAddressesError(null);
                    }
                }, (view, throwable) -> {
                    removePendingRequest(USER_ADDRESSES_REQUEST);
                    view.onUserAddressesError(throwable);
                });

        /**
         * Request address save.
         */
        progress(SAVE_ADDRESS_REQUEST, (view, loading) -> {
            if(view != null) {
                view.onProgressChanged(loading);
            }
        });
        // request() runs only when the save starts, so mAddress must already be set;
        // requestAddressSave sets it before start.
        restartableFirst(SAVE_ADDRESS_REQUEST, () -> request(),
                (view, response) -> {
                    removePendingRequest(SAVE_ADDRESS_REQUEST);
                    if (response != null && response.isSuccess()) {
                        view.onAddressSaved(response.getAddress());
                    } else {
                        view.onAddressSavedError(null);
                    }
                }, (view, throwable) -> {
                    removePendingRequest(SAVE_ADDRESS_REQUEST);
                    view.onAddressSavedError(throwable);
                });
    }


    /**
     * Request user addresses.
     */
    public void requestUserAddresses() {
        // The call uses the current mRestaurantId, which is boxed and is passed on as null if it
        // holds null.
        setPendingRequest(USER_ADDRESSES_REQUEST);
        start(USER_ADDRESSES_REQUEST);
    }

    /**
     * True from requestUserAddresses until either address-list callback clears the flag.
     */
    public boolean isLoadingUserAddresses() {
        return isPendingRequest(USER_ADDRESSES_REQUEST);
    }

    /**
     * address must be non-null, since request() calls isNew() on it.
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
        Observable<AddressResponse> observable;
        AddressService addressService = ApiClient.getInstance().getAddressService();
        // isNew() picks the service call: true sends saveAddress, and false sends updateAddress
        // for an existing address.
        if(mAddress.isNew()) {
            observable = addressService.saveAddress(mAddress);
        } else {
            observable = addressService.updateAddress(mAddress);
        }
        return observable.subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
    }
}
