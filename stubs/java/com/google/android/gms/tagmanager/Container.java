// Stand-in for Google Tag Manager v4's container (com.google.android.gms.tagmanager.Container);
// play-services-tagmanager is not served by any registry here. Written from the app's caller
// (TagManagerTracker, through ContainerHolder.getContainer), which only fetches it.
package com.google.android.gms.tagmanager;

/**
 * A loaded container; empty, as no tags or values are ever loaded here.
 */
public class Container {

    Container() {
    }
}
