package com.cymeza.breathcloud.view.activity.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;

/**
 * Connects InputVerifyCodeActivity's fields to views under a root and sends clicks on the return
 * button, time_tv and the register button to onViewClicked. The constructor looks up each required
 * view by id and casts it to the field's type. It keeps the three clickable views so unbind can
 * detach their listeners. unbind clears all of this and works only once.
 */
public class InputVerifyCodeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null value marks that the bindings were already cleared.
     */
    private InputVerifyCodeActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners later.
     */
    private View view2131231380;
    private View view2131231241;
    private View view2131231234;

    /**
     * Uses the window's decor view as the root, so all bound ids must be in the activity's layout.
     */
    public InputVerifyCodeActivity_ViewBinding(InputVerifyCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InputVerifyCodeActivity_ViewBinding(InputVerifyCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing; the description string names the field and
        // method for that error.
        view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
        target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
        view2131231234 = view;
        // The debouncing listener drops rapid repeat clicks, then forwards the view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are bound by type directly and are not kept in a field.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv' and method 'onViewClicked'");
        target.timeTv = Utils.castView(view, R.id.time_tv, "field 'timeTv'", TextView.class);
        view2131231380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.registered_btn, "field 'registeredBtn' and method 'onViewClicked'");
        target.registeredBtn = Utils.castView(view, R.id.registered_btn, "field 'registeredBtn'", Button.class);
        view2131231241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InputVerifyCodeActivity target = this.target;
        // A second call to unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.returnBtn = null;
        target.titleName = null;
        target.verifyCodeEt = null;
        target.timeTv = null;
        target.registeredBtn = null;

        // Listeners are removed so the views no longer hold anonymous classes that refer to the
        // activity.
        view2131231234.setOnClickListener(null);
        view2131231234 = null;
        view2131231380.setOnClickListener(null);
        view2131231380 = null;
        view2131231241.setOnClickListener(null);
        view2131231241 = null;
    }
}
