/*
 * Builds the navigation drawer entries and reports which drawer tags turn on the toolbar overlay.
 * getDrawerItems returns an empty list when no user is logged in. Otherwise it returns nine items,
 * each tagged with a DRAWER_TAG constant and labelled from string resources. A divider follows
 * each of the first six items, and FAQ, contact and log out come last with no dividers between
 * them.
 */
package cyvatix.main;

import android.content.Context;

import cyvatix.main.manager.UserManager;
import cyvatix.main.ui.adapter.DrawerAdapter;
import cyvatix.main.ui.adapter.ExpandableAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrawerHelper {
    /**
     * Tags identify the chosen item to callers; they must stay unique and match the values in
     * TOOLBAR_OVERLAY_ENABLED_TAGS.
     */
    public static final int DRAWER_TAG_USER_DETAILS = 1;
    public static final int DRAWER_TAG_ADDRESSES = 2;
    public static final int DRAWER_TAG_PAYMENTS = 3;
    public static final int DRAWER_TAG_POINTS = 4;
    public static final int DRAWER_TAG_ORDERS_HISTORY = 5;
    public static final int DRAWER_TAG_PRIVACY_DATA = 6;
    public static final int DRAWER_TAG_FAQ = 7;
    public static final int DRAWER_TAG_CONTACT = 8;
    public static final int DRAWER_TAG_LOG_OUT = 9;

    /**
     * Immutable single-element list, so log out is the one tag that enables the overlay.
     */
    public static final List<Integer> TOOLBAR_OVERLAY_ENABLED_TAGS = Collections.singletonList(DRAWER_TAG_LOG_OUT);

    public static List<ExpandableAdapter.Entry> getDrawerItems(Context context) {
        List<ExpandableAdapter.Entry> entries = new ArrayList<>();

        if (UserManager.getInstance().isLoggedIn()) {
            entries.add(new DrawerAdapter.Item(DRAWER_TAG_USER_DETAILS, context.getString(R.string.drawer_user_info), 0));
            entries.add(new ExpandableAdapter.Divider());
            entries.add(new DrawerAdapter.Item(DRAWER_TAG_ADDRESSES, context.getString(R.string.drawer_addresses), 0));
            entries.add(new ExpandableAdapter.Divider());
            entries.add(new DrawerAdapter.Item(DRAWER_TAG_PAYMENTS, context.getString(R.string.drawer_payments), 0));
            entries.add(new ExpandableAdapter.Divider());
            entries.add(new DrawerAdapter.Item(DRAWER_TAG_POINTS, context.getString(R.string.drawer_points), 0));
            entries.add(new ExpandableAdapter.Divider());
            entries.add(new DrawerAdapter.Item(DRAWER_TAG_ORDERS_HISTORY, context.getString(R.string.drawer_orders_history), 0));
            entries.add(new ExpandableAdapter.Divider());
            entries.add(new DrawerAdapter.Item(DRAWER_TAG_PRIVACY_DATA, context.getString(R.string.drawer_personal_data), 0));
            entries.add(new ExpandableAdapter.Divider());
            entries.add(new DrawerAdapter.Item(DRAWER_TAG_FAQ, context.getString(R.string.drawer_faq), 0));
            entries.add(new DrawerAdapter.Item(DRAWER_TAG_CONTACT, context.getString(R.string.drawer_contact), 0));
            // The log out item is the only one with an icon; the others pass 0.
            entries.add(new DrawerAdapter.Item(DRAWER_TAG_LOG_OUT, context.getString(R.string.drawer_logout), R.drawable.ic_logout));
        }

        // Each call returns a new ArrayList: 15 entries when logged in, none otherwise.
        return entries;
    }

    public static boolean isToolbarOverlayEnabled(int drawerTag) {
        // drawerTag is autoboxed for contains, so 9 gives true and 5 gives false.
        return TOOLBAR_OVERLAY_ENABLED_TAGS.contains(drawerTag);
    }
}
