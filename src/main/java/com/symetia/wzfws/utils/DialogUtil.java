/*
 * Builds and shows the app's dialogs: centered confirm and phone-dial dialogs, a bottom share
 * sheet, a loading spinner and a push-message dialog. Most builders pass a fresh Dialog to
 * showDialog or showDialogSys. Those inflate the layout, size and show the window, and return the
 * inflated view so the caller can wire its buttons. The two-button builders read a four-string
 * array and call a DialogOnClickListenter after dismissing. The push-message dialog is kept in the
 * static dialognewgrab field, so a new message replaces the old one and other code can fetch or
 * clear it. The share sheet is an instance method reached through getInstance, because its
 * listener is an inner class.
 */
package com.symetia.wzfws.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.MapActivity;
import com.symetia.wzfws.beans.PushReceiverBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.List;

@SuppressWarnings("deprecation")
public class DialogUtil {

    /**
     * Lazily created shared instance; it holds no state of its own and is needed to reach instance
     * members such as showShareDialog and the inner MyUMShareListener.
     */
    public static DialogUtil dialogUtil = null;

    /**
     * Synchronized so two threads calling at once cannot each create an instance; the first call
     * creates it and every later call returns that same object.
     */
    public synchronized static DialogUtil getInstance() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }

    /**
     * 居中显示弹框并返回其内容布局
     */
    public static View showDialog(Context context, int layout, Dialog dialog) {
        // Stays null when context is null; the caller then gets null back and no dialog is shown.
        View v = null;
        if (context != null) {
            v = LayoutInflater.from(context).inflate(layout, null);
            dialog.setContentView(v);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The dialog is shown first and then told to ignore touches outside it, so it closes
            // through its own buttons rather than an outside tap.
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
        }
        return v;
    }

    /**
     * 拨打电话弹框
     */
    public static void callDialog2(final Activity context, final String phone) {
        // Uses the call_dialog layout; the number displayed and the number dialed are both the
        // phone argument.
        final Dialog dialog = new Dialog(context, R.style.NormalDialog);
        View view = showDialog(context, R.layout.call_dialog, dialog);
        TextView tel = (TextView) view.findViewById(R.id.phone_tv);
        tel.setText(phone);
        view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call; the tel: scheme is what lets the dialer read it, e.g. phone 12345 becomes
                // tel:12345.
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                context.startActivity(intentPhone);
            }
        });
    }

    /**
     *分享弹出框
     */
    public void showShareDialog(final Activity context, final UMWeb umWeb) {
        // Unlike showDialog, this sheet is docked at the bottom, spans the full width and closes
        // when the user touches outside it.
        Dialog dialog = new Dialog(context, R.style.NormalDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_share2, null);

        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        ImageView qq =  v.findViewById(R.id.qq);
        ImageView qq_zone =  v.findViewById(R.id.qq_zone);
        ImageView weixin_friends =  v.findViewById(R.id.weixin_friends);
        ImageView weixin =  v.findViewById(R.id.weixin);
        ImageView weibo =  v.findViewById(R.id.weibo);
        qq.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The QQ and QZONE targets check the same package name before sharing; if that
                // package is absent, only a toast is shown and nothing is shared.
                boolean qq = DeviceConfig.isAppInstalled("com.tencent.mobileqq", context);
                if (qq) {
                    new ShareAction(context)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(umWeb)
                    .setCallback(new MyUMShareListener(context)).share();
                } else {
                    ToastUtils.showToastShort(context, "你还未安装QQ");
                }

            }
        });
        qq_zone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean qq = DeviceConfig.isAppInstalled("com.tencent.mobileqq", context);
                if (qq) {
                new ShareAction(context)
                .setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(umWeb)
                .setCallback(new MyUMShareListener(context)).share();
                } else {
                    ToastUtils.showToastShort(context, "你还未安装QQ");
                }
            }
        });
        weixin_friends.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The two WEIXIN targets use isWeixinAvilible instead of the library's
                // DeviceConfig check, and show a toast when it returns false.
                boolean weixin2 = isWeixinAvilible(context);
                if (weixin2) {
                    new ShareAction(context)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(umWeb)
                    .setCallback(new MyUMShareListener(context)).share();
                } else {
                    ToastUtils.showToastShort(context, "你还未安装微信");
                }
            }
        });
        weixin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean weixin2 = isWeixinAvilible(context);
                if (weixin2) {
                    new ShareAction(context)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(umWeb)
                    .setCallback(new MyUMShareListener(context)).share();
                } else {
                    ToastUtils.showToastShort(context, "你还未安装微信");
                }
            }
        });
        weibo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The SINA target shares without any install check.
                new ShareAction(context)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(umWeb)
                .setCallback(new MyUMShareListener(context)).share();
            }
        });
    }

    /**
     * Non-static inner class, so creating one needs a DialogUtil instance; only a successful share
     * gives feedback, as a long toast, while start, cancel and error do nothing.
     */
    public class MyUMShareListener implements UMShareListener{

        /**
         * Context used only to build the success toast.
         */
        private Context context;

        public MyUMShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(context,"分享成功",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable t) {

        }
    }

    /**
     * 判断是否安装微信
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Walks every installed package and compares names exactly; returns true on the first
        // match, and false when the list is null or no name matches. Flag 0 asks for no extra
        // package details.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {

            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same layout and flow as callDialog2, but the heading text is replaced and the number comes
     * from the customer_service_phone string resource, which is read again when OK is tapped.
     */
    public static void callDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.NormalDialog);
        View view = showDialog(context, R.layout.call_dialog, dialog);
        TextView askforPhone = (TextView) view.findViewById(R.id.text_phone_tv);
        askforPhone.setText("拨打客服热线");
        TextView tel = (TextView) view.findViewById(R.id.phone_tv);
        tel.setText(context.getResources().getString(R.string.customer_service_phone));
        view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + context.getResources().getString(R.string.customer_service_phone)));
                context.startActivity(intentPhone);
            }
        });
    }

    /**
     * args needs exactly four entries, in the order first line, second line, cancel label, ok
     * label; any other length leaves the layout's own texts. Each button dismisses first, then
     * passes the already dismissed dialog to the listener; with a null listener the buttons just
     * close it.
     */
    public static void showNormalDialog(Context context, String[] args,
                                        final DialogOnClickListenter listenter) {
        final Dialog dialog = new Dialog(context, R.style.NormalDialog);
        View view = showDialog(context, R.layout.normol_dialog, dialog);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView frist = (TextView) view.findViewById(R.id.frist_desc);
        TextView second = (TextView) view.findViewById(R.id.second_desc);
        View driving = view.findViewById(R.id.driving);
        // An empty or null second line is hidden, and an empty or null cancel label hides both the
        // cancel button and the divider view; e.g. {"A", "", "", "OK"} leaves only line A and the
        // OK button.
        if (args.length == 4) {
            cancel.setText(args[2]);
            ok.setText(args[3]);
            frist.setText(args[0]);
            second.setText(args[1]);
            if (args[1] == null || "".equals(args[1])) {
                second.setVisibility(View.GONE);
            }
            if (args[2] == null || "".equals(args[2])) {
                driving.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
            }
        }
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listenter != null) {
                    listenter.cancle(dialog);
                }

            }
        });
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listenter != null) {
                    listenter.sure(dialog);
                }

            }
        });
    }

    /**
     * 检查网络状态，无网络时弹出提示框
     *
     * @param context 当前的context
     * @return true 为无网络，false为有网络或context为空
     */
    public static boolean NoNetWorkDialog(Context context) {
        // Starts as true, so a null context counts as online: the method then returns false and
        // shows nothing.
        boolean networkAvilible = true;
        if (context != null) {
            networkAvilible = NetworkUtil.isNetworkAvailable(context);
            if (!networkAvilible) {
                // The third entry is empty, so showNormalDialog hides the cancel button and only
                // the confirm button remains; the dialog is already dismissed before sure runs.
                DialogUtil.showNormalDialog(context, new String[]{"网络不给力，请稍后", "重试！", "", "确定"}, new DialogOnClickListenter() {

                    @Override
                    public void sure(Dialog dio) {
                        dio.dismiss();
                    }

                    @Override
                    public void cancle(Dialog dio) {

                    }
                });
            }
        }

        // Inverted so that true means no network.
        return !networkAvilible;
    }

    /**
     * 加载中弹框
     *
     * @param context
     * @return
     */
    public static Dialog loadingDialog(Context context) {
        String message = "拼命加载中...";
        // Returns null for a null context, so callers must check before dismissing.
        if (context == null) {
            return null;
        }
        Dialog dialog = new Dialog(context,
                R.style.my_progress_dialog_style);
        // showDialog already shows the dialog, so the returned one is visible and the caller owns
        // dismissing it; any failure while wiring the animation is printed and the dialog is still
        // returned.
        try {
            View layout = showDialog(context, R.layout.my_progress_dialog, dialog);
            ImageView spaceshipImage = (ImageView) layout
                    .findViewById(R.id.my_progress_dialog_img);
            TextView tipTextView = (TextView) layout
                    .findViewById(R.id.my_progress_dialog_Txt);
            // The frame animation is loaded from resources, set as the image background and
            // started, so the image animates while the dialog is up.
            AnimationDrawable frameAnim = (AnimationDrawable) context
                    .getResources().getDrawable(
                            R.drawable.dialog_progress_loading_anim);
            spaceshipImage.setBackgroundDrawable(frameAnim);
            frameAnim.start();
            tipTextView.setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    /**
     * 以系统dialog方式显示的普通弹框
     * */
    public static void showNormalDialogA(Context context, String[] args,
                                         final DialogOnClickListenter listenter) {
        final Dialog dialog = new Dialog(context, R.style.NormalDialog);
        // The only difference from showNormalDialog: the window goes through showDialogSys and so
        // gets the system alert window type.
        View view = showDialogSys(context, R.layout.normol_dialog, dialog);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView frist = (TextView) view.findViewById(R.id.frist_desc);
        TextView second = (TextView) view.findViewById(R.id.second_desc);
        View driving = view.findViewById(R.id.driving);
        if (args.length == 4) {
            cancel.setText(args[2]);
            ok.setText(args[3]);
            frist.setText(args[0]);
            second.setText(args[1]);
            if (args[1] == null || "".equals(args[1])) {
                second.setVisibility(View.GONE);
            }
            if (args[2] == null || "".equals(args[2])) {
                driving.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
            }
        }
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listenter != null) {
                    listenter.cancle(dialog);
                }

            }
        });
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listenter != null) {
                    listenter.sure(dialog);
                }

            }
        });
    }

    /**
     *系统dialog
     */
    public static View showDialogSys(Context context, int layout, Dialog dialog) {
        View v = null;
        if (context != null) {
            v = LayoutInflater.from(context).inflate(layout, null);
            dialog.setContentView(v);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The window type has to be set before show, because it decides which kind of window
            // the dialog is added as.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
        }
        return v;
    }

    /**
     * Same texts, hiding rules and button flow as showNormalDialog, but the dialog is returned so
     * the caller can keep or dismiss it.
     */
    public static Dialog showNormalDialog1(Context context, String[] args,
                                           final DialogOnClickListenter listenter) {
        final Dialog dialog = new Dialog(context, R.style.NormalDialog);
        View view = showDialog(context, R.layout.normol_dialog, dialog);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView frist = (TextView) view.findViewById(R.id.frist_desc);
        TextView second = (TextView) view.findViewById(R.id.second_desc);
        View driving = view.findViewById(R.id.driving);

        if (args.length == 4) {
            cancel.setText(args[2]);
            ok.setText(args[3]);
            frist.setText(args[0]);
            second.setText(args[1]);
            if (args[1] == null || "".equals(args[1])) {
                second.setVisibility(View.GONE);
            }
            if (args[2] == null || "".equals(args[2])) {
                driving.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
            }
        }
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listenter != null) {
                    listenter.cancle(dialog);
                }

            }
        });
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listenter != null) {
                    listenter.sure(dialog);
                }

            }
        });
        return dialog;

    }

    /**
     * Holds the latest push-message dialog, shared by setDialogNewGRab, its map-icon handler,
     * getDialognewgrab and setDialoGrabClean; null when none is kept.
     */
    static Dialog dialognewgrab = null;

    public static Dialog getDialognewgrab() {
        return dialognewgrab;
    }

    /**
     * Dismisses and forgets the kept dialog; a second call does nothing because the field is then
     * null.
     */
    public static void setDialoGrabClean() {
        if (dialognewgrab != null) {
            dialognewgrab.dismiss();
            dialognewgrab = null;
        }
    }

    /**
     * 消息弹框
     */
    public static Dialog setDialogNewGRab(final Context context, final PushReceiverBean pushReceiverBean,
                                          OnClickListener okOnClickListene,
                                          OnClickListener cleanOnClickListene) {
        // Closes any earlier message dialog first so only the new one is on screen; the field is
        // overwritten further down.
        if (dialognewgrab != null) {
            dialognewgrab.dismiss();
            dialognewgrab.cancel();
        }
        // Both the view and the dialog are built from the application context rather than the
        // passed context, which is why the window is given the system alert type before showing.
        LayoutInflater inflater = LayoutInflater.from(App.getInstance().getApplicationContext());
        View v = inflater.inflate(R.layout.grab_user_dialog, null);
        final TextView chufa_name_text = (TextView) v.findViewById(R.id.chufa_name_text);
        TextView chufa_name_title = (TextView) v.findViewById(R.id.chufa_name_title);
        TextView chufa_time_title = (TextView) v.findViewById(R.id.chufa_time_title);
        final TextView chufa_time_text = (TextView) v.findViewById(R.id.chufa_time_text);
        TextView chufa_time_two_text = (TextView) v.findViewById(R.id.chufa_time_two_text);
        TextView baojing_leix_title = (TextView) v.findViewById(R.id.baojing_leix_title);
        final TextView baojing_leix_text = (TextView) v.findViewById(R.id.baojing_leix_text);
        TextView dingwei_dizi_title = (TextView) v.findViewById(R.id.dingwei_dizi_title);
        final TextView dingwei_dizi_text = (TextView) v.findViewById(R.id.dingwei_dizi_text);
        final ImageView dingwei_dizi_img = (ImageView) v.findViewById(R.id.dingwei_dizi_img);

        // Name and its title are set first; SafetyOrder and VisitOrder keep them, while HelpOrder
        // and MerchantOrder replace them with the item.
        chufa_name_text.setText(pushReceiverBean.getName());
        chufa_name_title.setText("姓名:");
        // HelpOrder and MerchantOrder fill the fields the same way: added time, service address in
        // grey, the remark or a placeholder when it is empty, and no map icon.
        if (pushReceiverBean.getType().equals("HelpOrder")) {
            chufa_name_title.setText("项目:");
            chufa_name_text.setText(pushReceiverBean.getItem());
            chufa_time_title.setText("时间:");
            // The time line is HTML: the formatted time followed by a red parenthesized value from
            // displayTime22, turned into styled text by Html.fromHtml.
            String chufa = DateTimeUtil.format2String2(pushReceiverBean.getAddTime(), "yyyy-MM-dd HH:mm") + "<font color='#FF0000'>" + "(" + DateUtil.displayTime22(pushReceiverBean.getAddTime()) + ")" + "</font>";
            chufa_time_text.setText(Html.fromHtml(chufa));
            baojing_leix_title.setText("服务地址:");
            baojing_leix_text.setTextColor(context.getResources().getColor(R.color.textcolor_757575));
            baojing_leix_text.setText(pushReceiverBean.getAddress());
            dingwei_dizi_title.setText("服务要求:");
            if (StringUtil.isEmpty(pushReceiverBean.getRemark())){
                dingwei_dizi_text.setText("无");
            }else {
                dingwei_dizi_text.setText(pushReceiverBean.getRemark());
            }
            dingwei_dizi_img.setVisibility(View.GONE);
        }

        if (pushReceiverBean.getType().equals("MerchantOrder")) { //商家订单
            chufa_name_title.setText("项目:");
            chufa_name_text.setText(pushReceiverBean.getItem());
            chufa_time_title.setText("时间:");
            String chufa = DateTimeUtil.format2String2(pushReceiverBean.getAddTime(), "yyyy-MM-dd HH:mm") + "<font color='#FF0000'>" + "(" + DateUtil.displayTime22(pushReceiverBean.getAddTime()) + ")" + "</font>";
            chufa_time_text.setText(Html.fromHtml(chufa));
            baojing_leix_title.setText("服务地址:");
            baojing_leix_text.setTextColor(context.getResources().getColor(R.color.textcolor_757575));
            baojing_leix_text.setText(pushReceiverBean.getAddress());
            dingwei_dizi_title.setText("服务要求:");
            if (StringUtil.isEmpty(pushReceiverBean.getRemark())){
                dingwei_dizi_text.setText("无");
            }else {
                dingwei_dizi_text.setText(pushReceiverBean.getRemark());
            }
            dingwei_dizi_img.setVisibility(View.GONE);
        }

        // SafetyOrder colors the item with textcolor_FE3E24 and is the only type that makes the
        // map icon visible.
        if (pushReceiverBean.getType().equals("SafetyOrder")) { //警报订单
            chufa_time_title.setText("触发时间:");
            String chufa = DateTimeUtil.format2String2(pushReceiverBean.getAddTime(), "yyyy-MM-dd HH:mm") + "<font color='#FF0000'>" + "(" + DateUtil.displayTime22(pushReceiverBean.getAddTime()) + ")" + "</font>";
            chufa_time_text.setText(Html.fromHtml(chufa));
            baojing_leix_title.setText("警报类型:");
            dingwei_dizi_title.setText("定位地址:");
            baojing_leix_text.setTextColor(context.getResources().getColor(R.color.textcolor_FE3E24));
            baojing_leix_text.setText(pushReceiverBean.getItem());
            dingwei_dizi_text.setText(pushReceiverBean.getAddress());
            dingwei_dizi_img.setVisibility(View.VISIBLE);

        }

        // VisitOrder puts the phone where the time goes and the item under the plan title; the
        // address title keeps the layout's own text.
        if (pushReceiverBean.getType().equals("VisitOrder")) { //回访订单
            chufa_time_title.setText("联系电话:");
            chufa_time_text.setText(pushReceiverBean.getPhone());
            baojing_leix_title.setText("计划名称:");
            baojing_leix_text.setTextColor(context.getResources().getColor(R.color.textcolor_757575));
            baojing_leix_text.setText(pushReceiverBean.getItem());
            dingwei_dizi_text.setText(pushReceiverBean.getAddress());
            dingwei_dizi_img.setVisibility(View.GONE);
        }

        dingwei_dizi_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the kept message dialog, then opens MapActivity with the address as title
                // and the coordinates as extras.
                if (dialognewgrab!=null) {
                    dialognewgrab.dismiss();
                    dialognewgrab.cancel();
                }
                context.startActivity(new Intent(context, MapActivity.class).putExtra("TITLE", pushReceiverBean.getAddress()).putExtra("LATITUDE", pushReceiverBean.getLatitude()).putExtra("LONGITUDE", pushReceiverBean.getLongitude()));
            }
        });
        // Button behavior comes entirely from the caller's listeners; nothing here closes the
        // dialog on a tap, so that is left to those listeners, for example through
        // setDialoGrabClean.
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        // 取消按钮
        cancel.setOnClickListener(cleanOnClickListene);
        TextView ok = (TextView) v.findViewById(R.id.ok);
        // 确定按钮
        ok.setOnClickListener(okOnClickListene);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                App.getInstance().getApplicationContext(), R.style.NormalDialog2);
        builder.setView(v);
        dialognewgrab = new Dialog(App.getInstance().getApplicationContext(), R.style.NormalDialog2);
        dialognewgrab.setContentView(v);
        // 系统弹框
        dialognewgrab.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // The shown dialog is both returned and kept in dialognewgrab.
        dialognewgrab.show();


        return dialognewgrab;
    }

}
