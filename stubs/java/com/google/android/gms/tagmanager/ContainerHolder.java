// Stand-in for Google Tag Manager v4's container holder
// (com.google.android.gms.tagmanager.ContainerHolder); play-services-tagmanager is not served by
// any registry here. Written from the app's caller (TagManagerTracker).
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

/**
 * The result of loading a container, handed to the load's ResultCallback.
 */
public interface ContainerHolder extends Result {

    Container getContainer();

    void setContainerAvailableListener(ContainerAvailableListener listener);

    /**
     * Told when the holder's container is available, with the container's version.
     */
    interface ContainerAvailableListener {

        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }
}
