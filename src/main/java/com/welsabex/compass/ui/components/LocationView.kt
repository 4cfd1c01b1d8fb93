/*
 * Draws the device's position on an osmdroid map as an arrow with an optional accuracy circle, and
 * can keep the map centred on it. Location updates go through onLocationChanged, which posts them
 * to the main looper. setLocation then stores each fix and either animates the map (on the first
 * fix or while following) or only asks for a redraw, and draw reads the stored fix. Compass
 * headings only change the arrow's rotation. A touch-down turns following off and a timer turns it
 * back on five seconds later, and the follow state is carried across pause and resume.
 */
package com.welsabex.compass.ui.components

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap

import com.blankj.utilcode.util.ToastUtils
import com.welsabex.compass.R
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.data.constant.Global

import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask

import org.osmdroid.api.IMapController
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.TileSystem
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay

class LocationView(mapView: MapView):Overlay() {
    private var mLocation: Location? = null
    // 将地理点对象转换为屏幕像素点对象
    private val mGeoPoint: GeoPoint = GeoPoint(0.0, 0.0)//转换成屏幕像素的经纬度
    //画笔对象
    private val mPaint: Paint = Paint()
    private var mCirclePaint: Paint? = Paint() //画圆的画笔
    // 首次定位后要执行的任务
    private val mRunOnFirstFix: LinkedList<Runnable> = LinkedList<Runnable>()
    private val mDrawPixel: Point = Point()//画点
    private val mSnapPixel: Point = Point()
    private var mHandlerToken: Any? = Any()
    private var rotation = 0.0f;  // 相对于北极的旋转角度
    var enableAutoStop: Boolean = true  // 触摸地图时暂停跟随定位
    private var mHandler: Handler? = null
    private var mDirectionArrowBitmap: Bitmap?
    private var mDirectionArrowCenterX: Float
    private var mDirectionArrowCenterY: Float
    /** 是否跟随定位 */
    private var mIsFollowing = false
    // 暂停时是否正在跟随定位，恢复时据此重新开启
    private var wasEnabledOnPause = false
    private var mIsLocationEnabled = false
    var isDrawAccuracyEnabled = true
    private var mTimer : Timer
    init {
        //精度的圆圈
        mCirclePaint?.setARGB(0, 100, 100, 255)
        mCirclePaint?.isAntiAlias = true
        mPaint.isFilterBitmap = true
        // 创建一个handler对象
        mHandler = Handler(Looper.getMainLooper())
        //定位动画箭头
        mDirectionArrowBitmap =
            AppCompatResources.getDrawable(mapView.context, R.drawable.ic_location_direct)
                ?.toBitmap(100, 100)
        // The arrow is scaled to 100 by 100 pixels, so both centres are 50, and drawMyLocation
        // subtracts them to put the arrow's centre on the location pixel.
        mDirectionArrowCenterX = mDirectionArrowBitmap?.width?.div(2.0f)!!
        mDirectionArrowCenterY = mDirectionArrowBitmap?.height?.div(2.0f)!!
        mTimer = Timer()
    }
    private var mPersonHotspot: PointF? = PointF(0f, 0f)
    private var mScale //屏幕密度
            = mapView.context.resources.displayMetrics.density
    private var mMapView: MapView? = mapView
    private var mMapController: IMapController? = mapView.controller
    override fun onResume() {
        super.onResume()
        /**
         * 仅当我们在跟随定位时才启用定位
         */
        if (wasEnabledOnPause) {
            enableFollowLocation()
        }
    }
    override fun onPause() {
        // Saved before pausing so onResume turns following back on only if it was on.
        wasEnabledOnPause = isFollowLocationEnabled
        super.onPause()
    }
    override fun onDetach(mapView: MapView?) {
        mMapView = null
        mHandler = null
        mCirclePaint = null
        mHandlerToken = null
        mLocation = null
        mMapController = null
        mDirectionArrowBitmap = null
        // Ends the follow-resume timer's thread.
        mTimer.cancel()
        super.onDetach(mapView)
    }
    //画圆形动画布局
    private fun drawMyLocation(canvas: Canvas, pj: Projection, lastFix: Location) {
        pj.toPixels(mGeoPoint, mDrawPixel)//mGeoPoint是屏幕像素经纬度
        //draw circle around current location
        if (isDrawAccuracyEnabled) {
            // Accuracy in metres divided by metres per pixel at this latitude and zoom gives a
            // radius in pixels; for example, 20 m at 2 m per pixel draws a 10 px circle.
            val radius = lastFix.accuracy / TileSystem.GroundResolution(lastFix.latitude, pj.zoomLevel).toFloat()
            // One paint draws a faint fill and then a more opaque edge, so its alpha and style are
            // set again before each call.
            mCirclePaint!!.alpha = 50
            mCirclePaint!!.style = Paint.Style.FILL
            canvas.drawCircle(mDrawPixel.x.toFloat(), mDrawPixel.y.toFloat(), radius, mCirclePaint!!)
            mCirclePaint!!.alpha = 150
            mCirclePaint!!.style = Paint.Style.STROKE
            canvas.drawCircle(mDrawPixel.x.toFloat(), mDrawPixel.y.toFloat(), radius, mCirclePaint!!)
        }
        // Rotates around the location pixel and is undone by restore, so only the arrow turns.
        canvas.save()
        canvas.rotate(
            rotation,
            mDrawPixel.x.toFloat() ,
            mDrawPixel.y.toFloat()
        )
        canvas.drawBitmap(
            mDirectionArrowBitmap!!,
            mDrawPixel.x.toFloat() - mDirectionArrowCenterX,
            mDrawPixel.y.toFloat() - mDirectionArrowCenterY,
            mPaint
        )
        canvas.restore()
        // Requests another frame each time the arrow is drawn, because onRotationChanged does not
        // invalidate; heading changes appear through this redraw.
        mMapView!!.invalidate()
    }

    override fun draw(c: Canvas, pProjection: Projection) {
        // Nothing is drawn until a fix is stored and Global.locationType is non-zero.
        if (mLocation != null && Global.locationType != 0) {
            drawMyLocation(c, pProjection, mLocation!!)
        }
    }

    override fun onTouchEvent(event: MotionEvent, mapView: MapView?): Boolean {
        val isTouchEventOnMoveScreen = event.action == MotionEvent.ACTION_MOVE && event.pointerCount == 1 // 移动屏幕
        // Each touch-down stops following and restarts the five-second countdown; the old Timer is
        // replaced because a cancelled Timer cannot schedule again.
        if (event.action == MotionEvent.ACTION_DOWN && enableAutoStop){
            disableFollowLocation()
            mTimer.cancel()
            mTimer = Timer()
            val task: TimerTask = object : TimerTask() {
                override fun run() {
                    // Runs on the timer's thread, and following resumes only if the cached setting
                    // allows it; postInvalidate in enableFollowLocation may be called off the UI
                    // thread.
                    if (CacheUtil.followLocation) {
                        enableFollowLocation()
                    }
                }
            }
            mTimer.schedule(task, 5000)
        }else{
            if (isTouchEventOnMoveScreen) {
                // While following, a one-finger drag is consumed, so the map does not pan away
                // from the location.
                if (isFollowLocationEnabled) {
                    return true
                }
                return super.onTouchEvent(event, mapView)
            }
            return super.onTouchEvent(event, mapView)
        }
        return super.onTouchEvent(event, mapView)
    }
    fun getMyLocation(): GeoPoint? {
        return if (mLocation != null) {
            // Returns a new point rather than the shared mGeoPoint, or null before the first fix.
            GeoPoint(mLocation)
        } else null
    }
    fun getLastFix(): Location? {
        return mLocation
    }
    fun enableFollowLocation() {
        mIsFollowing = true
        mMapView?.postInvalidate()
    }
    fun disableFollowLocation() {
        // Stop any automated movement
        mMapController!!.stopAnimation(false)
        mIsFollowing = false
    }
    val isFollowLocationEnabled: Boolean
        get() = mIsFollowing
    /**罗盘方向改变
     * @param orientation current angle (0-360) with the north of the magnetic field of the earth
     */
    fun onRotationChanged(orientation: Float) {
        rotation = orientation
    }
    /**接收到新的定位
     * @param location the new location to display */
    fun onLocationChanged(location: Location) {
        // 确保发生在UI线程上
        mHandler?.postAtTime(
            object : Runnable {
                override fun run() {
                    setLocation(location)
                    // Each pending runnable gets its own thread, and the list is then cleared so
                    // that none runs twice.
                    for (r in mRunOnFirstFix) {
                        val t = Thread(r)
                        t.name = this.javaClass.name + "#onLocationChanged"
                        t.start()
                    }
                    mRunOnFirstFix.clear()
                }
            },
            mHandlerToken,
            0
        )
    }
    private fun setLocation(location: Location) {
        mLocation = location
        mGeoPoint.setCoords(mLocation!!.latitude,mLocation!!.longitude)

        // On the first fix, it cancels any toast, animates to zoom 16 over 500 ms and publishes
        // the point, whether or not following is on.
        if(Global.isFirstLocation){
            Global.isFirstLocation = false
            Global.locationType = 1
            ToastUtils.cancel()
            mMapController!!.animateTo(mGeoPoint, 16.0, 500)
            eventViewModel.locationSuccessEvent.value = mGeoPoint
        }else{
            if(mIsFollowing){
                mMapController!!.animateTo(mGeoPoint)
                // The map turns with the direction of travel only when the setting is on,
                // locationType is not 2 and speed is above 1 m/s; a bearing of 90 gives an
                // orientation of 270.
                if(CacheUtil.getFollowDirection() && Global.locationType != 2){
                    if (mLocation!!.speed > 1.0f) {
                        mMapView?.setMapOrientation(360 - mLocation!!.bearing)
                    }
                }
            }else{
                mMapView?.postInvalidate()
            }
        }
    }
    /**在第一个定位到来之后运行指定的Runnable。
     * @param runnable the Runnable that will be executed.
     * @return true 如果Runnable马上被执行，否则false
     */
    fun runOnFirstFix(runnable: Runnable): Boolean {
        return if (mLocation != null) {
            val t = Thread(runnable)
            t.name = this.javaClass.name + "#runOnFirstFix"
            t.start()
            true
        } else {
            mRunOnFirstFix.addLast(runnable)
            false
        }
    }
}
