/*
 * Pairs a passkey authentication credential with its challenge id for kotlinx serialization.
 */
package com.melrezo.passkey.api.models

import com.melrezo.passkey.models.PasskeyAuthenticationCredential
import kotlinx.serialization.Serializable

/**
 * Because deviceId defaults to null, input without it still decodes.
 */
@Serializable
data class VerifyPasskeyRequest(
    val challengeId: String,
    val authenticationCredential: PasskeyAuthenticationCredential,
    val deviceId: String? = null,
)
