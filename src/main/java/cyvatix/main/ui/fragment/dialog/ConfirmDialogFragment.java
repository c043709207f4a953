/*
 * Presents a two-button choice built from DialogOptions passed through the arguments with
 * Parceler. onCreate unwraps the options and applies the dialog theme and cancelability.
 * onViewCreated labels or hides each part. Each click handler records the choice, posts an event
 * with the tag, the choice and the options' data, then dismisses. Closing the dialog any other
 * way, such as pressing back while it is cancelable, posts nothing.
 */
package cyvatix.main.ui.fragment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cyvatix.main.R;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

/**
 * A generic "confirm/cancel" dialog.  When the accept or reject button is clicked a
 * ConfirmDialogFragment.DismissedEvent event is dispatched to all EventBus subscribers.
 */
public class ConfirmDialogFragment extends BaseDialogFragment {

  private static final String ARG_OPTIONS = "arg_options";

  /**
   * Set by a click handler just before the event is built. It is not part of the saved state.
   */
  private boolean mIsAccepted = false;
  private DialogOptions mOptions;

  public static ConfirmDialogFragment newInstance(DialogOptions options) {
    ConfirmDialogFragment fragment = new ConfirmDialogFragment();
    Bundle arguments = new Bundle();
    arguments.putParcelable(ARG_OPTIONS, Parcels.wrap(options));
    fragment.setArguments(arguments);
    // setArguments comes first so the tag is also stored in the arguments. An empty tag becomes
    // null.
    fragment.setDialogTag(TextUtils.isEmpty(options.getTag()) ? null : options.getTag());
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mOptions = Parcels.unwrap(getArguments().getParcelable(ARG_OPTIONS));
    }
    // The style must be set here, before onCreateDialog builds the dialog, or it has no effect.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Dialog);
    setCancelable(mOptions.isCancelable());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_dialog_confirm, parent, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TextView title = ButterKnife.findById(view, R.id.title);
    if (mOptions.getTitleRes() > 0) {
      title.setText(mOptions.getTitleRes());
      title.setVisibility(View.VISIBLE);
    } else if (mOptions.getTitle() != null) {
      title.setText(mOptions.getTitle());
      title.setVisibility(View.VISIBLE);
    } else {
      title.setVisibility(View.GONE);
    }

    TextView message = ButterKnife.findById(view, R.id.message);
    if (mOptions.getMessageRes() > 0) {
      message.setText(mOptions.getMessageRes());
    } else {
      message.setText(mOptions.getMessage());
    }

    TextView accept = ButterKnife.findById(view, R.id.accept_button);
    if (mOptions.getAcceptRes() > 0) {
      accept.setText(mOptions.getAcceptRes());
    } else if (mOptions.getAccept() != null) {
      accept.setText(mOptions.getAccept());
    } else {
      // Unlike the alert dialog, a missing label hides the button instead of falling back to a
      // default. Options with no accept text give a dialog without that button.
      accept.setVisibility(View.GONE);
    }

    TextView reject = ButterKnife.findById(view, R.id.reject_button);
    if (mOptions.getRejectRes() > 0) {
      reject.setText(mOptions.getRejectRes());
    } else if (mOptions.getReject() != null) {
      reject.setText(mOptions.getReject());
    } else {
      // The same rule applies to reject: with neither a resource nor a string, the button is
      // hidden.
      reject.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    // Dismissal itself posts no event; only the two click handlers do.
    super.onDismiss(dialogInterface);
  }

  @OnClick(R.id.accept_button)
  public void onAcceptClick() {
    mIsAccepted = true;
    // Posted whether or not anyone subscribes, and before dismiss.
    EventBus.getDefault()
        .post(new DismissedEvent(super.getDialogTag(), mIsAccepted, mOptions.getData()));
    dismiss();
  }

  @OnClick(R.id.reject_button)
  public void onRejectClick() {
    // Mirrors onAcceptClick, with the choice recorded as false.
    mIsAccepted = false;
    EventBus.getDefault()
        .post(new DismissedEvent(super.getDialogTag(), mIsAccepted, mOptions.getData()));
    dismiss();
  }

  /**
   * Received when dialog is dismissed.  Contains information about the dialog tag and whether the
   * dialog was accepted or rejected.
   */
  public static class DismissedEvent {

    private String mDialogTag;
    private boolean mIsAccepted = false;
    private Bundle mData;

    DismissedEvent(String tag, boolean isAccepted, Bundle data) {
      mDialogTag = tag;
      mIsAccepted = isAccepted;
      mData = data;
    }

    public String getDialogTag() {
      return mDialogTag;
    }

    public boolean isAccepted() {
      return mIsAccepted;
    }

    public Bundle getData() {
      return mData;
    }
  }
}
