/*
 * Login callbacks: progress, and success or failure tagged with the login type used; success also
 * brings user statistics.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.User;
import cyvatix.main.api.model.UserStatistics;

public interface LoginView {

    enum LoginType {
        NORMAL,
        FACEBOOK,
        GOOGLE;

        /**
         * Display text differs from name(): NORMAL gives "Email", so valueOf(toString()) throws
         * IllegalArgumentException for every constant.
         */
        @Override
        public String toString() {
            switch (this) {
                case NORMAL:
                default:
                    return "Email";
                case FACEBOOK:
                    return "Facebook";
                case GOOGLE:
                    return "Google";
            }
        }
    }

    void onProgressChanged(boolean isVisible);

    void onLoginSuccess(User user, UserStatistics userStatistics, LoginType type);

    void onLoginError(Throwable t, LoginType type);

}
