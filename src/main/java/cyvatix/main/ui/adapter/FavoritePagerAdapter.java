/*
 * Supplies a two-page pager for a user's favorites, with favorite orders at position 0 and
 * favorite restaurants at position 1. getCount fixes the page count at two, getItem creates a
 * fresh fragment for each position, and getPageTitle reads each tab title from string resources
 * through the stored context. Positions other than 0 and 1 yield null from both getItem and
 * getPageTitle.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cyvatix.main.R;
import cyvatix.main.ui.fragment.UserFavoriteOrdersFragment;
import cyvatix.main.ui.fragment.UserFavoriteRestaurantsFragment;

import java.util.ArrayList;
import java.util.List;

public class FavoritePagerAdapter extends FragmentPagerAdapter {

  private static final int USER_FAVORITE_ORDERS = 0;
  private static final int USER_FAVORITE_RESTAURANTS = 1;

  private final List<Fragment> mFragments = new ArrayList<>();

  private Context mContext;

  public FavoritePagerAdapter(FragmentManager fragmentManager, Context context) {
    super(fragmentManager);
    this.mContext = context;
  }

  public void addFragment(Fragment fragment) {
    mFragments.add(fragment);
  }

  /**
   * FragmentPagerAdapter calls this only when it has no fragment for the position yet, so a new
   * instance is built each time that happens.
   */
  @Override public Fragment getItem(int position) {
    if (position == USER_FAVORITE_ORDERS) {
      return UserFavoriteOrdersFragment.newInstance();
    } else if (position == USER_FAVORITE_RESTAURANTS) {
      return UserFavoriteRestaurantsFragment.newInstance();
    }
    return null;
  }

  @Override public CharSequence getPageTitle(int position) {
    switch (position) {
      case USER_FAVORITE_ORDERS:
        return mContext.getString(R.string.user_favorite_orders);
      case USER_FAVORITE_RESTAURANTS:
        return mContext.getString(R.string.user_favorite_restaurants);
    }
    return null;
  }

  @Override public int getCount() {
    return 2;
  }
}
