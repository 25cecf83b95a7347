/*
 * Stores and reads Upload rows through the DataBase session, scoped to the logged-in member.
 * Writes stamp the current member number onto the row, and reads filter by it, so with no
 * logged-in member writes are skipped and reads return empty or null. Each DAO call catches and
 * prints its exception instead of propagating it; deletes are not member-scoped.
 */
package com.gallarix.platform.database.helper;

import com.gallarix.platform.common.UserHelper;
import com.gallarix.platform.database.DataBase;
import com.gallarix.platform.database.table.Upload;
import com.gallarix.platform.database.table.UploadDao;
import com.gallarix.platform.mvp.model.entity.net.UserInfo;

import java.util.Arrays;
import java.util.List;

public class UploadHelper {
    /**
     * Same behaviour as save: greenDAO save updates a row whose key is already set and inserts
     * otherwise.
     */
    public static void saveUploadData(Upload data) {
        if (data == null) {
            return;
        }
        try {
            UserInfo user = UserHelper.getUserInfo();
            if (user == null || user.getMemberEntity() == null) {
                return;
            }
            data.setMemberNo(user.getMemberEntity().getMemberNo());
            DataBase.getDaoSession().getUploadDao().save(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //插入数据
    public static void insertUploadData(Upload data) {
        // Insert adds a new row rather than updating; any DAO error, such as a key clash, is
        // caught and printed.
        if (data == null) {
            return;
        }
        try {
            UserInfo user = UserHelper.getUserInfo();
            if (user == null || user.getMemberEntity() == null) {
                return;
            }
            data.setMemberNo(user.getMemberEntity().getMemberNo());
            DataBase.getDaoSession().getUploadDao().insert(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save(Upload data) {
        if (data == null) {
            return;
        }
        try {
            UserInfo user = UserHelper.getUserInfo();
            if (user == null || user.getMemberEntity() == null) {
                return;
            }
            data.setMemberNo(user.getMemberEntity().getMemberNo());
            DataBase.getDaoSession().getUploadDao().save(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按上传状态获取当前用户的数据
     *
     * @param isUpload true：传过的数据；false：未上传的数据
     */
    public static List<Upload> getUploadData(boolean isUpload) {
        try {
            UserInfo user = UserHelper.getUserInfo();
            if (user == null || user.getMemberEntity() == null) {
                // Arrays.asList() with no arguments is a fixed-size empty list, so callers cannot
                // add to the result.
                return Arrays.asList();
            }
            String memberNo = user.getMemberEntity().getMemberNo();
            // Ascending createTime returns the oldest matching record first.
            return DataBase.getDaoSession().getUploadDao().queryBuilder()
                    .where(UploadDao.Properties.IsUpload.eq(isUpload), UploadDao.Properties.MemberNo.eq(memberNo))
                    .orderAsc(UploadDao.Properties.CreateTime)
                    .build()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Arrays.asList();
    }

    public static Upload getUploadData(String id) {
        try {
            UserInfo user = UserHelper.getUserInfo();
            if (user == null || user.getMemberEntity() == null) {
                return null;
            }
            String memberNo = user.getMemberEntity().getMemberNo();
            // unique() throws if more than one row matches; that case, like any failure, ends in
            // the catch and yields null.
            return DataBase.getDaoSession().getUploadDao().queryBuilder()
                    .where(UploadDao.Properties.Id.eq(id), UploadDao.Properties.MemberNo.eq(memberNo))
                    .build()
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void delete(Upload data) {
        try {
            // Deletes by the entity's key without checking its member number.
            DataBase.getDaoSession().getUploadDao().delete(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete(List<Upload> list){
        if (list != null){
            // Each delete catches its own failure, so one bad entry does not stop the rest.
            for (Upload upload : list) {
                delete(upload);
            }
        }
    }

}
