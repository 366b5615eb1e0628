/*
 * Ties binding and presenter setup to the fragment's view rather than to the fragment: each
 * onCreateView binds views and calls createPresenter again, and each onDestroyView unbinds and
 * detaches, so both follow view recreation on the back stack.
 */
package com.cymeza.breathcloud.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cymeza.breathcloud.base.presenter.AbstractBasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * @Description: 描述：旧版MVP Fragment基类：加载布局并绑定控件，创建Presenter后依次回调initView、initData，
 * 销毁时解绑控件并断开Presenter
 */
public abstract class BaseMVPFragment<P extends AbstractBasePresenter> extends Fragment {

    protected Context mContext;
    protected P presenter;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter is created after binding, and initView and initData run after it, so both
        // can use bound views and the presenter.
        presenter = createPresenter();
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to null after unbinding, so a later call skips this step.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * @return 创建并绑定好View的Presenter
     */
    protected abstract P createPresenter();

    protected abstract int getLayoutResId();

    protected abstract void initView(View view);

    protected abstract void initData();
}
