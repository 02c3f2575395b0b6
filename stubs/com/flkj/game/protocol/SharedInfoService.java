// Stand-in for the maker's agreement library: whether the player agreed, kept in SharedPreferences.
package com.flkj.game.protocol;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedInfoService {
    private static final String KEY_AGREE = "is_agree_permission";
    private final SharedPreferences preferences;

    private SharedInfoService(Context context) {
        preferences = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE);
    }

    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context.getApplicationContext());
    }

    public boolean getIsAgreePermission() {
        return preferences.getBoolean(KEY_AGREE, false);
    }

    public void setIsAgreePermission(boolean agree) {
        preferences.edit().putBoolean(KEY_AGREE, agree).apply();
    }
}
