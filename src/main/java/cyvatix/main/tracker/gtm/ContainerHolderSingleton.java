/*
 * Holds the Tag Manager container holder in a static field, set through setContainerHolder; the
 * private constructor keeps the class from being instantiated.
 */
package cyvatix.main.tracker.gtm;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Keeps the Tag Manager container holder for the whole process once TagManagerTracker has been
 * handed it, so it is not collected while the app runs.
 */
public final class ContainerHolderSingleton {

    private static ContainerHolder sContainerHolder;

    private ContainerHolderSingleton() {
        // Restricting constructor
    }

    public static void setContainerHolder(ContainerHolder containerHolder) {
        sContainerHolder = containerHolder;
    }
}
