/*
 * Holds one promo as the API's JSON gives it; Gson fills the fields by matching their names to its
 * keys.
 */
package com.velvitra.girls.english.domain;

import java.util.Date;

public class Promo {

    public Integer id;
    public Category categorie;
    public Date date_debut;
    public Date date_fin;
    public Integer live;
    public String link;
    public String screenshot;
    public String title;
}
