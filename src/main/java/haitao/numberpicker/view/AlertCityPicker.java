/*
 * Shows a province, city and region picker as a full-width dialog pinned to the bottom of the
 * screen, configured through the nested Builder. The Builder collects the title, text colors and
 * sizes, and which columns to hide. create() then places a CityPicker either alone or inside an
 * inflated layout that adds a title and confirm and cancel buttons. However the dialog closes, the
 * dismiss listener copies the picker's current selection into a CityResult and passes it to the
 * OnItemClickListener, together with a flag that is false only when the confirm button closed it.
 */
package haitao.numberpicker.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import haitao.library.picker.R;
import haitao.numberpicker.entity.CityResult;

public class AlertCityPicker extends Dialog {
    /**
     * Uses the AlertChooser style. The context is cast to Activity for setOwnerActivity, so
     * passing any other kind of Context throws ClassCastException.
     */
    protected AlertCityPicker(Context context) {
        super(context, R.style.AlertChooser);
        setOwnerActivity((Activity) context);
    }

    protected AlertCityPicker(Context context, int theme) {
        super(context, theme);
        // Sizes the window already in the constructor, before onCreate runs. onCreate sets the
        // same size again.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        // The gravity set on these attributes takes effect only when setAttributes writes them
        // back below. The setLayout call in between makes the dialog span the screen width while
        // its height follows the content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); lp.gravity = Gravity.BOTTOM;

        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setAttributes(lp);
    }

    public static class Builder {
        private Context context;
        private OnItemClickListener onItemClickListener;
        private AlertCityPicker chooser;
        private CharSequence title;
        /**
         * Passed to setCanceledOnTouchOutside in create(), so it only governs closing by a tap
         * outside the dialog, not by the back key.
         */
        private boolean cancelable = true;
        /**
         * Colors and sizes left at zero mean the inflated layout's own values are kept, because
         * create() applies each one only when it is nonzero.
         */
        private int titleColor;
        private int cancelColor;
        private int confirmColor;
        private float titleSize;
        private float cancelSize;
        private float confirmSize;
        private boolean hideRegion;
        private boolean hideCity;
        /**
         * Stays true until the confirm button is tapped. The dismiss listener passes it as the
         * cancel argument, so closing by the back key, an outside tap or the cancel button all
         * report true.
         */
        private boolean isCancel = true;

        public Builder(Context context) {
            chooser = new AlertCityPicker(context);
            this.context = context;
            init();
        }

        public Builder(Context context, int theme) {
            chooser = new AlertCityPicker(context, theme);
            this.context = context;
            init();
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public Builder setTitleSize(float titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder hideCity() {
            hideCity = true;
            return this;
        }

        public Builder hideRegion() {
            hideRegion = true;
            return this;
        }

        public Builder setCancelSize(float cancelSize) {
            this.cancelSize = cancelSize;
            return this;
        }

        public Builder setConfirmSize(float confirmSize) {
            this.confirmSize = confirmSize;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setConfirmColor(int confirmColor) {
            this.confirmColor = confirmColor;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Resolves the string resource immediately, using the builder's context.
         */
        public Builder setTitle(int title) {
            this.title = context.getResources().getString(title);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertCityPicker create() {
            if (chooser == null) return null;
            final CityPicker cityPicker = new CityPicker(context);
            View contentView = cityPicker;
            LinearLayout rootLl = null;
            // Columns are hidden on the picker before it is placed into any layout.
            if (hideCity) cityPicker.hideCity();
            if (hideRegion) cityPicker.hideRegion();
            // Without a title, the bare picker becomes the content and no confirm or cancel
            // buttons exist. The dialog can then close only through the back key or an outside
            // tap, and it always reports cancel as true.
            if (title != null) {
                LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = mLayoutInflater.inflate(R.layout.pic_layout, null);
                rootLl = (LinearLayout) view.findViewById(R.id.root_ll);
                rootLl.addView(contentView);
                TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
                titleTv.setText(title);
                TextView confirmTv = (TextView) view.findViewById(R.id.confirm_tv);
                TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);

                if (titleColor != 0) {
                    titleTv.setTextColor(titleColor);
                }
                if (cancelColor != 0) {
                    cancelTv.setTextColor(cancelColor);
                }
                if (confirmColor != 0) {
                    confirmTv.setTextColor(confirmColor);
                }
                if (titleSize != 0) {
                    titleTv.setTextSize(titleSize);
                }
                if (cancelSize != 0) {
                    cancelTv.setTextSize(cancelSize);
                }
                if (confirmSize != 0) {
                    confirmTv.setTextSize(confirmSize);
                }
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Must be cleared before dismiss(), because dismissal at once triggers the
                        // listener that reads this flag.
                        isCancel = false;
                        chooser.dismiss();
                    }
                });
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooser.dismiss();
                    }
                });
            }
            // Fires on every dismissal, whatever caused it. If no listener was set, nothing is
            // reported and the selection is not read.
            chooser.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (onItemClickListener != null) {
                        CityResult cityResult = new CityResult();
                        cityResult.setProviceName(cityPicker.getPovinceStr());
                        cityResult.setProviceCode(cityPicker.getPovinceCode());
                        cityResult.setCityName(cityPicker.getCityStr());
                        cityResult.setCityCode(cityPicker.getCityCode());
                        cityResult.setRegionName(cityPicker.getCounyStr());
                        cityResult.setRegionCode(cityPicker.getCounyCode());
                        onItemClickListener.endSelect(cityResult, isCancel);
                    }
                }
            });
            // rootLl is non-null only when a title was given, which is the same condition chosen
            // here.
            chooser.setContentView(title != null ? rootLl : contentView);
            chooser.setCanceledOnTouchOutside(cancelable);

            return chooser;
        }

        private void init() {

        }

        /**
         * Each call builds a fresh CityPicker and replaces the content and dismiss listener on the
         * same dialog instance, so an earlier selection is not carried over.
         */
        public AlertCityPicker show() {
            create().show();
            return chooser;
        }

    }

    public interface OnItemClickListener {
        /**
         * Receives the selection read at dismissal time. cancel is false only after the confirm
         * button was tapped.
         */
        void endSelect(CityResult cityCode, boolean cancel);
    }

}
