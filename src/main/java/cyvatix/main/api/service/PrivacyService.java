/*
 * Reads and writes the privacy settings at one path: GET returns them, and PUT sends a
 * UserPrivacyDataRequest as the JSON body.
 */
package cyvatix.main.api.service;

import cyvatix.main.api.model.request.UserPrivacyDataRequest;
import cyvatix.main.api.model.responce.BasicResponse;
import cyvatix.main.api.model.responce.UserPrivacyDataResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * The logged-in user's privacy choices: marketing and newsletter opt-ins and the account deletion
 * request.
 */
public interface PrivacyService {

    @GET("user/privacy")
    Observable<UserPrivacyDataResponse> getPrivacyProfile();

    /**
     * Sends all three flags every time, since the request has no optional fields.
     */
    @PUT("user/privacy")
    Observable<BasicResponse> setPrivacyProfile(@Body UserPrivacyDataRequest userPrivacyDataRequest);
}
