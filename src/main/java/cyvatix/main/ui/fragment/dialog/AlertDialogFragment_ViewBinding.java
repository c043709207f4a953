/*
 * Routes clicks on the accept button of an AlertDialogFragment to its onAcceptClick, and detaches
 * that listener on unbind.
 */
package cyvatix.main.ui.fragment.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class AlertDialogFragment_ViewBinding implements Unbinder {
  private AlertDialogFragment target;

  private View acceptButton;

  public AlertDialogFragment_ViewBinding(final AlertDialogFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if source has no accept button.
    view = Utils.findRequiredView(source, R.id.accept_button, "method 'onAcceptClick'");
    acceptButton = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap dismisses once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    acceptButton.setOnClickListener(null);
    acceptButton = null;
  }
}
