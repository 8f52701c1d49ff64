package cn.zenbedex.captchalib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.zenbedex.captchalib.R;

/**
 * 验证码页面加载期间显示的转动图标。
 */
public class LoadingView extends FrameLayout {
    private final ImageView image;

    public LoadingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.td_simpledialog, this, true);
        image = (ImageView) findViewById(R.id.img);
    }

    public void startLoading() {
        setVisibility(View.VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        image.startAnimation(rotate);
    }

    public void stopLoading() {
        image.clearAnimation();
        setVisibility(View.GONE);
    }
}
