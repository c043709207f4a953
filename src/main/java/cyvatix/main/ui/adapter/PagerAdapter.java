/*
 * Supplies the four pages of the user account screen (profile, addresses, payments and loyalty)
 * together with their tab titles. getCount fixes the page count at four, and getItem and
 * getPageTitle map the same position constants to a new fragment and to a string resource. getItem
 * builds a fresh fragment on each call.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cyvatix.main.R;
import cyvatix.main.ui.fragment.UserAddressFragment;
import cyvatix.main.ui.fragment.UserLoyaltyFragment;
import cyvatix.main.ui.fragment.UserPaymentFragment;
import cyvatix.main.ui.fragment.UserProfileFragment;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {

    private static final int USER_PROFILE_DETAILS = 0;
    private static final int USER_ADDRESSES = 1;
    private static final int USER_PAYMENTS = 2;
    private static final int USER_POINTS = 3;


    private final List<Fragment> mFragments = new ArrayList<>();
    private Context mContext;

    public PagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        mContext = context;
    }

    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
    }

    /**
     * Positions 0 to 3 map to the four fragments, and any other position returns null; getCount
     * keeps the pager within that range.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == USER_PROFILE_DETAILS) {
            return UserProfileFragment.newInstance();
        } else if (position == USER_ADDRESSES) {
            return UserAddressFragment.newInstance();
        } else if (position == USER_PAYMENTS) {
            return UserPaymentFragment.newInstance();
        } else if (position == USER_POINTS) {
            return UserLoyaltyFragment.newInstance();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = null;
        // Titles are read through mContext on each call, and an unknown position leaves title
        // null.
        switch (position) {
            case USER_PROFILE_DETAILS:
                title  = mContext.getString(R.string.user_profile);
                break;
            case USER_ADDRESSES:
                title  = mContext.getString(R.string.user_addresses);
                break;
            case USER_PAYMENTS:
                title  = mContext.getString(R.string.user_payments);
                break;
            case USER_POINTS:
                title  = mContext.getString(R.string.user_loyalty);
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        // This must match the number of position constants handled in getItem and getPageTitle.
        return 4;
    }
}
