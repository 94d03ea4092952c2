// The example host: starts the plug-in under Robolectric and opens the URI given as the first argument.
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Example {
    public static void main(String[] args) {
        System.setProperty("example.uri", args.length > 0 ? args[0] : "ntesfa://openAccount");
        Result result = JUnitCore.runClasses(ExampleRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
