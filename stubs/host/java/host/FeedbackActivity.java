// Stand-in for the main screen of the host's feedback bundle: shows where it was opened from.
package host;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Feedback: " + getIntent().getStringExtra("data_referer")
                + (getIntent().getBooleanExtra("data_show_faq", false) ? " (FAQ)" : ""));
        setContentView(text);
    }
}
