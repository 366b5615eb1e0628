/*
 * Forwards the image-source dialog's two choices to the activity: capture runs the camera
 * permission check, and album runs the write permission check with argument 5.
 */
package com.cymeza.breathcloud.ui.activity;

import com.cymeza.breathcloud.widgets.SelectImageDialogFragment;

class PersonalInfoActivityClosure implements SelectImageDialogFragment.OnItemClickListener {
    final PersonalInfoActivity personalInfoActivity;

    PersonalInfoActivityClosure(final PersonalInfoActivity personalInfoActivity) {
        this.personalInfoActivity = personalInfoActivity;
    }

    @Override
    public void onCaptureClick() {
        this.personalInfoActivity.checkCaremaPermission();
    }

    @Override
    public void onSelectAlbumClick() {
        this.personalInfoActivity.checkWritePermission(5);
    }
}
