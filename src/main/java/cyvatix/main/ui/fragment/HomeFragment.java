/*
 * Shows a start screen with order, login and register buttons, a progress wheel and the app
 * version. On start it makes the action bar transparent, attaches itself as click listener to the
 * three buttons, and clears the action bar texts. The order click opens the address screen through
 * the hosting HomeActivity, and the login and register clicks post LoginClickedEvent or
 * RegisterClickedEvent on the default EventBus. Progress visibility is driven from outside through
 * onProgressChange.
 */
package cyvatix.main.ui.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;

import cyvatix.main.R;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.event.ScreenType;
import cyvatix.main.ui.activity.HomeActivity;
import cyvatix.main.ui.mvp.presenter.HomeFragmentPresenter;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;

@RequiresPresenter(value = HomeFragmentPresenter.class)
public class HomeFragment extends BaseFragment<HomeFragmentPresenter> implements View.OnClickListener,
    AdapterView.OnItemSelectedListener {

  /**
   * Argument key under which newInstance stores the reorder ID that onCreate reads back.
   */
  private static final String ARG_REORDER_ID = "arg_reorder_id";

  private static final String DIALOG_TAG_REORDER_LOAD_ERROR = "reorder_load_error_dialog";

  @BindView(R.id.order_button)
  Button mOrderButtonn;

  @BindView(R.id.login_button)
  Button mLoginButtonn;

  @BindView(R.id.regitser_button)
  Button mRegisterButtonn;

  @BindView(R.id.progress)
  ProgressWheel mProgress;

  @BindView(R.id.version_name)
  TextView mVersionName;

  private long mReorderId;

  /**
   * reorderId is unboxed when it is put into the bundle, so it must be non-null.
   */
  public static HomeFragment newInstance(Long reorderId) {
    Bundle args = new Bundle(1);
    args.putLong(ARG_REORDER_ID, reorderId);
    HomeFragment fragment = new HomeFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments() is non-null only when the fragment comes from newInstance. A missing key
    // yields 0.
    mReorderId = getArguments().getLong(ARG_REORDER_ID, 0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_home, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Sets fields inherited from BaseFragment that identify this screen as HOME.
    mScreenType = ScreenType.HOME;
    mScreenName = ScreenType.HOME.toString();
    setBackground();
    // Fades in the order button each time the view is created.
    ButterKnife.findById(view, R.id.order_button)
        .startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    showVersionName();
  }

  @Override
  public void onStart() {
    super.onStart();

    setActionbarColor(android.R.color.transparent);
    // Listeners are attached in onStart rather than onViewCreated, so they are set again after
    // every stop and start. The bound buttons must already exist at that point.
    setClickListener();
    setActionBarTexts(null, null);
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  public void onProgressChange(boolean progress) {
    updateProgress(progress);
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  public void onError(Throwable error) {
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {

      // The address screen opens only for a logged-out user and only when the host is
      // HomeActivity; in every other case the click does nothing.
      case R.id.order_button:
        if ((!UserManager.getInstance().isLoggedIn())
            && (getActivity() instanceof HomeActivity)) {
          ((HomeActivity) getActivity()).startAddressActivity();
        }
        break;
      case R.id.login_button:
        // The posted events carry no data; subscribers registered on the default EventBus react to
        // them.
        EventBus.getDefault().post(new LoginClickedEvent());
        break;
      case R.id.regitser_button:
        EventBus.getDefault().post(new RegisterClickedEvent());
        break;
      default:
        break;
    }
  }

  /**
   * GONE is used rather than INVISIBLE so the hidden wheel takes no layout space.
   */
  private void updateProgress(boolean progress) {
    if (progress) {
      mProgress.setVisibility(View.VISIBLE);
    } else {
      mProgress.setVisibility(View.GONE);
    }
  }

  private void setClickListener() {
    mOrderButtonn.setOnClickListener(this);
    mLoginButtonn.setOnClickListener(this);
    mRegisterButtonn.setOnClickListener(this);
  }

  private void setBackground() {
  }

  private void showVersionName() {
    try {
      // getContext() is null when the fragment is detached, and then the version label keeps its
      // layout-defined visibility.
      if (getContext() != null) {
        PackageInfo packageInfo =
            getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        if (packageInfo != null) {
          // For example, versionName 1.2.0 and versionCode 12 produce "Version 1.2.0 (12)".
          String versionName = "Version " + packageInfo.versionName + " (" + packageInfo.versionCode + ")";
          mVersionName.setText(versionName);
          mVersionName.setVisibility(View.VISIBLE);
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * Marker event types posted on button clicks; they have no fields.
   */
  public static final class LoginClickedEvent {
  }

  public static final class RegisterClickedEvent {

  }
}
