/*
 * Builds the chart fragments for the account-overview pager and caches one per page position, so
 * asking for the same position again returns the same instance. Position 0 and position 2 get
 * fragments built with no arguments, while position 1 gets one bound to the MainActivity passed
 * in.
 */
package com.ixvomex.tianshipai_member.me.main.factory;

import com.ixvomex.tianshipai_member.main.MainActivity;
import com.ixvomex.tianshipai_member.me.main.fragment.MeChartBaseFragment;
import com.ixvomex.tianshipai_member.me.main.fragment.MeChartOneFragment;
import com.ixvomex.tianshipai_member.me.main.fragment.MeChartThreeFragment;
import com.ixvomex.tianshipai_member.me.main.fragment.MeChartTwoFragment;

import java.util.HashMap;

public class MeFragmentFactory {
    private HashMap<Integer,MeChartBaseFragment> fragmentCache = new HashMap<>();//每个页面适配器一份，不跨Activity
    public MeChartBaseFragment createFragment(int position,MainActivity mainActivity){
        MeChartBaseFragment fragment = fragmentCache.get(position);
        if(fragment==null){
            switch (position){
                case 0:
                    fragment = new MeChartOneFragment();
                    break;
                case 1:
                    fragment = new MeChartTwoFragment(mainActivity);
                    break;
                case 2:
                    fragment = new MeChartThreeFragment();
                    break;
                // An unknown position leaves fragment null. That null is cached and returned, so
                // the next call for that position finds null again and repeats the switch.
                default:
                    break;
            }
            fragmentCache.put(position,fragment);
        }
        return fragment;

    }
}
