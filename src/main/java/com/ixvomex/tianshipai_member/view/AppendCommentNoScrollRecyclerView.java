/*
 * A RecyclerView that passes only mostly horizontal drags to its own scrolling. The down point is
 * stored, and each move is measured against it. A move whose horizontal distance exceeds the
 * vertical one goes to RecyclerView.onTouchEvent; any other move is reported unhandled, so
 * vertical drags do not scroll it.
 */
package com.ixvomex.tianshipai_member.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AppendCommentNoScrollRecyclerView extends RecyclerView {

    private int dowmX;
    private int dowmY;

    public AppendCommentNoScrollRecyclerView(Context context) {
        super(context);
    }

    public AppendCommentNoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppendCommentNoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 只处理横向滑动，纵向的touch事件不执行，实现禁止纵向滑动
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isTouch = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down is always forwarded so RecyclerView starts tracking the gesture. The saved
                // point is the origin for every later move.
                dowmX = (int) ev.getX();
                dowmY = (int) ev.getY();
                isTouch = super.onTouchEvent(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                /**
                 * moveY-dowmY<0表示向上移动   >0向下移动；
                 */
                int disY = moveY - dowmY;
                int disX = moveX - dowmX;
                // Example: 30 px across and 10 px down counts as horizontal and scrolls. 10 across
                // and 30 down returns false. Equal distances also count as vertical.
                if (Math.abs(disX) > Math.abs(disY)) { //说明横向滑动
                    isTouch = super.onTouchEvent(ev); // 返回父容器的处理方法
                } else {
                    isTouch = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel are forwarded so RecyclerView can finish or reset the gesture it
                // began on down. Any other action returns false.
                isTouch = super.onTouchEvent(ev);
                break;

        }
        return isTouch;
    }

}
