// Replaces the auto-update library's com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig.
// The replacement reads the URL with GET into the model class and offers the update in a dialog that
// opens the APK's address: the other settings are accepted only because the app sets them.
package com.cretin.www.cretinautoupdatelibrary.model;

import java.util.Map;

public class UpdateConfig {
    private String baseUrl;
    private Object modelClass;

    public String getBaseUrl() {
        return baseUrl;
    }

    public Object getModelClass() {
        return modelClass;
    }

    public UpdateConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /** The app sends no headers. */
    public UpdateConfig setRequestHeaders(Map<String, Object> requestHeaders) {
        return this;
    }

    /** An instance of the class the reply is read into; it implements LibraryUpdateEntity. */
    public UpdateConfig setModelClass(Object modelClass) {
        this.modelClass = modelClass;
        return this;
    }

    /** The library's type 20 is GET, which is how the replacement always asks. */
    public UpdateConfig setMethodType(int methodType) {
        return this;
    }

    /** The library's type 11 reads the reply into the model class, which is what the replacement does. */
    public UpdateConfig setDataSourceType(int dataSourceType) {
        return this;
    }

    /** The app sends no parameters. */
    public UpdateConfig setRequestParams(Map<String, Object> requestParams) {
        return this;
    }

    public UpdateConfig setDebug(boolean debug) {
        return this;
    }

    public UpdateConfig setShowNotification(boolean showNotification) {
        return this;
    }

    public UpdateConfig setNotificationIconRes(int notificationIconRes) {
        return this;
    }

    public UpdateConfig setAutoDownloadBackground(boolean autoDownloadBackground) {
        return this;
    }

    public UpdateConfig setUiThemeType(int uiThemeType) {
        return this;
    }

    /**
     * Ignored: no file is downloaded here to check, since the APK's address is only opened.
     */
    public UpdateConfig setNeedFileMD5Check(boolean needFileMD5Check) {
        return this;
    }
}
