// Stand-in for the LoadingLayout library (weavey fork with a submit button): a FrameLayout that shows its single content child
// on Success, or a page built in code for Empty (image, text, optional submit button), Error / No_Network (image, text, reload button);
// no screen sets Loading, so no loading page is built.
package com.weavey.loading.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;

    public interface OnReloadListener {
        void onReload(View v);

        void onSubmit(View v);
    }

    private View contentView;
    private View pageView;
    private OnReloadListener listener;

    private String emptyText;
    private int emptyImage;
    private int errorImage;
    private int noNetworkImage;
    private String reloadButtonText;
    private int reloadButtonTextColor;
    private int reloadButtonBackground;
    private boolean submitBtnVisible;
    private String submitButtonText;
    private int backgroundColor = Color.WHITE;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    public void setStatus(int status) {
        if (pageView != null) {
            removeView(pageView);
            pageView = null;
        }
        if (contentView != null) {
            contentView.setVisibility(status == Success ? VISIBLE : GONE);
        }
        if (status == Success) {
            return;
        }
        pageView = buildPage(status);
        addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.listener = listener;
    }

    /** 不显示加载页 */
    public LoadingLayout setLoadingPage(int layoutRes) {
        // The layout is ignored here, while the library shows it as the page for its Loading
        // status, which this stub does not have.
        return this;
    }

    public LoadingLayout setEmptyText(String text) {
        emptyText = text;
        return this;
    }

    public LoadingLayout setEmptyImage(int res) {
        emptyImage = res;
        return this;
    }

    public LoadingLayout setErrorImage(int res) {
        errorImage = res;
        return this;
    }

    public LoadingLayout setNoNetworkImage(int res) {
        noNetworkImage = res;
        return this;
    }

    public LoadingLayout setReloadButtonText(String text) {
        reloadButtonText = text;
        return this;
    }

    /** 参数是颜色资源 id */
    public LoadingLayout setReloadButtonTextColor(int colorRes) {
        reloadButtonTextColor = getResources().getColor(colorRes);
        return this;
    }

    public LoadingLayout setReloadButtonBackgroundResource(int drawableRes) {
        reloadButtonBackground = drawableRes;
        return this;
    }

    public LoadingLayout setSubmitBtnVisible(boolean visible) {
        submitBtnVisible = visible;
        return this;
    }

    public LoadingLayout setSubmitButtonText(String text) {
        submitButtonText = text;
        return this;
    }

    /** 参数是颜色资源 id */
    public LoadingLayout setDefineBackgroundColor(int colorRes) {
        backgroundColor = getResources().getColor(colorRes);
        return this;
    }

    private View buildPage(int status) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(backgroundColor);
        // 页面本身吃掉点击，避免点到下面的内容
        page.setClickable(true);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(status == Empty ? emptyImage : status == Error ? errorImage : noNetworkImage);
        page.addView(imageView);
        TextView textView = new TextView(getContext());
        textView.setText(status == Empty ? emptyText : status == Error ? "数据没能加载" : "网络没有连接");
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(12), 0, dp(12));
        page.addView(textView);

        if (status == Empty && !submitBtnVisible) {
            return page;
        }
        Button button = new Button(getContext());
        button.setBackgroundResource(reloadButtonBackground);
        button.setTextColor(reloadButtonTextColor);
        if (status == Empty) {
            button.setText(submitButtonText);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSubmit(v);
                    }
                }
            });
        } else {
            button.setText(reloadButtonText);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReload(v);
                    }
                }
            });
        }
        page.addView(button, new LinearLayout.LayoutParams(dp(120), dp(40)));
        return page;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
