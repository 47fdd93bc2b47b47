/*
 * Estimates how many line breaks a text produces when wrapped to col columns, counting CJK-range
 * characters as wider than others.
 */
package com.beldavex.app.Tools.Text;

/**
 * @功能: 文本相关文本处理工具
 */
public class TextTool {
    /**
     * Each wide character adds cjkWidth/baseWidth columns and every other character adds 1. A line
     * ends when less than one column is left, or when the character overflows, in which case that
     * character starts the next line. Explicit newlines add one. The final partial line is not
     * counted, so text that fits on one line returns 0. Example: col 5, ratio 2, three wide
     * characters reach 2, then 4, then 6 overflows, giving 1 with 2 columns used on the new line.
     */
    public static int getStringLines(String huizhongtext, int col, int baseWidth, int cjkWidth) {
        int hangsum = 0;            //文本总行数

        float thisHangNum = 0;       //当前行文本占列数量
        float biLi = cjkWidth * 1.0f / baseWidth;         //中文字符与文本字符占列比

        String text = huizhongtext;
        char[] chs = text.toCharArray();
        for (char ch : chs) {
            if (ch == '\n') {
                hangsum++;
                continue;
            }
            if (isChinese(ch)) {      //判断是否为汉字
                thisHangNum += biLi;      //汉字换算成文本中英文符号
                // Exactly full, or under one column left: count the line and start the next one
                // empty.
                if (col - thisHangNum < 1 && col - thisHangNum >= 0) {     //还剩不足一个文字显示空间
                    hangsum++;
                    thisHangNum = 0;
                    continue;
                }
                if (col - thisHangNum < 0) {
                    hangsum++;
                    thisHangNum = 0;
                    thisHangNum += biLi;//汉字换算成文本中英文符号
                    continue;
                }
            } else {                  //非汉字则字符同比计算
                thisHangNum += 1;
                if (col - thisHangNum < 1 && col - thisHangNum >= 0) {     //还剩不足一个文字显示空间
                    hangsum++;
                    thisHangNum = 0;
                    continue;
                }
                if (col - thisHangNum < 0) {
                    hangsum++;
                    thisHangNum = 0;
                    thisHangNum += 1;
                    continue;
                }
            }
        }
        return hangsum;
    }

    /**
     * 判断字符是否为汉字
     *
     * @param c 判断的字符
     * @return 真为汉字
     */
    public static boolean isChinese(char c) {
        // Besides ideographs, general punctuation, CJK symbols and halfwidth/fullwidth forms are
        // also treated as wide.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
