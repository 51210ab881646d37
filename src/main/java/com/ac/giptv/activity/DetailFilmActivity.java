/*
 * Shows the details of the film chosen in ListFilmActivity, read from its static filmSelected, and
 * loads the cover with Picasso. The Play button builds a stream URL from Config.pathServer,
 * CategorieActivity's mode, code and password, and the film id with ".mkv". That URL goes to
 * ExoFilmActivity when Config.PLAYER is 1, and to FilmActivity otherwise.
 */
package com.ac.giptv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.giptv.param.Config;
import com.ac.giptv.service.Chaine;
import com.ac.giptv.tn.R;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;

public class DetailFilmActivity extends Activity {
    TextView txtNomFilm;
    TextView txtGenre;
    TextView txtActeur;
    TextView txtDescription;
    TextView txtDuree;
    TextView txtDate;
    ImageView coverMovie;
    Button btnPlay;
    Chaine film = new Chaine();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_film);

        txtNomFilm = findViewById(R.id.txtNomFilm);
        txtGenre = findViewById(R.id.txtGenre);
        txtActeur = findViewById(R.id.txtActeur);
        txtDescription = findViewById(R.id.txtDescription);
        txtDuree = findViewById(R.id.txtDuree);
        txtDate = findViewById(R.id.txtDate);
        coverMovie = findViewById(R.id.coverMovie);
        btnPlay = findViewById(R.id.btnPlay);
        // Replaces the empty Chaine created at construction with the shared selection; if that
        // selection is null, the calls below throw and are caught.
        film = ListFilmActivity.filmSelected;
        try {
            Log.e("film", film.toString().replace("null", ""));
            // Strips the literal text "null", the "VOD:"/"Vod:" prefixes and dots, then
            // uppercases; for example "VOD:the.movie" becomes "THE MOVIE".
            txtNomFilm.setText(film.getNom().replace("null", "").replace("VOD:", "").replace("Vod:", "").replace(".", " ").toUpperCase());
            txtGenre.setText(film.getGenre().replace("null", ""));
            txtGenre.setMovementMethod(new ScrollingMovementMethod());
            txtActeur.setText(convertUTF(film.getCast().replace("null", "")));

            txtActeur.setMovementMethod(new ScrollingMovementMethod());
            txtDescription.setText(convertUTF(film.getPlot().replace("null", "")));
            txtDescription.setMovementMethod(new ScrollingMovementMethod());
            txtDuree.setText(film.getDuration().replace("null", ""));
            txtDate.setText(film.getReleasedate().replace("null", ""));

        } catch (Exception ex) {
            // If any getter returned null, fields set before the failure keep their text, and the
            // title falls back to the raw name, or empty when there is no film.
            txtNomFilm.setText(film == null ? "" : film.getNom());
            ex.printStackTrace();
        }

        // Makes Play focusable in both modes and gives it focus, so a D-pad lands on it first.
        btnPlay.setFocusable(true);
        btnPlay.setFocusableInTouchMode(true);
        btnPlay.requestFocus();
        try {
            // Picasso shows img_not_found if the load fails; a null image URL throws before
            // loading and is only logged.
            Picasso.with(getBaseContext())
                    .load(film.getMovie_image().toString())
                    .error(R.drawable.img_not_found)
                    .into(coverMovie);
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (Config.PLAYER == 1) {
                        Intent intent = new Intent(getBaseContext(), ExoFilmActivity.class);
                        // Produces pathServer/mode/code/password/<id>.mkv; for example, id 42 ends
                        // the URL with "/42.mkv".
                        intent.putExtra("lien", Config.pathServer + "/" + CategorieActivity.mode + "/" + CategorieActivity.code + "/" + CategorieActivity.password + "/" + film.getId() + ".mkv");
                        intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getBaseContext(), FilmActivity.class);
                        intent.putExtra("lien", Config.pathServer + "/" + CategorieActivity.mode + "/" + CategorieActivity.code + "/" + CategorieActivity.password + "/" + film.getId() + ".mkv");
                        intent.putExtra("nomFilm", film.toString().replace("null", ""));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Re-encodes the text as ISO-8859-1 bytes and decodes those bytes as UTF-8, turning text whose
     * UTF-8 bytes were read as Latin-1 back into proper characters; for example "Ã©" becomes "é".
     * Returns "" if an encoding is unsupported.
     */
    public String convertUTF(String text) {
        byte[] bytes;
        String result = "";
        try {
            bytes = text.getBytes("ISO-8859-1");
            result = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
