/*
 * Serializable request pairing a challenge id with a passkey registration credential; deviceId
 * defaults to null when omitted.
 */
package com.melrezo.passkey.api.models

import com.melrezo.passkey.models.PasskeyRegistrationCredential
import kotlinx.serialization.Serializable

@Serializable
data class AddPasskeyAuthenticatorRequest(
    val challengeId: String,
    val registrationCredential: PasskeyRegistrationCredential,
    val deviceId: String? = null
)
