/*
 * Checks that an Upload row inserted through the DAO outlives closing the database and a second
 * DataBase.init, that the pending query filters by member and by the not-yet-uploaded flag, and
 * that delete needs nothing but the row's id.
 */
package com.gallarix.platform.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallarix.platform.database.table.Upload;
import com.gallarix.platform.database.table.UploadDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A queued row stays pending across a restart of the database and leaves it when deleted by its id alone. */
@RunWith(RobolectricTestRunner.class)
public class UploadTableTest {

    /**
     * Rows of one member whose IsUpload is false, oldest CreateTime first; a member with no such
     * rows gives an empty list, as the DRV0002 check relies on.
     */
    private static List<Upload> pending(String memberNo) {
        return DataBase.getDaoSession().getUploadDao().queryBuilder()
                .where(UploadDao.Properties.IsUpload.eq(false), UploadDao.Properties.MemberNo.eq(memberNo))
                .orderAsc(UploadDao.Properties.CreateTime).build().list();
    }

    @Test
    public void queuedRowSurvivesReopenAndIsDeletedById() {
        DataBase.init(RuntimeEnvironment.getApplication());
        Upload row = new Upload("{\"wayBillId\":\"WB1\"}");
        row.setType("TSPORTINFO");
        row.setId("WB1A1A2600");
        row.setMemberNo("DRV0001");
        DataBase.getDaoSession().getUploadDao().insert(row);
        // Closing the database before init runs again means the reads below go through a freshly
        // initialised session.
        DataBase.getDaoSession().getDatabase().close();

        DataBase.init(RuntimeEnvironment.getApplication());
        List<Upload> rows = pending("DRV0001");
        assertEquals(1, rows.size());
        assertEquals("{\"wayBillId\":\"WB1\"}", rows.get(0).getData());
        assertEquals("TSPORTINFO", rows.get(0).getType());
        assertFalse(rows.get(0).getIsUpload());
        // The test never sets CreateTime or IsUpload, so a positive time and false here come from
        // Upload or its DAO on insert.
        assertTrue(rows.get(0).getCreateTime() > 0);
        assertTrue(pending("DRV0002").isEmpty());

        // A blank Upload carrying only the id is passed to delete, so the row is matched by its
        // key alone.
        Upload accepted = new Upload();
        accepted.setId("WB1A1A2600");
        DataBase.getDaoSession().getUploadDao().delete(accepted);
        assertTrue(pending("DRV0001").isEmpty());
    }
}
