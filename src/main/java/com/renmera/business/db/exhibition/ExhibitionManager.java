/*
 * Stores Exhibition reminder records through an OrmLite DAO and looks them up by scene, booth,
 * position and remind type codes, either with or without the remind date. getInstance builds a
 * fresh manager each time, and its init obtains the DAO from the shared DatabaseHelper. An insert
 * first runs the dated lookup and writes only when that lookup finds no match. Lookups return the
 * first matching row, or null on a null argument or any exception.
 */
package com.renmera.business.db.exhibition;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.renmera.business.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * 展览的存储管理
 */

public class ExhibitionManager {

    private DatabaseHelper databaseHelper;
    /**
     * Null if getDao fails; the failure is only logged.
     */
    private Dao<Exhibition, Long> mExhibitionDao;

    private Context context;

    private ExhibitionManager(Context context) {
        this.context = context;
        init();
    }

    public static ExhibitionManager getInstance(Context context) {
        return new ExhibitionManager(context);
    }

    private void init() {
        databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

        try {
            mExhibitionDao = databaseHelper.getDao(Exhibition.class);
        } catch (SQLException e) {
            Log.e("SearchDB", "Could not create DAO searchTextDao", e);
        }

    }

    /**
     * 插入展览信息
     */
    public void insertExhibition(Exhibition searchText) {
        try {
            // A repeat insert with the same four codes and remind date writes nothing; SQL errors
            // are only printed.
            if (getExhibitionWithDate(searchText) == null) {
                mExhibitionDao.createOrUpdate(searchText);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得是否有这个数据，使用日期
     */
    public Exhibition getExhibitionWithDate(final  Exhibition searchText) {
        try {
            // A null argument returns null before the DAO is touched.
            if (searchText == null){
                return null;
            }
            QueryBuilder<Exhibition, Long> queryBuilder = mExhibitionDao.queryBuilder();
            // All five equality tests are joined with AND, and these strings must match
            // Exhibition's column names.
            queryBuilder.where().eq("sceneCode", searchText.getSceneCode())
                    .and()
                    .eq("boothCode", searchText.getBoothCode())
                    .and()
                    .eq("positionCode", searchText.getPositionCode())
                    .and()
                    .eq("remindType", searchText.getRemindType())
                    .and()
                    .eq("remindDate", searchText.getRemindDate());
            List<Exhibition> searchList = mExhibitionDao.query(queryBuilder.prepare());
            if (searchList != null && searchList.size() > 0) {
                Exhibition exhibition = searchList.get(0);
                return exhibition;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获得是否有这个数据,不使用日期
     */
    public Exhibition getExhibitionByCodeWithoutData(final  Exhibition searchText) {
        try {
            if (searchText == null){
                return null;
            }
            QueryBuilder<Exhibition, Long> queryBuilder = mExhibitionDao.queryBuilder();
            // Same match without remindDate: a stored reminder for another date is returned here
            // but not by getExhibitionWithDate.
            queryBuilder.where().eq("sceneCode", searchText.getSceneCode())
                    .and()
                    .eq("boothCode", searchText.getBoothCode())
                    .and()
                    .eq("positionCode", searchText.getPositionCode())
                    .and()
                    .eq("remindType", searchText.getRemindType());
            List<Exhibition> searchList = mExhibitionDao.query(queryBuilder.prepare());
            if (searchList != null && searchList.size() > 0) {
                Exhibition exhibition = searchList.get(0);
                return exhibition;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
