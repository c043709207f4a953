/*
 * Converts DialogOptions to and from an Android Parcel so dialog settings can travel inside a
 * Bundle or Intent. writeToParcel and CREATOR each start a fresh IdentityCollection and pass the
 * work to the static write and read methods. Those two methods share one field order: four
 * CharSequences through CharSequenceParcelConverter, four resource ints, the tag, the cancelable
 * flag as an int, then the data Bundle. Each object is preceded by an int identity, so an instance
 * already seen in the same pass is written or read back as that id alone. read must consume values
 * in exactly the order write emits them, or every later field shifts.
 */
package cyvatix.main.ui.fragment.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.parcel.CharSequenceParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DialogOptions$$Parcelable
    implements Parcelable, ParcelWrapper<DialogOptions>
{

  /**
   * The wrapped options object, which getParcel returns unchanged.
   */
  private DialogOptions dialogOptions;

  public DialogOptions$$Parcelable(DialogOptions dialogOptions) {
    this.dialogOptions = dialogOptions;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(dialogOptions, parcel, flags, new IdentityCollection());
  }

  public static void write(DialogOptions dialogOptions, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 when this instance has not yet been written in the current pass; any other
    // value is the id it was given earlier.
    int identity = identityMap.getKey(dialogOptions);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put registers the instance and returns its new id, which goes out before the fields so
      // read can map it back.
      parcel.writeInt(identityMap.put(dialogOptions));
      new CharSequenceParcelConverter().toParcel(dialogOptions.mTitle, parcel);
      new CharSequenceParcelConverter().toParcel(dialogOptions.mMessage, parcel);
      new CharSequenceParcelConverter().toParcel(dialogOptions.mAccept, parcel);
      new CharSequenceParcelConverter().toParcel(dialogOptions.mReject, parcel);
      parcel.writeInt(dialogOptions.mTitleRes);
      parcel.writeInt(dialogOptions.mMessageRes);
      parcel.writeInt(dialogOptions.mAcceptRes);
      parcel.writeInt(dialogOptions.mRejectRes);
      parcel.writeString(dialogOptions.mTag);
      // Booleans travel as 1 or 0, and read treats only 1 as true.
      parcel.writeInt(dialogOptions.mIsCancelable ? 1 : 0);
      parcel.writeBundle(dialogOptions.mData);
    }
  }

  @Override
  public DialogOptions getParcel() {
    return dialogOptions;
  }

  public static DialogOptions read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // An id already in the map means this instance was read earlier in the same pass, so the
    // stored object is returned instead of reading the fields again.
    if (identityMap.containsKey(identity)) {
      // A reserved id belongs to an object still being built, so reaching it means the data refers
      // back to that object before its construction finished.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DialogOptions) identityMap.get(identity);
    }
    // Reserving a slot before reading any field marks this instance as in progress for the loop
    // check above.
    int key = identityMap.reserve();
    Bundle mData;
    int mAcceptRes;
    int mMessageRes;
    String mTag;
    int mTitleRes;
    CharSequence mReject;
    CharSequence mAccept;
    boolean mIsCancelable;
    CharSequence mMessage;
    CharSequence mTitle;
    mTitle = (CharSequence) new CharSequenceParcelConverter().fromParcel(parcel);
    mMessage = (CharSequence) new CharSequenceParcelConverter().fromParcel(parcel);
    mAccept = (CharSequence) new CharSequenceParcelConverter().fromParcel(parcel);
    mReject = (CharSequence) new CharSequenceParcelConverter().fromParcel(parcel);
    mTitleRes = parcel.readInt();
    mMessageRes = parcel.readInt();
    mAcceptRes = parcel.readInt();
    int mRejectRes = parcel.readInt();
    mTag = parcel.readString();
    mIsCancelable = (parcel.readInt() == 1);
    // The wrapper's class loader is passed so that Parcelable values inside the Bundle can be
    // resolved when its contents are unmarshalled.
    mData = parcel.readBundle(cyvatix.main.ui.fragment.dialog.DialogOptions$$Parcelable.class.getClassLoader());
    DialogOptions dialogOptions = new DialogOptions(mTitle, mMessage, mAccept, mReject, mTitleRes, mMessageRes, mAcceptRes, mRejectRes, mTag, mIsCancelable, mData);
    // Both the reserved slot and the written id point at the finished object, so later references
    // by either key resolve to it.
    identityMap.put(key, dialogOptions);
    identityMap.put(identity, dialogOptions);
    return dialogOptions;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<DialogOptions$$Parcelable> CREATOR = new Creator<DialogOptions$$Parcelable>() {


    public DialogOptions$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level unparcel uses a new identity map, so ids match only within one Parcel pass.
      return new DialogOptions$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public DialogOptions$$Parcelable[] newArray(int size) {
      return new DialogOptions$$Parcelable[size];
    }
  }
  ;
}
