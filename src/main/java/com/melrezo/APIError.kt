/*
 * Turns a failed HTTP answer or a caught exception into a MelrezoResponse holding error details.
 */
package com.melrezo

import com.melrezo.models.MelrezoResponse
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

private const val TAG = "com.melrezo"

object APIError {
    /**
     * Reads a non-200 answer's body as the server's error.
     */
    suspend fun <T> mapToErrorResponse(response: HttpResponse): MelrezoResponse<T> {
        val error = response.body<APIErrorResponse>()
        // The body's errorDescription is not passed on.
        return MelrezoResponse(error = error.error, errorCode = error.errorCode)
    }

    /**
     * The exception's message becomes the error text, and no errorCode is passed.
     */
    fun <T> handleNetworkException(e: Exception): MelrezoResponse<T> = MelrezoResponse(error = e.message)
}
