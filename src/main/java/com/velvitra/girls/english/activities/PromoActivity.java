/*
 * Shows one promo, fetched by the id held in MyApp, and opens PromoViewActivity for it, passing
 * through an interstitial ad when one is ready. onCreate loads the banner and interstitial ads,
 * binds the views, and then enqueues getPromo. Only a response that has a body fills the views and
 * adds the open button's click listener, so the button has no listener until then. The promo field
 * set in that callback is read later by showPromoView, which both the button and the ad's close
 * listener call.
 */
package com.velvitra.girls.english.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velvitra.girls.english.MyApp;
import com.velvitra.girls.english.R;
import com.velvitra.girls.english.domain.Promo;
import com.velvitra.girls.english.services.PromosHttpClient;
import com.velvitra.girls.english.services.PromosService;
import com.velvitra.girls.english.util.BaseUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromoActivity extends AppCompatActivity {

    private MyApp myApp;
    /**
     * Set only in the getPromo callback; showPromoView reads it, and it can only be reached
     * through the listener added in that same callback.
     */
    private Promo promo;
    private TextView inPromoTitle;
    private TextView inPromoStart;
    private TextView inPromoEnd;
    private ImageButton openPromo;
    private ImageView inPromoImg;
    private InterstitialAd interstitialAd;
    /**
     * Kept so onDestroy can cancel the request if it is still pending.
     */
    private Call<Promo> promoCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);

        myApp = (MyApp) getApplicationContext();
        setTitle(myApp.getPromoName());

        initAds();

        inPromoImg = findViewById(R.id.inPromoImg);
        inPromoTitle = findViewById(R.id.inPromoTitle);
        inPromoStart = findViewById(R.id.inPromoStart);
        inPromoEnd = findViewById(R.id.inPromoEnd);
        openPromo = findViewById(R.id.openPromo);

        // scrollable Title
        inPromoTitle.setMovementMethod(new ScrollingMovementMethod());

        PromosService service = PromosHttpClient.getService();

        promoCall = service.getPromo(myApp.getPromoId());
        promoCall.enqueue(new Callback<Promo>() {
            @Override
            public void onResponse(Call<Promo> call, Response<Promo> response) {
                // Retrofit gives a null body for a non-2xx status as well as for an empty reply,
                // so both end in the same no-connection alert.
                promo = response.body();
                if (promo == null) {
                    BaseUtil.alertNoConnectionWithApi(PromoActivity.this).show();
                    return;
                }

                Glide.with(PromoActivity.this)
                        .load(promo.screenshot)
                        .into(inPromoImg);

                inPromoTitle.setText(promo.title);

                inPromoStart.setText(BaseUtil.dateFormat.format(promo.date_debut));

                inPromoEnd.setText(BaseUtil.dateFormat.format(promo.date_fin));

                openPromo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A loaded interstitial puts off navigation until onAdClosed, which passes
                        // true; otherwise navigation happens at once with false.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            showPromoView(false);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<Promo> call, Throwable t) {

                // A call cancelled in onDestroy ends here, after its screen has gone.
                if (call.isCanceled()) {
                    return;
                }
                BaseUtil.alertNoConnectionWithApi(PromoActivity.this).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the callback from filling the views or listeners of a destroyed
        // activity.
        promoCall.cancel();
    }

    private void initAds() {
        // Load banner
        AdView adView = findViewById(R.id.adViewPromo);
        adView.loadAd(new AdRequest.Builder().build());

        // Create the InterstitialAd and set the adUnitId.
        interstitialAd = new InterstitialAd(this);
        // Defined in res/values/strings.xml
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        // Loaded once per screen; nothing here loads it again after it has been shown.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Closing the ad is the only path that calls showPromoView with true.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                showPromoView(true);
            }
        });
    }

    /**
     * Sends the title, link, formatted dates and the ad flag as extras, because PromoViewActivity
     * gets the promo only through the intent.
     */
    private void showPromoView(boolean adLoaded) {
        Intent intent = new Intent(this, PromoViewActivity.class);
        intent.putExtra("promoName", promo.title);
        intent.putExtra("promoLink", promo.link);

        intent.putExtra("promoStart", BaseUtil.dateFormat.format(promo.date_debut));
        intent.putExtra("promoEnd", BaseUtil.dateFormat.format(promo.date_fin));

        intent.putExtra("adLoaded", adLoaded);

        // Writes the loaded promo back into MyApp's shared id and name, which this screen read at
        // start to choose what to fetch and to set its title.
        myApp.setPromoId(promo.id);
        myApp.setPromoName(promo.title);

        startActivity(intent);
    }
}
