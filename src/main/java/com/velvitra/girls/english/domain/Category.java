package com.velvitra.girls.english.domain;

import java.util.Date;

/**
 * Gson fills these fields by name, so each name must match its JSON key. toString gives the name
 * that the category list shows.
 */
public class Category {

    public Integer id;
    public Integer id_Maincategorie;
    public String name;
    public String simpleDiscreption;
    public Date dateCreated;
    public String icon;

    @Override
    public String toString() {
        return name;
    }
}
