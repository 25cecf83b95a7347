/*
 * Parses third-party answers with Gson to check their own success rule, and checks how
 * BusinessType finds a business city from the name of the located city.
 */
package com.gallarix.platform.mvp.model.entity.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Answers whose success is not the app server's code 0, and the city match of the located city. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyResultTest {

    @Test
    public void chinaDataPaySucceedsOnlyWithCode10000() {
        Gson gson = new Gson();
        // Code is a string here and only "10000" counts as success, so the numeric 0 used as
        // success elsewhere fails on these classes.
        SjbUpload ok = gson.fromJson("{\"code\":\"10000\",\"message\":\"成功\",\"data\":\"img-1\"}", SjbUpload.class);
        assertTrue(ok.isSuccess());
        assertEquals("img-1", ok.getData());
        assertFalse(gson.fromJson("{\"code\":\"10001\",\"message\":\"参数错误\"}", SjbIdCardIdentify.class).isSuccess());
        assertFalse(gson.fromJson("{\"code\":0}", SjbDriverLicenceIdentify.class).isSuccess());
    }

    @Test
    public void locatedCityMatchesTheBusinessCityList() {
        BusinessType type = new Gson().fromJson("{\"businessType\":[{\"areaId\":\"110100\",\"areaName\":\"北京\"},"
                + "{\"areaId\":\"120100\",\"areaName\":\"天津市\"}]}", BusinessType.class);
        // The list holds 北京 without the 市 suffix, yet looking up 北京市 finds it, while 天津市 matches
        // its full name; an unknown city and the empty string both give null.
        assertEquals("110100", type.getBusinessType("北京市").getAreaId());
        assertEquals("120100", type.getBusinessType("天津市").getAreaId());
        assertNull(type.getBusinessType("上海市"));
        assertNull(type.getBusinessType(""));
    }
}
