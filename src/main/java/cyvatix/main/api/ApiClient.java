/*
 * Keeps one shared client in a static field and rebuilds it only after setBaseUrl clears it.
 * Retrofit makes each service once, and all services share the one OkHttp client, so every service
 * gets the session header and the provisioning hook. Every response body passes through a wrapping
 * converter: Gson parses first, then provisioning is copied out of BasicResponse results.
 */
package cyvatix.main.api;

import cyvatix.main.App;
import cyvatix.main.R;
import cyvatix.main.api.model.User;
import cyvatix.main.api.model.responce.BasicResponse;
import cyvatix.main.api.service.AddressService;
import cyvatix.main.api.service.MenuItemService;
import cyvatix.main.api.service.MiscService;
import cyvatix.main.api.service.OrderService;
import cyvatix.main.api.service.PaymentService;
import cyvatix.main.api.service.PrivacyService;
import cyvatix.main.api.service.RestaurantService;
import cyvatix.main.api.service.UserService;
import cyvatix.main.manager.UserManager;
import cyvatix.main.ui.activity.global.AppState;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit once (Gson, the RxJava 1 call adapter, OkHttp) against the base URL setting,
 * R.string.api_base_url, and hands out the services. Every request carries the logged-in user's
 * session id in the {@link #HEADER_SESSION_ID} header, and the provisioning any response carries is
 * kept in AppState.
 */
public class ApiClient {

    /**
     * The interceptor sets this header name, with the current user's session id as its value.
     */
    public static final String HEADER_SESSION_ID = "X-Session-Id";

    /**
     * Built lazily by getInstance and dropped by setBaseUrl.
     */
    private static ApiClient sInstance;

    /**
     * Set through setBaseUrl; null reads the string resource.
     */
    private static String sBaseUrl;

    /**
     * Synchronized together with setBaseUrl, so a reset and a lazy build never interleave. Callers
     * that kept an earlier instance keep using its base URL.
     */
    public static synchronized ApiClient getInstance() {
        if (sInstance == null) {
            sInstance = new ApiClient();
        }

        return sInstance;
    }

    /**
     * Points the client at another base URL, ending in "/" (the tests and the start command use
     * it); null goes back to the string resource. The next getInstance builds a client for it.
     */
    public static synchronized void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
        sInstance = null;
    }

    private final UserService mUserService;
    private final AddressService mAddressService;
    private final MenuItemService mMenuItemService;
    private final RestaurantService mRestaurantService;
    private final OrderService mOrderService;
    private final PaymentService mPaymentService;
    private final PrivacyService mPrivacyService;
    private final MiscService mMiscService;

    private ApiClient() {
        // Retrofit rejects a base URL that does not end in "/", so such a value makes this
        // constructor throw IllegalArgumentException.
        String baseUrl = sBaseUrl != null ? sBaseUrl : App.getInstance().getString(R.string.api_base_url);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String sessionId = getSessionId();
                    if (sessionId != null) {
                        // header replaces any value already set under the same name rather than
                        // adding a second one.
                        request = request.newBuilder()
                                .header(HEADER_SESSION_ID, sessionId)
                                .build();
                    }
                    // Without a session the request goes out unchanged.
                    return chain.proceed(request);
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new ProvisioningConverterFactory(GsonConverterFactory.create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // The services are built once here; the getters below return these same objects for the
        // client's lifetime.
        mUserService = retrofit.create(UserService.class);
        mAddressService = retrofit.create(AddressService.class);
        mMenuItemService = retrofit.create(MenuItemService.class);
        mRestaurantService = retrofit.create(RestaurantService.class);
        mOrderService = retrofit.create(OrderService.class);
        mPaymentService = retrofit.create(PaymentService.class);
        mPrivacyService = retrofit.create(PrivacyService.class);
        mMiscService = retrofit.create(MiscService.class);
    }

    //region Services

    public UserService getUserService() {
        return mUserService;
    }

    public AddressService getAddressService() {
        return mAddressService;
    }

    public MenuItemService getMenuItemService() {
        return mMenuItemService;
    }

    public RestaurantService getRestaurantService() {
        return mRestaurantService;
    }

    public OrderService getOrderService() {
        return mOrderService;
    }

    public PaymentService getPaymentService() {
        return mPaymentService;
    }

    public PrivacyService getPrivacyService() {
        return mPrivacyService;
    }

    public MiscService getMiscService() {
        return mMiscService;
    }

    //endregion

    /**
     * The session of the user logged in now, read at each request; null when logged out.
     */
    private static String getSessionId() {
        User user = UserManager.getInstance().getUser();
        return user != null ? user.getSessionId() : null;
    }

    /**
     * Gson conversion, keeping the provisioning of each response that carries one.
     */
    private static final class ProvisioningConverterFactory extends Converter.Factory {

        private final Converter.Factory mDelegate;

        ProvisioningConverterFactory(Converter.Factory delegate) {
            mDelegate = delegate;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            // The delegate converter is looked up once per return type, and the lambda returned
            // below wraps it.
            Converter<ResponseBody, ?> converter = mDelegate.responseBodyConverter(type, annotations, retrofit);
            return body -> {
                Object response = converter.convert(body);
                // Provisioning is overwritten only when a response carries a non-null value, so
                // responses without one leave the last value in AppState.
                if (response instanceof BasicResponse && ((BasicResponse) response).getProvisioning() != null) {
                    AppState.getInstance().setProvisioning(((BasicResponse) response).getProvisioning());
                }
                // The parsed object reaches the caller unchanged.
                return response;
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Request bodies skip the check and go straight to Gson.
            return mDelegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }
}
