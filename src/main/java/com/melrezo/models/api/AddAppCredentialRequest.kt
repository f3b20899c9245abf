/*
 * Kotlinx-serializable request body carrying a device's public key, name, platform, and optional
 * integrity data and push token.
 */
package com.melrezo.models.api

import kotlinx.serialization.Serializable

/**
 * The two nullable fields default to null, so decoded input may leave them out.
 */
@Serializable
data class AddAppCredentialRequest(
    val publicKey: String,
    val deviceName: String,
    val platform: String,
    val deviceIntegrity: AddAppCredentialDeviceIntegrity? = null,
    val pushToken: String? = null
)
