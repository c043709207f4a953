/*
 * Lists a menu item tier's options in a RecyclerView, each row showing a name and either a
 * checkbox (CHECKBOX tiers, toggled per row) or a radio button (SPINNER tiers, one choice after
 * clearing the others). Selection state is kept by the SelectableAdapter base class. Row clicks
 * change it there and then report the option, its position, its new state and a deselected-others
 * flag to an optional listener. Disabled options, kept in a sparse array where a missing position
 * means enabled, are greyed out and ignore clicks. A code-to-price map is built at construction
 * and can be recomputed from dependencies with updateOptionPrices.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.api.model.MenuItemTier;
import cyvatix.main.api.model.MenuItemTierOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MenuItemTierOptionListAdapter
    extends SelectableAdapter<MenuItemTierOptionListAdapter.Holder> {

  /**
   * deselectedOthers is the negation of the boolean returned by the base class's setSelection or
   * toggleSelection in onClick.
   */
  public interface OnOptionChangedListener {
    void onOptionChanged(MenuItemTierOption option, int position, boolean selected,
        boolean deselectedOthers);
  }

  private OnOptionChangedListener mListener;

  private ArrayList<MenuItemTierOption> mOptions;

  private MenuItemTier.Type mType;

  private SparseBooleanArray mEnabledOptions;

  /**
   * Maps each option code to its current price; filled in the constructor and rewritten by
   * updateOptionPrices.
   */
  private Map<String, Double> mOptionPrices;

  public MenuItemTierOptionListAdapter(ArrayList<MenuItemTierOption> options,
      MenuItemTier.Type type) {
    this(null, options, type);
  }

  public MenuItemTierOptionListAdapter(List<Integer> selectedIndices,
      ArrayList<MenuItemTierOption> options, MenuItemTier.Type type) {
    // Starts with an empty enabled array sized to the option count, so all options begin enabled.
    this(selectedIndices, options, new SparseBooleanArray(options.size()), type);
  }

  public MenuItemTierOptionListAdapter(List<Integer> selectedIndices,
      ArrayList<MenuItemTierOption> options, SparseBooleanArray enabledOptions,
      MenuItemTier.Type type) {
    super(selectedIndices);
    mOptions = options;
    mOptionPrices = new HashMap<>(mOptions.size());
    // Initial prices come from each option's own price; if codes repeat, the later option's price
    // is kept.
    Observable.from(mOptions).subscribe(new Action1<MenuItemTierOption>() {
      @Override public void call(MenuItemTierOption option) {
        mOptionPrices.put(option.getCode(), option.getPrice());
      }
    });
    mType = type;
    mEnabledOptions = enabledOptions;
  }

  @Override public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    final View itemView =
        inflater.inflate(R.layout.list_item_tier_option, parent, false/* attachToRoot */);
    return new Holder(itemView);
  }

  @Override public void onBindViewHolder(Holder holder, int position) {
    holder.bind(position);
  }

  @Override public int getItemCount() {
    // A null option list yields zero rows.
    return mOptions != null ? mOptions.size() : 0;
  }

  public void setOnOptionChangedListener(OnOptionChangedListener listener) {
    mListener = listener;
  }

  public SparseBooleanArray getEnabledOptions() {
    // Returns the stored array itself, so changes made through it affect this adapter.
    return mEnabledOptions;
  }

  public void setEnabledOptions(SparseBooleanArray enabledOptions) {
    mEnabledOptions = enabledOptions;
  }

  public void setOptionEnabled(int position, boolean enabled) {
    // No row is rebound here; the change shows at the next bind.
    mEnabledOptions.put(position, enabled);
  }

  public boolean isOptionEnabled(int position) {
    // Default true, so a position never set counts as enabled.
    return mEnabledOptions.get(position, true);
  }

  public void setOptionsEnabled(List<Integer> positions, final boolean enabled) {
    Observable.from(positions).subscribe(new Action1<Integer>() {
      @Override public void call(Integer integer) {
        setOptionEnabled(integer, enabled);
      }
    });
  }

  public ArrayList<MenuItemTierOption> getSelectedOptions() {
    // Maps each position from getSelectedItems to its option, in the order the base class returns
    // them.
    final ArrayList<MenuItemTierOption> selected = new ArrayList<>(getSelectedItemCount());
    Observable.from(getSelectedItems()).subscribe(new Action1<Integer>() {
      @Override public void call(Integer integer) {
        MenuItemTierOption option = mOptions.get(integer);
        selected.add(option);
      }
    });
    return selected;
  }

  /**
   * For an option with dependencies, the price of each dependency whose code is in selectedOptions
   * is written in turn, so the last match wins. Options without dependencies reset to their own
   * price. For example, dependencies A at 2.0 and B at 3.0 with selected codes [B] give 3.0, and
   * with neither selected the option's own price is used.
   */
  public void updateOptionPrices(final List<String> selectedOptions) {
    Observable.from(mOptions).subscribe(new Action1<MenuItemTierOption>() {
      @Override public void call(final MenuItemTierOption option) {
        if (option.hasDependencies()) {
          Observable.from(option.getDependencies())
              .filter(new Func1<MenuItemTierOption.Dependency, Boolean>() {
                @Override public Boolean call(MenuItemTierOption.Dependency dependency) {
                  return selectedOptions.contains(dependency.getCode());
                }
              })
              .map(new Func1<MenuItemTierOption.Dependency, Double>() {
                @Override public Double call(MenuItemTierOption.Dependency dependency) {
                  return dependency.getPrice();
                }
              })
              .defaultIfEmpty(Double.valueOf(option.getPrice()))
              .subscribe(new Action1<Double>() {
                @Override public void call(Double price) {
                  mOptionPrices.put(option.getCode(), price);
                }
              });
        } else {
          mOptionPrices.put(option.getCode(), option.getPrice());
        }
      }
    });
  }

  /**
   * Reused across rows, so the position stored in bind is the one onClick acts on.
   */
  class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.name)
    TextView mName;

    @BindView(R.id.checkbox)
    CheckBox mCheckbox;

    @BindView(R.id.radio)
    RadioButton mRadio;

    private int mPosition;

    Holder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);
    }

    public void bind(int position) {
      // Stored before the range check, so onClick's own check sees an out-of-range position and
      // ignores the click.
      mPosition = position;
      if (position < 0 || position >= getItemCount()) return;
      MenuItemTierOption option = mOptions.get(position);
      mName.setText(option.getName());
      // Only CHECKBOX and SPINNER change the controls; any other type leaves both controls as the
      // layout or a previous bind left them.
      if (mType == MenuItemTier.Type.CHECKBOX) {
        mCheckbox.setVisibility(View.VISIBLE);
        mRadio.setVisibility(View.GONE);
        mCheckbox.setChecked(isSelected(position));
      } else if (mType == MenuItemTier.Type.SPINNER) {
        mRadio.setVisibility(View.VISIBLE);
        mCheckbox.setVisibility(View.GONE);
        mRadio.setChecked(isSelected(position));
      }
      Context context = mName.getContext();
      // Both branches set every property, so a recycled row never keeps the other state.
      if (isOptionEnabled(position)) {
        mName.setTextColor(ContextCompat.getColor(context, R.color.black));
        mCheckbox.setAlpha(1f);
        mCheckbox.setEnabled(true);
        mRadio.setEnabled(true);
        itemView.setEnabled(true);
      } else {
        mName.setTextColor(ContextCompat.getColor(context, R.color.disabledText));
        mCheckbox.setAlpha(0.15f);
        mCheckbox.setEnabled(false);
        mRadio.setEnabled(false);
        itemView.setEnabled(false);
      }
    }

    @Override public void onClick(View view) {
      boolean deselectedOthers = false;
      if (!isOptionEnabled(mPosition)) return;
      if (mPosition < 0 || mPosition >= getItemCount()) return;
      if (mType == MenuItemTier.Type.SPINNER) {
        // Clicking the radio that is already selected does nothing and sends no callback.
        if (isSelected(mPosition)) return;
        // Clearing first keeps SPINNER tiers to a single selection.
        MenuItemTierOptionListAdapter.this.clearSelections();
        deselectedOthers = !MenuItemTierOptionListAdapter.this.setSelection(mPosition, true);
      } else {
        // Offer both toggle to select and deselect
        deselectedOthers = !MenuItemTierOptionListAdapter.this.toggleSelection(mPosition);
      }
      MenuItemTierOption option = mOptions.get(mPosition);
      if (mListener != null) {
        // isSelected is read after the change, so the listener gets the new state.
        mListener.onOptionChanged(option, mPosition, isSelected(mPosition), deselectedOthers);
      }
    }
  }
}
