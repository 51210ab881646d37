/*
 * Stores channel rows in the SQLite table chaine and reads them back by category, opening and
 * closing the shared database around each method. A batch insert writes all channels in one
 * transaction, and a full delete clears the table. The read joins with sortBouquet, so only
 * channels listed there come back. Rows map to Chaine objects by column position, in the order the
 * table is created.
 */
package com.ac.giptv.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ac.giptv.param.MessageLog;
import com.ac.giptv.service.Chaine;

import java.util.ArrayList;

public class ChaineDAO extends DAOBase {

    private static final String KEY_ID = "id";
    private static final String KEY_NOM = "nom";
    private static final String KEY_URL = "url";
    private static final String KEY_CATEGORIEID = "categorieId";
    private static final String KEY_CATEGORIEMOVIEID = "categorieMovieId";
    private static final String KEY_CATEGORIEMOVIE = "categorieMovie";
    private static final String KEY_COVERMOVIE = "coverMovie";
    private static final String KEY_MOVIE_IMAGE = "movie_image";
    private static final String KEY_GENRE = "genre";
    private static final String KEY_PLOT = "plot";
    private static final String KEY_CAST = "cast";
    private static final String KEY_RATING = "rating";
    private static final String KEY_DIRECTOR = "director";
    private static final String KEY_RELEASEDATE = "releasedate";
    private static final String KEY_DURATION_SECS = "duration_secs";
    private static final String KEY_DURATION = "duration";
	
	private static final String TABLE_NAME = "chaine";
	
	/**
	 * All columns but id are TEXT, so categorieId and the movie fields are stored and bound as
	 * strings. Their order sets positions 0 to 15 used by getChaineListSortedByCategorie.
	 */
	public static final String TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
			+ KEY_ID + " integer PRIMARY KEY,"
			+ KEY_NOM + " TEXT, "
			+ KEY_URL + " TEXT, "
			+ KEY_CATEGORIEID + " TEXT, "
			+ KEY_CATEGORIEMOVIEID + " TEXT, "
			+ KEY_CATEGORIEMOVIE + " TEXT, "
			+ KEY_COVERMOVIE + " TEXT, "
			+ KEY_MOVIE_IMAGE + " TEXT, "
			+ KEY_GENRE + " TEXT, "
			+ KEY_PLOT + " TEXT, "
			+ KEY_CAST + " TEXT, "
			+ KEY_RATING + " TEXT, "
			+ KEY_DIRECTOR + " TEXT, "
			+ KEY_RELEASEDATE + " TEXT, "
			+ KEY_DURATION_SECS + " TEXT, "
			+ KEY_DURATION + " TEXT)";

	public static final String TABLE_DROP =
			"DROP TABLE IF EXISTS " + TABLE_NAME + ";";
	
	public ChaineDAO(Context ctx) {
		super(ctx);
	}
	
	/**
	 * All rows commit together; a duplicate id makes insert return -1 and that channel is skipped
	 * while true is still returned. An exception rolls back and returns false.
	 */
	public Boolean addListChaine(ArrayList<Chaine> chaines ){
		try{
			open();
			mDb.beginTransaction();
			ContentValues values = new ContentValues();
			for (Chaine ch : chaines){
				values.put(KEY_ID, ch.getId());
				values.put(KEY_NOM, ch.getNom());
				values.put(KEY_URL, ch.getUrl());
				values.put(KEY_CATEGORIEID, ch.getCategorieId());
				values.put(KEY_CATEGORIEMOVIEID, ch.getCategorieMovieId());
				values.put(KEY_CATEGORIEMOVIE, ch.getCategorieMovie());
				values.put(KEY_COVERMOVIE, ch.getCoverMovie());
				values.put(KEY_MOVIE_IMAGE, ch.getMovie_image());
				values.put(KEY_GENRE, ch.getGenre());
				values.put(KEY_PLOT, ch.getPlot());
				values.put(KEY_CAST, ch.getCast());
				values.put(KEY_RATING, ch.getRating());
				values.put(KEY_DIRECTOR, ch.getDirector());
				values.put(KEY_RELEASEDATE, ch.getReleasedate());
				values.put(KEY_DURATION_SECS, ch.getDuration_secs());
				values.put(KEY_DURATION, ch.getDuration());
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
	 * Returns true only if rows were deleted; an empty table yields false.
	 */
	public Boolean deleteAllChaine(){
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
	
	public ArrayList<Chaine> getChaineListSortedByCategorie (String categorieId){
		ArrayList<Chaine> lstChaine = new ArrayList<Chaine>();
		try{
			open();
			// The join keeps only channels with a sortBouquet entry, and a channel listed twice
			// there comes back twice. select * puts chaine's 16 columns first, so indexes 0 to 15
			// read the channel and the sortBouquet columns after them are ignored.
			Cursor c =  mDb.rawQuery("select * from chaine,sortBouquet  where categorieId=? and sortBouquet.idChaine=chaine.id", new String[] { String.valueOf(categorieId) });
			int i=0;
			while (i < c.getCount()) {
				// Each pass rewinds and moves i rows forward to reach row i; on error the channels
				// read so far are logged and returned.
				if(c!=null && c.moveToFirst()){
					c.move(i);
					Chaine chaine = new Chaine();
					chaine.setId(Integer.valueOf(c.getString(0)));
					chaine.setNom(c.getString(1));
					chaine.setUrl(c.getString(2));
					chaine.setCategorieId(c.getString(3));
					chaine.setCategorieMovieId(c.getString(4));
					chaine.setCategorieMovie(c.getString(5));
					chaine.setCoverMovie(c.getString(6));
					chaine.setMovie_image(c.getString(7));
					chaine.setGenre(c.getString(8));
					chaine.setPlot(c.getString(9));
					chaine.setCast(c.getString(10));
					chaine.setRating(c.getString(11));
					chaine.setDirector(c.getString(12));
					chaine.setReleasedate(c.getString(13));
					chaine.setDuration_secs(c.getString(14));
					chaine.setDuration(c.getString(15));
					lstChaine.add(chaine);
				}
				i++;
			}
			c.close();
			close();
		}catch(Exception ex){
			MessageLog.CatchMessage( new Exception().getStackTrace(), ex);
		}
		
		return lstChaine;
	}
}
