/*
 * Pulls vehicle registration fields and certificate fields out of an OcrIdentify. Labelled values
 * come from the positioned word blocks: getValue finds the block holding a label and returns the
 * next block that isIntersect reports against it. Dates, weights and sizes come from scanning the
 * full recognised text, and values are assigned in order of appearance. All methods are static and
 * keep no state.
 */
package com.gallarix.platform.utils;

import android.text.TextUtils;

import com.gallarix.arms.utils.StringUtils;
import com.gallarix.platform.mvp.model.entity.net.OcrIdentify;
import com.gallarix.platform.mvp.ui.activity.model.CertOcrIdentify;
import com.gallarix.platform.mvp.ui.activity.model.VehicleOcrIdentify;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OcrUtils {

    /**
     * A missing label gives null, so a second label is tried for the plate and the identification
     * code. The first yyyy-MM-dd date becomes the register date and the second the release date.
     * Of the numbers before "kg", the first is total weight and the third load weight. The numbers
     * between 尺寸 and mm fill length, width and height in order.
     */
    public static VehicleOcrIdentify ocrIdentifyVehicle(OcrIdentify ocrIdentify){
        VehicleOcrIdentify vehicleOcrIdentify = new VehicleOcrIdentify();
        if(ocrIdentify != null){
            String vehicleNo = getValue(ocrIdentify, "号牌号码");
            if(TextUtils.isEmpty(vehicleNo)){
                vehicleNo = getValue(ocrIdentify, "车牌号码");
            }
            if(!TextUtils.isEmpty(vehicleNo)){
                vehicleNo = vehicleNo.toUpperCase();
            }
            vehicleOcrIdentify.setVehicleNo(vehicleNo);
            vehicleOcrIdentify.setVehicleType(getValue(ocrIdentify, "车辆类型"));
            String vinCode = getValue(ocrIdentify, "车辆识别代码");
            if(TextUtils.isEmpty(vinCode)){
                vinCode = getValue(ocrIdentify, "车辆识别代号");
            }
            vehicleOcrIdentify.setVinCode(vinCode);
            vehicleOcrIdentify.setEngineNo(getValue(ocrIdentify, "发动机号码"));

            List<String> dates = getDate(ocrIdentify,"yyyy-MM-dd");
            if (dates.size() > 0){
                vehicleOcrIdentify.setRegisterDate(dates.get(0));
            }
            if (dates.size() > 1){
                vehicleOcrIdentify.setReleaseDate(dates.get(1));
            }

            List<String> weightList = getWeight(ocrIdentify,"kg");
            if (weightList.size() > 0){
                vehicleOcrIdentify.setTotalWeight(weightList.get(0));
            }
            if (weightList.size() > 2){
                vehicleOcrIdentify.setLoadWeight(weightList.get(2));
            }

            List<String> sizes = getSize(ocrIdentify, "尺寸","mm");
            if(sizes.size() > 0){
                vehicleOcrIdentify.setLength(sizes.get(0));
            }
            if(sizes.size() > 1){
                vehicleOcrIdentify.setWidth(sizes.get(1));
            }
            if(sizes.size() > 2){
                vehicleOcrIdentify.setHeight(sizes.get(2));
            }


        }
        return vehicleOcrIdentify;
    }

    /**
     * Always returns a CertOcrIdentify; its fields stay unset when ocrIdentify is null.
     */
    public static CertOcrIdentify ocrIdentifyCert(OcrIdentify ocrIdentify){
        CertOcrIdentify certOcrIdentify =new CertOcrIdentify();
        if(ocrIdentify != null){
            certOcrIdentify.setEndDate(getEndDate(ocrIdentify));
            certOcrIdentify.setId(getId(ocrIdentify));
        }

        return certOcrIdentify;
    }


    /**
     * Returns the digit run at the end of content, read backwards and then reversed. "总质量1500"
     * gives "1500", while a trailing space or letter gives an empty string.
     */
    private static String getNumber(String content){
        StringBuilder number = new StringBuilder();
        if(!TextUtils.isEmpty(content)){
            for(int i = content.length() -1; i >= 0; i --){
                char c = content.charAt(i);
                if(StringUtils.isNumber(c)){
                    number.append(c);
                }else{
                    break;
                }
            }
        }
        return number.reverse().toString();
    }

    /**
     * Lowercasing lets "MM" match. The slice runs from the first start label to the first end
     * label, and the list stays empty when either label is missing or end comes first.
     */
    private static List<String> getSize(OcrIdentify ocrIdentify, String start, String end){
        String content = ocrIdentify.getContent();
        List<String> sizes = new ArrayList<>();
        if(!TextUtils.isEmpty(content)){
            content = content.toLowerCase();
            int startIndex = content.indexOf(start);
            int endIndex = content.indexOf(end);
            if(startIndex >= 0 && endIndex >= 0 && endIndex > startIndex){
                content = content.substring(startIndex, endIndex);
                sizes = StringUtils.getNumbers(content);
            }
        }

        return sizes;
    }

    /**
     * Each occurrence of end contributes the digits directly before it, then the text is cut past
     * it. "1500kg 800 kg" gives only "1500", because a space separates 800 from kg.
     */
    private static List<String> getWeight(OcrIdentify ocrIdentify,String end){
        String content = ocrIdentify.getContent();
        List<String> weightList = new ArrayList<>();
        if(!TextUtils.isEmpty(content)){
            content = content.toLowerCase();
            int endIndex = content.indexOf(end);
            while (endIndex >= 0){
                String preContent = content.substring(0,endIndex);
                String weight = getNumber(preContent);
                if(!TextUtils.isEmpty(weight)){
                    weightList.add(weight);
                }
                content = content.substring(endIndex + end.length());
                endIndex = content.indexOf(end);
            }

        }

        return weightList;
    }

    /**
     * Example: "2020年01月01日至2030年12月31日" becomes "2030年12月31日" after 至 and "2030年12月31" before 日.
     * That is 10 characters with number groups 2030, 12 and 31, so the result is "2030-12-31"; any
     * other shape gives null.
     */
    private static String getEndDate(OcrIdentify ocrIdentify){
        String content = ocrIdentify.getContent();
        if(!TextUtils.isEmpty(content)){
            int startIndex = content.indexOf("至");
            if(startIndex >= 0){
                content = content.substring(startIndex + 1);
            }
            int endIndex = content.indexOf("日");
            if(endIndex >= 0){
                content = content.substring(0, endIndex);
            }
            content = StringUtils.removeAll(content,' ');
            if(content.length() == 10){
                List<String> dateContent = StringUtils.getNumbers(content);
                if(dateContent.size() == 3){
                    String year = dateContent.get(0);
                    String month = dateContent.get(1);
                    String day = dateContent.get(2);
                    if(year.length() == 4 && month.length() == 2 && day.length() == 2){
                        return year + "-" + month + "-" + day;
                    }
                }
            }
        }
        return null;
    }


    /**
     * i reaches content.length() so that a sentinel space closes a final run of digits and
     * hyphens. Only runs of exactly 10 characters that the pattern parses are kept.
     * SimpleDateFormat is lenient by default, so a value such as "2020-13-01" still passes.
     */
    private static List<String> getDate(OcrIdentify ocrIdentify,String format){
        String content = ocrIdentify.getContent();

        StringBuilder builder = new StringBuilder();
        List<String> dateList = new ArrayList<>();
        if(!TextUtils.isEmpty(content)){
            for(int i = 0; i <= content.length(); i ++){
                char c = i < content.length() ? content.charAt(i) : ' ';
                if((c >= '0' && c <= '9') || c == '-'){
                    builder.append(c);
                }else{
                    if(builder.length() == 10){
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
                        try{
                            simpleDateFormat.parse(builder.toString());
                            dateList.add(builder.toString());
                        }catch (ParseException e){

                        }
                    }
                    builder = new StringBuilder();
                }
            }

        }
        return dateList;
    }

    /**
     * Only blocks after the first one containing startWord are checked. The first that isIntersect
     * accepts wins, with its spaces removed; the result is null if the label or such a block is
     * absent.
     */
    private static String getValue(OcrIdentify ocrIdentify, String startWord){
        OcrIdentify.PrismWordsInfoBean start = null;
        for(OcrIdentify.PrismWordsInfoBean prismWordsInfoBean : ocrIdentify.getPrism_wordsInfo()){
            if(start == null){
                String content = prismWordsInfoBean.getWord();
                if(content.contains(startWord)){
                    start = prismWordsInfoBean;
                }
            }else{
                if(prismWordsInfoBean.isIntersect(start)){
                    String value = prismWordsInfoBean.getWord();
                    value = StringUtils.removeAll(value,' ');
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * A word passing isIdCard is kept, but the scan goes on, so a later match replaces it. The
     * first other alphanumeric word of six or more characters is taken and ends the scan.
     */
    private static String getId(OcrIdentify ocrIdentify){
        String id = null;
        for(OcrIdentify.PrismWordsInfoBean prismWordsInfoBean : ocrIdentify.getPrism_wordsInfo()){
            String word = prismWordsInfoBean.getWord();
            if(StringUtils.isIdCard(word)){
                id = word;
            }else if(StringUtils.isCharOrNumber(word)){
                if(word.length() >= 6){
                    id = word;
                    break;
                }
            }
        }
        return id;
    }


}
