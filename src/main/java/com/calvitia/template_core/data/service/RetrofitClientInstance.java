/*
 * Builds a Retrofit client for a given base URL, with 30-second timeouts and a lenient Gson
 * converter.
 */
package com.calvitia.template_core.data.service;

import com.calvitia.positioning.core.utils.common.Params;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {

    /**
     * A new Retrofit for the given base URL (redirected by the server setting, see Params.serverUrl).
     */
    public static Retrofit getRetrofitInstance(String baseUrl) {
        // A new OkHttpClient is built on every call, so clients made here share no connection pool
        // or cache.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL whose path does not end in a slash, so the value from
        // Params.serverUrl must end with one.
        return new Retrofit.Builder()
                .baseUrl(Params.serverUrl(baseUrl))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
    }
}
