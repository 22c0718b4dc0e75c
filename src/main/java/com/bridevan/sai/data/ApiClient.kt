/*
 * Builds one shared Retrofit service over an OkHttp client that logs each call at BASIC level,
 * with Gson for JSON conversion.
 */
package com.bridevan.sai.data

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * [Config.baseUrl] 기준으로 동작하는 Retrofit 클라이언트.
 */
object ApiClient {
    private val logging = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BASIC
    }

    private val okHttp = OkHttpClient.Builder()
        .addInterceptor(logging)
        .build()

    /**
     * Built lazily on first access; Retrofit's build throws if Config.baseUrl does not end with
     * '/'.
     */
    val service: SaiApiService by lazy {
        Retrofit.Builder()
            .baseUrl(Config.baseUrl)
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SaiApiService::class.java)
    }
}
