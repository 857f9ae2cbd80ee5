package com.priletia.clubdevice.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Edit text with a clear button (the right compound drawable, handled by the screen) that also
 * reports the back key while the soft keyboard is up, before the keyboard takes it.
 */
public class CustomClearEditText extends EditText {

    /**
     * Called once per back key release while the keyboard has the key.
     */
    public interface OnBackPressListener {
        public void onBackPress();
    }

    /**
     * With no listener, the back key is simply passed on.
     */
    private OnBackPressListener mOnBackPressListener = null;

    public CustomClearEditText(Context context) {
        super(context);
    }

    public CustomClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnBackPressListener(OnBackPressListener listener) {
        mOnBackPressListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The key comes as a down and an up event; the listener is told once, on the up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mOnBackPressListener != null) {
            mOnBackPressListener.onBackPress();
        }
        // The key is still passed on, so the keyboard closes as usual. The listener only hears of
        // it.
        return super.onKeyPreIme(keyCode, event);
    }
}
