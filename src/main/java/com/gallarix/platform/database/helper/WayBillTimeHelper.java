/*
 * Keeps WayBillTime rows in the shared greenDAO session, tagged with the logged-in member's
 * number, and prunes old ones. insert and delete stamp the member number and do nothing without a
 * logged-in member; getById matches both id and member. clearOldData runs at most once per 24
 * hours in a process and removes rows older than CLEAR_INTERVAL.
 */
package com.gallarix.platform.database.helper;

import com.gallarix.platform.common.UserHelper;
import com.gallarix.platform.database.DataBase;
import com.gallarix.platform.database.table.WayBillTime;
import com.gallarix.platform.database.table.WayBillTimeDao;
import com.gallarix.platform.mvp.model.entity.net.UserInfo;

import java.util.List;

public class WayBillTimeHelper {
    /**
     * Ten days in milliseconds: 1000*60*60*24*10 = 864,000,000, which fits in int arithmetic
     * before widening to long.
     */
    public static long CLEAR_INTERVAL = 1000 * 60 * 60 * 24 * 10;
    /**
     * Zero until the first prune, so the first clearOldData call in a process always runs.
     */
    private static long clearTime = 0;

    public static void insert(WayBillTime data) {
        try {
            if (data != null) {
                UserInfo user = UserHelper.getUserInfo();
                if (user == null || user.getMemberEntity() == null) {
                    return;
                }
                data.setMemberNo(user.getMemberEntity().getMemberNo());
            }

            DataBase.getDaoSession().getWayBillTimeDao().insert(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static WayBillTime getById(String id) {
        try {
            UserInfo user = UserHelper.getUserInfo();
            if (user == null || user.getMemberEntity() == null) {
                return null;
            }
            String memberNo = user.getMemberEntity().getMemberNo();
            return DataBase.getDaoSession().getWayBillTimeDao().queryBuilder().where(WayBillTimeDao.Properties.Id.eq(id), WayBillTimeDao.Properties.MemberNo.eq(memberNo)).build().unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void delete(WayBillTime data) {
        try {
            if (data != null) {
                UserInfo user = UserHelper.getUserInfo();
                if (user == null || user.getMemberEntity() == null) {
                    return;
                }
                data.setMemberNo(user.getMemberEntity().getMemberNo());
            }
            DataBase.getDaoSession().getWayBillTimeDao().delete(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearOldData() {
        if ((System.currentTimeMillis() - clearTime) < 1000 * 60 * 60 * 24) {
            return;
        }

        // Stamped before querying, so a throw from the query still postpones the next attempt by a
        // day.
        clearTime = System.currentTimeMillis();
        // Example: at now = 1,000,000,000,000 ms the cutoff is 999,136,000,000; rows created
        // before it are removed.
        long deleteTime = System.currentTimeMillis() - CLEAR_INTERVAL;
        // No member filter here, so old rows of every member are selected, but each delete call
        // below returns early when no member is logged in.
        List<WayBillTime> list = DataBase.getDaoSession().getWayBillTimeDao().queryBuilder().where(WayBillTimeDao.Properties.CreateTime.lt(deleteTime)).list();
        for (WayBillTime wayBillTime : list) {
            delete(wayBillTime);
        }
    }

}
