/*
 * Shows a nearby-products tab as a list backed by HomeNearByFragmentAdapter, which is built from
 * the context alone; loadData is empty, so neither the first load nor a city change requests
 * anything.
 */
package com.ixvomex.tianshipai_member.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.home.adapter.HomeNearByFragmentAdapter;

public class HomeNearByProductFragment extends ContentBaseFragment {
    private RecyclerView recyvAll;

    @Override
    protected View createSuccessView() {
        // Reuses the all tab's layout, taking only its RecyclerView.
        View mView = View.inflate(getActivity(), R.layout.fragment_home_child_all, null);
        recyvAll = mView.findViewById(R.id.recyv_all);
        recyvAll.setLayoutManager(new LinearLayoutManager(getContext()));
        HomeNearByFragmentAdapter homeNearByFragmentAdapter = new HomeNearByFragmentAdapter(mContext);
        recyvAll.setAdapter(homeNearByFragmentAdapter);
        return mView;
    }

    @Override
    public void loadData() {
    }
}
