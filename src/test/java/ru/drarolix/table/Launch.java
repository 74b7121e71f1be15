package ru.drarolix.table;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.StringJoiner;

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
        print(screen.getWindow().getDecorView());
    }

    // A horizontal row of views on one line, its texts apart by " | "; any other text on a line of its own
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText().toString().replace('\n', '/'));
        } else if (view instanceof LinearLayout && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL
                && ((LinearLayout) view).getChildAt(0) instanceof TextView) {
            StringJoiner row = new StringJoiner(" | ");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View cell = ((ViewGroup) view).getChildAt(i);
                if (cell.getVisibility() == View.VISIBLE) row.add(((TextView) cell).getText().toString().replace('\n', '/'));
            }
            System.out.println(row);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
