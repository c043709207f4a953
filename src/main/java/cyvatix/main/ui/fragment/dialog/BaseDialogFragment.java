/*
 * Base for the app's dialog fragments. It keeps an optional tag in the arguments, saves and
 * restores annotated state through Icepick, and hides the window title. It binds views when the
 * view is created and unbinds them when the view is destroyed. Subclasses read the tag back with
 * getDialogTag to label the events they post.
 */
package cyvatix.main.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cyvatix.main.tracker.event.ScreenType;

import icepick.Icepick;

public class BaseDialogFragment extends DialogFragment {

  private static final String ARG_DIALOG_TAG = "arg_dialog_tag";
  private String mDialogTag;
  private Unbinder mUnbinder;
  private ScreenType mScreenType = ScreenType.OTHER;
  private String mScreenName = ScreenType.OTHER.toString();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mDialogTag = getArguments().getString(ARG_DIALOG_TAG);
    }
    // The tag comes from the arguments, not from saved state.
    Icepick.restoreInstanceState(this, savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Icepick.saveInstanceState(this, outState);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Dialogs are shown without a title bar.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mUnbinder = ButterKnife.bind(this, view);
  }

  @Override
  public void onDestroyView() {
    // For a retained fragment, clearing the dismiss message keeps the dialog's own dismissal, as
    // its view goes away, from running the fragment's dismiss handling.
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }

    super.onDestroyView();
    // Each created view gets its own unbinder in onViewCreated, and that unbinder is released once
    // here.
    mUnbinder.unbind();
  }

  protected String getDialogTag() {
    return mDialogTag;
  }

  protected void setDialogTag(String dialogTag) {
    // Without arguments the tag lives only in the field and is lost if the fragment is recreated.
    if (getArguments() != null) {
      getArguments().putString(ARG_DIALOG_TAG, dialogTag);
    }
    mDialogTag = dialogTag;
  }
}
