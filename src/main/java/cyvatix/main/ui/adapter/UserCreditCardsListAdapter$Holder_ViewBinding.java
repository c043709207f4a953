/*
 * Binds the four views of one credit-card row into a Holder's fields and clears them on unbind.
 * Each view is found in source by resource id and cast to the field's widget type; a missing view
 * fails at bind time. The TextView fields take the card_details_top and card_details_bottom views,
 * and the two ImageViews take the remove and select icons. unbind clears the stored target first,
 * so a second call throws, then nulls every field.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserCreditCardsListAdapter$Holder_ViewBinding implements Unbinder {
  private UserCreditCardsListAdapter.Holder target;

  public UserCreditCardsListAdapter$Holder_ViewBinding(UserCreditCardsListAdapter.Holder target,
      View source) {
    this.target = target;

    target.mCardDetails = Utils.findRequiredViewAsType(source, R.id.card_details_top, "field 'mCardDetails'", TextView.class);
    target.mCardType = Utils.findRequiredViewAsType(source, R.id.card_details_bottom, "field 'mCardType'", TextView.class);
    target.mRemoveCardIcon = Utils.findRequiredViewAsType(source, R.id.checkout_remove_card_icon, "field 'mRemoveCardIcon'", ImageView.class);
    target.mSelectCardIcon = Utils.findRequiredViewAsType(source, R.id.checkout_select_card_icon, "field 'mSelectCardIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserCreditCardsListAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardDetails = null;
    target.mCardType = null;
    target.mRemoveCardIcon = null;
    target.mSelectCardIcon = null;
  }
}
