/*
 * Robolectric tests of the warranty-card screens, run as customer 1001 with a saved name and
 * phone. Each test launches a screen through Host and asserts host.answered() after every action
 * that reaches the backend. It then checks the visible text from host.screen() or the records the
 * backend holds in its warrantyCards, files and drafts stores. The helpers at the end lay out list
 * rows so they can be tapped, confirm pickers, and pass a scanner's answer back to the screen that
 * opened it. One more writes an image file that stands as the album pick.
 */
package com.cymeza.breathcloud.ui.electroniccard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeza.basecommon.utils.UserUtils;
import com.cymeza.breathcloud.R;
import com.cymeza.breathcloud.host.Host;
import com.cymeza.breathcloud.ui.activity.electroniccard.AddElectronicCardActivity;
import com.cymeza.breathcloud.ui.activity.electroniccard.ElectronicCardDetailActivity;
import com.cymeza.breathcloud.ui.activity.electroniccard.ElectronicCardListActivity;
import com.cymeza.breathcloud.ui.activity.electroniccard.RespiratorScanActivity;
import com.cymeza.breathcloud.ui.activity.electroniccard.TipsActivity;
import com.cymeza.respirator.view.activity.RespiratorElectronicCardActivity;
import com.cymeza.respirator.view.activity.RespiratorSettingActivity;
import com.github.gzuliyujiang.dialog.ModalDialog;
import com.google.gson.JsonObject;
import com.huawei.hms.hmsscankit.RemoteView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Warranty cards: the customer's list and a card's detail, adding and editing one, and the ventilator's card. */
@RunWith(RobolectricTestRunner.class)
public class WarrantyCardTest {

    private Host host;
    /**
     * The Robolectric application, used by the UserUtils calls and for the intents and files built
     * here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        host = new Host();
        host.signIn("1001");
        // what VerifyCodeActivity keeps of the signed-in customer
        UserUtils.saveUserName(context, "张建国");
        UserUtils.saveUserPhone(context, "13800000001");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void myCardsAreListedNewestFirstAndOneShowsItsWarranty() {
        host.launch(ElectronicCardListActivity.class);
        assertTrue(host.answered());
        String list = host.screen();
        // indexOf order: the newer card's model must come before the older one's in the joined
        // text; the whole list text is the failure message.
        assertTrue(list, list.indexOf("忆安双水平BF3呼吸机") < list.indexOf("忆安单水平AS1呼吸机"));
        assertTrue(list, list.contains("购买日期：2026-11-15") && list.contains("审核未通过") && list.contains("审核通过"));

        // item() measures and lays out the list first, because rows exist only after layout.
        item(R.id.recyclerView, 0).findViewById(R.id.ll_item).performClick();
        assertTrue(host.follow() instanceof ElectronicCardDetailActivity);
        assertTrue(host.answered());
        String detail = host.screen();
        // The end date follows from purchase date plus the 24-month term (2026-11-15 plus 24
        // months gives 2028-11-15); the phone shows masked in the middle, and the rejection reason
        // is shown.
        assertTrue(detail, detail.contains("BF30000001") && detail.contains("24个月") && detail.contains("2028-11-15")
                && detail.contains("138****0001") && detail.contains("未通过原因：购买凭证不清晰，请重新上传"));
        // The edit action is visible for this rejected card.
        assertEquals(View.VISIBLE, host.view(R.id.tv_edit).getVisibility());

        // The voucher row's tip icon opens a DialogFragment tagged "image".
        item(R.id.recycler_view, 0).findViewById(R.id.iv_tips).performClick();
        host.idle();
        DialogFragment image = (DialogFragment) ((FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentByTag("image");
        assertTrue(image.getDialog().isShowing());
        host.click(R.id.iv_image);
        // Tapping the image dismisses the fragment, after which getDialog() returns null.
        assertNull(image.getDialog());
    }

    @Test
    public void aScannedSerialWithAnUploadedInvoiceIsSavedForReview() throws Exception {
        host.launch(ElectronicCardListActivity.class);
        assertTrue(host.answered());
        host.click(R.id.tv_add_card);
        // Kept as add so the album and scanner results below can be delivered to it.
        Activity add = host.follow();
        assertTrue(host.answered());
        host.waitUntil(() -> host.screen().contains("售后服务电话：4000000000"));
        // The phone comes prefilled from what setUp saved with UserUtils.
        assertTrue(host.screen().contains("13800000001"));

        host.click(R.id.iv_scan);
        // scan() answers the scanner that iv_scan started; the serial's model then appears once
        // the lookup is answered.
        scan(add, "AS20000002");
        assertTrue(host.answered());
        assertTrue(host.screen().contains("忆安单水平AS1"));

        host.click(R.id.tv_get_code);
        assertTrue(host.answered());
        // The backend's current SMS code for the phone is typed, as a user would after receiving
        // it.
        host.type(R.id.et_code, host.backend.smsCode("13800000001"));
        host.click(R.id.line_area);
        // Each pick() confirms the first option offered: the first area, today as the purchase
        // date and the first channel; the stored card checked below relies on these.
        pick();
        host.type(R.id.et_address, "朝阳路1号");
        host.click(R.id.line_buy_date);
        pick();
        host.click(R.id.line_channel);
        pick();
        // The add tile brings up the photo-source choice whose tv_album starts an activity for a
        // result.
        item(R.id.recycler_view, 0).findViewById(R.id.iv_tips).performClick();
        host.idle();
        host.click(R.id.tv_album);
        // The album's answer is simulated by delivering RESULT_OK with the invoice file's Uri to
        // the activity the album request started.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(invoice())));
        assertTrue(host.answered());
        // One uploaded photo plus the tile that adds another gives two items.
        assertEquals(2, ((RecyclerView) host.view(R.id.recycler_view)).getAdapter().getItemCount());
        // the photo shows no word; the tile that adds one says so
        assertEquals(View.GONE, item(R.id.recycler_view, 0).findViewById(R.id.tv_tips_add).getVisibility());
        assertEquals(View.VISIBLE, item(R.id.recycler_view, 1).findViewById(R.id.tv_tips_add).getVisibility());

        host.click(R.id.tv_submit);
        assertTrue(host.answered());
        assertTrue(host.follow() instanceof TipsActivity);
        JsonObject card = host.backend.store.find("warrantyCards", "sn", "AS20000002");
        assertEquals("1001", card.get("createBy").getAsString());
        // LocalDate.now() matches because the date picker offers today first.
        assertEquals(LocalDate.now().toString(), card.get("purchaseDate").getAsString());
        assertEquals("官方商城", card.get("purchaseChannel").getAsString());
        assertEquals("北京市-北京市-东城区", card.get("area").getAsString());
        // voucher must name a record in the files store, so the photo was uploaded and linked to
        // the card.
        assertTrue(host.backend.store.find("files", "name", card.get("voucher").getAsString()) != null);

        host.click(R.id.tv_confirm);
        host.follow();
        assertTrue(host.answered());
        String list = host.screen();
        // After confirming, the list shows the new card under review above the rejected one.
        assertTrue(list, list.indexOf("审核中") < list.indexOf("审核未通过"));
    }

    @Test
    public void aRejectedCardIsCorrectedAndGoesBackUnderReview() {
        host.launch(ElectronicCardListActivity.class);
        assertTrue(host.answered());
        item(R.id.recyclerView, 0).findViewById(R.id.ll_item).performClick();
        host.follow();
        assertTrue(host.answered());
        host.click(R.id.tv_edit);
        host.follow();
        assertTrue(host.answered());
        String form = host.screen();
        // The edit form is titled for editing and filled from the rejected card: serial, model,
        // area and channel.
        assertTrue(form, form.contains("修改电子保卡") && form.contains("BF30000001") && form.contains("忆安双水平BF3")
                && form.contains("北京市-北京市-朝阳区") && form.contains("天猫"));
        // No SMS-code row when editing an existing card.
        assertEquals(View.GONE, host.view(R.id.ll_code).getVisibility());

        host.type(R.id.et_address, "建国路88号3单元503");
        host.click(R.id.tv_submit);
        assertTrue(host.answered());
        assertTrue(host.follow() instanceof ElectronicCardListActivity);
        JsonObject card = host.backend.store.find("warrantyCards", "warrantyCardId", "2002");
        assertEquals("建国路88号3单元503", card.get("address").getAsString());
        // Resubmitting sets auditStatus to 1, the state the test name calls under review.
        assertEquals(1, card.get("auditStatus").getAsInt());
    }

    @Test
    public void aHalfFilledFormIsKeptAsADraftAndComesBack() {
        // started here rather than through the host, so that leaving it goes through onPause/onStop as on a device
        ActivityController<AddElectronicCardActivity> first = Robolectric.buildActivity(AddElectronicCardActivity.class).setup();
        assertTrue(host.answered());
        ((EditText) first.get().findViewById(R.id.et_sn)).setText("O200000002");
        ((EditText) first.get().findViewById(R.id.et_address)).setText("朝阳路2号");
        // Submit here looks up the serial, whose model the restored form later shows, with the
        // form still incomplete.
        first.get().findViewById(R.id.tv_submit).performClick();
        assertTrue(host.answered());
        first.get().finish();
        // The draft is written while the screen goes through pause, stop and destroy, so the store
        // is polled only afterwards.
        first.pause().stop().destroy();
        assertTrue(host.waitUntil(() -> host.backend.store.find("drafts", "userId", "1001") != null));

        // A new add screen for the same user restores the draft's serial, looked-up model and
        // address.
        host.launch(AddElectronicCardActivity.class);
        assertTrue(host.answered());
        String form = host.screen();
        assertTrue(form, form.contains("O200000002") && form.contains("忆安O20") && form.contains("朝阳路2号"));
    }

    @Test
    public void anUnknownSerialIsRefused() {
        host.launch(AddElectronicCardActivity.class);
        assertTrue(host.answered());
        host.type(R.id.et_sn, "XX00000001");
        host.click(R.id.tv_submit);
        assertTrue(host.answered());
        // The refusal comes as a toast, read from the toast's own view by toast().
        assertEquals("未查询到该序列号对应的产品型号", toast());
        // No model name is filled in for the unknown serial.
        assertFalse(host.screen().contains("忆安"));
    }

    @Test
    public void aRequiredFieldLeftEmptyIsRefused() {
        host.launch(AddElectronicCardActivity.class);
        assertTrue(host.answered());
        host.type(R.id.et_sn, "AS20000002");
        host.click(R.id.tv_submit);
        // A valid serial is looked up first, so only the emptied name field can fail the second
        // submit.
        assertTrue(host.answered());
        host.type(R.id.et_name, "");
        host.click(R.id.tv_submit);
        assertEquals("请输入姓名", toast());
        // Validation stops the submit, so no card with this serial is stored.
        assertNull(host.backend.store.find("warrantyCards", "sn", "AS20000002"));
    }

    @Test
    public void theVentilatorsCardShowsItsWarrantyAndTakesANewAddress() {
        // Extras name the ventilator whose warranty card the settings screen opens.
        Intent settings = new Intent(context, RespiratorSettingActivity.class)
                .putExtra("device_sn", "AS10000001").putExtra("device_name", "卧室的呼吸机")
                .putExtra("device_id", "AS10000001").putExtra("product_line", "1");
        host.launch(settings);
        assertTrue(host.answered());
        host.click(R.id.ll_electrict_card);
        assertTrue(host.follow() instanceof RespiratorElectronicCardActivity);
        assertTrue(host.answered());
        String card = host.screen();
        // The card shows the stored model, purchase date, term, area and address of card 2001.
        assertTrue(card, card.contains("忆安单水平AS1") && card.contains("2026-10-28") && card.contains("24个月")
                && card.contains("北京市-北京市-朝阳区") && card.contains("建国路88号3单元502"));

        host.click(R.id.view_area);
        pick();
        host.type(R.id.et_address, "长安街1号");
        host.click(R.id.btn_save);
        assertTrue(host.answered());
        assertEquals("保存成功", toast());
        JsonObject saved = host.backend.store.find("warrantyCards", "warrantyCardId", "2001");
        assertEquals("长安街1号", saved.get("address").getAsString());
        // The first area offered by the picker is stored with two levels, replacing the
        // three-level area shown before.
        assertEquals("北京市-北京市", saved.get("area").getAsString());
    }

    /** The text of the last toast (the app shows its texts in the toast's own view). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns an empty string when no toast was shown, so assertEquals reports a text mismatch
        // rather than throwing; several text views are joined with spaces.
        return toast == null ? "" : String.join(" ", Host.texts(toast.getView()));
    }


    /** The row of a list, laid out as the screen shows it. */
    private View item(int listId, int position) {
        RecyclerView list = host.view(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Exact width 1080 and height at most 1920, then layout, make the layout manager bind
        // rows; findViewByPosition returns null for a position that does not fit in that height.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Confirms the picker that is showing with what it offers first (today for dates). */
    private void pick() {
        ((ModalDialog) ShadowDialog.getLatestDialog()).getOkView().performClick();
        // The latest dialog must be a ModalDialog, or the cast throws; idling lets the screen
        // apply the choice.
        host.idle();
    }

    /** The scanner the screen opened reads a code, and its answer goes back to the screen. */
    private void scan(Activity from, String code) {
        // Camera permission is granted first, so the scanner runs with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent the screen started must target RespiratorScanActivity; it is reused to build
        // the scanner and to address the result.
        assertEquals(RespiratorScanActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<RespiratorScanActivity> scanner = Robolectric.buildActivity(RespiratorScanActivity.class, intent).setup();
        // scanResult must accept the code; after idling, the scanner has to be finishing with its
        // result set.
        assertTrue(RemoteView.scanResult(code));
        host.idle();
        assertTrue(scanner.get().isFinishing());
        // Delivers the scanner's result code and intent to the opening screen, as the framework
        // would when the scanner returns.
        shadowOf(from).receiveResult(intent, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
        scanner.pause().stop().destroy();
        // Idling after the scanner is torn down lets the screen handle the result and start its
        // lookup.
        host.idle();
    }

    /** A photo of the invoice in the album. */
    private File invoice() throws Exception {
        // A temp file in the cache dir, so the album result points at a file that exists.
        File file = File.createTempFile("invoice", ".png", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the bytes decoded from the embedded Base64 text.
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC", android.util.Base64.DEFAULT));
        }
        return file;
    }
}
