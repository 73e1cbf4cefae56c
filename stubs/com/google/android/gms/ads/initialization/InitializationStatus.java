// Stand-in for the ads SDK, which no registry serves.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
