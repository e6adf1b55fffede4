/*
 * Builds the launcher screen from two chained API calls. onCreate asks for the main categories and
 * gives the spinner its adapter when they arrive. Each spinner selection, including the first one
 * the spinner makes on its own once it has items, asks for that main category's categories and
 * replaces the list's adapter. A list click stores the category in MyApp and starts
 * PromosActivity, which reads it from there. Both calls go through ApiCallback, so an empty body
 * and a failed request end in the same alert.
 */
package com.velvitra.girls.english.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.velvitra.girls.english.MyApp;
import com.velvitra.girls.english.R;
import com.velvitra.girls.english.adapters.MainCategoryAdapter;
import com.velvitra.girls.english.domain.Category;
import com.velvitra.girls.english.domain.MainCategory;
import com.velvitra.girls.english.services.PromosHttpClient;
import com.velvitra.girls.english.services.PromosService;
import com.velvitra.girls.english.util.BaseUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher screen: main categories in a spinner, and the chosen one's categories in a list.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final Spinner mainCategories = findViewById(R.id.mainCategories);
        final ListView categoriesList = findViewById(R.id.categoriesList);
        // The listeners below capture these final locals, and both requests share this one
        // service.
        final PromosService service = PromosHttpClient.getService();

        // Retrofit on Android runs enqueue callbacks on the main thread, so onBody can touch the
        // views directly.
        service.listMainCategories().enqueue(new ApiCallback<List<MainCategory>>() {
            @Override
            void onBody(List<MainCategory> body) {
                mainCategories.setAdapter(new MainCategoryAdapter(MainActivity.this,
                        android.R.layout.simple_spinner_item, body));
            }
        });

        // Registering after the enqueue is fine: the spinner has no items, and so makes no
        // selection, until the response sets its adapter on a later main-thread turn.
        mainCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's adapter holds MainCategory objects, so the cast holds; chosen.id
                // goes into the request for that main category's categories.
                MainCategory chosen = (MainCategory) parent.getItemAtPosition(position);
                // Each selection starts its own call and nothing cancels the earlier one, so
                // whichever answer arrives last decides what the list shows.
                service.listAllCategoriesByMainCategoryId(chosen.id)
                        .enqueue(new ApiCallback<List<Category>>() {
                            @Override
                            void onBody(List<Category> body) {
                                // ArrayAdapter shows each Category by its toString, and a new
                                // adapter replaces the old rows in full.
                                categoriesList.setAdapter(new ArrayAdapter<>(MainActivity.this,
                                        android.R.layout.simple_list_item_1, body));
                            }
                        });
            }

            // Left empty, so the list keeps what it showed last.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Category category = (Category) parent.getItemAtPosition(position);
                // The cast only works when the manifest declares MyApp as the application class.
                MyApp myApp = (MyApp) getApplicationContext();
                myApp.setCategoryId(category.id);
                myApp.setCategoryName(category.name);
                // PromosActivity reads the category from MyApp, so both setters must run before
                // this start.
                startActivity(new Intent(MainActivity.this, PromosActivity.class));
            }
        });
    }

    /**
     * Hands a body on; a null body or a failed request shows the no-connection alert.
     */
    private abstract class ApiCallback<T> implements Callback<T> {

        /**
         * Only ever called with a non-null body.
         */
        abstract void onBody(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Retrofit gives a null body for any non-2xx answer, for example a 404, so an HTTP
            // error shows the same alert as a lost connection.
            if (response.body() == null) {
                // Passes null as the Throwable; onFailure never reads it.
                onFailure(call, null);
            } else {
                onBody(response.body());
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Builds and shows a new dialog on each failure, so two failed calls leave two
            // dialogs.
            BaseUtil.alertNoConnectionWithApi(MainActivity.this).show();
        }
    }
}
