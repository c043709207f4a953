/*
 * Builds and owns one GoogleApiClient for the bound activity, with sign-in, location and places
 * APIs. The client is created lazily by getGoogleApiClient or signOut. A sign-out requested before
 * the client connects is stored in a flag and carried out in onConnected. Connection success and
 * failure are sent on the default EventBus only when a subscriber exists. unbind disconnects the
 * client and drops it before clearing the activity.
 */
package cyvatix.main.ui.activity.helper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;

import cyvatix.main.R;

import org.greenrobot.eventbus.EventBus;

/**
 * GoogleApiClientHelper
 * A helper class to init google play services
 * Requires "default_web_client_id" at the res/values/strings
 * This class creates a GoogleApiClient with these options: Auth sign-in, Location, Places
 * Connection results are posted on the EventBus as GoogleApiConnectedEvent and GoogleApiConnectionFailedEvent
 */
public class GoogleApiClientHelper extends ActivityHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient mGoogleApiClient;
    /**
     * Set by signOut while the client is not yet connected; consumed once by onConnected.
     */
    private boolean mSignOutRequested = false;

    //region Initialization

    @Override
    public void unbind(AppCompatActivity activity) {
        // Disconnects while the activity is still bound, then forgets the client so the next use
        // builds a fresh one.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
            mGoogleApiClient = null;
        }
        super.unbind(activity);
    }

    //endregion

    //region Public Methods

    public void signOut() {
        if (mGoogleApiClient == null) {
            initGoogleApiClient();
        }
        // When connected, signs out at once. Otherwise it records the request and starts
        // connecting, unless a connection is already in progress, so repeated calls do not issue
        // extra connect requests.
        if (mGoogleApiClient.isConnected()) {
            googleApiSignOut();
        } else {
            mSignOutRequested = true;
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        }
    }

    public GoogleApiClient getGoogleApiClient() {
        if (mGoogleApiClient == null) {
            initGoogleApiClient();
        }
        return mGoogleApiClient;
    }

    public void initGoogleApiClient() {
        // Without a bound activity this returns without building, leaving the field as it was.
        if (getActivity() == null) { return; }

        AppCompatActivity fragmentActivity = getActivity();

        // Sign-in options using the web client id
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(fragmentActivity.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connection to the activity's lifecycle and registers
        // this helper as its connection-failure listener.
        mGoogleApiClient = new GoogleApiClient.Builder(fragmentActivity)
                .enableAutoManage(fragmentActivity, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi((Api) LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();

        // Connection callbacks are registered separately, so onConnected runs on this helper.
        mGoogleApiClient.registerConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
        mGoogleApiClient.connect();
    }

    //endregion

    //region GoogleApiClient.ConnectionCallbacks

    @Override
    public void onConnected(Bundle connectionHint) {
        // Clears the flag before signing out, so a later reconnect does not sign out again.
        if (mSignOutRequested) {
            mSignOutRequested = false;
            googleApiSignOut();
        }
        EventBus eventBus = EventBus.getDefault();
        // Skips building the event when nobody subscribes to it.
        if (eventBus.hasSubscriberForEvent(GoogleApiConnectedEvent.class)) {
            eventBus.post(new GoogleApiConnectedEvent(connectionHint));
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    //endregion

    //region GoogleApiClient.OnConnectionFailedListener

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.hasSubscriberForEvent(GoogleApiConnectionFailedEvent.class)) {
            eventBus.post(new GoogleApiConnectionFailedEvent(result));
        }
    }

    //endregion

    //region Private Methods

    private void googleApiSignOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
    }

    //endregion

    //region Inner Classes

    public static class GoogleApiConnectedEvent {
        private Bundle mBundle;

        GoogleApiConnectedEvent(Bundle connectionHint) {
            super();

            mBundle = connectionHint;
        }

        public Bundle getBundle() {
            return mBundle;
        }
    }

    public static class GoogleApiConnectionFailedEvent {
        /**
         * Its getter is package-private, so subscribers outside this package cannot read the
         * result.
         */
        private ConnectionResult mConnectionResult;

        ConnectionResult getConnectionResult() {
            return mConnectionResult;
        }

        GoogleApiConnectionFailedEvent(ConnectionResult result) {
            super();

            mConnectionResult = result;
        }
    }

    //endregion
}
