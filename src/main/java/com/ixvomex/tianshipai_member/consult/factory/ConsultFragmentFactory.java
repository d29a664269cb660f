package com.ixvomex.tianshipai_member.consult.factory;

import com.ixvomex.tianshipai_member.consult.fragment.ConsultHYZXFragment;
import com.ixvomex.tianshipai_member.consult.fragment.ConsultPTGGFragment;
import com.ixvomex.tianshipai_member.home.fragment.ContentBaseFragment;

import java.util.HashMap;

/**
 * Cache keyed by tab position, so each position's fragment is created once and the same instance
 * is returned for as long as this factory, and so the pager adapter that holds it, lives.
 */
public class ConsultFragmentFactory {
    private HashMap<Integer, ContentBaseFragment> fragmentCache = new HashMap<>();

    public ContentBaseFragment createFragment(int position) {
        ContentBaseFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            // Only 0 and 1 are mapped. Any other position yields null, which is cached and
            // returned.
            switch (position) {
                case 0:
                    fragment=new ConsultPTGGFragment();
                    break;
                case 1:
                    fragment=new ConsultHYZXFragment();
                    break;
            }
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }
}
