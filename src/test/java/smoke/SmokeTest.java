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
    android.content.Context c = RuntimeEnvironment.getApplication(); com.facebook.drawee.backends.pipeline.Fresco.initialize(c, com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(c).setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY).setImageTranscoderType(com.facebook.imagepipeline.core.ImageTranscoderType.JAVA_TRANSCODER).experiment().setNativeCodeDisabled(true).build(), null, false);
    AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    com.facebook.drawee.view.SimpleDraweeView v = new com.facebook.drawee.view.SimpleDraweeView(a);
    v.setImageURI("http://localhost:1/x.png");
    a.setContentView(v);
  }
}
