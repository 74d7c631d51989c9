// Stand-in for the ads SDK's AdRequest, which this build does not ship: the request carries
// nothing, as the stand-in AdView loads no ad.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
