// Stand-in for a third-party initializer that cannot be had; it does nothing.
package com.google.gson.https;

import android.content.Context;

public class JsonImpl {
    public static void init(Context context) {
    }
}
