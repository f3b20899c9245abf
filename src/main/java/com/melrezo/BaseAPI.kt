package com.melrezo

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import java.util.Base64

/**
 * Base of the API classes: the tenant's basic auth value (tenant ID as user name, empty password)
 * and a client that sends and reads JSON bodies.
 */
open class BaseAPI(
    tenantID: String,
    val baseURL: String
) {
    /**
     * For tenant-1 this encodes "tenant-1:", keeping the trailing colon.
     */
    val basicAuth = "Basic " + Base64.getEncoder().encodeToString("$tenantID:".toByteArray())

    protected val client = HttpClient(CIO) {
        install(ContentNegotiation) {
            // Response fields that a model lacks are skipped instead of failing the decode.
            json(Json { ignoreUnknownKeys = true })
        }
    }
}
