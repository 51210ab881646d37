/*
 * Adapter for a grid of film covers: each Chaine row shows only its movie image, loaded by
 * Picasso. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.ac.giptv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ac.giptv.service.Chaine;
import com.ac.giptv.tn.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FilmAdapter extends ArrayAdapter<Chaine> {

	Context context;
	LayoutInflater vi;
	int Resource;
	ViewHolder holder;
	ArrayList<Chaine> chainelist;
	public FilmAdapter(Context context,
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
			holder.imgCover = v.findViewById(R.id.imgCover);

			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)v.getTag();
		}
		try {
			// The bitmap is scaled to 200 by 250 pixels before display, and a failed download
			// shows img_not_found; a null image URL instead throws on toString() and lands in the
			// catch.
			Picasso.with(context).load(chainelist.get(position).getMovie_image().toString()).resize(200, 250).error(R.drawable.img_not_found).into(holder.imgCover);
		}catch(Exception e){
			// Some exceptions carry no message, so a fixed text is logged in that case instead of
			// null.
			Log.e("WS Picasso error:",e.getMessage()==null?"Message is empty":e.getMessage());
		}

		return v;}

	static class ViewHolder {
		public ImageView imgCover;
	}


}
