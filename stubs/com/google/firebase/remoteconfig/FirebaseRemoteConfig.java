// Stand-in for Firebase Remote Config, which no registry serves. There is no config server: a fetch
// fails, and every value is its default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, Object> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, ?> map) {
        defaults.clear();
        defaults.putAll(map);
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new Exception("no config server"));
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public synchronized String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : value.toString();
    }
}
