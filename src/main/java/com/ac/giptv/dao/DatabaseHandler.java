/*
 * Creates the three tables on first open; when the stored version is below VERSION it drops and
 * recreates them all, discarding cached categories, channels and sort entries.
 */
package com.ac.giptv.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper{

 
	public DatabaseHandler(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) {
		  super(context, name, factory, version);
		 }
	
	  @Override
	  public void onCreate(SQLiteDatabase db) {
		db.execSQL(SortBouquetDAO.TABLE_CREATE);
		db.execSQL(CategorieDAO.TABLE_CREATE);
		db.execSQL(ChaineDAO.TABLE_CREATE);
	  }
	 
	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops run before creates so each table is rebuilt with its current schema whatever the
		// old version was.
		db.execSQL(SortBouquetDAO.TABLE_DROP);
		db.execSQL(CategorieDAO.TABLE_DROP);
		db.execSQL(ChaineDAO.TABLE_DROP);
		db.execSQL(SortBouquetDAO.TABLE_CREATE);
		db.execSQL(CategorieDAO.TABLE_CREATE);
		db.execSQL(ChaineDAO.TABLE_CREATE);
	  }
}
