// The example host: starts the plug-in under Robolectric and opens the URI given as the first argument;
// further arguments key=value are its args (true/false and whole numbers are typed).
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.util.Arrays;

public class Example {
    public static void main(String[] args) {
        System.setProperty("example.uri", args.length > 0 ? args[0] : "ntesfa://openAccount");
        System.setProperty("example.args", String.join("\n", Arrays.asList(args).subList(Math.min(1, args.length), args.length)));
        Result result = JUnitCore.runClasses(ExampleRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
