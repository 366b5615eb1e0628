/*
 * Tests the personal-information screen against the backend held by Host. Wheel pickers fill in
 * gender, birthday, area, height and weight. The head image comes from an album or camera result
 * fed in through the shadow activity. Saving writes the customer record and the uploaded file into
 * host.backend.store. The pick helper finds the latest dialog, collects its WheelViews in layout
 * order, sets one value per wheel and presses ok; toast and detail read text back through
 * Host.texts.
 */
package com.cymeza.breathcloud.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.PersonalInfoActivity;
import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.widget.WheelView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the personal information: pickers, photo upload, saving on the stand-in, BMI and required fields. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    /**
     * The stored customer that both logIn(PHONE) and signIn("1001") open; its name starts as 张建国.
     */
    private static final String PHONE = "13800000001";
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void editedInformationAndPhotoAreSavedOnTheServerAndComeBackAfterLoggingIn() throws Exception {
        host.logIn(PHONE);
        Activity screen = host.launch(PersonalInfoActivity.class);
        assertTrue(host.screen().contains("张建国"));
        host.type(R.id.et_name, "李秀英");
        host.click(R.id.line_gender);
        pick("女");
        host.click(R.id.line_birthday);
        // The wheels run year, month, day, and each value must equal a wheel item exactly: "3"
        // here, while the screen later shows 1958-03-09.
        pick("1958", "3", "9");
        host.click(R.id.line_area);
        pick("江苏省", "苏州市");
        host.click(R.id.line_height);
        pick("160");
        host.click(R.id.line_weight);
        pick("64");

        // The permission is granted before the taps, so the album chooser starts directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        host.click(R.id.iv_head);
        host.click(R.id.tv_album);
        // The album intent is captured rather than run; the reply is supplied below as a file URI.
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // These ten bytes are written to a cache file and later compared byte for byte with the
        // Base64 text the server stored.
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, (byte) 0xff};
        File file = new File(screen.getCacheDir(), "album.png");
        Files.write(file.toPath(), photo);
        // RESULT_OK with the file's URI is delivered as if the album had returned it.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        host.click(R.id.tv_save);
        assertTrue(host.waitUntil(screen::isFinishing));
        assertEquals("个人信息修改成功", toast());
        JsonObject customer = host.backend.store.find("customers", "phone", PHONE);
        String avatar = customer.get("avatarUrl").getAsString();
        assertTrue(avatar, avatar.startsWith(host.backend.baseUrl() + "files/"));
        // The uploaded file's record is found by the last segment of avatarUrl, the text after its
        // final '/'.
        JsonObject uploaded = host.backend.store.find("files", "name", avatar.substring(avatar.lastIndexOf('/') + 1));
        assertArrayEquals(photo, Base64.getDecoder().decode(uploaded.get("base64").getAsString()));

        // Logging in again makes the screen load from the server, not from the edited state.
        host.logIn(PHONE);
        host.launch(PersonalInfoActivity.class);
        String shown = host.screen();
        // The phone number shows masked, and the BMI comes from the saved values: 64 / 1.60² =
        // 25.0.
        for (String value : new String[]{"李秀英", "138****0001", "女", "江苏省-苏州市", "1958-03-09", "160cm", "64kg", "25.0"}) {
            assertTrue(value + " in " + shown, shown.contains(value));
        }
    }

    @Test
    public void aCancelledPhotoUploadsNoAvatar() {
        host.logIn(PHONE);
        Activity screen = host.launch(PersonalInfoActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The camera path needs an external directory to place its output file in.
        ShadowEnvironment.addExternalDir("sdcard");
        host.click(R.id.iv_head);
        host.click(R.id.tv_capture);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled capture comes back with null data, so there is no photo to upload.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null);

        // The file count is taken before saving, so any upload would raise it.
        int files = host.backend.store.list("files").size();
        host.click(R.id.tv_save);
        assertTrue(host.screen(), host.waitUntil(screen::isFinishing));
        assertEquals(files, host.backend.store.list("files").size());
    }

    /**
     * Weight 81 with no height gives an empty BMI. Height 180 then gives 81 / 1.8² = 25.0. Weight
     * 70 then gives 70 / 3.24 = 21.60…, shown as "21.6".
     */
    @Test
    public void bmiIsWeightOverHeightSquaredOnceBothAreKnown() {
        host.signIn("1001");
        host.launch(PersonalInfoActivity.class);
        host.click(R.id.line_weight);
        pick("81");
        assertEquals("", detail(R.id.line_bmi));
        host.click(R.id.line_height);
        pick("180");
        assertEquals("25.0", detail(R.id.line_bmi));
        host.click(R.id.line_weight);
        pick("70");
        assertEquals("21.6", detail(R.id.line_bmi));
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() {
        host.signIn("1001");
        Activity screen = host.launch(PersonalInfoActivity.class);
        host.click(R.id.tv_save);
        assertEquals("请输入姓名", toast());
        host.type(R.id.et_name, "李秀英");
        host.click(R.id.tv_save);
        assertEquals("请选择地区", toast());
        // A second passes after the refusal to show the screen does not finish late.
        host.advance(1000);
        assertFalse(screen.isFinishing());
        // The refused saves left the stored name unchanged.
        assertEquals("张建国", host.backend.store.find("customers", "phone", PHONE).get("name").getAsString());
    }


    /** Turns the wheels of the picker on screen to the values shown and presses ok. */
    private void pick(String... values) {
        // The latest dialog is the picker opened by the click just before pick is called.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), wheels);
        // Values go to the wheels in the order wheels found them; passing more values than there
        // are wheels fails with an index error.
        for (int i = 0; i < values.length; i++) {
            WheelView wheel = wheels.get(i);
            int position = wheel.indexOf(values[i]);
            // A value not among a wheel's items fails the test, with that value as the message.
            assertTrue(values[i], position >= 0);
            wheel.setSelectedPosition(position);
            // setSelectedPosition does not notify on its own. When the wheel's parent listens, it
            // is told directly, so that linked wheels refill before the next value is searched:
            // choosing 江苏省 must refill the city wheel before 苏州市 is looked up.
            if (wheel.getParent() instanceof WheelView.OnWheelChangedListener) {
                ((WheelView.OnWheelChangedListener) wheel.getParent()).onWheelSelected(wheel, position);
            }
        }
        ((ModalDialog) picker).getOkView().performClick();
        host.idle();
    }

    /**
     * Walks the views depth first, in child order, and does not descend into a WheelView itself.
     */
    private static void wheels(View view, List<WheelView> found) {
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static String toast() {
        return String.join(" ", Host.texts(ShadowToast.getLatestToast().getView()));
    }

    private String detail(int line) {
        List<String> texts = Host.texts(host.view(line));
        // A line's second text is its value; a line showing only its label gives "".
        return texts.size() > 1 ? texts.get(1) : "";
    }
}
