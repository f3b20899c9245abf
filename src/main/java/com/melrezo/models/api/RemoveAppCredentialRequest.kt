/*
 * Holds a public key and a signature, serialized to JSON under these field names.
 */
package com.melrezo.models.api

import kotlinx.serialization.Serializable

@Serializable
data class RemoveAppCredentialRequest(
    val publicKey: String,
    val signature: String
)
