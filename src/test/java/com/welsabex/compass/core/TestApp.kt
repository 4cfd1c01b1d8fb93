package com.welsabex.compass.core

import me.hgj.jetpackmvvm.base.Ktx
import org.robolectric.Robolectric

// Robolectric picks Test<App> in place of the manifest's App. Two differences from a device: Android
// creates the manifest's providers before Application.onCreate (Robolectric doesn't, so it is done
// here), and the test run's teardown calls onTerminate, whose exitProcess would end the JVM.
class TestApp : App() {
    override fun onCreate() {
        Robolectric.setupContentProvider(Ktx::class.java, "com.welsabex.compass.ktx")
        super.onCreate()
    }

    override fun onTerminate() {}
}
