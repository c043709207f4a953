/*
 * Base view for one menu item tier. It holds the tier, the codes of its selected options and which
 * options are enabled, while subclasses supply the widget and react through hooks. The constructor
 * fixes the order: onCreateView builds and binds the layout, the title is set,
 * initSelectedOptionCodes picks the starting codes and calls onSelectedOptionsInitialized, and
 * then update works out tier and option enablement. update(Map) flattens every tier's codes into
 * one list. It enables the tier if any of its dependent options is chosen, disables options that
 * conflict or are in shortage, and drops their codes from the selection.
 */
package cyvatix.main.ui.view;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.api.model.MenuItemTier;
import cyvatix.main.api.model.MenuItemTierOption;
import cyvatix.main.rxtransformer.MapWithIndex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Menu item tier view
 */
public abstract class MenuItemTierView extends LinearLayout {

    @BindView(R.id.title)
    TextView mTitle;

    protected MenuItemTier mTier;
    /**
     * Codes of this tier's chosen options in pick order. Subclasses and getSelectedTierOptionCodes
     * share this list object until initSelectedOptionCodes or setSelectedOptions replace it.
     */
    protected List<String> mSelectedOptions = new ArrayList<>();
    /**
     * Maps each option index to its enabled flag, rebuilt on each updateOptions call.
     */
    protected SparseBooleanArray mEnabledOptions;
    protected Map<String, List<String>> mSelectedOptionCodesPerTier;

    private OnEnabledChangedListener mEnabledChangedListener;

    /**
     * Constructor
     *
     * @param context                      The context
     * @param tier                         The tier
     * @param selectedOptionCodesPerTier   Selected tier options
     * @param resetOnUnmetDependency       Whether default options are preselected when their dependencies are met
     */
    public MenuItemTierView(Context context, MenuItemTier tier,
                            Map<String, List<String>> selectedOptionCodesPerTier,
                            boolean resetOnUnmetDependency) {
        super(context);

        mTier = tier;

        // Runs before subclass field initializers, so fields set in onCreateView must have none or
        // they would be overwritten. It must also bind mTitle, which is used on the next line.
        onCreateView(context);

        mTitle.setText(tier.getName());

        // Needs the adapter made in onCreateView, since it ends by calling
        // onSelectedOptionsInitialized.
        initSelectedOptionCodes(selectedOptionCodesPerTier,
                resetOnUnmetDependency);

        update(selectedOptionCodesPerTier);
    }

    protected abstract View onCreateView(Context context);

    protected abstract void onSelectedOptionsInitialized();

    protected abstract void onSelectedOptionsChanged(List<String> selectedOptionCodes);

    protected abstract void onEnabledStateChanged();

    protected abstract void onOptionStateChanged(int optionIndex, boolean state);

    public interface OnEnabledChangedListener {
        void onEnabledChanged(boolean enabled);
    }

    public void setOnEnabledChangedListener(OnEnabledChangedListener listener) {
        mEnabledChangedListener = listener;
    }

    /**
     * Update the tier with selected tier option codes
     *
     * @param selectedOptionCodesPerTier  Map of tiers and its selected tier options
     */
    public void update(Map<String, List<String>> selectedOptionCodesPerTier) {

        // Flattens the per-tier lists in map iteration order into one list. For example, lists [L]
        // and [S1, S2] become one list of all three codes.
        Observable.from(selectedOptionCodesPerTier.values())
                .concatMap(Observable::from)
                .toList()
                .subscribe(this::update);
    }

    /**
     * Update the tier with selected tier option codes
     *
     * @param selections Selected tier option codes of this tier
     */
    public void update(List<String> selections) {
        updateEnabled(selections);
        updateOptions(selections);
    }

    public List<String> getSelectedTierOptionCodes() {
        // Returns the live list, so a caller's changes alter this view's selection directly.
        return mSelectedOptions;
    }

    public void setSelectedOptions(List<String> selectedOptions){
        // Replaces the list without notifying the subclass or its adapter.
        mSelectedOptions = selectedOptions;
    }

    public boolean hasSelectedOptions() {
        return (mSelectedOptions != null && mSelectedOptions.size() > 0);
    }

    public MenuItemTier getTier() {
        return mTier;
    }

    protected void initSelectedOptionCodes(
            Map<String, List<String>> selectedOptionCodesPerTier,
            boolean resetOnUnmetDependency) {
        Observable.from(selectedOptionCodesPerTier.values())
                .concatMap(Observable::from)
                .toList()
                .subscribe(selectedOptions -> {
                    initSelectedOptionCodes(selectedOptions, resetOnUnmetDependency);
                });
    }

    private void initSelectedOptionCodes(List<String> selections, boolean resetOnUnmetDependency) {

        // An option starts selected if its code is already in selections. Otherwise it qualifies
        // only when resetOnUnmetDependency is set, the option is not in shortage, and it is either
        // marked selected or the single option of a spinner tier. It then also needs every
        // dependency to hold: an enabled dependency's code must be in selections and a disabled
        // one's must be absent.
        Func1<MapWithIndex.Indexed<MenuItemTierOption>, Boolean> condition = indexedTierOption -> {
            MenuItemTierOption option = indexedTierOption.value();

            if (selections.contains(option.getCode())) {
                return true;
            }

            if (resetOnUnmetDependency &&
                    (option.isSelected() ||
                            (mTier.getType() == MenuItemTier.Type.SPINNER && mTier.getOptions().size() == 1))
                    && !option.isShortage()) {

                if (!option.hasDependencies()) {
                    return true;
                }

                for (MenuItemTierOption.Dependency dependentOption : option.getDependencies()) {

                    boolean condition1 = dependentOption.isEnabled()
                            && !selections.contains(dependentOption.getCode());
                    boolean condition2 = !dependentOption.isEnabled()
                            && selections.contains(dependentOption.getCode());
                    if (condition1 || condition2) {
                        return false;
                    }
                }
                return true;
            }

            return false;
        };

        Observable<MapWithIndex.Indexed<MenuItemTierOption>> optionsWithIndices = Observable.from(mTier.getOptions())
                .compose(MapWithIndex.instance());

        // The first option not in shortage. Only its code is read below, so the index attached
        // after take(1) is not used.
        Observable<MapWithIndex.Indexed<MenuItemTierOption>> singleDefaultOption = Observable.from(mTier.getOptions())
                .filter(tierOption -> !tierOption.isShortage())
                .take(1)
                .compose(MapWithIndex.instance());

        // A maximum of zero or less allows all options. With a maximum of 2 and three qualifying
        // options, the first two in tier order are kept.
        int takeAmount = mTier.getMaximumSelections() > 0 ?
                                         mTier.getMaximumSelections() : mTier.getOptions().size();
        // Spinner tiers fall back to singleDefaultOption when no option meets the condition.
        Observable<MapWithIndex.Indexed<MenuItemTierOption>> tierOptions = mTier.getType() == MenuItemTier.Type.SPINNER ?
                                                                      optionsWithIndices.filter(condition).switchIfEmpty(
                                                                              singleDefaultOption) :
                                                                      optionsWithIndices.filter(
                                                                              condition);

        mSelectedOptions = new ArrayList<>();
        tierOptions.take(takeAmount)
                .subscribe(selectedOption -> {
                    // The contains check keeps codes unique in the fresh list.
                    if (!mSelectedOptions.contains(selectedOption.value().getCode())) {
                        mSelectedOptions.add(selectedOption.value().getCode());
                    }
                });

        onSelectedOptionsInitialized();
    }

    private void updateEnabled(List<String> selections) {

        boolean enabled = true;
        // The tier is enabled when it names no dependent options or when at least one of them is
        // in selections. For example, dependents [X, Y] with selections [Y] enable it.
        ArrayList<String> dependentTiers = mTier.getDependentOptions();
        if (dependentTiers == null || mTier.getDependentOptions().isEmpty()) {
            enabled = true;
        } else {
            enabled = false;
            for (String requiredDependency : mTier.getDependentOptions()) {
                if (selections.contains(requiredDependency)) {
                    enabled = true;
                    break;
                }
            }
        }

        boolean isChanged = isEnabled() != enabled;
        setEnabled(enabled);
        // Called on every update so subclasses can clear selections when disabled; the listener
        // hears only actual changes.
        onEnabledStateChanged();

        if (mEnabledChangedListener != null && isChanged) {
            mEnabledChangedListener.onEnabledChanged(enabled);
        }
    }

    private void updateOptions(List<String> selections) {

        mEnabledOptions = new SparseBooleanArray(mTier.getOptions().size());

        Observable.from(mTier.getOptions())
                .compose(MapWithIndex.instance())
                .subscribe(indexedTierOption -> {

                    MenuItemTierOption option = indexedTierOption.value();

                    // An option is disabled when it is in shortage or when any of its disabled
                    // dependencies is selected. With no dependencies, exists emits false and only
                    // shortage counts.
                    Observable.from(option.getDependencies())
                            .exists(d -> !d.isEnabled() && selections.contains(d.getCode()))
                            .map(d -> !option.isShortage() && !d)
                            .subscribe(result -> {
                                mEnabledOptions.put(indexedTierOption.index(), result);
                                onOptionStateChanged(indexedTierOption.index(), result);

                                // Disabled options lose their code from the selection before
                                // onSelectedOptionsChanged runs.
                                if (mSelectedOptions.contains(option.getCode()) && !result) {
                                    mSelectedOptions.remove(option.getCode());
                                }
                            });

                });

        onSelectedOptionsChanged(selections);
    }
}
