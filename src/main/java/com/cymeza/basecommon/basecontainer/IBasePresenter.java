/*
 * Presenter contract that lets the base screens tag presenters and destroy them.
 */
package com.cymeza.basecommon.basecontainer;

public interface IBasePresenter {

    void destroy();

    void setTag(String tag);
}
