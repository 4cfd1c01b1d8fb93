// Replaces JetpackMvvm's me.hgj.jetpackmvvm.network.BaseResponse.
package me.hgj.jetpackmvvm.network

/** A server reply: [request][me.hgj.jetpackmvvm.ext.request] calls it a success when [isSucces] is true. */
abstract class BaseResponse<T> {
    abstract fun isSucces(): Boolean
    abstract fun getResponseCode(): Int
    abstract fun getResponseData(): T
    abstract fun getResponseMsg(): String
}
