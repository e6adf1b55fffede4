/*
 * Lists, in a grid, the promos of the category whose id and name MyApp holds. It sets the screen
 * title to the category name, loads a banner, and enqueues listPromos. The response body goes
 * straight into a PromoAdapter, whose cells lead on to PromoActivity.
 */
package com.velvitra.girls.english.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velvitra.girls.english.MyApp;
import com.velvitra.girls.english.R;
import com.velvitra.girls.english.adapters.PromoAdapter;
import com.velvitra.girls.english.domain.Promo;
import com.velvitra.girls.english.services.PromosHttpClient;
import com.velvitra.girls.english.services.PromosService;
import com.velvitra.girls.english.util.BaseUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromosActivity extends AppCompatActivity {

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promos);

        MyApp myApp = (MyApp) getApplicationContext();

        setTitle(myApp.getCategoryName());

        adView = findViewById(R.id.adViewPromos);
        adView.loadAd(new AdRequest.Builder().build());

        final GridView promosList = findViewById(R.id.promosList);

        PromosService service = PromosHttpClient.getService();

        Call<List<Promo>> listPromosCall = service.listPromos(myApp.getCategoryId());
        listPromosCall.enqueue(new Callback<List<Promo>>() {
            @Override
            public void onResponse(Call<List<Promo>> call, Response<List<Promo>> response) {
                // A null body from an error status reaches PromoAdapter, which turns it into an
                // empty list, so the grid stays empty and no alert is shown.
                promosList.setAdapter(new PromoAdapter(PromosActivity.this, response.body()));
            }

            @Override
            public void onFailure(Call<List<Promo>> call, Throwable t) {

                // Only transport failures come here; an HTTP error status goes through onResponse
                // instead.
                BaseUtil.alertNoConnectionWithApi(PromosActivity.this).show();
            }
        });
    }
}
