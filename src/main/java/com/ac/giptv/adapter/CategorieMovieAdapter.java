/*
 * Minimal RecyclerView adapter that binds each CategorieMovie's name into the txtNom view of
 * list_cat_movie_button, with no click handling or selection state. The constructor accepts a
 * Context but does not keep it.
 */
package com.ac.giptv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ac.giptv.service.CategorieMovie;
import com.ac.giptv.tn.R;

import java.util.ArrayList;

public class CategorieMovieAdapter extends RecyclerView.Adapter<CategorieMovieAdapter.CategorieMovieViewHolder>{

    ArrayList<CategorieMovie> categorieMovielist;
    public CategorieMovieAdapter(ArrayList<CategorieMovie> categorieMovielist, Context context) {
        this.categorieMovielist = categorieMovielist;
    }

    @Override
    public int getItemCount() {
        return categorieMovielist.size();
    }

    @Override
    public void onBindViewHolder(CategorieMovieViewHolder holder, int i) {

        holder.text.setText(categorieMovielist.get(i).getNom().toString());

    }

    @Override
    public CategorieMovieViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){

        // The parent is passed for layout params, while attachToRoot stays false because
        // RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_cat_movie_button, viewGroup, false);

        return new CategorieMovieViewHolder(itemView);
    }

    /**
     * Static nested class, so holders keep no reference to the adapter instance.
     */
    public static class CategorieMovieViewHolder extends RecyclerView.ViewHolder {

        protected TextView text;

        public CategorieMovieViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.txtNom);
        }
    }
}
