/*
 * A full-screen popup that slides a list of filter options down over a semi-transparent backdrop
 * for the money-detail screen. init casts its context to MoneyDetailActivity and takes that
 * activity's presenter, so each context constructor needs such an activity. Choosing a row asks
 * the presenter for data with one trade code, stores that code on the activity and sets the
 * toolbar's right-hand text. The list then slides back up, and the popup is dismissed once the
 * same animation duration has passed. A press below the list closes it the same way.
 */
package com.ixvomex.tianshipai_member.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.main.MainApplication;
import com.ixvomex.tianshipai_member.me.moneydetail.SelectItemAdapter;
import com.ixvomex.tianshipai_member.me.moneydetail.activity.MoneyDetailActivity;
import com.ixvomex.tianshipai_member.me.moneydetail.presenter.MoneyDetailPresenter;

/**
 * 筛选的pop
 */
public class FilterPopWindow extends PopupWindow {


    private View mDropMenuView;

    private RecyclerView recycViewSelect;
    private Context mContext;
    private MoneyDetailActivity mActivity;
    private MoneyDetailPresenter mPresenter;

    /**
     * Skips init, leaving the content view and list unset. Only the context constructors build the
     * popup.
     */
    public FilterPopWindow() {
    }

    public FilterPopWindow(Context context) {
        // The one- and two-argument constructors pass null attrs and then a 0 style until the
        // three-argument one runs init.
        this(context, null);
    }

    public FilterPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FilterPopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The cast throws ClassCastException for any other context, and the presenter is fetched
        // once here rather than per tap.
        mActivity = (MoneyDetailActivity)context;
        mPresenter = mActivity.getmPresenter();
        // The menu layout is inflated with no parent because the popup itself hosts it through
        // setContentView.
        mDropMenuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_select_popwindow, null);
        recycViewSelect = mDropMenuView.findViewById(R.id.recyc_view_select);

        recycViewSelect.setLayoutManager(new LinearLayoutManager(context));
        SelectItemAdapter selectItemAdapter = new SelectItemAdapter(context);
        recycViewSelect.setAdapter(selectItemAdapter);

        setContentView(mDropMenuView);  //设置View
        // Width and height both fill the screen, so presses below the list land on mDropMenuView,
        // where the touch listener can close the popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  //设置宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);  //设置高
        setAnimationStyle(R.style.Popwindow_anim_style); //设置风格动画
        ColorDrawable dw = new ColorDrawable(0x77000000); //半透明的背景
        setBackgroundDrawable(dw); //加载dw
        setFocusable(true);  //设置可以获取焦点
        setOutsideTouchable(true);  //设置可以接收弹框以外的触摸事件

        // 列表从自身上方滑入
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, -1F, Animation.RELATIVE_TO_SELF,
                0.0F);

        ta.setDuration(context.getResources().getInteger(R.integer.pop_anim_duration)); //设置时间
        ta.setFillAfter(true);  //动画结束后保持最终状态
        // Started during init, before the popup is shown, so the slide plays when the list is
        // first drawn.
        recycViewSelect.startAnimation(ta);

        // Positions 0 to 9 must stay in step with the row order of SelectItemAdapter. For example,
        // tapping row 2 calls getData("IWTDRW"), stores "IWTDRW" as the trade name and sets that
        // row's label. Position 0 passes null to getData and an empty trade name instead of a
        // code. Any position without a case skips all three calls.
        selectItemAdapter.setOnItemClickListener(new SelectItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        mPresenter.getData(null);
                        mActivity.setTradName("");
                        // The escaped strings are the toolbar labels. A row's code and its label
                        // are set together in the same case, so changing one means checking the
                        // other.
                        mActivity.setToolBarRightText("\u5168\u90e8");
                        break;
                    case 1:
                        mPresenter.getData("IRECHR");
                        mActivity.setTradName("IRECHR");
                        mActivity.setToolBarRightText("\u5145\u503c");
                        break;
                    case 2:
                        mPresenter.getData("IWTDRW");
                        mActivity.setTradName("IWTDRW");
                        mActivity.setToolBarRightText("\u63d0\u73b0");
                        break;
                    case 3:
                        mPresenter.getData("INVSTR");
                        mActivity.setTradName("INVSTR");
                        mActivity.setToolBarRightText("\u8ba4\u8d2d");
                        break;
                    case 4:
                        mPresenter.getData("IRPYCP");
                        mActivity.setTradName("IRPYCP");
                        mActivity.setToolBarRightText("\u9000\u6b3e");
                        break;
                    case 5:
                        mPresenter.getData("IRPYIN");
                        mActivity.setTradName("IRPYIN");
                        mActivity.setToolBarRightText("\u672a\u6d88\u8d39\u8865\u507f");
                        break;
                    case 6:
                        mPresenter.getData("ITRBUY");
                        mActivity.setTradName("ITRBUY");
                        mActivity.setToolBarRightText("\u8f6c\u8ba9\u91d1\u989d");
                        break;
                    case 7:
                        mPresenter.getData("ITRINT");
                        mActivity.setTradName("ITRINT");
                        mActivity.setToolBarRightText("\u8f6c\u8ba9\u8865\u507f\u91d1");
                        break;
                    case 8:
                        mPresenter.getData("FUNDS");
                        mActivity.setTradName("FUNDS");
                        mActivity.setToolBarRightText("\u5b58\u94b1\u7f50\u6536\u76ca");
                        break;
                    case 9:
                        mPresenter.getData("CHARGE");
                        mActivity.setTradName("CHARGE");
                        mActivity.setToolBarRightText("\u63d0\u73b0\u624b\u7eed\u8d39");
                        break;
                }
                // Runs after every tap, including positions that match no case.
                exitPopWindow();
            }
        });
        // Only a press counts, not a release or move. Example: with the list's bottom at 600, a
        // down at y 800 closes the popup, while one at y 400 does not.
        mDropMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = recycViewSelect.getBottom();
                int touchY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (touchY > height) {
                        exitPopWindow();
                    }
                }
                // Returning false leaves the event to the view's normal handling.
                return false;
            }
        });
    }

    /**
     * 退出框框弹框
     */
    private void exitPopWindow() {
        // The dismiss waits for pop_anim_duration so the slide-up can finish first. Dismissing at
        // once would remove the window mid-animation. Each call posts its own delayed dismiss.
        MainApplication.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                FilterPopWindow.this.dismiss();
            }
        }, mContext.getResources().getInteger(R.integer.pop_anim_duration));

        // The reverse of the opening slide: the list moves from its place to one full height above
        // it, and fill-after holds it there until the window is dismissed.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                -1F);
        ta.setDuration(mContext.getResources().getInteger(R.integer.pop_anim_duration));
        ta.setFillAfter(true);
        recycViewSelect.startAnimation(ta);
    }

}
