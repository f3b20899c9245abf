package com.melrezo.passkey.models

import kotlinx.serialization.Serializable

/**
 * Serialized field names must match the WebAuthn registration credential JSON.
 */
@Serializable
data class PasskeyRegistrationCredential(
    val id: String,
    val rawId: String,
    val type: String,
    val response: PasskeyRegistrationCredentialResponse
)
