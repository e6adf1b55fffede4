package com.velvitra.girls.english.domain;

import java.util.Date;

/**
 * Gson fills these fields by name, so each name must match its JSON key.
 */
public class Category {

    public Integer id;
    public Integer id_Maincategorie;
    public String name;
    public String simpleDiscreption;
    public Date dateCreated;
    public String icon;
}
