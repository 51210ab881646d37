/*
 * Each DAO builds its own helper over globaltv.db at VERSION. open must run before mDb is used,
 * and raising VERSION makes the helper drop and recreate every table.
 */
package com.ac.giptv.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class  DAOBase {
	

	protected final static int VERSION = 3;
    protected final static String NOM = "globaltv.db";
   
    protected SQLiteDatabase mDb = null;
    protected DatabaseHandler mHandler = null;
    
    /* Constructeurs */
    public DAOBase(Context pContext){
        this.mHandler = new DatabaseHandler(pContext, NOM, null, VERSION);
    }

 
    public SQLiteDatabase open(){
        mDb = mHandler.getWritableDatabase();
        return mDb;
    }
 
    public void close(){
        mDb.close();
    }
 
    public SQLiteDatabase getDb(){
        return mDb;
    }
    
}
