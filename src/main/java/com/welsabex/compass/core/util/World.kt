package com.welsabex.compass.core.util

/**
 * 音频处理
 */

object World {
  private var value = 0f
  private var dbCount = 40.0f
  private var lastDbCount = 40.0f
  private val min = 0.5f

  // Moves the smoothed value a fifth of the way towards the new reading, stepping by at least min
  fun setDbCount(dbValue: Float) {
    // Local copy shadows the field, so the update reads the previous smoothed value, not the raw
    // reading.
    val lastDbCount = this.lastDbCount
    if (dbValue > lastDbCount) {
      value = if (dbValue - lastDbCount > min) (dbValue - lastDbCount) else min
    } else {
      // Equal readings fall here and still step down by min.
      value = if (dbValue - lastDbCount < -min) (dbValue - lastDbCount) else -min
    }
    dbCount = lastDbCount + 0.2f * value
    this.lastDbCount = dbCount
  }

  fun getDbCount() = dbCount
}
