/*
 * Adds a bearer Authorization header built from the given token, usable wherever a headers-builder
 * function is expected.
 */
package com.melrezo.whatsapp.api

import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders

class BearerAuthorizationHeader(
    private val token: String?
) : (HeadersBuilder) -> Unit {

    override fun invoke(headers: HeadersBuilder) {
        headers.append(HttpHeaders.Authorization, "Bearer $token")
    }
}
