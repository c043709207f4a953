/*
 * Favorite-order callbacks: progress, the favorites list, removal done, a shared error, and a
 * reorder result or its own error.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.MenuItem;
import cyvatix.main.api.model.Reorder;
import cyvatix.main.api.model.UserFavoriteOrder;

import java.util.HashMap;
import java.util.List;

public interface UserFavoritesOrdersView {

    void onFavoriteOrders(List<UserFavoriteOrder> userFavoriteOrderList);

    void onError(Throwable throwable);

    void onProgressChanged(boolean isVisible);

    /**
     * Takes a concrete HashMap of menu items keyed by string, unlike the Map in the order-history
     * view.
     */
    void onReorder(Reorder reorder, HashMap<String, MenuItem> menuItemCache);

    void onRemoveFavoriteOrder();

    void onReorderError(Throwable error);
}
