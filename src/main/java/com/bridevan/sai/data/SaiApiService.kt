/*
 * Declares a Retrofit suspend API: device authentication posts without a header, while the
 * profile, translation and learned-term calls each take the Authorization header value exactly as
 * the caller formats it.
 */
package com.bridevan.sai.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface SaiApiService {

    /**
     * The only call here that sends no Authorization header.
     */
    @POST("v1/auth/device")
    suspend fun authDevice(@Body request: DeviceAuthRequest): AuthResponse

    @GET("v1/me")
    suspend fun me(@Header("Authorization") authorization: String): MeResponse

    @POST("v1/translate")
    suspend fun translate(
        @Header("Authorization") authorization: String,
        @Body request: TranslateRequest,
    ): TranslateResponse

    @POST("v1/learned")
    suspend fun addLearnedTerm(
        @Header("Authorization") authorization: String,
        @Body request: LearnedTermRequest,
    ): LearnedTermResponse
}
