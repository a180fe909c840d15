package smoke;
import static org.junit.Assert.assertEquals;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.sparklight.tv.platform.R;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test public void res() {
    assertEquals("Sparklight TV", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    a.setContentView(new com.google.android.material.tabs.TabLayout(a));
  }
}
