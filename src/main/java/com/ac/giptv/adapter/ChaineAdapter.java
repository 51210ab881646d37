/*
 * Adapter for the channel list: each row shows the channel name and its 1-based number, and the
 * row now playing gets an orange background. Config.PLAYER decides which player's selection
 * counts, read on each bind from a static clicked field of either ExoPlayerActivity or
 * ChaineActivity. Rows are recycled through a ViewHolder in the view tag. Any failure while
 * binding is written out through Utils.writeToFile instead of being thrown.
 */
package com.ac.giptv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ac.giptv.activity.ChaineActivity;
import com.ac.giptv.activity.ExoPlayerActivity;
import com.ac.giptv.param.Config;
import com.ac.giptv.param.Utils;
import com.ac.giptv.service.Chaine;
import com.ac.giptv.tn.R;

import java.util.ArrayList;

public class ChaineAdapter extends ArrayAdapter<Chaine> {

	LayoutInflater vi;
	int Resource;
	ViewHolder holder;
	ArrayList<Chaine> chainelist;
    private int lastPosition = -1;
    Context context;

	public ChaineAdapter(Context context,
			int resource,
			ArrayList<Chaine> chainelist) {
		super(context, resource,chainelist);
		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resource = resource;
		this.chainelist = chainelist;
		this.context = context;
	}
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
		// convert view = design
		View v = convertView;
		if (v == null) {
			holder = new ViewHolder();
			v = vi.inflate(Resource, null);
			holder.nom = v.findViewById(R.id.nom);
			holder.id = v.findViewById(R.id.txtId);

			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)v.getTag();
		}
        try {
            holder.nom.setText(chainelist.get(position).getNom());
            // Numbering is position + 1, so the first channel shows "1"; the empty-string prefix
            // turns the int into text.
            holder.id.setText("" + (position + 1));
            // highlight the channel currently playing
            if(Config.PLAYER == 1){
                // With clicked equal to 3, only the fourth row turns orange; every other row is
                // set transparent, so recycled views lose an old highlight.
                if (ExoPlayerActivity.clicked == position) {
                    v.setBackgroundColor(Color.parseColor("#FF6600"));
                } else {
                    v.setBackgroundColor(Color.TRANSPARENT);
                }
            }else {
                if (ChaineActivity.clicked == position) {
                    v.setBackgroundColor(Color.parseColor("#FF6600"));
                } else {
                    v.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }catch (Exception e){
            // A new Exception is created only to capture this call site's stack trace, which is
            // passed with the caught exception to the file logger.
            Utils.writeToFile(new Exception().getStackTrace(),e);
        }

		return v;}

	static class ViewHolder {
		public TextView nom;
        public TextView id;
	}


	}
