/*
 * Adds nothing to BaseAPI, so it uses the tenant's basic auth value and JSON client as they are.
 */
package com.melrezo.whatsapp.api

import com.melrezo.BaseAPI

class WhatsAppAPI(
    tenantID: String,
    baseURL: String
) : BaseAPI(tenantID, baseURL)
