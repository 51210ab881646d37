/*
 * Plain bean for one playable item, which may be a channel, a film or an episode, with getters and
 * setters for each field. Every text field starts as "", so getters return "" rather than null
 * until a setter is given null. Only id is numeric; the other values, including ratings, dates and
 * durations, are kept as text exactly as set.
 */
package com.ac.giptv.service;

/**
 * A live channel, a film or a series episode of the catalogue.
 */
public class Chaine {
    /**
     * Numeric identifier; HomeTest compares cached order by these ids.
     */
    private int id;
    private String nom = "";
    private String url = "";
    /**
     * Category id kept as text, matching string lookups such as
     * getChaineListSortedByCategorie("7").
     */
    private String categorieId = "";
    private String categorieMovieId = "";
    private String categorieMovie = "";
    /**
     * Two separate image fields, coverMovie and movie_image; each getter returns only its own.
     */
    private String coverMovie = "";
    private String movie_image = "";
    private String genre = "";
    private String plot = "";
    private String cast = "";
    private String rating = "";
    private String director = "";
    private String releasedate = "";
    /**
     * Duration stored twice as text, in duration_secs and duration, each set independently;
     * neither is computed from the other.
     */
    private String duration_secs = "";
    private String duration = "";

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

    public String getCategorieId() {
        return categorieId;
    }

    public void setCategorieId(String categorieId) {
        this.categorieId = categorieId;
    }

    public String getCategorieMovieId() {
        return categorieMovieId;
    }

    public void setCategorieMovieId(String categorieMovieId) {
        this.categorieMovieId = categorieMovieId;
    }

    public String getCategorieMovie() {
        return categorieMovie;
    }

    public void setCategorieMovie(String categorieMovie) {
        this.categorieMovie = categorieMovie;
    }

    public String getCoverMovie() {
        return coverMovie;
    }

    public void setCoverMovie(String coverMovie) {
        this.coverMovie = coverMovie;
    }

    public String getMovie_image() {
        return movie_image;
    }

    public void setMovie_image(String movie_image) {
        this.movie_image = movie_image;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public String getDuration_secs() {
        return duration_secs;
    }

    public void setDuration_secs(String duration_secs) {
        this.duration_secs = duration_secs;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // Returns only the name, so text built from the object shows the name.
        return nom;
    }
}
