package cyvatix.main.api.service;

import cyvatix.main.api.model.responce.BasicResponse;

import retrofit2.http.GET;

import rx.Observable;

/**
 * Calls that belong to no resource of their own.
 */
public interface MiscService {

    /**
     * The app's provisioning (enabled sign-in and payment methods, images, reminders) comes in the
     * response's "provisioning" member.
     */
    @GET("provisioning")
    Observable<BasicResponse> getProvisioning();
}
