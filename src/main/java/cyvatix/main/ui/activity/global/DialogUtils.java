/*
 * Shows alert and confirm dialogs as tagged fragments on the activity's support fragment manager.
 * Every alert and confirm overload funnels into the matching DialogOptions-based method. That
 * method first dismisses any dialog already registered under the same tag, then adds a new
 * retained fragment under that tag. The class holds no state.
 */
package cyvatix.main.ui.activity.global;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import cyvatix.main.ui.fragment.dialog.AlertDialogFragment;
import cyvatix.main.ui.fragment.dialog.BaseDialogFragment;
import cyvatix.main.ui.fragment.dialog.ConfirmDialogFragment;
import cyvatix.main.ui.fragment.dialog.DialogOptions;

public final class DialogUtils {


    /**
     * Resolves the resource ids with getText before delegating, so both must be valid string
     * resources of this activity.
     */
    public static void alert(Activity context, int title, int message, String tag) {
        alert(context, context.getText(title), context.getText(message), tag);
    }

    public static void alert(Activity context, CharSequence title, CharSequence message, String tag) {
        alert(context, title, message, tag, true);
    }

    /**
     * Builds DialogOptions from the plain arguments; the shorter overloads pass cancelable as
     * true.
     */
    public static void alert(Activity context, CharSequence title, CharSequence message, String tag, boolean cancelable) {
        alert(context, new DialogOptions.Builder()
                .title(title)
                .message(message)
                .tag(tag)
                .isCancelable(cancelable)
                .build());
    }

    /**
     * Removing before adding keeps at most one dialog per non-empty tag. commitAllowingStateLoss
     * lets this run even after the activity has saved its state, at the cost of the dialog being
     * lost if that state is restored.
     */
    public static void alert(Activity context, DialogOptions options) {
        FragmentManager fragmentManager = getSupportFragmentManager(context);
        removeDialog(fragmentManager, options.getTag());
        DialogFragment frag = AlertDialogFragment.newInstance(options);
        // Retaining the fragment keeps the dialog instance across configuration changes instead of
        // recreating it from arguments.
        frag.setRetainInstance(true);
        fragmentManager.beginTransaction()
                .add(frag, options.getTag())
                .commitAllowingStateLoss();
    }

    public static void confirm(Activity context, int title, int message, String tag) {
        confirm(context, context.getText(title), context.getText(message), tag);
    }

    public static void confirm(Activity context, CharSequence title, CharSequence message, String tag) {
        confirm(context, title, message, tag, true);
    }

    public static void confirm(Activity context, CharSequence title, CharSequence message, String tag, boolean cancelable) {
        confirm(context, new DialogOptions.Builder()
                .title(title)
                .message(message)
                .tag(tag)
                .isCancelable(cancelable)
                .build());
    }

    /**
     * Same sequence as the alert path, but builds a ConfirmDialogFragment.
     */
    public static void confirm(Activity context, DialogOptions options) {
        FragmentManager fragmentManager = getSupportFragmentManager(context);
        removeDialog(fragmentManager, options.getTag());
        DialogFragment frag = ConfirmDialogFragment.newInstance(options);
        frag.setRetainInstance(true);
        fragmentManager.beginTransaction()
                .add(frag, options.getTag())
                .commitAllowingStateLoss();
    }

    public static void showProgress(Activity context) {
        showProgress(context, null, null);
    }

    public static void showProgress(Activity context, int message) {
        showProgress(context, null, context.getText(message));
    }

    public static void showProgress(Activity context, int title, int message) {
        showProgress(context, context.getText(title), context.getText(message));
    }

    public static void showProgress(Activity context, CharSequence title, CharSequence message) {
    }

    public static void hideProgress(Activity context) {
    }






    //region Private Methods

    private static void removeDialog(FragmentManager fragmentManager, String tag) {
        // A null or empty tag skips removal entirely, so dialogs without a tag never replace one
        // another.
        if (TextUtils.isEmpty(tag)) return;

        try {
            // Flushes queued transactions so that a dialog added by an earlier call, but not yet
            // committed, can be found by tag. Any exception here is ignored and the lookup still
            // runs.
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
        }

        // Assumes anything stored under this tag is a BaseDialogFragment; a different fragment
        // type with the same tag would throw ClassCastException.
        BaseDialogFragment oldFrag = (BaseDialogFragment) fragmentManager.findFragmentByTag(tag);
        if (oldFrag != null) {
            oldFrag.dismissAllowingStateLoss();
        }
    }

    /**
     * Throws ClassCastException if the activity is not a FragmentActivity.
     */
    private static FragmentManager getSupportFragmentManager(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }

    //endregion

















    public static void alert(FragmentActivity context, CharSequence title, CharSequence message, String tag, boolean cancelable) {
        // This overload accepts a FragmentActivity, and the call reaches
        // getSupportFragmentManager, which casts to FragmentActivity.
        alert(context, new DialogOptions.Builder()
                .title(title)
                .message(message)
                .tag(tag)
                .isCancelable(cancelable)
                .build());
    }
}
