/*
 * A singleton over the private "admoblib" SharedPreferences file, where every value is stored as a
 * string. The whole server config is kept as text under config_ad, and its top-level plain values
 * are also copied to keys of their own. getIsShowAD, shouldShowAdmob and shouldDeltaTimeShowAdmob
 * read those copied keys back and compare them against the local click counter and last show time.
 */
package com.evdeno.admoblib.my.save;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evdeno.admoblib.my.model.ObjectMyAd;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The stored ad config, the ad counters and the promo-dialog records, all kept as strings.
 */
public class SharedPreAdsMng {
    private static final String KEY_CONFIG_AD = "config_ad";
    private static final String KEY_CLICKED = "clicked";
    private static final String KEY_LAST_SHOW_TIME = "last_show_time";
    private static final String KEY_DIALOG_USE = "package_name_dialog_use";
    private static SharedPreAdsMng mInstance;
    private SharedPreferences mPreferences;

    public static SharedPreAdsMng getSharedPre(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPreAdsMng();
        }
        // Assigned on every call, not only on creation, so every instance method works once any
        // getSharedPre call has supplied a context.
        mInstance.mPreferences = context.getSharedPreferences("admoblib", Context.MODE_PRIVATE);
        return mInstance;
    }

    public String get(String key, String def) {
        return mPreferences.getString(key, def);
    }

    public void save(String key, String value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // following get already sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * Keeps the config text and saves each of its plain values under its own key.
     */
    public void saveStringObjectJsonFromServer(String json) {
        // Null or empty text leaves every stored value as it was.
        if (TextUtils.isEmpty(json)) return;
        save(KEY_CONFIG_AD, json);
        for (Map.Entry<String, JsonElement> entry : new Gson().fromJson(json, JsonObject.class).entrySet()) {
            // Only primitives are copied, so list_app and any other arrays or objects stay only
            // inside the config text. getAsString stores numbers and booleans as their text, so
            // true becomes "true".
            if (entry.getValue().isJsonPrimitive()) {
                save(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }

    public ArrayList<ObjectMyAd> getObjectJsonFromServer() {
        String json = get(KEY_CONFIG_AD, "");
        // With no config stored, or with no list_app key in it, the result is an empty list rather
        // than null.
        JsonElement listApp = json.isEmpty() ? null : new Gson().fromJson(json, JsonObject.class).get("list_app");
        if (listApp == null) return new ArrayList<>();
        return new Gson().fromJson(listApp, new TypeToken<ArrayList<ObjectMyAd>>() {
        }.getType());
    }

    public boolean getIsShowAD() {
        // Any value other than "true" (ignoring case) counts as off, and so does a missing key.
        return Boolean.parseBoolean(get("is_show_ad", "false"));
    }

    public void increaseClicked() {
        save(KEY_CLICKED, String.valueOf(getLong(KEY_CLICKED) + 1));
    }

    public boolean shouldShowAdmob() {
        // With click_to_show_ads_default at 3, the check passes from the third recorded click
        // onwards; with that key missing or 0, it always passes.
        return getLong(KEY_CLICKED) >= getLong("click_to_show_ads_default");
    }

    public boolean shouldDeltaTimeShowAdmob() {
        // The check passes once the milliseconds since the last reset reach
        // delta_time_to_show_ads_default. Before any reset, the last show time reads as 0, so it
        // passes at once.
        return System.currentTimeMillis() - getLong(KEY_LAST_SHOW_TIME) >= getLong("delta_time_to_show_ads_default");
    }

    public void resetShowAds() {
        save(KEY_CLICKED, "0");
        // Both values restart together, so after a reset both the click check and the time check
        // have to be met anew.
        save(KEY_LAST_SHOW_TIME, String.valueOf(System.currentTimeMillis()));
    }

    public void resetOpenNewApp() {
        resetShowAds();
    }

    public List<String> getPackageNameDialogUse() {
        // An empty stored string gives an empty list; the returned list is fixed-size.
        return Arrays.asList(TextUtils.split(get(KEY_DIALOG_USE, ""), ","));
    }

    public void addPackageNameDialogUse(String packageName) {
        String used = get(KEY_DIALOG_USE, "");
        // Appends without checking for duplicates, so a package shown twice is listed twice.
        save(KEY_DIALOG_USE, used.isEmpty() ? packageName : used + "," + packageName);
    }

    public void clearKeyDialogSave() {
        save("group_key_dialog", "0");
    }

    private long getLong(String key) {
        // Reads a stored value as a long, treating a missing key as 0.
        return Long.parseLong(get(key, "0"));
    }
}
