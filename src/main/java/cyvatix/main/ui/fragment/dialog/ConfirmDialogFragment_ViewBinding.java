/*
 * Routes clicks on the accept and reject buttons of a ConfirmDialogFragment to its two handlers,
 * and detaches both listeners on unbind.
 */
package cyvatix.main.ui.fragment.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class ConfirmDialogFragment_ViewBinding implements Unbinder {
  private ConfirmDialogFragment target;

  private View acceptButton;

  private View rejectButton;

  public ConfirmDialogFragment_ViewBinding(final ConfirmDialogFragment target, View source) {
    this.target = target;

    View view;
    // Both buttons are required, so a layout missing either id throws here.
    view = Utils.findRequiredView(source, R.id.accept_button, "method 'onAcceptClick'");
    acceptButton = view;
    // Debouncing drops rapid repeat clicks, so one tap posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
    // The same local is reused for the second button, while each button also keeps its own field
    // for unbind.
    view = Utils.findRequiredView(source, R.id.reject_button, "method 'onRejectClick'");
    rejectButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRejectClick();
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
    rejectButton.setOnClickListener(null);
    rejectButton = null;
  }
}
