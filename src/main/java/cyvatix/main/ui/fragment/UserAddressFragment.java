/*
 * Lists the user's saved addresses in a RecyclerView and reacts to actions from each row. The list
 * is requested from the presenter when the view is created and again on every resume. The progress
 * bar stays shown until onUserAddresses or onUserAddressesError arrives. Row actions either hand
 * off to DashBoardActivity or ask the presenter to save an address as favorite; after that a
 * confirmation is shown and the list is fetched again.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.api.model.Address;
import cyvatix.main.manager.CartManager;
import cyvatix.main.ui.activity.DashBoardActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.adapter.UserAddressesListAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.presenter.UserAddressFragmentPresenter;
import cyvatix.main.ui.mvp.view.UserAddressFragmentView;

import icepick.State;

import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(value = UserAddressFragmentPresenter.class)
public class UserAddressFragment extends BaseFragment<UserAddressFragmentPresenter>
        implements UserAddressFragmentView {

    private static final String REQUEST_UPDATE_ADDRESS = "request_update_address";
    private static final String REQUEST_UPDATE_FAVORITE_ADDRESS = "request_update_favorite_address";

    private static final String TAG_ADDRESS_LIST_BLACK = "addresses_list_black";

    /**
     * Kept across recreation by Icepick through ParcelerBundler; holds the last non-empty list
     * received.
     */
    @State(ParcelerBundler.class)
    List<Address> mUserAddresses;

    @BindView(R.id.user_list_addresses)
    RecyclerView mAddressesList;
    @BindView(R.id.progress_user_address_listing)
    ProgressBar mProgress;
    private UserAddressesListAdapter mUserAddressesListAdapter;

    public static UserAddressFragment newInstance() {
        Bundle args = new Bundle(1);
        UserAddressFragment fragment = new UserAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_addresses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Only recolors the toolbar when hosted by DashBoardActivity; other hosts keep their
        // color.
        if (getActivity() instanceof DashBoardActivity) {
            ((DashBoardActivity) getActivity()).setToolbarColor(R.color.toolbar_green);
        }

        // The adapter must exist before requestAddresses, because onUserAddresses writes into it.
        userProfileAddressesAdapterInit();
        requestAddresses();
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onViewCreated on first display, so the list is requested from both
        // places then.
        requestAddresses();
    }

    @Override
    public void onProgressChanged(boolean isInProgress) {
        if (isInProgress) {
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserAddresses(List<Address> addresses) {
        // A null or empty result keeps the previously set list, so an empty answer never clears
        // rows already in the adapter.
        if (addresses != null && !addresses.isEmpty()) {
            mUserAddresses = addresses;
            mUserAddressesListAdapter.setAddresses(mUserAddresses);
        }
        setProgressWheelVisibility(false);
    }

    @Override
    public void onUserAddressesError(Throwable error) {
        setProgressWheelVisibility(false);
    }

    @Override
    public void onAddressSaved(Address address) {
        setProgressWheelVisibility(false);

        // The list is then re-requested directly from the presenter, without showing the progress
        // bar as requestAddresses does.
        DialogUtils.alert(getActivity(), "", getString(R.string.user_profile_saved_address_successfully),
                REQUEST_UPDATE_ADDRESS, false);
        getPresenter().requestUserAddresses();
    }

    @Override
    public void onAddressSavedError(Throwable error) {
        setProgressWheelVisibility(false);
    }

    private void userProfileAddressesAdapterInit() {
        mAddressesList.setLayoutManager(new LinearLayoutManager(getContext()));
        mUserAddressesListAdapter = new UserAddressesListAdapter(getContext(), TAG_ADDRESS_LIST_BLACK);
        // The three checks are independent ifs; each action value matches at most one of them, and
        // other actions are ignored.
        mUserAddressesListAdapter.setOnActionListener((action, address) -> {

            if (action == UserAddressesListAdapter.Action.ADD_ADDRESS) {
                if (getActivity() instanceof DashBoardActivity) {
                    ((DashBoardActivity) getActivity()).startAddressActivity();
                }
            }
            if (action == UserAddressesListAdapter.Action.EDIT_ADDRESS) {
                // The address is also stored as the cart's selected address before the details
                // screen opens.
                CartManager.getInstance().setSelectedAddress(address);
                if (getActivity() instanceof DashBoardActivity) {
                    ((DashBoardActivity) getActivity()).openAddressDetailsFragment(address);
                }
            }
            if (action == UserAddressesListAdapter.Action.ADD_FAVORITE) {
                // Progress stays visible until onAddressSaved or onAddressSavedError hides it.
                setProgressWheelVisibility(true);
                getPresenter().requestAddressSave(address);
            }
        });
        mAddressesList.setAdapter(mUserAddressesListAdapter);
    }

    private void requestAddresses() {
        setProgressWheelVisibility(true);
        getPresenter().requestUserAddresses();
    }

    /**
     * Same effect as onProgressChanged; used for the fragment's own requests.
     */
    private void setProgressWheelVisibility(boolean isInProgress) {
        mProgress.setVisibility(isInProgress ? View.VISIBLE : View.GONE);
    }

}
