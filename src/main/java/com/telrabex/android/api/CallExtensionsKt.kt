package com.telrabex.android.api

import com.telrabex.android.api.model.ErrorResponse
import com.google.firebase.crashlytics.c
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each response reaches exactly one callback. A missing body goes to failure as a
 * NullPointerException, not to success.
 */
fun <T> Call<T>.enqueueBodyNotNull(
        success: (T) -> Unit,
        error: (ErrorResponse) -> Unit,
        failure: (Throwable) -> Unit) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>?, response: Response<T>) {
            if (response.d()) {
                when (val body = response.a()) {
                    null -> failure(NullPointerException())
                    else -> success(body)
                }
            } else {
                error(ErrorResponse(response.b(), response.e()))
            }
        }

        override fun onFailure(call: Call<T>?, t: Throwable) {
            // Only transport failures pass through c.a() before failure. Error responses skip it.
            c.a().c(t)
            failure(t)
        }
    })
}
