/*
 * Shows a popup date-time picker built from wheel columns, starting from a given time string or
 * the current time. The constructor inflates the picker layout, sizes the popup to 90% of the
 * display width, hands the view to WheelMain and sets its starting values. The confirm area runs
 * the caller's listener, which reads the chosen value through getTime, while the cancel area only
 * dismisses the popup.
 */
package com.symetia.wzfws.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.symetia.wzfws.R;
import com.symetia.wzfws.utils.SelectTime.JudgeDate;
import com.symetia.wzfws.utils.SelectTime.ScreenInfo;
import com.symetia.wzfws.utils.SelectTime.WheelMain;
import com.symetia.wzfws.utils.SelectTime.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ServiceTimeAddDialog extends PopupWindow{
	Activity context;
	LinearLayout clen_lay;
	LinearLayout okclick_lay;
	private View view;
	private View.OnClickListener mClickListener;

	String ytTime;

	/**
	 * Parsing uses this minute-precision pattern, so the input needs hours and minutes to be read.
	 */
	SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private WheelView yearwww,monthwww,daywww;
	WheelMain wheelMain;

	public ServiceTimeAddDialog(Activity context,String ytTime,View.OnClickListener click) {
		this.context=context;
		this.ytTime=ytTime;
		mClickListener = click;

		view = LayoutInflater.from(context).inflate(R.layout.activity_returnvisit_timepicker, null);
		yearwww = (WheelView) view.findViewById(R.id.year);
		monthwww = (WheelView) view.findViewById(R.id.month);
		daywww = (WheelView) view.findViewById(R.id.day);
		clen_lay=(LinearLayout)view.findViewById(R.id.clen_lay);
		okclick_lay=(LinearLayout)view.findViewById(R.id.okclick_lay);

		setOutsideTouchable(false);
		// 设置SelectPicPopupWindow的View
		this.setContentView(view);
		// 设置SelectPicPopupWindow弹出窗体的宽
		Window dialogWindow = context.getWindow();
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// A 1080 px wide display gives a popup 972 px wide; the cast drops any fraction.
		this.setWidth((int) (d.getWidth() * 0.9));
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.share_dialog_anim);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0xffffff);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

		ScreenInfo screenInfo = new ScreenInfo(context);
		wheelMain = new WheelMain(view, true);
		// WheelMain receives the screen height before initDateTimePicker runs.
		wheelMain.screenheight = screenInfo.getHeight();

		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(ytTime, "yyyy-MM-dd")){
			try {
				// A string without the hour and minute part makes parse throw; the exception is
				// caught and the calendar keeps the current time.
				calendar.setTime(dateFormat.parse(ytTime));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January reaches initDateTimePicker as 0.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		wheelMain.initDateTimePicker(year, month, day,hour,min);

		// The popup does not dismiss itself on confirm; the caller's listener has to call dismiss
		// if it should close.
		okclick_lay.setOnClickListener(mClickListener);
		clen_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public String getTime(){
		// Returns whatever text WheelMain builds from the current wheel positions.
		return wheelMain.getTime();
	}
}
