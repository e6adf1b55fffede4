/*
 * Fills the screen from the starting intent's extras: the promo's name becomes the title, its
 * start and end texts go into two text views, and its link loads in the web view. The adLoaded
 * flag then decides whether the banner is requested.
 */
package com.velvitra.girls.english.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velvitra.girls.english.R;

/**
 * Shows the promo that PromoActivity puts in the extras; the banner loads if no interstitial did.
 */
public class PromoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_view);

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("promoName"));
        ((TextView) findViewById(R.id.promoViewStart)).setText(intent.getStringExtra("promoStart"));
        ((TextView) findViewById(R.id.promoViewEnd)).setText(intent.getStringExtra("promoEnd"));

        WebView webView = findViewById(R.id.promoWebView);
        webView.loadUrl(intent.getStringExtra("promoLink"));

        // A missing extra counts as false, so an intent without it gets the banner; PromosAppTest
        // sends true on the first open and false on the second.
        if (!intent.getBooleanExtra("adLoaded", false)) {
            AdView adView = findViewById(R.id.adViewPromoView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
