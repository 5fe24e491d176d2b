// A small stand-in for ShareSDK's OnekeyShare, written for this project.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Collects the share content and hands title, text and url to the system share sheet
 * (ACTION_SEND, plain text). The other setters are accepted but have no place in a text share.
 */
public class OnekeyShare {

    private String mTitle;
    private String mText;
    private String mUrl;

    /** No SSO here: the share sheet never signs in to a platform. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        StringBuilder body = new StringBuilder();
        if (mText != null && mText.length() > 0) {
            body.append(mText);
        }
        if (mUrl != null && mUrl.length() > 0) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(mUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, mTitle);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
