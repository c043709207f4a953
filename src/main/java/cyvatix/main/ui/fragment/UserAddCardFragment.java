/*
 * Hosts a payment page in a WebView so the user can add a credit card. On view creation the
 * WebView is configured and the presenter is asked for a payment ticket. onTicket then loads the
 * returned string, and the page reports its outcome by calling onEvent on the object registered as
 * Android. Results are handled on the UI thread: success posts a CreditCardAddedEvent on the
 * default EventBus, and every outcome ends by popping the fragment back stack. The static mTag
 * decides whether the host is treated as CartActivity or DashBoardActivity for toolbar titles and
 * back navigation.
 */
package cyvatix.main.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.gson.Gson;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.api.model.CreditCard;
import cyvatix.main.payment.JavascriptEvent;
import cyvatix.main.ui.activity.CartActivity;
import cyvatix.main.ui.activity.DashBoardActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.fragment.dialog.DialogOptions;
import cyvatix.main.ui.mvp.presenter.AddCardPresenter;
import cyvatix.main.ui.mvp.view.AddCardView;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;

@RequiresPresenter(value = AddCardPresenter.class)
public class UserAddCardFragment extends BaseFragment<AddCardPresenter> implements AddCardView {

    private static final String DIALOG_TAG_TICKET_LOAD_ERROR = "ticket_load_error_dialog";
    private static final String DIALOG_TAG_ON_ERROR_EVENT = "on_error_event_dialog";

    public static final String TAG_FRAGMENT_ADD_CARD = "tag_fragment_add_card";

    /**
     * Static, so all instances share it: newInstance(tag) overwrites it for every fragment, and
     * newInstance() keeps whatever value was last set. Its starting value n/a routes behavior to
     * the DashBoardActivity branches.
     */
    private static String mTag = "n/a";

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressBar mProgress;

    public static UserAddCardFragment newInstance() {
        Bundle bundle = new Bundle(1);
        UserAddCardFragment fragment = new UserAddCardFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The tag goes into the static mTag, not the arguments bundle. Passing TAG_FRAGMENT_ADD_CARD
     * makes onViewCreated, onError and the WebView error callbacks take their CartActivity
     * branches.
     */
    public static UserAddCardFragment newInstance(String tag) {
        Bundle bundle = new Bundle(1);
        mTag = tag;
        UserAddCardFragment fragment = new UserAddCardFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_add_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any other tag, including the default n/a, sets the title through DashBoardActivity
        // instead; a host of neither type gets no title.
        if (mTag.equals(TAG_FRAGMENT_ADD_CARD)) {
            if (getActivity() instanceof CartActivity) {
                ((CartActivity) getActivity()).setToolbarTitle(getString(R.string.add_card));
            }
        } else {
            if (getActivity() instanceof DashBoardActivity) {
                ((DashBoardActivity) getActivity()).setToolbarTitle(getString(R.string.add_card));
            }
        }
        // The client, settings and JavaScript bridge are set up before the ticket request, because
        // its result is loaded straight into this WebView.
        setupWebView();
        getPresenter().requestPaymentTicket();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(boolean isInProgress) {
        mProgress.setVisibility(isInProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTicket(String htmlAsString) {
        // The ticket string is handed to loadUrl unchanged, so it must be something the WebView
        // can load as a URL.
        mWebView.loadUrl(htmlAsString);
    }

    @Override
    public void onError(Throwable throwable) {
        // The alert is shown first, then the host's back press runs, chosen by mTag and activity
        // type as in onViewCreated.
        DialogUtils.alert(getActivity(), new DialogOptions.Builder()
                .title(R.string.failure)
                .message(R.string.credit_card_generic_failure)
                .accept(R.string.back)
                .tag(DIALOG_TAG_TICKET_LOAD_ERROR)
                .build());
        if (mTag.equals(TAG_FRAGMENT_ADD_CARD)) {
            if (getActivity() instanceof CartActivity) {
                ((CartActivity) getActivity()).onBackPressed();
            }
        } else {
            if (getActivity() instanceof DashBoardActivity) {
                ((DashBoardActivity) getActivity()).onBackPressed();
            }
        }
    }

    private void setupWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the spinner while a page loads; the null check skips this when the view
                // field is no longer set.
                if (mProgress != null) {
                    mProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // After the base handling, the fragment leaves: with TAG_FRAGMENT_ADD_CARD by a
                // single back press, otherwise by popping the back stack and also pressing back.
                super.onReceivedSslError(view, handler, error);
                if (mTag.equals(TAG_FRAGMENT_ADD_CARD)) {
                    if (getActivity() != null)
                        getActivity().onBackPressed();
                } else {
                    if (getFragmentManager() != null)
                        getFragmentManager().popBackStack();

                    if (getActivity() != null)
                        getActivity().onBackPressed();
                }
                // The blank page replaces partly loaded content, but only while mProgress is still
                // bound.
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                    mWebView.loadUrl("about:blank");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Unlike the SSL case, only the TAG_FRAGMENT_ADD_CARD path navigates away; other
                // hosts stay on the blank page. This callback also fires for failed subresources,
                // not only the main page.
                if (mTag.equals(TAG_FRAGMENT_ADD_CARD)) {
                    if (getActivity() != null)
                        getActivity().onBackPressed();
                }
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                    mWebView.loadUrl("about:blank");
                }
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is required for the page and for the Android bridge added below. Form data
        // and password saving are off, so card details typed into the page are not kept by the
        // WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        mWebView.addJavascriptInterface(new PaymentInterface(), "Android");
    }

    /**
     * Bridge exposed to page script as Android; onEvent receives a JSON string describing the
     * result.
     */
    private class PaymentInterface {
        @JavascriptInterface
        public void onEvent(final String json) {
            // JavascriptInterface methods are called on a WebView background thread, so the work
            // is posted to the UI thread. If the fragment is detached, the event is dropped.
            final Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> handleJsonEvent(json));
            }
        }
    }

    /**
     * Parses the JSON into a JavascriptEvent and acts on its action. SUCCESS posts the card and
     * pops; CANCEL only pops. EXPIRE, FAIL and any other value show a non-cancelable alert with a
     * matching message, then pop.
     */
    private void handleJsonEvent(String json) {
        final Gson gson = new Gson();
        JavascriptEvent event = gson.fromJson(json, JavascriptEvent.class);

        if (event.getAction() == JavascriptEvent.Action.SUCCESS) {
            if (event.getCard() != null && !TextUtils.isEmpty(event.getCard().getId())) {
                CreditCard card = event.getCard();
            }
            // Posted even when the event has no card or a card with an empty id, so subscribers
            // may receive a null card.
            EventBus.getDefault().post(new CreditCardAddedEvent(event.getCard()));
            if (getFragmentManager() != null)
                getFragmentManager().popBackStack();

        } else if (event.getAction() != JavascriptEvent.Action.CANCEL) {
            CharSequence errorText;
            if (event.getAction() == JavascriptEvent.Action.EXPIRE) {
                errorText = getText(R.string.credit_card_add_expired);
            } else if (event.getAction() == JavascriptEvent.Action.FAIL) {
                errorText = Utils.getText(getContext(), R.string.credit_card_add_fail);
            } else {
                errorText = getText(R.string.credit_card_add_error);
            }
            DialogOptions dialogOptions = new DialogOptions.Builder()
                    .title(R.string.failure)
                    .message(errorText)
                    .accept(R.string.back)
                    .tag(DIALOG_TAG_ON_ERROR_EVENT)
                    .isCancelable(false)
                    .build();
            DialogUtils.alert(getActivity(), dialogOptions);
            getFragmentManager().popBackStack();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Carries the card from a successful add to EventBus subscribers; it holds whatever the page
     * sent and may be null.
     */
    public static class CreditCardAddedEvent {

        CreditCard mCreditCard;

        public CreditCardAddedEvent(CreditCard creditCard) {
            this.mCreditCard = creditCard;
        }

        public CreditCard getCreditCard() {
            return mCreditCard;
        }

    }

}
