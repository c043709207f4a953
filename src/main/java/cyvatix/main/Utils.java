/*
 * Groups stateless static helpers that keep nothing between calls. The language helper reads the
 * current choice from AppState each time it runs.
 */
package cyvatix.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cyvatix.main.ui.activity.global.AppState;

import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.Collection;
import java.util.Locale;

/**
 * Small static helpers shared across the app: keyboard, number and text formatting, theme
 * attributes and the chosen language.
 */
public final class Utils {

    private Utils() {
        // Restricting constructor
    }

    //region Collections and text

    /**
     * True for both a null and an empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Formats with a DecimalFormat pattern in the default locale, for example 12.5 with "0.00"
     * gives "12.50".
     */
    public static String formatNumber(double number, String pattern) {
        // A new formatter is built on each call. The default locale decides the decimal separator,
        // so the example gives "12,50" where the locale uses a comma. A malformed pattern throws
        // IllegalArgumentException.
        return new DecimalFormat(pattern).format(number);
    }

    /**
     * Strips accents and other combining marks, for example "café" gives "cafe", so searches
     * match whether or not the user typed the accents.
     */
    public static String removeDiacriticalMarks(String text) {
        // NFD splits a letter such as é into e plus a combining accent, and the regex then deletes
        // every run of combining marks. Letters with no decomposition, such as ø, stay as they
        // are.
        return Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * False for a null or empty text.
     */
    public static boolean isValidEmail(String email) {
        // matches needs the whole text to fit the pattern, so leading or trailing spaces make the
        // result false.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The string resource with its styling kept.
     */
    public static CharSequence getText(Context context, int resId) {
        return context.getResources().getText(resId);
    }

    //endregion

    //region Keyboard

    /**
     * Hides the soft keyboard from the activity's focused view; does nothing without an activity
     * or a focused view.
     */
    public static void closeKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // getCurrentFocus can return null, and the View overload ignores that case.
        closeKeyboard(activity.getCurrentFocus());
    }

    /**
     * Hides the soft keyboard shown for the window of the given view; does nothing for null.
     */
    public static void closeKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Flags 0 adds no restriction, so the keyboard is hidden whether it was opened
            // implicitly or by the user.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //endregion

    //region Resources

    /**
     * Resolves a dimension attribute of the context's theme, such as actionBarSize, to pixels; 0
     * when the theme does not define it.
     */
    public static int getAttributeDimension(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // Passing true follows references, so an attribute that points at a dimen resource still
        // yields a concrete value.
        if (context.getTheme().resolveAttribute(attr, typedValue, true)) {
            // Converts with the display density and rounds to whole pixels; for example, 56dp at
            // density 2.0 gives 112.
            return TypedValue.complexToDimensionPixelSize(typedValue.data,
                    context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * Switches the context's resources to the language chosen in AppState, so strings load in that
     * language.
     */
    public static void applyLanguage(Context context) {
        // The stored language string becomes the locale. An unrecognised code still builds a
        // Locale, and resource lookups then fall back to the default strings.
        Locale locale = new Locale(AppState.getInstance().getLanguage());
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Text that was already loaded keeps the old language; only later resource lookups through
        // this context see the change.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    //endregion
}
