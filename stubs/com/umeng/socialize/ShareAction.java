/*
 * Stand-in for the Umeng share SDK's ShareAction, which no registry serves. Instead of the
 * platforms' own SDKs, the page's link, title and text go to Android's ACTION_SEND chooser,
 * limited to the chosen platform's app when that app takes the share. Written from the app's
 * caller (DialogUtil.showShareDialog).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Opens the chooser. The listener hears onStart, then onResult once the chooser is shown, or
     * onError when nothing can take the share.
     */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        String title = web == null ? null : web.getTitle();
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, text());
        String appPackage = packageOf(platform);
        if (appPackage != null) {
            send.setPackage(appPackage);
            if (send.resolveActivity(activity.getPackageManager()) == null) {
                // That app is not there or takes no text: any app may take it instead.
                send.setPackage(null);
            }
        }
        try {
            activity.startActivity(Intent.createChooser(send, "分享到"));
            // This stub calls onResult as soon as the chooser opens, and never calls onCancel;
            // Umeng's SDK calls onResult after a finished share and onCancel when the user backs
            // out.
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }

    /** Title, text and link, one a line, leaving out the empty ones. */
    private String text() {
        StringBuilder text = new StringBuilder();
        if (web != null) {
            for (String part : new String[]{web.getTitle(), web.getDescription(), web.getUrl()}) {
                if (!TextUtils.isEmpty(part)) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(part);
                }
            }
        }
        return text.toString();
    }

    private static String packageOf(SHARE_MEDIA platform) {
        if (platform == null) {
            return null;
        }
        switch (platform) {
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case SINA:
                return "com.sina.weibo";
            default:
                return null;
        }
    }
}
