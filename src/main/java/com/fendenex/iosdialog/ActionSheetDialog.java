/*
 * Builds a bottom-anchored list dialog. builder() inflates the sheet layout, makes its cancel row
 * dismiss the dialog and creates the Dialog. Each addSheetItem call appends one full-width 45dp
 * TextView row to the content layout, and show() displays the result. The dialog and the content
 * layout are created only in builder(), so builder() must run before addSheetItem or show. A row's
 * click reports that row's 1-based position to its listener and then dismisses the dialog.
 */
package com.fendenex.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 仿iOS的底部选择框：builder()之后用addSheetItem添加选项，show()显示，最下面是"取消"。
 * Stand-in for the iOS-style dialog library's ActionSheetDialog (no registry serves it), with
 * only what the app calls. Its resources are read through this package's R; their
 * numbers are pinned in res/values/public.xml.
 */
public class ActionSheetDialog {
    /**
     * Used to inflate the layout, resolve dimensions and colours, and create each row's TextView.
     */
    private Context context;
    private Dialog dialog;
    /**
     * Holds the item rows; its child count at the time of each addSheetItem call gives that item's
     * number.
     */
    private LinearLayout lLayout_content;
    /**
     * One LayoutParams instance is shared by every row, so all items get the same full width and
     * 45dp height.
     */
    private LinearLayout.LayoutParams itemParams;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        lLayout_content = view.findViewById(R.id.lLayout_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no item listener is called.
                dialog.dismiss();
            }
        });
        // Converts 45 dip to pixels for the current screen; e.g. at density 2.0 this gives 90 px,
        // and the cast drops any fraction.
        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                context.getResources().getDisplayMetrics());
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchored to the bottom edge and stretched to full width, with the height fitting the
        // rows.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * 添加一个选项，点击后回调选项的序号(从1开始)并关闭
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          final OnSheetItemClickListener listener) {
        // Counted before the row is added, so the first item gets 1 and the second gets 2; the
        // value is captured once and does not change if more rows follow.
        final int index = lLayout_content.getChildCount() + 1;
        TextView textView = new TextView(context);
        textView.setText(strItem);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(color.getColorRes()));
        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the row still closes the dialog.
                if (listener != null) {
                    listener.onClick(index);
                }
                dialog.dismiss();
            }
        });
        lLayout_content.addView(textView, itemParams);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Each constant holds a color resource id that is resolved when a row is created; only Blue is
     * defined.
     */
    public enum SheetItemColor {
        Blue(R.color.actionsheet_blue);

        private int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }
}
