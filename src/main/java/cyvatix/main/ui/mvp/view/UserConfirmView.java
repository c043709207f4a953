/*
 * Confirmation callbacks: SMS sent, authenticated, progress, or an error with the phone.
 */
package cyvatix.main.ui.mvp.view;

public interface UserConfirmView {

    void onAuthenticated();

    void onError(String phone, Throwable t);

    void onProgressChanged(boolean isVisible);

    void onSMSSent();

}
