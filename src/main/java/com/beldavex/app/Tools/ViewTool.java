/*
 * Pass-through to TextTool.getStringLines with the same arguments and result.
 */
package com.beldavex.app.Tools;

import com.beldavex.app.Tools.Text.TextTool;

/**
 * 列表里的文字排版工具
 */
public class ViewTool {

    /**
     * 估算文字行数, 见 TextTool.getStringLines
     */
    public static int getStringLines(String text, int col, int baseWidth, int cjkWidth) {
        return TextTool.getStringLines(text, col, baseWidth, cjkWidth);
    }
}
