/*
 * Shows the items of one menu category for a restaurant as a vertical list, with items in shortage
 * moved to the end and popular items placed ahead of the others. The restaurant and category are
 * wrapped with Parceler into the fragment arguments by newInstance and unwrapped in onViewCreated,
 * where the list adapter is built. Item taps are not handled here: they are posted on the default
 * EventBus as MenuItemSelectedEvent for a subscriber elsewhere. The add button first checks
 * whether the restaurant held by CartManager is open.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.api.model.MenuCategory;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.manager.CartManager;
import cyvatix.main.ui.activity.RestaurantActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.adapter.MenuItemsListAdapter;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public class MenuItemsListFragment extends BaseFragment
{
    private static final String ARG_MENU_CATEGORY = "arg_menu_category";
    private static final String ARG_RESTAURANT = "arg_restaurant";
    /**
     * Tag passed to DialogUtils.alert for the alert shown when the add button is pressed while the
     * restaurant is closed.
     */
    private static final String DIALOG_CLOSED_RESTAURANT = "dialog_closed_restaurant";

    @BindView(R.id.list)
    RecyclerView mMenuItemsList;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private MenuCategory mMenuCategory;
    private Restaurant mRestaurant;

    /**
     * The data goes into the arguments Bundle rather than fields because Android keeps fragment
     * arguments when it recreates the fragment.
     */
    public static MenuItemsListFragment newInstance(Restaurant restaurant, MenuCategory category)
    {
        MenuItemsListFragment fragment = new MenuItemsListFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_MENU_CATEGORY, Parcels.wrap(category));
        bundle.putParcelable(ARG_RESTAURANT, Parcels.wrap(restaurant));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_menu_items_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // If the category argument is missing or unwraps to null, the whole list setup below is
        // skipped and the list has no adapter.
        mMenuCategory = Parcels.unwrap(getArguments().getParcelable(ARG_MENU_CATEGORY));

        mMenuItemsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (mMenuCategory != null)
        {
            List<MenuCategory.Item> items = mMenuCategory.getItems();

            // Shortage outranks popularity, and the list from getItems is sorted in place. For
            // example, a popular item in shortage sorts after a plain item that is not in
            // shortage. Items equal on both flags compare as 0, and because Collections.sort is
            // stable they keep their incoming order.
            Collections.sort(items, (o1, o2) ->
            {
                if (o1.isInShortage() && !o2.isInShortage())
                {
                    return 1;
                }
                else if (!o1.isInShortage() && o2.isInShortage())
                {
                    return -1;
                }

                if (o1.isPopularItem() && !o2.isPopularItem())
                {
                    return -1;
                }
                else if (!o1.isPopularItem() && o2.isPopularItem())
                {
                    return 1;
                }

                return 0;
            });

            // The restaurant is unwrapped only when a category exists; its open state at this
            // moment is handed to the adapter.
            mRestaurant = Parcels.unwrap(getArguments().getParcelable(ARG_RESTAURANT));

            MenuItemsListAdapter adapter = new MenuItemsListAdapter(getContext(), items, mRestaurant.isOpen());
            adapter.setOnItemSelectedListener(new MenuItemsListAdapter.OnMenuItemSelectedListener()
            {
                @Override
                public void onModifyItemSelected(MenuCategory.Item cartItem, int position)
                {
                    // Modifying an item posts the event without the open check that the add button
                    // makes.
                    EventBus.getDefault().post(new MenuItemSelectedEvent(cartItem));
                }

                @Override
                public void onAddItemButtonSelected(MenuCategory.Item cartItem, int position)
                {
                    // If restaurant is closed, show an alert instead of selecting the item
                    if (!CartManager.getInstance().getViewingRestaurant().isOpen())
                    {
                        // getActivity() is null once the fragment is detached, and in that case no
                        // dialog is shown.
                        if (getActivity() != null)
                        {
                            DialogUtils.alert(getActivity(), "",
                                    getString(R.string.closed_restaurant),
                                    DIALOG_CLOSED_RESTAURANT);
                        }
                    }
                    else
                    {
                        EventBus.getDefault().post(new MenuItemSelectedEvent(cartItem));
                    }
                }
            });

            mMenuItemsList.setAdapter(adapter);
        }

        // The toolbar is configured only when hosted by RestaurantActivity. The title uses
        // mMenuCategory, and is set only when the category is present.
        if (getActivity() instanceof RestaurantActivity)
        {
            RestaurantActivity activity = (RestaurantActivity) getActivity();
            activity.initToolbarElements(mToolbar, false);
            if (mMenuCategory != null)
            {
                activity.setToolbarTitle(mMenuCategory.getName());
            }
        }
    }

    /**
     * Carries the tapped item to EventBus subscribers. The constructor is package-private, so only
     * classes in this package can create the event.
     */
    public static class MenuItemSelectedEvent
    {
        private MenuCategory.Item mMenuCategoryItem;

        MenuItemSelectedEvent(MenuCategory.Item menuCategoryItem)
        {
            mMenuCategoryItem = menuCategoryItem;
        }

        public MenuCategory.Item getMenuCategoryItem()
        {
            return mMenuCategoryItem;
        }
    }
}
