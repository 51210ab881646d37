/*
 * Shows the episodes of one series and plays the one the remote selects. onCreate loads the
 * channels of the parent category id through ChaineDAO and keeps those whose movie category equals
 * the "category" extra. It fills the RecyclerView with them and shows the first entry's metadata
 * and cover. Arrow and page keys then move selectedPos through that list. Centre or Enter builds a
 * .mkv stream URL from the selected id and hands it to one of two player activities, chosen by
 * Config.PLAYER. The adapter is given this activity, and selectedPos is public.
 */
package com.ac.giptv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ac.giptv.adapter.SerieAdapter;
import com.ac.giptv.dao.ChaineDAO;
import com.ac.giptv.param.Config;
import com.ac.giptv.service.Chaine;
import com.ac.giptv.tn.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SerieActivity extends AppCompatActivity {

    /**
     * Starts as an empty Chaine so the catch block in onCreate can still call getNom when the
     * filtered list is empty.
     */
    Chaine serie = new Chaine();
    /**
     * Every channel of the parent category, before filtering by series name.
     */
    ArrayList<Chaine> chaineListClickeds = new ArrayList<>();
    /**
     * Only the episodes of this series; the adapter, key navigation and playback all index into
     * this one list.
     */
    ArrayList<Chaine> serieList = new ArrayList<>();
    RecyclerView rvList;
    LinearLayoutManager mLinearLayoutManager;
    SerieAdapter serieAdapter;
    ImageView coverMovie;
    TextView txtNomFilm, txtGenre, txtActeur, txtDescription, txtDate;
    ChaineDAO chaineDAO;
    String category, titreCat, mode;
    int indexCategorieId;
    LinearLayout linMenu;

    // Re-decodes text whose UTF-8 bytes were read as ISO-8859-1.
    public String convertUTF(String sourceTest) {
        String result = "";
        try {
            byte[] source = sourceTest.getBytes("ISO-8859-1");
            result = new String(source, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stays within 0 to serieList.size() - 1 because both key branches check the bounds before
     * changing it.
     */
    public int selectedPos = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only key releases are handled here; key-down events and other keys fall through to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_PAGE_DOWN) {
                if (selectedPos < serieList.size() - 1) {
                    // The post-increment scrolls to the current position and then advances, so
                    // from 2 the list scrolls to row 2 and selectedPos becomes 3.
                    mLinearLayoutManager.scrollToPositionWithOffset(selectedPos++, 0);
                    rvList.setSelected(true);
                    // Rebinds every row so the adapter, which holds this activity, redraws after
                    // the selection moved.
                    serieAdapter.notifyDataSetChanged();
                }
                // Returns true even at the last row, so the default focus search never runs for
                // these keys.
                return true;

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_PAGE_UP) {
                if (selectedPos > 0) {
                    // The post-decrement scrolls to the current row with the list size as its
                    // pixel offset, and then steps selectedPos back by one.
                    mLinearLayoutManager.scrollToPositionWithOffset(selectedPos--, serieList.size());
                    rvList.setSelected(true);
                    serieAdapter.notifyDataSetChanged();
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // With no episode there is nothing to play.
                if (serieList.isEmpty()) {
                    return true;
                }
                if (Config.PLAYER == 1) {

                    Intent i = new Intent(getBaseContext(), ExoFilmActivity.class);
                    // The URL takes mode, code and password from CategorieActivity's static
                    // fields, not this activity's mode field, giving
                    // server/mode/code/password/<id>.mkv.
                    i.putExtra("lien", Config.pathServer + "/" + CategorieActivity.mode + "/" + CategorieActivity.code + "/" + CategorieActivity.password
                            + "/" + serieList.get(selectedPos).getId() + ".mkv");

                    // This custom action string is set only on the ExoPlayer route; the other
                    // player gets no action.
                    i.setAction("com.google.android.exoplayer.demo.action.VIEW");
                    startActivity(i);

                } else {
                    Intent i = new Intent(getBaseContext(), FilmActivity.class);
                    i.putExtra("lien", Config.pathServer + "/" + CategorieActivity.mode + "/" + CategorieActivity.code + "/" + CategorieActivity.password
                            + "/" + serieList.get(selectedPos).getId() + ".mkv");
                    i.putExtra("nomFilm", "");
                    // CLEAR_TOP reuses a FilmActivity already in the task and closes the
                    // activities above it, so repeated plays do not stack players.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serie);

        // getExtras() must be non-null; the launching activity supplies all four of these keys.
        category = getIntent().getExtras().getString("category");
        titreCat = getIntent().getExtras().getString("titreCat");
        mode = getIntent().getExtras().getString("mode");
        // The extra is cast to Integer and unboxed, so a missing categorieId throws here.
        indexCategorieId = (Integer) getIntent().getExtras().get("categorieId");

        txtNomFilm = findViewById(R.id.txtNomFilm);
        txtGenre = findViewById(R.id.txtGenre);
        txtActeur = findViewById(R.id.txtActeur);
        txtDescription = findViewById(R.id.txtDescription);
        txtDate = findViewById(R.id.txtDate);
        rvList = findViewById(R.id.rvList);
        coverMovie = findViewById(R.id.coverMovie);
        linMenu = findViewById(R.id.linMenu);

        chaineDAO = new ChaineDAO(getBaseContext());
        chaineListClickeds = chaineDAO.getChaineListSortedByCategorie(String.valueOf(indexCategorieId));
        for (int i = 0; i < chaineListClickeds.size(); i++) {

            if (chaineListClickeds.get(i).getCategorieMovie().equals(category)) {
                serieList.add(chaineListClickeds.get(i));
            }
        }
        serieAdapter = new SerieAdapter(serieList, getBaseContext(), this);
        mLinearLayoutManager = new LinearLayoutManager(getBaseContext());
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.setAdapter(serieAdapter);

        try {
            // On an empty list this throws before any text is set, and the catch shows the default
            // entry's name instead.
            serie = serieList.get(0);

            Log.e("film", serie.toString().replace("null", ""));

            // The title comes from the series name, not the episode. For example,
            // "Vod:Breaking.Bad" loses its prefix, has its dots turned into spaces and becomes
            // "BREAKING BAD".
            txtNomFilm.setText(category.replace("null", "").replace("VOD:", "").replace("Vod:", "").replace(".", " ").toUpperCase());
            txtGenre.setText(serie.getGenre().replace("null", ""));
            // Lets long genre, cast and plot texts scroll inside their fixed-size views.
            txtGenre.setMovementMethod(new ScrollingMovementMethod());
            txtActeur.setText(convertUTF(serie.getCast().replace("null", "")));
            txtActeur.setMovementMethod(new ScrollingMovementMethod());
            txtDescription.setText(convertUTF(serie.getPlot().replace("null", "")));
            txtDescription.setMovementMethod(new ScrollingMovementMethod());
            txtDate.setText(serie.getReleasedate().replace("null", ""));
        } catch (Exception e) {
            txtNomFilm.setText(serie.getNom());
            e.printStackTrace();
        }

        // Kept in its own try so the cover is still loaded when the metadata block above failed; a
        // failed load shows img_not_found.
        try {
            Picasso.with(getBaseContext()).
                    load(serie.getMovie_image().toString()).error(R.drawable.img_not_found).
                    into(coverMovie);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
