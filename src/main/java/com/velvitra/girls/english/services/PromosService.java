/*
 * Retrofit interface whose relative paths resolve against the base URL set in PromosHttpClient.
 * Each method returns a Call that the caller must enqueue or execute. listCategories and
 * listAllCategories request the same categories path.
 */
package com.velvitra.girls.english.services;

import com.velvitra.girls.english.domain.Category;
import com.velvitra.girls.english.domain.MainCategory;
import com.velvitra.girls.english.domain.Promo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PromosService {

    @GET("maincategories")
    Call<List<MainCategory>> listMainCategories();

    @GET("categories")
    Call<List<Category>> listCategories();

    @GET("categories")
    Call<List<Category>> listAllCategories();

    /**
     * Retrofit fills {id} from the argument at call time.
     */
    @GET("CategoriesByIdmain/{id}")
    Call<List<Category>> listAllCategoriesByMainCategoryId(@Path("id") Integer id);

    @GET("categories/{id}/promos")
    Call<List<Promo>> listPromos(@Path("id") Integer id);

    @GET("promos/{id}")
    Call<Promo> getPromo(@Path("id") Integer id);
}
