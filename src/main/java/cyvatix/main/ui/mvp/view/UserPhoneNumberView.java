/*
 * Phone-number callbacks: progress, number sent, or an error without a cause.
 */
package cyvatix.main.ui.mvp.view;

public interface UserPhoneNumberView {
    void onProgressChanged(boolean isVisible);

    void onError();

    void onPhoneNumberSend();
}
