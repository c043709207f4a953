/*
 * Shows an optional menu item tier as a list of options in a RecyclerView, where the user may pick
 * several options, or one for spinner-type tiers. The base tier view calls onCreateView during
 * construction and then calls the selection and enablement hooks. Each hook turns the shared
 * mSelectedOptions codes into option positions for the adapter. Picks reported by the adapter
 * update mSelectedOptions first and are then forwarded to the registered OnChangedListener.
 */
package cyvatix.main.ui.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.api.model.MenuItemTier;
import cyvatix.main.api.model.MenuItemTierOption;
import cyvatix.main.rxtransformer.MapWithIndex;
import cyvatix.main.ui.adapter.MenuItemTierOptionListAdapter;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Optional tier view
 */
public class MenuItemOptionalTierView extends MenuItemTierView {

    @BindView(R.id.option_list)
    RecyclerView mOptionList;

    @BindView(R.id.options_wrapper)
    LinearLayout mOptionsWrapper;

    private OnChangedListener mOptionChangedListener;
    /**
     * Created in onCreateView, which the base constructor calls. It has no field initializer, so
     * the value assigned there survives this class's own field initialization.
     */
    private MenuItemTierOptionListAdapter mOptionListAdapter;

    public MenuItemOptionalTierView(
            Context context,
            MenuItemTier tier,
            Map<String, List<String>> selectedOptionCodesPerTier,
            boolean resetOnUnmetDependency) {
        super(context, tier, selectedOptionCodesPerTier, resetOnUnmetDependency);
    }

    @Override
    protected View onCreateView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_menu_item_tier, this, true);
        ButterKnife.bind(this, view);

        mOptionList.setLayoutManager(new LinearLayoutManager(getContext()));

        mOptionListAdapter = new MenuItemTierOptionListAdapter(mTier.getOptions(),
                mTier.getType());
        // A maximum of zero or less means no limit here and is passed to the adapter as -1.
        mOptionListAdapter.setMaxSelections(mTier.getMaximumSelections()>0 ?
                                                    mTier.getMaximumSelections() : -1);
        mOptionListAdapter.setOnOptionChangedListener((option, position, isSelected, isUserAction) -> {

            if (isSelected) {
                // A spinner-type tier holds one code, so a new pick replaces the old one. Other
                // tiers add the code only once, so repeated selection events leave no duplicates.
                if (mTier.getType() == MenuItemTier.Type.SPINNER) {
                    mSelectedOptions.clear();
                    mSelectedOptions.add(option.getCode());
                } else {
                    if (!mSelectedOptions.contains(option.getCode())) {
                        mSelectedOptions.add(option.getCode());
                    }
                }
            } else {
                if (mSelectedOptions.contains(option.getCode())) {
                    mSelectedOptions.remove(option.getCode());
                }
            }

            if (mOptionChangedListener != null) {
                mOptionChangedListener.onChanged(option, isSelected, isUserAction);
            }
        });

        mOptionList.setAdapter(mOptionListAdapter);

        // Keeps the list out of nested scrolling, so an enclosing scrolling parent handles the
        // scroll.
        ViewCompat.setNestedScrollingEnabled(mOptionList, false);

        return view;
    }

    @Override
    protected void onSelectedOptionsInitialized() {

        // Maps selected codes to positions in tier option order. For options [A, B, C] and
        // selection [C, A], the adapter gets [0, 2].
        Observable.from(mTier.getOptions())
                .compose(MapWithIndex.instance())
                .filter(indexedObj -> mSelectedOptions.contains(indexedObj.value().getCode()))
                .map(MapWithIndex.Indexed::index)
                .toList()
                .subscribe(selectedPositions -> {
                    mOptionListAdapter.setSelectedItems(selectedPositions);
                });
    }

    @Override
    protected void onSelectedOptionsChanged(List<String> selections) {

        Observable.from(mTier.getOptions())
                .compose(MapWithIndex.instance())
                .filter(indexedObj -> mSelectedOptions.contains(indexedObj.value().getCode()))
                .map(MapWithIndex.Indexed::index)
                .toList()
                .subscribe(selectedPositions -> {
                    mOptionListAdapter.setSelectedItems(selectedPositions);
                });

        // selections is the list given to the base view's update, which for update(Map) is every
        // tier's codes flattened into one list.
        mOptionListAdapter.updateOptionPrices(selections);
    }

    @Override
    protected void onEnabledStateChanged() {
        if (!isEnabled()) {
            // Only disabling clears the adapter's selections; enabling leaves them as they are.
            mOptionListAdapter.clearSelections();
        }
    }

    @Override
    protected void onOptionStateChanged(int optionIndex, boolean enabled) {
        // Skips the adapter call when the option already has the requested state.
        if (mOptionListAdapter.isOptionEnabled(optionIndex) != enabled) {
            mOptionListAdapter.setOptionEnabled(optionIndex, enabled);
        }
    }

    public interface OnChangedListener {
        void onChanged(MenuItemTierOption option, boolean isSelected, boolean isUserAction);
    }

    public void setOnChangedListener(OnChangedListener optionChangedListener) {
        mOptionChangedListener = optionChangedListener;
    }
}
