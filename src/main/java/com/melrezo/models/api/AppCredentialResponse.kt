package com.melrezo.models.api

import kotlinx.serialization.Serializable

/**
 * lastVerifiedAt defaults to null when the response omits it.
 */
@Serializable
data class AppCredentialResponse(
    val userAuthenticatorId: String,
    val verifiedAt: String,
    val userId: String,
    val lastVerifiedAt: String? = null
)
