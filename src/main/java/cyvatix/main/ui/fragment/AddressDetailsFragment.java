/*
 * Shows a form for the floor, doorbell, phone and comment of an address, and saves or deletes that
 * address through AddressDetailsPresenter. The address comes from an argument or from
 * CartManager's selected address. The TAG_ACTION argument picks the flow: in the edit flow,
 * tapping the street field asks for confirmation and then opens AddressSearchFragment; in the add
 * flow, the street is fixed to the selected address. The presenter reports back through the
 * AddressDetailsView callbacks. Dialog answers arrive as EventBus DismissedEvents matched by tag.
 */
package cyvatix.main.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pnikosis.materialishprogress.ProgressWheel;

import cyvatix.main.R;
import cyvatix.main.api.model.Address;
import cyvatix.main.manager.CartManager;
import cyvatix.main.ui.activity.AddressActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.fragment.dialog.ConfirmDialogFragment;
import cyvatix.main.ui.fragment.dialog.DialogOptions;
import cyvatix.main.ui.mvp.presenter.AddressDetailsPresenter;
import cyvatix.main.ui.mvp.view.AddressDetailsView;

import icepick.State;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

@RequiresPresenter(value = AddressDetailsPresenter.class)
public class AddressDetailsFragment extends BaseFragment<AddressDetailsPresenter> implements AddressDetailsView {

    /**
     * Tags passed to DialogUtils; onDismissedEvent checks only the edit-street and update-street
     * tags, so changing those two changes which answers are acted on.
     */
    private static final String DIALOG_TAG_ADDRESS_SAVE_SUCCESS = "address_save_succes_dialog";
    private static final String DIALOG_TAG_ADDRESS_SAVE_FAILED = "address_save_failed_dialog";
    private static final String DIALOG_TAG_ADDRESS_DELETE_FAILED = "address_delete_failed_dialog";

    private static final String DIALOG_TAG_MISSING_FLOOR = "missing_floor_dialog";
    private static final String DIALOG_TAG_MISSING_DOORBELL = "missing_doorbell_dialog";
    private static final String DIALOG_TAG_MISSING_FLOOOR_DOORBELL = "missing_floor_doorbell_dialog";
    private static final String DIALOG_TAG_EDIT_STREET_ADDRESS_FIELD = "edit_street_address_field";
    private static final String DIALOG_TAG_UPDATE_STREET_ADDRESS = "update_street_address_field";

    /**
     * TAG_EDIT_ADDRESS_DETAILS is the TAG_ACTION value that turns on the edit flow, and
     * TAG_ADDRESS tags the search fragment opened from that flow.
     */
    private final static String ARG_ADDRESS = "arg_address";
    private final static String TAG_EDIT_ADDRESS_DETAILS = "add_edit_details_address";
    private static final String TAG_ADDRESS = "add_search_address";
    private static final String TAG_ACTION = "tag_action";

    @BindView(R.id.address_title_edit_layout)
    TextInputLayout mAddressTitleLayout;
    @BindView(R.id.address_title_edit)
    EditText mAddressTitle;
    @BindView(R.id.address_street_edit_layout)
    TextInputLayout mAddressStreetLayout;
    @BindView(R.id.address_street_edit)
    EditText mAddressStreet;
    @BindView(R.id.address_bell_edit_layout)
    TextInputLayout mAddressBellLayout;
    @BindView(R.id.address_bell_edit)
    EditText mAdressBell;
    @BindView(R.id.address_floor_edit_layout)
    TextInputLayout mAddressFloorLayout;
    @BindView(R.id.address_floor_edit)
    EditText mAdressFloor;
    @BindView(R.id.address_telephone_edit_layout)
    TextInputLayout mAddressTelephoneLayout;
    @BindView(R.id.address_telephone_edit)
    EditText mAdressPhone;
    @BindView(R.id.address_comment_edit)
    EditText mAdressComment;
    @BindView(R.id.address_save_button)
    Button mSaveAddressButton;
    @BindView(R.id.address_delete_button)
    Button mDeleteAddressButton;
    @BindView(R.id.progress_details)
    ProgressWheel mProgress;
    /**
     * Kept across recreation by the Icepick saver, which wraps it with Parcels. It is the same
     * object that submit changes and hands to the presenter.
     */
    @State(ParcelerBundler.class)
    Address mAddress;

    /**
     * With no arguments, onCreate leaves mAddress alone and onViewCreated falls back to the cart's
     * selected address in the add flow.
     */
    public static AddressDetailsFragment newInstance() {
        return new AddressDetailsFragment();
    }

    /**
     * A null address gives a non-null but empty arguments Bundle, which behaves like the
     * no-argument factory.
     */
    public static AddressDetailsFragment newInstance(Address address) {
        // The 2 is only an initial capacity for the Bundle.
        Bundle args = new Bundle(2);
        if (address != null) {
            args.putParcelable(ARG_ADDRESS, Parcels.wrap(address));
        }

        final AddressDetailsFragment fragment = new AddressDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The tag is wrapped with Parcels like the address, so it must be read back through Parcels.unwrap.
     */
    public static AddressDetailsFragment newInstance(String tag) {
        Bundle args = new Bundle(2);
        if (tag != null) {
            args.putParcelable(TAG_ACTION, Parcels.wrap(tag));
        }

        final AddressDetailsFragment fragment = new AddressDetailsFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_ADDRESS)){
                mAddress = Parcels.unwrap(getArguments().getParcelable(ARG_ADDRESS));

            } else if (getArguments().containsKey(TAG_ACTION)){
                // This equals call needs a non-null unwrapped tag; newInstance(String) only stores
                // the key when the tag is non-null.
                if (Parcels.unwrap(getArguments().getParcelable(TAG_ACTION)).equals(TAG_EDIT_ADDRESS_DETAILS)) {
                    mAddress = CartManager.getInstance().getSelectedAddress();
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_details_address, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the title for a new address; the edit flow below replaces it.
        if (getActivity() instanceof AddressActivity) {
            ((AddressActivity) getActivity()).setToolbarTitle("ΝΕΑ ΔΙΕΥΘΥΝΣΗ");
        }
        // Without an address from the arguments or restored state, the cart's selected address
        // is used, as in the add flow below.
        if (mAddress == null) {
            mAddress = CartManager.getInstance().getSelectedAddress();
        }
        // An address without an id has never been saved, so delete is hidden.
        if (mAddress.getId() == null) {
            mDeleteAddressButton.setVisibility(View.GONE);
        }

        mSaveAddressButton.setOnClickListener(v -> submit());
        mDeleteAddressButton.setOnClickListener(v -> {

            // A default address is refused with an alert instead of being sent for deletion.
            if (mAddress.isDefault() && getActivity() != null) {
                DialogUtils.alert(getActivity(), R.string.failure, R.string.address_delete_failed,
                        DIALOG_TAG_ADDRESS_DELETE_FAILED);

            } else if (mAddress.getId() != null) {
                getPresenter().requestAddressDelete(mAddress.getId());
            }
        });

        // Returning true for IME_ACTION_DONE consumes Done on the title field, so the default
        // editor action does not run; other actions return false and go through as usual.
        TextView.OnEditorActionListener inputEditorActionLister = (textView, actionId, keyEvent) -> actionId == EditorInfo.IME_ACTION_DONE;
        mAddressTitle.setOnEditorActionListener(inputEditorActionLister);

        mAdressComment.setMovementMethod(new ScrollingMovementMethod());
        // Keep the parent from stealing touches so the comment field can scroll
        mAdressComment.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Returning false still lets the EditText handle the touch itself, so cursor placement
            // and its own scrolling keep working.
            return false;
        });

        // Without a tag argument, Parcels.unwrap gets null from the Bundle, so action may be null;
        // TextUtils.isEmpty below covers both null and empty.
        String action = "";
        if (getArguments() != null) {
            action = Parcels.unwrap(getArguments().getParcelable(TAG_ACTION));
        }

        // Edit flow: the street field becomes a click target rather than editable text, and the
        // other fields are filled from the cart's selected address.
        if (!TextUtils.isEmpty(action) && action.equals(TAG_EDIT_ADDRESS_DETAILS) && getActivity() != null) {
            mAddressStreet.setClickable(true);
            mAddressStreet.setFocusable(false);

            if (getActivity() instanceof AddressActivity) {
                ((AddressActivity) getActivity()).setToolbarTitle("ΔΙΕΥΘΥΝΣΗ");
            }
            // onCreate took mAddress from the same CartManager call in this flow, so the form
            // starts from the address that submit will save.
            onAddressSelectedToEdit(CartManager.getInstance().getSelectedAddress());

            // Unlike the add flow, delete is shown once the address has an id.
            if (mAddress.getId() == null) {
                mDeleteAddressButton.setVisibility(View.GONE);
            } else {
                mDeleteAddressButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Add flow: the street shows the selected address's description and is disabled so it
            // can't be changed here; delete stays hidden.
            String description = CartManager.getInstance().getSelectedAddress().getDescription();
            mAddressStreet.setText(description);
            mAddressStreet.setEnabled(false);
            mAddressStreet.setClickable(false);
            mDeleteAddressButton.setVisibility(View.GONE);
        }

        // The lambda needs an effectively final copy, because action was reassigned above.
        final String editAction = action;
        mAddressStreet.setOnClickListener(v -> {
            // Outside the edit flow the click does nothing. In the edit flow, a non-cancelable
            // yes/no dialog asks before leaving, and its answer comes back through
            // onDismissedEvent.
            if (!TextUtils.isEmpty(editAction) && editAction.equals(TAG_EDIT_ADDRESS_DETAILS)) {
                DialogOptions dialogOptions = new DialogOptions.Builder()
                        .message(R.string.edit_address_dialog)
                        .accept(R.string.yes)
                        .reject(R.string.no)
                        .isCancelable(false)
                        .tag(DIALOG_TAG_EDIT_STREET_ADDRESS_FIELD)
                        .build();

                DialogUtils.confirm(getActivity(), dialogOptions);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means dialog answers are handled only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView(){
        // Asks the host AddressActivity to close the keyboard before the views are torn down.
        if(getActivity() instanceof AddressActivity){
            ((AddressActivity)getActivity()).CloseKeyBoard();
        }
        super.onDestroyView();
    }
    @Override
    public void onProgressChanged(boolean isProgressing) {
        // Toggles the inline wheel and a progress dialog together; without an activity only the
        // wheel changes.
        if (isProgressing) {
            setProgressWheelVisibility(true);
            if (getActivity() != null) {
                DialogUtils.showProgress(getActivity(), R.string.please_wait);
            }
        } else {
            setProgressWheelVisibility(false);
            if (getActivity() != null) {
                DialogUtils.hideProgress(getActivity());
            }
        }
    }

    @Override
    public void onAddressSaved(Address address) {
        // The flow is read again from the arguments; a missing tag unwraps to null, which
        // TextUtils.isEmpty covers.
        String action = "";
        if (getArguments() != null)
            action = Parcels.unwrap(getArguments().getParcelable(TAG_ACTION));

        // Edit flow: a confirm dialog whose acceptance, handled in onDismissedEvent, goes back.
        // Add flow: an alert, plus an AddressCompletedEvent carrying the saved address for other
        // subscribers.
        if (!TextUtils.isEmpty(action) && action.equals(TAG_EDIT_ADDRESS_DETAILS) && getActivity() != null) {
            DialogOptions dialogOptions = new DialogOptions.Builder()
                    .message(R.string.address_update_success)
                    .accept(R.string.ok)
                    .isCancelable(false)
                    .tag(DIALOG_TAG_UPDATE_STREET_ADDRESS)
                    .build();

            DialogUtils.confirm(getActivity(), dialogOptions);

        } else if(getActivity() != null){
            DialogUtils.alert(getActivity(), R.string.address_save_success, R.string.address_update_success,
                    DIALOG_TAG_ADDRESS_SAVE_SUCCESS);

            EventBus.getDefault().post(new AddressCompletedEvent(address));
        }
    }

    @Override
    public void onAddressDelete() {
        // The toast shows first; then back navigation leaves this screen, since its address has
        // been deleted.
        Toast.makeText(getContext(), R.string.address_delete_success, Toast.LENGTH_SHORT).show();
        if (null != getActivity()) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any error from the presenter is shown as a save failure.
        if (getActivity() != null) {
            DialogUtils.alert(getActivity(), R.string.failure, R.string.address_save_failed,
                    DIALOG_TAG_ADDRESS_SAVE_FAILED);
        }
    }

    private void setProgressWheelVisibility(boolean value) {
        mProgress.setVisibility((value) ? View.VISIBLE : View.GONE);
    }

    /**
     * Moves focus to the first empty field, checking the doorbell before the floor, and fails if
     * either is empty.
     */
    private boolean validateForm() {

        if (TextUtils.isEmpty(mAdressBell.getText().toString())) {
            mAdressBell.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(mAdressFloor.getText().toString())) {
            mAdressFloor.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Trims floor and doorbell, marks each empty one's layout as in error, and shows one alert
     * naming what is missing. Example, with the fragment attached: floor "  " and doorbell "A"
     * trim to "" and "A", so only the floor layout is flagged, the missing-floor alert shows, and
     * false is returned.
     */
    private boolean canSubmit(){
        String missingFields = getString(R.string.address_missing_fields_title);
        String missingFloor = getString(R.string.address_missing_floor);
        String missingDoorbell = getString(R.string.address_missing_doorbell);

        String floorField = mAdressFloor.getText().toString().trim();
        String bellField = mAdressBell.getText().toString().trim();

        mAddressFloorLayout.setErrorEnabled(floorField.isEmpty());
        mAddressBellLayout.setErrorEnabled(bellField.isEmpty());

        if (floorField.isEmpty() && bellField.isEmpty() && getActivity() != null) {
            DialogUtils.alert(getActivity(), missingFields, getString(R.string.address_missing_floor_doorbell),
                    DIALOG_TAG_MISSING_FLOOOR_DOORBELL);
        } else if (floorField.isEmpty() && getActivity() != null) {
            DialogUtils.alert(getActivity(), missingFields, missingFloor, DIALOG_TAG_MISSING_FLOOR);
        } else if (bellField.isEmpty() && getActivity() != null) {
            DialogUtils.alert(getActivity(), missingFields, missingDoorbell, DIALOG_TAG_MISSING_DOORBELL);
        } else return true;

        return false;
    }


    /**
     * Phone and comment are copied only when not blank, so clearing them keeps mAddress's earlier
     * values; doorbell and floor are always overwritten.
     */
    private void submit() {

        if (canSubmit() && validateForm()) {
            if(!mAdressPhone.getText().toString().trim().isEmpty()){
                mAddress.setPhone(mAdressPhone.getText().toString().trim());
            }

            if(!mAdressComment.getText().toString().trim().isEmpty()){
                mAddress.setDetails(mAdressComment.getText().toString().trim());
            }

            mAddress.setDoorbellName(mAdressBell.getText().toString().trim());
            mAddress.setFloor(mAdressFloor.getText().toString().trim());

            // mAddress itself is sent, so the changes above stay on it even if saving fails.
            getPresenter().requestAddressSave(mAddress);
        }
    }

    /**
     * Copies non-null values of address into the form; fields whose getter returns null keep their
     * current text.
     */
    private void onAddressSelectedToEdit(Address address) {

        if (address.getDescription() != null) {
            mAddressTitle.setText(address.getAlias());
        }
        if (address.getArea() != null) {
            mAddressStreet.setText(address.getDescription());
        }
        if (address.getFloor() != null) {
            mAdressFloor.setText(address.getFloor());
        }
        if (address.getDoorbellName() != null) {
            mAdressBell.setText(address.getDoorbellName());
        }
        if (address.getPhone() != null) {
            mAdressPhone.setText(address.getPhone());
        }
        if (address.getDetails() != null) {
            mAdressComment.setText(address.getDetails());
        }
    }

    /**
     * With clearTop the new fragment is added over the current one in content_frame with no
     * back-stack entry. Otherwise it replaces the current one and is pushed on the back stack
     * under tag.
     */
    private void openFragment(Fragment newFragment, String tag, Bundle bundle, boolean clearTop) {

        if (clearTop) {
            getFragmentManager().beginTransaction().setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .add(R.id.content_frame, newFragment, tag)
                    .commit();
        } else {
            getFragmentManager().beginTransaction().setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.content_frame, newFragment, tag)
                    .addToBackStack(tag)
                    .commit();
        }
    }

    @Subscribe
    public void onDismissedEvent(ConfirmDialogFragment.DismissedEvent event) {
        if (DIALOG_TAG_EDIT_STREET_ADDRESS_FIELD.equals(event.getDialogTag()) && event.isAccepted()) {
            // The marker event is posted before the fragment transactions below change the screen.
            EventBus.getDefault().post(new OnEditAddressField());

            if (getFragmentManager() != null) {
                // popBackStack is asynchronous, so the transaction queued by openFragment runs
                // after it. AddressSearchFragment then replaces the content in content_frame and
                // goes on the back stack as TAG_ADDRESS.
                getFragmentManager().popBackStack();
            }
            openFragment(AddressSearchFragment.newInstance(), TAG_ADDRESS, null, false);
        }

        if (DIALOG_TAG_UPDATE_STREET_ADDRESS.equals(event.getDialogTag()) && event.isAccepted()) {
            if (getActivity() != null) {
                // Accepting the update-success dialog leaves the edit screen.
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Holds the address passed to onAddressSaved; it is posted only in the add flow.
     */
    public static class AddressCompletedEvent {

        private Address mAddress;

        AddressCompletedEvent(Address address) {
            mAddress = address;
        }

        public Address getAddress() {
            return mAddress;
        }
    }

    /**
     * Has no fields; subscribers react to the event's type alone.
     */
    public static class OnEditAddressField {

    }
}
