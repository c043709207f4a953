/*
 * Shows a map with a marker at a chosen address position and lets the user confirm it. The
 * position comes from the Address passed to newInstance, or else from a Location passed in or
 * fetched from the fused location provider. onStart connects the activity's GoogleApiClient. Once
 * it is connected and no location is known, the fragment asks for permission or checks location
 * settings, then takes a single fix. updateMap is the shared redraw step called from onStart,
 * onMapReady, the location callback and activity results, and it does nothing until the map is
 * ready. The next button posts the address over EventBus.
 */
package cyvatix.main.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import cyvatix.main.R;
import cyvatix.main.api.model.Address;
import cyvatix.main.ui.activity.AddressActivity;
import cyvatix.main.ui.activity.BaseActivity;
import cyvatix.main.ui.activity.helper.GoogleApiClientHelper;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.State;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class AddressMapFragment extends BaseFragment
		implements View.OnClickListener, LocationListener, OnMapReadyCallback {

	/**
	 * Only one of these keys is set, depending on which newInstance overload built the fragment.
	 */
	private static final String ARG_CUSTOM_ADDRESS = "arg_custom_address";
	private static final String ARG_AUTOLOCATE_ADDRESS = "arg_autolocate_address";

	/**
	 * The second code is matched in onActivityResultEvent to learn whether the user enabled
	 * location services.
	 */
	private static final int REQUEST_CODE_ACCESS_FINE_LOCATION = 100;
	private static final int REQUEST_CODE_ENABLE_LOCATION_SERVICES = 101;

	/**
	 * The marker view uses zoom 18, and the fallback view with no position uses zoom 6.
	 */
	private static final float MAP_CAMERA_ZOOM_LEVEL_ADDRESS = 18;
	private static final float MAP_CAMERA_ZOOM_LEVEL_COUNTRY = 6;

	@BindView(R.id.text_address) TextView mTitleAddress;
	@BindView(R.id.cannot_find_address) TextView mCannotFindAddress;
	@BindView(R.id.button_map_next) Button mNextMap;
	@BindView(R.id.fake_pin) ImageView mPin;

	@BindView(R.id.map_container) FrameLayout mMapContainer;

	/**
	 * This value is derived by updateMap and saved with the state; tapping the address text
	 * animates back to it.
	 */
	@State LatLng mMarkerPos;
	@State(ParcelerBundler.class) Address mAddress;

	/**
	 * The marker, map and client are not saved, because they are rebuilt from the saved fields
	 * after recreation.
	 */
	private Marker mMarker;
	@State LocationRequest mLocationRequest;
	@State Location mLocation;
	private GoogleMap mMap;
	private GoogleApiClient mGoogleApiClient;

	public static AddressMapFragment newInstance(Address address) {
		Bundle args = new Bundle(2);
		// A null address leaves the arguments empty, so onCreate sets nothing and the fragment
		// falls back to fetching the device location.
		if (address != null) {
			args.putParcelable(ARG_CUSTOM_ADDRESS, Parcels.wrap(address));
		}

		AddressMapFragment fragment = new AddressMapFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The location is stored under ARG_AUTOLOCATE_ADDRESS, which onCreate reads to set mLocation.
	 */
	public static AddressMapFragment newInstance(Location location) {
		Bundle args = new Bundle(2);
		// A null location leaves the arguments empty, so the position will come from fused
		// location updates.
		if (location != null) {
			args.putParcelable(ARG_AUTOLOCATE_ADDRESS, location);
		}

		AddressMapFragment fragment = new AddressMapFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the fragment has no arguments, getArguments() returns null and the exception is
		// swallowed, leaving both fields unset. mLocation is taken from the arguments only when
		// still null, so a fix already held is not replaced by the initial one.
		try {
			if (getArguments().containsKey(ARG_CUSTOM_ADDRESS)) {
				mAddress = Parcels.unwrap(getArguments().getParcelable(ARG_CUSTOM_ADDRESS));
			}
			if (mLocation == null && getArguments().containsKey(ARG_AUTOLOCATE_ADDRESS)) {
				mLocation = getArguments().getParcelable(ARG_AUTOLOCATE_ADDRESS);
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_map_address, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The child fragment at map_container must be a SupportMapFragment, or the cast fails;
		// onMapReady runs later, asynchronously.
		SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_container);
		mapFragment.getMapAsync(this);

		// Rebuilt on every view creation, so a restored request is replaced: high accuracy, every
		// 1500 ms, and no faster than every 1000 ms.
		mLocationRequest = new LocationRequest();
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
				.setInterval(1500L)
				.setFastestInterval(1000L);

		if (getActivity() instanceof AddressActivity) {
			((AddressActivity) getActivity()).setToolbarTitle(getString(R.string.map_address));
		}
		setClickListener();
	}

	@Override
	public void onStart() {
		super.onStart();

		// The activity must be a BaseActivity. If the client is already connected, the location
		// flow starts at once; otherwise connecting leads onward through
		// onGoogleApiConnectedEvent.
		mGoogleApiClient = ((BaseActivity) getActivity()).getGoogleApiClient();
		if (mGoogleApiClient != null) {
			if (mGoogleApiClient.isConnected()) {
				onGoogleApiConnected();
			} else {
				mGoogleApiClient.connect();
			}
		}
		// This is a no-op until onMapReady has stored the map.
		updateMap(true);
		setAddressText();

		// The subscriptions below receive events only between onStart and onStop, where unregister
		// is called.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		if (mGoogleApiClient != null && getActivity() != null) {
			mGoogleApiClient.stopAutoManage(getActivity());
			mGoogleApiClient.disconnect();
		}
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Looks up the fragment at map_container in the activity's fragment manager and removes it
		// if present.
		if (getActivity() != null) {
			FragmentManager fm = getActivity().getFragmentManager();
			Fragment fragment = (fm.findFragmentById(R.id.map_container));
			if (fragment != null) {
				FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
				ft.remove(fragment);
				ft.commit();
			}
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;

		UiSettings uiSettings = mMap.getUiSettings();
		uiSettings.setMyLocationButtonEnabled(false);
		uiSettings.setMapToolbarEnabled(false);

		if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
			mMap.setMyLocationEnabled(false);
		}
		// Redraws now that the map exists, in case the position was known before the map was
		// ready.
		updateMap(true);
	}

	@Override
	public void onLocationChanged(Location location) {
		// A single fix is enough: updates are removed on the first callback, and the received
		// location is stored and shown on the map.
		mLocation = location;
		if (mGoogleApiClient.isConnected()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
		}
		// Example: a fix at (lat, lon) with no address becomes mMarkerPos, and the camera moves
		// there at zoom 18.
		updateMap(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cannot_find_address:
				if (getActivity() instanceof AddressActivity) {
					((AddressActivity) getActivity()).onBackPressed();
				}
				break;
			case R.id.text_address:
				// Both checks are needed: the map may not be ready yet, and there may be no
				// position to move to.
				if (mMap != null && mMarkerPos != null) {
					mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mMarkerPos, MAP_CAMERA_ZOOM_LEVEL_ADDRESS));
				}
				break;
			case R.id.button_map_next:
				// The event carries mAddress, which is null when the fragment was started from a
				// location alone.
				EventBus.getDefault().post(new onAddressMapSelectedEvent(mAddress));
				break;
		}
	}

	private void onGoogleApiConnected() {
		// Location is requested only when none is known, so a location from the arguments or a
		// restored one skips the whole flow.
		if (mLocation == null) {
			if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
				requestLocation(true);
			} else {
				requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_ACCESS_FINE_LOCATION);
			}
		}
	}

	private void startLocationUpdates() {
		// When the client is not connected, nothing is requested and no error is raised.
		if (mGoogleApiClient.isConnected()) {
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
		}
	}

	/**
	 * Checks the device location settings asynchronously against mLocationRequest. On success,
	 * updates start. When a resolution is required, the system dialog is shown with code 101, and
	 * its outcome returns as an ActivityResultEvent. When a settings change is unavailable,
	 * nothing happens and the map keeps its current view.
	 */
	private void requestLocation(final boolean canAskPermission) {
		if (mGoogleApiClient == null || !mGoogleApiClient.isConnected() || mLocationRequest == null) {
			mGoogleApiClient.connect();
		}
		LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
				.addLocationRequest(mLocationRequest).setAlwaysShow(true).build();

		PendingResult<LocationSettingsResult> pendingResult =
				LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, locationSettingsRequest);
		pendingResult.setResultCallback(result -> {
			Status status = result.getStatus();
			switch (status.getStatusCode()) {
				case LocationSettingsStatusCodes.SUCCESS:
					startLocationUpdates();
					break;
				case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
					try {
						// The settings dialog is shown only when canAskPermission is true.
						if (canAskPermission && getActivity() != null) {
							status.startResolutionForResult(AddressMapFragment.this.getActivity(), REQUEST_CODE_ENABLE_LOCATION_SERVICES);
						}
					} catch (IntentSender.SendIntentException ignored) {
					}
					break;
				case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
					break;
			}
		});
	}

	private void setAddressText() {
		// The title is shown only for a non-empty description; otherwise it is hidden.
		if (mAddress != null && !TextUtils.isEmpty(mAddress.getDescription())) {
			mTitleAddress.setVisibility(View.VISIBLE);
			mTitleAddress.setText(mAddress.getDescription());
		} else if (mTitleAddress != null) {
			mTitleAddress.setVisibility(View.GONE);
		}
	}

	/**
	 * An address takes priority over a location, and with neither, mMarkerPos keeps its previous
	 * or restored value. The old marker is removed first, so at most one marker exists. Every
	 * caller here passes true.
	 */
	private void updateMap(boolean shouldMarker) {
		if (mMap == null) return;

		if (mAddress != null) {
			mMarkerPos = new LatLng(mAddress.getLatitude(), mAddress.getLongitude());
		} else if (mLocation != null) {
			mMarkerPos = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
		}

		if (mMarker != null) mMarker.remove();
		if (shouldMarker) {
			if (mMarkerPos != null) {
				mMarker = createMapMarker(mMarkerPos);
				moveMapCamera(mMarkerPos, MAP_CAMERA_ZOOM_LEVEL_ADDRESS);
			} else {
				mMarker = null;
				// No known position: show a country-wide default view
				moveMapCamera(37.983716, 23.729310, MAP_CAMERA_ZOOM_LEVEL_COUNTRY);
			}
		} else {
			mMarker = null;
		}
	}

	private void moveMapCamera(LatLng latLng, float zoom) {
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
	}

	private void moveMapCamera(double lat, double lon, float zoom) {
		moveMapCamera(new LatLng(lat, lon), zoom);
	}

	private Marker createMapMarker(LatLng latLng) {
		MarkerOptions markerOptions = new MarkerOptions()
				.position(latLng);

		Marker marker = mMap.addMarker(markerOptions);
		// The custom home icon is applied to the marker after it has been added.
		marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_home_icon));
		return marker;
	}

	private void setClickListener() {
		// mPin and mMapContainer get no click listener, so only these three views reach onClick.
		mNextMap.setOnClickListener(this);
		mCannotFindAddress.setOnClickListener(this);
		mTitleAddress.setOnClickListener(this);
	}

	@Subscribe
	public void onActivityResultEvent(BaseActivity.ActivityResultEvent event) {
		// Only an OK result for the settings request starts updates; any other result or request
		// code just redraws with what is already known.
		if (event.getRequestCode() == REQUEST_CODE_ENABLE_LOCATION_SERVICES
				&& event.getResultCode() == Activity.RESULT_OK) {
			startLocationUpdates();
		} else {
			updateMap(true);
		}
	}

	@Subscribe
	public void onGoogleApiConnectedEvent(GoogleApiClientHelper.GoogleApiConnectedEvent event) {
		onGoogleApiConnected();
	}

	/**
	 * Its constructor is package-private, so only code in this package can post it; subscribers
	 * read a possibly null Address from getAddress.
	 */
	public static class onAddressMapSelectedEvent {
		private Address mAddress;

		onAddressMapSelectedEvent(Address address) {
			this.mAddress = address;
		}

		public Address getAddress() {
			return mAddress;
		}
	}
}
