package cyvatix.main.ui.mvp.view;

/**
 * Adds a provisioning step on top of the login callbacks, so the splash screen can log in too.
 */
public interface SplashView extends LoginView {

    /**
     * All the provisioning is completed
     */
    void onProvisioningCompleted();

}
