/*
 * Base fragment that inflates the subclass layout in onCreateView. Once the view exists, it builds
 * a presenter by reflection from the subclass's generic type argument and then runs initView and
 * initData. The presenter is destroyed in onDestroy, and EventBus registration follows
 * isRegisterEventBus. Unlike the activity base, the presenter gets no tag.
 */
package com.cymeza.basecommon.basecontainer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.utils.eventbus.EventBusUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected Activity mActivity;
    protected P mPresenter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the attaching context to be an Activity; any other context makes
        // onAttach throw ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle bundle) {
        // There is no zero check here, so getLayoutId must name a real layout; the view is not
        // attached to the container, because the fragment manager adds it.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenter creation waits for the view, so initView can use both the inflated view and
        // the presenter.
        mPresenter = initPresenter();
        initView(view);
        initData();
        if (isRegisterEventBus()) EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (isRegisterEventBus()) EventBusUtils.unRegister(this);
    }

    /**
     * Same lookup as the activity base: it finds the nearest superclass with a concrete class
     * argument and calls a constructor taking a matching contract interface if this class
     * implements one, otherwise the no-argument constructor. Any reflection failure gives null.
     */
    private P initPresenter() {
        Class<?> pClass = getClass();
        Class<?> pParameterizedClass = getParameterizedClass(pClass);
        if (pParameterizedClass == null) {
            return null;
        }
        Class clz = (Class) ((ParameterizedType) pParameterizedClass.getGenericSuperclass()).getActualTypeArguments()[0];

        if (clz.isInterface()) {
            return null;
        }

        Class proxy = null;
        Type[] cClasses = pParameterizedClass.getGenericInterfaces();
        for (Type cClass : cClasses) {
            Class c = (Class) cClass;
            if (c.getPackage().getName().startsWith("com.cymeza")
                    && c.getPackage().getName().endsWith("contract")) { // 最后一个contract包名下的类是IBaseView或IView接口
                proxy = c;
            }
        }

        try {
            if (proxy != null) {
                // 如果找到IView接口则传入构造方法
                return (P) clz.getConstructor(proxy).newInstance(this);
            } else {
                return (P) clz.newInstance();
            }

        } catch (NoSuchMethodException | java.lang.InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Class getParameterizedClass(Class<?> clz) {
        // Stops at BaseFragment by name, so a subclass that gives no class argument gets a null
        // presenter.
        if (clz.getName().equals(BaseFragment.class.getName())) {
            return null;
        }
        if (clz.getGenericSuperclass() instanceof ParameterizedType
                && ((ParameterizedType) clz.getGenericSuperclass()).getActualTypeArguments()[0] instanceof Class<?>) {
            return clz;
        }
        return getParameterizedClass(clz.getSuperclass());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEvent(BaseEvent<Object> event) {
        handleEvent(event);
    }

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    protected void initData() {
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    protected void handleEvent(BaseEvent<Object> event) {
    }

}
