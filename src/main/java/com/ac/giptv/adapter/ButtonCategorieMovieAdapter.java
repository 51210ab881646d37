/*
 * ListView adapter that renders each CategorieMovie as a single text cell showing its name.
 * getView reuses recycled rows through the ViewHolder stored as the view tag, so findViewById runs
 * only when a row is first inflated.
 */
package com.ac.giptv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ac.giptv.service.CategorieMovie;
import com.ac.giptv.tn.R;

import java.util.ArrayList;

public class ButtonCategorieMovieAdapter extends ArrayAdapter<CategorieMovie> {

    Context context;

	LayoutInflater vi;
	int Resource;
	/**
	 * Shared across getView calls; it only points at the holder of the row currently being bound.
	 */
	ViewHolder holder;
	ArrayList<CategorieMovie> categorieMovielist;
	public ButtonCategorieMovieAdapter(Context context,
			int resource,
			ArrayList<CategorieMovie> categorieMovielist) {
		super(context, resource,categorieMovielist);
		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resource = resource;
		this.categorieMovielist = categorieMovielist;
		this.context = context;
	}
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		// convert view = design
		View v = convertView;
		if (v == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the resource root's layout params are not resolved
			// against the list.
			v = vi.inflate(Resource, null);
			holder.txtNom = v.findViewById(R.id.txtNom);

			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)v.getTag();
		}

		// Set on both fresh and recycled rows, so a reused view never keeps a previous category's
		// name.
		holder.txtNom.setText(categorieMovielist.get(position).getNom());

		return v;
	}

	static class ViewHolder {
		public TextView txtNom;
	}


}
