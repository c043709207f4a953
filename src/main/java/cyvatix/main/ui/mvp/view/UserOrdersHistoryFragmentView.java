/*
 * Order-history callbacks: progress, the order list or an error without a cause, reorder results
 * with a menu-item map or an error, favorite-order success, and the user's addresses or their
 * error.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.MenuItem;
import cyvatix.main.api.model.Reorder;
import cyvatix.main.api.model.UserOrder;

import java.util.List;
import java.util.Map;

public interface UserOrdersHistoryFragmentView {

    void onProgressChanged(boolean isVisible);

    void onOrders(List<UserOrder> response);

    void onError();

    void onReorder(Reorder reorder, Map<String, MenuItem> menuItemCache);

    void onReorderError(Throwable error);

    void onSuccessFavoriteOrder();

    void onUserAddresses(List<Address> response);

    void onUserAddressesError(Throwable error);
}
