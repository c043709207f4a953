/*
 * Drives the app under Robolectric as a user would. Each test launches it with AppDriver and walks
 * the address search, map, details and account screens. It then checks what is on screen, in
 * dialogs and toasts, in CartManager's selected address and in the saved address list fetched
 * through ApiClient. Text lookups walk the shown view trees of dialog fragments, PopupWindow roots
 * and the activity window, matching a TextView's whole text exactly. Every action is followed by
 * settle so posted work runs before the next assertion. Each test must assign mApp before anything
 * can fail, because tearDown calls stop on it.
 */
package cyvatix.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.Address;
import cyvatix.main.manager.CartManager;
import cyvatix.main.ui.activity.AddressActivity;
import cyvatix.main.ui.activity.DashBoardActivity;
import cyvatix.main.ui.activity.RestaurantActivity;
import cyvatix.main.ui.fragment.AddressSearchFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address jobs: finding the delivery address by typing, on the map and from the current
 * location, and the saved addresses on the Dashboard and in the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    /**
     * Assertions compare these with whole displayed texts, so they must match the shown
     * descriptions character for character.
     */
    private static final String EIRINIS = "Λεωφόρος Ειρήνης 12, Κέντρο, Θεσσαλονίκη";
    private static final String ANTHEON = "Οδός Ανθέων 3, Κέντρο, Θεσσαλονίκη";

    /**
     * Assigned at the start of each test and stopped in tearDown.
     */
    private AppDriver mApp;

    @After
    public void tearDown() {
        mApp.stop();
    }

    //region Jobs

    @Test
    public void typedAddressOpensItsRestaurants() throws Exception {
        mApp = new AppDriver().launch().click(R.id.order_button);

        typeSearch("ειρηνης 12");
        // Exactly one suggestion is expected, so the query must match this address alone.
        assertEquals(List.of(EIRINIS), dropDownTexts());
        clickText(EIRINIS);
        assertTrue(mApp.visibleTexts().contains(EIRINIS));
        mApp.click(R.id.button_map_next);

        assertEquals(RestaurantActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().containsAll(List.of("Πίτσα", "Σουβλάκια")));
        // The cart keeps the chosen address after the address screens are left, which is what the
        // restaurant list relies on.
        assertEquals(EIRINIS, CartManager.getInstance().getSelectedAddress().getDescription());
    }

    @Test
    public void mapShowsThePickedAddressAndCanGoBackToTheSearch() throws Exception {
        mApp = new AppDriver().launch().click(R.id.order_button);
        typeSearch("ανθεων 3");
        clickText(ANTHEON);

        assertTrue(mApp.visibleFragments().contains("AddressMapFragment"));
        assertTrue(mApp.visibleTexts().containsAll(List.of("ADDRESS ON MAP", ANTHEON)));
        GoogleMap map = map();
        // The camera is centred on the picked address within 1e-6 degrees, and a single marker
        // marks it.
        assertEquals(40.6345, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(22.946, map.getCameraPosition().target.longitude, 1e-6);
        assertEquals(1, map.getMarkers().size());

        // The link replaces the map with the search, so the search is then the only visible
        // fragment.
        clickText("Cannot find your address?");
        assertEquals(List.of("AddressSearchFragment"), mApp.visibleFragments());
    }

    @Test
    public void currentLocationFindsTheAddressThere() throws Exception {
        mApp = new AppDriver().launch().click(R.id.order_button);
        // Granting the permission before the click makes it start location updates instead of
        // asking.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        mApp.click(R.id.find_my_location);

        // Play services can't run here: the fused provider's fix goes to the listener the app registered
        searchFragment().onLocationChanged(location(40.6336, 22.9446));
        // The fix resolves to the street without a number, unlike the typed search, and settle
        // lets that result reach the view.
        mApp.settle();
        assertTrue(mApp.visibleTexts().contains("Λεωφόρος Ειρήνης, Κέντρο, Θεσσαλονίκη"));
        mApp.click(R.id.button_map_next);

        assertEquals(RestaurantActivity.class, mApp.activity().getClass());
        // The cart holds the fix's own latitude, 40.6336.
        assertEquals(40.6336, CartManager.getInstance().getSelectedAddress().getLatitude(), 1e-6);
    }

    @Test
    public void addressAddedOnTheDashboardIsSavedWithDetailsAndOpensRestaurants() throws Exception {
        // Stored credentials make the app log in at launch, so the Dashboard opens.
        mApp = loggedIn("maria@example.com", "maria1234");
        clickText("Add a new address");
        addAddress();

        assertEquals(DashBoardActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().containsAll(List.of("Σπίτι", EIRINIS, ANTHEON)));
        // Index 1 is the new address; index 0 is the one the account starts with.
        Address saved = savedAddresses().get(1);
        // Floor, doorbell name and phone as typed in addAddress.
        assertEquals(List.of("3", "Λάμπρου", "2310111222"), List.of(saved.getFloor(), saved.getDoorbellName(), saved.getPhone()));

        clickText(ANTHEON);
        assertEquals(RestaurantActivity.class, mApp.activity().getClass());
        // Compared by id, so the cart holds the same saved entry and not just an equal
        // description.
        assertEquals(saved.getId(), CartManager.getInstance().getSelectedAddress().getId());
    }

    @Test
    public void savedAddressIsEditedInTheAccount() throws Exception {
        mApp = loggedIn("maria@example.com", "maria1234");
        openAccountAddresses();
        assertTrue(mApp.visibleTexts().containsAll(List.of("Σπίτι", EIRINIS)));

        clickInRow(EIRINIS, R.id.user_address_edit_icon);
        assertEquals(AddressActivity.class, mApp.activity().getClass());
        // The form is filled from the saved entry, whose floor is 2.
        assertEquals("2", text(R.id.address_floor_edit));
        mApp.type(R.id.address_floor_edit, "4").click(R.id.address_save_button);
        // Saving shows a confirmation dialog, and its OK leads back to the account's address list.
        assertTrue(dialogTexts().contains("The address was saved."));
        clickText("OK");

        assertTrue(mApp.visibleFragments().contains("UserAddressFragment"));
        assertEquals("4", savedAddresses().get(0).getFloor());
    }

    @Test
    public void addressIsDeletedInTheAccount() throws Exception {
        mApp = loggedIn("maria@example.com", "maria1234");
        openAccountAddresses();
        // the account list's own add row (the Dashboard's list behind it has one too)
        List<View> addRows = findTexts(mApp.activity().getWindow().getDecorView(), "Add a new address", new ArrayList<>());
        // findTexts walks depth first, so the last hit is taken as the account list's row.
        addRows.get(addRows.size() - 1).performClick();
        mApp.settle();
        addAddress();
        // The drawer is opened again to reach the list that now shows the new address.
        openAccountAddresses();

        clickInRow(ANTHEON, R.id.user_address_edit_icon);
        mApp.click(R.id.address_delete_button);

        assertEquals("Address deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(mApp.visibleFragments().contains("UserAddressFragment"));
        // Only the starting address remains.
        assertEquals(1, savedAddresses().size());
    }

    //endregion

    //region Rules and error paths

    @Test
    public void textWithoutMatchOrWithoutTextFindsNoAddress() throws Exception {
        mApp = new AppDriver().launch().click(R.id.order_button);

        // Text that matches no street gives an empty drop-down.
        typeSearch("ζζζζ");
        assertTrue(dropDownTexts().isEmpty());
        // Next with nothing picked searches the typed text itself.
        mApp.click(R.id.button_next_address);
        assertTrue(dialogTexts().contains("No address was found at this point."));
        clickText("OK");

        // Text of spaces only gets its own message and keeps the user on the address screen.
        mApp.type(R.id.address_search, "   ").click(R.id.button_next_address);
        assertTrue(dialogTexts().contains("Please choose a full address with street and number."));
        assertEquals(AddressActivity.class, mApp.activity().getClass());
    }

    @Test
    public void locationRefusedOrWithoutAddressFindsNoAddress() throws Exception {
        mApp = new AppDriver().launch().click(R.id.order_button);

        mApp.click(R.id.find_my_location);
        // Without the permission the click requests it, and the shadow records the request.
        ShadowActivity.PermissionsRequest request = shadowOf(mApp.activity()).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // The refusal is fed back by hand using the recorded request code.
        mApp.activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        mApp.settle();
        assertTrue(mApp.visibleTexts().contains("Location permission is off. Turn it on in settings."));

        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        mApp.click(R.id.find_my_location);
        // a fix more than 2 km from every street the backend knows
        searchFragment().onLocationChanged(location(38.30, 21.80));
        mApp.settle();
        assertTrue(dialogTexts().contains("No address was found at this point."));
        // With no address found the map is never opened.
        assertFalse(mApp.visibleFragments().contains("AddressMapFragment"));
    }

    @Test
    public void detailsFormAsksForFloorAndDoorbell() throws Exception {
        mApp = loggedIn("maria@example.com", "maria1234");
        clickText("Add a new address");
        typeSearch("ανθεων 3");
        clickText(ANTHEON);
        mApp.click(R.id.button_map_next);
        // In the logged-in add flow, next opens the details form with the street filled in.
        assertEquals(ANTHEON, text(R.id.address_street_edit));

        mApp.click(R.id.address_save_button);
        assertTrue(dialogTexts().contains("Please enter the floor and the name on the doorbell."));
        // A floor of only a space counts as missing.
        mApp.type(R.id.address_floor_edit, " ").type(R.id.address_bell_edit, "Λάμπρου").click(R.id.address_save_button);
        assertTrue(dialogTexts().contains("Please enter the floor."));
        mApp.type(R.id.address_floor_edit, "1").type(R.id.address_bell_edit, "").click(R.id.address_save_button);
        assertTrue(dialogTexts().contains("Please enter the name on the doorbell."));

        // None of the three refused saves added anything, so the account still has one address.
        assertEquals(1, savedAddresses().size());
        assertEquals(AddressActivity.class, mApp.activity().getClass());
    }

    @Test
    public void defaultAddressIsNotDeleted() throws Exception {
        mApp = loggedIn("maria@example.com", "maria1234");
        openAccountAddresses();
        clickInRow(EIRINIS, R.id.user_address_edit_icon);

        mApp.click(R.id.address_delete_button);

        // Deleting the default address is refused with a dialog, and the list keeps its one entry.
        assertTrue(dialogTexts().contains("The address could not be deleted."));
        assertEquals(1, savedAddresses().size());
    }

    //endregion

    //region Helpers

    private static AppDriver loggedIn(String email, String password) throws Exception {
        // Written before launch, so the app finds the credentials at start and logs in itself.
        Storage.getInstance().saveData("pref_key_user_email", email);
        Storage.getInstance().saveData("pref_key_user_password", password);
        return new AppDriver().launch();
    }

    /** From the address search: Οδός Ανθέων 3 with its details, saved. */
    private void addAddress() {
        // Expects the address search screen to be showing.
        typeSearch("ανθεων 3");
        clickText(ANTHEON);
        mApp.click(R.id.button_map_next);
        mApp.type(R.id.address_floor_edit, "3").type(R.id.address_bell_edit, "Λάμπρου")
                .type(R.id.address_telephone_edit, "2310111222").click(R.id.address_save_button);
    }

    private void openAccountAddresses() {
        mApp.click(R.id.menu_hamburger);
        // the drawer slides in over the frames the screen draws
        DrawerLayout drawer = mApp.activity().findViewById(R.id.drawer_layout);
        // Bounded at 100 frames of 16 ms (1.6 s), so a drawer that never opens ends the loop and
        // the later click fails instead of hanging. computeScroll moves the drawer by the time
        // each frame lets pass.
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(GravityCompat.END); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        clickText("My addresses");
    }

    /** The user's addresses as the backend keeps them, asked with the app's session. */
    private static List<Address> savedAddresses() {
        // Blocks until the first response arrives.
        return ApiClient.getInstance().getAddressService().getAddressList(null).toBlocking().first().getAddresses();
    }

    private void typeSearch(String text) {
        // what the system does for the window in front: it is shown and has the focus
        ViewRootImpl root = mApp.activity().getWindow().getDecorView().getViewRootImpl();
        // The suggestion popup only opens for a window that is visible and focused.
        root.dispatchAppVisibility(true);
        ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        mApp.activity().findViewById(R.id.address_search).requestFocus();
        mApp.type(R.id.address_search, text);
        // the field asks for predictions 400 ms after the last key
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        mApp.settle();
        // back to the host's own state, where the cursor's blinking doesn't keep the looper busy
        root.dispatchAppVisibility(false);
        mApp.settle();
    }

    private AddressSearchFragment searchFragment() {
        // Null when the search fragment is not added.
        return (AddressSearchFragment) ((FragmentActivity) mApp.activity()).getSupportFragmentManager()
                .findFragmentByTag("add_search_address");
    }

    private GoogleMap map() {
        Fragment mapFragment = ((FragmentActivity) mApp.activity()).getSupportFragmentManager()
                .findFragmentByTag("add_map_custom_address");
        // A one-element array, because the lambda cannot assign a local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapFragment.getChildFragmentManager().findFragmentById(R.id.map_container))
                .getMapAsync(googleMap -> map[0] = googleMap);
        // Settling runs the callback; without it map[0] would still be null.
        mApp.settle();
        return map[0];
    }

    private static Location location(double latitude, double longitude) {
        // Named like the fused provider, whose fixes the test hands over by hand.
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private String text(int id) {
        return ((TextView) mApp.activity().findViewById(id)).getText().toString();
    }

    /** The rows of the address field's drop-down. */
    private static List<String> dropDownTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // PopupWindow roots are matched by class name prefix, which covers its inner root
            // classes.
            if (root.getClass().getName().startsWith("android.widget.PopupWindow")) {
                AppDriver.addTexts(root, texts);
            }
        }
        return texts;
    }

    /** The texts of the dialogs the current screen shows. */
    private List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : dialogRoots()) {
            AppDriver.addTexts(root, texts);
        }
        return texts;
    }

    private List<View> dialogRoots() {
        List<View> roots = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) mApp.activity()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                roots.add(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
            }
        }
        return roots;
    }

    /** Clicks the shown text on the screen, its dialogs or drop-down (a list row through its list), then settles. */
    private void clickText(String text) {
        // Dialogs come first, then popups, then the activity, so a text in a dialog wins over the
        // same text on the screen behind it.
        List<View> roots = dialogRoots();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.getClass().getName().startsWith("android.widget.PopupWindow")) {
                roots.add(root);
            }
        }
        roots.add(mApp.activity().getWindow().getDecorView());
        for (View root : roots) {
            View view = findText(root, text);
            if (view != null) {
                // A list row is clicked through its AdapterView, because the item listener sits on
                // the list and not on the row.
                if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    // Climbs to the nearest ancestor with a click listener. If none has one, the
                    // topmost view is clicked and nothing may happen.
                    while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                }
                mApp.settle();
                return;
            }
        }
        // The failure lists the visible texts to show what was there instead.
        throw new AssertionError("no text " + text + " in " + mApp.visibleTexts());
    }

    /** Clicks the view with this id in the list row that shows the text, then settles. */
    private void clickInRow(String text, int id) {
        for (View view : findTexts(mApp.activity().getWindow().getDecorView(), text, new ArrayList<>())) {
            // Climbs to the RecyclerView's direct child, which is the whole row.
            while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            // Rows that show the text but lack the id are skipped, and the search goes on with the
            // next match.
            View target = view.findViewById(id);
            if (target != null) {
                target.performClick();
                mApp.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View findText(View view, String text) {
        List<View> found = findTexts(view, text, new ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<View> findTexts(View view, String text, List<View> found) {
        // Hidden views and their whole subtrees are skipped; isShown needs every ancestor visible
        // and attached.
        if (view.isShown()) {
            // Only an exact match of the whole text counts, so a partial text finds nothing.
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                found.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    findTexts(((ViewGroup) view).getChildAt(i), text, found);
                }
            }
        }
        return found;
    }

    //endregion
}
