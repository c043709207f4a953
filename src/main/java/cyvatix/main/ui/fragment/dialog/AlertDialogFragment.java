/*
 * Shows a single-button alert whose texts and cancel behaviour come from a DialogOptions object.
 * newInstance wraps the options into the arguments with Parceler and stores the tag through the
 * base class. onCreate unwraps them, onViewCreated fills the title, message and button, and
 * dismissal posts a DismissedEvent on the default EventBus. The fragment has to be made through
 * newInstance, because every later step reads the unwrapped options.
 */
package cyvatix.main.ui.fragment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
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

public class AlertDialogFragment extends BaseDialogFragment {

  private static final String ARG_OPTIONS = "arg_options";
  private DialogOptions mOptions;

  public static AlertDialogFragment newInstance(DialogOptions options) {
    AlertDialogFragment fragment = new AlertDialogFragment();
    Bundle arguments = new Bundle();
    arguments.putParcelable(ARG_OPTIONS, Parcels.wrap(options));
    fragment.setArguments(arguments);
    // setArguments runs first, so the base class can also write the tag into the arguments, where
    // it survives recreation. An empty tag is stored as null.
    fragment.setDialogTag(TextUtils.isEmpty(options.getTag()) ? null : options.getTag());
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mOptions = Parcels.unwrap(getArguments().getParcelable(ARG_OPTIONS));
    }
    setCancelable(mOptions.isCancelable());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_dialog_alert, parent, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TextView title = ButterKnife.findById(view, R.id.title);
    // A resource id above zero wins over the plain string. With neither set, the title is hidden
    // with GONE so it takes no space.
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
      // With no message resource, the plain message string is shown as given.
      message.setText(mOptions.getMessage());
    }

    TextView accept = ButterKnife.findById(view, R.id.accept_button);
    if (mOptions.getAcceptRes() > 0) {
      accept.setText(mOptions.getAcceptRes());
    } else if (mOptions.getAccept() != null) {
      accept.setText(mOptions.getAccept());
    } else {
      // With neither a resource nor a string, the button falls back to the shared ok label.
      accept.setText(R.string.ok);
    }
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    EventBus eventBus = EventBus.getDefault();
    // The event is built only when some subscriber is registered for this type. It is posted
    // before super.onDismiss, and it carries the tag and the options' data bundle.
    if (eventBus.hasSubscriberForEvent(DismissedEvent.class)) {
      eventBus.post(new DismissedEvent(super.getDialogTag(), mOptions.getData()));
    }

    super.onDismiss(dialogInterface);
  }

  @OnClick(R.id.accept_button)
  public void onAcceptClick() {
    // Allowing state loss avoids the exception that dismiss throws once the host has saved its
    // state.
    dismissAllowingStateLoss();
  }

  /**
   * Received when dialog is dismissed.  Contains information about the dialog tag.
   */
  public static class DismissedEvent {

    private String mDialogTag;
    private Bundle mData;

    DismissedEvent(String tag, Bundle data) {
      mDialogTag = tag;
      mData = data;
    }

    public String getDialogTag() {
      return mDialogTag;
    }

    public Bundle getData() {
      return mData;
    }
  }
}
