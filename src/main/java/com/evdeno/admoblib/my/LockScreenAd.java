/*
 * Drives ad setup and cross-promotion dialogs through one shared instance bound to an Activity.
 * setUpContext must run first, since the Mobile Ads setup, the video setup, the dialog checks and
 * the remote config fetch all read the stored activity. setUpAdmob seeds ad unit ids into
 * SharedPreAdsMng and reports through CallBackLoadAD once Mobile Ads has initialized.
 * setUpFiresbaseRemote copies the remote "config_ad" string into the same store. showDialogMyAd
 * later reads the app list from SharedPreAdsMng, filters it, picks one app at random and shows an
 * image or content dialog whose dismissal goes to the OndimissDialog field.
 */
package com.evdeno.admoblib.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.evdeno.admoblib.R;
import com.evdeno.admoblib.my.dialog.MyAdDialogAdApp;
import com.evdeno.admoblib.my.dialog.MyFullDialogAdApp;
import com.evdeno.admoblib.my.model.ObjectMyAd;
import com.evdeno.admoblib.my.save.SharedPreAdsMng;
import com.evdeno.admoblib.my.video.LoadAdVideoAdmob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class LockScreenAd {
    private static final String KEY_IS_SHOW_AD = "key_setting_ad";

    public static final String KEY_ADM_MAIN = "key_adm_main";
    public static final String KEY_ADM_FULL_SCREEN = "key_adm_full_screen";
    public static final String KEY_ADM_VIDEO = "key_adm_video";
    /**
     * Created lazily by getInstance on first use; every caller then shares the same activity and
     * dismiss listener.
     */
    private static LockScreenAd mInstance;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    private Activity mContext;

    private static boolean isProcess;

    public static LockScreenAd getInstance() {
        if (mInstance == null) {
            mInstance = new LockScreenAd();
        }
        return mInstance;
    }

    /**
     * Replaces the activity used by all later calls and clears the saved dialog keys, so it should
     * run before the other setup methods; returns this for chaining.
     */
    public LockScreenAd setUpContext(Activity activity) {
        mContext = activity;
        SharedPreAdsMng.getSharedPre(mContext).clearKeyDialogSave();
        return this;
    }

    /**
     * Does nothing unless setUpContext has already stored an activity.
     */
    public LockScreenAd withVideoAdMob() {
        if (mContext != null) {
            LoadAdVideoAdmob.getInstance().initAd(mContext);
        }
        return this;
    }

    public void resetClickAndTime() {
        if (mContext != null) {
            SharedPreAdsMng sharedPre = SharedPreAdsMng.getSharedPre(mContext);
            sharedPre.resetOpenNewApp();
        }
    }

    public static void setProcess(boolean process) {
        isProcess = process;
    }

    @SuppressLint("ResourceType")
    public LockScreenAd setUpAdmob(final String mAdmMain, final String mAdmFullScreen, final String mAdmAdmobVideo, final CallBackLoadAD callBackLoadAD) {
        FirebaseApp.initializeApp(mContext);

        SharedPreAdsMng sharedPre = SharedPreAdsMng.getSharedPre(mContext);
        // The passed ids are saved only while the stored main id is empty, so ids already saved
        // are kept on later calls. The full screen and video ids follow the main id's check rather
        // than their own.
        String admMainOld = sharedPre.get(KEY_ADM_MAIN, "");

        if (admMainOld.equals("")) {
            sharedPre.save(KEY_ADM_MAIN, mAdmMain);
            sharedPre.save(KEY_ADM_FULL_SCREEN, mAdmFullScreen);
            sharedPre.save(KEY_ADM_VIDEO, mAdmAdmobVideo);
        }

        // loadDone is called only from this completion callback, so the caller learns of readiness
        // after Mobile Ads has initialized, not when this method returns.
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                MobileAds.initialize(mContext);

                RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                        .build();

                MobileAds.setRequestConfiguration(requestConfiguration);

                callBackLoadAD.loadDone(LockScreenAd.this);

            }
        });

        return this;
    }

    private static String GROUP_KEY_DIALOG = "group_key_dialog";

    /**
     * The argument only guards against null; the timing check and the stored gap both use the
     * activity from setUpContext.
     */
    public boolean conditionForShowDialog(Context context) {
        if (context == null)
            return false;
        ActionUtilForDialogLockScreen.getInstance().setmContext(mContext)
                .setCurrentKey(GROUP_KEY_DIALOG);
        // The stored gap defaults to "8" when unset and "0" turns dialogs off. Any other value
        // goes to enougTimeForAction, so a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        String timeShowDialog = SharedPreAdsMng.getSharedPre(mContext).get("time_show_dialog", "8");

        if (timeShowDialog.equals("0"))
            return false;

        return ActionUtilForDialogLockScreen.getInstance().enougTimeForAction(Long.parseLong(timeShowDialog));
    }

    public void showDialogMyAd(Activity activity, OndimissDialog ondimissDialog) {
        // Stored before the checks, so it replaces the previous listener even when no dialog
        // appears, and in that case it is never called.
        mOndimissDialog = ondimissDialog;
        if (conditionForShowDialog(activity)) {
            ArrayList<ObjectMyAd> listSuportedMyAd = SharedPreAdsMng.getSharedPre(activity).getObjectJsonFromServer();
            ArrayList<ObjectMyAd> listShow = new ArrayList<>();
            // Candidates exclude apps already in the dialog-use list, this app itself, and entries
            // whose package name is "rate".
            if (listSuportedMyAd.size() > 0) {
                for (int i = 0; i < listSuportedMyAd.size(); i++) {
                    if (!SharedPreAdsMng.getSharedPre(activity).getPackageNameDialogUse().contains(listSuportedMyAd.get(i).getPackageName())) {
                        if (!listSuportedMyAd.get(i).getPackageName().equals(activity.getPackageName()) && !listSuportedMyAd.get(i).getPackageName().equals("rate")) {
                            listShow.add(listSuportedMyAd.get(i));
                        }
                    }
                }
            }
            if (listShow.size() > 0) {
                ObjectMyAd ad = null;
                if (listShow.size() == 1) {
                    ad = listShow.get(0);
                } else {
                    // With three candidates, nextInt(3) yields 0, 1 or 2, each equally likely.
                    int myIndex = new Random().nextInt(listShow.size());
                    ad = listShow.get(myIndex);
                }

                if (ad != null) {
                    // Half the time the image dialog is tried, falling back to the content dialog
                    // when the ad has no image. The content form therefore shows for the other
                    // half plus every image-less ad.
                    String[] arrTypeMyAd = {"1", "2"};
                    int randType = new Random().nextInt(arrTypeMyAd.length);
                    if (arrTypeMyAd[randType].equals("1")) {
                        if (ad.getImg_dialog() != null && !ad.getImg_dialog().equals("")) {
                            showDialogFullScreenImage(activity, ad);
                        } else {
                            showDialogFullScreenContent(activity, ad);
                        }
                    } else {
                        showDialogFullScreenContent(activity, ad);
                    }
                }
            }
        }
    }

    /**
     * Applies the same filter and random pick as showDialogMyAd but shows nothing, returning null
     * when no candidate is left.
     */
    public ObjectMyAd getRandomMyAppAd(Context activity) {
        ArrayList<ObjectMyAd> listSuportedMyAd = SharedPreAdsMng.getSharedPre(activity).getObjectJsonFromServer();
        ArrayList<ObjectMyAd> listShow = new ArrayList<>();
        if (listSuportedMyAd.size() > 0) {
            for (int i = 0; i < listSuportedMyAd.size(); i++) {
                if (!SharedPreAdsMng.getSharedPre(activity).getPackageNameDialogUse().contains(listSuportedMyAd.get(i).getPackageName())) {
                    if (!listSuportedMyAd.get(i).getPackageName().equals(activity.getPackageName()) && !listSuportedMyAd.get(i).getPackageName().equals("rate")) {
                        listShow.add(listSuportedMyAd.get(i));
                    }
                }
            }
        }
        ObjectMyAd ad = null;
        if (listShow.size() > 0) {
            if (listShow.size() == 1) {
                ad = listShow.get(0);
            } else {
                int myIndex = new Random().nextInt(listShow.size());

                ad = listShow.get(myIndex);
            }
        }
        return ad;
    }

    public OndimissDialog mOndimissDialog;

    private void showDialogFullScreenContent(Activity activity, ObjectMyAd ad) {
        MyAdDialogAdApp dialog = new MyAdDialogAdApp(activity, ad);
        // The field is read when the dialog closes, so a listener set after show is the one
        // notified.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOndimissDialog != null) {
                    mOndimissDialog.onDimiss();
                }
            }
        });

        dialog.show();
    }

    public void setOndimissDialog(OndimissDialog ondimissDialog) {
        this.mOndimissDialog = ondimissDialog;
    }

    private void showDialogFullScreenImage(Activity activity, ObjectMyAd ad) {
        String packageName = ad.getPackageName();
        String img_dialog = ad.getImg_dialog();

        // With an empty package name or image nothing is shown, and the dismiss listener is never
        // reached.
        if (packageName != null && !packageName.equals("")) {
            if (img_dialog != null && !img_dialog.equals("")) {
                MyFullDialogAdApp dialog = new MyFullDialogAdApp(activity, R.style.FullScreenDialog, packageName, img_dialog);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mOndimissDialog != null) {
                            mOndimissDialog.onDimiss();
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    public void setUpFiresbaseRemote(HashMap<String, ?> map, final ListenerFestDataDone callbackFetchDataDone) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setDefaultsAsync(map);
        // A zero minimum interval lets each call fetch from the server instead of reusing cached
        // values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Binding the listener to the activity lets Tasks drop it when that activity stops, so
        // done is skipped if it stops before the fetch finishes.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(mContext, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    mFirebaseRemoteConfig.activate();
                }
                // Also reached on failure, so "config_ad" then comes from previously activated
                // values or the defaults map, and done is still called.
                String configAdSup = mFirebaseRemoteConfig.getString("config_ad");
                SharedPreAdsMng.getSharedPre(mContext).saveStringObjectJsonFromServer(configAdSup);
                if (callbackFetchDataDone != null)
                    callbackFetchDataDone.done();
            }
        });
    }

    /**
     * Notified when either promotion dialog is dismissed.
     */
    public interface OndimissDialog {
        void onDimiss();
    }
}
