/*
 * Base for the home page's content tabs. onCreateView caches the hosting BaseActivity and its
 * Context before asking the subclass for its view, and onActivityCreated then calls loadData, so a
 * subclass's first load can rely on mActivity, mContext and its views being set. setCity stores
 * the chosen city and reloads through the same loadData.
 */
package com.ixvomex.tianshipai_member.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvomex.tianshipai_member.citylocation.model.CityName;
import com.ixvomex.tianshipai_member.main.BaseActivity;
import com.ixvomex.tianshipai_member.view.ContentPage;

public abstract class ContentBaseFragment extends Fragment {
    protected ContentPage contentPage;
    public BaseActivity mActivity;
    public Context mContext;
    /**
     * City filter for the subclass requests; null means no city or province is sent.
     */
    public CityName.City mCity;

    protected abstract View createSuccessView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the hosting activity is not a BaseActivity.
        mActivity = (BaseActivity) getActivity();
        mContext = getContext();
        return createSuccessView();
    }


    public abstract void loadData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    protected void showToast(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        // Shows the short toast at the top of the screen rather than the default bottom position.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    public void setCity(CityName.City city) {
        mCity = city;
        // Reloads at once, so every city change costs one fresh request chain.
        loadData();
    }
}
