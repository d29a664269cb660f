/*
 * Serves as a base for fragments: it caches the hosting BaseActivity and its context in onCreate
 * and binds a shared toolbar from the fragment's own view. The toolbar's left icon triggers the
 * host activity's back handling.
 */
package com.ixvomex.tianshipai_member.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.utils.ToastUtils;

public class BaseFragment extends Fragment {

	protected RelativeLayout mToolBar;
	protected ImageView mToolBarIvLeft;
	protected TextView mToolBarTvRight;
	protected ImageView mToolBarIvRight;
	protected ImageView mToolBarIvLeft2;
	protected ImageView mToolBarIvRightReport;
	protected TextView mToolBarTvLeft;
	protected TextView mToolBarTitle;
	protected BaseActivity mActivity;
	protected Context mContext;

	/**
	 * 加载工具条的控件
	 */
	public void loadToolBarView(View mView) {
		mToolBar = mView.findViewById(R.id.rl_tool_bar);
		mToolBarTitle = mView.findViewById(R.id.tv_tool_title);
		mToolBarIvLeft = mView.findViewById(R.id.iv_tool_left);
		mToolBarIvLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Relies on mActivity, which is set in onCreate, so the click must happen after
				// the fragment has been created.
				mActivity.onBackPressed();
			}
		});
		mToolBarTvRight = mView.findViewById(R.id.tv_tool_right);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be a BaseActivity; any other host throws
		// ClassCastException here.
		mActivity = (BaseActivity) getActivity();
		mContext = getContext();
	}
	protected void showToast(String msg) {
		// Calls getContext() at the moment of the call instead of using the cached mContext.
		ToastUtils.showToast(getContext(), msg);
	}

}
