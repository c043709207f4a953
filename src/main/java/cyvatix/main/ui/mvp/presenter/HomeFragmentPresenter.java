/*
 * Presenter with no view type and no registered requests: it keeps a restaurant id as saved state
 * and leaves creation to the base presenter.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import icepick.State;

public class HomeFragmentPresenter extends BasePresenter<Object>
{
    private static final int ADDRESS_LIST_REQUEST = 1;
    private static final int ORDER_LIST_REQUEST = 2;
    private static final int GET_REORDER_REQUEST = 3;

    @State
    Long mRestaurantId;

    @Override
    protected void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);

    }
}
