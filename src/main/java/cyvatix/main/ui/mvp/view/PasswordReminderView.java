/*
 * Password-reminder callbacks: progress, success, or an error carrying the email.
 */
package cyvatix.main.ui.mvp.view;

public interface PasswordReminderView {

    void onPasswordReminderProgress(boolean isVisible);

    void onPasswordReminderError(String email, Throwable error);

    void onPasswordReminderSuccess();

}
