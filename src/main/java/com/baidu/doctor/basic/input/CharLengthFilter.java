/*
 * Length-limiting input filter that first tests the inserted text against a character rule, then
 * applies the usual maximum-length limit. The constructor's charNature code picks the rule. filter
 * asks the selected CharFilter about the whole source text; on rejection it returns an empty
 * string, which drops the entire insertion rather than only the bad characters. The CJK-based
 * rules check code points against a list of Unicode blocks, while the Latin rule and the Tools
 * rule check char by char. An unknown code selects no rule, so only the length limit applies.
 */
package com.baidu.doctor.basic.input;

import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;

import com.common.util.Tools;

import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;
import java.util.List;

public class CharLengthFilter extends InputFilter.LengthFilter {

    /**
     * charNature takes the codes 1 to 5 defined below. Any other value leaves strategy null.
     */
    public CharLengthFilter(int max, int charNature) {
        super(max);

        switch (charNature) {
        case FILTER_CJK_PUNC:
            strategy = new CjkPunctuationFilter();
            break;

        case FILTER_LATIN:
            strategy = new LatinFilter();
            break;

        case FILTER_CJK:
            strategy = new CjkFilter();
            break;

        case FILTER_LATIN_CJK:
            strategy = new LatinCjkFilter();
            break;

        case FILTER_TOOLS:
            strategy = new ToolsCharFilter();
            break;

        default:
            break;
        }
    }

    private static final int FILTER_CJK_PUNC = 1; // 汉字和标点符号
    private static final int FILTER_LATIN = 2; // 拉丁字符
    private static final int FILTER_CJK = 3; // 汉字
    private static final int FILTER_LATIN_CJK = 4; // 汉字、标点符号和拉丁字符
    private static final int FILTER_TOOLS = 5; // Tools中的过滤器

    /**
     * Null when the constructor got an unknown code; filter then accepts every insertion, subject
     * only to the length limit.
     */
    private CharFilter strategy;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        // The rule is applied to all of source as a String.
        boolean accept = (strategy != null ? strategy.acceptString(source.toString()) : true);

        // Returning "" rejects the insertion: pasting "ab中" into a CJK-only field inserts nothing,
        // not just "中". Accepted text may still be trimmed by the parent LengthFilter to fit max.
        return accept ? super.filter(source, start, end, dest, dstart, dend) : "";
    }

    /**
     * 过滤器的抽象类。实现这个类，再制定过滤规则。
     * 
     */
    abstract class CharFilter {

        /**
         * 检验字符串中的每一个字符是否符合过滤规则，全部字符都符合返回true，否则返回false。
         * 
         * @param str 要检查的字符串
         */
        public boolean acceptString(String str) {
            char[] chars = str.toCharArray();
            boolean acceptStr = true;

            // Stops at the first rejected char. An empty string is accepted.
            for (int i = 0; i < chars.length; i++) {
                boolean accept = acceptChar(chars[i]);
                if (!accept) {
                    acceptStr = false;
                    break;
                }
            }

            return acceptStr;
        }

        /**
         * Checks code points rather than chars, so that a surrogate pair is judged by its block as
         * one character.
         */
        boolean acceptCodePoints(String str, List<UnicodeBlock> blocks) {
            // Advances by Character.charCount so a two-char supplementary code point, such as one
            // in CJK Extension B, is looked up once by its full value. An empty string returns
            // true.
            for (int i = 0; i < str.length(); ) {
                int cp = str.codePointAt(i);
                if (!blocks.contains(UnicodeBlock.of(cp))) {
                    return false;
                }
                i += Character.charCount(cp);
            }
            return true;
        }

        /**
         * 过滤器的过滤规则。如果字符符合这个过滤器过滤的规则，返回true，否则返回false。
         * 
         * @param c 要检查的字符
         */
        abstract boolean acceptChar(char c);
    }

    /**
     * CJK（Chinese, Japanese, Korean, 中日朝韩）字符过滤器。
     * 
     */
    class CjkFilter extends CharFilter {

        /**
         * Blocks accepted by this rule. Every check, by code point or by char, is a membership
         * test on this list.
         */
        private List<UnicodeBlock> blocks = new ArrayList<Character.UnicodeBlock>();

        public CjkFilter() {
            // 汉字基本集（包括中文、日文、韩文和越南语中的汉字）
            blocks.add(UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS);
            // CJK扩展字符集
            blocks.add(UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS);
            blocks.add(UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A);
            blocks.add(UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B);
        }

        /**
         * Replaces the inherited per-char loop with the code-point check, so filter never reaches
         * acceptChar for this rule.
         */
        @Override
        public boolean acceptString(String str) {
            return acceptCodePoints(str, blocks);
        }

        @Override
        boolean acceptChar(char c) {
            UnicodeBlock ub = Character.UnicodeBlock.of(c);
            return blocks.contains(ub);
        }
    }

    /**
     * CJK字符和标点符号过滤器。
     * 
     */
    class CjkPunctuationFilter extends CharFilter {

        private List<UnicodeBlock> blocks = new ArrayList<Character.UnicodeBlock>();

        public CjkPunctuationFilter() {
            // 汉字基本集（包括中文、日文、韩文和越南语中的汉字）
            blocks.add(UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS);
            // CJK扩展字符集
            blocks.add(UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS);
            blocks.add(UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A);
            blocks.add(UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B);
            // Besides ideographs, accepts CJK punctuation, full-width forms and general
            // punctuation. ASCII punctuation is still rejected because BASIC_LATIN is not in the
            // list.
            blocks.add(UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION);
            blocks.add(UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
            blocks.add(UnicodeBlock.GENERAL_PUNCTUATION);
        }

        @Override
        public boolean acceptString(String str) {
            return acceptCodePoints(str, blocks);
        }

        @Override
        boolean acceptChar(char c) {
            UnicodeBlock ub = Character.UnicodeBlock.of(c);
            return blocks.contains(ub);
        }

    }

    /**
     * 拉丁字符过滤器。
     * 
     */
    class LatinFilter extends CharFilter {

        private List<UnicodeBlock> blocks = new ArrayList<Character.UnicodeBlock>();

        /**
         * acceptString is not overridden, so text is checked per char. Every listed block lies in
         * the Basic Multilingual Plane, so each half of a surrogate pair falls outside the list
         * and is rejected.
         */
        public LatinFilter() {
            // ASCII字符、数字以及标点符号
            blocks.add(UnicodeBlock.BASIC_LATIN);

            // 拉丁语字符补充（包括法语等字符）
            blocks.add(UnicodeBlock.LATIN_1_SUPPLEMENT);

            // 拉丁语扩展A
            blocks.add(UnicodeBlock.LATIN_EXTENDED_A);

            // 拉丁语扩展B
            blocks.add(UnicodeBlock.LATIN_EXTENDED_B);

            // 拉丁语扩展附加
            blocks.add(UnicodeBlock.LATIN_EXTENDED_ADDITIONAL);

            // 拉丁语字符
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Android 4.4的加入
                blocks.add(UnicodeBlock.LATIN_EXTENDED_C);
                // Before KITKAT these two blocks are left out, so characters from them are
                // rejected on older devices.
                blocks.add(UnicodeBlock.LATIN_EXTENDED_D);
            }
        }

        @Override
        boolean acceptChar(char c) {
            UnicodeBlock ub = Character.UnicodeBlock.of(c);
            return blocks.contains(ub);
        }
    }

    /**
     * 拉丁字符和CJK（Chinese, Japanese, Korean, 中日朝韩）字符过滤器。
     * 
     */
    class LatinCjkFilter extends CharFilter {

        private List<UnicodeBlock> blocks = new ArrayList<Character.UnicodeBlock>();

        /**
         * Union of the CJK-with-punctuation blocks and the Latin blocks, so mixed text such as
         * "abc，中文" passes as a whole.
         */
        public LatinCjkFilter() {
            // 汉字基本集（包括中文、日文、韩文和越南语中的汉字）
            blocks.add(UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS);
            // CJK扩展字符集
            blocks.add(UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS);
            blocks.add(UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A);
            blocks.add(UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B);
            // CJK标点符号
            blocks.add(UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION);
            blocks.add(UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
            blocks.add(UnicodeBlock.GENERAL_PUNCTUATION);

            // ASCII字符、数字以及标点符号
            blocks.add(UnicodeBlock.BASIC_LATIN);

            // 拉丁语字符补充（包括法语等字符）
            blocks.add(UnicodeBlock.LATIN_1_SUPPLEMENT);

            // 拉丁语扩展A
            blocks.add(UnicodeBlock.LATIN_EXTENDED_A);

            // 拉丁语扩展B
            blocks.add(UnicodeBlock.LATIN_EXTENDED_B);

            // 拉丁语扩展附加
            blocks.add(UnicodeBlock.LATIN_EXTENDED_ADDITIONAL);

            // 拉丁语字符
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Android 4.4加入
                blocks.add(UnicodeBlock.LATIN_EXTENDED_C);
                blocks.add(UnicodeBlock.LATIN_EXTENDED_D);
            }
        }

        @Override
        public boolean acceptString(String str) {
            return acceptCodePoints(str, blocks);
        }

        @Override
        boolean acceptChar(char c) {
            UnicodeBlock ub = Character.UnicodeBlock.of(c);
            return blocks.contains(ub);
        }
    }

    /**
     * Uses the inherited loop, so Tools.isValidInput sees each char as its own one-char string,
     * including each half of a surrogate pair.
     */
    class ToolsCharFilter extends CharFilter {


        @Override
        boolean acceptChar(char c) {
            return Tools.isValidInput(String.valueOf(c));
        }
    }
}
