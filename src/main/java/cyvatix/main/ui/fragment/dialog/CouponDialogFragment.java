/*
 * Lets the user type a coupon code and checks it through a CouponPresenter for a given restaurant
 * and payment method. submitCode trims the input and either passes it to the presenter or shows an
 * alert. The presenter reports back through onProgressChanged, onSuccessfulCouponResponse and
 * onError. An accepted coupon is announced on the default EventBus with its code and value, and
 * every dismissal posts a DismissedEvent that carries no data.
 */
package cyvatix.main.ui.fragment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.api.model.Cart;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.mvp.presenter.CouponPresenter;
import cyvatix.main.ui.mvp.view.CouponView;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Names the presenter class that getPresenter returns for this view.
 */
@RequiresPresenter(value = CouponPresenter.class)
public class CouponDialogFragment extends NucleusBaseDialogFragment<CouponPresenter>
    implements CouponView {

  private static final String ARG_RESTAURANT_ID = "arg_restaurant_id";
  private static final String ARG_PAYMENT_METHOD = "arg_payment_method";
  private static final String DIALOG_TAG_INVALID_COUPON = "invalid_coupon_dialog";

  @BindView(R.id.coupon_layout) TextInputLayout mCouponLayout;
  @BindView(R.id.coupon) EditText mCoupon;
  @BindView(R.id.ok_button) Button mAcceptButton;
  @BindView(R.id.progress_coupon) ProgressBar mProgress;

  private long mRestaurantId;
  private Cart.PaymentMethod mPaymentMethod;

  /**
   * The id and payment method go into the arguments and are read back in onCreate without a null
   * check, so the fragment has to be built here. setDialogTag follows setArguments so the tag is
   * stored there too.
   */
  public static CouponDialogFragment newInstance(long restaurantId, Cart.PaymentMethod method, String tag) {
    CouponDialogFragment fragment = new CouponDialogFragment();
    Bundle arguments = new Bundle(2);
    arguments.putLong(ARG_RESTAURANT_ID, restaurantId);
    arguments.putSerializable(ARG_PAYMENT_METHOD, method);
    fragment.setArguments(arguments);
    fragment.setDialogTag(tag);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mRestaurantId = getArguments().getLong(ARG_RESTAURANT_ID);
    mPaymentMethod = (Cart.PaymentMethod) getArguments().getSerializable(ARG_PAYMENT_METHOD);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_coupon_dialo_layout, parent, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Pressing done on the keyboard submits just as the button does. Returning true consumes that
    // action, and other actions fall through to default handling.
    mCoupon.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        submitCode();
        return true;
      }
      return false;
    });

    mAcceptButton.setOnClickListener(v -> {
              submitCode();
            }
    );
  }

  @Override
  public void onProgressChanged(boolean isInProgress) {
    if (isInProgress) {
      mProgress.setVisibility(View.VISIBLE);
    } else {
      mProgress.setVisibility(View.GONE);
    }
    // Disabling the button while a request runs keeps the button from sending a second request.
    mAcceptButton.setEnabled(!isInProgress);
  }

  @Override
  public void onSuccessfulCouponResponse(double couponValue) {
    // The code is read again from the field at this point. dismiss then runs onDismiss, so a
    // success posts this event first and a DismissedEvent after it.
    EventBus.getDefault()
        .post(
            new SuccessfullyEnteredCouponEvent(getDialogTag(),
                                               mCoupon.getText().toString(),
                                               couponValue));
    dismiss();
  }

  @Override
  public void onError(String title, String message) {
    // Shows a fixed alert with an empty title and the validation error text, under its own tag.
    // The coupon dialog stays open so the user can correct the code.
    DialogUtils.alert(getActivity(),
                      R.string.empty_text,
                      R.string.popup_coupon_validation_error,
                      DIALOG_TAG_INVALID_COUPON);
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    super.onDismiss(dialogInterface);
    EventBus.getDefault().post(new DismissedEvent());
  }

  public void submitCode() {
    // Clears any error left on the field's layout by an earlier attempt.
    mCouponLayout.setErrorEnabled(false);

    // Whitespace-only input such as "   " trims to empty and gets the failure alert. Input such as
    // "ab12 " is sent as "ab12". The keyboard is closed before the request goes out.
    if (!TextUtils.isEmpty(mCoupon.getText().toString().trim())) {
      Utils.closeKeyboard(getActivity());
      getPresenter().requestValidateCoupon(mCoupon.getText().toString().trim(),
                                           mRestaurantId,
                                           mPaymentMethod);
    } else {
      DialogUtils.alert(getActivity(),
                        R.string.failure,
                        R.string.popup_coupon_validation_error,
                        DIALOG_TAG_INVALID_COUPON);
    }
  }

  /**
   * Holds only a tag; nothing in this class posts it.
   */
  public static class CouponClearedEvent {

    private String mDialogTag;

    CouponClearedEvent(String tag) {
      mDialogTag = tag;
    }

    public String getDialogTag() {
      return mDialogTag;
    }
  }

  /**
   * Posted on success with the dialog tag, the entered code and the value returned by the
   * presenter.
   */
  public static class SuccessfullyEnteredCouponEvent {

    private String mDialogTag;
    private String mCouponCode;
    private double mValue;

    SuccessfullyEnteredCouponEvent(String tag, String code, double value) {
      mDialogTag = tag;
      mCouponCode = code;
      mValue = value;
    }

    public String getDialogTag() {
      return mDialogTag;
    }

    public String getCouponCode() {
      return mCouponCode;
    }

    public double getValue() {
      return mValue;
    }
  }

  /**
   * Signals only that the dialog closed, whether or not a coupon was accepted.
   */
  public static class DismissedEvent {
  }
}
