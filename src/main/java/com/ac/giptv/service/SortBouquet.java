package com.ac.giptv.service;

/**
 * One place of the bouquet order: the item idChaine comes at position id.
 */
public class SortBouquet {
    private int id;
    private int idChaine;

    public SortBouquet(int id, int idChaine) {
        this.id = id;
        this.idChaine = idChaine;
    }

    public int getIdChaine() {
        return idChaine;
    }
}
