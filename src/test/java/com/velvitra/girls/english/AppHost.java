/*
 * Runs the app against a local API server under Robolectric and prints its first screen. startApi
 * starts the server on a free port and rebuilds the HTTP client with its URL. Then the activity is
 * built, and the main looper is run until the category list is filled.
 */
package com.velvitra.girls.english;

import android.widget.ListView;
import android.widget.Spinner;

import com.velvitra.girls.english.activities.MainActivity;
import com.velvitra.girls.english.services.PromosHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import promosapi.PromosApi;

/**
 * Not a test: the README's start command. Starts the API stand-in, points promos.api.url at it,
 * launches MainActivity under Robolectric and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        PromosApi api = startApi();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.mainCategories);
        ListView list = activity.findViewById(R.id.categoriesList);
        // The list gets an adapter only after two answers: first the main categories, then the
        // categories for the spinner's own first selection.
        PromosAppTest.await(() -> list.getAdapter() != null);
        for (int i = 0; i < spinner.getCount(); i++) {
            System.out.println("Main category: " + spinner.getItemAtPosition(i));
        }
        // The selected item is the one the spinner picked by itself, its first item, since nothing
        // here changes it.
        System.out.println("Categories of " + spinner.getSelectedItem() + ":");
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
        api.stop();
    }

    static PromosApi startApi() throws Exception {
        // Port 0 lets the system pick a free port, and url() reports the port actually bound.
        PromosApi api = new PromosApi(0);
        System.setProperty("promos.api.url", api.url());
        // init comes after the property is set, so the client it builds can use this server's URL.
        PromosHttpClient.init();
        return api;
    }
}
