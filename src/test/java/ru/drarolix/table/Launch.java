package ru.drarolix.table;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a device's launcher does, through the activity that the
 * manifest names MAIN/LAUNCHER, and prints what its screen shows. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        Activity screen = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Started " + info.activityInfo.name + " (" + screen.getTitle() + ")");
        print(screen.getWindow().getDecorView(), new StringBuilder());
    }

    // Each visible row of views on one line, its texts apart by " | "
    static void print(View view, StringBuilder line) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            line.append(line.length() > 0 ? " | " : "").append(((TextView) view).getText().toString().replace('\n', '/'));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean row = group instanceof android.widget.LinearLayout
                    && ((android.widget.LinearLayout) group).getOrientation() == android.widget.LinearLayout.HORIZONTAL;
            StringBuilder inner = row ? new StringBuilder() : line;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!row && line.length() > 0) { System.out.println(line); line.setLength(0); }
                print(group.getChildAt(i), inner);
            }
            if (row && inner.length() > 0) { if (line.length() > 0) { System.out.println(line); line.setLength(0); } System.out.println(inner); }
        }
        if (view.getParent() == null && line.length() > 0) System.out.println(line);
    }
}
