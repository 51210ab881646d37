/*
 * Shows the titles of one category in a grid. In "serie" mode it shows only the items whose movie
 * sub-category equals the intent's "category", and it hides the menu. In any other mode it loads
 * the distinct sub-categories of the category id into a horizontal RecyclerView and shows the
 * first one. goToLeft and goToRight shift indexSelectedCat, refilter the grid and redraw the
 * buttons. A grid pick is stored in the static filmSelected before DetailFilmActivity is started.
 */
package com.ac.giptv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ac.giptv.adapter.ButtonCategorieMovieRVAdapter;
import com.ac.giptv.adapter.FilmAdapter;
import com.ac.giptv.dao.CategorieDAO;
import com.ac.giptv.dao.ChaineDAO;
import com.ac.giptv.service.CategorieMovie;
import com.ac.giptv.service.Chaine;
import com.ac.giptv.tn.R;

import java.util.ArrayList;

public class ListFilmActivity extends Activity{
    LinearLayout linMenu;
    LinearLayout linMenuBlack;
    /**
     * Position in categorieMovieList of the sub-category being shown, kept between 0 and size-1 by
     * goToLeft and goToRight.
     */
    public int indexSelectedCat=0;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Left and right change the sub-category only while linMenu itself has focus; otherwise
        // the keys get the default handling.
        if(linMenu.isFocused()){

            if(event.getAction() == KeyEvent.ACTION_UP){
                if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
                    goToLeft();
                    return true;

                }
                else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
                    goToRight();
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Refills filmList in place with the items of chaineListClickeds whose movie category equals
     * category exactly, which is case-sensitive, then binds a new FilmAdapter. Any failure is
     * rethrown as a plain Exception carrying only the original's toString.
     */
    public void getListFilm(String category) throws Exception{
        try {
            filmList.clear();
            for (int i = 0; i < chaineListClickeds.size(); i++) {
                if (chaineListClickeds.get(i).getCategorieMovie().equals(category)) {
                    filmList.add(chaineListClickeds.get(i));
                }
            }
            Log.e("filmList size",""+filmList.size());
            filmAdapter = new FilmAdapter(getBaseContext(), R.layout.list_film, filmList);
            gvFilm.setAdapter(filmAdapter);
        }catch (Exception e){
            throw new Exception(e.toString());
        }
    }

    GridView gvFilm;
    FilmAdapter filmAdapter;
    CategorieDAO categorieDAO;
    String mode="";

    public void goToLeft(){
        try{
            if(indexSelectedCat>0) {
                // The post-decrement logs the old index and then lowers it, so the header and
                // filter use the new value; for example, index 2 logs 2 and shows sub-category 1.
                Log.e("btnRight",""+indexSelectedCat--);
                txtCategorie.setText(titreCat+"> "+categorieMovieList.get(indexSelectedCat).getNom());
                getListFilm(categorieMovieList.get(indexSelectedCat).getNom());
                // Redraws the sub-category buttons and scrolls the strip so the newly selected one
                // is in view.
                rvAdapter.notifyDataSetChanged();
                rvCatFilm.scrollToPosition(indexSelectedCat);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void goToRight(){
        try{
            // The size-1 bound keeps the incremented index inside the list; with an empty list
            // nothing happens.
            if(indexSelectedCat<categorieMovieList.size()-1) {
                Log.e("btnRight",""+indexSelectedCat++);
                txtCategorie.setText(titreCat+"> "+categorieMovieList.get(indexSelectedCat).getNom());
                getListFilm(categorieMovieList.get(indexSelectedCat).getNom());
                rvAdapter.notifyDataSetChanged();
                rvCatFilm.scrollToPosition(indexSelectedCat);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    public int indexCategorieId;
    RecyclerView rvCatFilm;
    ArrayList<Chaine> chaineListClickeds=new ArrayList<>();
    ArrayList<CategorieMovie> categorieMovieList=new ArrayList<>();
    ArrayList<Chaine> filmList=new ArrayList<Chaine>();
    ButtonCategorieMovieRVAdapter rvAdapter;
    ChaineDAO chaineDAO;
    String category;
    public String titreCat;
    public TextView txtCategorie;
    /**
     * Static and public, so the last picked item stays reachable from other classes after this
     * activity ends; onCreate resets it.
     */
    public static Chaine filmSelected=new Chaine();
    @Override
    public void onBackPressed() {
        finish();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_film);
        gvFilm=findViewById(R.id.gvFilm);
        rvCatFilm=findViewById(R.id.rvCatFilm);
        txtCategorie=findViewById(R.id.txtCategorie);
        linMenu=findViewById(R.id.linMenu);
        // Looked up with the same id as linMenu, so hiding it in serie mode hides linMenu itself.
        linMenuBlack=findViewById(R.id.linMenu);
        categorieDAO=new CategorieDAO(getBaseContext());
        chaineDAO=new ChaineDAO(getBaseContext());
        category=getIntent().getExtras().getString("category");
        titreCat=getIntent().getExtras().getString("titreCat");
        mode=getIntent().getExtras().getString("mode");
        // The extra must be an Integer; a missing key makes this cast and unboxing throw.
        indexCategorieId=(Integer) getIntent().getExtras().get("categorieId");

        // Everything is reset on each create, including the static filmSelected, so no pick from
        // an earlier visit carries over.
        chaineListClickeds=new ArrayList<Chaine>();
        filmList=new ArrayList<Chaine>();
        categorieMovieList=new ArrayList<CategorieMovie>();
        filmSelected=new Chaine();
        indexSelectedCat=0;
        chaineListClickeds=chaineDAO.getChaineListSortedByCategorie(String.valueOf(indexCategorieId));
        // The mode check ignores case, so "Serie" and "SERIE" also take this branch.
        if(mode.equalsIgnoreCase("serie")){
            txtCategorie.setText("G-IPTV> "+titreCat+"> "+category);
            linMenuBlack.setVisibility(View.GONE);
            try{
                getListFilm(category);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else {
            categorieMovieList = categorieDAO.getDistinctCategorieListById(String.valueOf(indexCategorieId));
            try {
                // With no sub-categories, get(0) throws IndexOutOfBoundsException; it is caught
                // and printed, and the grid stays unset.
                txtCategorie.setText("G-IPTV> "+titreCat+"> "+categorieMovieList.get(0).getNom());
                Log.e("chaineListClickeds",""+chaineListClickeds.size());
                getListFilm(categorieMovieList.get(0).getNom());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // In serie mode categorieMovieList is still empty, so the button strip shows nothing.
        rvAdapter=new ButtonCategorieMovieRVAdapter(categorieMovieList,getBaseContext(),ListFilmActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false);

        rvCatFilm.setLayoutManager(linearLayoutManager);
        rvCatFilm.setAdapter(rvAdapter);
        gvFilm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                try{
                    // filmList is the list bound to the grid, so pos maps directly to the item
                    // shown.
                    filmSelected=filmList.get(pos);
                    Intent intent = new Intent(getBaseContext(), DetailFilmActivity.class);
                    startActivity(intent);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
