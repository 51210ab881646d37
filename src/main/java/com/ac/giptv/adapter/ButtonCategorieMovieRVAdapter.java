/*
 * RecyclerView adapter for the row of category buttons on ListFilmActivity. It reads and writes
 * that activity's public state directly: indexSelectedCat decides which button is highlighted. A
 * click updates the activity's title text, asks it to load the films of that category, then stores
 * the new index. The final notifyDataSetChanged rebinds every button so the highlight moves from
 * the old choice to the new one.
 */
package com.ac.giptv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ac.giptv.activity.ListFilmActivity;
import com.ac.giptv.service.CategorieMovie;
import com.ac.giptv.tn.R;

import java.util.ArrayList;

public class ButtonCategorieMovieRVAdapter extends RecyclerView.Adapter<ButtonCategorieMovieRVAdapter.MyViewHolder>{
    ArrayList<CategorieMovie> categorieMovieList = new ArrayList<CategorieMovie>();
    Context context;

    ListFilmActivity listFilmActivity;
    public ButtonCategorieMovieRVAdapter(ArrayList<CategorieMovie> categorieMovieList,Context context,ListFilmActivity listFilmActivity) {
        this.categorieMovieList = categorieMovieList;
        this.context = context;
        this.listFilmActivity = listFilmActivity;
    }

    @Override
    public int getItemCount() {
        return categorieMovieList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtNom.setText(String.valueOf(categorieMovieList.get(position).getNom()));
        try {

            // Both branches set a colour, which clears a highlight left on a recycled holder; with
            // indexSelectedCat 2, only position 2 turns amber and all others go transparent.
            if (position == listFilmActivity.indexSelectedCat) {
                holder.txtNom.setBackgroundColor(Color.parseColor("#FFBF00"));

            } else {
                holder.txtNom.setBackgroundColor(Color.TRANSPARENT);
            }
        }catch (Exception e){e.printStackTrace();}

        holder. txtNom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // With titreCat "Films" and a category named "Action", the label becomes
                    // "Films> Action".
                    listFilmActivity.txtCategorie.setText(listFilmActivity.titreCat + "> " + categorieMovieList.get(position).getNom());
                    listFilmActivity.getListFilm(categorieMovieList.get(position).getNom());
                    // Stored only after getListFilm is called, so the rebind below highlights the
                    // clicked button; any exception before this point leaves the old selection.
                    listFilmActivity.indexSelectedCat = position;
                    notifyDataSetChanged();
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // attachToRoot is false because RecyclerView attaches the item itself; the parent is still
        // passed so the layout's size params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cat_movie_button,parent,false);
        return new MyViewHolder(itemView);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txtNom;
        public MyViewHolder(View itemView){
            super(itemView);
            txtNom = itemView.findViewById(R.id.txtNom);
        }
    }
}
