// Part of the auto-update library replacement (com.cretin.www.cretinautoupdatelibrary): what the
// model class read from the update URL must tell.
package com.cretin.www.cretinautoupdatelibrary.model;

/**
 * Far fewer methods than the library's interface.
 */
public interface LibraryUpdateEntity {
    /** The newest version's versionCode; an update is offered when it is above the app's. */
    int getAppVersionCode();

    /** Where the newest version's APK is downloaded from. */
    String getAppApkUrls();
}
