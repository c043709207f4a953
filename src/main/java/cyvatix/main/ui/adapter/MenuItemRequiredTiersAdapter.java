/*
 * Backs a spinner of tier options for a menu item. The closed view shows the option's name, and
 * the drop-down rows show every option, with disabled options struck through and reported as not
 * selectable. Enabled state lives in a sparse array keyed by position, where a missing key means
 * enabled, so only positions set through setOptionEnabled need entries. The constructor also
 * builds a map from option code to price. Names of enabled options that measure wider than the
 * screen are broken onto two lines by calculateView before they are shown.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cyvatix.main.R;
import cyvatix.main.api.model.MenuItemTierOption;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class MenuItemRequiredTiersAdapter extends BaseAdapter {

  private List<MenuItemTierOption> mMenuItemTierOptions;

  /**
   * Holds the caller's list object itself, so clearSelections also empties the list the caller
   * passed in.
   */
  List<Integer> mSelectedOptions;
  private SparseBooleanArray mEnabledOptions;

  private Map<String, Double> mOptionPrices;

  public MenuItemRequiredTiersAdapter(List<Integer> selectedOptions,
      List<MenuItemTierOption> optionList, SparseBooleanArray enabledOptions) {
    mSelectedOptions = selectedOptions;
    mMenuItemTierOptions = optionList;
    // A null argument falls back to an empty array, which leaves every position enabled through
    // the default in isOptionEnabled.
    if (enabledOptions == null) {
      mEnabledOptions = new SparseBooleanArray();
    } else {
      mEnabledOptions = enabledOptions;
    }
    mOptionPrices = new HashMap<>(mMenuItemTierOptions.size());
    // Fills the code-to-price map; if two options share a code, the later option's price is kept.
    Observable.from(mMenuItemTierOptions).subscribe(new Action1<MenuItemTierOption>() {
      @Override public void call(MenuItemTierOption option) {
        mOptionPrices.put(option.getCode(), option.getPrice());
      }
    });
  }

  /**
   * The spinner's list asks this for each row, so disabled options cannot be picked.
   */
  @Override public boolean isEnabled(int position) {
    return isOptionEnabled(position);
  }

  public void clearSelections() {
    if (mSelectedOptions != null) {
      mSelectedOptions.clear();
    }
    // Redraws the rows so they show the cleared state.
    notifyDataSetChanged();
  }

  public void setSelectedOptions(List<Integer> selectedOptions) {
    mSelectedOptions = selectedOptions;
  }

  public void setOptionEnabled(int position, boolean enabled) {
    // Nothing is redrawn here; the new state appears the next time a row is drawn.
    mEnabledOptions.put(position, enabled);
  }

  public boolean isOptionEnabled(int position) {
    // Default true, so a position never passed to setOptionEnabled counts as enabled.
    return mEnabledOptions.get(position, true);
  }

  @Override public int getCount() {
    return mMenuItemTierOptions.size();
  }

  @Override public String getItem(int position) {
    // Out-of-range positions return null instead of throwing.
    if (position >= 0 && position < mMenuItemTierOptions.size()) {
      return mMenuItemTierOptions.get(position).getCode();
    }
    return null;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // For a position past the end, the recycled view, possibly null, is returned unchanged.
    if (position < mMenuItemTierOptions.size()) {
      if (convertView == null) {
        convertView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.menu_item_tier_option_spinner_selected_item, parent, false);
      }
      MenuItemTierOption option = mMenuItemTierOptions.get(position);
      TextView name = convertView.findViewById(R.id.menu_item_tier_option_spinner_selected_item_text);
      name.setText(option.getName());
    }
    return convertView;
  }

  @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
    if (position < mMenuItemTierOptions.size()) {
      if (convertView == null) {
        convertView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.menu_item_tier_option_spinner_dropdown_item, parent, false);
      }
      MenuItemTierOption option = mMenuItemTierOptions.get(position);
      TextView name = convertView.findViewById(R.id.menu_item_tier_option_spinner_dropdown_item_text);

      // Enabled rows get the possibly wrapped name, and all paint flags are cleared, which removes
      // a strike-through that a recycled view may carry from a disabled row.
      if (isOptionEnabled(position)) {
        name.setText(option.getName());
        calculateView(option.getName(), name);
        name.setPaintFlags(0);
      } else {
        name.setText(option.getName());
        // Adds strike-through while keeping the view's other paint flags.
        name.setPaintFlags(name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      }
    }
    return convertView;
  }

  /**
   * Gives the display width in density-independent units; if no window manager is available, the
   * metrics keep their initial width of zero.
   */
  private float getWidthSize(Context context) {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (wm != null) {
      wm.getDefaultDisplay().getMetrics(metrics);
    }
    return PixelsToDb(context, metrics.widthPixels);
  }

  /**
   * Divides pixels by density; for example, 1080 pixels at density 3.0 gives 360.
   */
  private float PixelsToDb(Context context, float pixels) {
    return pixels / context.getResources().getDisplayMetrics().density;
  }

  private float getPadding(View view) {
    return PixelsToDb(view.getContext(), view.getPaddingRight());
  }

  // Breaks a name that does not fit the screen width into two lines
  private void calculateView(String menuName, TextView tv) {
    float textViewSize = tv.getTextSize();
    float widthSize = getWidthSize(tv.getContext());
    int minWidth = (int) widthSize;
    int padding = (int) getPadding(tv);
    Paint paint = new Paint();
    float textWidth = paint.measureText(menuName);
    // The view's text size is added to the measured name width as a margin.
    float calculatedWidth = textWidth + textViewSize;
    // The usable width is the screen width minus the right padding counted for both sides; for
    // example, 360 wide with 16 padding gives 328.
    int maxWidth = minWidth - padding * 2;

    if (calculatedWidth > maxWidth) {
      // Splits on single whitespace characters; Arrays.asList gives a fixed-size list, which
      // allows set but not add or remove.
      List<String> menuNameArray = Arrays.asList(menuName.split("\\s"));
      int length = menuNameArray.size();
      // Puts the break after the word at 60% of the word count, capped at the last word. For
      // example, 5 words give round(3.0) = 3, so the newline follows the fourth word, and a single
      // word gives min(1, 0) = 0.
      int middleArrayIndex = Math.min((int) Math.round(length * 0.6), length - 1);
      String menuNameTemp = menuNameArray.get(middleArrayIndex);
      menuNameArray.set(middleArrayIndex, (menuNameTemp + "\n"));
      menuName = TextUtils.join(" ", menuNameArray);
      menuName.replace(",", " ");
    }
    tv.setText(menuName);
  }
}
