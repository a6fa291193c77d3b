/*
 * Dialog that pages through example images, each with its requirement text and a "page/total"
 * label, and is closed only by the close button. images and texts are parallel arrays: page i
 * shows images[i] and texts[i], and the page count comes from images, so texts needs at least as
 * many entries. Subclasses pass their own arrays to the protected constructor from a public
 * no-argument constructor, which a DialogFragment needs in order to be re-created. Setup follows
 * the lifecycle: style in onCreate, views in onCreateView, and window size and dim in onStart,
 * once the dialog window exists.
 */
package com.pridenia.gx.window;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenia.gx.R;

/**
 * 证件要求：按页展示证件示例图和拍摄要求。其它 *ViewPagerDialog 只换图片和文字。
 */
public class BankViewPagerDialog extends DialogFragment implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView tvIndex;
    /**
     * Example image resources, one per page. Their count sets the number of pages and the total
     * shown in the label.
     */
    private final int[] images;
    /**
     * Requirement text for each page, read at the same index as images.
     */
    private final String[] texts;

    /**
     * 调用方只需实现自身的 onClick(View)，弹框不回调任何方法。
     */
    public interface OnItemClick{
    }

    public void setOnItemClick(OnItemClick onItemClick){
    }

    public BankViewPagerDialog() {
        this(new int[]{R.mipmap.gx_bank_positive_1, R.mipmap.gx_bank_hand_1},
                new String[]{"银行卡正面照：请上传银行卡正面照片，卡号清晰完整、无遮挡无反光",
                        "手持银行卡照：请本人手持银行卡正面拍摄，确保人脸和卡号清晰可见"});
    }

    protected BankViewPagerDialog(int[] images, String[] texts) {
        this.images = images;
        this.texts = texts;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoTitleDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is given, so layout params on the root element are ignored. The window size
        // comes from initParams.
        View view = inflater.inflate(R.layout.dialog_view_pager, null, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initParams();
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show. The window
            // spans the full width with a half-dark dim behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;//灰度
            lp.gravity = Gravity.CENTER; //位置
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度
            window.setAttributes(lp);
        }
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        tvIndex = (TextView) view.findViewById(R.id.tv_index);
        // 只有一页时不显示页码
        tvIndex.setVisibility(images.length > 1 ? View.VISIBLE : View.GONE);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page view itself is the key object that instantiateItem returns.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated without attaching and then added explicitly, because instantiateItem
                // must add the page itself and return it.
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_view_pager_dialog, container, false);
                ((ImageView) page.findViewById(R.id.iv_img)).setImageResource(images[position]);
                ((TextView) page.findViewById(R.id.tv_text)).setText(texts[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }
        });
        // Labels the first page at once, since onPageSelected does not fire for the initial page.
        setIndex(0);
    }

    private void setIndex(int position) {
        // position is zero-based, so the second of two pages shows "2/2".
        tvIndex.setText((position + 1) + "/" + images.length);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_close:
                dismiss();
                break;
        }
    }
}
