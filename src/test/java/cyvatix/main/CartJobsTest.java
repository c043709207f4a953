package cyvatix.main;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    private AppDriver mApp;

    @After
    public void tearDown() {
        mApp.stop();
    }

    private void dump(String step) {
        System.out.println("== " + (System.currentTimeMillis() % 100000) + " " + step + ": " + mApp.activity().getClass().getSimpleName() + " " + mApp.visibleFragments());
        System.out.println("   " + mApp.visibleTexts());
        System.out.println("   dialog " + dialogTexts());
    }

    /** Clicks a view by id within the topmost fragment of the screen. */
    private void clickTop(int id) {
        List<Fragment> fragments = ((FragmentActivity) mApp.activity()).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            View view = fragments.get(i).getView() == null ? null : fragments.get(i).getView().findViewById(id);
            if (view != null && view.isShown()) {
                view.performClick();
                mApp.settle();
                return;
            }
        }
        throw new AssertionError("no view " + id);
    }

    /** The texts of the dialogs shown now. */
    private List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) mApp.activity()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                addTexts(((DialogFragment) f).getDialog().getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    private static void addTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the topmost view showing the text (or, with more texts, the last one within the row of the first). */
    private void clickText(String... texts) {
        View view = find(mApp.activity().getWindow().getDecorView(), texts[0]);
        if (view == null) throw new AssertionError("no text " + texts[0]);
        for (int i = 1; i < texts.length; i++) {
            View inner = null;
            while (inner == null) {
                view = (View) view.getParent();
                inner = find(view, texts[i]);
            }
            view = inner;
        }
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        mApp.settle();
    }

    /** The topmost shown text view with the text: the last in drawing order. */
    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        return null;
    }

    @Test
    public void exploreOffer() throws Exception {
        Storage.getInstance().saveData("pref_key_user_email", "maria@example.com");
        Storage.getInstance().saveData("pref_key_user_password", "maria1234");
        mApp = new AppDriver().launch();
        clickText("Σπίτι");
        clickText("Πίτσα");
        clickText("Πίτσα Φρέσκα - Κέντρο");
        clickText("Offers and discounts");
        dump("offers");
        clickText("Μενού για δύο");
        dump("offer");
        clickText("Σπέσιαλ", "Choose");
        dump("tier1 item");
        clickTop(R.id.add_button);
        dump("tier1 added");
        clickText("Μαργαρίτα", "Choose");
        dump("tier2 item");
        clickTop(R.id.add_button);
        dump("tier2 added");
        clickText("Κόλα 330ml", "Choose");
        dump("tier3 item");
        clickTop(R.id.add_button);
        dump("tier3 added");
        System.out.println(mApp.activity() + " " + mApp.visibleFragments());
        System.out.println(new com.google.gson.Gson().toJson(cyvatix.main.manager.CartManager.getInstance().getOffers()));
    }

    @Test
    public void exploreAnon() throws Exception {
        mApp = new AppDriver().launch();
        dump("home");
        clickText("Order now");
        dump("order now");
        mApp.type(R.id.address_search, "ειρηνης 12");
        mApp.click(R.id.button_next_address);
        dump("next");
        clickTop(R.id.button_map_next);
        dump("map next");
        mApp.type(R.id.address_bell_edit, "Νίκος");
        mApp.type(R.id.address_floor_edit, "1");
        mApp.type(R.id.address_telephone_edit, "6900000000");
        clickTop(R.id.address_save_button);
        dump("saved");
    }

    @Test
    public void explore() throws Exception {
        Storage.getInstance().saveData("pref_key_user_email", "maria@example.com");
        Storage.getInstance().saveData("pref_key_user_password", "maria1234");
        mApp = new AppDriver().launch();
        dump("start");
        clickText("Σπίτι");
        dump("address");
        clickText("Πίτσα");
        dump("cuisine");
        clickText("Πίτσα Φρέσκα - Κέντρο");
        dump("restaurant");
        clickText("Πίτσες");
        dump("category");
        clickText("Μαργαρίτα", "Customise");
        dump("item");
        android.widget.Spinner spinner = (android.widget.Spinner) mApp.activity().findViewById(R.id.tier_options_dropdown_spinner);
        spinner.setSelection(1);
        mApp.settle();
        dump("size");
        clickText("Έξτρα τυρί");
        dump("cheese");
        clickTop(R.id.plus_button_menu_item_fragment);
        dump("plus");
        clickTop(R.id.add_button);
        dump("added");
        System.out.println(new com.google.gson.Gson().toJson(cyvatix.main.manager.CartManager.getInstance().getProducts()));
        mApp.click(R.id.basket_icon);
        dump("cart");
        clickText("Μαργαρίτα", "Change");
        dump("edit");
        clickText("Μανιτάρια");
        dump("mush");
        clickTop(R.id.add_button);
        dump("edited");
        System.out.println(new com.google.gson.Gson().toJson(cyvatix.main.manager.CartManager.getInstance().getProducts()));
        clickTop(R.id.go_to_checkout_button);
        dump("checkout");
        clickTop(R.id.submit_order_button);
        dump("submitted");
    }
}
