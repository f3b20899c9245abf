/*
 * Serializable response holding four plain strings; userHandle is non-null, so decoding fails if
 * it is absent.
 */
package com.melrezo.passkey.models

import kotlinx.serialization.Serializable

@Serializable
data class PasskeyAuthenticationCredentialResponse(
    val authenticatorData: String,
    val clientDataJSON: String,
    val signature: String,
    val userHandle: String
)
