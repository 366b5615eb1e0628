/*
 * Stores a page tag, given through setTag, for subclasses to read, and clears it in destroy.
 */
package com.cymeza.basecommon.basecontainer;

/**
 * @Description: 描述：Presenter基类，保存页面标识
 */
public class BasePresenter implements IBasePresenter {

    protected String mTag;

    @Override
    public void destroy() {
        mTag = null;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }
}
