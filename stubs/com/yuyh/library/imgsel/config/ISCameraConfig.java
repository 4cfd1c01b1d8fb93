// Replaces ImageSelector's com.yuyh.library.imgsel.config.ISCameraConfig (camera capture options).
package com.yuyh.library.imgsel.config;

public class ISCameraConfig {
    public static class Builder {
        public ISCameraConfig build() {
            return new ISCameraConfig();
        }
    }
}
