/*
 * Hosts the screen shown before sign-in. It starts with a home fragment, swaps in login or
 * registration pages when EventBus events arrive, lays a password-reminder fragment over its own
 * container, and hands off to the dashboard once a user logs in or registers. Event handlers fire
 * only between onStart and onStop, while the activity is registered on the default bus. Fragment
 * swaps go through openFragment, which names each back-stack entry after the fragment's tag;
 * onBackPressed and restartFragment depend on that back stack. The restaurant and address screens
 * are launched for a result, and onActivityResult chains one into the other.
 */
package cyvatix.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.manager.CartManager;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.fragment.AuthFragment;
import cyvatix.main.ui.fragment.HomeFragment;
import cyvatix.main.ui.fragment.LoginFragment;
import cyvatix.main.ui.fragment.PasswordReminderFragment;
import cyvatix.main.ui.fragment.RegisterFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity {

  /**
   * Read from the launching intent's "action" extra; any value other than ACTION_LOGIN leaves only
   * the home fragment showing.
   */
  public static final int ACTION_HOME = 0;
  public static final int ACTION_LOGIN = 1;
  /**
   * Request code for the address screen, matched in onActivityResult; the restaurant screen uses
   * the literal 1000.
   */
  public static final int ADDRESS_ACTIVITY_RESULT_CODE = 3000;

  public static final String ACTION = "action";
  public static final String EXTRA_MESSAGE_TITLE = "extra_message_title";
  public static final String EXTRA_MESSAGE = "extra_message";

  private static final String DIALOG_TAG_MESSAGE_ALERT = "message_alert_dialog";

  @BindView(R.id.toolbar) Toolbar toolbar;
  /**
   * Holds the password reminder; it is shown in place of the toolbar and content frame while that
   * fragment is up.
   */
  @BindView(R.id.content_frame_password_reminder)
  ViewGroup mContentFramePaaswordReminder;
  @BindView(R.id.content_frame) ViewGroup mPagerFragment;
  Fragment mFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home);
    ButterKnife.bind(this);

    // Only on a fresh start: after recreation the fragment manager restores the existing
    // fragments, and adding again would stack a second home fragment.
    if (savedInstanceState == null) {
      Fragment fragment = HomeFragment.newInstance(0L);
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      // The home fragment gets no back-stack entry, so it stays at the bottom, and its tag lets
      // restartFragment find it when the back stack is empty.
      ft.add(R.id.content_frame, fragment, getString(R.string.tag_fragment_home));
      ft.commit();

      if (getIntent() != null && getIntent().getExtras() != null) {
        Bundle extras = getIntent().getExtras();
        int action = extras.getInt(ACTION, ACTION_HOME);
        if (action == ACTION_LOGIN) {
          openFragment(AuthFragment.newInstance(AuthFragment.Page.LOGIN),
              R.string.tag_fragment_auth);

          // The alert appears only for login launches that carry a message; a missing title is
          // passed as null.
          if (extras.containsKey(EXTRA_MESSAGE)) {
            String message = extras.getString(EXTRA_MESSAGE);
            DialogUtils.alert(this, extras.getString(EXTRA_MESSAGE_TITLE, null), message,
                DIALOG_TAG_MESSAGE_ALERT);
          }
        }
      }
    }
  }

  @Override protected void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override protected void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override public void onBackPressed() {
    // With two or more entries (for example auth plus the password reminder), pop one and undo the
    // reminder's visibility changes. With zero or one entry the default handling runs, which pops
    // that entry or finishes the activity.
    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
      toolbar.setVisibility(View.VISIBLE);
      mContentFramePaaswordReminder.setVisibility(View.GONE);
      mPagerFragment.setVisibility(View.VISIBLE);
      getSupportFragmentManager().popBackStackImmediate();
    } else {
      hideBackButton();
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
      super.onBackPressed();
    }
  }

  // Hides the keyboard when a touch ends outside the focused EditText.
  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    // Focus is read before dispatch, so the check applies only when an EditText was focused as the
    // touch arrived.
    View v = getCurrentFocus();
    boolean ret = super.dispatchTouchEvent(event);
    // A NullPointerException, such as when nothing holds focus after dispatch, is caught and
    // logged, so the dispatch result is still returned.
    try {
      if (v instanceof EditText) {
        View w = getCurrentFocus();
        int scrcoords[] = new int[2];
        w.getLocationOnScreen(scrcoords);
        // Maps raw screen coordinates into the view's parent space: raw 500, screen left 100 and
        // layout left 20 give x = 420, which lies outside a view spanning 20 to 320, so the
        // keyboard is hidden.
        float x = event.getRawX() + w.getLeft() - scrcoords[0];
        float y = event.getRawY() + w.getTop() - scrcoords[1];
        if (event.getAction() == MotionEvent.ACTION_UP) {
          if (x < w.getLeft()
              || x >= w.getRight()
              || y < w.getTop()
              || y > w.getBottom()) {
            InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            closeKeyBoard();
            toolbar.requestFocus();
          }
        }
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    return ret;
  }

  public void onProgressChanged(boolean progress) {
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Restaurant screen result: only RESULT_OK with action 1003 restarts the restaurant flow,
      // and missing ids default to -1.
      case 1000:
        if (resultCode == RESULT_OK) {
          int action = data.getIntExtra("restaurant_activity_result_action_key", -1);
          if (action == 1003) {
            startRestaurantDetailsFlow(data.getLongExtra("restaurantId", -1L),
                data.getLongExtra("offerId", -1L));
          }
        }
        break;
      // Runs for any result code: the restaurant screen opens only if the cart now has a selected
      // address, and its result returns to the 1000 case above.
      case ADDRESS_ACTIVITY_RESULT_CODE:
        CartManager cartManager = CartManager.getInstance();

        if (cartManager.hasSelectedAddress()) {
          startActivityForResult(new Intent(this, RestaurantActivity.class),
              1000);
        }
    }
  }

  /**
   * Installs the toolbar as the action bar on every call and turns off its title and home/up
   * display, so the title is set but not shown. Back navigation uses the layout's own back_button
   * instead.
   */
  public void setActionBarTitleAndBackButton(String title, boolean backButton, boolean logoorcart,
      Context context) {
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      if (getSupportActionBar() != null) getSupportActionBar().setElevation(0.0F);
      getSupportActionBar().setTitle(title);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      getSupportActionBar().setDisplayShowHomeEnabled(false);
      ImageButton backButtonView = findViewById(R.id.back_button);
      if (backButton) {
        backButtonView.setVisibility(View.VISIBLE);
        // The click calls onBackPressed on the given context, which must be an Activity or the
        // cast fails.
        backButtonView.setOnClickListener(view -> {
          ((Activity) context).onBackPressed();
        });
      } else {
        // INVISIBLE rather than GONE keeps the button's space in the toolbar layout.
        backButtonView.setVisibility(View.INVISIBLE);
      }
    }
  }

  public void hideBackButton() {
    setActionBarTitleAndBackButton("", false, false, this);
  }

  public void showBackButton() {
    setActionBarTitleAndBackButton("", true, false, this);
  }

  public void closeKeyBoard() {
    Utils.closeKeyboard(this);
  }

  /**
   * Launches the address screen with no extras; its result comes back under
   * ADDRESS_ACTIVITY_RESULT_CODE.
   */
  public void startAddressActivity() {
    startAddressActivity(null);
  }

  /**
   * Both auth events replace the content frame with AuthFragment opened on the matching page.
   */
  @Subscribe public void onLoginClicked(HomeFragment.LoginClickedEvent event) {
    openFragment(AuthFragment.newInstance(AuthFragment.Page.LOGIN), R.string.tag_fragment_auth);
  }

  @Subscribe public void onRegisterClicked(HomeFragment.RegisterClickedEvent event) {
    openFragment(AuthFragment.newInstance(AuthFragment.Page.REGISTER), R.string.tag_fragment_auth);
  }

  /**
   * With backStack true and entries present, the whole back stack is popped first (a null name
   * with the inclusive flag pops every entry), so only the new entry sits above home. The tag from
   * the resource id names both the fragment and its back-stack entry, which restartFragment uses
   * to find the top fragment.
   */
  private void openFragment(Fragment fragment, int toolbarTitleId, boolean backStack) {
    FragmentManager fm = getSupportFragmentManager();
    if (backStack && fm.getBackStackEntryCount() > 0) fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    final String tag = getString(toolbarTitleId);
    fm.beginTransaction()
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        .addToBackStack(tag)
        .replace(R.id.content_frame, fragment, tag)
        .commit();
  }

  private void openFragment(Fragment fragment, int toolbarTitleId) {
    openFragment(fragment, toolbarTitleId, true);
  }

  /**
   * Always uses request code 1000, so the result loops back through onActivityResult.
   */
  private void startRestaurantDetailsFlow(long restaurantId, long offerId) {
    Intent intent = new Intent(this, RestaurantActivity.class);
    intent.putExtra("extra_restaurant_id", restaurantId);
    // A positive offerId selects the offer flow with the offer. Any other value, including the -1
    // default, selects the restaurant details flow.
    if (offerId > 0) {
      intent.putExtra("action", RestaurantActivity.ACTION_RESTAURANT_OFFER_FLOW);
      intent.putExtra("extra_offer_id", offerId);
    } else {
      intent.putExtra("action", RestaurantActivity.ACTION_RESTAURANT_DETAILS_FLOW);
    }
    startActivityForResult(intent, 1000);
  }

  /**
   * Login and registration both hand off to the dashboard and close this activity.
   */
  @Subscribe public void onUserLoggedIn(LoginFragment.UserLoggedInEvent event) {
    startDashBoardActivity();
    finish();
  }

  @Subscribe public void onUserRegister(RegisterFragment.UserRegisteredEvent event) {
    startDashBoardActivity();
    finish();
  }

  @Subscribe public void onUserLogout(DashBoardActivity.LogoutClickedEvent event) {

    // popBackStackImmediate runs synchronously, so restartFragment sees the updated entry count
    // and refreshes the fragment now on top, or home.
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      getSupportFragmentManager().popBackStackImmediate();
    }
    restartFragment();
  }

  @Subscribe public void onPasswordReminderEvent(LoginFragment.PasswordReminderEvent event) {
    String email = event.getEmail();

    // The reminder is added to its own container rather than replacing the content frame, so the
    // fragment underneath keeps its state. Its back-stack entry lets either back or the close
    // event remove it, and both paths restore the visibility set here.
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    mFragment = PasswordReminderFragment.newInstance(email);
    ft.add(R.id.content_frame_password_reminder, mFragment);
    toolbar.setVisibility(View.GONE);
    mContentFramePaaswordReminder.setVisibility(View.VISIBLE);
    mPagerFragment.setVisibility(View.GONE);
    ft.addToBackStack("PasswordReminder").commit();
  }

  @Subscribe public void onPasswordReminderFragmentCloseEvent(
      PasswordReminderFragment.PasswordReminderFragmentClose passwordReminderFragmentClose) {

    toolbar.setVisibility(View.VISIBLE);
    mContentFramePaaswordReminder.setVisibility(View.GONE);
    mPagerFragment.setVisibility(View.VISIBLE);
    // Pops synchronously and expects the reminder to be the top entry.
    getSupportFragmentManager().popBackStackImmediate();
  }

  /**
   * This activity finishes before the dashboard starts, so back from the dashboard does not return
   * here; the fade applies to that switch.
   */
  private void startDashBoardActivity(Bundle extras) {
    final Intent intent = new Intent(this, DashBoardActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (extras != null) intent.putExtras(extras);
    finish();
    startActivity(intent);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  private void startDashBoardActivity() {
    startDashBoardActivity(null);
  }

  private void startAddressActivity(Bundle extras) {
    final Intent intent = new Intent(this, AddressActivity.class);
    // CLEAR_TOP reuses an AddressActivity already in the task instead of stacking another.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    if (extras != null) intent.putExtras(extras);
    startActivityForResult(intent, ADDRESS_ACTIVITY_RESULT_CODE);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  private void restartFragment() {
    restartFragment(null);
  }

  /**
   * Picks the fragment to refresh: the given tag if it is non-empty, otherwise the tag named by
   * the top back-stack entry, otherwise home. The reminder's entry, named "PasswordReminder",
   * matches no fragment tag, so nothing is refreshed while it is on top.
   */
  private void restartFragment(String fragmentTag) {
    FragmentManager fm = getSupportFragmentManager();
    Fragment fragment;
    if (!TextUtils.isEmpty(fragmentTag)) {
      fragment = fm.findFragmentByTag(fragmentTag);
    } else if (fm.getBackStackEntryCount() > 0) {
      fragment = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
    } else {
      fragment = fm.findFragmentByTag(getString(R.string.tag_fragment_home));
    }
    if (fragment != null) {
      FragmentTransaction ft = fm.beginTransaction();
      // Detaching then attaching in one transaction rebuilds the fragment's view while keeping the
      // instance; commitAllowingStateLoss lets this run even after state has been saved.
      ft.detach(fragment);
      ft.attach(fragment);
      ft.commitAllowingStateLoss();
    }
  }
}
