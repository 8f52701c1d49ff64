/*
 * Stores and queries saved search entries through an OrmLite DAO with Long ids, grouping them by a
 * type string. Each getInstance call builds a new manager, and its init fetches the shared
 * DatabaseHelper and the DAO that every query method depends on. Inserts are deduplicated on the
 * text and type pair. Reads return one match, all rows, or the rows of one type newest first, and
 * deletes work per type. SQL errors are printed and turned into null, an empty list or no action,
 * depending on the method.
 */
package com.renmera.business.db;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.renmera.business.bean.SearchText;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索的存储管理
 *
 */

public class SearchTextManager {

    private DatabaseHelper databaseHelper;
    /**
     * Stays null when getDao fails; init only logs that failure.
     */
    private Dao<SearchText, Long> searchTextDao;

    private Context context;

    private SearchTextManager(Context context) {
        this.context = context;
        init();
    }

    /**
     * Not cached: every call returns a fresh manager, though OpenHelperManager gives each one the
     * same shared helper.
     */
    public static SearchTextManager getInstance(Context context) {
        return new SearchTextManager(context);
    }

    private void init() {
        databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

        try {
            searchTextDao = databaseHelper.getDao(SearchText.class);
        } catch (SQLException e) {
            Log.e("SearchDB", "Could not create DAO searchTextDao", e);
        }

    }

    /**
     * 插入搜索信息
     */
    public void insertSearch(SearchText searchText) {
        try {
            // Deduplicates on text and type: inserting text shoes with type goods twice keeps one
            // row, and the second call leaves that row's createTime unchanged.
            if (getSearchByText(searchText) == null) {
                searchText.setCreateTime(System.currentTimeMillis());
                searchTextDao.createOrUpdate(searchText);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得搜索的搜索内容
     */
    public SearchText getSearchByText(final  SearchText searchText) {
        try {
            QueryBuilder<SearchText, Long> queryBuilder = searchTextDao.queryBuilder();
            // These column names must match the SearchText column names; any failure, including a
            // null DAO, ends in a null result.
            queryBuilder.where().eq("text", searchText.getText())
                    .and()
                    .eq("type", searchText.getType());
            List<SearchText> searchList = searchTextDao.query(queryBuilder.prepare());
            if (searchList != null && searchList.size() > 0) {
                SearchText search = searchList.get(0);
                return search;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获得所有搜索的数据
     */
    public List<SearchText> getAllSearch() {
        try {
            QueryBuilder<SearchText, Long> queryBuilder = searchTextDao.queryBuilder();
            List<SearchText> searchList = searchTextDao.query(queryBuilder.prepare());
            // Unfiltered and unsorted; unlike getAllSearchByType, an SQL error returns null rather
            // than an empty list.
            return searchList;

        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获得所有搜索根据搜索的类型
     */
    public List<SearchText> getAllSearchByType(String searchType) {
        try {
            QueryBuilder<SearchText, Long> queryBuilder = searchTextDao.queryBuilder();
            // false means descending, so the most recent createTime comes first.
            queryBuilder.orderBy("createTime", false)
                    .where()
                    .eq("type", searchType);
            return searchTextDao.query(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 删除所有搜索搜索数据
     */
    public void deleteAllSearch(String searchType) {
        try {
            QueryBuilder<SearchText, Long> queryBuilder = searchTextDao.queryBuilder();
            queryBuilder.where().eq("type", searchType);
            List<SearchText> searchList = searchTextDao.query(queryBuilder.prepare());
            if (searchList == null || searchList.size() <= 0) {
                return;
            }
            // Issues one delete per row; an SQL error partway through keeps the deletions already
            // made.
            for (int i = 0; i < searchList.size(); i++) {
                searchTextDao.delete(searchList.get(i));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除最后搜索数据
     */
    public void deleteLastSearch(String searchType) {
        try {
            QueryBuilder<SearchText, Long> queryBuilder = searchTextDao.queryBuilder();
            queryBuilder.where().eq("type", searchType);
            List<SearchText> searchList = searchTextDao.query(queryBuilder.prepare());
            if (searchList == null || searchList.size() <= 0) {
                return;
            }
            // Removes the first row the type query returns; no orderBy is set, so which row that
            // is follows the database's own row order.
            searchTextDao.delete(searchList.get(0));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
