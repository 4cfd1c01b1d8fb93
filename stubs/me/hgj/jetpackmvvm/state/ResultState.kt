// Replaces JetpackMvvm's me.hgj.jetpackmvvm.state.ResultState.
package me.hgj.jetpackmvvm.state

import me.hgj.jetpackmvvm.network.AppException

/** The outcome of a request, as posted by the LiveData form of request. */
sealed class ResultState<out T> {
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error(val error: AppException) : ResultState<Nothing>()
}
