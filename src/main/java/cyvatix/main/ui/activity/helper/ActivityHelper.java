/*
 * Base for helpers that attach to one AppCompatActivity at a time. bind stores the activity and
 * unbind clears it. Subclasses reach the activity's fragment manager and startActivity only while
 * bound.
 */
package cyvatix.main.ui.activity.helper;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class ActivityHelper {

    private AppCompatActivity mActivity;

    //region Initialization

    public void bind(AppCompatActivity activity) {
        mActivity = activity;
    }

    public void unbind(AppCompatActivity activity) {
        // Clears the reference whatever activity is passed.
        mActivity = null;
    }

    //endregion

    //region Getters / Setters

    public AppCompatActivity getActivity() {
        return mActivity;
    }

    //endregion

    //region Protected Methods

    protected FragmentManager getSupportFragmentManager() {
        // Valid only between bind and unbind; otherwise getActivity returns null and this throws
        // NullPointerException.
        return getActivity().getSupportFragmentManager();
    }

    protected void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    //endregion
}
