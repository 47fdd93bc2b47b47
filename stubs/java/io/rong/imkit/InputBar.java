// Stand-in for the RongCloud IM kit's input bar (SDK not served): only its styles are used.
package io.rong.imkit;

public class InputBar {

    public enum Style {
        /** 语音切换 + 输入框 + 扩展（+）按钮 */
        STYLE_SWITCH_CONTAINER_EXTENSION,
        /** 只有输入框 */
        STYLE_CONTAINER
    }
}
