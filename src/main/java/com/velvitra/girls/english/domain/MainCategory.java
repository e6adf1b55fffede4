/*
 * A main category as the API sends it; toString gives nom, so it gives null when the JSON has no
 * nom.
 */
package com.velvitra.girls.english.domain;

/**
 * Gson fills these fields by name. toString gives the name that the spinner's closed view shows.
 */
public class MainCategory {

    public Integer id;
    public String nom;
    public String icon;

    @Override
    public String toString() {
        return nom;
    }
}
