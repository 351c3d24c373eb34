/*
 * Exercises YmmCompatActivity under Robolectric through a bare subclass. It checks that result
 * callbacks registered per request code fire once, and that every launch and service overload
 * reaches the framework exactly once with its intent, request code and options. It also checks
 * that refer data is read from the launching intent and that a throwing back press is logged
 * rather than propagated. Two shadows stand in for framework pieces: Atm records
 * startActivityIfNeeded calls in a static list, and FailingBack makes the framework's back
 * handling throw. Each test builds its page through page(), and the other helpers then read it
 * through p.
 */
package com.lorvonix.lib.commonbusiness.ymmbase;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import android.util.Log;
import java.lang.reflect.Proxy;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class YmmCompatActivityTest implements YmmIntentConst {
    /**
     * Concrete subclass so Robolectric can build and set up a YmmCompatActivity.
     */
    public static class Page extends YmmCompatActivity {
    }

    /** Records startActivityIfNeeded, which Robolectric doesn't. */
    @Implements(ActivityTaskManager.class)
    public static class Atm {
        /**
         * Static, so it outlives a single test; the services test clears it right before the calls
         * it checks.
         */
        static final List<Object> starts = new ArrayList<>(); // intent, request code, options

        @Implementation
        protected static IActivityTaskManager getService() {
            // The proxy answers every call with null except startActivity, whose arguments at
            // positions 3, 7 and 10 it appends to starts. Adding three items always changes the
            // list, so the lambda then returns 0, which the test sees as startActivityIfNeeded
            // returning true.
            return (IActivityTaskManager) Proxy.newProxyInstance(Atm.class.getClassLoader(),
                    new Class<?>[]{IActivityTaskManager.class},
                    (o, m, a) -> m.getName().equals("startActivity") && starts.addAll(asList(a[3], a[7], a[10])) ? 0 : null);
        }
    }

    /** The framework's back handling failing, as after the state is saved. */
    @Implements(Activity.class)
    public static class FailingBack extends ShadowActivity {
        @Implementation
        protected void onBackPressed() {
            // Throws from the superclass's back handling, so only a catch inside YmmCompatActivity
            // keeps the test from failing with this exception.
            throw new IllegalStateException();
        }
    }

    /**
     * Two intents told apart by their actions, plus one options bundle; Intent doesn't override
     * equals, so the asserts need these very objects to reach the framework.
     */
    private final Intent i = new Intent("a"), j = new Intent("b");
    private final Bundle o = new Bundle();
    /**
     * The page under test, set by page() and read by the helpers.
     */
    private Page p;

    private Page page(Intent in) {
        // setup() drives the activity through create, start and resume, so it can launch and
        // receive results.
        return p = Robolectric.buildActivity(Page.class, in).setup().get();
    }

    private void started(Intent in, int code, Bundle opts) {
        // Pops the next recorded launch; intent, request code and options go into one list so a
        // mismatch shows all three at once.
        ShadowActivity.IntentForResult r = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(asList(in, code, opts), asList(r.intent, r.requestCode, r.options));
    }

    @Test
    public void resultReachesTheInvokeOfItsCodeOnce() {
        page(null);
        // Two fresh codes from createRequestCode must differ, or the two callbacks below would
        // share one slot.
        int code = p.createRequestCode(), other = p.createRequestCode();
        assertNotEquals(code, other);
        List<Object> got = new ArrayList<>();
        // Registers the callback under code and launches i for a result with that same code in one
        // call.
        p.startActivity((rc, d) -> got.add(asList("a", rc, d)), i, code);
        started(i, code, null);
        // Nothing else was recorded, so the combined call launched exactly once.
        assertNull(shadowOf(p).peekNextStartedActivityForResult());
        // The split form: the callback first, then a plain startActivityForResult with the same
        // code.
        p.addActivityInvoke(other, (rc, d) -> got.add(asList("b", rc, d)));
        p.startActivityForResult(j, other);
        // receiveResult finds the request code from the launching intent, and the callback gets
        // the result code and data; for example, this delivery adds ("b", 2, j).
        shadowOf(p).receiveResult(j, 2, j);
        shadowOf(p).receiveResult(i, 1, i);
        // A second result for code, with result code 3, must not reach the first callback again.
        shadowOf(p).receiveResult(i, 3, i);
        // Entries follow delivery order, not registration: b's result came first, and a appears
        // only once.
        assertEquals(asList(asList("b", 2, j), asList("a", 1, i)), got);
    }

    @Test
    @Config(shadows = Atm.class)
    public void everyLaunchAndServiceCallReachesTheFrameworkOnce() {
        page(null);
        // A null androidx Fragment picks the support-library overloads, while new Fragment() picks
        // android.app.Fragment from the wildcard import.
        androidx.fragment.app.Fragment x = null;
        Runnable[] launches = {() -> p.startActivity(i), () -> p.startActivity(i, o),
                () -> p.startActivityForResult(i, 1), () -> p.startActivityForResult(i, 2, o),
                () -> p.startActivityFromChild(p, i, 3), () -> p.startActivityFromChild(p, i, 4, o),
                () -> p.startActivityFromFragment(new Fragment(), i, 5),
                () -> p.startActivityFromFragment(new Fragment(), i, 6, o),
                () -> p.startActivityFromFragment(x, i, 7),
                () -> p.startActivityFromFragment(x, i, 8, o)};
        for (int k = 0; k < launches.length; k++) {
            launches[k].run();
            // Launch k, for k from 0 to 9, expects request code -1 for the two plain startActivity
            // forms and k - 1 otherwise, with options on odd k only; for example, k = 3 is
            // startActivityForResult(i, 2, o) and expects (i, 2, o).
            started(i, k < 2 ? -1 : k - 1, k % 2 == 0 ? null : o);
        }
        // The records for an array launch come back j before i, and both carry code -1.
        p.startActivities(new Intent[]{i, j});
        started(j, -1, null);
        started(i, -1, null);
        p.startActivities(new Intent[]{i, j}, o);
        started(j, -1, o);
        started(i, -1, o);
        // No leftover record means no overload launched twice.
        assertNull(shadowOf(p).peekNextStartedActivityForResult());
        // Cleared here because the list is static and only these two calls should be compared.
        Atm.starts.clear();
        assertTrue(p.startActivityIfNeeded(i, 9));
        assertTrue(p.startActivityIfNeeded(j, 10, o));
        // Flattened as intent, code and options per call; the first call had no options, hence
        // null.
        assertEquals(asList(i, 9, null, j, 10, o), Atm.starts);

        // Service intents must name a component, so both get one now that the launch checks are
        // done.
        i.setClassName("p", "A");
        j.setClassName("p", "B");
        p.startService(i);
        p.startForegroundService(j);
        p.stopService(i);
        assertEquals(asList(i, j), shadowOf(p).getAllStartedServices());
        // One stopService call gives one stopped record, then null.
        assertEquals(asList(i, null), asList(shadowOf(p).getNextStoppedService(), shadowOf(p).getNextStoppedService()));
        ServiceConnection c = new ServiceConnection() {
            public void onServiceConnected(ComponentName n, IBinder s) {}
            public void onServiceDisconnected(ComponentName n) {}
        };
        p.bindService(i, c, 0);
        // Bindings are recorded on the application's shadow, not the activity's.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(asList(c), app.getBoundServiceConnections());
        p.unbindService(c);
        assertEquals(asList(c), app.getUnboundServiceConnections());
    }

    @Test
    public void referComesFromTheIntent() {
        // Each EXTRA_REFER_* extra must land in the matching ReferData field, and the list extra
        // becomes referList.
        page(new Intent().putExtra(EXTRA_REFER_PAGE, "list").putExtra(EXTRA_REFER_TAB, "tab")
                .putExtra(EXTRA_REFER_FLOOR, "top").putStringArrayListExtra(EXTRA_REFER_LIST, new ArrayList<>(asList("home"))));
        ReferData r = p.getRefer();
        assertEquals(asList("list", "tab", "top", asList("home")), asList(r.page, r.tab, r.floor, r.referList));
    }

    @Test
    @Config(shadows = FailingBack.class)
    public void aFailingBackPressIsTrackedNotThrown() {
        // With FailingBack in place, onBackPressed must return normally; the call completing is
        // half the check.
        page(null).onBackPressed();
        // The other half: the first MBTracker log is an error naming the class and method that
        // caught the exception.
        ShadowLog.LogItem l = ShadowLog.getLogsForTag("MBTracker").get(0);
        assertTrue(l.msg, l.type == Log.ERROR && l.msg.contains("Page.onBackPressed() caught an exception"));
    }
}
