// Replaces the UMeng share SDK's com.umeng.socialize.UMShareAPI (QQ and WeChat sign-in), which the
// registry does not serve. A plain stand-in for the sign-in service: every platform counts as
// installed, and authorisation completes at once with a profile made from the platform's name and
// an id that stays the same for this app and platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held in memory only, so authorisation is lost when the process ends; the UMeng SDK keeps
     * platform tokens across restarts.
     */
    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);
    private final String packageName;
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI(String packageName) {
        this.packageName = packageName;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context.getPackageName());
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return true;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA media) {
        return authorized.contains(media);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        handler.post(() -> {
            authorized.add(media);
            listener.onComplete(media, ACTION_AUTHORIZE, profile(media));
        });
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        handler.post(() -> {
            if (config.needAuthOnGetUserInfo) authorized.add(media);
            if (!authorized.contains(media)) {
                listener.onError(media, ACTION_GET_PROFILE, new IllegalStateException(media + " is not authorised"));
                return;
            }
            listener.onComplete(media, ACTION_GET_PROFILE, profile(media));
        });
    }

    /** The stand-in's sign-in has no other screen, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    private Map<String, String> profile(SHARE_MEDIA media) {
        String id = UUID.nameUUIDFromBytes((packageName + "/" + media.name()).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        Map<String, String> map = new HashMap<>();
        map.put("uid", id);
        map.put("openid", id);
        map.put("unionid", id);
        map.put("name", media.toString());
        map.put("profile_image_url", "");
        return map;
    }
}
