/*
 * Keeps one shared text view, image view and spinning animation in Login_Static, so code with no
 * reference to the dialog can change what the showing dialog says. The themed constructor inflates
 * the layout and registers its views, and show registers them again. The three-argument
 * constructor only rewrites whatever views are registered at that moment. register builds the
 * rotation animation the first time and reuses it afterwards.
 */
package com.velralio.Views;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.Login_Static;
import com.velralio.R;

/**
 * 加载/提示对话框。
 * new HintText_Dialog(context, R.style.MyDialog) 创建对话框并把它的文字和图片登记到 Login_Static；
 * new HintText_Dialog(context, text, status) 不显示自己，只更新正在显示的那个对话框：
 * status "" = 加载中（转圈），"success" = 成功图标，"fail" = 失败图标。
 */
public class HintText_Dialog extends Dialog {

    private TextView mText;
    private ImageView mImage;

    public HintText_Dialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_hint_text);
        // Touching outside does not close it; the caller has to dismiss it.
        setCanceledOnTouchOutside(false);
        mText = (TextView) findViewById(R.id.dialog_hint_text);
        mImage = (ImageView) findViewById(R.id.dialog_hint_image);
        register();
    }

    public HintText_Dialog(Context context, String text, String status) {
        // This Dialog exists only for the constructor's effect on the registered views; it has no
        // content of its own.
        super(context);
        TextView textView = (TextView) Login_Static.dialog_textview;
        ImageView imageView = (ImageView) Login_Static.dialog_imageview;
        // Before any themed dialog has registered, these fields are null and the update is
        // skipped.
        if (textView != null) {
            textView.setText(text);
        }
        if (imageView != null) {
            if ("success".equals(status)) {
                // The spin is stopped before the static icon replaces the loading image.
                imageView.clearAnimation();
                imageView.setImageResource(R.drawable.hint_success);
            } else if ("fail".equals(status)) {
                imageView.clearAnimation();
                imageView.setImageResource(R.drawable.hint_fail);
            } else {
                // Any other status, including "" and null, shows the loading image and restarts
                // the spin.
                imageView.setImageResource(R.drawable.hint_loading);
                if (Login_Static.dialog_animation != null) {
                    imageView.startAnimation(Login_Static.dialog_animation);
                }
            }
        }
    }

    @Override
    public void show() {
        // 多个页面各有一个对话框，显示的那个重新登记为共享的提示视图
        register();
        super.show();
    }

    private void register() {
        Login_Static.dialog_textview = mText;
        Login_Static.dialog_imageview = mImage;
        // Created once and shared by every dialog: one turn per second about the view's own
        // centre, at constant speed and repeating forever.
        if (Login_Static.dialog_animation == null) {
            RotateAnimation animation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            Login_Static.dialog_animation = animation;
        }
    }
}
