/*
 * Works as a sound level meter: the fragment records the microphone to a file and, every 100 ms,
 * turns the recorder's peak amplitude into decibels, stores the value through World and redraws
 * the disc view. Recording starts in initView and stops in onDestroyView. The button set up in
 * createObserver switches between stop and start, and isRecording decides which one the next press
 * does. The inner recorder class owns the MediaRecorder. A null recorder field both ends the
 * polling loop and makes stopRecord return zero.
 */
package com.welsabex.compass.ui.tool

import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.gyf.immersionbar.ImmersionBar
import com.welsabex.compass.R
import com.welsabex.compass.core.base.BaseFragment
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.ext.initClose
import com.welsabex.compass.core.util.World
import com.welsabex.compass.databinding.FragmentVioceBinding
import java.io.File
import java.io.IOException
import kotlin.math.log10
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.nav

class VioceFragment : BaseFragment<BaseViewModel, FragmentVioceBinding>() {
    /**
     * Starts as true because initView already begins recording, so the first button press stops
     * it.
     */
    private var isRecording: Boolean = true;
    private val media: MediaRecorderDemo = MediaRecorderDemo();
    private var mHandler: Handler? = null

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.includeToolbar.toolbar.initClose("分贝仪") {
            // Closing the toolbar only clears goToVoiceEvent; the recorder is stopped later, in
            // onDestroyView.
            eventViewModel.goToVoiceEvent.value = false
        }
        mDatabind.click = ProxyClick()
        mHandler = Handler(Looper.getMainLooper())
        media.startRecord()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        media.stopRecord()
    }

    inner class MediaRecorderDemo {

        private val TAG = "MediaRecord"

        /**
         * 10 * 60000 ms passed to setMaxDuration caps one recording at ten minutes.
         */
        private val MAX_LENGTH = 10 * 60000// 最大录音时长
        private var mMediaRecorder: MediaRecorder? = null
        private var startTime: Long = 0
        private var endTime: Long = 0
        private var filePath: String

        private val mHandler = Handler()
        /**
         * updateMicStatus posts this runnable again, forming a loop that lasts only while
         * mMediaRecorder is non-null.
         */
        private val mUpdateMicStatusTimer = Runnable { updateMicStatus() }
        /**
         * The amplitude is divided by BASE before the log, so with 1 the raw peak is used as the
         * ratio.
         */
        private val BASE = 1
        private val SPACE = 100// 间隔取样时间

        constructor() {
            // Uses the internal files directory when getExternalFilesDir returns null.
            filePath = appContext.getExternalFilesDir("")?.absolutePath
                ?: appContext.filesDir.absolutePath
            filePath += "/data/"
        }

        constructor(file: File) {
            this.filePath = file.absolutePath
        }

        fun startRecord() {
            // 开始录音
            /* ①Initial：实例化MediaRecorder对象 */
            if (mMediaRecorder == null)
                mMediaRecorder = MediaRecorder()
            // The audio source, output format and encoder are set in this order before
            // setOutputFile and prepare; a failure here is swallowed and no polling starts, and
            // the unstarted recorder is released so that stopRecord finds none to stop.
            try {
                /* ②setAudioSource/setVedioSource */
                mMediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)// 设置麦克风
                /* ②设置输出文件的格式：THREE_GPP/MPEG-4/RAW_AMR/Default THREE_GPP(3gp格式，H263视频/ARM音频编码)、MPEG-4、RAW_AMR(只支持音频且音频编码要求为AMR_NB) */
                mMediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)
                /* ②设置音频文件的编码：AAC/AMR_NB/AMR_MB/Default 声音的（波形）的采样 */
                mMediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

                // filePath ends with "/data/", so the file sits inside that directory, made here
                // when missing.
                val file = File("${filePath}vioce.aac")
                if (!file.exists()) {
                    file.parentFile?.mkdirs()
                    file.createNewFile()
                }
                /* ③准备 */
                mMediaRecorder?.setOutputFile(file.path)
                mMediaRecorder?.setMaxDuration(MAX_LENGTH)
                mMediaRecorder?.prepare()
                /* ④开始 */
                mMediaRecorder?.start()
                /* 获取开始时间* */
                startTime = System.currentTimeMillis()
                updateMicStatus()
            } catch (e: IllegalStateException) {
                mMediaRecorder?.release()
                mMediaRecorder = null
            } catch (e: IOException) {
                mMediaRecorder?.release()
                mMediaRecorder = null
            }

        }

        /**
         * 停止录音
         */
        fun stopRecord(): Long {

            if (mMediaRecorder == null)
                return 0L
            // The elapsed time returned is measured from the startTime set after start() in
            // startRecord.
            endTime = System.currentTimeMillis()
            mMediaRecorder?.stop()
            mMediaRecorder?.reset()
            mMediaRecorder?.release()
            // Once the field is null, the next queued updateMicStatus call skips its body and does
            // not post again, so polling stops without removing callbacks.
            mMediaRecorder = null
            return endTime - startTime
        }

        private fun updateMicStatus() {
            if (mMediaRecorder != null) {
                val ratio =
                    (mMediaRecorder?.maxAmplitude)?.toDouble()?.div(BASE) ?: return
                var db = 0.0
                // Example: a peak of 1000 gives 20 * log10(1000) = 60 dB. Peaks of 0 or 1 leave db
                // at 0, so log10 is never taken of zero.
                if (ratio > 1)
                    db = 20 * log10(ratio)

                mHandler.postDelayed(mUpdateMicStatusTimer, SPACE.toLong())
                World.setDbCount(db.toFloat())
                // The value is stored before the view is refreshed, so the redraw comes after the
                // new reading.
                mDatabind.soundDiscView.refresh()
            }
        }

    }
    override fun createObserver() {
        super.createObserver()
        mDatabind.vioceBtn.setOnClickListener {
            // Stopping resets nothing else, and starting again reuses the same output file.
            if (isRecording) {
                media.stopRecord()
                mDatabind.vioceBtn.setImageResource(R.drawable.ic_start)
                isRecording = false
            } else {
                mDatabind.vioceBtn.setImageResource(R.drawable.ic_stop)
                media.startRecord()
                isRecording = true
            }
        }
    }

    /**
     * Bound to the layout through mDatabind.click in initView; its method moves to the gyroscope
     * destination.
     */
    inner class ProxyClick {
        fun goToGyriscide() {
            nav().navigateAction(R.id.action_to_gyroscodefragment)
        }

    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume, so the black status bar returns after another screen changes
        // it.
        ImmersionBar.with(this).statusBarColor(R.color.black)
            .fitsSystemWindows(true)
            .init()
    }
}
