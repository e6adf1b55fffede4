package com.velvitra.girls.english.services;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PromosHttpClient {

    private static PromosService promosService;

    private PromosHttpClient() {
    }

    /**
     * Paths in PromosService resolve against this base URL, and Retrofit requires it to end with a
     * slash. The system property promos.api.url replaces it, as for the API stand-in.
     */
    public static void init() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("promos.api.url", "http://api.example/promos/api/mawdoua/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        promosService = retrofit.create(PromosService.class);
    }

    /**
     * Builds the service on the first call and returns the same one afterwards. Calling init again
     * replaces it.
     */
    public static PromosService getService() {
        if (promosService == null) {
            init();
        }
        return promosService;
    }
}
