/*
 * Request body carrying only a device id for authentication.
 */
package com.bridevan.sai.data

data class DeviceAuthRequest(
    val deviceId: String,
)
