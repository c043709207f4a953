/*
 * Pads the bottom of one content view so it stays above the soft keyboard. bind takes the
 * activity's decor view and installs a window-insets listener on it. The listener compares the
 * current bottom system-window inset with the stable inset and sets the content view's bottom
 * padding from the difference. unbind drops the activity and decor view.
 */
package cyvatix.main.ui.activity.helper;

import android.os.Build;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * Applies the behavior of {@link android.view.WindowManager.LayoutParams#SOFT_INPUT_ADJUST_RESIZE}
 * by padding the bottom of the content {@link View} with the window insets.
 *
 * Otherwise, keyboard will be overlapped on bottom {@link View}, hiding anything behind window
 */
public class AdjustResizeHelper extends ActivityHelper {

    private View mContentView;
    private View mDecorView;
    /**
     * Dispatches the insets to the view's default handling first, then adjusts padding. It returns
     * the insets unchanged when the helper is not fully bound.
     */
    private OnApplyWindowInsetsListener mOnApplyWindowInsetsListener = (v, insets) -> {
        ViewCompat.onApplyWindowInsets(v, insets);
        if (!isKomple()) {
            return insets;
        }
        int paddingBottom;
        DisplayMetrics metrics = mDecorView.getContext().getResources().getDisplayMetrics();
        // A bottom system inset that differs from the stable one means extra space, such as a
        // keyboard, is covering the window. Example: system inset 900, stable inset 120, display
        // height 1920, content height 1800; 1920 − 1800 ≥ 0, so the padding is 900 − 120 = 780. If
        // the content is taller than the display height, the full 900 is kept. Equal insets give
        // 0.
        if (insets.getSystemWindowInsetBottom() != insets.getStableInsetBottom()) {
            paddingBottom = insets.getSystemWindowInsetBottom();
            if (metrics.heightPixels - mContentView.getHeight() >= 0) {
                paddingBottom -= insets.getStableInsetBottom();
            }
        } else {
            paddingBottom = 0;
        }
        // Sets padding only when it changed, avoiding a relayout on every insets pass. setPadding
        // also forces left, top and right padding to 0.
        if (mContentView.getPaddingBottom() != paddingBottom) {
            mContentView.setPadding(0, 0, 0, paddingBottom);
        }
        return insets;
    };

    public AdjustResizeHelper(View contentView) {
        super();
        mContentView = contentView;
    }

    //region Initialization

    @Override
    public void bind(AppCompatActivity activity) {
        super.bind(activity);
        // On a rebind, removes the listener from the previous decor view before replacing it.
        if (mDecorView != null) {
            disable();
        }
        mDecorView = activity.getWindow().getDecorView();
        enable();
    }

    @Override
    public void unbind(AppCompatActivity activity) {
        super.unbind(activity);
        disable();
        if (mDecorView != null) {
            mDecorView = null;
        }
    }

    //endregion

    //region Private Methods

    private void enable() {
        if (!isKomple()) {
            return;
        }
        // Installs the listener only on KitKat or later, and only when the window's soft input
        // mode includes the adjust-resize bits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getActivity().getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
            ViewCompat.setOnApplyWindowInsetsListener(mDecorView, mOnApplyWindowInsetsListener);
        }
    }

    private void disable() {
        if (!isKomple()) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(mDecorView, (OnApplyWindowInsetsListener) null);
    }

    /**
     * True only when the activity, decor view and content view are all set.
     */
    private boolean isKomple() {
        return getActivity() != null && mDecorView != null && mContentView != null;
    }

    //endregion
}
