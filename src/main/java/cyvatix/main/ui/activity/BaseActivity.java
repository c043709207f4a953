/*
 * Shared base for the app's activities. In onCreate it sets up an edge-to-edge window with a
 * transparent status bar, restores @State fields through Icepick, locks portrait when the
 * portrait_only resource is true, and creates this activity's progress dialog, published through
 * the static mProgressDialog. The Google API client and resize helpers are bound in onStart and
 * unbound in onStop, and onResume reapplies the language and redraws the basket badge from
 * CartManager. Activity results go to the Facebook CallbackManager and, when anyone subscribes,
 * onto EventBus as an ActivityResultEvent.
 */
package cyvatix.main.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.google.android.gms.common.api.GoogleApiClient;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.api.model.CartOffer;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.manager.CartManager;
import cyvatix.main.ui.activity.helper.AdjustResizeHelper;
import cyvatix.main.ui.activity.helper.GoogleApiClientHelper;

import icepick.Icepick;
import icepick.State;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity<P extends Presenter> extends NucleusAppCompatActivity<P> {

    /**
     * Static; each activity points it at its own dialog when created and again when resumed.
     */
    public static Dialog mProgressDialog;
    /**
     * The dialog this activity created; only this one is dismissed in onPause, onStop and
     * onDestroy, so a dialog another activity placed in the static field is left alone, and any
     * exception from dismiss is swallowed.
     */
    private Dialog mOwnProgressDialog;
    /**
     * Saved and restored by BaseActivity$$Icepick and exposed through getWindowInsetTop.
     */
    @State
    int mWindowInsetTop;
    private CallbackManager mCallbackManager;
    private GoogleApiClientHelper mGoogleApiClientHelper = new GoogleApiClientHelper();
    private AdjustResizeHelper mAdjustResizeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first; the Icepick restore below then fills @State fields before a
        // subclass's own onCreate body runs, which AddressActivity relies on for mAction.
        super.onCreate(savedInstanceState);

        makeStatusBarTransparent();

        // On Lollipop and later the layout flags are set again and the translucent flag cleared,
        // so content is laid out behind the status bar that makeStatusBarTransparent made
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        //		Restore activity from savedInstanceState
        if (savedInstanceState != null) restoreFromSavedInstance(savedInstanceState);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mOwnProgressDialog = new AppCompatDialog(this, R.style.ProgressDialog);
        // The static field points at the most recently created dialog; onResume points it back at
        // the resumed activity's own dialog.
        mProgressDialog = mOwnProgressDialog;
        mProgressDialog.setContentView(R.layout.progress_dialog);
        mProgressDialog.setCancelable(false);

        mAdjustResizeHelper = new AdjustResizeHelper(findViewById(android.R.id.content));

        // Created here so onActivityResult can hand results to the Facebook SDK for this activity.
        mCallbackManager = CallbackManager.Factory.create();

        applyLanguage();
    }

    @Override
    protected void onStart() {
        // Both helpers are bound before super.onStart and unbound before super.onStop.
        mGoogleApiClientHelper.bind(this);
        mAdjustResizeHelper.bind(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        mGoogleApiClientHelper.unbind(this);
        mAdjustResizeHelper.unbind(this);
        super.onStop();
        try {
            mOwnProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-pointed on every resume so callers using the static dialog reach the activity now in
        // front.
        mProgressDialog = mOwnProgressDialog;
        applyLanguage();
        // Redrawn without animation on each resume, so cart changes made on other screens show
        // when returning.
        setBasketBadgeIcon(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Google client is stopped and disconnected on every pause; onStart binds the helper
        // again.
        getGoogleApiClient().stopAutoManage(this);
        getGoogleApiClient().disconnect();
        try {
            mOwnProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            mOwnProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyLanguage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mCallbackManager != null) mCallbackManager.onActivityResult(requestCode, resultCode, data);

        // Posted only when some subscriber exists, carrying the result Intent's extras, or null
        // when no Intent came back.
        if (EventBus.getDefault().hasSubscriberForEvent(ActivityResultEvent.class)) {
            EventBus.getDefault()
                    .post(new ActivityResultEvent(requestCode, resultCode,
                            data != null ? data.getExtras() : null));
        }
    }

    public CallbackManager getFBCallbackManager() {
        return mCallbackManager;
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClientHelper.getGoogleApiClient();
    }

    public int getWindowInsetTop() {
        return mWindowInsetTop;
    }

    /**
     * Counts every quantity in the cart, plain products and the products inside offers alike:
     * products with quantities 1 and 3 plus an offer holding 2 show 6. An empty cart hides the
     * count and dims the icon to 0.4 alpha. Layouts lacking either view are left untouched, and
     * any exception is swallowed.
     */
    public void setBasketBadgeIcon(boolean isAnimated) {
        try {
            TextView badgeTextView = findViewById(R.id.basket_badge_icon_text_view);
            ImageView badgeImageView = findViewById(R.id.basket_icon);
            if (badgeTextView != null && badgeImageView != null) {
                int numberOfItems = 0;
                CartManager manager = CartManager.getInstance();
                if (manager.hasProducts() || manager.hasOffers()) {
                    if (manager.hasProducts()) {
                        for (CartProduct cartProduct : manager.getProducts()) {
                            numberOfItems += cartProduct.getQuantity();
                        }
                    }

                    if (manager.hasOffers()) {
                        for (CartOffer offer : manager.getOffers()) {
                            for (CartProduct product : offer.getProducts()) {
                                numberOfItems += product.getQuantity();
                            }
                        }
                    }

                    badgeImageView.invalidate();
                    badgeImageView.setAlpha(1f);
                    badgeImageView.invalidate();
                    badgeTextView.setVisibility(View.VISIBLE);
                    badgeTextView.invalidate();
                    badgeTextView.setText(String.valueOf(numberOfItems));
                    badgeTextView.invalidate();
                } else {
                    badgeTextView.invalidate();
                    badgeTextView.setVisibility(View.INVISIBLE);
                    badgeTextView.invalidate();
                    badgeImageView.invalidate();
                    badgeImageView.setAlpha(0.4f);
                    badgeImageView.invalidate();
                }
                //Animation for adding text on the basket icon
                if (isAnimated) {
                    // Scales the count from 1.0 to 1.2 over 200 ms, then with one REVERSE repeat
                    // back to 1.0, a 400 ms pulse run on both axes together.
                    ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(badgeTextView, "scaleX", 1.0f, 1.2f);
                    scaleDownX.setRepeatCount(1);
                    scaleDownX.setDuration(200);
                    scaleDownX.setRepeatMode(ObjectAnimator.REVERSE);
                    scaleDownX.setInterpolator(new AccelerateInterpolator());

                    ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(badgeTextView, "scaleY", 1.0f, 1.2f);
                    scaleDownY.setRepeatCount(1);
                    scaleDownY.setDuration(200);
                    scaleDownY.setRepeatMode(ObjectAnimator.REVERSE);
                    scaleDownY.setInterpolator(new AccelerateInterpolator());
                    scaleDownX.start();
                    scaleDownY.start();
                }
            }
        } catch (Exception e) {
        }
    }

    protected void makeStatusBarTransparent() {
        // On API 19 and 20 the translucent status flag is turned on; from API 21 that flag is
        // cleared and the status bar colour is set to transparent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    protected void applyLanguage() {
        Utils.applyLanguage(getBaseContext());
    }

    public void onWindowInsetTop(int windowInsetTop) {
    }

    protected GoogleApiClientHelper getGoogleApiClientHelper() {
        return mGoogleApiClientHelper;
    }

    private void restoreFromSavedInstance(Bundle savedInstanceState) {
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    /**
     * Sets or clears the given bits in the window's flags and reapplies the attributes: clearing
     * 0b100 from 0b101 leaves 0b001, with other bits unchanged.
     */
    private static void setWindowFlag(Activity activity, final int flags, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= flags;
        } else {
            winParams.flags &= ~flags;
        }
        win.setAttributes(winParams);
    }

    /**
     * Delivered through EventBus from onActivityResult; the constructor is package-private, so
     * only classes in this package create it, and getData may return null.
     */
    public static class ActivityResultEvent {
        private int mRequestCode;
        private int mResultCode;
        private Bundle mData;

        ActivityResultEvent(int requestCode, int resultCode, Bundle data) {
            mRequestCode = requestCode;
            mResultCode = resultCode;
            mData = data;
        }

        public int getRequestCode() {
            return mRequestCode;
        }

        public int getResultCode() {
            return mResultCode;
        }

        public Bundle getData() {
            return mData;
        }
    }
}
