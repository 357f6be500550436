// Stand-in for the Google Mobile Ads SDK, which the registries here do not serve. No ad network
// exists here: a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
