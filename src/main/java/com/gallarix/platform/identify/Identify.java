/*
 * Shared helpers that read fields out of an OCR result in which each word carries its text, its
 * box edges (top, bottom, left) and a height value. Words are grouped into rows by vertical gaps
 * and left-edge alignment: getMinInterval estimates the line spacing, getMultipleRowsData computes
 * that spacing itself, and getUpDownContent takes it as a parameter to decide how far a field runs
 * above or below the word holding a key. The four thresholds are instance state read by these
 * methods, so a setter affects every later call. The phone helpers split masked numbers around
 * "****", isContains deduplicates by suffix, and getMaxHeight finds the tallest text.
 */
package com.gallarix.platform.identify;

import android.text.TextUtils;

import com.gallarix.arms.utils.StringUtils;
import com.gallarix.platform.mvp.model.entity.net.OcrIdentify;

import java.util.ArrayList;
import java.util.List;

public class Identify {
    /**
     * Largest left-edge shift, in the word boxes' coordinate units, that still counts as the same
     * column; a shift of 40 or more ends a multi-row field.
     */
    private int minOffsetX = 40;
    /**
     * Smallest top-to-bottom gap that getMinInterval counts as line spacing, so gaps below 3
     * (touching or overlapping boxes) are ignored.
     */
    private int minOffsetY = 3;
    /**
     * A word must be longer than this many characters to act as a row anchor in getMinInterval, so
     * short fragments are measured but never become the anchor.
     */
    private int oneRowMinNum = 5;
    /**
     * Slack added to the estimated line interval when deciding whether the next row still belongs
     * to the same field.
     */
    private int maxOffsetY = 5;

    public int getMaxOffsetY() {
        return maxOffsetY;
    }

    public void setMaxOffsetY(int maxOffsetY) {
        this.maxOffsetY = maxOffsetY;
    }

    public int getOneRowMinNum() {
        return oneRowMinNum;
    }

    public void setOneRowMinNum(int oneRowMinNum) {
        this.oneRowMinNum = oneRowMinNum;
    }

    public Identify(){
    }

    public int getMinOffsetX() {
        return minOffsetX;
    }

    public void setMinOffsetX(int minOffsetX) {
        this.minOffsetX = minOffsetX;
    }

    public int getMinOffsetY() {
        return minOffsetY;
    }

    public void setMinOffsetY(int minOffsetY) {
        this.minOffsetY = minOffsetY;
    }

    /**
     * 订单号规则：长度大于10的非空字符串
     */
    protected static boolean isOrderId(String data){
        if(!TextUtils.isEmpty(data) && data.length()>10){
            return true;
        }else
            return false;

    }

    /**
     * Collects the three characters before each "****" mask, then recurses past the mask and the
     * four characters after it. For example, "138****5678 139****1234" gives "138" at index 3, and
     * the rest " 139****1234" then gives "139". A mask fewer than three characters from the start
     * ends the scan.
     */
    protected List<String> getPhonePrefix(String data){
        List<String> list = new ArrayList<>();
        if(!TextUtils.isEmpty(data)) {
            int index = data.indexOf("****");
            if(index>=3) {
                String temp = data.substring(index - 3, index);
                list.add(temp);
                if (data.length() > index + 8) {
                    list.addAll(getPhonePrefix(data.substring(index + 8)));
                }
            }
        }
        return list;
    }

    /**
     * Collects the four characters after each "****" mask when at least four follow, so
     * "138****5678" yields "5678". The recursion resumes right after the mask, not after the
     * suffix.
     */
    protected List<String> getPhoneSuffix(String data){
        List<String> list = new ArrayList<>();
        if(!TextUtils.isEmpty(data)) {
            int index = data.indexOf("****");
            if(index>=0 && data.length()>=index+8) {
                String temp = data.substring(index + 4, index + 8);
                list.add(temp);
                list.addAll(getPhoneSuffix(data.substring(index + 4)));
            }
        }
        return list;
    }

    /**
     * Estimates line spacing as the smallest gap between a word's top and the bottom of the last
     * anchor word. Only pairs whose left edges differ by less than minOffsetX and whose gap is at
     * least minOffsetY count. Example: an anchor with bottom 100 at left 20 and a next word with
     * top 108 at left 30 give 8. Returns Integer.MAX_VALUE when no pair qualifies, including for a
     * null result or word list.
     */
    protected int getMinInterval(OcrIdentify identify) {
        StringBuilder result = new StringBuilder();
        int MinInterval = Integer.MAX_VALUE;
        if(identify!=null && identify.getPrism_wordsInfo() != null){
            List<OcrIdentify.PrismWordsInfoBean> list = identify.getPrism_wordsInfo();
            int lastBottomY = -1;
            int lastLeftX = -1;
            int interval = -1;
            for (int i=0; i<list.size(); i++) {
                OcrIdentify.PrismWordsInfoBean word = list.get(i);
                String strWord = word.getWord();
                if(TextUtils.isEmpty(strWord)) continue;
                // The first word longer than oneRowMinNum becomes the anchor, and shorter words
                // before it are skipped.
                if(lastBottomY<0 && strWord.length()>oneRowMinNum) {
                    lastBottomY = word.getBottomY();
                    lastLeftX = word.getleftX();
                    continue;
                }
                if(lastBottomY>0 ){
                    int topY = word.getTopY();
                    int leftX = word.getleftX();
                    interval = topY-lastBottomY;
                    // 与上一次数据的左X偏移须小于minOffsetX，Y间隔不能小于minOffsetY，取其中最小的间隔
                    if(Math.abs(leftX-lastLeftX)<minOffsetX && interval>=minOffsetY && interval<MinInterval) {
                        MinInterval = interval;
                    }
                    // Only long words move the anchor, so a short word is measured against the
                    // last long word.
                    if(strWord.length()>oneRowMinNum){
                        lastBottomY = word.getBottomY();
                        lastLeftX = word.getleftX();
                    }
                }
            }
        }
        return MinInterval;
    }

    /**
     * 取关键词所在字段（从关键词开始）以及这个字段下面若干行字段值
     * minOffsetX:与上一行左边X的偏移须小于此值
     * maxOffsetY:与上一行的间隔不能超过最小行间隔加上此值
     */
    protected String getMultipleRowsData(OcrIdentify identify, String key) {
        StringBuilder result = new StringBuilder();
        if(identify!=null && identify.getPrism_wordsInfo() != null){
            List<OcrIdentify.PrismWordsInfoBean> list = identify.getPrism_wordsInfo();
            // Appends the first word that contains key, starting from the key, then each following
            // word while it stays in the same column directly below. The first word that fails
            // either test ends the field, while empty words are skipped. Example with MinInterval
            // 8 and maxOffsetY 5: a gap of 1 to 13 continues the field, and a gap of 0 or 14 stops
            // it.
            int MinInterval = getMinInterval(identify);
            int lastBottomY = Integer.MIN_VALUE;
            int lastLeftX = Integer.MIN_VALUE;
            int interval = Integer.MIN_VALUE;
            for (int i=0; i<list.size(); i++) {
                OcrIdentify.PrismWordsInfoBean word = list.get(i);
                String strWord = word.getWord();
                if(TextUtils.isEmpty(strWord)) continue;
                // lastBottomY starts at Integer.MIN_VALUE, so only the first word containing key
                // is taken; later matches fall through to the row branch.
                if(strWord.contains(key) && lastBottomY<0) {
                    int index = strWord.indexOf(key);
                    strWord = strWord.substring(index);
                    result.append(strWord);
                    lastBottomY = word.getBottomY();
                    lastLeftX = word.getleftX();
                    continue;
                }
                if(lastBottomY>=0 ){
                    int topY = word.getTopY();
                    int leftX = word.getleftX();
                    interval = topY-lastBottomY;
                    // 与上一次数据的左X偏移不能超出常量
                    if(Math.abs(leftX-lastLeftX)>=minOffsetX) {
                        break;
                    }
                    // 与上一次数据的Y间隔须大于0且不超过MinInterval+maxOffsetY
                    if(interval<=0 || interval>(long)MinInterval+maxOffsetY) break;
                    result.append(strWord);
                    lastBottomY = word.getBottomY();
                    lastLeftX = word.getleftX();
                }
            }
        }
        return result.toString();
    }

    /**
     * 取包含关键词的字段，去掉preKey及其之前的内容，并拼接其上方和下方相邻行的字段值
     */
    protected String getUpDownContent(OcrIdentify identify, String key, String preKey, int MinInterval) {
        // Builds text around the first word that contains key. Earlier words are prepended while
        // each one's bottom lies within MinInterval of the current top, and later words are
        // appended while each one's top lies within MinInterval+maxOffsetY of the current bottom.
        // An empty word ends either walk, and an empty string is returned when no word matches.
        StringBuilder result = new StringBuilder();
        if(identify!=null && identify.getPrism_wordsInfo() != null){
            OcrIdentify.PrismWordsInfoBean matchWord = null;
            int index = 0;
            for (index=0; index<identify.getPrism_wordsInfo().size(); index++) {
                OcrIdentify.PrismWordsInfoBean word = identify.getPrism_wordsInfo().get(index);
                String strWord = word.getWord();
                if(TextUtils.isEmpty(strWord) || !strWord.contains(key)) continue;
                matchWord = word;
                break;
            }
            // When a word is found, index still points at the match, and both the backward and
            // forward walks start from it.
            if(matchWord == null) return result.toString();
            String prevResult ="";
            String nextResult = "";
            int lastTopY = matchWord.getTopY();
            for (int i=index-1; i>=0; i--) {
                OcrIdentify.PrismWordsInfoBean word = identify.getPrism_wordsInfo().get(i);
                String temp = word.getWord();
                int bottomY = word.getBottomY();
                if(TextUtils.isEmpty(temp)) break;
                // Example: the matched word has top 200 and MinInterval is 8; a previous word with
                // bottom 195 differs by 5, so it is prepended and its top becomes the new
                // reference.
                if(Math.abs(bottomY-lastTopY)<MinInterval) {
                    lastTopY = word.getTopY();
                    prevResult = temp + prevResult;
                }
                else break;
            }

            // 处理向下的行，上下两行间隔须小于maxOffsetY+MinInterval
            int lastBottomY = matchWord.getBottomY();
            index++;
            while (index < identify.getPrism_wordsInfo().size()) {
                OcrIdentify.PrismWordsInfoBean word = identify.getPrism_wordsInfo().get(index);
                String temp = word.getWord();
                int topY = word.getTopY();
                if(TextUtils.isEmpty(temp)) break;
                if(Math.abs(topY-lastBottomY)<(maxOffsetY+MinInterval)) {
                    lastBottomY = word.getBottomY();
                    nextResult = nextResult + temp;
                }
                else break;
                index++;
            }

            // 去掉preKey及其之前的内容
            String middleWord = matchWord.getWord();
            if(!TextUtils.isEmpty(middleWord)){
                // Only the first preKey occurrence is cut, and if preKey is absent the word is
                // kept whole.
                int prevIndex = middleWord.indexOf(preKey);
                if(prevIndex >=0 ) {
                    middleWord = middleWord.substring(prevIndex+preKey.length());
                }
            }

            result.append(prevResult);
            if(!TextUtils.isEmpty(middleWord)) result.append(middleWord);
            result.append(nextResult);
        }
        return result.toString();
    }

    /**
     * Returns true when any non-empty entry ends with str, so "12345" counts as present if
     * "A12345" is listed. Callers use this to skip suffix duplicates, but a longer new string that
     * ends in an existing entry is still added.
     */
    protected boolean isContains(List<String> list, String str){
        if(list==null || TextUtils.isEmpty(str)) return false;
        for (String temp:list) {
            if(!TextUtils.isEmpty(temp) && temp.endsWith(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the largest getDiffHeight among non-empty words, or Integer.MIN_VALUE when there are
     * none. With bJustChinese set, words accepted by StringUtils.isNumber are left out.
     */
    protected int getMaxHeight(OcrIdentify identify, boolean bJustChinese) {
        int height = Integer.MIN_VALUE;
        if(identify!=null && identify.getPrism_wordsInfo() != null){
            for (OcrIdentify.PrismWordsInfoBean word : identify.getPrism_wordsInfo()) {
                String name = word.getWord();
                // 找名字时，剔除单纯数字的
                if(bJustChinese && StringUtils.isNumber(name)) continue;
                if (TextUtils.isEmpty(name)) continue;
                int curHeight = word.getDiffHeight();
                if (height < curHeight) {
                    height = curHeight;
                }
            }
        }
        return  height;
    }
}
