/*
 * Base for the comment list tabs: onCreateView stores the context and host activity and lets the
 * subclass build its view, then onActivityCreated reads the arguments and calls loadData, so
 * subclasses can rely on every field.
 */
package com.ixvomex.tianshipai_member.commentpreview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvomex.tianshipai_member.main.BaseActivity;

public abstract class CommentPreviewBaseFragment extends Fragment {
    public Context mContext;
    public BaseActivity baseActivity;
    public String projIdStr;
    public String projStateIdStr;
    public int sorce;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        baseActivity = (BaseActivity) getActivity();
        return createView(inflater);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Read before loadData so each request carries these values; a missing key gives null, or
        // 0 for sorce.
        projIdStr = bundle.getString("projIdStr");
        projStateIdStr = bundle.getString("projStateIdStr");
        sorce = bundle.getInt("sorce");
        loadData();
    }

    protected abstract View createView(LayoutInflater inflater);

    public abstract void loadData();

    protected void showToast(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
