/*
 * Tests that OCR results built from JSON are turned into vehicle licence fields and phone numbers,
 * run under Robolectric. Each test parses an OcrIdentify with Gson, then checks the vehicle
 * parser, the phone finder or the slip parser.
 */
package com.gallarix.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gallarix.platform.identify.JdIdentify;
import com.gallarix.platform.mvp.model.entity.net.OcrIdentify;
import com.gallarix.platform.mvp.ui.activity.model.VehicleOcrIdentify;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A vehicle licence field's value is the next word box on the same row as its label; dates and phones are read from the text. */
@RunWith(RobolectricTestRunner.class)
public class OcrUtilsTest {

    /**
     * Builds one word box 150 wide, corners clockwise from top-left; left 200, top 103, bottom 128
     * spans x 200 to 350, y 103 to 128.
     */
    private static String box(String word, int left, int top, int bottom) {
        int right = left + 150;
        return "{\"word\":\"" + word + "\",\"pos\":[{\"x\":" + left + ",\"y\":" + top + "},{\"x\":" + right + ",\"y\":" + top
                + "},{\"x\":" + right + ",\"y\":" + bottom + "},{\"x\":" + left + ",\"y\":" + bottom + "}]}";
    }

    @Test
    public void valuesAreTakenFromTheLabelsRow() {
        // Value tops 103 and 152 fall inside their labels' rows, but the VIN value at 260 to 290
        // lies below its label's 200 to 230.
        String json = "{\"content\":\"号牌号码京a 12345车辆类型重型厢式货车车辆识别代号\",\"prism_wordsInfo\":["
                + box("号牌号码", 10, 100, 130) + "," + box("京a 12345", 200, 103, 128) + ","
                + box("车辆类型", 10, 150, 180) + "," + box("重型厢式货车", 200, 152, 178) + ","
                + box("车辆识别代号", 10, 200, 230) + "," + box("LGAX2A13", 200, 260, 290) + "]}";
        VehicleOcrIdentify v = OcrUtils.ocrIdentifyVehicle(new Gson().fromJson(json, OcrIdentify.class));
        // The expected plate is uppercased with its space removed.
        assertEquals("京A12345", v.getVehicleNo());
        assertEquals("重型厢式货车", v.getVehicleType());
        assertNull(v.getVinCode());
    }

    @Test
    public void aDateOrPhoneThatEndsTheTextIsRead() {
        OcrIdentify licence = new Gson().fromJson("{\"content\":\"注册日期2018-06-12发证日期2018-06-20\",\"prism_wordsInfo\":[]}", OcrIdentify.class);
        // Of two dates, the one ending the content is expected.
        assertEquals("2018-06-20", OcrUtils.ocrIdentifyVehicle(licence).getReleaseDate());
        OcrIdentify slip = new Gson().fromJson("{\"content\":\"收货人张三 电话13912345678\",\"prism_wordsInfo\":[]}", OcrIdentify.class);
        assertEquals(Collections.singletonList("13912345678"), new JdIdentify().findPhone(slip));
    }

    @Test
    public void aSlipWithoutAnOrderNumberKeepsItsPhone() {
        OcrIdentify slip = new Gson().fromJson("{\"content\":\"收货人张三 电话13912345678 备注\",\"prism_wordsInfo\":[]}", OcrIdentify.class);
        // Text follows the phone here and there is no order number, yet the first parsed item
        // keeps the phone.
        assertEquals("13912345678", OcrAnalysisUtils.parse(slip).get(0).getPhoneString());
    }
}
