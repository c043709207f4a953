/*
 * Runs the address entry flow inside one content frame, starting on the search fragment, or on the
 * details fragment when launched with ACTION_ADD_DETAILS. The fragments post EventBus events to
 * move between steps: a chosen search result opens the map, a confirmed map address is stored in
 * CartManager and then opens details for a logged-in user or closes the activity for a guest, and
 * a completed address posts a tracking event and restarts the dashboard. Events arrive only
 * between onStart and onStop, and back navigation pops the fragment stack and retitles the
 * toolbar.
 */
package cyvatix.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.ui.fragment.AddressDetailsFragment;
import cyvatix.main.ui.fragment.AddressMapFragment;
import cyvatix.main.ui.fragment.AddressSearchFragment;

import icepick.State;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressActivity extends BaseActivity {

    public static final String ACTION = "action";

    /**
     * Values for the ACTION extra; ACTION_ADD is only the fallback when an ACTION extra is present
     * but is not an int.
     */
    public static final int ACTION_SEARCH_ADDRESS = 1;
    public static final int ACTION_MAP = 2;
    public static final int ACTION_ADD_DETAILS = 3;
    public static final int ACTION_ADD = 5;

    public static final String EXTRA_ADDRESS = "extra_address";

    private static final String TAG_ADDRESS = "add_search_address";
    private static final String TAG_ADDRESS_DETAILS = "add_details_address";
    private static final String TAG_EDIT_ADDRESS_DETAILS = "add_edit_details_address";
    private static final String TAG_ADDRESS_MAP_CUSTOM_ADDRESS = "add_map_custom_address";

    Bundle bundle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.header)
    TextView mHeader;
    @BindView(R.id.back_button)
    ImageButton mBackButton;
    /**
     * Kept across recreation by AddressActivity$$Icepick; BaseActivity restores it inside
     * super.onCreate, before the intent extra below can overwrite it.
     */
    @State
    int mAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);

        setToolbar();
        Intent incomingIntent = getIntent();
        if (incomingIntent.hasExtra(ACTION)) {
            mAction = incomingIntent.getIntExtra(ACTION, ACTION_ADD);
        }

        // Only on a fresh start: after recreation the FragmentManager restores the added fragments
        // itself, and adding again would stack a duplicate in the frame.
        if (savedInstanceState == null) {
            if (mAction == ACTION_ADD_DETAILS) {
                openFragment(AddressDetailsFragment.newInstance(TAG_EDIT_ADDRESS_DETAILS), TAG_EDIT_ADDRESS_DETAILS, false, ACTION_ADD_DETAILS);
            } else {
                openFragment(AddressSearchFragment.newInstance(), TAG_ADDRESS, false, ACTION_SEARCH_ADDRESS);
            }
        }

        mBackButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so events posted while the activity is stopped are not
        // delivered here.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Every openFragment call adds a back stack entry, so more than one entry means an earlier
        // step lies underneath; popping returns to it, for example map over search pops back to
        // search.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            getSupportFragmentManager().popBackStackImmediate();
            super.onBackPressed();
        }
        // The title is chosen from whichever fragment is on top of the frame after the pop.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof AddressSearchFragment) {
            setToolbarTitle(getString(R.string.search_address));
        } else if (fragment instanceof AddressMapFragment) {
            setToolbarTitle(getString(R.string.map_address));
        } else if (fragment instanceof AddressDetailsFragment) {
            setToolbarTitle(getString(R.string.new_address));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatch, and the keyboard logic runs only if an EditText held it
        // when the touch arrived.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        try {
            if (view instanceof EditText) {
                View w = getCurrentFocus();
                int[] scrcoords = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Converts the raw screen point into the field's parent coordinates: with the
                // field at screen x 50 and left 20, a raw x of 100 gives 70, which is then
                // compared against left and right.
                float x = ev.getRawX() + w.getLeft() - scrcoords[0];
                float y = ev.getRawY() + w.getTop() - scrcoords[1];
                // On finger lift outside the focused field, the keyboard is hidden and focus moves
                // to the toolbar so the field no longer holds it.
                if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                    CloseKeyBoard();
                    mToolbar.requestFocus();
                }
            }
        } catch (NullPointerException nullPointerException) {
            // If focus is gone after dispatch, getCurrentFocus returns null; the resulting
            // exception is only printed and the dispatch result is still returned.
            nullPointerException.printStackTrace();
        }
        return ret;
    }

    public void CloseKeyBoard() {
        Utils.closeKeyboard(this);
    }

    public void setToolbarTitle(String headerText) {
        mHeader.setText(headerText.toUpperCase());
    }

    @Subscribe
    public void onAddressSelectedEvent(AddressSearchFragment.onAddressSelectedEvent event) {
        openFragment(AddressMapFragment.newInstance(event.getAddress()), TAG_ADDRESS_MAP_CUSTOM_ADDRESS, false, ACTION_MAP);
    }

    @Subscribe
    public void onAddressMapSelectedEvent(AddressMapFragment.onAddressMapSelectedEvent event) {
        // The address is stored in the cart before branching, so both the logged-in and the guest
        // path leave it selected.
        CartManager.getInstance().setSelectedAddress(event.getAddress());
        if (UserManager.getInstance().isLoggedIn()) {
            openFragment(AddressDetailsFragment.newInstance(event.getAddress()), TAG_ADDRESS_DETAILS, false, ACTION_ADD_DETAILS);
        } else {
            // Guests skip the details step: every back stack entry is popped and the activity
            // finishes.
            FragmentManager fragmentManager = getSupportFragmentManager();
            int backStackCount = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < backStackCount; i++) {
                fragmentManager.popBackStackImmediate();
            }
            finish();
        }
    }

    @Subscribe
    public void onAddressCompletedEvent(AddressDetailsFragment.AddressCompletedEvent event) {
        // A tracking event is posted for every completed address; only guests also have the
        // address stored in the cart here.
        EventBus.getDefault().post(new TrackerEvent.AddressSavedEvent(event.getAddress(), false));
        if (!UserManager.getInstance().isLoggedIn()) {
            CartManager.getInstance().setSelectedAddress(event.getAddress());
        }
        startDashBoardActivity();
    }

    private void setToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
        mBackButton.setVisibility(View.VISIBLE);
    }

    private void startDashBoardActivity() {
        startDashBoardActivity(null);
    }

    private void startDashBoardActivity(Bundle bundle) {
        Intent intent = new Intent(this, DashBoardActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so the
        // dashboard starts as the task's only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void openFragment(Fragment fragment, String tag, boolean addToBackStack, int action) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Fragments are always added, not replaced, so earlier steps stay beneath in the frame,
        // and each transaction is pushed to the back stack under its tag; the commit runs
        // asynchronously.
        fragmentTransaction.add(R.id.content_frame, fragment, tag).addToBackStack(tag);
        fragmentTransaction.commit();
    }
}
