/*
 * Carries an optional numeric code and message from an error reply.
 */
package com.telrabex.android.api.model

data class ErrorResponse(
        val code: Int?,
        val error: String?
)
