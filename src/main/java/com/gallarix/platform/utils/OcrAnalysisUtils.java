/*
 * Turns OCR output of a delivery slip into Delivery records. parse takes candidate fields from a
 * JdIdentify, keeps the first of each, and returns at most one Delivery, and only when isValid
 * accepts it. The private parseDelivery does the same with this class's own finders. Those finders
 * scan the recognised text character by character and return IndexItem hits that hold the text and
 * where it ends. findAddress and findOrderId also read the positioned word blocks of the
 * OcrIdentify, and findPhone reads them to detect masked numbers; all helpers are static and share
 * no state.
 */
package com.gallarix.platform.utils;

import android.text.TextUtils;

import com.gallarix.arms.utils.StringUtils;
import com.gallarix.platform.identify.JdIdentify;
import com.gallarix.platform.mvp.model.entity.Delivery;
import com.gallarix.platform.mvp.model.entity.net.OcrIdentify;

import java.util.ArrayList;
import java.util.List;

public class OcrAnalysisUtils {


    /**
     * Each field takes only the first candidate JdIdentify found. The returned list is empty when
     * the assembled Delivery fails isValid; otherwise it holds that one record.
     */
    public static List<Delivery> parse(OcrIdentify ocrIdentify){
        List<Delivery> dList = new ArrayList<>();
        JdIdentify jdIdentify = new JdIdentify();
        List<String> orderIds = jdIdentify.findOrderId(ocrIdentify);
        List<String> addresses = jdIdentify.findAddress(ocrIdentify);
        List<String> phones = jdIdentify.findPhone(ocrIdentify);
        List<String> names = jdIdentify.findName(ocrIdentify);
        List<String> notes = jdIdentify.findNote(ocrIdentify);

        Delivery d = new Delivery();
        if(orderIds.size() > 0) d.setOrderId(orderIds.get(0));
        if(names.size() > 0) d.setName(names.get(0));
        if(addresses.size() > 0 ) {
            String address =  addresses.get(0);
            String name = d.getName();
            // The name is stripped only when the address begins with it, but replace drops every
            // occurrence, so name "Li" and address "Li Road Li Lane" leave " Road  Lane".
            if(!TextUtils.isEmpty(name) && address.startsWith(name)){
                address = address.replace(name,"");
            }
            d.setAddress(StringUtils.removeFirstNumber(address));
        }
        for(String phone : phones){
            // A phone containing the order id is taken to be a digit run cut from that id; with no
            // order id every candidate is kept.
            if(TextUtils.isEmpty(d.getOrderId()) || !phone.contains(d.getOrderId())){
                d.addPhones(phone);
            }
        }

        if(notes.size() > 0) d.setNote(notes.get(0));

        if(d.isValid()){
            dList.add(d);
        }
        return dList;
    }

    /**
     * Builds a Delivery from this class's own finders and returns null, not an empty Delivery, for
     * content of 10 characters or fewer. Unlike parse, it also fills the delivery time and applies
     * no isValid check.
     */
    private static Delivery parseDelivery(OcrIdentify ocrIdentify, String content){
        Delivery d = null;
        if(!TextUtils.isEmpty(content) && content.length() > 10) {
            d = new Delivery();

            List<IndexItem> orderIds = findOrderId(ocrIdentify,content);
            List<IndexItem> addresses = findAddress(ocrIdentify,content);
            List<IndexItem> phones = findPhone(ocrIdentify,content);
            List<IndexItem> names = findName(content);
            List<IndexItem> time = findTime(content);
            if (orderIds.size() > 0)
                d.setOrderId(orderIds.get(0).data);
            if (addresses.size() > 0)
                d.setAddress(StringUtils.removeFirstNumber(addresses.get(0).data));
            if (names.size() > 0) {
                d.setName(names.get(0).data);
            }
            if(time.size() > 0) {
                d.setDeliveryTime(time.get(0).data);
            }
            for (IndexItem phone : phones) {
                if(!phone.data.contains(d.getOrderId()))
                    d.addPhones(phone.data);
            }
        }
        return d;
    }

    /**
     * 按空格或冒号切分内容，取符合地址规则的片段，并拼接其后紧邻的换行内容
     */
    public static List<IndexItem> findAddress(OcrIdentify ocrIdentify, String content){
        List<IndexItem> addresses = new ArrayList<>();
        if(!TextUtils.isEmpty(content)){
            String word = "";
            for(int i = 0; i < content.length(); i ++){
                char l = content.charAt(i);
                if(l == ' ' || l == '：' || l == ':' ){
                    if(StringUtils.isAddress(word)){
                        // endIndex is the delimiter's position in content, while data is the
                        // address widened across following rows, so the derived startIndex need
                        // not be where the word began.
                        addresses.add(new IndexItem(getMultipleRowsData(ocrIdentify, word), i));
                    }
                    word = "";
                }else{
                    word += l;
                }
            }
        }
        return addresses;
    }

    /**
     * Returns target plus the text of the OCR rows directly below it, using two passes over the
     * word blocks; the result is empty when no block contains target or when the OcrIdentify or
     * its block list is null.
     */
    public static String getMultipleRowsData(OcrIdentify ocrIdentify, String target){
        StringBuilder multipleRowsData = new StringBuilder();//用于保存换行信息
        if(ocrIdentify != null && ocrIdentify.getPrism_wordsInfo() != null){
            // First pass estimates normal line spacing: the first block longer than five
            // characters sets a reference bottom, each later block's top-to-reference gap is
            // measured, and the smallest gap of at least 3 is kept; only blocks longer than five
            // characters move the reference.
            int rowMargin = Integer.MAX_VALUE;//行距H
            int preRowBottom = -1;
            for(OcrIdentify.PrismWordsInfoBean prismWordsInfoBean : ocrIdentify.getPrism_wordsInfo()){
                String word = prismWordsInfoBean.getWord();
                if(!TextUtils.isEmpty(word)){
                    if(preRowBottom < 0 && word.length() > 5){
                        preRowBottom = prismWordsInfoBean.getBottomY();
                        continue;
                    }
                    if(preRowBottom > 0){
                        int wordStart = prismWordsInfoBean.getTopY();
                        int margin = wordStart - preRowBottom;
                        if(margin >= 3 && margin < rowMargin){
                            rowMargin = margin;
                        }
                        if(word.length() > 5)
                            preRowBottom = prismWordsInfoBean.getBottomY();
                    }
                }
            }

            // Second pass starts at the first block containing target and keeps its text from
            // target onward. It then appends each following block whose top lies a positive gap of
            // at most spacing plus 5 below the previous bottom. Example: with spacing 8 the limit
            // is 13, so a block 10 below is appended and one 20 below ends the scan.
            int rowStart = Integer.MIN_VALUE;
            for(OcrIdentify.PrismWordsInfoBean prismWordsInfoBean : ocrIdentify.getPrism_wordsInfo()){
                String word = prismWordsInfoBean.getWord();
                if(!TextUtils.isEmpty(word)){
                    if(word.contains(target) && rowStart < 0){
                        String addresses = word.substring(word.indexOf(target));
                        multipleRowsData.append(addresses);
                        rowStart = prismWordsInfoBean.getBottomY();
                        continue;
                    }

                    if(rowStart >= 0){
                        int wordStart = prismWordsInfoBean.getTopY();
                        int margin = wordStart - rowStart;
                        // If the first pass found no gap, rowMargin stays Integer.MAX_VALUE and
                        // adding 5 wraps to a negative limit, so nothing after the matched block
                        // is appended.
                        if(margin > 0 && margin <= (rowMargin + 5)){
                            multipleRowsData.append(word);
                            rowStart = prismWordsInfoBean.getBottomY();
                        }else{
                            break;
                        }
                    }

                }
            }

        }
        return multipleRowsData.toString();
    }

    /**
     * 按空格、冒号或数字切分内容，取符合姓名规则的片段
     */
    public static List<IndexItem> findName(String content){
        // Digits also end a word here, so a name run together with a phone number is still cut
        // off; endIndex is the separator's position.
        List<IndexItem> names = new ArrayList<>();
        if(!TextUtils.isEmpty(content)){
            String word = "";
            for(int i = 0; i < content.length(); i ++){
                char l = content.charAt(i);
                if(l == ' ' || l == '：' || l == ':' || StringUtils.isNumber(l)){
                    if(StringUtils.isName(word)){
                        names.add(new IndexItem(word, i));
                    }
                    word = "";
                }else{
                    word += l;
                }
            }
        }
        return names;
    }

    /**
     * Returns null when neither colon form of the 备注 label is present, or when no space follows
     * it. The label stays at the front of data, and the characters after it are appended up to the
     * first space, whose index becomes endIndex.
     */
    public static IndexItem findNote(OcrIdentify ocrIdentify){
        IndexItem note = null;
        if(ocrIdentify != null && !TextUtils.isEmpty(ocrIdentify.getContent())){
            int startIndex = -1;
            String content = ocrIdentify.getContent();
            String keyWord = "备注:";
            startIndex = content.indexOf(keyWord);
            // The ASCII colon form is tried first; the full-width one only when the first is
            // absent.
            if(startIndex < 0){
                keyWord = "备注：";
                startIndex = content.indexOf(keyWord);
            }

            if(startIndex >= 0){
                for(int i = startIndex + keyWord.length(); i < content.length(); i ++){
                    char l = content.charAt(i);
                    if(l == ' '){
                        note = new IndexItem(keyWord, i);
                        break;
                    }else{
                        keyWord += l;
                    }
                }
            }
        }
        return note;
    }

    /**
     * Collects runs of digits, spaces, slashes, backslashes and colons, and hands each run to
     * transTime when any other character ends it. Runs that form a date-time are returned with
     * endIndex at that ending character.
     */
    public static List<IndexItem> findTime(String content){
        List<IndexItem> times = new ArrayList<>();
        if(!TextUtils.isEmpty(content)){
            String word = "";
            for(int i = 0; i < content.length(); i ++){
                char l = content.charAt(i);
                if(!StringUtils.isNumber(l) && l != ' ' && l != '/' && l != '\\' && l != ':' && l != '：' ){
                    String svT = transTime(word);
                    if(!TextUtils.isEmpty(svT)){
                        times.add(new IndexItem(svT, i));
                    }
                    word = "";
                }else{
                    word += l;
                }
            }
        }
        return times;
    }

    /**
     * 查询订单号，查询规则: 订单编号后面至少11个字符
     */
    public static List<IndexItem> findOrderId(OcrIdentify ocrIdentify, String content){
        // Reads word blocks, not content, for the 订单编号 label. Whatever follows the label in the
        // same block, with spaces and colons removed, counts as an order id when it is longer than
        // 10 characters.
        List<IndexItem> orderIds = new ArrayList<>();
        if(ocrIdentify == null || content == null) return orderIds;

        for(OcrIdentify.PrismWordsInfoBean prismWordsInfoBean : ocrIdentify.getPrism_wordsInfo()){
            String word = prismWordsInfoBean.getWord();
            // The keyword may appear anywhere in the block, including at its very start.
            int index = word.indexOf("订单编号");
            if(index >= 0){
                String orderId = word.substring(index + 4).replaceAll(" ", "").replaceAll(":", "").replaceAll("：", "");
                if(isOrderId(orderId)){
                    // content is cut after each matched block, so a block that repeats is found
                    // past the earlier match; endIndex is therefore relative to the shortened
                    // text.
                    int endIndex = content.indexOf(word);
                    orderIds.add(new IndexItem(orderId, endIndex));
                    content = content.substring(endIndex + word.length());
                }
            }
        }
        return orderIds;
    }

    /**
     * Collects the three characters before each **** mask, recursing on the text after the masked
     * number. For example, "138****8000 139****1234" gives "138", then "139" from " 139****1234".
     * Recursion stops at a mask with fewer than three characters before it, or when fewer than
     * four follow it.
     */
    private static List<String> getPhonePrefix(String content){
        List<String> phonePrefix = new ArrayList<>();
        if(!TextUtils.isEmpty(content)) {
            int index = content.indexOf("****");

            if (index >= 3) {
                phonePrefix.add(content.substring(index - 3, index));
                if(content.length() >= index + 8){
                    phonePrefix.addAll(getPhonePrefix(content.substring(index + 8)));
                }
            }
        }
        return phonePrefix;
    }

    /**
     * Collects the four characters after each mask; recursion resumes right after the mask, so
     * "138****8000" yields "8000" and then finds no mask in "8000".
     */
    private static List<String> getPhoneSuffix(String content){
        List<String> phoneSuffix = new ArrayList<>();
        if(!TextUtils.isEmpty(content)) {
            int index = content.indexOf("****");

            if (index >= 0) {
                // Takes the four characters after the mask, when at least four follow it.
                if(content.length() >= index + 8){
                    phoneSuffix.add(content.substring(index + 4, index + 8));
                }
                phoneSuffix.addAll(getPhoneSuffix(content.substring(index + 4)));
            }
        }
        return phoneSuffix;
    }

    /**
     * 查询电话号码，按连续数字（忽略空格）匹配
     *
     * 京东系统用****隐藏部分手机号码，识别到这类号码的前后部分时不再按连续数字查找
     */
    public static List<IndexItem> findPhone(OcrIdentify ocrIdentify, String content){
        List<IndexItem> phones = new ArrayList<>();
        List<String> phonePrefix = new ArrayList<>();
        List<String> phoneSuffix = new ArrayList<>();
        if(ocrIdentify != null && content != null) {
            for (OcrIdentify.PrismWordsInfoBean prismWordsInfoBean : ocrIdentify.getPrism_wordsInfo()) {
                String word = prismWordsInfoBean.getWord();
                if (word.indexOf("****") >= 0) {
                    phonePrefix.addAll(getPhonePrefix(word));
                    phoneSuffix.addAll(getPhoneSuffix(word));
                }
            }
        }
        // Digit runs are searched only when the masked blocks yield no prefix or no suffix; when
        // both are found the returned list is empty.
        if(phonePrefix.size() <= 0 || phoneSuffix.size() <=0){
            if(!TextUtils.isEmpty(content)){
                String phone = "";
                for(int i = 0; i < content.length(); i ++){
                    char l = content.charAt(i);
                    // Spaces inside a digit run are skipped, so "138 0013 8000" is read as one
                    // number; a number at the very end of content is checked after the loop.
                    if(StringUtils.isNumber(l)){
                        phone += l;
                    }else if(l != ' '){
                        if(StringUtils.isPhoneNo(phone)){
                            phones.add(new IndexItem(phone, i));
                        }
                        phone = "";
                    }
                }
                if(StringUtils.isPhoneNo(phone)){
                    phones.add(new IndexItem(phone, content.length()));
                }
            }
        }
        return phones;
    }

    /**
     * Any characters count, as long as there are more than 10; null or empty gives false.
     */
    public static boolean isOrderId(String number){
        boolean isOrder = false;
        if(!TextUtils.isEmpty(number)){
            if( number.length() > 10){
                isOrder = true;
            }
        }
        return isOrder;
    }

    /**
     * After spaces, slashes, backslashes and colons are removed, accepts 12 or more digits read as
     * yyyyMMddHHmm with optional seconds. Years outside 2019-2099 give null, and month, day and
     * time are not range-checked. Example: "2021/05/06 14:30" becomes "202105061430" and returns
     * "2021-05-06 14:30:" with the seconds left empty.
     */
    public static String transTime(String hexTime){
        String rollTime = null;
        hexTime = hexTime.replace(" ", "").replace("\\","").replace("/","").replace(":","").replace("：", "");
        if(!TextUtils.isEmpty(hexTime) && StringUtils.isNumber(hexTime) && hexTime.length() > 11){
            String year = hexTime.substring(0,4);
            String month = hexTime.substring(4,6);
            String day = hexTime.substring(6,8);
            String hour = hexTime.substring(8,10);
            String minute = hexTime.substring(10,12);
            String second = "";
            if(hexTime.length() >= 14){
                second = hexTime.substring(12,14);
            }

            if(Integer.parseInt(year) >= 2019 && Integer.parseInt(year) < 2100){
                rollTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
            }
        }
        return rollTime;
    }

    /**
     * Holds a match and where it sits in the scanned text. endIndex is passed in, usually as the
     * index of the character that ended the match, and startIndex is derived as endIndex minus the
     * length of data, so data must be non-null.
     */
    static class IndexItem{
        public String data;
        public int endIndex, startIndex;//结束坐标
        public IndexItem(String data, int endIndex){
            this.data = data;
            this.endIndex = endIndex;
            startIndex = endIndex - data.length();
        }
    }

}
