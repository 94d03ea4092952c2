// The example's run: opens the URI, prints each activity that opens, its dialogs and the host screens.
package host;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    private final Set<Dialog> dialogs = new HashSet<>();
    private int screens;

    @Test
    public void run() {
        Host.boot();
        String uri = System.getProperty("example.uri");
        Bundle args = null;
        for (String arg : System.getProperty("example.args", "").split("\n")) {
            String[] pair = arg.split("=", 2);
            if (pair.length == 2) {
                args = args == null ? new Bundle() : args;
                if (pair[1].matches("true|false")) {
                    args.putBoolean(pair[0], Boolean.parseBoolean(pair[1]));
                } else if (pair[1].matches("-?\\d{1,9}")) {
                    args.putInt(pair[0], Integer.parseInt(pair[1]));
                } else {
                    args.putString(pair[0], pair[1]);
                }
            }
        }
        System.out.println("open " + uri + (args == null ? "" : " " + args));
        Host.openUri(uri, args);
        for (Activity activity; (activity = Host.next(5000)) != null; ) {
            Host.await(() -> false, 1000); // let its requests finish
            System.out.println("activity " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finished)" : "") + " " + texts(activity.getWindow().getDecorView()));
            report();
        }
        report();
        Host.stop();
    }

    private void report() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialogs.add(dialog)) {
                System.out.println("  dialog " + texts(dialog.getWindow().getDecorView()));
            }
        }
        for (; screens < Host.screens().size(); screens++) {
            System.out.println("host screen " + Host.screens().get(screens));
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && !TextUtils.isEmpty(((TextView) view).getText())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
