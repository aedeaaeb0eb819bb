/*
 * Each constant builds one DaoConfig at class load from its database name and version, with
 * transactions allowed; getConfig returns that same object.
 */
package com.welmenix.utils;

import org.xutils.DbManager;

/**
 * 本地数据库配置
 */
public enum DbDaoConfig {

	/** 缓存数据库 */
	CACHE("cache.db", 1);

	private final DbManager.DaoConfig config;

	DbDaoConfig(String dbName, int version) {
		config = new DbManager.DaoConfig().setDbName(dbName).setDbVersion(version).setAllowTransaction(true);
	}

	public DbManager.DaoConfig getConfig() {
		return config;
	}
}
