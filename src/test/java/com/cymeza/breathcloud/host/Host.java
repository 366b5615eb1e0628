package com.cymeza.breathcloud.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cymeza.network.HttpClient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run under Robolectric: starts the backend stand-in and points the app's base-URL setting at
 * it, starts Activities the way Android would (following the Intents the app starts), lets time pass, and reads
 * what a person would see on the screen.
 */
public class Host {

    public final BackendServer backend;
    private Activity current;
    private org.robolectric.android.controller.ActivityController<? extends Activity> controller;

    public Host() throws Exception {
        // No log stream is handed to the backend.
        this(null);
    }

    public Host(java.io.PrintStream log) throws Exception {
        backend = BackendServer.start(log);
        // Set before any Activity starts, so every request the app makes goes to this run's
        // backend.
        System.setProperty(HttpClient.BASE_URL_PROPERTY, backend.baseUrl());
        // ARouter initialises once per process and keeps the Application it was given, under Robolectric the first
        // test's: routes started without a context must start from this test's Application
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                .getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        // FileProvider keeps the folders it found first, under Robolectric those of an earlier test's temporary files
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    public void stop() {
        backend.stop();
    }

    /** Starts signed in as a customer of the stand-in's data, as VerifyCodeActivity would have left it. */
    public void signIn(String customerId) {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        com.cymeza.respirator.utils.SPUtils.setParam(context, "all_permission", true);
        // The token is one the backend issued for this customer, so the app's requests are
        // answered as that customer's.
        com.cymeza.basecommon.utils.UserUtils.saveToken(context, backend.sessionFor(customerId));
        com.cymeza.basecommon.utils.UserUtils.saveUserId(context, customerId);
    }

    /** The login screen (the current one, or a new one) with a phone number typed, the agreement ticked, the code asked for. */
    public Activity sendCode(String phone) {
        // A login screen that is already current is reused, not stacked with a new one.
        if (!(current instanceof com.cymeza.breathcloud.ui.activity.LoginActivity)) {
            launch(com.cymeza.breathcloud.ui.activity.LoginActivity.class);
        }
        type(com.cymeza.breathcloud.R.id.et_phone, phone);
        ((android.widget.CheckBox) view(com.cymeza.breathcloud.R.id.cb_rule)).setChecked(true);
        click(com.cymeza.breathcloud.R.id.tv_get_code);
        // The code request runs in the background. follow() in the condition starts the
        // verification screen as soon as the app asks for it. If ten seconds pass first, the
        // current screen is returned as it is.
        waitUntil(() -> follow() instanceof com.cymeza.breathcloud.ui.activity.VerifyCodeActivity);
        return current;
    }

    /** Types a code into the verification screen's boxes. */
    public void enterCode(String code) {
        ((EditText) ((ViewGroup) view(com.cymeza.breathcloud.R.id.vciv_code)).getChildAt(0)).setText(code);
    }

    /** Logs in on the app's own screens with the code the stand-in sends to the phone; ends where the app goes. */
    public Activity logIn(String phone) {
        sendCode(phone);
        // The code is the one the backend sent to this phone.
        enterCode(backend.smsCode(phone));
        waitUntil(() -> !(follow() instanceof com.cymeza.breathcloud.ui.activity.VerifyCodeActivity));
        return current;
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Class<T> cls) {
        // The cast is unchecked: launch(Intent) starts the class the Intent names, which is cls.
        return (T) launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    public Activity launch(Intent intent) {
        try {
            // The Intent must name its component; an implicit Intent has none and fails here with
            // a NullPointerException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, post-create, resume and visible, as a launch from the
            // launcher would.
            controller = Robolectric.buildActivity(cls, intent).setup();
            // The previous controller is replaced without pausing or destroying its Activity; only
            // close() takes one down.
            current = controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Runs the tasks the screen posted while starting, before it is returned.
        idle();
        return current;
    }

    /** Leaves the current screen for good, as closing the app does: pauses, stops and destroys it. */
    public void close() {
        // Acts on the screen launched last only.
        controller.pause().stop().destroy();
    }

    /** Starts the Activity the app started last, if any, and makes it the current one. */
    public Activity follow() {
        Intent next = null;
        // Drains the whole queue of started Activities, so none of them is followed again later.
        for (Intent i; (i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // the newest comes first
            if (i.getComponent() != null && next == null) {
                next = i;
            }
        }
        // When nothing new was started, the current screen stays and nothing is relaunched.
        return next == null ? current : launch(next);
    }

    public Activity current() {
        return current;
    }

    /** Runs what is due on the main thread. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main thread's clock. */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits, running the main thread, until the condition holds (background requests answered). */
    public boolean waitUntil(BooleanSupplier condition) {
        // Ten seconds of wall-clock time: the background requests run on real threads, so real
        // time must pass, not only the main looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The main thread runs before each check, so answers posted back to it are delivered.
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // 20 ms between checks allows about 500 checks in the ten seconds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is kept for the caller, and the wait reports false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // False when time runs out; callers assert on it.
        return false;
    }

    /** Waits until the screen's requests are answered: each shows a loading dialog while it runs. */
    public boolean answered() {
        idle();
        // Only progress dialogs that are still showing count; the shadow's list also keeps
        // dismissed ones.
        return waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
    }

    /** A view of the current screen: its Activity's window, then showing dialogs. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        // The first match wins. The Activity's window is searched before any dialog, so an id used
        // in both gives the Activity's view.
        for (View root : roots()) {
            View v = root.findViewById(id);
            if (v != null) {
                return (T) v;
            }
        }
        // The failure message carries the whole screen, to show what was there instead.
        throw new AssertionError("no view " + id + " on " + screen());
    }

    public void click(int id) {
        view(id).performClick();
        idle();
    }

    public void type(int id, String text) {
        ((EditText) view(id)).setText(text);
        idle();
    }

    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        // The Activity's window always comes first; screen() marks every later root as a dialog.
        roots.add(current.getWindow().getDecorView());
        if (current instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
                // A DialogFragment counts only while its dialog exists and is showing.
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    roots.add(((DialogFragment) f).getDialog().getWindow().getDecorView());
                }
            }
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A DialogFragment's dialog can also be in the shadow's list; the contains check keeps
            // its window from being read twice.
            if (d.isShowing() && !roots.contains(d.getWindow().getDecorView())) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /** What a person sees: the Activity's name, the texts of each window, and the last toast. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + current.getClass().getSimpleName()
                + (current.isFinishing() ? " (finishing)" : "") + "\n");
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            // By the order roots() builds, every root after the first is a dialog.
            if (i > 0) {
                out.append("-- dialog\n");
            }
            for (String t : texts(roots.get(i))) {
                out.append("  ").append(t).append('\n');
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        // The latest toast can come from an earlier step, since it stays the latest until another
        // is shown. A toast without a view is left out.
        if (toast != null && toast.getView() != null) {
            out.append("-- toast: ").append(String.join(" ", texts(toast.getView()))).append('\n');
        }
        return out.toString();
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are not visible are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString().trim();
            // An empty text box shows its hint in brackets, e.g. "[hint]", so empty fields still
            // appear.
            if (text.isEmpty() && tv instanceof EditText && tv.getHint() != null) {
                text = "[" + tv.getHint() + "]";
            }
            if (!text.isEmpty()) {
                // Line breaks become spaces, so each text takes one output line.
                texts.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
