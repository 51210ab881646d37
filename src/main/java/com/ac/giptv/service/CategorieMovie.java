/*
 * Plain bean for a sub-category or series, holding an id, a name and a URL. Unlike Categorie, its
 * text fields start null.
 */
package com.ac.giptv.service;

/**
 * A movie sub-category, or a series, of a category.
 */
public class CategorieMovie {
    private int id;
    private String nom;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Returns the name alone, so a view that shows items by toString shows just the name,
        // which is null until setNom is called.
        return nom;
    }
}
