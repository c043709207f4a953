/*
 * Lets the user pick an address in three ways: by choosing an autocomplete suggestion, by typing
 * text and pressing Next or Done, or by tapping the find-my-location icon. Typed text goes to the
 * presenter's convertAddress. The location path checks permission, then location settings, then
 * subscribes to fused location updates, and sends the first fix to convertLatLng before
 * unsubscribing. The presenter replies through the AddressAddView callbacks: onAddress fills in
 * the text and posts onAddressSelectedEvent on the default EventBus, and onError shows an alert.
 * The GoogleApiClient is borrowed from the host activity in onStart, so the location calls rely on
 * onStart having run.
 */
package cyvatix.main.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.api.model.Address;
import cyvatix.main.ui.activity.AddressActivity;
import cyvatix.main.ui.activity.BaseActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.adapter.AddressAutocompleteApiAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.fragment.dialog.DialogOptions;
import cyvatix.main.ui.mvp.presenter.AddressSearchFragmentPresenter;
import cyvatix.main.ui.mvp.view.AddressAddView;
import cyvatix.main.ui.view.DelayAutoCompleteTextView;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment for searching for an address from scratch.
 */
@RequiresPresenter(value = AddressSearchFragmentPresenter.class)
public class AddressSearchFragment extends BaseFragment<AddressSearchFragmentPresenter>
        implements LocationListener, AddressAddView {

    /**
     * Matched in onRequestPermissionsResult to pick out the answer to the fine-location request.
     */
    private static final int REQUEST_CODE_ACCESS_FINE_LOCATION = 100;
    /**
     * Passed with the location-settings resolution dialog; because the dialog is started on the
     * activity, the activity receives the result under this code.
     */
    private static final int REQUEST_CODE_ENABLE_LOCATION_SERVICES = 101;

    /**
     * Tag for failure alerts; the empty-input alert in convertUserInputToAddressAndGoToMap uses
     * the same literal string.
     */
    private static final String DIALOG_TAG_ON_ERROR = "on_error_dialog";
    private static final String DIALOG_TAG_PERMISSION_RATIONALE = "permission_rationale_dialog";

    /**
     * Saved and restored through ParcelerBundler by the companion state class.
     */
    @State(ParcelerBundler.class)
    Address mAddress;

    @BindView(R.id.address_search)
    DelayAutoCompleteTextView mAddressSearch;

    @BindView(R.id.button_next_address)
    Button mNextButton;

    @BindView(R.id.find_my_location)
    ImageView mFindMyLocation;

    @BindView(R.id.progress)
    ProgressBar mProgressWheel;

    /**
     * Created in setupAutoComplete; onFetchPredictionsFinished pushes each new prediction list
     * into it.
     */
    private AddressAutocompleteApiAdapter autocompleteApiAdapter;

    /**
     * Restored in onCreate but rebuilt in every onViewCreated, so a restored value is replaced as
     * soon as the view is created.
     */
    @State
    LocationRequest mLocationRequest;
    /**
     * Holds the last fix received in onLocationChanged; it survives recreation through the saved
     * state.
     */
    @State
    Location mLocation;

    /**
     * Not owned by this fragment: it is fetched from the host BaseActivity in each onStart and may
     * be null.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * The framework recreates fragments through a public no-argument constructor, so it must stay.
     */
    public AddressSearchFragment() {
        // Requires empty public constructor
    }

    public static AddressSearchFragment newInstance() {
        AddressSearchFragment fragment = new AddressSearchFragment();
        return fragment;
    }

    /**
     * Posted on the default EventBus once the presenter has resolved an address; subscribers read
     * the result through getAddress. Its constructor is package-private, so only code in this
     * package creates it.
     */
    public static class onAddressSelectedEvent {
        private Address mAddress;

        onAddressSelectedEvent(Address address) {
            mAddress = address;
        }

        public Address getAddress() {
            return mAddress;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search_address, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must come first: the parent binds the views with ButterKnife here, and the listeners
        // below need the bound fields.
        super.onViewCreated(view, savedInstanceState);

        // onStart runs after this and sets the search_address title, so that title is the one
        // normally left showing.
        if (getActivity() instanceof AddressActivity) {
            ((AddressActivity) getActivity()).setToolbarTitle(getString(R.string.new_address));
        }

        setupAutoComplete();

        // location settings
        mLocationRequest = new LocationRequest();
        // Intervals are in milliseconds: about one update every 1.5 s, and never faster than 1 s.
        // Updates are removed after the first fix, so these mainly matter until that fix arrives.
        mLocationRequest
                .setPriority(100)
                .setInterval(1500L)
                .setFastestInterval(1000L);

        // The Next button runs the same lookup as the keyboard's Done action.
        mNextButton.setOnClickListener(view12 -> convertUserInputToAddressAndGoToMap());

        // When permission is missing, the answer arrives later in onRequestPermissionsResult. Only
        // the already-granted branch goes through requestLocation's settings check.
        mFindMyLocation.setOnClickListener(view1 -> {
            // close the keyboard before checking for location permissions
            Utils.closeKeyboard(mAddressSearch);

            // if we don't have location permission yet, request it first, else good to go
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Resets the icon and the Next button before the system permission dialog appears.
                setProgressWheelVisibility(false);
                requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                        REQUEST_CODE_ACCESS_FINE_LOCATION);
            } else {
                requestLocation();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // The cast throws ClassCastException unless the host extends BaseActivity. The client is
        // connected only when it exists and is not yet connected.
        mGoogleApiClient = ((BaseActivity) getActivity()).getGoogleApiClient();
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }

        if (getActivity() instanceof AddressActivity) {
            ((AddressActivity) getActivity()).setToolbarTitle(getString(R.string.search_address));
        }
    }

    @Override
    public void onStop() {
        // Resets the busy UI so a lookup still pending when the fragment stops does not leave the
        // spinner showing. It then restores the adjust-resize soft input mode on the window.
        setProgressWheelVisibility(false);
        Utils.closeKeyboard(mAddressSearch);
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        super.onStop();
    }

    @Override
    public void onAddress(Address address, String returnText) {
        Utils.closeKeyboard(mAddressSearch);

        // The item-click path passes the presenter's address string, which may be empty. In that
        // case the text before the first comma is used: the description "Amsterdam, Netherlands"
        // gives "Amsterdam", and a description without a comma is used whole.
        if (TextUtils.isEmpty(returnText)) {
            // if no element is selected in the listview, get the city from the description
            // and set it to the editText
            int separator = address.getDescription().indexOf(",");
            if (separator != -1) {
                returnText = address.getDescription().substring(0, separator);
            } else {
                returnText = address.getDescription();
            }
        }

        // take over text selected, dismiss dropdown completions
        mAddressSearch.setText(returnText);
        // Closes the suggestion list that setText would otherwise leave open.
        mAddressSearch.dismissDropDown();

        setProgressWheelVisibility(false);

        // dispatch the selected address event
        EventBus.getDefault().post(new AddressSearchFragment.onAddressSelectedEvent(address));
    }

    /**
     * Prediction errors are ignored, so the adapter keeps its previous suggestions.
     */
    @Override
    public void onFetchPredictionsError(Throwable error) {
    }

    @Override
    public void onFetchPredictionsFinished(List<Address> response) {
        // Both branches give the adapter a list, an empty list when there are no matches, which
        // clears stale suggestions. The response must not be null, because isEmpty is called on
        // it.
        if (!response.isEmpty()) {
            autocompleteApiAdapter.setResultsFromAddress(response);
        } else {
            autocompleteApiAdapter.setResultsFromAddress(new ArrayList<>());
        }
    }

    /**
     * Presenter progress is ignored; the spinner is driven only by setProgressWheelVisibility
     * calls in this class.
     */
    @Override
    public void onProgressChange(boolean inProgress) {
    }

    @Override
    public void onError(Throwable error) {
        // Hides the spinner and re-enables Next before the alert, so the user can try again.
        setProgressWheelVisibility(false);

        // Skipped once the fragment is detached, since the alert needs an activity.
        if (getActivity() != null) {
            DialogUtils.alert(getActivity(),
                    R.string.failure,
                    R.string.map_address_convert_failed,
                    DIALOG_TAG_ON_ERROR);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
        // The coordinates are turned into an address by the presenter, which replies through
        // onAddress or onError.
        getPresenter().convertLatLng(location.getLatitude(), location.getLongitude());

        // stop listening
        if (mGoogleApiClient.isConnected()) {
            // Removing the listener after the first callback makes this a one-shot lookup. The
            // connection check avoids calling the API on a disconnected client.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes get only the parent's handling.
        if (requestCode == REQUEST_CODE_ACCESS_FINE_LOCATION) {
            // An empty grantResults array is what the system delivers when the request is
            // interrupted, and it counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Starts updates directly, without requestLocation's settings check and without
                // showing the spinner.
                startLocationUpdates();
            } else {
                // A true rationale after a denial means the user can still be asked, so a
                // non-cancelable explanation dialog is shown. A false one means the user chose not
                // to be asked again, so a snackbar offers the app settings instead.
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                    setProgressWheelVisibility(false);

                    // show dialog for permission denied
                    DialogOptions options = new DialogOptions.Builder()
                            .title(R.string.permission_denied)
                            .message(R.string.permission_location_rationale)
                            .accept(R.string.ok)
                            .tag(DIALOG_TAG_PERMISSION_RATIONALE)
                            .isCancelable(false)
                            .build();
                    DialogUtils.confirm(getActivity(), options);
                } else {
                    // fragment is loaded, show snackbar for permission denied
                    setProgressWheelVisibility(false);

                    // getView is null once the view is gone, and the snackbar needs a view to
                    // attach to.
                    if (getView() != null) {
                        Utils.closeKeyboard(getView());
                        Snackbar.make(getView(),
                                R.string.permission_location_denied_permanently,
                                Snackbar.LENGTH_LONG).setAction(R.string.settings,
                                view -> {
                                    // changed permission to never ask again, forward to the user's settings
                                    Intent intent = new Intent();
                                    // Opens this app's details screen in the system settings, with
                                    // a URI such as package:<this app's package name>, where the
                                    // permission can be re-enabled.
                                    intent.setAction(
                                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package",
                                            getActivity().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }).show();
                    }
                }
            }
        }
    }

    /**
     * Callers reach this only after the permission is granted: the click handler checks it first,
     * and onRequestPermissionsResult requires PERMISSION_GRANTED.
     */
    @SuppressWarnings("MissingPermission")
    private void startLocationUpdates() {
        // With a disconnected client nothing is requested and nothing retries, so the spinner
        // shown by requestLocation stays until onStop or another reset.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    private void requestLocation() {
        // Without a client the tap does nothing: no spinner appears and no message is shown.
        if (mGoogleApiClient == null) {
            return;
        }
        // if we're not connected yet, try to connect
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected() || mLocationRequest == null) {
            mGoogleApiClient.connect();
        }

        // let's check the state of the users location settings and potentially prompt
        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest)
                .setAlwaysShow(true)
                .build();

        // The result arrives asynchronously in the callback below; only then is the spinner shown
        // and the updates started.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, locationSettingsRequest);
        result.setResultCallback(locationSettingsResult -> {
            final Status status = locationSettingsResult.getStatus();
            // Any status code other than the two handled cases does nothing.
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    // we have all permissions to get the location of the device, show a progress indicator
                    // so the user knows something is happening in the background and start listening
                    setProgressWheelVisibility(true);
                    startLocationUpdates();
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // Shows the system dialog for turning location on. Nothing here restarts the
                    // lookup afterwards, so the user taps the icon again.
                    try {
                        // Show the dialog by calling startResolutionForResult()
                        status.startResolutionForResult(getActivity(),
                                REQUEST_CODE_ENABLE_LOCATION_SERVICES);
                    } catch (IntentSender.SendIntentException e) {
                        // ignore exception, location services should be activated
                    }
                    break;
            }
        });
    }

    /**
     * true swaps the location icon for the spinner and makes Next unclickable; false reverses
     * both. The views must be bound, so calls belong between onViewCreated and onDestroyView.
     */
    private void setProgressWheelVisibility(boolean isVisible) {
        // setup the UI for another run
        if (isVisible) {
            mFindMyLocation.setVisibility(View.GONE);
            mProgressWheel.setVisibility(View.VISIBLE);
            mNextButton.setClickable(false);
        } else {
            mProgressWheel.setVisibility(View.GONE);
            mFindMyLocation.setVisibility(View.VISIBLE);
            mNextButton.setClickable(true);
        }
    }

    private void setupAutoComplete() {
        // setup auto completion
        autocompleteApiAdapter = new AddressAutocompleteApiAdapter(this);
        mAddressSearch.setVisibility(View.VISIBLE);
        mAddressSearch.setAdapter(autocompleteApiAdapter);
        // Suggestions are requested only once at least two characters have been typed.
        mAddressSearch.setThreshold(2);
        // Each suggestion row's view tag is cast to Address, so the adapter's rows must carry one.
        mAddressSearch.setOnItemClickListener((parent, view, position, id) ->
                onAddress((Address) view.getTag(), getPresenter().getAddressString()));
        // Returning true consumes the Done action; any other editor action returns false so
        // default handling still applies.
        mAddressSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                convertUserInputToAddressAndGoToMap();
                return true;
            }
            return false;
        });
    }

    /**
     * The text is trimmed, so input of only spaces counts as empty: the spinner is shown, then
     * hidden again, and an alert explains the input is invalid.
     */
    private void convertUserInputToAddressAndGoToMap() {
        // show progress as the local address will (hopefully) be found
        setProgressWheelVisibility(true);

        // lookup the address provided by the user
        String searchedAddress = mAddressSearch.getText().toString().trim();
        // A non-empty query leaves the spinner on until the presenter answers through onAddress or
        // onError.
        if (!TextUtils.isEmpty(searchedAddress)) {
            getPresenter().convertAddress(searchedAddress);
        } else {
            setProgressWheelVisibility(false);

            if (getActivity() != null) {
                DialogUtils.alert(getActivity(),
                        R.string.failure,
                        R.string.ADDRESS_SEEARCH_INVALID_ADDRESS_TEXT,
                        "on_error_dialog");
            }
        }
    }
}
