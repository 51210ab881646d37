/*
 * RecyclerView adapter for a series' episode list on SerieActivity. Each row is labelled EP1, EP2
 * and so on, and the row at the activity's selectedPos is highlighted. A click builds that
 * episode's stream address from Config.pathServer and the static mode, code and password of
 * CategorieActivity. It opens the address in ExoFilmActivity or FilmActivity depending on
 * Config.PLAYER. It then records the episode as selected and rebinds the list so the highlight
 * follows.
 */
package com.ac.giptv.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ac.giptv.activity.CategorieActivity;
import com.ac.giptv.activity.ExoFilmActivity;
import com.ac.giptv.activity.FilmActivity;
import com.ac.giptv.activity.SerieActivity;
import com.ac.giptv.param.Config;
import com.ac.giptv.service.Chaine;
import com.ac.giptv.tn.R;

import java.util.ArrayList;

public class SerieAdapter extends RecyclerView.Adapter<SerieAdapter.MyViewHolder>{
    ArrayList<Chaine> serieList = new ArrayList<Chaine>();
    Context context;
    SerieActivity serieActivity;

    public SerieAdapter(ArrayList<Chaine> serieList,Context context,SerieActivity serieActivity) {
        this.serieList = serieList;
        this.context = context;
        this.serieActivity = serieActivity;
    }

    @Override
    public int getItemCount() {
        return serieList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Both branches set a colour, so a recycled row drops an old highlight.
        if(serieActivity.selectedPos == position ){
            holder.itemView.setBackgroundColor(Color.parseColor("#FFBF00"));

        }else{
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        // set text
        holder.txtNom.setText("EP"+String.valueOf(position+1));
        // Labels count from one, so position 2 reads "EP3". The view id is overwritten with the
        // position so the click handler can read back which episode this holder shows now.
        holder.txtNom.setId(position);

        holder.txtNom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the view id holds the episode position
                try {
                    // Read from the view rather than the captured position, so it matches what
                    // setId stored at the last bind of this holder.
                    int id = holder.txtNom.getId();
                    if (Config.PLAYER == 1) {
                        Intent intent = new Intent(serieActivity, ExoFilmActivity.class);
                        // The address has the form pathServer/mode/code/password/42.mkv for an
                        // episode whose id is 42; the same string is built in both branches.
                        intent.putExtra("lien", Config.pathServer + "/" + CategorieActivity.mode + "/" + CategorieActivity.code + "/" + CategorieActivity.password + "/"+serieList.get(id).getId()+".mkv");

                        // call exoplayer
                        intent.setAction("com.google.android.exoplayer.demo.action.VIEW");

                        serieActivity.startActivity(intent);
                    } else {


                        Intent intent = new Intent(serieActivity, FilmActivity.class);
                        intent.putExtra("lien", Config.pathServer + "/" + CategorieActivity.mode + "/" + CategorieActivity.code + "/" + CategorieActivity.password + "/"+serieList.get(id).getId()+".mkv");

                        intent.putExtra("nomFilm", "");
                        // CLEAR_TOP closes any activities above an existing FilmActivity in the
                        // task before the intent is delivered, instead of stacking another player.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        serieActivity.startActivity(intent);

                    }
                    // Updated only after the player is launched; notifyDataSetChanged then
                    // repaints every row so the highlight moves to this episode.
                    serieActivity.selectedPos = id;
                    notifyDataSetChanged();
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_serie,parent,false);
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
