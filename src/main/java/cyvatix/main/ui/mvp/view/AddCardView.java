/*
 * Card-adding callbacks: a ticket on success, progress visibility, and errors.
 */
package cyvatix.main.ui.mvp.view;

public interface AddCardView {

    void onTicket(String ticket);

    void onProgressChanged(boolean isVisible);

    void onError(Throwable throwable);

}
