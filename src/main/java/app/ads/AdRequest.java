package app.ads;

import yb.xZ;
import yb.yZ;

public final class AdRequest {
    public final yZ adRequest;

    public static final class Builder {
        public final xZ requestBuilder = new xZ();

        public Builder() {
            // Every builder starts with this entry in the list that addTestDevice appends to.
            this.requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        }

        public final Builder addTestDevice(String deviceId) {
            this.requestBuilder.d.add(deviceId);
            return this;
        }

        public final AdRequest build() {
            return new AdRequest(this);
        }
    }

    /**
     * The request captures the builder's state at build time.
     */
    private AdRequest(Builder builder) {
        this.adRequest = new yZ(builder.requestBuilder);
    }

}
