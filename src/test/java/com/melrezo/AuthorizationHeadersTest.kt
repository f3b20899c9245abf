/*
 * Checks the three header builders. Each one turns a token into a single Bearer value. The two
 * builders given an API fall back to that API's tenant basic auth when the token is null. The
 * Bearer builder appends after any Authorization value already present.
 */
package com.melrezo

import com.melrezo.passkey.api.AuthorizationHeader
import com.melrezo.passkey.api.PasskeyAPI
import com.melrezo.whatsapp.api.AuthorizationHeaderOrBasicAuth
import com.melrezo.whatsapp.api.BearerAuthorizationHeader
import com.melrezo.whatsapp.api.WhatsAppAPI
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import java.util.Base64
import kotlin.test.Test
import kotlin.test.assertEquals

class AuthorizationHeadersTest {
    /**
     * Applies one builder to fresh headers, seeded with [present] when given, and returns every
     * Authorization value in order, so a replaced or duplicated header shows in the list.
     */
    private fun send(header: (HeadersBuilder) -> Unit, present: String? = null) = HeadersBuilder().apply {
        present?.let { append(HttpHeaders.Authorization, it) }
        header(this)
    }.getAll(HttpHeaders.Authorization)

    @Test
    fun buildersSendTheTokenOrTheirAPIsBasicAuth() {
        val passkeyAPI = PasskeyAPI("tenant-1", "http://localhost")
        val whatsAppAPI = WhatsAppAPI("tenant-1", "http://localhost")
        assertEquals(listOf("Bearer t1"), send(AuthorizationHeader("t1", passkeyAPI)))
        assertEquals(listOf("Bearer t1"), send(AuthorizationHeaderOrBasicAuth("t1", whatsAppAPI)))
        assertEquals(listOf("Bearer t1"), send(BearerAuthorizationHeader("t1")))

        for (header in listOf(AuthorizationHeader(null, passkeyAPI), AuthorizationHeaderOrBasicAuth(null, whatsAppAPI))) {
            // single() fails unless exactly one value was sent, and the decoded credentials must
            // be the tenant ID followed by a colon, meaning an empty password.
            val (scheme, credentials) = send(header)!!.single().split(" ")
            assertEquals("Basic", scheme)
            assertEquals("tenant-1:", String(Base64.getDecoder().decode(credentials)))
        }
        assertEquals(listOf("Basic old", "Bearer t1"), send(BearerAuthorizationHeader("t1"), present = "Basic old"))
    }
}
