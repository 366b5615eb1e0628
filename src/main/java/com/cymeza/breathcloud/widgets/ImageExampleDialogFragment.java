/*
 * Full-image dialog that shows either a drawable resource or an image loaded by Glide from a URI
 * string, and closes when the image is tapped. getInstance stores both values in the arguments
 * bundle, onCreateView reads them back and picks the source, and onStart sizes the window once the
 * dialog exists.
 */
package com.cymeza.breathcloud.widgets;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.breathcloud.R;
import com.bumptech.glide.Glide;

public class ImageExampleDialogFragment extends DialogFragment {

    private ImageView mImExample;
    private int imageSourceId;
    private String imageUri;

    public static ImageExampleDialogFragment getInstance(int imageSourceId, String imageUri) {
        ImageExampleDialogFragment fragment = new ImageExampleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("imageSource", imageSourceId);
        bundle.putString("uri", imageUri);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View viewDialog = inflater.inflate(R.layout.fragment_dialog_full_image_example, container, false);

        // Without arguments the built-in sample image is used, and imageUri keeps whatever value
        // the field already holds, initially null.
        Bundle bundle = getArguments();
        LogUtils.getInstance().e("当前bundle===" + (bundle != null));
        if (bundle != null) {
            imageSourceId = bundle.getInt("imageSource");
            imageUri = bundle.getString("uri");
        } else {
            imageSourceId = R.mipmap.ic_example_sn;
        }

        mImExample = viewDialog.findViewById(R.id.iv_image);
        // A non-null URI wins over the resource id, so passing both shows the loaded image.
        if (imageUri == null) {
            mImExample.setImageResource(imageSourceId);
        } else {
            Glide.with(getContext()).load(imageUri).into(mImExample);
        }

        // Tapping the image is the in-dialog way to close it.
        mImExample.setOnClickListener(v -> dismiss());

        return viewDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // A transparent window background leaves only the inflated layout visible around the
        // image.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
