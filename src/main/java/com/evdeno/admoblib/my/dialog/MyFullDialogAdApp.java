/*
 * A full-image promo dialog. Glide loads the given image URL, a tap on the image opens the
 * package's store page, and the close button dismisses the dialog.
 */
package com.evdeno.admoblib.my.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evdeno.admoblib.R;
import com.evdeno.admoblib.my.NativeADController;
import com.evdeno.admoblib.my.save.SharedPreAdsMng;

public class MyFullDialogAdApp extends Dialog {
    private final String mPackageName;
    private final String mImageUrl;

    public MyFullDialogAdApp(Activity activity, int themeResId, String packageName, String imageUrl) {
        // The theme resource comes from the caller, whereas MyAdDialogAdApp uses the default
        // dialog theme.
        super(activity, themeResId);
        mPackageName = packageName;
        mImageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_full_ad);
        ImageView image = findViewById(R.id.ivImage);
        Glide.with(getContext()).load(mImageUrl).into(image);
        image.setOnClickListener(v -> NativeADController.openStorePage(getContext(), mPackageName));
        findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
        // Like MyAdDialogAdApp, this marks the package as used in SharedPreAdsMng when the dialog
        // is created, whether or not the user taps the image.
        SharedPreAdsMng.getSharedPre(getContext()).addPackageNameDialogUse(mPackageName);
    }
}
