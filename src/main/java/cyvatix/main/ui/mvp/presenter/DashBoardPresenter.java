/*
 * Drives the dashboard screen's five server calls (logout, the user's addresses, the addresses a
 * restaurant serves, loyalty points and the privacy profile) and reports each result or failure to
 * a DashBoardView. Each call has an integer id. onCreate registers a progress callback and a
 * restartable request for every id, and the public request methods mark that id pending and then
 * start it. Every result and error handler clears the pending mark, so the pending set tracks
 * which calls are in flight. Requests run on the io scheduler and deliver on the Android main
 * thread.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.Storage;
import cyvatix.main.api.ApiClient;
import cyvatix.main.manager.UserManager;
import cyvatix.main.ui.mvp.view.DashBoardView;

import icepick.State;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DashBoardPresenter extends BasePresenter<DashBoardView>
{

    /**
     * Request ids. Each must stay distinct, because the same number keys the progress callback,
     * the restartable request and the pending mark.
     */
    private static final int LOGOUT_REQUEST = 1;
    private static final int USER_ADDRESSES_REQUEST = 2;
    private static final int SERVING_ADDRESSES_REQUEST = 3;
    private static final int USER_POINTS = 4;
    private static final int USER_PRIVACY_DATA_FETCH_REQUEST = 5;

    @State
    Long mRestaurantId;


    @Override
    protected void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);

        // Each callback forwards the progress flag h only when a view is attached, since v can be
        // null while the view is detached.
        progress(LOGOUT_REQUEST, (v, h) -> {if (v != null) v.onProgressChanged(h);});

        progress(USER_ADDRESSES_REQUEST,
                (v, h) -> {if (v != null) v.onProgressChanged(h);});

        progress(SERVING_ADDRESSES_REQUEST,
                (v, h) -> {if (v != null) v.onProgressChanged(h);});

        progress(USER_POINTS,
                (v, h) -> {if (v != null) v.onProgressChanged(h);});

        progress(USER_PRIVACY_DATA_FETCH_REQUEST,
                (v, h) -> { if (v != null) v.onProgressChanged(h);});

        // Only on recreation, any call still marked pending gets progress(id, true), so the new
        // view shows it as running again.
        if (savedState != null)
        {
            if (isPendingRequest(LOGOUT_REQUEST))
            {
                progress(LOGOUT_REQUEST, true);
            }

            if (isPendingRequest(USER_ADDRESSES_REQUEST))
            {
                progress(USER_ADDRESSES_REQUEST, true);
            }

            if (isPendingRequest(SERVING_ADDRESSES_REQUEST))
            {
                progress(SERVING_ADDRESSES_REQUEST, true);
            }

            if (isPendingRequest(USER_POINTS))
            {
                progress(USER_POINTS, true);
            }

            if (isPendingRequest(USER_PRIVACY_DATA_FETCH_REQUEST))
            {
                progress(USER_PRIVACY_DATA_FETCH_REQUEST, true);
            }
        }

        // Logout
        restartableFirst(LOGOUT_REQUEST, () -> ApiClient.getInstance().getUserService()
                        .logout()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                , (v, logoutResponse) -> handleLogoutResponse(v),
                (v, throwable) -> handleLogoutResponse(v)
        );

        // Load user addresses
        restartableFirst(
                USER_ADDRESSES_REQUEST,
                () -> ApiClient.getInstance()
                        .getAddressService()
                        .getAddressList(null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (v, addressesListResponse) -> {
                    removePendingRequest(USER_ADDRESSES_REQUEST);

                    // A null or unsuccessful response is reported as an error with a null
                    // throwable, so onUserAddressesError must accept null. Only the error handler
                    // passes a real throwable.
                    if (addressesListResponse != null && addressesListResponse.isSuccess())
                    {
                        v.onUserAddresses(addressesListResponse.getAddresses());
                    }
                    else
                    {
                        v.onUserAddressesError(null);
                    }
                },
                (v, throwable) -> {
                    removePendingRequest(USER_ADDRESSES_REQUEST);
                    v.onUserAddressesError(throwable);
                }
        );

        // Load serving addresses
        restartableFirst(
                SERVING_ADDRESSES_REQUEST,
                () -> ApiClient.getInstance()
                        .getAddressService()
                        .getAddressList(mRestaurantId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (v, servingAddressesResponse) -> {
                    removePendingRequest(SERVING_ADDRESSES_REQUEST);

                    // Serving addresses have no separate error callback. An unsuccessful response
                    // and a thrown error both reach onServingAddresses as null, so the view must
                    // treat null as failure.
                    if (servingAddressesResponse != null && servingAddressesResponse.isSuccess())
                    {
                        v.onServingAddresses(servingAddressesResponse.getAddresses());
                    }
                    else
                    {
                        v.onServingAddresses(null);
                    }
                },
                (v, throwable) -> {
                    removePendingRequest(SERVING_ADDRESSES_REQUEST);
                    v.onServingAddresses(null);
                }
        );

        // Load user points
        restartableFirst(
                USER_POINTS,
                () -> ApiClient.getInstance()
                        .getUserService()
                        .getUserPoints()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (v, userPointsResponse) -> {
                    removePendingRequest(USER_POINTS);

                    if (userPointsResponse != null && userPointsResponse.isSuccess())
                    {
                        // Only the loyalty points value is passed on, not the whole response.
                        v.onUserPointsSuccess(userPointsResponse.getLoyaltyPoints());
                    }
                    else
                    {
                        removePendingRequest(USER_POINTS);
                        v.onUserPointsError(null);
                    }
                },
                (v, throwable) -> {
                    removePendingRequest(USER_POINTS);
                    // The throwable is dropped here, so the view sees the same null as for an
                    // unsuccessful response.
                    v.onUserPointsError(null);
                }
        );

        // Load user privacy data
        restartableFirst(
                USER_PRIVACY_DATA_FETCH_REQUEST,
                () -> ApiClient.getInstance().getPrivacyService().getPrivacyProfile()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (v, response) -> {
                    removePendingRequest(USER_PRIVACY_DATA_FETCH_REQUEST);
                    if (response != null && response.isSuccess())
                    {
                        // Unlike the other success paths, the whole response object goes to the
                        // view.
                        v.onUserPrivacyDataFetched(response);
                    }
                    else
                    {
                        v.onUserPrivacyDataFetchError(null);
                    }
                },
                (v, t) -> {
                    removePendingRequest(USER_PRIVACY_DATA_FETCH_REQUEST);
                    v.onUserPrivacyDataFetchError(t);
                }
        );
    }

    public void requestLogout()
    {
        // Stored login details are removed before the server call starts, so they are gone even if
        // the logout request fails.
        clearUserCredentials();

        // Marking the id pending before starting keeps isPendingRequest true while the call runs.
        // onCreate relies on this after recreation.
        setPendingRequest(LOGOUT_REQUEST);
        start(LOGOUT_REQUEST);
    }

    public void requestUserAddresses()
    {
        setPendingRequest(USER_ADDRESSES_REQUEST);
        start(USER_ADDRESSES_REQUEST);
    }

    public void requestServingAddresses(long restaurantId)
    {
        // The id must be stored before start, because the request factory reads this field when it
        // runs, not the argument.
        mRestaurantId = restaurantId;

        setPendingRequest(SERVING_ADDRESSES_REQUEST);
        start(SERVING_ADDRESSES_REQUEST);
    }

    public void reuestUserPoints()
    {
        setPendingRequest(USER_POINTS);
        start(USER_POINTS);
    }

    public void requestPrivacyDataFetch()
    {
        setPendingRequest(USER_PRIVACY_DATA_FETCH_REQUEST);
        start(USER_PRIVACY_DATA_FETCH_REQUEST);
    }

    public boolean isLoadingUserAddresses()
    {
        // True from requestUserAddresses until either handler of that request clears the mark, and
        // also across recreation while the call is still pending.
        return isPendingRequest(USER_ADDRESSES_REQUEST);
    }

    /**
     * process on logout response
     */
    private void handleLogoutResponse(DashBoardView v)
    {
        // Runs for both success and error of the logout call, so the local user is cleared
        // whatever the server answered.
        UserManager.getInstance().setUser(null);
        removePendingRequest(LOGOUT_REQUEST);
        v.onLogoutComplete();
    }

    private void clearUserCredentials()
    {
        // Removes the saved email, password and both social login tokens by their preference keys.
        Storage.getInstance().removeData("pref_key_user_email");
        Storage.getInstance().removeData("pref_key_user_password");
        Storage.getInstance().removeData("pref_key_fb_token");
        Storage.getInstance().removeData("pref_key_google_token");
    }

}
