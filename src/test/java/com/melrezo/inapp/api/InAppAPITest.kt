/*
 * Runs InAppAPI against the in-memory stub server on a free local port, checking the JSON wire
 * format end to end. Each test instance starts its own stub in its properties, and @AfterTest
 * stops it. The tests cover add then get, verify with a user token or with tenant basic auth, and
 * removal. They also check that server errors land in the error fields with null data, and that an
 * unreachable server gives an error response.
 */
package com.melrezo.inapp.api

import com.melrezo.models.MelrezoResponse
import com.melrezo.stubs.startStubServer
import kotlinx.coroutines.runBlocking
import java.net.ServerSocket
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull

class InAppAPITest {
    /**
     * Binding port 0 lets the OS choose an unused port, and the socket is closed before the number
     * is returned, so the stub can bind it.
     */
    private fun freePort() = ServerSocket(0).use { it.localPort }

    private val port = freePort()
    private val server = startStubServer(port, "tenant-1")
    private val api = InAppAPI("tenant-1", "http://localhost:$port")
    /**
     * The key contains newlines, '+' and '/'. The stub stores it raw and decodes get's query
     * parameter with the URL-safe Base64 decoder, so a match shows that the key round-trips
     * exactly.
     */
    private val key = "-----BEGIN PUBLIC KEY-----\nMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE+/x>>?\n-----END PUBLIC KEY-----"

    @AfterTest
    fun stopServer() = server.stop()

    @Test
    fun addThenGetReturnsTheSameCredential() = runBlocking {
        val added = api.addCredential("user-1", key)
        assertEquals("user-1", added.data?.userId)
        assertEquals(added, api.getCredential(key))
    }

    @Test
    fun verifySendsTheUserTokenOrElseBasicAuth() = runBlocking {
        val id = api.addCredential("user-1", key).data?.userAuthenticatorId
        // A user token passes verify even from another tenant. Without one, only the matching
        // tenant's basic auth is accepted, as the last assertion shows.
        val otherTenant = InAppAPI("other-tenant", "http://localhost:$port")
        val verified = otherTenant.verify("challenge-1", key, "signature", "user-1").data
        assertEquals("user-1" to id, verified?.userId to verified?.userAuthenticatorId)
        assertEquals(id, api.verify("challenge-1", key, "signature", null).data?.userAuthenticatorId)
        // The stub stamps lastVerifiedAt on verify, while add leaves it null.
        assertNotNull(api.getCredential(key).data?.lastVerifiedAt)
        assertEquals("UNAUTHORIZED", otherTenant.verify("challenge-1", key, "signature", null).errorCode)
    }

    @Test
    fun removeThenGetGivesTheServersError() = runBlocking {
        api.addCredential("user-1", key)
        // The stub answers removal with an empty object, yet the API reports data as true.
        assertEquals(true, api.removeCredential(key, "signature").data)
        val response = api.getCredential(key)
        assertEquals(null to "NOT_FOUND", response.data to response.errorCode)
    }

    @Test
    fun serverErrorReachesTheErrorFieldsWithNullData() = runBlocking {
        api.addCredential("user-1", key)
        val response = InAppAPI("other-tenant", "http://localhost:$port").removeCredential(key, "signature")
        // A 401 body decodes into error and errorCode with data left null, and the whole response
        // is compared.
        assertEquals(MelrezoResponse(error = "Unauthorized", errorCode = "UNAUTHORIZED"), response)
    }

    @Test
    fun unreachableServerGivesAnErrorResponse() = runBlocking {
        // Nothing listens on a freshly freed port, so the connection fails, and the API returns an
        // error response instead of throwing.
        val response = InAppAPI("tenant-1", "http://localhost:${freePort()}").getCredential(key)
        assertNotNull(response.error)
        assertNull(response.data)
    }
}
