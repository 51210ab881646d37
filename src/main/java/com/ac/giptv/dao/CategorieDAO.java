/*
 * Stores and reads categories in the SQLite table categorie, opening the shared database at the
 * start of each method and closing it at the end. Lists are written in one transaction and cleared
 * with a full delete. Reads map columns id, nom, type and url by position into Categorie objects,
 * and single-row lookups return a blank Categorie when nothing matches. Two list methods read the
 * chaine table instead, grouping channels by their categorieMovie value.
 */
package com.ac.giptv.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ac.giptv.param.MessageLog;
import com.ac.giptv.service.Categorie;
import com.ac.giptv.service.CategorieMovie;

import java.util.ArrayList;

public class CategorieDAO extends DAOBase {

    private static final String KEY_ID = "id";
    private static final String KEY_NOM = "nom";
    private static final String KEY_TYPE = "type";
    private static final String KEY_URL = "url";

	private static final String TABLE_NAME = "categorie";
	
	public static final String TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
			+ KEY_ID + " integer PRIMARY KEY,"
			+ KEY_NOM + " TEXT, "
			+ KEY_TYPE + " TEXT, "
			+ KEY_URL + " TEXT)";

	public static final String TABLE_DROP =
			"DROP TABLE IF EXISTS " + TABLE_NAME + ";";
	
	public CategorieDAO(Context ctx) {
		super(ctx);
	}
	
	/**
	 * Writes every category in one transaction, reusing one ContentValues cleared per row; setting
	 * success before endTransaction commits the batch. A duplicate id makes insert return -1
	 * without throwing, so that row is skipped and true is still returned; a thrown exception
	 * rolls back and returns false.
	 */
	public Boolean addListCategorie(ArrayList<Categorie> categories ){
		try{
			open();
			mDb.beginTransaction();
			ContentValues values = new ContentValues();
			for (Categorie c : categories){
				values.put(KEY_ID, c.getId());
				values.put(KEY_NOM, c.getNom());
				values.put(KEY_TYPE, c.getType());
				values.put(KEY_URL, c.getUrl());
				mDb.insert(TABLE_NAME, null, values);
				values.clear();
			}
			mDb.setTransactionSuccessful();
			mDb.endTransaction();
			close();
		}catch (Exception e) {
			mDb.endTransaction();
			close();
			return false;
		}
		return true;
	}
	
	/**
	 * Deletes every row and returns true only when at least one was removed, so an already empty
	 * table gives false.
	 */
	public Boolean deleteAllCategorie(){
			try{
				open();
				
				if(mDb.delete(TABLE_NAME, null, null)!= 0){
					close();
					return true;
				}else{
					close();
					return false;
				}
			}catch (Exception e) {
				MessageLog.CatchMessage( new Exception().getStackTrace(), e);
				return false;
			}
		}
	
	/**
	 * Each pass rewinds and moves forward i rows, so three matches are read as rows 0, 1 and 2. On
	 * error the list read so far is logged and returned.
	 */
	public ArrayList<Categorie> getCategorieListByType (String type){
		ArrayList<Categorie> lstCategorie = new ArrayList<Categorie>();
		try{
			open();
			Cursor c =  mDb.rawQuery("select * from "+TABLE_NAME+" where type=?", new String[] { String.valueOf(type) });
			int i=0;
			while (i < c.getCount()) {
				if(c!=null && c.moveToFirst()){
					c.move(i);
					Categorie categorie = new Categorie();
					categorie.setId(Integer.valueOf(c.getString(0)));
					categorie.setNom(c.getString(1));
					categorie.setType(c.getString(2));
					categorie.setUrl(c.getString(3));
					lstCategorie.add(categorie);
				}
				i++;
			}
			c.close();
			close();
		}catch(Exception ex){
			MessageLog.CatchMessage( new Exception().getStackTrace(), ex);
		}
		
		return lstCategorie;
	}
	
	/**
	 * Id is the primary key, so at most one row matches; with none the loop never runs and a
	 * Categorie with no setters called comes back.
	 */
	public Categorie getCategorieById(String id){
		Categorie categorie = new Categorie();
		
		open();
		Cursor c =  mDb.rawQuery("select * from "+TABLE_NAME+" where id = ?", new String[] { id });
		c.moveToFirst();
		while (!c.isAfterLast()) {
			categorie.setId(Integer.valueOf(c.getString(0)));
			categorie.setNom(c.getString(1));
			categorie.setType(c.getString(2));
			categorie.setUrl(c.getString(3));
			c.moveToNext(); 
		}
		c.close();
		close();
		return categorie;
	}
	
	public Categorie getCategorieByNom(String nom){
		Categorie categorie = new Categorie();
		
		open();
		// Only type movie is searched; if several rows share the name, each overwrites the last
		// and the final one wins.
		Cursor c =  mDb.rawQuery("select * from "+TABLE_NAME+" where type='movie' and nom = ?", new String[] { String.valueOf(nom) });
		c.moveToFirst();
		while (!c.isAfterLast()) {
			categorie.setId(Integer.valueOf(c.getString(0)));
			categorie.setNom(c.getString(1));
			categorie.setType(c.getString(2));
			categorie.setUrl(c.getString(3));
			c.moveToNext(); 
		}
		c.close();
		close();
		return categorie;
	}
	
	/**
	 * Lists the distinct categorieMovie names among channels of the category, ordered by
	 * categorieMovieId; each entry gets id 0 and an empty url.
	 */
	public ArrayList<CategorieMovie> getDistinctCategorieListById(String id){
		ArrayList<CategorieMovie> lstCategorieMovie = new ArrayList<CategorieMovie>();
		try{
			open();
			Cursor c =  mDb.rawQuery("select  distinct(categorieMovie)  "
					+ "from chaine where categorieId=? order by categorieMovieId", new String[] { String.valueOf(id) });
			int i=0;
			while (i < c.getCount()) {
				if(c!=null && c.moveToFirst()){
					c.move(i);
					CategorieMovie categorieMovie = new CategorieMovie();
					categorieMovie.setId(0);
					categorieMovie.setNom(c.getString(0));
					categorieMovie.setUrl("");
					lstCategorieMovie.add(categorieMovie);
				}
				i++;
			}
			c.close();
			close();
		}catch(Exception ex){
			MessageLog.CatchMessage( new Exception().getStackTrace(), ex);
		}
		
		return lstCategorieMovie;
	}
	
	/**
	 * Groups the category's channels by categorieMovie, taking a coverMovie from each group as
	 * url; a categorieId with no category row returns nothing.
	 */
	public ArrayList<CategorieMovie> getDistinctCategorieSerieListById(String id){
		ArrayList<CategorieMovie> lstCategorieMovie = new ArrayList<CategorieMovie>();
		try{
			open();
			Cursor c =  mDb.rawQuery("select ch.categorieMovie as nom,ch.coverMovie as url "
					+ "from categorie as ca left join chaine  as ch where   ca.id = ch.categorieId\tand ch.categorieId=? group by ch.categorieMovie", new String[] { String.valueOf(id) });
			int i=0;
			while (i < c.getCount()) {
				if(c!=null && c.moveToFirst()){
					c.move(i);
					CategorieMovie categorieMovie = new CategorieMovie();
					// Entries here carry id 9999, unlike the 0 used by
					// getDistinctCategorieListById.
					categorieMovie.setId(9999);
					categorieMovie.setNom(c.getString(0));
					categorieMovie.setUrl(c.getString(1));
					lstCategorieMovie.add(categorieMovie);
				}
				i++;
			}
			c.close();
			close();
		}catch(Exception ex){
			MessageLog.CatchMessage( new Exception().getStackTrace(), ex);
		}
		
		return lstCategorieMovie;
	}
	
	public Categorie getCategorieBeforeByIdAndType(String id,String type){
		Categorie categorie = new Categorie();
		
		open();
		// Descending order with limit 1 picks the nearest lower id of that type: with live ids 3,
		// 5 and 8 and id 8, category 5 is returned.
		Cursor c =  mDb.rawQuery("select * from "+TABLE_NAME+" "
			+ " where type=? and id<?  ORDER BY  id desc limit 1 ", new String[] { String.valueOf(type), String.valueOf(id) });
		c.moveToFirst();
		while (!c.isAfterLast()) {
			categorie.setId(Integer.valueOf(c.getString(0)));
			categorie.setNom(c.getString(1));
			categorie.setType(c.getString(2));
			categorie.setUrl(c.getString(3));
			c.moveToNext(); 
		}
		c.close();
		close();
		return categorie;
	}
	
	public Categorie getCategorieAfterByIdAndType(String id,String type){
		Categorie categorie = new Categorie();
		
		open();
		// Returns one category of the type with a greater id, or the blank Categorie when none
		// exists.
		Cursor c =  mDb.rawQuery("select * from "+TABLE_NAME+" "
			+ " where type=? and id>? limit 1", new String[] { String.valueOf(type), String.valueOf(id) });
		c.moveToFirst();
		while (!c.isAfterLast()) {
			categorie.setId(Integer.valueOf(c.getString(0)));
			categorie.setNom(c.getString(1));
			categorie.setType(c.getString(2));
			categorie.setUrl(c.getString(3));
			c.moveToNext(); 
		}
		 c.close();
		 close();
		return categorie;
	}
}
