/*
 * Hands out the home tab fragment for a page position, building HomeAllFragment for 0 and
 * HomeXFZCFragment for 1 on first request and returning the cached instance afterwards. The cache
 * is a static map shared by every caller.
 */
package com.ixvomex.tianshipai_member.home.factory;

import com.ixvomex.tianshipai_member.home.fragment.ContentBaseFragment;
import com.ixvomex.tianshipai_member.home.fragment.HomeAllFragment;
import com.ixvomex.tianshipai_member.home.fragment.HomeXFZCFragment;

import java.util.HashMap;

/**
 * @desc 工厂设计模式:隐藏创建对象的过程
 */
public class HomeFragmentFactory {
    //持有一个Map的集合,它相当于一个缓存
    public static HashMap<Integer, ContentBaseFragment> fragmentCache=new HashMap<>();
    public static ContentBaseFragment createFragment(int position){
        ContentBaseFragment fragment=fragmentCache.get(position);
        // A cached null also passes this test, so an unknown position runs through the switch
        // again on every call.
        if (fragment==null){
            switch (position){
                case 0:
                    fragment=new HomeAllFragment();
                    break;
                case 1:
                    fragment=new HomeXFZCFragment();
                    break;
                default:
                    break;
            }
            // A null result is stored too, and the static map keeps fragments until the next
            // HomePagerAdapter is built.
            fragmentCache.put(position,fragment);
        }
        return  fragment;
    }
}
