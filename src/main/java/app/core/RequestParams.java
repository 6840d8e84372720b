/*
 * Collects request parameters for one ad unit from an AdResponse. populate copies the request id,
 * then reads the AdMob adapter's network-extras bundle, taking one custom value and every
 * csa_-prefixed entry from it.
 */
package app.core;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.Map;
import java.util.TreeMap;

import sdk.AdResponse;
import sdk.Flag;
import sdk.Flags;
import sdk.SdkCore;
import sdk.SdkInfo;

public final class RequestParams {
    public final String adUnit;
    public final Map<String, String> extras = new TreeMap();
    public String requestId;
    public String customValue;

    public final void populate(AdResponse response, SdkInfo sdkInfo) {
        this.requestId = response.info.requestId;
        Bundle bundle = null;
        if (response.networkExtras != null) {
            bundle = response.networkExtras.getBundle(AdMobAdapter.class.getName());
        }
        if (bundle != null) {
            Flag<String> keyFlag = Flags.customValueKey;
            String customKey = SdkCore.instance.flagValues.get(keyFlag);
            for (String key : bundle.keySet()) {
                // A key equal to the configured flag value fills customValue; it stays null when
                // no key matches.
                if (customKey.equals(key)) {
                    this.customValue = bundle.getString(key);
                } else if (key.startsWith("csa_")) {
                    // The four-character csa_ prefix is stripped, so csa_channel is stored as
                    // channel; the TreeMap keeps keys sorted.
                    this.extras.put(key.substring(4), bundle.getString(key));
                }
            }
            // SDKVersion is added only when the AdMob bundle exists, so extras stays empty without
            // it.
            this.extras.put("SDKVersion", sdkInfo.version);
        }
    }

    public RequestParams(String adUnit) {
        this.adUnit = adUnit;
    }
}
