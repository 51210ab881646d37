/*
 * Adapter that shows each series category, a CategorieMovie, as an image tile: the name view is
 * emptied and Picasso fetches the icon from the item's URL. Rows are recycled through a ViewHolder
 * stored in the view tag.
 */
package com.ac.giptv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.giptv.service.CategorieMovie;
import com.ac.giptv.tn.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SerieCategorieAdapter extends ArrayAdapter<CategorieMovie> {

	Context context;
	LayoutInflater vi;
	int Resource;
	ViewHolder holder;
	ArrayList<CategorieMovie> categorielist;
	public SerieCategorieAdapter(Context context,
			int resource,
			ArrayList<CategorieMovie> categorielist) {
		super(context, resource, categorielist);
		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resource = resource;
		// context is left unset here; getView assigns it from getContext() when it inflates a row,
		// before Picasso reads it there.
		this.categorielist = categorielist;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			holder = new ViewHolder();
			context = this.getContext();
			v = vi.inflate(Resource, null);
			holder.nomCat = v.findViewById(R.id.nomCat);
			holder.iconCat = v.findViewById(R.id.iconCat);
			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)v.getTag();
		}

		// Emptied on every bind, so only the image is visible, including on recycled rows.
		holder.nomCat.setText("");

		try{
			// A null URL makes toString() throw; the catch logs the URL, printed as "null", and
			// the exception message, and the list keeps going.
			Picasso.with(context).load(categorielist.get(position).getUrl().toString()).into(holder.iconCat);

		}
		catch(Exception e){
			Log.v("error picasso",String.valueOf(categorielist.get(position).getUrl()));
			Log.e("error picasso",String.valueOf(e.getMessage()));
		}

		return v;

	}
	static class ViewHolder
	{
		public TextView nomCat;
		public ImageView iconCat;

	}
}
