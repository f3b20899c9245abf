/*
 * Serializable credential holding its ids, type and nested response; kotlinx decoding requires
 * every field.
 */
package com.melrezo.passkey.models

import kotlinx.serialization.Serializable

@Serializable
data class PasskeyAuthenticationCredential(
    val id: String,
    val rawId: String,
    val type: String,
    val response: PasskeyAuthenticationCredentialResponse
)
