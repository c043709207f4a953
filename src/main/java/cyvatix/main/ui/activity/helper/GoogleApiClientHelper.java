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

    /**
     * Created lazily and dropped on unbind, so it is rebuilt on next use.
     */
    private GoogleApiClient mGoogleApiClient;
    private boolean mSignOutRequested = false;

    //region Initialization

    @Override
    public void unbind(AppCompatActivity activity) {
        if (mGoogleApiClient != null) {
            // Called before super.unbind, while the activity reference is still set.
            mGoogleApiClient.g();
            mGoogleApiClient = null;
        }
        super.unbind(activity);
    }

    //endregion

    //region Public Methods

    public void signOut() {
        // initGoogleApiClient returns early when unbound, leaving the client null and making the
        // next line throw.
        if (mGoogleApiClient == null) {
            initGoogleApiClient();
        }
        // When not connected, the sign-out is deferred and carried out in onConnected.
        if (mGoogleApiClient.j()) {
            googleApiSignOut();
        } else {
            mSignOutRequested = true;
            // Avoids starting a second connect while one is already under way.
            if (!mGoogleApiClient.k()) {
                mGoogleApiClient.e();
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
        // Needs a bound activity for the builder and for the client id string.
        if (getActivity() == null) { return; }

        AppCompatActivity fragmentActivity = getActivity();

        // Sign-in options using the web client id
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.f)
                .a(fragmentActivity.getString(R.string.default_web_client_id))
                .b()
                .d();

        mGoogleApiClient = new GoogleApiClient.Builder(fragmentActivity)
                .a(fragmentActivity, this)
                .a(Auth.e, gso)
                .a((Api) LocationServices.a)
                .a(Places.a)
                .a(Places.b)
                .b();

        // Registers this object as the connection callback for the client.
        mGoogleApiClient.a((GoogleApiClient.ConnectionCallbacks) this);
        mGoogleApiClient.e();
    }

    //endregion

    //region GoogleApiClient.ConnectionCallbacks

    @Override
    public void onConnected(Bundle connectionHint) {
        // Clears the flag before signing out, so a reconnect does not repeat the request.
        if (mSignOutRequested) {
            mSignOutRequested = false;
            googleApiSignOut();
        }
        EventBus eventBus = EventBus.a();
        // The event is posted only when something subscribes to it, so with no subscriber it is
        // dropped.
        if (eventBus.a(GoogleApiConnectedEvent.class)) {
            eventBus.d(new GoogleApiConnectedEvent(connectionHint));
        }
    }

    /**
     * Left empty.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    //endregion

    //region GoogleApiClient.OnConnectionFailedListener

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        EventBus eventBus = EventBus.a();
        // Posted only when a subscriber exists.
        if (eventBus.a(GoogleApiConnectionFailedEvent.class)) {
            eventBus.d(new GoogleApiConnectionFailedEvent(result));
        }
    }

    //endregion

    //region Private Methods

    private void googleApiSignOut() {
        Auth.h.c(mGoogleApiClient);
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
