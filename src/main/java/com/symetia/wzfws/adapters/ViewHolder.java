/*
 * Package-private holder of four TextView references; the adapter's nested ViewHolder shadows it
 * inside that class.
 */
package com.symetia.wzfws.adapters;

import android.widget.TextView;

class ViewHolder {
	TextView tv_system_update;
	TextView txvName;
	TextView txvDate;
	TextView txvContent;
}
