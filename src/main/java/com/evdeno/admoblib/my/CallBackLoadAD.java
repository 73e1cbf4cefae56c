/*
 * Single-method callback that is handed a LockScreenAd through loadDone.
 */
package com.evdeno.admoblib.my;

public interface CallBackLoadAD {
    void loadDone(LockScreenAd ad);
}
