/*
 * Ties ConnectNetHelpActivity's annotated fields to views in its layout and sends the help
 * button's clicks to onClickView. unbind undoes both and can run only once. The one-argument
 * constructor searches from the activity window's decor view.
 */
package com.cymeza.breathcloud.view.activity.connect;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymeza.breathcloud.R;

public class ConnectNetHelpActivity_ViewBinding implements Unbinder {
    private ConnectNetHelpActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's field has been cleared.
     */
    private View view7f0801b8;

    public ConnectNetHelpActivity_ViewBinding(ConnectNetHelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConnectNetHelpActivity_ViewBinding(final ConnectNetHelpActivity target, View source) {
        this.target = target;

        View view;
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // Looked up as a plain View first because the same view fills the nextStepHelpBtn field
        // and receives the click listener.
        view = Utils.findRequiredView(source, R.id.next_step_help_btn, "field 'nextStepHelpBtn' and method 'onClickView'");
        target.nextStepHelpBtn = Utils.castView(view, R.id.next_step_help_btn, "field 'nextStepHelpBtn'", Button.class);
        view7f0801b8 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before it passes
        // one on to onClickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    }

    @Override
    public void unbind() {
        ConnectNetHelpActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleName = null;
        target.recyclerView = null;
        target.nextStepHelpBtn = null;
        target.tvNext = null;

        view7f0801b8.setOnClickListener(null);
        view7f0801b8 = null;
    }
}
