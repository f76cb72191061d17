// Stand-in for the old support library's activity, which the served directory chooser extends:
// it is AndroidX's AppCompatActivity under the old name.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
