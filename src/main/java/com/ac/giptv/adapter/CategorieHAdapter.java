/*
 * Adapter for category rows that show both a name and a rounded icon. When the category has a
 * non-empty URL, Picasso fetches the icon through RoundedTransformation. Otherwise any pending
 * load is cancelled and the launcher icon is shown as background. Rows are recycled through a
 * ViewHolder in the view tag, but the icon view is looked up again on every bind.
 */
package com.ac.giptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.giptv.activity.RoundedTransformation;
import com.ac.giptv.service.Categorie;
import com.ac.giptv.tn.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategorieHAdapter extends ArrayAdapter<Categorie> {

	Context context;
	LayoutInflater vi;
	int Resource;
	ViewHolder holder;
	ArrayList<Categorie> categorielist;
	public CategorieHAdapter(Context context,
			int resource,
			ArrayList<Categorie> categorielist) {
		super(context, resource, categorielist);
		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resource = resource;
		this.categorielist = categorielist;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			holder = new ViewHolder();
			context = this.getContext();
			v = vi.inflate(Resource, null);
			holder.nomCat = v.findViewById(R.id.nomCat);
			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)v.getTag();
		}
		// Looked up on every bind rather than only at inflation, so holder.iconCat is set on
		// recycled rows too.
		holder.iconCat = v.findViewById(R.id.iconCat);
		holder.nomCat.setText(categorielist.get(position).getNom());
		// length() is called on the URL with no null check, and an empty string selects the
		// placeholder branch.
		if(categorielist.get(position).getUrl().length()>0) {

			Picasso.with(context).load(categorielist.get(position).getUrl()).transform(new RoundedTransformation(10, 10)).into(holder.iconCat);

		}
		else {
			// A recycled row drops the previous category's image and any load still on its way.
			Picasso.with(context).cancelRequest(holder.iconCat);
			// Clearing the drawable lets the background resource set next show through.
			holder.iconCat.setImageDrawable(null);
			holder.iconCat.setBackgroundResource(R.mipmap.ic_launcher);
		}


		// FIT_XY stretches whatever is shown to the view's bounds in both branches, ignoring its
		// aspect ratio.
		holder.iconCat.setScaleType(ImageView.ScaleType.FIT_XY);
		return v;

	}
	static class ViewHolder
	{
		public TextView nomCat;
		public ImageView iconCat;

	}
}
