/*
 * Adapts a server reply to BaseResponse: success means status equals zero, and the other accessors
 * return the fields unchanged.
 */
package com.welsabex.compass.data.model.response

import me.hgj.jetpackmvvm.network.BaseResponse

data class ApiResponse<T>(val status: Int, val msg: String, val data: T): BaseResponse<T>(){
    override fun isSucces() = status == 0

    override fun getResponseCode()= status

    override fun getResponseData()= data

    override fun getResponseMsg()= msg
}
