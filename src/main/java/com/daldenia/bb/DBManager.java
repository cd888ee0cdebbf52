/*
 * Wraps a caller-supplied SQLiteDatabase holding articles in the articals table, which the
 * constructor creates if it is missing. Articles go in through putListToDb, which skips ids
 * already stored. They come out as Artical lists, either the 50 newest or the favourites (flag=1),
 * both ordered by date text, newest first. flagArticalToDB changes one article's favourite flag,
 * and isTableExist checks sqlite_master. The caller owns the database and closes it.
 */
package com.daldenia.bb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 *@desc    ：数据库管理类
 *  
 * */
public class DBManager {
	
    /**
     * The caller supplies this database and is responsible for closing it.
     */
    private SQLiteDatabase db = null;
    
    public DBManager(SQLiteDatabase _db) {
    	db = _db;
    	initDB();
    }
    
    public void initDB (){
    	// The drop and create only run when the table is absent, so existing rows survive. _id is
    	// a local autoincrement key, while id holds the article id taken from JSON and is the
    	// column used for lookups and duplicate checks.
    	if(!isTableExist("articals")){
    		db.execSQL("DROP TABLE IF EXISTS articals");
    		db.execSQL(
    			"CREATE TABLE articals (" +
    			"_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                " id INTEGER, "+
                "	title VARCHAR, " +
                " desc VARCHAR, "+
                " pic VARCHAR, "+
                " flag INTEGER, "+
                " date VARCHAR, "+
                " url VARCHAR " +
                ")");
    	}
    }
    
    /**
	 * 更新某篇文章的收藏标记flag。
	 * */
	public boolean flagArticalToDB(int id, int flag){
		// Both values are ints and are concatenated into the SQL; for example, id 42 and flag 1
		// give "update articals set flag=1 where id=42". If no row matches, the method still
		// returns true.
		String sql = 
			"update articals set flag="+flag+" where id="+ id;
		// If execSQL throws, setTransactionSuccessful is skipped, so endTransaction in finally
		// rolls the change back before false is returned.
		db.beginTransaction();
    	try{
    		db.execSQL(sql);
    		db.setTransactionSuccessful();
    	}catch(Exception e){
    		System.out.println("dev, 更新异常: " + sql); 
    		System.out.println("dev, 异常信息: " + e.getMessage()); 
    		return false;
    	}finally{
    		db.endTransaction();
    	}
    	return true;
	}
	
    
	/**
	 * 列出数据库中flag=1即收藏的文章
	 */
	public void printArticalsFromDb(){
		// This is a debug listing: it prints the row count, the column count, and each favourite's
		// id and flag to standard output.
		db.beginTransaction();
    	try{
    		Cursor c = db.rawQuery("SELECT * FROM articals where flag=1", null);
    		
    		System.out.println("======dev 测试 罗列数据库的数据======");
    		System.out.println("dev 行数："+c.getCount() + " | " + "列数："+c.getColumnCount());
            while(c.moveToNext()){
            	System.out.println(
            		c.getInt(c.getColumnIndex("id")) + "|" +
            		c.getInt(c.getColumnIndex("flag")) 
            	); 
            }
    		c.close();
    		System.out.println("======dev 测试end======");
    		
    	}catch(Exception e){
    		System.out.println("dev: printArticalsFromDB Exception!!");
    		
    	}finally{
    		db.endTransaction();
    	}
	}
	
	
    /**
	 * 列出 收藏
	 */
	public List<Artical> querySc(){
		List<Artical> items = new ArrayList<Artical>();
		db.beginTransaction();
    	try{
    		// date is VARCHAR, so rows are ordered by comparing text, not time values.
    		Cursor c = db.rawQuery("SELECT * FROM articals where flag=1 order by date desc", null);
    		
    		while(c.moveToNext()){
        		Artical art = 
        			new Artical(c.getInt(c.getColumnIndex("id")), 
        				c.getString(c.getColumnIndex("title")),
        				c.getString(c.getColumnIndex("desc")),
        				c.getString(c.getColumnIndex("pic")),
        				"",
        				c.getInt(c.getColumnIndex("flag")),
        				c.getString(c.getColumnIndex("date")),
        				c.getString(c.getColumnIndex("url"))
        				);
        		items.add(art);
            }
    		c.close();
    	}catch(Exception e){
    		System.out.println("dev: querySc Exception!!");
    		
    	}finally{
    		db.endTransaction();
    	}
    	return items;
	}
    /**
	 * 从数据库中获取最新的50篇文章
	 * @return List<Artical>
	 */
	public List<Artical> queryArticals(){
		List<Artical> items = new ArrayList<Artical>();
		db.beginTransaction();
    	try{
    		// "limit 0,50" means offset 0 and at most 50 rows.
    		Cursor c = db.rawQuery("SELECT * FROM articals order by date desc limit 0,50", null);
    		
    		while(c.moveToNext()){
        		Artical art = 
        			new Artical(c.getInt(c.getColumnIndex("id")), 
        				c.getString(c.getColumnIndex("title")),
        				c.getString(c.getColumnIndex("desc")),
        				c.getString(c.getColumnIndex("pic")),
        				"",
        				c.getInt(c.getColumnIndex("flag")),
        				c.getString(c.getColumnIndex("date")),
        				c.getString(c.getColumnIndex("url"))
        				);
        		items.add(art);
            }
    		c.close();
    	}catch(Exception e){
    		System.out.println("dev: queryArticals Exception!!");
    		
    	}finally{
    		db.endTransaction();
    	}
    	return items;
	}
	
	
    /**
	 * 判断某张表是否存在
	 * @param tableName 表名
	 * @return true 表存在，false 表不存在
	 */
	public boolean isTableExist(String tableName){
		// A null name, a missing row, or any exception during the query all give false.
		boolean result = false;
		if(tableName == null){
			return false;
		}
		try {
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
			// The trimmed name is bound as a parameter rather than concatenated into the SQL.
			Cursor cursor  = db.rawQuery(sql, new String[]{tableName.trim()});
			if(cursor.moveToNext()){
				int count = cursor.getInt(0);
				if(count>0){
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
			System.out.println("dev exception " + e.getMessage());
		}     
		return result;
	}

	/**
	 * 将一组js的文章插入数据库（执行先检查存在，不存在才插入）。返回boolean
	 * */
	public boolean putListToDb(List<Artical> list){
		db.beginTransaction();	//数据库事务
		try{
			for(int i=0; i < list.size(); i++){
				Artical a = list.get(i);
				// INSERT ... SELECT ... WHERE NOT EXISTS adds a row only when no stored row has
				// the same id; the eighth argument repeats the id for that check. For example,
				// with ids 5 and 6 in the list and 5 already stored, only 6 is inserted. A
				// repeated id within one list is inserted once, because the check sees earlier
				// inserts in the same transaction.
				String sql = 
					"insert into articals(id,title,desc,pic,flag,date,url) " +
					"select ?,?,?,?,?,?,? " +
					"where not exists(select id from articals where id=?) ";
			
				db.execSQL(sql, new Object[]{
					a.getId(),
					a.getTitle(),
					a.getDesc(),
					a.getPic(),
					a.getFlag(),
					a.getDate(),
					a.getUrl(),
					a.getId()
				});
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
    		System.out.println("dev, 插入异常: " + e.getMessage()); 
    		return false;
    	}finally{
    		db.endTransaction();
    	}
		return true;
	}  
}
