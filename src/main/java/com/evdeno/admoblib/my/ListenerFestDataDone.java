/*
 * Single-method callback with no arguments, invoked through done.
 */
package com.evdeno.admoblib.my;

public interface ListenerFestDataDone {
    void done();
}
