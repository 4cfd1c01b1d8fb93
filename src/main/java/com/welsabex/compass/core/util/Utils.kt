/*
 * Utility helpers for the app: screen metrics and unit conversion, bitmap scaling, cropping,
 * circular masking and encoding, saving images to a path or the shared media store, share intents,
 * file-name and URL string checks, address text building and install-channel lookup. Almost every
 * method reads from a passed Context or the library-level appContext and returns a value without
 * touching the others. The exceptions: isFastClick keeps one timestamp shared by every caller, and
 * saveToPicDir passes its inserted URI to sendBroadcastToPic so the media scanner indexes the new
 * image.
 */
package com.welsabex.compass.core.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.TypedValue
import android.view.View
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.ToastUtils
import com.welsabex.compass.data.model.bean.map.FormatAddressBean
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.DecimalFormat
import java.util.Random
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import me.hgj.jetpackmvvm.base.appContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object Utils {

    /**
     * Timestamp of the previous isFastClick call, in epoch milliseconds, shared across every
     * caller of this object; 0 until the first call, so the first call always reports false.
     */
    private var lastClickTime: Long = 0

    private const val MIN_DELAY_TIME = 500

    /**
     * Returns [widthPixels, heightPixels] of the context's current display metrics; both slots are
     * filled before requireNoNulls, so the conversion to Array<Int> cannot fail.
     */
    fun getWidthAndHeight(context: Context): Array<Int> {
        val integers = arrayOfNulls<Int>(2)
        val dm = context.resources.displayMetrics
        integers[0] = dm.widthPixels
        integers[1] = dm.heightPixels
        return integers.requireNoNulls()
    }

    /**
     * Reports true when less than 500 ms has passed since the previous call. Example: calls at
     * 1000, 1300 and 1900 ms return false, true (300 < 500) and false (600 >= 500).
     */
    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        var flag = false
        if (currentTime - lastClickTime < MIN_DELAY_TIME) {
            flag = true
        }
        // Updated on every call, including ones reported as fast, so taps 400 ms apart keep
        // returning true indefinitely.
        lastClickTime = currentTime
        return flag
    }

    /**
     * 缩放图片到指定大小
     */
    fun zoomImage(resId: Int, w: Int, h: Int): Drawable {
        // Decodes the full-size resource first, then scales it to exactly w by h with filtering;
        // the aspect ratio is not preserved.
        val resources = appContext.resources
        val bitmap: Bitmap = BitmapFactory.decodeResource(resources, resId)
        val newBmp: Bitmap =
            Bitmap.createScaledBitmap(bitmap, w, h, true)
        return BitmapDrawable(resources, newBmp)
    }

    /**
     * Needs a non-null result and msg equal to "ok". Otherwise it returns the fixed no-detail
     * message. Branches are tried in order: foreign nation plus formatted address, then formatted
     * address, then component address, then the fallback message.
     */
    fun getResolvedAddress(addressBean: FormatAddressBean?): String {
        var addressText: String
        if (addressBean?.result != null && addressBean.msg == "ok") {
            // A nation counts as foreign when it is non-empty and is neither of the two listed
            // values; the nation name is then prefixed to formatted_address.
            if (addressBean.result?.formatted_address != "" && addressBean.result?.addressComponent?.nation != "" && addressBean.result?.addressComponent?.nation != "中国" && addressBean.result?.addressComponent?.nation != "全球") {
                addressText =
                    addressBean.result?.addressComponent?.nation + addressBean.result?.formatted_address
            } else if (addressBean.result.formatted_address != "") {
                // Appends the road in parentheses when it is non-empty. Example: formatted "X",
                // road "Y" gives "X(Y)".
                addressText =
                    if (addressBean.result.addressComponent.road != "") addressBean.result.formatted_address + "(" + addressBean.result.addressComponent.road + ")" else addressBean.result.formatted_address
            } else if (addressBean.result.addressComponent.address != "") {
                // Used only when formatted_address is empty. It joins address, poi_position,
                // poi_distance and a unit suffix, prefixed with the nation under the same
                // foreign-nation test as above.
                addressText =
                    if (addressBean.result.addressComponent.nation != "" && addressBean.result.addressComponent.nation != "中国" && addressBean.result.addressComponent.nation != "全球") {
                        (addressBean.result.addressComponent.nation + addressBean.result.addressComponent.address
                                + addressBean.result.addressComponent.poi_position + addressBean.result.addressComponent.poi_distance) + "米"
                    } else {
                        addressBean.result.addressComponent.address + addressBean.result.addressComponent.poi_position + addressBean.result.addressComponent.poi_distance + "米"
                    }
            } else {
                return "该位置没有详细地址信息。"
            }
        } else {
            return "该位置没有详细地址信息。"
        }
        return addressText
    }

    /**
     * 获取范围内的随机值
     * @param min min
     * @param max max
     * @return int
     */
    fun randInt(min: Int, max: Int): Int {
        // Usually this can be a field rather than a method variable
        val rand = Random()
        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt(max - min + 1) + min
    }

    /**
     * dp转换为px
     */
    @JvmStatic
    fun dpToPixels(context: Context, dp: Float): Int {
        // Adding 0.5 before toInt rounds to nearest for positive values. Example: density 2.75, dp
        // 10 gives 27.5 + 0.5 = 28.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     *
     * @param pxValue pxValue
     * @param context context
     */
    fun px2cm(context: Context, pxValue: Float): Float {
        val scale = context.resources.displayMetrics.ydpi
        // ydpi / 25.4 is vertical pixels per millimetre. Example: ydpi 400 gives about 15.75, so
        // 157.5 px yields 10.
        return pxValue / (scale / 25.4f)
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Same rounding as dpToPixels; the result is rounded to nearest, not truncated.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Rounded to nearest, unlike px2dp below, which returns the exact float. Example: 100 px
        // at density 3 gives 33.83 and then 33.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * dp转px
     *
     * @param dpVal dpVal
     */
    fun dp2px(context: Context, dpVal: Float): Int {
        // applyDimension multiplies by density and toInt truncates. Example: density 2.75, dp 10
        // gives 27.5 and then 27, one less than dip2px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal, context.resources.displayMetrics
        ).toInt()
    }

    /**
     * sp转px
     *
     * @param spVal spVal
     */
    fun sp2px(context: Context, spVal: Float): Int {
        // Uses the sp unit, so the user's font scale is included before truncation.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            spVal, context.resources.displayMetrics
        ).toInt()
    }

    /**
     * px转dp
     *
     * @param pxVal pxVal
     */
    fun px2dp(context: Context, pxVal: Float): Float {
        val scale = context.resources.displayMetrics.density
        // Exact quotient with no rounding. Example: 100 px at density 3 gives 33.333.
        return pxVal / scale
    }

    /**
     * px转sp
     *
     * @param pxVal PxVal
     */
    fun px2sp(context: Context, pxVal: Float): Float {
        // Divides by scaledDensity, which includes the font scale, so the result moves with the
        // user's text-size setting.
        return (pxVal / context.resources.displayMetrics.scaledDensity)
    }

    /**
     * value must be something DecimalFormat can format, such as a Number, or format throws.
     * Example: format(3.14159, "0.00") gives "3.14".
     */
    fun format(value: Any, pattern: String): String {
        val decimalFormat = DecimalFormat(pattern)
        return decimalFormat.format(value)
    }

    /**
     * 删除文件的后缀名
     */
    fun getFileNameNoEx(filename: String?): String? {
        var filename = filename
        // Null or empty input is returned unchanged.
        if (filename != null && filename.isNotEmpty()) {
            // Cuts at the last dot, so "a.b.jpg" gives "a.b". With no dot the name is returned as
            // is; a leading dot, as in ".cfg", leaves an empty string.
            val dot = filename.lastIndexOf('.')
            if (dot > -1 && dot < filename.length) {
                filename = filename.substring(0, dot)
            }
        }
        return filename
    }

    /**
     * 截取文件后缀名
     */
    fun getFileEx(fileName: String): String {
        var fileName = fileName
        if (fileName.isNotEmpty()) {
            val dot = fileName.lastIndexOf(".")
            // Requires at least one character after the last dot. "a.tar.gz" gives "gz", while
            // "file." and names with no dot come back whole.
            if (dot > -1 && dot < fileName.length - 1)
                fileName = fileName.substring(dot + 1)
        }
        return fileName
    }

    //判断包名是否安装
    fun isPackageInstalled(packageName: String): Boolean {

        // Other apps' data folders are hidden from this one, so the package manager is asked.
        return try {
            // getPackageInfo throws NameNotFoundException for a package it cannot see, which the
            // catch turns into false.
            appContext.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Parses as an array when both bracket characters appear anywhere in the text, otherwise as an
     * object. Any JSONException means false.
     */
    private fun isJson(content: String): Boolean {
        return try {
            if (content.contains("[") && content.contains("]")) {
                JSONArray(content)
            } else {
                JSONObject(content)
            }
            true
        } catch (ex: JSONException) {
            false
        }
    }

    fun isHttpUrl(urls: String): Boolean {
        val regex =
            "(((https|http)?://)?([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)" // 正则

        // matches() requires the whole trimmed input to fit the pattern, not just a substring; the
        // pattern is recompiled on every call.
        val p = Pattern.compile(regex.trim())
        val match = p.matcher(urls.trim())
        return match.matches()

    }

    /**
     * Renders the view at its current size and crops a centered square whose side is the shorter
     * edge. The view must already be laid out, since createBitmap rejects a zero width or height.
     */
    fun createViewBitmap(view: View): Bitmap {
        val bitmap: Bitmap
        var startX = 0
        var startY = 0
        val widthPixels = view.width / 1
        val heightPixels = view.height / 1
        bitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888)
        // Assumes portrait first. Example: 1080x1920 gives startY = 420 and startX = 0, so rows
        // 420 to 1499 are kept. The branch below switches to a horizontal offset for landscape.
        startY = (bitmap.height - bitmap.width) / 2

        if (bitmap.width > bitmap.height) {
            startX = (bitmap.width - bitmap.height) / 2
            startY = 0
        }

        val canvas = Canvas(bitmap)
        view.draw(canvas)
        // Side length is min(width, height), so the crop always stays inside the rendered bitmap.
        return Bitmap.createBitmap(
            bitmap,
            startX,
            startY,
            if (bitmap.width > bitmap.height) bitmap.height else bitmap.width,
            if (bitmap.width > bitmap.height) bitmap.height else bitmap.width
        )
    }

    //   Bitmap转 String
    fun bitmapToString(bitmap: Bitmap): String {
        val bStream = ByteArrayOutputStream()
        // PNG ignores the quality argument and keeps alpha, so the Base64 text round-trips
        // losslessly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream)
        val bytes = bStream.toByteArray()
        // NO_WRAP leaves out line breaks, giving a single-line string.
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /**
     * Writes only when external storage reports MEDIA_MOUNTED; otherwise it does nothing. Any
     * IOException is swallowed, so the caller gets no signal of success or failure.
     */
    fun saveBitmap(bitmap: Bitmap, path: String) {
        val sdState = Environment.getExternalStorageState()
        if (sdState == Environment.MEDIA_MOUNTED) {
            try {
                val sd = File(path)
                if (!sd.exists()) {
                    val parentFile = sd.parentFile
                    parentFile?.mkdirs()
                    // Creates missing parent directories before the file; an existing file is
                    // overwritten by the stream below.
                    sd.createNewFile()
                }
                // JPEG has no alpha channel, so transparent pixels are not kept; use closes the
                // stream even if compress throws.
                FileOutputStream(sd).use { os ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                    os.flush()
                }
            } catch (e: IOException) {
                // 保存失败时忽略
            }
        }
    }

    /**
     * 保存图片到图库
     */
    @Throws(IOException::class)
    fun saveToPicDir(context: Context, bitmap: Bitmap): String {
        var fileDir: String

        // Bitmaps with alpha are saved as PNG to keep transparency; the rest are saved as JPEG.
        // The same test picks the compress format and the MIME type, so the two always agree.
        val imageExtension = if (bitmap.hasAlpha()) "png" else "jpeg"

        val compress = if (bitmap.hasAlpha()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG

        // The name comes from the current milliseconds, so two saves in the same millisecond get
        // the same display name.
        val timeMillis = System.currentTimeMillis().toString()
        // 文件名为时间
        val fileName = "${timeMillis}.$imageExtension"

        // 添加图片到系统数据库
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.ImageColumns.TITLE, fileName)
            put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
            put(MediaStore.Images.ImageColumns.DESCRIPTION, "描述文件")

            // RELATIVE_PATH exists only from Android Q. Older versions let the media store choose
            // the folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "Pictures/snapshot")
            }

            this.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/$imageExtension")
        }

        val contentResolver = context.contentResolver

        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        var outStream: OutputStream? = null
        try {
            // A null insert result makes uri!! throw; the catch below turns that into an empty
            // return value.
            outStream = contentResolver.openOutputStream(uri!!)
            outStream?.let {
                bitmap.compress(compress, 100, it)
            }
            // This is the path part of the content URI, not a filesystem path; an empty string
            // means the save failed.
            fileDir = uri.path ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            fileDir = ""
        } finally {
            // Runs on success and failure alike. An exception thrown here is not caught and
            // reaches the caller, which is why the method declares IOException.
            outStream?.flush()
            outStream?.close()
        }

        // The scan is only requested on Android O and later, and only when an entry was inserted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && uri != null) {
            sendBroadcastToPic(context, uri)
        }

        return fileDir
    }

    /**
     * Resolves the content URI to the DATA column path so the media scanner gets a file path. When
     * the query returns no cursor, it falls back to the URI's own path.
     */
    private fun sendBroadcastToPic(context: Context, imageUri: Uri) {
        var path: String
        val cursor = context.contentResolver.query(imageUri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
        if (cursor == null) {
            path = imageUri.path!!
        } else {
            cursor.moveToFirst()
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            cursor.close()
        }
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    fun shareFile(context: Context, fileName: String) {
        val file = File(fileName)
        if (file.exists()) {
            val share = Intent(Intent.ACTION_SEND)
            // The authority string must match a FileProvider declared in the manifest, or
            // getUriForFile throws IllegalArgumentException.
            val contentUri = FileProvider.getUriForFile(context, "androidx.multidex.fileprovider", file)
            share.putExtra(Intent.EXTRA_STREAM, contentUri)
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            share.type = "*/*"
            // Assigning flags replaces the read-grant flag added above, so the line after re-adds
            // it. Without that, the receiving app could not open the URI.
            share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            context.startActivity(Intent.createChooser(share, "分享文件"))
        } else {
            ToastUtils.showShort("分享文件不存在")
        }
    }

    fun share(context: Context, shareTxt: String?, shareTitle: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
        intent.putExtra(Intent.EXTRA_TEXT, shareTxt)
        // NEW_TASK lets the chooser start from a non-Activity context. shareTxt may be null, which
        // sends an empty text extra.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(Intent.createChooser(intent, shareTitle))
    }

    /**
     * 创建一个圆形的bitmap
     *
     * @param source 源bitmap
     * @return 返回一个带透明背景的圆形bitmap，大小为长和宽较小的那一个值
     */
    fun createCircleImage(source: Bitmap): Bitmap {
        // The output side is the shorter source edge. Example: 200x300 gives a 200x200 target with
        // a circle of radius 100 centered at (100, 100).
        val width = if (source.width < source.height) source.width else source.height
        val paint = Paint()
        paint.isAntiAlias = true
        val target = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)    //参数1为要返回的位图的宽度,参数2为要返回的位图的高度，参数3为要返回的位图的颜色（当前为ARGB_8888）
        val canvas = Canvas(target)
        //注意圆心坐标，半径要根据width来设置
        canvas.drawCircle((width / 2).toFloat(), (width / 2).toFloat(), (width / 2).toFloat(), paint)
        // SRC_IN keeps source pixels only where the circle already painted alpha, so the area
        // outside the circle stays transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The source is drawn at its top-left, not centered. For a 200x300 source, rows 0 to 199
        // fill the circle.
        canvas.drawBitmap(source, 0f, 0f, paint)
        return target
    }


    /**
     * 创建一个圆形的bitmap，包含白色的边框
     *
     * @param source 源bitmap
     * @return 返回一个带透明背景的圆形bitmap，大小为长和宽较小的那一个值
     */
    fun createCircleImageWidthBoarder(source: Bitmap): Bitmap {
        val width = if (source.width < source.height) source.width else source.height
        val paint = Paint()
        paint.isAntiAlias = true
        //边框画笔
        val boarderPaint = Paint()
        // A 10 px stroke is centered on a rect inset by 5, so it reaches the bitmap edge. Its
        // corner radius of width/2 - 5 makes the rect a circle. Example: width 200 gives a ring
        // from radius 90 to 100.
        boarderPaint.strokeWidth = 10f
        boarderPaint.color = Color.WHITE
        boarderPaint.isAntiAlias = true
        boarderPaint.style = Paint.Style.STROKE
        val target = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)    //参数1为要返回的位图的宽度,参数2为要返回的位图的高度，参数3为要返回的位图的颜色（当前为ARGB_8888）
        val canvas = Canvas(target)
        //注意圆心坐标，半径要根据width来设置
        canvas.drawCircle((width / 2).toFloat(), (width / 2).toFloat(), (width / 2).toFloat(), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, 0f, 0f, paint)
        //绘制边界
        canvas.drawRoundRect(5f, 5f, (width - 5).toFloat(), (width - 5).toFloat(), ((width / 2) - 5).toFloat(), ((width / 2) - 5).toFloat(), boarderPaint)
        return target
    }

    fun isPad(context: Context): Boolean {
        // The masked screen-size bits are compared as ordered values, so both large and xlarge
        // layouts count as a pad.
        return ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE)
    }

    /**
     * 判断屏幕是否是竖向的,竖向返回true,横向返回false
     *
     * @return true 竖向 false 横向
     */
    fun isScreenOrientationPortrait(context: Context): Boolean {
        val config = context.resources.configuration
        return config.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * 获取渠道
     */
    fun getChannel(context: Context): String {
        // Known installer package names map to short channel labels, with several installers
        // sharing the same label.
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        return when(installerPackageName) {
            "com.qihoo.appstore" -> "360"
            "com.bbk.appstore" -> "vivo"
            "com.heytap.market" -> "oppo"
            "com.huawei.appmarket" -> "huawei"
            "com.hihonor.appmarket" -> "honor"
            "com.oppo.market" -> "oppo"
            "com.google.android.packageinstaller" -> "default"
            "com.sec.android.app.samsungapps" -> "samsung"
            "com.android.packageinstaller" -> "default"
            "com.samsung.android.packageinstaller" -> "samsung"
            "com.baidu.appsearch" -> "baidu"
            "com.pp.assistant" -> "aliyun"
            "com.tencent.android.qqdownloader" -> "tencent"
            "com.wandoujia.phoenix2" -> "wandoujia"
            "com.xiaomi.market" -> "xiaomi"
            "com.coolapk.market" -> "coolapk"
            "com.zhuoyi.appstore.pad" -> "zhuoyitong"
            "com.meizu.mstore" -> "meizu"
            "com.zhuoyi.appstore.lite" -> "zhuoyitong"
            "com.android.vending" -> "googleplay"
            "com.miui.packageinstaller" -> "xiaomi"
            "com.android.shell" -> "shell"
            "com.qihoo.browser" -> "360浏览器"
            "com.tencent.mobileqq" -> "手机QQ"
            "com.tencent.mtt" -> "QQ浏览器"
            "com.mi.globalbrowser" -> "小米浏览器"
            "org.mozilla.firefox" -> "火狐浏览器"
            "com.android.chrome" -> "谷歌浏览器"
            "com.heytap.browser" -> "OPPO浏览器"
            "com.vivo.browser" -> "VIVO浏览器"
            "com.ijinshan.browser_fast" -> "猎豹浏览器"
            "com.baidu.browser.apps" -> "百度浏览器"
            "com.UCMobile" -> "UC浏览器"
            "com.market2345" -> "2345手机助手"
            "com.huawei.browser" -> "华为浏览器"
            "com.quark.browser" -> "夸克浏览器"
            // A null installer name, as for sideloaded or debug installs, gives "unknown". Any
            // other unmatched installer name is returned raw.
            null -> "unknown"
            else -> installerPackageName
        }
    }

}
