package com.melrezo.models

/**
 * data is set on success; otherwise error, and errorCode when the server sent one, say what failed.
 */
data class MelrezoResponse<T>(
    val data: T? = null,
    val error: String? = null,
    val errorCode: String? = null
)
