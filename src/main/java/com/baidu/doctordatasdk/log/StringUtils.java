/*
 * Text helpers for the SDK. join and splitToLongs convert between lists and delimited strings, as
 * used for stored id lists. removeDuplicates removes repeated elements from a list in place.
 * nullToEmpty and joinWithPipe normalise picture fields. buildProfileMap flattens a profile
 * response into string values keyed by upload field names.
 */
package com.baidu.doctordatasdk.log;

import android.text.TextUtils;

import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.dao.WorkExperienceItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class StringUtils {

    /**
     * Joins the string forms of the given objects with the delimiter; null elements become empty.
     */
    public static String join(Object[] objs, char delimiter) {
        // A null array gives null and an empty array gives "".
        if (objs == null)
            return null;
        int count = objs.length;
        if (count <= 0)
            return "";
        // Capacity guess: the first element's text length plus one for the delimiter, times the
        // count. For [12, 345, 6] that is (2+1)*3 = 9; it is only a hint, and the builder grows as
        // needed.
        StringBuilder sb = new StringBuilder(((objs[0] == null ? 16 : objs[0].toString().length()) + 1) * count);
        for (int i = 0; i < count; i++) {
            if (i > 0)
                sb.append(delimiter);
            // Null elements leave an empty slot, so ["a", null, "c"] with ',' gives "a,,c".
            if (objs[i] != null)
                sb.append(objs[i]);
        }
        return sb.toString();
    }

    /**
     * Splits the text at the delimiter and parses each part as a long.
     */
    public static List<Long> splitToLongs(String text, char delimiter) {
        // Null text gives null rather than an empty list; callers must handle both cases.
        if (text == null)
            return null;

        List<Long> idList = new ArrayList<>();
        if (text.length() == 0)
            return idList;

        // tokenBreakFlag is the scan position, tokenStartingPos is where the current token starts,
        // and numberBreakFlag turns true once the current token has a character.
        int tokenBreakFlag = 0;
        boolean numberBreakFlag = false;
        boolean lastWasDelimiter = false;
        int tokenStartingPos = tokenBreakFlag;
        int textLength = text.length();
        while (tokenBreakFlag < textLength) {
            if (text.charAt(tokenBreakFlag) == delimiter) {
                // Empty tokens from a leading delimiter or two delimiters in a row are skipped, so
                // ",1,,2" gives [1, 2]. A token that is not a number makes Long.parseLong throw
                // NumberFormatException.
                if (tokenBreakFlag > tokenStartingPos)
                    idList.add(Long.parseLong(text.substring(tokenStartingPos, tokenBreakFlag)));

                tokenBreakFlag++;
                tokenStartingPos = tokenBreakFlag;

                numberBreakFlag = false;
                lastWasDelimiter = true;
                continue;
            } else {
                numberBreakFlag = true;
            }
            tokenBreakFlag++;
            lastWasDelimiter = false;
        }
        // The last token has no delimiter after it, so it is added here. If the text ends with a
        // delimiter, there is no last token to add.
        if (numberBreakFlag) {
            // For "3,7" this adds 7. Spaces are not trimmed, so "3, 7" throws on " 7".
            idList.add(Long.parseLong(text.substring(tokenStartingPos, tokenBreakFlag)));
        }
        return idList;
    }

    /**
     * A LinkedHashSet keeps the first occurrence of each element in its original order. The same
     * list object is cleared, refilled and returned, so it must be mutable.
     */
    public static List removeDuplicates(List list) {
        Set set = new LinkedHashSet();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * translate null to empty string beforehand to avoid null string in
     * join operation
     *
     * @return input string if input is not empty otherwise empty string
     */
    public static String nullToEmpty(String s) {
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(s))
            return "";
        return s;
    }

    /**
     * a special upload format: a|b, while b is the thumbnail name of a
     *
     * @return a|b
     */
    public static String joinWithPipe(String a, String b) {
        // If one side is empty, the other fills both halves: ("p.jpg", "") gives "p.jpg|p.jpg",
        // ("", "t.jpg") gives "t.jpg|t.jpg", and both empty give "".
        boolean emptyA = TextUtils.isEmpty(a);
        boolean emptyB = TextUtils.isEmpty(b);
        if (emptyA)
            return emptyB ? "" : b + "|" + b;
        return emptyB ? a + "|" + a : a + "|" + b;
    }

    /**
     * 把个人信息格式化为一个map
     */
    public static HashMap<String, String> buildProfileMap(MyInfoResponse myInfo) {
        // Every text field passes through nullToEmpty, so no value in the map is null; each
        // picture field pairs the image with its thumbnail through joinWithPipe.
        HashMap<String, String> infoMap = new HashMap<String, String>();
        infoMap.put("headPic", joinWithPipe(nullToEmpty(myInfo.getHeadPic()),
                nullToEmpty(myInfo.getHeadThumbnail())));
        infoMap.put("goodAtDisease", nullToEmpty(myInfo.getGoodAtDisease()));
        infoMap.put("goodAtDiseaseAlone", nullToEmpty(myInfo.getGoodAtDiseaseAlone()));
        infoMap.put("hospitalName", nullToEmpty(myInfo.getHospitalName()));
        infoMap.put("department", nullToEmpty(myInfo.getDepartment()));
        infoMap.put("hospitalPhone", nullToEmpty(myInfo.getHospitalPhone()));
        infoMap.put("occupationId", nullToEmpty(myInfo.getOccupationId()));
        infoMap.put("occupationIdPic", joinWithPipe(nullToEmpty(myInfo.getOccupationPic()),
                nullToEmpty(myInfo.getOccupationThumbnail())));
        infoMap.put("occupationAttachedPic", joinWithPipe(
                nullToEmpty(myInfo.getOccupationAttachedPic()),
                nullToEmpty(myInfo.getOccupationAttachedThumbnail())));
        infoMap.put("title", nullToEmpty(myInfo.getTitle()));
        infoMap.put("titlePic", joinWithPipe(nullToEmpty(myInfo.getTitlePic()),
                nullToEmpty(myInfo.getTitleThumbnail())));
        infoMap.put("eduTitle", nullToEmpty(myInfo.getEduTitle()));
        infoMap.put("eduTitlePic", joinWithPipe(nullToEmpty(myInfo.getEduTitlePic()),
                nullToEmpty(myInfo.getEduTitleThumbnail())));
        infoMap.put("background", nullToEmpty(myInfo.getBackground()));
        infoMap.put("learning", nullToEmpty(myInfo.getLearning()));
        infoMap.put("name", nullToEmpty(myInfo.getName()));
        infoMap.put("identification", nullToEmpty(myInfo.getIdentification()));
        infoMap.put("phone", nullToEmpty(myInfo.getPhone()));

        List<WorkExperienceItem> workItems = myInfo.getWork();
        // A null work list counts as zero entries.
        int experienceItemCount = (workItems == null) ? 0 : workItems.size();
        // Only the first five items are kept, as work1 to work5, each in the form
        // "start,end,desc". Items after index 4 are dropped. String concatenation writes a null
        // part as the text null.
        for (int i = 0; i < experienceItemCount; i++) {
            WorkExperienceItem item = workItems.get(i);
            switch (i) {
                case 0:
                    infoMap.put("work1", item.getStart() + "," + item.getEnd() + "," + item.getDesc());
                    break;
                case 1:
                    infoMap.put("work2", item.getStart() + "," + item.getEnd() + "," + item.getDesc());
                    break;
                case 2:
                    infoMap.put("work3", item.getStart() + "," + item.getEnd() + "," + item.getDesc());
                    break;
                case 3:
                    infoMap.put("work4", item.getStart() + "," + item.getEnd() + "," + item.getDesc());
                    break;
                case 4:
                    infoMap.put("work5", item.getStart() + "," + item.getEnd() + "," + item.getDesc());
                    break;
                default:
                    break;
            }
        }

        return infoMap;
    }

}
