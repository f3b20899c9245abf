/*
 * Server error body: only error is required, the others default to null.
 */
package com.melrezo

import kotlinx.serialization.Serializable

@Serializable
data class APIErrorResponse(val error: String, val errorCode: String? = null, val errorDescription: String? = null)
