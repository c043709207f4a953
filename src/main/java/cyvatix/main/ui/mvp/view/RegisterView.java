/*
 * Registration callbacks: progress, success or failure tagged with the register type, and the
 * phone-update outcome.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.User;
import cyvatix.main.api.model.UserStatistics;
import cyvatix.main.api.model.request.RegisterRequest;

public interface RegisterView {

    /**
     * Unlike LoginType, this enum keeps the default toString, so it yields the constant name, such
     * as "FACEBOOK".
     */
    enum RegisterType {
        NORMAL,
        FACEBOOK,
        GOOGLE
    }

    void onProgressChanged(boolean isVisible);

    void onRegisterSuccess(User user, UserStatistics userStatistics, RegisterType type);

    void onRegisterError(RegisterRequest request, String error, Throwable t, RegisterType type);

    void onPhoneUpdateSuccess(User user);

    void onPhoneUpdateFail();
}
