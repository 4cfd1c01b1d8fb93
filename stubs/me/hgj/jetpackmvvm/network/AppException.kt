// Replaces JetpackMvvm's me.hgj.jetpackmvvm.network.AppException.
package me.hgj.jetpackmvvm.network

/** A failed request: the server's code and message, or the exception the call threw. */
class AppException(val errCode: Int, error: String?, cause: Throwable? = null) : Exception(error, cause) {
    val errorMsg: String = error ?: ""
}
