package com.welsabex.compass.core.util

import com.welsabex.compass.TestServer
import me.hgj.jetpackmvvm.base.appContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URL
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/** An avatar or dial image goes up through OssUtil (STS credentials, then PUT) and is served back at the URL given. */
@RunWith(RobolectricTestRunner::class)
class OssUtilTest {
    @Test
    fun uploadedImageIsServedBackAtItsUrl() {
        TestServer.use()
        OssUtil.initOss(appContext)
        // 300 bytes, counting 0..255 and then wrapping, so a byte-for-byte compare catches
        // truncation or re-encoding.
        val image = File(appContext.cacheDir, "avatar.png").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        // One slot for each path passed.
        val urls = ArrayBlockingQueue<String>(2)

        // Results come back through the callback, possibly on another thread, hence the blocking
        // queue.
        OssUtil.uploadImgToOss(listOf(image.absolutePath, "http://elsewhere/a.png"), "avatar") { urls.add(it) }

        // a web address is handed back as it is, without upload
        val got = listOf(urls.poll(20, TimeUnit.SECONDS)!!, urls.poll(20, TimeUnit.SECONDS)!!)
        assertEquals("http://elsewhere/a.png", got.first { it.startsWith("http://elsewhere") })
        val url = got.first { !it.startsWith("http://elsewhere") }
        // The file type and folder come from the file name and the "avatar" argument.
        assertEquals(true, url.endsWith(".png") && "/avatar/" in url)
        assertArrayEquals(image.readBytes(), URL(url).readBytes())
    }
}
