package com.melrezo

import java.util.Base64

/**
 * One byte encodes to two characters here, with no trailing "==".
 */
object Encoder {
    /**
     * URL-safe Base64 without padding or line breaks, so the result can go into a query string as
     * it is.
     */
    fun toBase64String(bytes: ByteArray): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
}
