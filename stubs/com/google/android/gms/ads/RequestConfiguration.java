// Stand-in for the ads SDK, which no registry serves.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
