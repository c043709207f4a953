/*
 * Holds the text, string resource ids, tag, cancelable flag and extra Bundle that describe a
 * dialog. Callers fill a Builder and call build, which copies all eleven builder fields into a new
 * instance. The package-private full constructor is the one DialogOptions$$Parcelable.read calls
 * when rebuilding an instance from a Parcel. Each text item can be given both as a CharSequence
 * and as an int resource id, and both values are kept; nothing here chooses between them, so that
 * choice is left to whoever reads the getters.
 */
package cyvatix.main.ui.fragment.dialog;

import android.os.Bundle;

import org.parceler.Parcel;

@Parcel
public class DialogOptions {

  /**
   * Fluent builder: each setter stores one value and returns the same builder, so calls chain, and
   * a later call for the same value overwrites an earlier one.
   */
  public static final class Builder {

    private CharSequence mAccept;
    private Bundle mData;
    private CharSequence mMessage;
    private CharSequence mReject;
    private String mTag;
    private CharSequence mTitle;

    /**
     * Resource ids default to 0, which is not a valid Android resource id, so 0 can mark a
     * resource that was never set.
     */
    private int mTitleRes = 0;
    private int mMessageRes = 0;
    private int mAcceptRes = 0;
    private int mRejectRes = 0;

    /**
     * Dialogs are cancelable unless isCancelable(false) is called.
     */
    private boolean mIsCancelable = true;

    public Builder title(CharSequence title) {
      mTitle = title;
      return this;
    }

    /**
     * Sets only the resource id; a text already set through title(CharSequence) is kept, not
     * cleared.
     */
    public Builder title(int titleRes) {
      mTitleRes = titleRes;
      return this;
    }

    public Builder message(CharSequence message) {
      mMessage = message;
      return this;
    }

    public Builder message(int messageRes) {
      mMessageRes = messageRes;
      return this;
    }

    public Builder accept(CharSequence accept) {
      mAccept = accept;
      return this;
    }

    public Builder accept(int acceptRes) {
      mAcceptRes = acceptRes;
      return this;
    }

    public Builder reject(CharSequence reject) {
      mReject = reject;
      return this;
    }

    public Builder reject(int rejectRes) {
      mRejectRes = rejectRes;
      return this;
    }

    public Builder tag(String tag) {
      mTag = tag;
      return this;
    }

    public Builder isCancelable(boolean isCancelable) {
      mIsCancelable = isCancelable;
      return this;
    }

    /**
     * The Bundle is stored by reference, so later changes the caller makes to it show up in the
     * built options and in what gets parceled.
     */
    public Builder data(Bundle data) {
      mData = data;
      return this;
    }


    /**
     * build can be called more than once; each call yields a separate instance from the builder's
     * current values.
     */
    public DialogOptions build() {
      return new DialogOptions(this);
    }
  }


  CharSequence mTitle;
  CharSequence mMessage;
  CharSequence mAccept;
  CharSequence mReject;
  int mTitleRes;
  int mMessageRes;
  int mAcceptRes;
  int mRejectRes;
  String mTag;
  boolean mIsCancelable;

  Bundle mData;


  /**
   * The parameter order must match the order DialogOptions$$Parcelable.read passes its arguments,
   * because several neighbouring parameters share a type and a swap would still compile.
   */
  DialogOptions(CharSequence title, CharSequence message, CharSequence accept, CharSequence reject, int titleRes, int messageRes, int acceptRes, int rejectRes, String tag, boolean isCancelable, Bundle data) {
    mTitle = title;
    mMessage = message;
    mAccept = accept;
    mReject = reject;
    mTitleRes = titleRes;
    mMessageRes = messageRes;
    mAcceptRes = acceptRes;
    mRejectRes = rejectRes;
    mTag = tag;
    mIsCancelable = isCancelable;
    mData = data;
  }

  private DialogOptions(Builder builder) {
    mTitle = builder.mTitle;
    mMessage = builder.mMessage;
    mAccept = builder.mAccept;
    mReject = builder.mReject;
    mTitleRes = builder.mTitleRes;
    mMessageRes = builder.mMessageRes;
    mAcceptRes = builder.mAcceptRes;
    mRejectRes = builder.mRejectRes;
    mTag = builder.mTag;
    mIsCancelable = builder.mIsCancelable;
    mData = builder.mData;
  }

  public CharSequence getTitle() {
    return mTitle;
  }

  public CharSequence getMessage() {
    return mMessage;
  }

  public CharSequence getAccept() {
    return mAccept;
  }

  public CharSequence getReject() {
    return mReject;
  }

  public int getTitleRes() {
    return mTitleRes;
  }

  public int getMessageRes() {
    return mMessageRes;
  }

  public int getAcceptRes() {
    return mAcceptRes;
  }

  public int getRejectRes() {
    return mRejectRes;
  }

  public String getTag() {
    return mTag;
  }

  public boolean isCancelable() {
    return mIsCancelable;
  }

  public Bundle getData() {
    return mData;
  }
}
