/*
 * Hands out the xUtils DbManager opened with the cache database configuration.
 */
package com.welmenix.db;

import com.welmenix.utils.DbDaoConfig;

import org.xutils.DbManager;
import org.xutils.x;

public class DBHelper {
	
	public static DbManager getCacheDbManager(){
		return x.getDb(DbDaoConfig.CACHE.getConfig());
	}
	

}
