package com.ixvomex.tianshipai_member.commentpreview.factory;

import android.os.Bundle;

import com.ixvomex.tianshipai_member.commentpreview.fragment.AllCommentPreviewFragment;
import com.ixvomex.tianshipai_member.commentpreview.fragment.CommentPreviewBaseFragment;
import com.ixvomex.tianshipai_member.commentpreview.fragment.LowFenCommentPreviewFragment;
import com.ixvomex.tianshipai_member.commentpreview.fragment.PicCommentPreviewFragment;

import java.util.HashMap;

/**
 * Keeps one fragment per tab position for the life of this factory, which its pager adapter owns,
 * so a closed preview screen's fragments are not kept or reused.
 */
public class CommentFragmentFactory {
    private HashMap<Integer,CommentPreviewBaseFragment> fragmentCache = new HashMap<>();

    /**
     * position must be 0, 1 or 2. Any other value leaves fragment null, and that null is both
     * cached and dereferenced below.
     */
    public CommentPreviewBaseFragment createFragment(int position,String mProjIdStr,String mProjStateIdStr,int sorce){
        CommentPreviewBaseFragment fragment = fragmentCache.get(position);
        if(fragment==null){
            switch (position) {
                case 0:
                    fragment = new AllCommentPreviewFragment();
                    break;
                case 1:
                    fragment = new PicCommentPreviewFragment();
                    break;
                case 2:
                    fragment = new LowFenCommentPreviewFragment();
                    break;
            }
            fragmentCache.put(position,fragment);
        }

        // A fresh bundle is set on every call, so a cached fragment carries the latest ids and
        // score.
        Bundle bundle = new Bundle();
        bundle.putString("projIdStr",mProjIdStr);
        bundle.putString("projStateIdStr", mProjStateIdStr);
        bundle.putInt("sorce", sorce);

        fragment.setArguments(bundle);
        return fragment;
    }
}
