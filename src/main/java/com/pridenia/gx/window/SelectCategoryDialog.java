/*
 * Shows a bottom-anchored, three-level cascading category picker and reports the chosen leaf. The
 * caller fills level one through updataCategory. Tapping a level-one row copies that row's
 * children into the level-two list and shows it, and a level-two row does the same into level
 * three. A level-three row passes its id and name to confirmClick and dismisses. The three tab
 * labels switch which list is visible, each with its own underline view. Each list is owned by the
 * dialog and shared by reference with its adapter, so its contents are replaced in place and the
 * adapter notified, never reassigned.
 */
package com.pridenia.gx.window;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.adapter.my.CategoryAdapter;
import com.pridenia.gx.model.Categorys;

import java.util.ArrayList;
import java.util.List;

public class SelectCategoryDialog extends DialogFragment implements CategoryAdapter.OnItemClick , View.OnClickListener {

    /**
     * Receives the final selection. It must be set before a level-three row is tapped, because
     * DetailClick calls it without a null check, and onClick skips tab switching while it is null.
     */
    public OnItemClick mOnItemClick;
    private TextView tv1 , tv2 , tv3;
    private View line1 , line2 , line3;
    private RecyclerView rl1 , rl2 , rl3;
    private List<Categorys> categorysList1 = new ArrayList<>();
    private List<Categorys> categorysList2 = new ArrayList<>();
    private List<Categorys> categorysList3 = new ArrayList<>();
    private CategoryAdapter categoryAdapter1 , categoryAdapter2 , categoryAdapter3;

    public interface OnItemClick{
        void confirmClick(View v, String id , String name );
    }

    public void setOnItemClick(OnItemClick onItemClick){
        this.mOnItemClick = onItemClick;
    }

    /**
     * Copies the given categories into the level-one list. The identity check stops a caller that
     * passes this dialog's own list from having it cleared before the copy. If this runs before
     * onCreateView, the adapter is still null, so only the data changes; the adapter created later
     * wraps the same list and shows it.
     */
    public void updataCategory(List<Categorys> categorysList1){
        if(categorysList1 != this.categorysList1){
            this.categorysList1.clear();
            this.categorysList1.addAll(categorysList1);
        }
        if(categoryAdapter1!=null){
            categoryAdapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, so it belongs in onCreate rather than
        // onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoTitleDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_category, null, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied in onStart because the dialog's window exists by then;
        // they are set again on every start.
        initParams();
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            //一些参数设置
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.3f;//灰度
            lp.gravity = Gravity.BOTTOM; //位置，见Gravity类
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度
            window.setAttributes(lp);
        }
    }

    private void initView(View view) {
        tv1 = (TextView)view.findViewById(R.id.tv_1);
        tv1.setOnClickListener(this);
        tv2 = (TextView)view.findViewById(R.id.tv_2);
        tv2.setOnClickListener(this);
        tv3 = (TextView)view.findViewById(R.id.tv_3);
        tv3.setOnClickListener(this);
        line1 = view.findViewById(R.id.line_1);
        line2 = view.findViewById(R.id.line_2);
        line3 = view.findViewById(R.id.line_3);
        rl1 = (RecyclerView)view.findViewById(R.id.rl_1);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        rl1.setLayoutManager(manager1);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        categoryAdapter1 = new CategoryAdapter(categorysList1);
        rl1.setAdapter(categoryAdapter1);
        // The listener refers to rl2, rl3 and categoryAdapter2, which are assigned further down.
        // This works because the callback only runs on a tap, after initView has finished.
        categoryAdapter1.setOnItemClick(new CategoryAdapter.OnItemClick() {
            @Override
            public void DetailClick(View v, int position) {
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.GONE);
                tv2.setVisibility(View.VISIBLE);
                tv2.setText("请选择");
                tv3.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.GONE);
                // The level-two list is emptied even when the tapped row has no children, so level
                // two then shows nothing and tv1 keeps its previous text.
                categorysList2.clear();
                if(categorysList1.get(position).getChildren() != null){
                    categorysList2.addAll(categorysList1.get(position).getChildren());
                    tv1.setText(categorysList1.get(position).getName());
                }
                categoryAdapter2.notifyDataSetChanged();
            }
        });

        rl2 = (RecyclerView)view.findViewById(R.id.rl_2);
        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        rl2.setLayoutManager(manager2);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        categoryAdapter2 = new CategoryAdapter(categorysList2);
        rl2.setAdapter(categoryAdapter2);
        categoryAdapter2.setOnItemClick(new CategoryAdapter.OnItemClick() {
            @Override
            public void DetailClick(View v, int position) {
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.VISIBLE);
                tv3.setText("请选择");
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.VISIBLE);
                // Level three is refilled from the tapped level-two row's children, or left empty
                // if it has none; unlike level one, tv2 is renamed in either case.
                categorysList3.clear();
                if(categorysList2.get(position).getChildren() != null){
                    categorysList3.addAll(categorysList2.get(position).getChildren());
                }
                categoryAdapter3.notifyDataSetChanged();
                tv2.setText(categorysList2.get(position).getName());
            }
        });

        rl3 = (RecyclerView)view.findViewById(R.id.rl_3);
        LinearLayoutManager manager3 = new LinearLayoutManager(getContext());
        rl3.setLayoutManager(manager3);
        manager3.setOrientation(LinearLayoutManager.VERTICAL);
        categoryAdapter3 = new CategoryAdapter(categorysList3);
        rl3.setAdapter(categoryAdapter3);
        // The last level is handled by this dialog's own DetailClick, which ends the selection.
        categoryAdapter3.setOnItemClick(this);
    }

    @Override
    public void onClick(View v) {
        if(mOnItemClick!=null){
            // Each tab shows its own list and underline and hides the other two. Tab text and list
            // contents stay as they are, so going back to an earlier level and picking again
            // reloads the levels below it.
            switch (v.getId()){
                case R.id.tv_1:
                    rl1.setVisibility(View.VISIBLE);
                    rl2.setVisibility(View.GONE);
                    rl3.setVisibility(View.GONE);
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                    break;
                case R.id.tv_2:
                    rl1.setVisibility(View.GONE);
                    rl2.setVisibility(View.VISIBLE);
                    rl3.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.VISIBLE);
                    line3.setVisibility(View.GONE);
                    break;
                case R.id.tv_3:
                    rl1.setVisibility(View.GONE);
                    rl2.setVisibility(View.GONE);
                    rl3.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void DetailClick(View v, int position) {
        // Example: picking row 2 of level three labels tv3 with that row's name, hands its id and
        // name to the listener, then closes the dialog.
        tv3.setText(categorysList3.get(position).getName());
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.VISIBLE);
        mOnItemClick.confirmClick(v, categorysList3.get(position).getId() , categorysList3.get(position).getName());
        dismiss();
    }
}
