// Replaces XXPermissions' com.hjq.permissions.OnPermissionCallback.
package com.hjq.permissions;

import java.util.List;

/**
 * onDenied is abstract here; XXPermissions gives it a default.
 */
public interface OnPermissionCallback {
    /** all: every permission asked for was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: at least one was denied for good (Android will not ask again), or is granted only in settings. */
    void onDenied(List<String> permissions, boolean never);
}
