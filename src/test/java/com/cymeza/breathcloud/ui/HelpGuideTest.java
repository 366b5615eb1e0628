/*
 * Checks the health adviser screen reached from the home tab. It waits for the QR code image,
 * shows and dials the adviser's phone number, and saves the QR code to the gallery. Before
 * launching, the test writes a phone number into the backend store's helpAdvice object, so the
 * screen has a known number to show and dial. The gallery is Robolectric's ShadowContentResolver,
 * primed so the bytes written for the inserted image row land in an in-memory stream.
 */
package com.cymeza.breathcloud.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.HelpGuideActivity;
import com.cymeza.breathcloud.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health adviser: contact and QR code from the server, calling, and saving the QR code to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class HelpGuideTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        host.signIn("1001");
        // CALL_PHONE is granted up front, so the call tap is expected to start ACTION_CALL
        // directly.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void adviserQrCodeCallAndSaveToGallery() {
        host.backend.store.object("helpAdvice").getAsJsonObject("healthAdvisor").addProperty("phoneNumber", "4008001234");
        host.launch(MainActivity.class);
        host.click(R.id.ll_health_adviser);
        HelpGuideActivity activity = (HelpGuideActivity) host.follow();
        ImageView qr = activity.findViewById(R.id.iv_qr_code);
        // The QR image arrives asynchronously, so the test polls until a drawable is set.
        assertTrue(host.waitUntil(() -> qr.getDrawable() != null));
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        assertTrue(host.screen().contains("保存二维码\n  客服电话：\n  4008001234"));

        // Tapping tv_phone_2 should put the number into tv_phone. tv_call then starts the dial.
        host.click(R.id.tv_phone_2);
        assertEquals("4008001234", ((TextView) host.view(R.id.tv_phone)).getText().toString());
        host.click(R.id.tv_call);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());

        // The gallery: the row the app inserts gets id 1, and the image written to it is kept here.
        ShadowContentResolver gallery = shadowOf(activity.getContentResolver());
        gallery.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // The registered URI is the images content URI plus the id the next insert receives. If
        // the two did not match, the saved bytes would never reach this stream.
        gallery.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), image);
        host.click(R.id.tv_save);
        List<ShadowContentResolver.InsertStatement> inserts = gallery.getInsertStatements();
        // The last insert is the one the save made.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("image/png", insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        // More than eight bytes means image data was written. The first four bytes are then
        // compared with the signature that the image/png type implies.
        assertTrue(image.size() > 8);
        byte[] signature = new byte[4];
        System.arraycopy(image.toByteArray(), 0, signature, 0, 4);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, signature);
    }
}
