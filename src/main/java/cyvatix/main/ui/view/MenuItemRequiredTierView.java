/*
 * Shows a required menu item tier as a dropdown Spinner of its options. The base tier view calls
 * onCreateView during construction, then fills the shared mSelectedOptions and calls the hooks
 * here, which turn option codes into positions in tier option order for the adapter. A spinner
 * pick updates mSelectedOptions and is forwarded to the registered OnChangedListener, always as a
 * selection.
 */
package cyvatix.main.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.api.model.MenuItemTier;
import cyvatix.main.api.model.MenuItemTierOption;
import cyvatix.main.rxtransformer.MapWithIndex;
import cyvatix.main.ui.adapter.MenuItemRequiredTiersAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Required tier view, shows list of options in a dropdown spinner
 */
public class MenuItemRequiredTierView extends MenuItemTierView {

    @BindView(R.id.tier_options_dropdown_spinner)
    Spinner mTierOptionsDropdownSpinner;

    private OnChangedListener mOptionChangedListener;
    private MenuItemRequiredTiersAdapter mMenuItemRequiredTiersAdapter;

    /**
     * preselect is passed to the base view as resetOnUnmetDependency. It decides whether options
     * marked selected, or the sole option of a spinner tier, may start selected when their
     * dependencies hold.
     */
    public MenuItemRequiredTierView(
            Context context,
            MenuItemTier tier,
            Map<String, List<String>> selectedOptionCodesPerTier,
            boolean preselect) {
        super(context, tier, selectedOptionCodesPerTier, preselect);
    }

    @Override
    protected View onCreateView(Context context) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_menu_item_tier_spinner, this, true);

        ButterKnife.bind(this, view);

        // During construction this runs before the base view fills mSelectedOptions, so the list
        // starts empty; the real positions arrive through onSelectedOptionsInitialized.
        List<Integer> selectedOptionIndices = new ArrayList<>();
        Observable.from(mTier.getOptions())
                .compose(MapWithIndex.instance())
                .filter(indexedTierOption -> mSelectedOptions.contains(indexedTierOption.value().getCode()))
                .map(MapWithIndex.Indexed::index)
                .subscribe(selectedOptionIndices::add);

        mMenuItemRequiredTiersAdapter =
                new MenuItemRequiredTiersAdapter(selectedOptionIndices,
                        mTier.getOptions(), mEnabledOptions);

        // Must follow ButterKnife.bind, since it reads the bound spinner.
        setSpinnerDropDownHeight();

        mTierOptionsDropdownSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view,
                                               int position,
                                               long id) {
                        // position indexes the tier's option list directly, so the adapter must
                        // list options in that same order.
                        MenuItemTierOption selectedOption = mTier.getOptions().get(position);

                        // A spinner-type tier keeps exactly one code, the new one. Other types add
                        // the code only if it is not already present.
                        if (mTier.getType() == MenuItemTier.Type.SPINNER) {
                            mSelectedOptions.clear();
                            mSelectedOptions.add(selectedOption.getCode());

                        } else {
                            if (!mSelectedOptions.contains(selectedOption.getCode())) {
                                mSelectedOptions.add(selectedOption.getCode());
                            }
                        }

                        if (mOptionChangedListener != null) {
                            // The spinner reports picks only, so isSelected is always true here.
                            mOptionChangedListener.onChanged(selectedOption, true);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        mTierOptionsDropdownSpinner.setAdapter(mMenuItemRequiredTiersAdapter);
        mTierOptionsDropdownSpinner.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    protected void onSelectedOptionsInitialized() {

        Observable.from(mTier.getOptions())
                .compose(MapWithIndex.instance())
                .filter(indexedTierOption -> mSelectedOptions.contains(indexedTierOption.value().getCode()))
                .map(MapWithIndex.Indexed::index)
                .toList()
                .subscribe(positions -> {
                    mMenuItemRequiredTiersAdapter.setSelectedOptions(positions);
                    // The spinner shows the selected option; its own first pick would replace it
                    // otherwise.
                    if (!positions.isEmpty()) {
                        mTierOptionsDropdownSpinner.setSelection(positions.get(0));
                    }
                });
    }

    @Override
    protected void onSelectedOptionsChanged(List<String> selections) {
        // Updates the adapter's selected positions but does not move the spinner itself, unlike
        // onSelectedOptionsInitialized.
        Observable.from(mTier.getOptions())
                .compose(MapWithIndex.instance())
                .filter(indexedTierOption -> mSelectedOptions.contains(indexedTierOption.value().getCode()))
                .map(MapWithIndex.Indexed::index)
                .toList()
                .subscribe(selectedOptionIndex -> mMenuItemRequiredTiersAdapter.setSelectedOptions(selectedOptionIndex));

    }

    @Override
    protected void onEnabledStateChanged() {
        if (!isEnabled()) {
            mMenuItemRequiredTiersAdapter.clearSelections();
            // On disable, the adapter's selections are cleared and its selected positions are set
            // to null. Enabling does nothing here.
            mMenuItemRequiredTiersAdapter.setSelectedOptions(null);
        }
    }

    @Override
    protected void onOptionStateChanged(int optionIndex, boolean enabled) {
        // Forwarded every time, even when the option already has this state.
        mMenuItemRequiredTiersAdapter.setOptionEnabled(optionIndex, enabled);
    }

    public interface OnChangedListener {
        void onChanged(MenuItemTierOption selectedOption, boolean isSelected);
    }

    public void setOnChangedListener(OnChangedListener optionChangedListener) {
        mOptionChangedListener = optionChangedListener;
    }

    /**
     * Caps the dropdown height by reaching Spinner's private mPopup field through reflection. Up
     * to five options wrap their content; more get a fixed height of 500 pixels, so eight options
     * scroll within 500 pixels.
     */
    private void setSpinnerDropDownHeight() {
        try {
            Field field = Spinner.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            ListPopupWindow window = (ListPopupWindow) field.get(mTierOptionsDropdownSpinner);

            if (mTier.getOptions().size() <= 5) {
                window.setHeight(LayoutParams.WRAP_CONTENT);
            } else {
                window.setHeight(500);
            }
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException exp) {
        }
    }
}
