/*
 * Callback pair a dialog invokes on confirm and on cancel, passing the dialog itself.
 */
package com.symetia.wzfws.utils;

import android.app.Dialog;

/**
 * 对话框监听器
 */
public interface DialogOnClickListenter {
	 public void  sure( Dialog dialog );
	 public void  cancle( Dialog dialog );
}
