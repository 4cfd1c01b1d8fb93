package com.welsabex.compass.core.network.stateCallback

/**
 * 请求结果：是否成功、返回的数据与错误信息（成功时可不传信息）
 */
class UpdateUiState<out T>(val isSuccess: Boolean, val data: T?, val errorMsg: String = "")
