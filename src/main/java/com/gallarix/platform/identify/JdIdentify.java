/*
 * Turns one OCR result into candidate lists for an order number, a name, phone numbers, addresses
 * and notes, using the row-grouping and dedupe helpers of Identify. Each find method works on its
 * own and returns a new list. The label-based methods match the literal labels "订单编号" and "备注"
 * (with either colon). The name is taken from the tallest text, and an address is any multi-row
 * field that StringUtils.isAddress accepts. Phone numbers come from masked "****" words matched
 * back into the full content, or otherwise from digit runs in that content.
 */
package com.gallarix.platform.identify;

import android.text.TextUtils;

import com.gallarix.arms.utils.StringUtils;
import com.gallarix.platform.mvp.model.entity.net.OcrIdentify;
import com.gallarix.platform.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class JdIdentify extends Identify {


    public JdIdentify(){
        super();
    }

    public List<String> findOrderId(OcrIdentify identify) {
        List<String> list = new ArrayList<>();
        if(identify!=null && !CommonUtils.isEmpty(identify.getPrism_wordsInfo()))
        {

            for (OcrIdentify.PrismWordsInfoBean word : identify.getPrism_wordsInfo()) {
                String name = word.getWord();
                // 过滤订单号
                int index = name.indexOf("订单编号");
                if (index >= 0) {
                    // The label is four characters long, so index + 4 starts at the value; spaces
                    // and both ASCII and full-width colons are then removed.
                    name = name.substring(index + 4);
                    name = name.replaceAll(" ", "");
                    name = name.replaceAll(":", "");
                    name = name.replaceAll("：", "");
                    if (!TextUtils.isEmpty(name) && !isContains(list, name)) list.add(name);
                }
            }
        }
        return list;
    }

    public List<String> findName(OcrIdentify identify) {
        List<String> list = new ArrayList<>();
        if(identify!=null && !CommonUtils.isEmpty(identify.getPrism_wordsInfo()))
        {
            boolean bMax = true;
            // Passing true leaves out words StringUtils.isNumber accepts when finding the height,
            // so a tall number does not set the name height; every word whose height equals the
            // result is then listed.
            int index = getMaxHeight(identify, bMax);
            for (OcrIdentify.PrismWordsInfoBean word : identify.getPrism_wordsInfo()) {
                String name = word.getWord();
                if (word.getDiffHeight() == index && !isContains(list, name)) list.add(name);
            }
        }
        return list;
    }

    public List<String> findPhone(OcrIdentify identify) {
        List<String> list = new ArrayList<>();
        List<String> prefix = new ArrayList<>();
        List<String> suffix = new ArrayList<>();

        if(identify!=null)
        {
            if(!CommonUtils.isEmpty(identify.getPrism_wordsInfo()))
            {
                for (OcrIdentify.PrismWordsInfoBean word : identify.getPrism_wordsInfo()) {
                    String phone = word.getWord();
                    int index = phone.indexOf("****");
                    if (index >= 0) {
                        List<String> preList = getPhonePrefix(phone);
                        prefix.addAll(preList);
                        List<String> sufList = getPhoneSuffix(phone);
                        suffix.addAll(sufList);
                    }
                }
            }
            // Prefixes and suffixes are paired by position, the i-th with the i-th, up to the
            // length of the shorter list.
            if(prefix.size()>0 && suffix.size()> 0) {
                String findContent = identify.getContent();
                int nNum = Math.min(prefix.size(), suffix.size());
                // 按前缀、后缀配对在内容中查找电话号码，找到后从其后面继续查找
                for (int i = 0; i < nNum; i++) {
                    String pre = prefix.get(i);
                    String suf = suffix.get(i);
                    // Example: for content "138****5678 ..." and the pair "138" and "5678", the
                    // prefix is at 0 and the suffix at 7, so characters 0 to 10 are taken, spaces
                    // are removed, and the result is kept only if StringUtils.isPhoneNo accepts
                    // it. The suffix is searched from the start of the remaining content, so a
                    // suffix found before the prefix skips the pair.
                    int curFindIndex = findContent.indexOf(pre);
                    if (curFindIndex >= 0) {
                        int curFindIndex2 = findContent.indexOf(suf);
                        if (curFindIndex2 > curFindIndex) {
                            String phoneTemp = findContent.substring(curFindIndex, curFindIndex2 + suf.length());
                            phoneTemp = phoneTemp.replaceAll(" ", "");
                            if (StringUtils.isPhoneNo(phoneTemp)) list.add(phoneTemp);
                            if (findContent.length() > curFindIndex2 + suf.length()) {
                                // Cutting the content after the suffix makes the next pair search
                                // only later text.
                                findContent = findContent.substring(curFindIndex2 + suf.length());
                            }
                            if (TextUtils.isEmpty(findContent)
                                    || findContent.length() < pre.length() + suf.length()) {
                                // 剩余内容不足，不再找电话
                                break;
                            }
                        }
                    }
                }
            }
            else {
                // 没有星号时，从内容中收集连续数字（忽略空格）判断是否为电话
                String findContent = identify.getContent();
                String findPhone = "";
                if(!TextUtils.isEmpty(findContent)) {
                    // Example: "Tel 138 1234 5678," collects "13812345678" across the spaces, and
                    // the comma closes the run for the isPhoneNo check.
                    for (int i=0; i<findContent.length(); i++) {
                        char letter = findContent.charAt(i);
                        // Digits collect across spaces; any other char closes the run, and a run
                        // at the end of content is checked after the loop.
                        if(StringUtils.isNumber(letter)) findPhone += letter;
                        else if (letter != ' ') {
                            if (StringUtils.isPhoneNo(findPhone)) list.add(findPhone);
                            findPhone = "";
                        }
                    }
                    if (StringUtils.isPhoneNo(findPhone)) list.add(findPhone);
                }
            }
        }
        return list;
    }

    public List<String> findAddress(OcrIdentify identify) {
        List<String> list = new ArrayList<>();
        if(identify!=null && !CommonUtils.isEmpty(identify.getPrism_wordsInfo())) {

            for (OcrIdentify.PrismWordsInfoBean word : identify.getPrism_wordsInfo()) {
                String name = word.getWord();
                // Each word's own text is used as the key, so the field starts at the first word
                // containing that text and continues down the rows below it; the trimmed result is
                // kept if StringUtils.isAddress accepts it.
                name = getMultipleRowsData(identify, name);
                name = name.trim();
                if(StringUtils.isAddress(name) && !isContains(list, name)) list.add(name);
            }
        }
        return list;
    }

    public List<String> findNote(OcrIdentify identify) {
        List<String> list = new ArrayList<>();
        if(identify!=null && !CommonUtils.isEmpty(identify.getPrism_wordsInfo()))
        {

            int index;

            for (OcrIdentify.PrismWordsInfoBean word : identify.getPrism_wordsInfo()) {
                String name = word.getWord();
                // The ASCII-colon label is checked first, and continue skips the full-width check,
                // so one word adds at most one note.
                index = name.indexOf("备注:");
                int MinInterval = getMinInterval(identify);
                if (index >= 0) {
                    // The word's full text is the key, so the note centres on the first word
                    // containing it; cutting through the label leaves only the text after it,
                    // joined with the adjacent rows.
                    String temp = getUpDownContent(identify, name, "备注:", MinInterval);
                    if(!TextUtils.isEmpty(temp) && !isContains(list, temp)) list.add(temp);
                    continue;
                }
                index = name.indexOf("备注：");
                if (index >= 0) {
                    String temp = getUpDownContent(identify, name, "备注：", MinInterval);
                    if(!TextUtils.isEmpty(temp) && !isContains(list, temp)) list.add(temp);
                }
            }
        }
        return list;
    }
}
