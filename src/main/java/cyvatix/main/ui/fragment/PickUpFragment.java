/*
 * Shows CartManager's selected restaurant on an embedded map with a marker, and offers a button
 * that opens driving directions. The restaurant is read in onCreateView and then used by the map
 * callback, the toolbar setup in onViewCreated and the directions click. Because the MapView is
 * created here by hand, the fragment forwards its resume, pause and destroy callbacks to it. The
 * host must be a CartActivity, since onViewCreated casts to it.
 */
package cyvatix.main.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
import cyvatix.main.manager.CartManager;
import cyvatix.main.ui.activity.CartActivity;

public class PickUpFragment extends BaseFragment {

    @BindView(R.id.drive_me_button)
    Button mDriveMe;

    /**
     * Looked up manually in onCreateView rather than through the view binding, and driven by the
     * forwarded lifecycle calls below.
     */
    MapView mMapView;
    /**
     * Set when the asynchronous map callback delivers the map; null until then.
     */
    private GoogleMap googleMap;
    /**
     * Snapshot of CartManager's selected restaurant, taken each time the view is created.
     */
    Restaurant mRestaurant;


    public static PickUpFragment newInstance() {

        // The arguments bundle is left empty.
        Bundle args = new Bundle(1);

        PickUpFragment fragment = new PickUpFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_drive_to_restaurant, container, false);
        mRestaurant = CartManager.getInstance().getSelectedRestaurant();

        mMapView = contentView.findViewById(R.id.map_view);
        // MapView needs onCreate with the saved state before use. onResume is called here and
        // again from this fragment's onResume.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();

        // A failure is only printed, and map setup continues either way.
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs once the map is ready, possibly after onCreateView has returned, and uses the
        // restaurant's stored coordinates.
        mMapView.getMapAsync(googleMap -> {
                    PickUpFragment.this.googleMap = googleMap;

                    LatLng point = new LatLng(mRestaurant.getAddress().getLatitude(), mRestaurant.getAddress().getLongitude());

                    // create marker
                    MarkerOptions marker = new MarkerOptions().position(point).title(mRestaurant.getTitle())
                            .snippet(mRestaurant.getAddress().getDescription())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));

                    // adding marker
                    PickUpFragment.this.googleMap.addMarker(marker);

                    // Zoom level 15, centred on the restaurant; animateCamera moves the view
                    // there.
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(point).zoom(15).build();
                    PickUpFragment.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }

        );

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((CartActivity) getActivity()).setToolbarTitle(mRestaurant.getTitle());
        ((CartActivity) getActivity()).setBackButtonImage(R.drawable.arrow_back);
        ((CartActivity) getActivity()).toggleBottomNavigationVisibility(false);

        // Opens an ACTION_VIEW intent for a maps directions URL with a blank start and the
        // restaurant's "latitude,longitude" as destination, for example daddr=52.1,21.0. The
        // system chooses the app that handles it.
        mDriveMe.setOnClickListener(view1 -> {
            String uri = "http://maps.google.com/maps?saddr=" +
                    "&daddr=" + mRestaurant.getAddress().getLatitude() + "," + mRestaurant.getAddress().getLongitude();
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));

        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        // Pauses the map before the fragment's own pause, the reverse of the order used in
        // onResume.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Destroys the map before the superclass tears down the view.
        mMapView.onDestroy();
        super.onDestroyView();
    }

}
