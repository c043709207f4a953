/*
 * Menu-item callbacks, with separate progress and error callbacks for loading the item and for
 * calculating its price.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.MenuItem;

public interface MenuItemDetailsView {

    void onProgressChange(boolean isVisible);

    void onMenuItem(MenuItem menuItem);

    void onError(Throwable t);

    void onPriceCalculated(double price, double totalWithModifiers, boolean materialChip);

    void onPriceError(Throwable t);

    void onPriceProgressChange(boolean isVisible);
}
