/*
 * Keeps the view given to the constructor in a field subclasses can use.
 */
package com.ixvomex.tianshipai_member.base.presenter;

/**
 * 持有视图引用的基础Presenter，A 为视图类型
 */
public abstract class BasePresenter<A> {
    protected A mMainView;

    public BasePresenter(A mainView) {      //A 为View
        mMainView = mainView;
    }
}
