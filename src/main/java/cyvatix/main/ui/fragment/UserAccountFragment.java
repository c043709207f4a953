/*
 * Shows the user account as four swiped tabs (profile, addresses, payments, loyalty) in a
 * ViewPager linked to a TabLayout, inside a DashBoardActivity. The starting tab comes from a Page
 * argument. Tab icons are set once the adapter has created the tabs, and the DashBoardActivity
 * toolbar title follows the selected page, both on first display and on every page change. onStart
 * shows the back button and onStop hides it and closes the keyboard.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.ui.activity.DashBoardActivity;
import cyvatix.main.ui.adapter.PagerAdapter;

public class UserAccountFragment extends BaseFragment {

    private static final String ARG_USER_PAGE = "arg_user_page";

    /**
     * Tells newInstance which tab to open; getCurrentItem maps each value to one of the index
     * constants below.
     */
    public enum Page {
        PROFILE,
        ADDRESSES,
        PAYMENTS,
        LOYALTY;
    }

    /**
     * Tab indices in the same 0..3 order that setToolbarTitle and setTabLayout use as literals.
     */
    private static final int USER_PROFILE_DETAILS = 0;
    private static final int USER_ADDRESSES  = 1;
    private static final int USER_PAYMENTS  = 2;
    private static final int USER_POINTS  = 3;

    @BindView(R.id.user_account_view_pager)
    ViewPager mPager;

    @BindView(R.id.user_profile_tabs)
    TabLayout mTabLayout;

    public UserAccountFragment() {
        // Required empty public constructor
    }

    public static UserAccountFragment newInstance(Page page) {
        Bundle args = new Bundle(1);
        args.putSerializable(ARG_USER_PAGE, page);

        UserAccountFragment fragment = new UserAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((DashBoardActivity)getActivity()).setToolbarColor(R.color.toolbar_green);


        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(),R.color.white));
        mTabLayout.setupWithViewPager(mPager);
        // The same color for normal and selected text, so tabs are told apart only by the
        // indicator and icons.
        mTabLayout.setTabTextColors(ContextCompat.getColor(getContext(),R.color.white),ContextCompat.getColor(getContext(),R.color.white));

        // The adapter is set after setupWithViewPager, and setTabLayout runs after it, when the
        // tabs already exist.
        initAdapter();

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the toolbar title in step with swipes and tab taps.
                setToolbarTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets the title directly, because setCurrentItem on the page already shown (PROFILE, item
        // 0) does not call onPageSelected.
        getCurrentItem();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the back button and green toolbar while started; onStop undoes the back button.
        if(getActivity() instanceof DashBoardActivity) {
            ((DashBoardActivity)getActivity()).showBackButton();
            ((DashBoardActivity)getActivity()).setToolbarColor(R.color.toolbar_green);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(getActivity() instanceof DashBoardActivity) {
            ((DashBoardActivity)getActivity()).hideBackButton();
            ((DashBoardActivity)getActivity()).closeKeyBoard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getActivity() instanceof DashBoardActivity) {
            ((DashBoardActivity)getActivity()).setToolbarColor(R.color.toolbar_green);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initAdapter() {
        final PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), getContext());
        mPager.setAdapter(adapter);
        // Assumes the adapter provides at least four pages, since setTabLayout reads tabs 0 to 3
        // directly.
        setTabLayout();
    }

    private void setToolbarTitle(int position){

        String title;


        if (position == 0){ // ProfileInfo
            title = getString(R.string.user_profile_details);

        } else if (position == 1){ //Addresses
            title = getString(R.string.user_profile_addresses);

        } else if (position == 2){ // Payments:
            title = getString(R.string.user_profile_payments);

        } else {
            title = getString(R.string.user_profile_loyalty_points);
        }

        ((DashBoardActivity)getActivity()).setToolbarTitle(title);

    }

    private void getCurrentItem() {
        Page page = (Page)getArguments().getSerializable(ARG_USER_PAGE);
        // A missing or null Page argument falls through every branch, so the profile tab is shown
        // without setting a title.
        int item = USER_PROFILE_DETAILS;
        if(page == Page.PROFILE) {
            ((DashBoardActivity) getActivity()).setToolbarTitle(getString(R.string.user_profile_details));
        } else if(page == Page.ADDRESSES) {
            item = USER_ADDRESSES;
            ((DashBoardActivity) getActivity()).setToolbarTitle(getString(R.string.user_profile_addresses));

        } else if(page == Page.PAYMENTS) {
            item = USER_PAYMENTS;
            ((DashBoardActivity) getActivity()).setToolbarTitle(getString(R.string.user_profile_payments));

        } else if(page == Page.LOYALTY) {
            item = USER_POINTS;
            ((DashBoardActivity) getActivity()).setToolbarTitle(getString(R.string.user_profile_loyalty_points));
        }
        mPager.setCurrentItem(item);
    }

    private void setTabLayout(){
        // getTabAt returns null for a missing index, so fewer than four pages would throw here.
        mTabLayout.getTabAt(0).setIcon(R.drawable.tab_account);
        mTabLayout.getTabAt(1).setIcon(R.drawable.tab_address);
        mTabLayout.getTabAt(2).setIcon(R.drawable.tab_pay);
        mTabLayout.getTabAt(3).setIcon(R.drawable.tab_points);

    }


}
