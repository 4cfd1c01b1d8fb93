/*
 * Builds ready-made image-picker configurations for the imgsel library. Each list factory starts a
 * fresh ISListConfig.Builder and applies the same parsed color to button, status bar and title
 * background, with white text and no remembered selection. The factories differ in multi-select,
 * title text, crop arguments, whether cropping and the camera entry are enabled, and the selection
 * limit. Nothing is shared between calls, so every call returns a new config.
 */
package com.welsabex.compass.core.util

import android.graphics.Color
import com.yuyh.library.imgsel.config.ISCameraConfig
import com.yuyh.library.imgsel.config.ISListConfig

object PhotoUtil {
  /**
   * Single-pick config that crops with arguments 1, 1, 200, 200 and offers the camera entry.
   */
  fun initConfigAvatar(): ISListConfig {
    return ISListConfig.Builder().multiSelect(false).rememberSelected(false)
      .btnBgColor(Color.parseColor("#20b2aa"))
      .btnTextColor(Color.WHITE).statusBarColor(Color.parseColor("#20b2aa")).title("图片")
      .titleColor(Color.WHITE).titleBgColor(Color.parseColor("#20b2aa"))
      .cropSize(1, 1, 200, 200).needCrop(true).needCamera(true)
      .maxNum(9)
      .build()
  }

  /**
   * The only list config here with both cropping and the camera entry switched off, and a limit of
   * one image.
   */
  fun initConfigQrcode(): ISListConfig {
    return ISListConfig.Builder().multiSelect(false).rememberSelected(false)
      .btnBgColor(Color.parseColor("#20b2aa"))
      .btnTextColor(Color.WHITE).statusBarColor(Color.parseColor("#20b2aa")).title("图片")
      .titleColor(Color.WHITE).titleBgColor(Color.parseColor("#20b2aa"))
      .cropSize(1, 1, 200, 200).needCrop(false).needCamera(false)
      .maxNum(1)
      .build()
  }

  /**
   * Matches initConfigAvatar except that the crop arguments end in 1000, 1000 instead of 200, 200.
   */
  fun initConfigLuopan(): ISListConfig {
    return ISListConfig.Builder().multiSelect(false).rememberSelected(false)
      .btnBgColor(Color.parseColor("#20b2aa"))
      .btnTextColor(Color.WHITE).statusBarColor(Color.parseColor("#20b2aa")).title("图片")
      .titleColor(Color.WHITE).titleBgColor(Color.parseColor("#20b2aa"))
      .cropSize(1, 1, 1000, 1000).needCrop(true).needCamera(true)
      .maxNum(9)
      .build()
  }

  /**
   * Crop arguments start with 0, 0 here, unlike the 1, 1 used by every other factory, and end in
   * 500, 500.
   */
  fun initConfigMarker(): ISListConfig {
    return ISListConfig.Builder().multiSelect(false).rememberSelected(false)
      .btnBgColor(Color.parseColor("#20b2aa"))
      .btnTextColor(Color.WHITE).statusBarColor(Color.parseColor("#20b2aa")).title("图片")
      .titleColor(Color.WHITE).titleBgColor(Color.parseColor("#20b2aa"))
      .cropSize(0, 0, 500, 500).needCrop(true).needCamera(true)
      .maxNum(9)
      .build()
  }

  /**
   * No cropping, camera allowed and a limit of one, with the longer title text; every setting
   * equals initConfigFeedback's.
   */
  fun initConfigIM(): ISListConfig {
    return ISListConfig.Builder().multiSelect(false).rememberSelected(false)
      .btnBgColor(Color.parseColor("#20b2aa"))
      .btnTextColor(Color.WHITE).statusBarColor(Color.parseColor("#20b2aa")).title("选择图片")
      .titleColor(Color.WHITE).titleBgColor(Color.parseColor("#20b2aa"))
      .cropSize(1, 1, 200, 200).needCrop(false).needCamera(true)
      .maxNum(1)
      .build()
  }

  /**
   * Builds a config equal in every setting to the one from initConfigIM.
   */
  fun initConfigFeedback(): ISListConfig {
    return ISListConfig.Builder().multiSelect(false).rememberSelected(false)
      .btnBgColor(Color.parseColor("#20b2aa"))
      .btnTextColor(Color.WHITE).statusBarColor(Color.parseColor("#20b2aa")).title("选择图片")
      .titleColor(Color.WHITE).titleBgColor(Color.parseColor("#20b2aa"))
      .cropSize(1, 1, 200, 200).needCrop(false).needCamera(true)
      .maxNum(1)
      .build()
  }

  /**
   * Turns on multi-select and sets maxNum from count before the styling calls; count is passed
   * through unchecked, so 3 allows up to three images. Crop arguments are set, but needCrop is
   * false.
   */
  fun initConfigMultiSelectImg(count: Int): ISListConfig {
    return ISListConfig.Builder().multiSelect(true).maxNum(count).rememberSelected(false)
      .btnBgColor(Color.parseColor("#20b2aa"))
      .btnTextColor(Color.WHITE).statusBarColor(Color.parseColor("#20b2aa")).title("选择图片")
      .titleColor(Color.WHITE).titleBgColor(Color.parseColor("#20b2aa"))
      .cropSize(1, 1, 200, 200).needCrop(false).needCamera(true)
      .build()
  }
  /**
   * Same settings as initConfigMultiSelectImg except that the camera entry is off.
   */
  fun initConfigMultiSelectImgNoCamera(count: Int): ISListConfig {
    return ISListConfig.Builder().multiSelect(true).maxNum(count).rememberSelected(false)
      .btnBgColor(Color.parseColor("#20b2aa"))
      .btnTextColor(Color.WHITE).statusBarColor(Color.parseColor("#20b2aa")).title("选择图片")
      .titleColor(Color.WHITE).titleBgColor(Color.parseColor("#20b2aa"))
      .cropSize(1, 1, 200, 200).needCrop(false).needCamera(false)
      .build()
  }

  /**
   * Returns a camera config built only from the builder's defaults.
   */
  fun initConfigCamera(): ISCameraConfig {
    return ISCameraConfig.Builder().build()
  }

}
