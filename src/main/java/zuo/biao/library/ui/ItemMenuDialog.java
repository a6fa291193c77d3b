package zuo.biao.library.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import zuo.biao.library.R;
import zuo.biao.library.util.DensityUtil;

/**
 * 菜单弹窗
 * 从底部弹出的菜单弹窗
 */
public class ItemMenuDialog extends DialogFragment implements View.OnClickListener {

    private LinearLayout mLayout;
    private TextView mTvCancel;
    private TextView mDialogTilte;

    public LayoutInflater mInflater;

    public View mView;

    List<WeakReference<MenuItem>> mMenuItem = new ArrayList<>();
    private List<MenuItem> mItems = new ArrayList<>();
    WeakHashMap<View, MenuItem> mDialogMenus = new WeakHashMap<>();

    private String mTitleStr;

    private boolean hasTitle = false;
    private boolean hasCancel = true;

    public OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoTitleDialog);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mView = inflater.inflate(R.layout.dialog_menus, null, false);
        initView(mView);
        return mView;
    }

    /**
     * 添加菜单的文本
     */
    public ItemMenuDialog addItem(String menuStr, OnMenuItemClick onMenuItemClick) {
        return addItem(menuStr, onMenuItemClick, null);
    }

    /**
     * 添加菜单的文本
     */
    public ItemMenuDialog addItem(String menuStr, OnMenuItemClick onMenuItemClick, OnItemCompleteCallBack onItemCompleteCallBack) {
        // Returns this so calls can be chained before show.
        // Also held strongly: with the weak reference alone, a garbage collection before the
        // view was made lost the item's row.
        MenuItem menuItem = new MenuItem(menuStr, onMenuItemClick, onItemCompleteCallBack);
        mItems.add(menuItem);
        mMenuItem.add(new WeakReference<>(menuItem));
        return this;
    }

    /**
     * 设置标题
     */
    public ItemMenuDialog setTitle(String menuTitle) {
        this.mTitleStr = menuTitle;
        hasTitle = true;
        return this;
    }

    /**
     * 是否取消选项
     */
    public ItemMenuDialog setCancelItem(boolean hasCancel) {
        this.hasCancel = hasCancel;
        return this;
    }

    /**
     * 重写这个方法为了设置Dialog一些属性
     */
    @Override
    public void onStart() {
        super.onStart();
        //获取窗口
        initParams();
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        // This is done in onStart because the dialog's window exists by then and its attributes
        // can be changed.
        Window window = getDialog().getWindow();
        if (null != window) {//获取当前窗口的属性
            WindowManager.LayoutParams params = window.getAttributes();//设置透明度
            params.dimAmount = 0.3f;//设置屏幕出现的位置attr.gravity获取属性的当前位置
            params.gravity = Gravity.BOTTOM;//宽（match_parent）
            // The full screen width in pixels, with bottom gravity, makes the menu a full-width
            // sheet anchored to the bottom edge.
            params.width = DensityUtil.getScreenWidth(getActivity());//高（wrap_content）
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置属性全部作用到我们的窗口
            window.setAttributes(params);
        }
    }

    /**
     * 点击事件的监听，处理取消和条目点击事件
     */
    @Override
    public void onClick(View v) {
        // Cancel dismisses first and then notifies. Item clicks never dismiss, so the item
        // callback must dismiss if it needs to.
        if (v.getId() == R.id.tv_cancel) {//  点击取消，销毁当前Dialong
            dismiss();
            if (mOnItemClick != null) {
                mOnItemClick.cancelClick(v);
            }
        } else {
            //  因为使用的弱引用，所以点击Item的时候这里可能获取的实际是null值
            MenuItem menuItem = mDialogMenus.get(v);
            // Clicks on views with no mapped item are ignored.
            if (menuItem == null) {
                return;
            }
            String menuStr = menuItem.getMenuStr();
            OnMenuItemClick onMenuItemClick = menuItem.getOnMenuItemClick();
            if (onMenuItemClick != null) {
                onMenuItemClick.menuItemClick(v, menuStr);
            }
        }
    }

    private void initView(View view) {
        mLayout = (LinearLayout) view.findViewById(R.id.layout);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        if (hasTitle) {//  当需要显示Title的时候，开启
            mDialogTilte = (TextView) view.findViewById(R.id.dialog_title);
            mDialogTilte.setVisibility(View.VISIBLE);
            mDialogTilte.setText(mTitleStr);

        }
        if (hasCancel) {//   取消项如果需要是否可见
            mTvCancel.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
        }
        // Items are read only here, when the view is created. So addItem, setTitle and
        // setCancelItem must be called before the dialog is shown. Later calls have no effect on a
        // view that already exists.
        if (mMenuItem.size() > 0) {
            for (WeakReference<MenuItem> mMenuItemWeakReference : mMenuItem) {
                //  条目的装饰对象获取，如果是null，不往下执行
                MenuItem menuItem = mMenuItemWeakReference.get();
                if (menuItem == null) {
                    continue;
                }
                //  添加条目，插入到布局最后一个子View之前
                View itemDialogView = mInflater.inflate(R.layout.item_dialog_menu, null, false);
                itemDialogView.setOnClickListener(this);
                TextView menuTv = (TextView) itemDialogView.findViewById(R.id.tv_menu_item);
                // The text is parsed as HTML, so tags can colour it. A literal '<' or '&' is read
                // as markup.
                menuTv.setText(Html.fromHtml(menuItem.getMenuStr()));
                Log.e("ItemMenuDialog", "initView: mLayout是否为空：" + mLayout);
                // Each item goes in just before the layout's last child, so that child stays at
                // the end and items keep the order they were added in.
                mLayout.addView(itemDialogView, mLayout.getChildCount() - 1);
                // This map is the only link from a clicked row back to its item. Weak keys let an
                // entry go once its row view is no longer referenced elsewhere.
                mDialogMenus.put(itemDialogView, menuItem);
                OnItemCompleteCallBack onItemCompleteCallBack = menuItem.getOnItemCompleteCallBack();
                if (onItemCompleteCallBack != null) {
                    // This runs after the text is set and the row is attached, so the callback can
                    // restyle the TextView without being overwritten.
                    onItemCompleteCallBack.itemCompleteCallBack(menuTv);
                }
            }
        }

    }

    /**
     * 菜单条目的数据
     * 字体颜色可以在文本中加入Html相关标签，根据Html标准
     */
    static class MenuItem {

        public MenuItem(String menuStr, OnMenuItemClick onMenuItemClick, OnItemCompleteCallBack onItemCompleteCallBack) {
            this.menuStr = menuStr;
            this.onMenuItemClick = onMenuItemClick;
            this.onItemCompleteCallBack = onItemCompleteCallBack;
        }

        //  条目的数据，这里是文本
        String menuStr;


        //  条目的回调
        OnMenuItemClick onMenuItemClick;
        //  条目创建完成的回调
        OnItemCompleteCallBack onItemCompleteCallBack;

        public String getMenuStr() {
            return menuStr;
        }

        public void setMenuStr(String menuStr) {
            this.menuStr = menuStr;
        }

        public OnMenuItemClick getOnMenuItemClick() {
            return onMenuItemClick;
        }

        public void setOnMenuItemClick(OnMenuItemClick onMenuItemClick) {
            this.onMenuItemClick = onMenuItemClick;
        }

        public OnItemCompleteCallBack getOnItemCompleteCallBack() {
            return onItemCompleteCallBack;
        }

        public void setOnItemCompleteCallBack(OnItemCompleteCallBack onItemCompleteCallBack) {
            this.onItemCompleteCallBack = onItemCompleteCallBack;
        }
    }


    /**
     * 条目的点击回调
     */
    public interface OnMenuItemClick {
        void menuItemClick(View itemView, String menuText);
    }
    /**
     * 条目创建完成回调
     */
    public interface OnItemCompleteCallBack {
        void itemCompleteCallBack(TextView itemTv);
    }

    /**
     * Item底部取消选项的点击事件回调
     */
    public interface OnItemClick{
        void cancelClick(View itemView);
    }
}
