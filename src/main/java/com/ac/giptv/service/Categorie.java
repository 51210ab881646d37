/*
 * Plain bean for a catalogue category, holding a numeric id, a name, a type and a URL. Getters
 * return the stored values unchanged.
 */
package com.ac.giptv.service;

/**
 * A category of the catalogue: live, movie or serie.
 */
public class Categorie {
    private int id;
    /**
     * Text fields start as "", so they are never null unless a setter is given null.
     */
    private String nom = "";
    private String type = "";
    private String url = "";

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Lists every field, for logging and debugging.
        return "Categorie [id=" + id + ", nom=" + nom + ", type=" + type + ", url=" + url + "]";
    }
}
