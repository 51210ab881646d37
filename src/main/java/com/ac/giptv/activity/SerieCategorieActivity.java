/*
 * Shows the distinct series names of one category in a grid and opens SerieActivity for the tapped
 * name. onCreate reads the extras forwarded by the category screen and loads the series through
 * CategorieDAO by the category id. A tap sends that series name as "category", the same
 * categorieId, the title and a fixed mode "serie". These are exactly the extras
 * SerieActivity.onCreate reads.
 */
package com.ac.giptv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ac.giptv.adapter.SerieCategorieAdapter;
import com.ac.giptv.dao.CategorieDAO;
import com.ac.giptv.param.MessageLog;
import com.ac.giptv.service.CategorieMovie;
import com.ac.giptv.tn.R;

import java.util.ArrayList;

public class SerieCategorieActivity extends Activity {

    GridView gv;
    CategorieDAO categorieDAO;
    ArrayList<CategorieMovie> categorieList = new ArrayList<CategorieMovie>();
    SerieCategorieAdapter serieCategorieAdapter;
    String mac_address, code, password, dateExpire, newPassword;
    String nomCat, titreCat, type, mode;
    int categorieId;
    TextView txtNomCat;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serie_categorie);

        gv = findViewById(R.id.gridView1);
        txtNomCat = findViewById(R.id.txtNomSousCat);

        mac_address = getIntent().getExtras().getString("mac_address");
        code = getIntent().getExtras().getString("code");
        password = getIntent().getExtras().getString("password");
        dateExpire = getIntent().getExtras().getString("dateExpire");
        mode = getIntent().getExtras().getString("mode");
        nomCat = getIntent().getExtras().getString("nomCat");
        // Cast to Integer and unboxed, so the caller must put this extra as an int.
        categorieId = (Integer) getIntent().getExtras().get("categorieId");
        type = getIntent().getExtras().getString("type");

        categorieDAO = new CategorieDAO(getApplicationContext());
        titreCat = nomCat;
        txtNomCat.setText("G-IPTV> " + nomCat);

        categorieList = categorieDAO.getDistinctCategorieSerieListById(String.valueOf(categorieId));

        // Passes the current call stack, taken from a new Exception, along with the loaded list to
        // the debug logger.
        MessageLog.MessageDebug(new Exception().getStackTrace(), categorieList.toString());
        // With an empty list the grid gets no adapter, shows nothing and so receives no clicks.
        if (categorieList.size() > 0) {
            serieCategorieAdapter = new SerieCategorieAdapter(getBaseContext(), R.layout.list_serie_cat,
                    categorieList);
            gv.setAdapter(serieCategorieAdapter);
        }

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent(getBaseContext(), SerieActivity.class);
                // SerieActivity keeps the episodes whose movie category equals this name.
                i.putExtra("category", categorieList.get(position).getNom());
                i.putExtra("categorieId", categorieId);
                i.putExtra("titreCat", titreCat);
                // Fixed to "serie" whatever mode this screen received; SerieActivity builds its
                // stream URL from CategorieActivity's static mode instead.
                i.putExtra("mode", "serie");

                startActivity(i);

            }
        });
    }
}
