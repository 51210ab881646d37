/*
 * Shows the categories of one type in a grid and routes a tap by the tapped category's type.
 * "live" opens a live player, "serie" opens SerieCategorieActivity, and any other type opens
 * ListFilmActivity as movies. The live and series branches forward the subscriber extras received
 * in onCreate: mac_address, code, password, dateExpire and mode. The movie branch passes only the
 * category name, id, title and a fixed "movie" mode.
 */
package com.ac.giptv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ac.giptv.adapter.CategorieAdapter;
import com.ac.giptv.dao.CategorieDAO;
import com.ac.giptv.param.Config;
import com.ac.giptv.service.Categorie;
import com.ac.giptv.tn.R;

import java.util.ArrayList;

public class SousCategorieActivity extends Activity {

    GridView gv;
    CategorieDAO categorieDAO;
    ArrayList<Categorie> categorieList = new ArrayList<Categorie>();
    CategorieAdapter categorieAdapter;
    String mac_address, code, password, dateExpire, newPassword;
    String nomCat, titreCat, type, mode;
    TextView txtNomCat;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sous_categorie);

        gv = findViewById(R.id.gridView1);
        txtNomCat = findViewById(R.id.txtNomSousCat);

        mac_address = getIntent().getExtras().getString("mac_address");
        code = getIntent().getExtras().getString("code");
        password = getIntent().getExtras().getString("password");
        dateExpire = getIntent().getExtras().getString("dateExpire");
        mode = getIntent().getExtras().getString("mode");
        nomCat = getIntent().getExtras().getString("nomCat");
        // Selects which categories the grid lists; it is the only extra used to query the DAO.
        type = getIntent().getExtras().getString("type");

        categorieDAO = new CategorieDAO(getApplicationContext());
        // The title passed on to the movie screen is the name of the category this screen was
        // opened for.
        titreCat = nomCat;
        txtNomCat.setText("G-IPTV> " + nomCat);

        categorieList = categorieDAO.getCategorieListByType(type);

        // Unlike the series screen, the adapter is set even when the list is empty.
        categorieAdapter = new CategorieAdapter(getBaseContext(), R.layout.list_cat,
                categorieList);
        gv.setAdapter(categorieAdapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

                // Type matching is an exact, case-sensitive string comparison; any value other
                // than "live" or "serie" is treated as a movie category.
                if (categorieList.get(position).getType().equals("live")) {

                    // Both live branches pass the same extras with an empty "lien" and the tapped
                    // category id. They differ only in the target activity and the ExoPlayer
                    // action.
                    if (Config.PLAYER == 1) {
                        Intent i = new Intent(SousCategorieActivity.this, ExoPlayerActivity.class);
                        i.putExtra("mac_address", mac_address);
                        i.putExtra("code", code);
                        i.putExtra("mode", mode);
                        i.putExtra("password", password);
                        i.putExtra("dateExpire", dateExpire);
                        i.putExtra("lien", "");
                        i.putExtra("categorieId", categorieList.get(position).getId());

                        i.setAction("com.google.android.exoplayer.demo.action.VIEW");
                        startActivity(i);

                    } else {

                        Intent i = new Intent(SousCategorieActivity.this, ChaineActivity.class);
                        i.putExtra("mac_address", mac_address);
                        i.putExtra("code", code);
                        i.putExtra("mode", mode);
                        i.putExtra("password", password);
                        i.putExtra("dateExpire", dateExpire);
                        i.putExtra("lien", "");
                        i.putExtra("categorieId", categorieList.get(position).getId());

                        startActivity(i);
                    }

                } else if (categorieList.get(position).getType().equals("serie")) {

                    Intent i = new Intent(getApplicationContext(),
                            SerieCategorieActivity.class);
                    i.putExtra("mac_address", mac_address);
                    i.putExtra("code", code);
                    i.putExtra("mode", mode);
                    i.putExtra("password", password);
                    i.putExtra("dateExpire", dateExpire);
                    // Fixed to "serie" rather than forwarding this screen's own type.
                    i.putExtra("type", "serie");
                    i.putExtra("nomCat", categorieList.get(position).getNom());
                    // SerieCategorieActivity casts this extra to Integer, so the id must be put as
                    // an int.
                    i.putExtra("categorieId", categorieList.get(position).getId());
                    startActivity(i);
                } else {

                    Intent i = new Intent(getBaseContext(), ListFilmActivity.class);
                    i.putExtra("category", categorieList.get(position).getNom());
                    i.putExtra("categorieId", categorieList.get(position).getId());
                    i.putExtra("titreCat", titreCat);
                    // Fixed to "movie" whatever mode this screen received, mirroring the "serie"
                    // mode sent for series.
                    i.putExtra("mode", "movie");

                    startActivity(i);
                }

            }
        });
    }
}
