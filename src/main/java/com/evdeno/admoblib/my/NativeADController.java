/*
 * Turns the stored ad config into promo content. getRandomListMoreAd filters and shuffles the
 * configured apps, bindApp fills one row view from one entry, and openStorePage opens the store
 * link for a package. The promo dialogs and the app's list adapters bind their views here, so
 * every tap on a promoted app ends in openStorePage.
 */
package com.evdeno.admoblib.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evdeno.admoblib.R;

import com.evdeno.admoblib.my.model.ObjectMyAd;
import com.evdeno.admoblib.my.save.SharedPreAdsMng;

import java.util.ArrayList;
import java.util.Collections;

public class NativeADController {
    private static NativeADController mInstance;

    public static NativeADController getInstance() {
        if (mInstance == null) {
            mInstance = new NativeADController();
        }
        return mInstance;
    }

    public ArrayList<ObjectMyAd> getRandomListMoreAd(Context context) {
        ArrayList<ObjectMyAd> list = new ArrayList<>();
        for (ObjectMyAd ad : SharedPreAdsMng.getSharedPre(context).getObjectJsonFromServer()) {
            // Drops the entry for the running app itself and any entry whose package name is
            // "rate", so neither ever appears in the returned list.
            if (!ad.getPackageName().equals(context.getPackageName()) && !ad.getPackageName().equals("rate")) {
                list.add(ad);
            }
        }
        // The list is shuffled on every call, so each caller gets its own order of the same
        // filtered entries.
        Collections.shuffle(list);
        return list;
    }

    public static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as a view's or the
        // application's, start the store activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Fills an item_more_app view with the app's icon, name, description and install count; a tap
     * opens its store page.
     */
    public static void bindApp(View view, final ObjectMyAd ad) {
        Glide.with(view).load(ad.getApp_icon()).into((ImageView) view.findViewById(R.id.ivIcon));
        ((TextView) view.findViewById(R.id.tvName)).setText(ad.getName_app());
        ((TextView) view.findViewById(R.id.tvDes)).setText(ad.getDes_app());
        ((TextView) view.findViewById(R.id.tvInstall)).setText(ad.getInstall_count());
        view.setOnClickListener(v -> openStorePage(v.getContext(), ad.getPackageName()));
    }
}
