package cyvatix.main.ui.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.tracker.event.ScreenType;
import cyvatix.main.ui.activity.BaseActivity;

import icepick.Icepick;
import icepick.State;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusSupportFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment that adds utility functions
 */
public class BaseFragment<P extends Presenter> extends NucleusSupportFragment<P> {

    public interface OnActionBarActionListener {

        //Create animation for the ActionBar background
        void animateBackground(@ColorInt int from, @ColorInt int to);

        //Set color to the ActionBar background
        void setBackground(@ColorInt int color);

        //Set up the icon of the ActionBar
        void setUpIndicator(@DrawableRes int icon, @StringRes int description);

        //Set up the title of the ActionBar
        void setTexts(CharSequence title, CharSequence subTitle);

        //Decides if this fragment has a layer over the ActionBar
        void isElevated(boolean hasElevatedActionBar);
    }

    protected ScreenType mScreenType = ScreenType.OTHER;
    protected String mScreenName = ScreenType.OTHER.toString();

    /**
     * Kept in saved state so subclasses get the last inset in onStart before new insets arrive.
     */
    @State
    int mWindowInsetTop = 0;

    private Unbinder mUnbinder;
    private OnActionBarActionListener mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores @State fields, including those of subclasses, from saved state; a null bundle
        // leaves them unchanged.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here and unbound in onDestroyView, so bound fields are valid only
        // between those two calls.
        mUnbinder = ButterKnife.bind(this, view);

        // setup window inset responsiveness
        ViewCompat.setOnApplyWindowInsetsListener(view, (view1, windowInsets) -> {
            // this is the top window inset that will drive how much space the toolbar will need above its toolbar view group
            mWindowInsetTop = windowInsets.getSystemWindowInsetTop();
            // Subclasses get every inset change; the insets are returned unconsumed so child views
            // still receive them.
            onWindowInsetTopChanged(mWindowInsetTop);
            return windowInsets;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is optional; all action bar helpers do nothing when the host does not
        // implement it.
        if (context instanceof OnActionBarActionListener) {
            mListener = (OnActionBarActionListener) context;
        }

        if (context instanceof BaseActivity) {
            // Takes the activity's last inset at attach, which can replace a value restored later
            // in onCreate.
            mWindowInsetTop = ((BaseActivity) context).getWindowInsetTop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // setup window insets when view is created
        onWindowInsetTopChanged(mWindowInsetTop);

        // send tracker event on start
        EventBus.getDefault().post(new TrackerEvent.ScreenEvent(mScreenType, mScreenName));
    }

    protected void onWindowInsetTopChanged(int windowInsetTop) {
        //To implement in children
    }

    public AppCompatActivity getAppCompatActivity() {
        return (AppCompatActivity) getActivity();
    }

    protected void requestPermission(String permission, int identifier) {
        requestPermissions(new String[]{permission},  identifier);
    }

    /**
     * Checks if the app has a given permission.
     * @param permission the permission to check
     * @return true if permission is granted, false otherwise
     */
    protected boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(getActivity(),
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    //Allows the usage of the Interface from others fragments
    protected void animateActionBarColor(@ColorInt int from, @ColorInt int to) {
        if (mListener != null) {
            mListener.animateBackground(from, to);
        }
    }

    //Allows the usage of the Interface from others fragments
    protected void setUpIndicator(@DrawableRes int icon, @StringRes int description) {
        if (mListener != null) {
            mListener.setUpIndicator(icon, description);
        }
    }

    //Allows the usage of the Interface from others fragments
    protected void setActionbarColor(@ColorInt int color) {
        if (mListener != null) {
            mListener.setBackground(color);
        }
    }

    //Allows the usage of the Interface from others fragments
    protected void setActionBarTitle(@StringRes int title) {
        // The subtitle is cleared to null when only a title is set.
        setActionBarTexts(getText(title), null);
    }

    //Allows the usage of the Interface from others fragments
    protected void setActionBarTexts(@StringRes int title, @StringRes int subTitle) {
        setActionBarTexts(getText(title), getText(subTitle));
    }

    //Allows the usage of the Interface from others fragments
    protected void setActionBarTexts(CharSequence title, CharSequence subTitle) {
        if (mListener != null) {
            mListener.setTexts(title, subTitle);
        }
    }

    //Allows the usage of the Interface from others fragments
    protected void hasElevatedActionbar(boolean hasElevatedActionbar) {
        if (mListener != null) {
            mListener.isElevated(hasElevatedActionbar);
        }
    }

    protected int getActionBarAttrDimension() {
        return Utils.getAttributeDimension(getContext(), R.attr.actionBarSize);
    }

    protected int getWindowInsetTop() {
        return mWindowInsetTop;
    }
}
