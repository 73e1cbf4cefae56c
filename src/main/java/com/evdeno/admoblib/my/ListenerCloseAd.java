/*
 * Base listener whose closeAd does nothing, so subclasses override it only when needed.
 */
package com.evdeno.admoblib.my;

public abstract class ListenerCloseAd {
    public void closeAd() {
    }
}
