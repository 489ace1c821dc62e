/*
 * Moves focus to a fixed target view when Enter is released on the view it is attached to, so the
 * order form can be filled field after field.
 */
package com.hn.client.ui;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyFocusListener implements View.OnKeyListener {

    private final View target;

    /**
     * @param target 当用户按键盘 Enter 时, 转移焦点的目标.
     */
    public EnterKeyFocusListener(View target) {
        this.target = target;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Acting only on ACTION_UP ignores the matching key-down; the return value reports
            // whether focus moved, so a failed move lets the key pass on.
            if (this.target != null && event != null &&
                    event.getAction() == KeyEvent.ACTION_UP) {
                handled = this.target.requestFocus();
            }
        }
        return handled;
    }

}
