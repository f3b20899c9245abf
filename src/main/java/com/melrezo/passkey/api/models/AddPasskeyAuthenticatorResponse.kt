/*
 * Serializable reply with a verification flag; token and authenticator id default to null.
 */
package com.melrezo.passkey.api.models

import kotlinx.serialization.Serializable

@Serializable
data class AddPasskeyAuthenticatorResponse(
    val isVerified: Boolean,
    val accessToken: String? = null,
    val userAuthenticatorId: String? = null,
)
