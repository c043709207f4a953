/*
 * Shows the cuisines available for the selected delivery address and announces a tapped cuisine on
 * the EventBus. On view creation it asks the presenter for cuisines when none are held, and the
 * presenter answers through onCuisine or onCuisineError. A load error opens a non-cancelable
 * dialog; its dismissal comes back as a DismissedEvent while the fragment is registered on the bus
 * between onStart and onStop, and accepting it presses back. Three flow flags set by newInstance
 * make onStart forward once to the restaurant list in RestaurantActivity.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.api.model.Cuisine;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.RestaurantFilter;
import cyvatix.main.manager.CartManager;
import cyvatix.main.ui.activity.RestaurantActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.adapter.CuisinesListAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.fragment.dialog.ConfirmDialogFragment;
import cyvatix.main.ui.fragment.dialog.DialogOptions;
import cyvatix.main.ui.mvp.presenter.RestaurantCuisineFragmentPresenter;
import cyvatix.main.ui.mvp.view.RestaurantCuisineFragmentView;

import icepick.State;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(value = RestaurantCuisineFragmentPresenter.class)
public class RestaurantCuisinesFragment extends BaseFragment<RestaurantCuisineFragmentPresenter> implements RestaurantCuisineFragmentView {
	/**
	 * Tag of the load-error dialog, so onDismissedEvent reacts only to dismissals of that dialog.
	 */
	private static final String DIALOG_TAG_RESTAURANTS_LOAD_ERROR = "dialog_tag_restaurants_load_error";

	@State(ParcelerBundler.class)
	List<Cuisine> mCuisines;

	@State(ParcelerBundler.class)
	List<Restaurant> mRestaurant;

	@State(ParcelerBundler.class)
	List<RestaurantFilter> mFilters;

	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.cuisines_appbar)
	AppBarLayout mAppBar;
	@BindView(R.id.collapsing_toolbar_restaurant)
	CollapsingToolbarLayout collapsingToolbarLayout;
	@BindView(R.id.view_progress)
	ProgressBar mProgress;
	@BindView(R.id.cuisines_ListView)
	RecyclerView mCuisineRestaurantsList;
	private CuisinesListAdapter mCuisinesListAdapter;

	private boolean mIsReorderFlow = false;
	private boolean mIsRestaurantDetailsFlow = false;
	private boolean mIsRestaurantOfferFlow = false;

	/**
	 * At most one flow is acted on in onStart, with reorder first, then restaurant details, then
	 * offer, so if more than one flag is true only the first applies.
	 */
	public static RestaurantCuisinesFragment newInstance(boolean isReorderFragment, boolean isRestaurantDetailsFlow, boolean isRestaurantOfferFlow) {
		RestaurantCuisinesFragment fragment = new RestaurantCuisinesFragment();
		fragment.setReorderFlow(isReorderFragment);
		fragment.setRestaurantDetailsFlow(isRestaurantDetailsFlow);
		fragment.setRestaurantOfferFlow(isRestaurantOfferFlow);
		return fragment;
	}

	public static RestaurantCuisinesFragment newInstance() {
		return newInstance(false, false, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The cart's cuisine is reset on every view creation, before any request is made.
		CartManager.getInstance().resetCuisine();

		// A request goes out only when no list is held, none is in flight and an address is
		// selected; if either coordinate is null nothing is requested, and the progress bar stays
		// hidden.
		if (mCuisines == null && !getPresenter().isLoadingCuisine() && CartManager.getInstance().hasSelectedAddress()) {
			if (CartManager.getInstance().getSelectedAddress().getLatitude() != null && CartManager.getInstance().getSelectedAddress().getLongitude() != null) {
				getPresenter().requestCuisine(CartManager.getInstance().getSelectedAddress().getLatitude(), CartManager.getInstance().getSelectedAddress().getLongitude());
			}
		}
		return inflater.inflate(R.layout.fragment_restaurant_cuisines, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter must exist before onCuisine runs, because that callback writes the results
		// into it.
		cuisineListAdapterInit();
		// Shown only while the cuisine request runs; onCuisine or onCuisineError hides it.
		setProgressWheelVisibility(getPresenter().isLoadingCuisine());
		// Toolbar, title and status bar color are set only when hosted by RestaurantActivity; any
		// other host gets the plain layout.
		if (getActivity() instanceof RestaurantActivity) {
			RestaurantActivity activity = (RestaurantActivity) getActivity();
			activity.initToolbarElements(mToolbar, false);
			activity.setToolbarTitle(getString(R.string.restaurant_cuisines));
			activity.setStatusBarColor(R.color.toolbar_green);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Example: newInstance(false, true, false) takes the second branch, clears its flag and
		// opens the list with (false, true, false), so a later onStart stays on the cuisines
		// screen.
		if (mIsReorderFlow && getActivity() instanceof RestaurantActivity) {
			setReorderFlow(false);
			((RestaurantActivity) getActivity()).openRestaurantsListFragment(true, false, false);
		} else if (mIsRestaurantDetailsFlow && getActivity() instanceof RestaurantActivity) {
			setRestaurantDetailsFlow(false);
			((RestaurantActivity) getActivity()).openRestaurantsListFragment(false, true, false);
		} else if (mIsRestaurantOfferFlow && getActivity() instanceof RestaurantActivity) {
			setRestaurantOfferFlow(false);
			((RestaurantActivity) getActivity()).openRestaurantsListFragment(false, false, true);
		}
		// Registration comes after any forward and is undone in onStop, so bus events reach this
		// fragment only while it is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Progress is shown and hidden through setProgressWheelVisibility instead, so this callback is
	 * left empty.
	 */
	@Override
	public void onProgressChanged(boolean inProgress) {
	}

	@Override
	public void onCuisine(List<Cuisine> cuisines) {
		setProgressWheelVisibility(false);
		// A null or empty result leaves the adapter's current items in place, but the progress bar
		// is hidden in either case.
		if (cuisines != null && !cuisines.isEmpty()) {
			mCuisinesListAdapter.setCuisines(cuisines);
		}
	}

	@Override
	public void onCuisineError(Throwable error) {
		setProgressWheelVisibility(false);

		// When the fragment is detached no dialog is shown; the progress bar is still hidden.
		if (getActivity() != null) {
			DialogOptions options = new DialogOptions.Builder()
					.message(R.string.restaurants_list_could_not_load)
					.accept(R.string.ok)
					.isCancelable(false)
					.tag(DIALOG_TAG_RESTAURANTS_LOAD_ERROR)
					.build();
			DialogUtils.confirm(getActivity(), options);
		}
	}

	public void setReorderFlow(boolean isReorderFlow) {
		this.mIsReorderFlow = isReorderFlow;
	}

	public void setRestaurantDetailsFlow(boolean isRestaurantDetailsFlow) {
		this.mIsRestaurantDetailsFlow = isRestaurantDetailsFlow;
	}

	public void setRestaurantOfferFlow(boolean isRestaurantOfferFlow) {
		this.mIsRestaurantOfferFlow = isRestaurantOfferFlow;
	}

	/**
	 * With true the app bar expands with animation and gets its scrolling behavior back; with
	 * false it expands at once and its behavior is removed, so it stays fixed while the list
	 * scrolls.
	 */
	public void setEnableCollapsing(boolean enableCollapsing) {
		if (enableCollapsing) {
			if (mAppBar != null) {
				mAppBar.setExpanded(true, true);
				AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
				CoordinatorLayout.LayoutParams appBarLayoutParams = (CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams();
				// Scroll and enter-always flags
				params.setScrollFlags(5);
				appBarLayoutParams.setBehavior(new AppBarLayout.Behavior());
				// The params are set back on the view so the new behavior is applied.
				mAppBar.setLayoutParams(appBarLayoutParams);
			}
		} else {
			mAppBar.setExpanded(true, false);
			CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams();
			lp.setBehavior(null);
		}
	}

	/**
	 * Configure cuisine adapter and recycler
	 */
	private void cuisineListAdapterInit() {
		LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
		mCuisinesListAdapter = new CuisinesListAdapter(getContext());
		DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mCuisineRestaurantsList.getContext(), linearLayout.getOrientation());
		mDividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.white_divider));
		// Tapping any cuisine locks the app bar open and posts the tapped cuisine; the action
		// argument is not used.
		mCuisinesListAdapter.setOnActionListener((action, cuisine) ->
		{
			setEnableCollapsing(false);
			EventBus.getDefault().post(new onCuisineSelectedEvent(cuisine));
		});
		mCuisineRestaurantsList.setLayoutManager(linearLayout);
		mCuisineRestaurantsList.addItemDecoration(mDividerItemDecoration);
		mCuisineRestaurantsList.setAdapter(mCuisinesListAdapter);
	}

	/**
	 * Helper to toggle progress wheel visibility.
	 *
	 * @param visible true/false
	 */
	private void setProgressWheelVisibility(boolean visible) {
		// GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
		mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Subscribe
	public void onDismissedEvent(final ConfirmDialogFragment.DismissedEvent event) {
		// Only the load-error dialog counts, and only acceptance while attached leaves the screen
		// by pressing back.
		if (DIALOG_TAG_RESTAURANTS_LOAD_ERROR.equals(event.getDialogTag())) {
			if (event.isAccepted() && getActivity() != null) {
				getActivity().onBackPressed();
			}
		}
	}

	/**
	 * Bus event carrying the tapped cuisine to subscribers; its constructor is package-private, so
	 * only classes in this package create it.
	 */
	public static final class onCuisineSelectedEvent {
		private Cuisine mCuisine;

		onCuisineSelectedEvent(Cuisine cuisine) {
			this.mCuisine = cuisine;
		}

		public Cuisine getCuisine() {
			return mCuisine;
		}
	}
}
