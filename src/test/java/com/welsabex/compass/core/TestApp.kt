package com.welsabex.compass.core

import me.hgj.jetpackmvvm.base.Ktx
import org.robolectric.Robolectric

// Robolectric picks Test<App> in place of the manifest's App, and makes a new one for each test, in
// the same JVM. Differences from a device: Android creates the manifest's providers before
// Application.onCreate (Robolectric doesn't, so it is done here); the top-level eventViewModel,
// cached once per JVM, is pointed at this test's App as it would be in a new process (activities
// left from earlier tests would otherwise answer this test's events); and the teardown's
// onTerminate must not end the JVM with exitProcess.
class TestApp : App() {
    override fun onCreate() {
        // Before super.onCreate, as Android creates manifest providers before
        // Application.onCreate.
        Robolectric.setupContentProvider(Ktx::class.java, "com.welsabex.compass.ktx")
        super.onCreate()
        // Reaches the hidden backing field of the top-level `by lazy` and its _value, so renaming
        // either breaks this.
        val lazy = Class.forName("com.welsabex.compass.core.AppKt").getDeclaredField("eventViewModel\$delegate")
            .apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, eventViewModelInstance)
    }

    /**
     * Left empty on purpose: the base onTerminate must not run.
     */
    override fun onTerminate() {}
}
