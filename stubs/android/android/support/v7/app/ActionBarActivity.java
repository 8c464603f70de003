/*
 * Stand-in for appcompat-v7's ActionBarActivity, the library's old name for AppCompatActivity. The
 * library dropped it in version 26, so the served 28.0.0 lacks it; it is AppCompatActivity here too.
 */
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
