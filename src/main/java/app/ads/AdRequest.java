/*
 * Builds immutable ad requests: a Builder collects test-device IDs in an AdRequestBuilder, and
 * build turns that into the AdRequestData that AdLoader later sends.
 */
package app.ads;

import yb.AdRequestBuilder;
import yb.AdRequestData;

public final class AdRequest {
    public final AdRequestData adRequest;

    public static final class Builder {
        public final AdRequestBuilder requestBuilder = new AdRequestBuilder();

        public Builder() {
            // Each new Builder starts with this one fixed ID already added.
            this.requestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        }

        public final Builder addTestDevice(String deviceId) {
            this.requestBuilder.testDevices.add(deviceId);
            return this;
        }

        public final AdRequest build() {
            return new AdRequest(this);
        }
    }

    private AdRequest(Builder builder) {
        this.adRequest = new AdRequestData(builder.requestBuilder);
    }

}
