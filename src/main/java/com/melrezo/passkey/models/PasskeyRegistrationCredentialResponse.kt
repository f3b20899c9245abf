/*
 * Holds the two string parts of a registration response, serialized under these names.
 */
package com.melrezo.passkey.models

import kotlinx.serialization.Serializable

@Serializable
data class PasskeyRegistrationCredentialResponse(
    val clientDataJSON: String,
    val attestationObject: String
)
