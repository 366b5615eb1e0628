/*
 * Base activity that injects ARouter fields when asked and builds a presenter by reflection from
 * the subclass's generic type argument. It sets a shared layout with a title bar and a content
 * frame, inflates the subclass layout into that frame, and then runs initView and initData. The
 * presenter gets the class's simple name as its tag and is destroyed in onDestroy. EventBus
 * registration follows isRegisterEventBus, and main-thread events reach handleEvent.
 */
package com.cymeza.basecommon.basecontainer;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cymeza.basecommon.R;
import com.cymeza.basecommon.utils.StringUtils;
import com.cymeza.basecommon.utils.TextUtils;
import com.cymeza.basecommon.utils.eventbus.BaseEvent;
import com.cymeza.basecommon.utils.eventbus.EventBusUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    /**
     * Simple name of the runtime subclass, not of BaseActivity; it is passed to the presenter
     * through setTag.
     */
    protected final String TAG = this.getClass().getSimpleName();

    protected P mPresenter;

    RelativeLayout mTitleLayout;
    TextView mTvTitle;
    ImageView mIvBack;
    FrameLayout mContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isInjectARouter()) {
            ARouter.getInstance().inject(this);
        }
        // The presenter is created before setContentView, so its constructor cannot use the
        // activity's views; null means no usable type argument was found or construction failed.
        mPresenter = initPresenter();
        if (mPresenter != null) mPresenter.setTag(TAG);

        setContentView(R.layout.common_activity_base);
        mTitleLayout = findViewById(R.id.title);
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_back);
        mContentLayout = findViewById(R.id.content);

        mIvBack.setOnClickListener(view -> onReturnClick());
        TextUtils.setBoldText(mTvTitle);
        setTitleBackground(R.color.common_white);
        showTitleLayout(true);

        // The subclass layout has to be inflated before initView so its views can be looked up
        // there; event registration comes last, after initData.
        setContentLayout();
        initView();
        initData();
        if (isRegisterEventBus()) EventBusUtils.register(this);
    }

    /**
     * Uses the first type argument of the nearest superclass declared with a concrete class
     * argument, which need not be BaseActivity's own P; an interface there gives null.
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
        // Only interfaces that this class implements directly are checked, and when several match,
        // the last one wins; a match selects a one-argument constructor that receives this
        // activity.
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

        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Walks up the superclass chain from the runtime class and returns null on reaching
     * BaseActivity itself, so a subclass that passes no class argument gets no presenter.
     */
    private Class getParameterizedClass(Class<?> clz) {
        if (clz.getName().equals(BaseActivity.class.getName())) {
            return null;
        }
        if (clz.getGenericSuperclass() instanceof ParameterizedType
                && ((ParameterizedType) clz.getGenericSuperclass()).getActualTypeArguments()[0] instanceof Class<?>) {
            return clz;
        }
        return getParameterizedClass(clz.getSuperclass());
    }

    private void setContentLayout() {
        // A zero layout id keeps whatever the base layout puts in the content frame; otherwise the
        // frame is cleared and the layout is attached to it.
        if (getLayoutId() != 0) {
            mContentLayout.removeAllViews();
            getLayoutInflater().inflate(getLayoutId(), mContentLayout, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).reset();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        // isRegisterEventBus must return the same value it returned in onCreate, or unregistration
        // is skipped or unmatched.
        if (isRegisterEventBus()) EventBusUtils.unRegister(this);
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected boolean isInjectARouter() {
        return false;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    protected void onReturnClick() {
        finish();
    }

    //显示标题布局
    public void showTitleLayout(boolean isShow) {
        // Showing the title resets the immersion bar to a white status bar with dark icons fitted
        // to system windows; hiding it only removes the bar from the layout.
        if (isShow) {
            mTitleLayout.setVisibility(View.VISIBLE);
            ImmersionBar.with(this)
                    .reset()
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            mTitleLayout.setVisibility(View.GONE);

        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // An empty title leaves the current text unchanged.
        if (StringUtils.isEmpty(title)) {
            return;
        }
        mTvTitle.setText(title);
    }

    //设置标题背景色
    public void setTitleBackground(int resId) {
        mTitleLayout.setBackgroundResource(resId);
    }

    public void setImmersionStatusBar() {
        ImmersionBar.with(this).reset()
                .statusBarDarkFont(true)
                .fitsLayoutOverlapEnable(true).init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEvent(BaseEvent<Object> event) {
        handleEvent(event);
    }

    protected void handleEvent(BaseEvent<Object> event) {
    }
}
