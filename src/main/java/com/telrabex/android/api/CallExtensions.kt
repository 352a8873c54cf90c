package com.telrabex.android.api

import com.telrabex.android.api.model.ErrorResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each response reaches exactly one callback; a call cancelled by its caller reaches none. A
 * missing body goes to failure as a NullPointerException, not to success.
 */
fun <T> Call<T>.enqueueBodyNotNull(
        success: (T) -> Unit,
        error: (ErrorResponse) -> Unit,
        failure: (Throwable) -> Unit) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>?, response: Response<T>) {
            if (response.isSuccessful) {
                when (val body = response.body()) {
                    null -> failure(NullPointerException())
                    else -> success(body)
                }
            } else {
                error(ErrorResponse(response.code(), response.message()))
            }
        }

        override fun onFailure(call: Call<T>?, t: Throwable) {
            if (call?.isCanceled == true) return
            // Only transport failures are recorded with Crashlytics before failure. Error responses skip it.
            FirebaseCrashlytics.getInstance().recordException(t)
            failure(t)
        }
    })
}
