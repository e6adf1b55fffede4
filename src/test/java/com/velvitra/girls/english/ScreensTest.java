package com.velvitra.girls.english;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvitra.girls.english.activities.PromoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void promoViewShowsTheExtras() {
        Intent intent = new Intent()
                .putExtra("promoName", "Sale").putExtra("promoLink", "http://shop.example/sale")
                .putExtra("promoStart", "01/12/2026").putExtra("promoEnd", "31/12/2099")
                .putExtra("adLoaded", true);
        PromoViewActivity view =
                Robolectric.buildActivity(PromoViewActivity.class, intent).setup().get();
        assertEquals("Sale", view.getTitle());
        assertEquals("01/12/2026", text(view.findViewById(R.id.promoViewStart)));
        assertEquals("31/12/2099", text(view.findViewById(R.id.promoViewEnd)));
        WebView webView = view.findViewById(R.id.promoWebView);
        assertEquals("http://shop.example/sale", shadowOf(webView).getLastLoadedUrl());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
