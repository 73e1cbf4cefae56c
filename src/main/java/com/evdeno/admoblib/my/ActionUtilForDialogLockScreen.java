/*
 * A process-wide singleton holds a context and a preference key, and enougTimeForAction keeps its
 * running count under that key through SharedPreAdsMng. Both setmContext and setCurrentKey must be
 * called before the first count.
 */
package com.evdeno.admoblib.my;

import android.content.Context;

import com.evdeno.admoblib.my.save.SharedPreAdsMng;

/**
 * Counts the calls made under the current key; every n-th call is the one to act on.
 */
public class ActionUtilForDialogLockScreen {
    private static ActionUtilForDialogLockScreen mInstance;
    private Context mContext;
    private String mCurrentKey;

    public static ActionUtilForDialogLockScreen getInstance() {
        if (mInstance == null) {
            mInstance = new ActionUtilForDialogLockScreen();
        }
        return mInstance;
    }

    public ActionUtilForDialogLockScreen setmContext(Context context) {
        mContext = context;
        return this;
    }

    public void setCurrentKey(String currentKey) {
        mCurrentKey = currentKey;
    }

    public boolean enougTimeForAction(long n) {
        SharedPreAdsMng sharedPre = SharedPreAdsMng.getSharedPre(mContext);
        // The stored count is text and reads as "0" when absent. With n = 4, three calls store 1,
        // 2 and 3, and the fourth returns true and stores 0 again.
        long count = Long.parseLong(sharedPre.get(mCurrentKey, "0")) + 1;
        // With n of 1 or less, every call returns true and the stored count stays 0.
        boolean enough = count >= n;
        sharedPre.save(mCurrentKey, String.valueOf(enough ? 0 : count));
        return enough;
    }
}
