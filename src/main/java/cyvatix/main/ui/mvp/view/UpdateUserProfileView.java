/*
 * Profile callbacks: progress, saved names and mobile number, password-change success, and errors
 * that echo back the inputs involved.
 */
package cyvatix.main.ui.mvp.view;

public interface UpdateUserProfileView {

    void onProfileSaved(String firstName, String lastName, String mobileNumber);

    void onError(String email, String mobileNumber, Throwable t);

    void onProgressChanged(boolean isVisible);

    void onPasswordChangeSuccess();

    void onPasswordChangeError(String currentPassword, Throwable t);

}
