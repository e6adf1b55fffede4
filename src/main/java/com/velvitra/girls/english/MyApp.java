/*
 * Keeps four values in the Application object, which lives as long as the app's process, so one
 * screen can set them before starting another that reads them. Nothing here saves them, so all
 * four are null again in a new process until a screen sets them.
 */
package com.velvitra.girls.english;

import android.app.Application;

/**
 * Holds the category and the promo that the user chose last, for the screens that show them.
 */
public class MyApp extends Application {

    /**
     * Set together with categoryName by MainActivity's list click, just before it starts
     * PromosActivity.
     */
    private Integer categoryId;
    private String categoryName;
    /**
     * Set together with promoName before PromoActivity is built, which then loads the promo with
     * this id.
     */
    private Integer promoId;
    private String promoName;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getPromoId() {
        return promoId;
    }

    public void setPromoId(Integer promoId) {
        this.promoId = promoId;
    }

    public String getPromoName() {
        return promoName;
    }

    public void setPromoName(String promoName) {
        this.promoName = promoName;
    }
}
