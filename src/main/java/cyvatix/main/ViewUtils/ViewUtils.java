/*
 * Holds static view helpers only, and the private constructor prevents instances.
 */
package cyvatix.main.ViewUtils;

import android.view.View;

/**
 * Static helpers for adjusting views from code.
 */
public final class ViewUtils {

    private ViewUtils() {
        // Restricting constructor
    }

    /**
     * Replaces the top padding only, keeping the other three sides as they are.
     */
    public static void setPaddingTop(View view, int paddingTop) {
        // The value is in pixels, as setPadding takes it.
        view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
    }
}
