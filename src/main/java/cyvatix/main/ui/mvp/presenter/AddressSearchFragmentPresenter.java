/*
 * Turns typed text or a latitude and longitude pair into an address, and fetches autocomplete
 * predictions for partial input. Each call goes through the address service on an io thread and
 * its result reaches AddressAddView on the main thread. Each public method stores its input in a
 * @State field, marks its request pending and starts it. The request factories read those fields,
 * so a request restarted after recreation uses the saved input. Address conversion and predictions
 * both call getAddressPredictionsList with mAddressString, but conversion keeps only the first
 * result while predictions pass on the whole list.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.ui.mvp.view.AddressAddView;

import icepick.State;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressSearchFragmentPresenter extends BasePresenter<AddressAddView> {

    private static final int CONVERT_ADDRESS_STRING_REQUEST = 1;
    private static final int CONVERT_LAT_LNG_REQUEST = 2;
    private static final int FETCH_PREDICTIONS_REQUEST = 3;


    /**
     * Shared by convertAddress and fetchPredictions, so it holds the input of whichever of them
     * was called last.
     */
    @State
    String mAddressString;
    @State
    double mLatitude;
    @State
    double mLongitude;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        progress(CONVERT_ADDRESS_STRING_REQUEST, (view, show) -> {
            if (view != null) view.onProgressChange(show);
        });

        progress(CONVERT_LAT_LNG_REQUEST, (view, show) -> {
            if (view != null) view.onProgressChange(show);
        });

        progress(FETCH_PREDICTIONS_REQUEST, (view, show) -> {
            if (view != null) view.onProgressChange(show);
        });


        // Each request that was pending when state was saved gets its progress shown again after
        // recreation.
        if (savedState != null) {
            if (isPendingRequest(CONVERT_ADDRESS_STRING_REQUEST)) {
                progress(CONVERT_ADDRESS_STRING_REQUEST, true);
            }
            if (isPendingRequest(CONVERT_LAT_LNG_REQUEST)) {
                progress(CONVERT_LAT_LNG_REQUEST, true);
            }
            if (isPendingRequest(FETCH_PREDICTIONS_REQUEST)) {
                progress(FETCH_PREDICTIONS_REQUEST, true);
            }
        }

        restartableFirst(CONVERT_ADDRESS_STRING_REQUEST,
                () -> ApiClient.getInstance()
                        .getAddressService().getAddressPredictionsList(mAddressString)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (view, object) -> {
                    removePendingRequest(CONVERT_ADDRESS_STRING_REQUEST);
                    // An empty list counts as an error, so onAddress is only called when there is
                    // at least one match; with three matches only the first is passed.
                    if (object == null || !object.isSuccess() || object.getAddresses() == null || object.getAddresses().size() <= 0) {
                        view.onError(null);
                    } else {
                        view.onAddress(object.getAddresses().get(0), null);
                    }

                },
                (view, throwable) -> {
                    removePendingRequest(CONVERT_ADDRESS_STRING_REQUEST);
                    view.onError(throwable);
                });

        restartableFirst(CONVERT_LAT_LNG_REQUEST,
                () -> ApiClient.getInstance()
                        .getAddressService().getAddressFromLatLon(mLatitude, mLongitude)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (view, object) -> {
                    removePendingRequest(CONVERT_LAT_LNG_REQUEST);
                    // Same rule as text conversion: a missing or empty result list is an error,
                    // otherwise the first address wins.
                    if (object == null || !object.isSuccess() || object.getAddresses() == null || object.getAddresses().size() <= 0) {
                        view.onError(null);
                    } else {
                        view.onAddress(object.getAddresses().get(0), null);
                    }

                },
                (view, throwable) -> {
                    removePendingRequest(CONVERT_LAT_LNG_REQUEST);
                    view.onError(throwable);
                });

        restartableFirst(FETCH_PREDICTIONS_REQUEST,
                () -> ApiClient.getInstance()
                        .getAddressService().getAddressPredictionsList(mAddressString)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (view, object) -> {
                    removePendingRequest(FETCH_PREDICTIONS_REQUEST);
                    // Unlike conversion, an empty list counts as success and is passed on, so the
                    // view can show that nothing matched.
                    if (object == null || !object.isSuccess() || object.getAddresses() == null ) {
                        view.onFetchPredictionsError(null);
                    } else {
                        view.onFetchPredictionsFinished(object.getAddresses());
                    }

                },
                (view, throwable) -> {
                    // A thrown error goes to the general onError with its throwable, while a null
                    // or unsuccessful response uses onFetchPredictionsError.
                    removePendingRequest(FETCH_PREDICTIONS_REQUEST);
                    view.onError(throwable);
                });
    }

    /**
     * The input is stored before start because the factory reads mAddressString rather than taking
     * an argument.
     */
    public void convertAddress(String address) {
        mAddressString = address;
        setPendingRequest(CONVERT_ADDRESS_STRING_REQUEST);
        start(CONVERT_ADDRESS_STRING_REQUEST);
    }

    /**
     * Both coordinates are stored before start so the lat/lng factory, and any restart, reads this
     * pair.
     */
    public void convertLatLng(double lat, double lng) {
        mLatitude = lat;
        mLongitude = lng;
        setPendingRequest(CONVERT_LAT_LNG_REQUEST);
        start(CONVERT_LAT_LNG_REQUEST);
    }

    /**
     * Writes the same mAddressString field that convertAddress uses, replacing that method's
     * earlier input.
     */
    public void fetchPredictions(String input) {
        mAddressString = input;
        setPendingRequest(FETCH_PREDICTIONS_REQUEST);
        start(FETCH_PREDICTIONS_REQUEST);
    }

    public String getAddressString() {
        return mAddressString;
    }
}
