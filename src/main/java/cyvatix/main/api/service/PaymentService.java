/*
 * Retrofit calls for the user's stored payment means. Credit cards and PayPal accounts are listed
 * and deleted by token, and further calls fetch the tickets, URLs and tokens that hand the user
 * over to an outside payment page. Each method returns an Observable that sends its request when
 * subscribed.
 */
package cyvatix.main.api.service;

import cyvatix.main.api.model.responce.BasicResponse;
import cyvatix.main.api.model.responce.PayPalAccountFetchResponse;
import cyvatix.main.api.model.responce.PayPalTicketURLResponse;
import cyvatix.main.api.model.responce.PayPalTokenResponse;
import cyvatix.main.api.model.responce.PiraeusCardListResponse;
import cyvatix.main.api.model.responce.PiraeusTicketResponse;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * The logged-in user's stored credit cards and PayPal accounts, and the tickets and tokens that
 * start the bank's and PayPal's own steps.
 */
public interface PaymentService {

    //region Credit cards

    @GET("credit-cards")
    Observable<PiraeusCardListResponse> getCreditCards();

    /**
     * Cards are removed by their string token, not a numeric id, and the token goes into the path.
     */
    @DELETE("credit-cards/{token}")
    Observable<BasicResponse> deleteCreditCard(@Path("token") String token);

    /**
     * The URL of the bank's page where a new card is entered.
     */
    @GET("credit-cards/ticket")
    Observable<PiraeusTicketResponse> getPiraeusTicket();

    //endregion

    //region PayPal

    @GET("paypal-accounts")
    Observable<PayPalAccountFetchResponse> getPayPalAccounts();

    /**
     * Stores the account behind the nonce PayPal handed to the app.
     */
    @FormUrlEncoded
    @POST("paypal-accounts")
    Observable<BasicResponse> addPayPalAccountWithNonce(@Field("nonce") String nonce);

    /**
     * Follows the same pattern as cards: the account's token goes in the path and there is no
     * body.
     */
    @DELETE("paypal-accounts/{token}")
    Observable<BasicResponse> deletePayPalAccount(@Path("token") String token);

    /**
     * The URL of the page where an account is added to the vault.
     */
    @GET("paypal-accounts/ticket")
    Observable<PayPalTicketURLResponse> getPayPalTicketURLForVault();

    /**
     * The client token for paying one order with PayPal.
     */
    @GET("paypal-token")
    Observable<PayPalTokenResponse> getPayPalTokenForOneTimePayment();

    //endregion
}
