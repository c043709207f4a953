/*
 * Hosts a two-tab pager of the user's favorite orders and restaurants, styled to fit whichever
 * activity holds it. After the views are bound, onViewCreated sets up the toolbar for the host,
 * links the tabs to the pager, and attaches the adapter and tab icons. It then picks the starting
 * page from the arguments. The toolbar title is set again whenever the page changes. With a
 * RestaurantActivity host the activity owns the toolbar. With a CartActivity host the fragment
 * wires its own back button and header.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.UserOrder;
import cyvatix.main.ui.activity.CartActivity;
import cyvatix.main.ui.activity.RestaurantActivity;
import cyvatix.main.ui.adapter.FavoritePagerAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.State;

import java.util.List;

public class UserFavoritesFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Key under which newInstance stores the requested starting page.
	 */
	private static final String ARG_USER_PAGE = "arg_user_page";
	/**
	 * Tab and page indices; they must match the page order of FavoritePagerAdapter.
	 */
	private static final int USER_FAVORITE_ORDERS = 0;
	private static final int USER_FAVORITE_RESTAURANTS = 1;

	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.tab_layout)
	TabLayout mTabLayout;

	@BindView(R.id.pager)
	ViewPager mPager;

	/**
	 * Filled and saved only by the generated Icepick helper; nothing in this class reads them.
	 */
	@State(ParcelerBundler.class)
	List<UserOrder> mOrders;

	@State(ParcelerBundler.class)
	List<Restaurant> mRestaurants;

	ImageButton mBackButton;
	TextView mHeader;


	/**
	 * Starting page requested by callers; it is stored as a Serializable argument.
	 */
	public enum Page_favorite {
		FAVORITE_ORDERS, FAVORITE_RESTAURANTS
	}

	public static UserFavoritesFragment newInstance(Page_favorite userPage) {
		Bundle args = new Bundle(1);
		args.putSerializable(ARG_USER_PAGE, userPage);
		UserFavoritesFragment f = new UserFavoritesFragment();
		f.setArguments(args);
		return f;
	}

	/**
	 * Without arguments the pager opens on the orders page.
	 */
	public static UserFavoritesFragment newInstance() {
		return new UserFavoritesFragment();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user_favorites, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


		if (getActivity() instanceof RestaurantActivity) {
			((RestaurantActivity) getActivity()).initToolbarElements(mToolbar, false);
			((RestaurantActivity) getActivity()).setToolbarColor(R.color.toolbar_green);
		} else if (getActivity() instanceof CartActivity) {
			// Only the CartActivity path goes through this class's initToolbarElements, so only
			// there does the back button route clicks to onClick.
			initToolbarElements(mToolbar);
			((CartActivity) getActivity()).setToolbarColor(R.color.toolbar_green);
		}


		mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.white));
		// Linking happens before the adapter is set, so the tabs are created when initAdapter
		// attaches the adapter.
		mTabLayout.setupWithViewPager(mPager);
		// Selected and unselected text share one color, so only the white indicator marks the
		// active tab.
		mTabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.white));

		initAdapter();

		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Both positions map to the same string, so page changes re-apply the same title.
				setToolbarTitle(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Runs after the listener is registered, so jumping to the restaurants page also triggers
		// onPageSelected and its title update.
		getCurrentItem();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	//region Callbacks
	@Override
	public void onClick(View v) {
		// Only the back button is handled; clicks from any other view are ignored.
		switch (v.getId()) {
			case R.id.back_button:
				if (getActivity() != null) {
					getActivity().onBackPressed();
				}
				break;
		}
	}
	//endregion

	//region Private Methods
	private void initAdapter() {
		FavoritePagerAdapter adapter = new FavoritePagerAdapter(getChildFragmentManager(), getContext());
		mPager.setAdapter(adapter);
		setTabLayout();
	}

	/**
	 * This selects the starting page rather than reading it. FAVORITE_RESTAURANTS gives position
	 * 1. FAVORITE_ORDERS, a null value or missing arguments give 0, and the last two set no title.
	 */
	private void getCurrentItem() {
		// Fragments created without arguments start on the first page
		final Page_favorite loyaltyPage = getArguments() != null
				? (Page_favorite) getArguments().getSerializable(ARG_USER_PAGE)
				: null;

		int position = 0;

		if (loyaltyPage == Page_favorite.FAVORITE_ORDERS) {
			if (getActivity() instanceof RestaurantActivity) {
				((RestaurantActivity) getActivity()).setToolbarTitle(getString(R.string.user_favorites));
			} else if (getActivity() instanceof CartActivity) {
				setToolbarTitle(getString(R.string.user_favorites));
			}
		} else if (loyaltyPage == Page_favorite.FAVORITE_RESTAURANTS) {
			position = USER_FAVORITE_RESTAURANTS;
			if (getActivity() instanceof RestaurantActivity) {
				((RestaurantActivity) getActivity()).setToolbarTitle(getString(R.string.user_favorites));
			} else if (getActivity() instanceof CartActivity) {
				setToolbarTitle(getString(R.string.user_favorites));
			}
		}
		mPager.setCurrentItem(position);
	}

	private void setTabLayout() {
		// Assumes the adapter supplies at least two pages; getTabAt returns null for a missing
		// index.
		mTabLayout.getTabAt(USER_FAVORITE_ORDERS).setIcon(R.drawable.orders_icon);
		mTabLayout.getTabAt(USER_FAVORITE_RESTAURANTS).setIcon(R.drawable.store_icon);
	}

	private void setToolbarTitle(int position) {
		String title = "";

		if (position == 0) {
			title = getString(R.string.user_favorites);
		} else if (position == 1) {
			title = getString(R.string.user_favorites);
		}

		if (getActivity() instanceof RestaurantActivity) {
			((RestaurantActivity) getActivity()).setToolbarTitle(title);
		} else if (getActivity() instanceof CartActivity) {
			setToolbarTitle(title);
		}
	}
	//endregion

	//region Public Methods

	public void initToolbarElements(Toolbar toolbar) {
		// Replaces the bound toolbar reference. The toolbar must contain back_button and header
		// views, or the visibility call fails.
		mToolbar = toolbar;
		mBackButton = mToolbar.findViewById(R.id.back_button);
		mHeader = mToolbar.findViewById(R.id.header);
		mBackButton.setVisibility(View.VISIBLE);
		setClickListener();
	}


	public void setToolbarTitle(String title) {
		// The header is looked up on every call, so this also works when initToolbarElements was
		// never called, as long as mToolbar is bound.
		mHeader = mToolbar.findViewById(R.id.header);
		mHeader.setVisibility(View.VISIBLE);
		mHeader.setText(title);
		mHeader.invalidate();
	}


	private void setClickListener() {
		// Guards against a toolbar whose back_button lookup found nothing.
		if (mBackButton != null) {
			mBackButton.setOnClickListener(this);
		}
	}

}
//endregion
