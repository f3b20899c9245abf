/*
 * Holds an integration type and a token, serialized to JSON under these names.
 */
package com.melrezo.models.api

import kotlinx.serialization.Serializable

@Serializable
data class AddAppCredentialDeviceIntegrity(
    val integrationType: String,
    val token: String
)
