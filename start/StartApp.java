// The start example: does Android's part and no more. It starts the backend stand-in, launches the
// launcher activity under Robolectric, lets the app run its own start-up, brings to the front any
// activity that the app starts, and prints at each step the screen in front and its texts.
// Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.swift.uaevpn.ui.SplashActivity;
import backend.BackendStub;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // BackendStub is up before the splash activity is built, so the app's start-up requests
        // find it.
        BackendStub.start();
        Activity front = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("launched", front);
        for (int step = 1; step <= 4; step++) {
            // Half a second of real time lets background threads finish, then idling the main
            // looper runs the callbacks waiting there, four rounds in all.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // Counts are totals since BackendStub started: /json lookups, / reports and analytics
            // events logged so far.
            String did = "location lookups " + BackendStub.count("/json") + ", start-up reports " + BackendStub.count("/")
                    + ", analytics events " + FirebaseAnalytics.getInstance(front).eventNames.size();
            if (front instanceof SplashActivity) {
                SplashActivity splash = (SplashActivity) front;
                did += ", location ready " + splash.locationReady.get() + ", config ready " + splash.configReady.get();
            }
            show("step " + step + " (" + did + ")", front);
            // Only one started activity is followed per step, and only when its intent names a
            // component; the activity left behind is not destroyed, only replaced as front.
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The class name is resolved at run time; a name that is not an Activity makes
                // asSubclass throw ClassCastException.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                front = Robolectric.buildActivity(cls, next).setup().get();
                show("the app opened", front);
            }
        }
    }

    private static void show(String step, Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[" + step + "] in front: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : "") + ", texts: " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // An INVISIBLE or GONE view hides its whole subtree, so none of its texts are collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited depth-first in index order, so texts print in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
