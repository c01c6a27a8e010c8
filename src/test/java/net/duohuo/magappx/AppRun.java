/*
 * Runs one app start as a single Robolectric test. The static fields are shared by run, launch,
 * createServices and settle: the controller stack from bottom to top, the manifest's services by
 * class name, and a start counter. run reads the arguments, creates the services, waits for
 * ConfigService to load, then opens the first screen. settle then keeps the main looper going,
 * pushing activities the app starts and popping finished ones, before the screen's visible texts
 * are collected depth-first.
 */
package net.duohuo.magappx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The program's start under Robolectric (run.sh): starts the server stand-in and points the app
 * at it, starts the app through its manifest, or the START given in target/run/args (an app URL
 * or an activity with key=value extras, key:int=value for an int), follows the activities it opens, runs the main looper
 * until the screen settles, prints the screen's visible texts and saves it as target/run/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    /**
     * The last entry is the resumed top; launch paused and stopped each one below it when it was
     * covered.
     */
    static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Keyed by class name, so settle can hand a started intent to the instance that createServices
     * built.
     */
    static final Map<String, Service> services = new HashMap<>();
    /**
     * Raised before each delivered start, so the first onStartCommand gets startId 1.
     */
    static int startId;
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        // Each non-empty line is one argument: the first is START and the rest are extras.
        File argsFile = new File("target/run/args");
        List<String> args = new ArrayList<>();
        if (argsFile.exists()) {
            for (String line : Files.readAllLines(argsFile.toPath())) {
                if (!line.isEmpty()) args.add(line);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        createServices(app);
        boolean[] configured = new boolean[1];
        Ioc.get(ConfigService.class).afterLoad(() -> configured[0] = true);
        // Waits at most 500 rounds of idle plus 10 ms sleep, about five seconds, for the afterLoad
        // callback; if it never fires, the run goes on anyway.
        for (int i = 0; i < 500 && !configured[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (args.isEmpty()) {
            // With no START, the launcher activity from the manifest opens.
            launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        } else if (args.get(0).contains("://")) {
            // A link goes to UrlScheme, which asks the app to start a screen; settle then picks
            // that start up.
            UrlScheme.toUrl(app, args.get(0));
        } else {
            // Otherwise the first argument is the activity's class name.
            Intent intent = new Intent().setClassName(app, args.get(0));
            for (String extra : args.subList(1, args.size())) {
                // Each extra is split at its first '=', so title=a=b gives key title and value
                // a=b; a line without '=' makes substring throw.
                int eq = extra.indexOf('=');
                String key = extra.substring(0, eq), value = extra.substring(eq + 1);
                if (key.endsWith(":int")) {
                    // Strips the four characters of :int, so count:int=3 puts the int 3 under
                    // count; a non-numeric value makes parseInt throw.
                    intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
            launch(intent);
        }
        // Settling takes up to ten seconds and returns sooner once the screen has been unchanged
        // for a second.
        settle(10000);
        Activity top = top();
        System.out.println("== " + (top == null ? "no screen" : top.getClass().getName()));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (top != null) {
            for (String text : texts(top.getWindow().getDecorView())) System.out.println(text);
            // A dialog has its own window, so its texts are read from its decor apart from the
            // activity's.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                for (String text : texts(dialog.getWindow().getDecorView())) System.out.println(text);
            }
            View decor = top.getWindow().getDecorView();
            // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
            // height, as for a decor that was never laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/run/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== saved " + png.getPath());
        }
    }

    /** Starts the activity the intent names, above the current one. */
    static Activity launch(Intent intent) throws ClassNotFoundException {
        // The current top is paused and stopped first, as when a new activity covers it.
        if (top() != null) stack.get(stack.size() - 1).pause().stop();
        // The intent needs an explicit component; each caller passes only intents that have one.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        // setup drives the new activity through create, start, post-create, resume and visible.
        controller.setup();
        return controller.get();
    }

    /**
     * Stands in for the system's service handling: each service of the manifest is created at
     * start and handed to whoever binds its component, and each start is passed to it.
     */
    @SuppressWarnings("unchecked")
    static void createServices(Application app) throws Exception {
        // services is null when the manifest declares none, hence the empty-array fallback.
        ServiceInfo[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : declared == null ? new ServiceInfo[0] : declared) {
            ComponentName name = new ComponentName(app, info.name);
            Intent intent = new Intent().setComponent(name);
            // onCreate runs once here; the same instance then serves both binds and starts.
            Service service = Robolectric.buildService((Class<? extends Service>) Class.forName(info.name), intent).create().get();
            services.put(info.name, service);
            // Binding this intent then returns the binder that this onBind call produced.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
        }
    }

    static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper, opening started activities and closing finished ones, until nothing changes for a second. */
    static void settle(long timeoutMs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + timeoutMs;
        long quietSince = System.currentTimeMillis();
        String last = "";
        while (System.currentTimeMillis() < end) {
            // The app's clock moves with the wall clock, so its timers and players run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedService takes the intent off Robolectric's queue, so a start for a
            // service not in the map is dropped; continue skips the sleep so queued starts are
            // drained at once.
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && started.getComponent() != null && services.containsKey(started.getComponent().getClassName())) {
                services.get(started.getComponent().getClassName()).onStartCommand(started, 0, ++startId);
                continue;
            }
            // Activity starts are handled only after the service queue is empty, one per round.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
                continue;
            }
            // The walk goes from the top down, so remove(i) shifts no index still to be visited.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    ActivityController<? extends Activity> done = stack.remove(i);
                    // Only the top was resumed, so only it needs pausing; lower entries were
                    // already stopped.
                    if (wasTop) done.pause();
                    done.stop().destroy();
                    // The entry below comes back through restart and resume, as after a back
                    // press.
                    if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                }
            }
            Activity top = top();
            // The signature is the top's class name plus its visible texts, so a loading text
            // replaced by rows counts as a change and resets the quiet timer.
            String now = top == null ? "" : top.getClass().getName() + texts(top.getWindow().getDecorView());
            if (!now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1000) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /**
     * Texts come depth-first in child order, each trimmed and non-empty.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown or has no on-screen area is skipped together with its whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString().trim();
            // An empty field yields its hint in brackets, so a blank box with hint Search gives
            // [Search].
            if (text.isEmpty() && tv.getHint() != null) text = "[" + tv.getHint() + "]";
            if (!text.isEmpty()) texts.add(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
