/*
 * Keeps the sortBouquet table, a list of channel ids that ChaineDAO joins against to choose which
 * channels to return. Entries are batch-inserted in one transaction and cleared with a full
 * delete.
 */
package com.ac.giptv.dao;

import android.content.ContentValues;
import android.content.Context;

import com.ac.giptv.param.MessageLog;
import com.ac.giptv.service.SortBouquet;

import java.util.ArrayList;

public class SortBouquetDAO extends DAOBase {

    private static final String KEY_ID = "id";
    private static final String KEY_IDCHAINE = "idChaine";

	private static final String TABLE_NAME = "sortBouquet";
	
	public static final String TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
			+ KEY_ID + " integer PRIMARY KEY AUTOINCREMENT,"
			+ KEY_IDCHAINE + " integer)";

	public static final String TABLE_DROP =
			"DROP TABLE IF EXISTS " + TABLE_NAME + ";";
	

	
	public SortBouquetDAO(Context ctx) {
		super(ctx);
	}
	
	public Boolean addListSortBouquet(ArrayList<SortBouquet> sortBouquets ){
		try{
			open();
			mDb.beginTransaction();
			ContentValues values = new ContentValues();
			for (SortBouquet sb : sortBouquets){
				// A null id lets AUTOINCREMENT assign increasing ids, so every entry is added even
				// when the same channel id repeats.
				values.putNull(KEY_ID);
				values.put(KEY_IDCHAINE, sb.getIdChaine());
				mDb.insert(TABLE_NAME, null, values);
				values.clear();
			}
			mDb.setTransactionSuccessful();
			mDb.endTransaction();
			close();
		}catch (Exception e) {
			// mDb stays null when the database never opened.
			if (mDb != null) {
				mDb.endTransaction();
				close();
			}
			return false;
		}
		return true;
	}
	
	/**
	 * True only when rows were deleted; on error an opened connection is closed before returning
	 * false.
	 */
	public Boolean deleteAllSortBouquet(){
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
				if (mDb != null) {
					close();
				}
				return false;
			}
		}
}
