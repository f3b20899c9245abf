/*
 * Pins the JSON form of the passkey models under default kotlinx Json. Request classes, including
 * their nested credentials, encode in declaration order under WebAuthn field names. Optional
 * response fields decode to their defaults when absent, and userHandle is required in an
 * authentication response.
 */
package com.melrezo.passkey

import com.melrezo.passkey.api.models.AddPasskeyAuthenticatorRequest
import com.melrezo.passkey.api.models.AddPasskeyAuthenticatorResponse
import com.melrezo.passkey.api.models.RegistrationOptsRequest
import com.melrezo.passkey.api.models.VerifyPasskeyRequest
import com.melrezo.passkey.models.PasskeyAuthenticationCredential
import com.melrezo.passkey.models.PasskeyAuthenticationCredentialResponse
import com.melrezo.passkey.models.PasskeyRegistrationCredential
import com.melrezo.passkey.models.PasskeyRegistrationCredentialResponse
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class PasskeyModelsTest {
    @Test
    fun requestModelsEncodeWithWebAuthnFieldNames() {
        val registration = PasskeyRegistrationCredential("i", "r", "public-key", PasskeyRegistrationCredentialResponse("c", "o"))
        // The expected strings fix field order as well as names, so reordering constructor
        // parameters breaks this test.
        assertEquals(
            """{"challengeId":"ch","registrationCredential":{"id":"i","rawId":"r","type":"public-key",""" +
                """"response":{"clientDataJSON":"c","attestationObject":"o"}},"deviceId":"d"}""",
            Json.encodeToString(AddPasskeyAuthenticatorRequest("ch", registration, "d"))
        )
        val credential = PasskeyAuthenticationCredential("i", "r", "public-key", PasskeyAuthenticationCredentialResponse("a", "c", "s", "u"))
        assertEquals(
            """{"challengeId":"ch","authenticationCredential":{"id":"i","rawId":"r","type":"public-key",""" +
                """"response":{"authenticatorData":"a","clientDataJSON":"c","signature":"s","userHandle":"u"}}}""",
            Json.encodeToString(VerifyPasskeyRequest("ch", credential))
        )
    }

    @Test
    fun optionalFieldsDecodeAsNullWhenAbsent() {
        // Decoding succeeds with only isVerified given, so every other field of that response, and
        // every field of RegistrationOptsRequest, must have a default.
        assertEquals(AddPasskeyAuthenticatorResponse(isVerified = true), Json.decodeFromString("""{"isVerified":true}"""))
        assertEquals(RegistrationOptsRequest(), Json.decodeFromString("{}"))
    }

    @Test
    fun authenticationResponseWithoutUserHandleFailsToDecode() {
        // userHandle has no default, so leaving it out raises SerializationException instead of
        // decoding to null.
        assertFailsWith<SerializationException> {
            Json.decodeFromString<PasskeyAuthenticationCredentialResponse>("""{"authenticatorData":"a","clientDataJSON":"c","signature":"s"}""")
        }
    }
}
