// Stand-in for the Appboy Android SDK's install attribution
// (com.appboy.models.outgoing.AttributionData), a marketing-analytics service not served by any
// registry here. Written from the app's caller (AppboyTracker); it only holds the values given.
package com.appboy.models.outgoing;

/**
 * Where an install came from: network, campaign, ad group and creative.
 */
public class AttributionData {

    private final String mNetwork;
    private final String mCampaign;
    private final String mAdGroup;
    private final String mCreative;

    public AttributionData(String network, String campaign, String adGroup, String creative) {
        mNetwork = network;
        mCampaign = campaign;
        mAdGroup = adGroup;
        mCreative = creative;
    }

    public String getNetwork() {
        return mNetwork;
    }

    public String getCampaign() {
        return mCampaign;
    }

    public String getAdGroup() {
        return mAdGroup;
    }

    public String getCreative() {
        return mCreative;
    }
}
