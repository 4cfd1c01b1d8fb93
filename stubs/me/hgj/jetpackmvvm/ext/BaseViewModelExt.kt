// Replaces JetpackMvvm's request/parseState extensions (me.hgj.jetpackmvvm.ext).
package me.hgj.jetpackmvvm.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.BaseResponse
import me.hgj.jetpackmvvm.state.ResultState

/** Runs [block] and hands its result to the callback, on the main thread. */
private fun <T> BaseViewModel.launchRequest(
    block: suspend () -> BaseResponse<T>,
    onResult: (ResultState<T>) -> Unit
): Job = viewModelScope.launch {
    val response = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        onResult(ResultState.Error(e as? AppException ?: AppException(-1, e.message ?: e.toString(), e)))
        return@launch
    }
    onResult(
        if (response.isSucces()) ResultState.Success(response.getResponseData())
        else ResultState.Error(AppException(response.getResponseCode(), response.getResponseMsg()))
    )
}

/** success gets the reply's data; error gets a failed reply's code and message, or what the call threw. */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {}
): Job = launchRequest(block) {
    when (it) {
        is ResultState.Success -> success(it.data)
        is ResultState.Error -> error(it.error)
    }
}

/** Posts the outcome to [resultState]. */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    resultState: MutableLiveData<ResultState<T>>
): Job = launchRequest(block) { resultState.value = it }

/** Hides the loading dialog, then passes the outcome on. */
fun <T> BaseVmDbFragment<*, *>.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null
) {
    dismissLoading()
    when (resultState) {
        is ResultState.Success -> onSuccess(resultState.data)
        is ResultState.Error -> onError?.invoke(resultState.error)
    }
}
