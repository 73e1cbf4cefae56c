/*
 * A titleless dialog that shows one configured app in the item layout filled by
 * NativeADController.bindApp, plus an install button that opens that app's store page.
 */
package com.evdeno.admoblib.my.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.evdeno.admoblib.R;
import com.evdeno.admoblib.my.NativeADController;
import com.evdeno.admoblib.my.model.ObjectMyAd;
import com.evdeno.admoblib.my.save.SharedPreAdsMng;

public class MyAdDialogAdApp extends Dialog {
    private final ObjectMyAd mAd;

    public MyAdDialogAdApp(Activity activity, ObjectMyAd ad) {
        super(activity);
        mAd = ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my_ad);
        NativeADController.bindApp(findViewById(R.id.appInfo), mAd);
        findViewById(R.id.btnInstall).setOnClickListener(v -> NativeADController.openStorePage(getContext(), mAd.getPackageName()));
        // The package is recorded as shown as soon as the dialog is created, before any tap, so
        // getPackageNameDialogUse lists it from then on, even if the user just closes the dialog.
        SharedPreAdsMng.getSharedPre(getContext()).addPackageNameDialogUse(mAd.getPackageName());
    }
}
