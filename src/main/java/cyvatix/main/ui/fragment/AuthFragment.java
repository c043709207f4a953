/*
 * Shows the login and register pages as two tabs in a ViewPager, opening on the page given to
 * newInstance. onStart and onStop show and hide a back control and close the keyboard, depending
 * on which activity hosts the fragment.
 */
package cyvatix.main.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.ui.activity.HomeActivity;
import cyvatix.main.ui.activity.RestaurantActivity;

public class AuthFragment extends BaseFragment {

    private static final String ARG_PAGE = "arg_page";

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.pager)
    ViewPager mPager;

    @BindView(R.id.back_button)
    ImageButton mBackButton;

    public AuthFragment() {

    }

    public enum Page {
        LOGIN, REGISTER
    }

    /**
     * The page is stored as a Serializable enum. The arguments are required: onViewCreated reads
     * them without a null check.
     */
    public static AuthFragment newInstance(Page page) {
        Bundle args = new Bundle(1);
        args.putSerializable(ARG_PAGE, page);

        AuthFragment fragment = new AuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.yellow));
        // Links the tabs to the pager so that tab titles come from the adapter's getPageTitle once
        // it is set below.
        mTabLayout.setupWithViewPager(mPager);
        mTabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.white),
                ContextCompat.getColor(getContext(), R.color.yellow));

        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        mPager.setAdapter(adapter);

        Page page = (Page) getArguments().getSerializable(ARG_PAGE);
        // REGISTER selects index 1 and anything else, including a null page, selects 0, the login
        // tab. This matches the adapter's position mapping.
        mPager.setCurrentItem(page == Page.REGISTER ? 1 : 0);

        // getContext is cast to Activity, so the host context must be one.
        mBackButton.setOnClickListener(view1 -> {
            ((Activity) getContext()).onBackPressed();
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // A HomeActivity shows its own back button, a RestaurantActivity uses this layout's
        // button, and any other host changes neither.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showBackButton();
        } else if (getActivity() instanceof RestaurantActivity) {
            mBackButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Undoes the onStart change for a HomeActivity and closes the keyboard left open by the
        // login or register form.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).hideBackButton();
            ((HomeActivity) getActivity()).closeKeyBoard();
        } else if (getActivity() instanceof RestaurantActivity) {
            ((RestaurantActivity) getActivity()).closeKeyBoard();
        }
    }

    /**
     * FragmentPagerAdapter keeps created pages in the child fragment manager, so getItem runs only
     * when a page fragment does not exist yet.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 is register and every other position is login; getPageTitle and the index
            // in onViewCreated follow the same mapping.
            if (position == 1) {
                return RegisterFragment.newInstance();
            } else {
                return LoginFragment.newInstance();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 1) {
                return getText(R.string.register);
            } else {
                return getText(R.string.login);
            }
        }

        @Override
        public int getCount() {
            // Fixed at two pages, so only positions 0 and 1 are ever requested.
            return 2;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
