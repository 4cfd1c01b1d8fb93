// Replaces the auto-update library's com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils:
// fetches the configured URL, reads the reply into the model class, and when its version code is
// above the app's offers the update in a dialog whose button opens the APK's address; says nothing
// when there is no update or the check fails.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.pm.PackageInfoCompat;

import com.cretin.www.cretinautoupdatelibrary.model.LibraryUpdateEntity;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUpdateUtils {
    private static AppUpdateUtils instance;

    private final Application app;
    private final UpdateConfig config;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // the activity in front, which shows the offer
    private Activity resumed;

    private AppUpdateUtils(Application app, UpdateConfig config) {
        this.app = app;
        this.config = config;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) { resumed = activity; }
            @Override public void onActivityPaused(Activity activity) { if (resumed == activity) resumed = null; }
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public static void init(Application app, UpdateConfig config) {
        instance = new AppUpdateUtils(app, config);
    }

    public static AppUpdateUtils getInstance() {
        return instance;
    }

    /** Checks on a background thread; an offer, if any, comes on the main thread. */
    public void checkUpdate() {
        new Thread(() -> {
            LibraryUpdateEntity latest;
            long current;
            try (Response response = client.newCall(new Request.Builder().url(config.getBaseUrl()).build()).execute()) {
                if (!response.isSuccessful()) return;
                latest = (LibraryUpdateEntity) new Gson().fromJson(response.body().string(), config.getModelClass().getClass());
                current = PackageInfoCompat.getLongVersionCode(app.getPackageManager().getPackageInfo(app.getPackageName(), 0));
            } catch (Exception e) {
                return;
            }
            if (latest != null && latest.getAppVersionCode() > current) {
                mainHandler.post(() -> offer(latest));
            }
        }).start();
    }

    private void offer(LibraryUpdateEntity latest) {
        Activity activity = resumed;
        if (activity == null) return;
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("是否下载并安装新版本？")
                .setPositiveButton("更新", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.getAppApkUrls()))))
                .setNegativeButton("取消", null)
                .show();
    }
}
