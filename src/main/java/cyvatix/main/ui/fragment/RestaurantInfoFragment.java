/*
 * Shows one restaurant's address, weekly opening hours and map location. The restaurant is passed
 * in the arguments, wrapped with Parceler, and unwrapped in onCreate before any view is built. The
 * MapView is created by hand in onCreateView, and its lifecycle is forwarded from onResume,
 * onPause, onLowMemory and onDestroyView. onViewCreated fills the text and schedule and posts a
 * tracker event only on first creation.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import cyvatix.main.R;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.ui.activity.RestaurantActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public class RestaurantInfoFragment extends BaseFragment {
	private static final String ARG_RESTAURANT = "arg_restaurant";

	@BindView(R.id.store_linear_layout)
	ViewGroup mStoreLinearLayout;
	@BindView(R.id.text_address)
	TextView mTextAddress;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;

	/**
	 * Maps lowercase English day keys to string resource ids; it is filled in populateViews and
	 * read by getDayName.
	 */
	private final Map<String, Integer> mDayNames = new HashMap<>(7);
	private Restaurant mRestaurant;
	private GoogleMap googleMap;
	/**
	 * Not bound by annotation; it is looked up in onCreateView, and the lifecycle forwards check
	 * it for null.
	 */
	MapView mMapView;

	public static RestaurantInfoFragment newInstance(Restaurant restaurant) {
		RestaurantInfoFragment fragment = new RestaurantInfoFragment();
		Bundle args = new Bundle();
		// Parcels.wrap lets the model go into the Bundle; onCreate unwraps it under the same key.
		args.putParcelable(ARG_RESTAURANT, Parcels.wrap(restaurant));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must be present, which they are when the fragment comes from newInstance.
		mRestaurant = Parcels.unwrap(getArguments().getParcelable(ARG_RESTAURANT));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_restaurant_info, container, false);
		mMapView = v.findViewById(R.id.map_view);
		// The MapView needs its lifecycle calls forwarded; creation is passed on here.
		mMapView.onCreate(savedInstanceState);
		mMapView.onResume();
		try {
			// If initialization fails the error is only printed, and the map is still requested.
			MapsInitializer.initialize(getActivity().getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The callback runs later; it places a marker at the restaurant's coordinates with its
		// title and address, then animates the camera there at zoom 15.
		mMapView.getMapAsync(googleMap ->
		{
			this.googleMap = googleMap;
			LatLng restaurantLocation = new LatLng(mRestaurant.getAddress().getLatitude(), mRestaurant.getAddress().getLongitude());
			this.googleMap.addMarker(new MarkerOptions().position(restaurantLocation).title(mRestaurant.getTitle()).snippet(mRestaurant.getAddress().getDescription()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
			CameraPosition cameraPosition = new CameraPosition.Builder().target(restaurantLocation).zoom(15.0F).build();
			this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		});
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mMapView != null)
			mMapView.onResume();
	}

	@Override
	public void onPause() {
		// The map is paused before super.onPause, mirroring onResume, which forwards after super.
		if (mMapView != null)
			mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (mMapView != null)
			mMapView.onLowMemory();
	}

	@Override
	public void onDestroyView() {
		// The map is destroyed together with the view, before super.onDestroyView runs.
		if (mMapView != null)
			mMapView.onDestroy();
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (mToolbar != null && getActivity() instanceof RestaurantActivity)
			((RestaurantActivity) getActivity()).initToolbarElements(mToolbar, false);
		populateViews();
		// The saved state is null only on first creation, so the opened event is not posted again
		// when the fragment is recreated.
		if (savedInstanceState == null) {
			EventBus.getDefault().post(new TrackerEvent.RestaurantInfoOpenedEvent(mRestaurant.getId()));
		}
	}

	private void populateViews() {
		// put overwrites the same seven keys, so refilling the map on later calls adds no
		// duplicates.
		mDayNames.put("sunday", R.string.sunday);
		mDayNames.put("monday", R.string.monday);
		mDayNames.put("tuesday", R.string.tuesday);
		mDayNames.put("wednesday", R.string.wednesday);
		mDayNames.put("thursday", R.string.thursday);
		mDayNames.put("friday", R.string.friday);
		mDayNames.put("saturday", R.string.saturday);

		if (getActivity() instanceof RestaurantActivity) {
			((RestaurantActivity) getActivity()).setToolbarTitle(mRestaurant.getTitle());
			((RestaurantActivity) getActivity()).toggleBottomNavigationVisibility(false);
		}
		mTextAddress.setText(mRestaurant.getAddress().getDescription());
		addSchedule();
	}

	private void addSchedule() {
		List<Restaurant.TimeTableEntry> schedule = mRestaurant.getTimeTableEntries();
		if (schedule != null && !schedule.isEmpty()) {
			// Each entry inflates one row and appends it after the container's existing children;
			// for example "10:00-22:00" is shown as "10:00 - 22:00", because every hyphen gets a
			// space on each side.
			for (int i = 0; i < schedule.size(); i++) {
				Restaurant.TimeTableEntry entry = schedule.get(i);
				View entryView = getLayoutInflater().inflate(R.layout.list_item_time_table_entry, mStoreLinearLayout, false);
				mStoreLinearLayout.addView(entryView);
				((TextView) entryView.findViewById(R.id.day)).setText(getDayName(entry.getDay()));
				((TextView) entryView.findViewById(R.id.hours)).setText(entry.getTimes().replaceAll("-", " " + '-' + " "));
			}
			mStoreLinearLayout.setVisibility(View.VISIBLE);
		} else {
			// With no schedule, or an empty one, the whole hours block is hidden.
			mStoreLinearLayout.setVisibility(View.GONE);
		}
	}

	private String getDayName(String day) {
		// The day is lowercased before the lookup, e.g. "Monday" becomes "monday" and resolves to
		// R.string.monday.
		return getString(mDayNames.get(day.toLowerCase()));
	}

}
