/*
 * Keeps one cached Retrofit client and rebuilds it only when none exists yet or the base URL
 * changes. Every request gets an apikey header, 30-second connect, read and write timeouts, and
 * lenient Gson conversion.
 */
package com.calvitia.locshare.data.service

import com.google.gson.GsonBuilder

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClientInstance {
    private var retrofit: Retrofit? = null
    private var currentBaseUrl = ""

    @JvmStatic
    fun getRetrofitInstance(baseUrl: String, apikey: String?) : Retrofit?{
        // The key is not part of this check, so a later call with the same URL but a different key
        // reuses the client built with the first key.
        if (retrofit == null || currentBaseUrl != baseUrl) {
            currentBaseUrl = baseUrl
            val httpClient = OkHttpClient.Builder()
                .addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        // The key is captured when the client is built; a null key throws a
                        // NullPointerException only when a request is sent, not here.
                        return chain.proceed(
                            chain.request().newBuilder().header(
                                "apikey",
                                apikey!!
                            ).build()
                        )
                    }
                })
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build()

            // Lenient parsing lets Gson accept slightly malformed JSON in responses.
            val gson = GsonBuilder()
                .setLenient()
                .create()
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }
        return retrofit
    }
}
