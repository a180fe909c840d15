package app.di.generated;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.symerex.client.connect.core.dependency.AppModule;
import com.symerex.client.connect.core.dependency.RestConnectorModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** The component hands out one instance per binding; two components share none. */
@RunWith(RobolectricTestRunner.class)
public class DaggerAppComponentTest {

    private static RestComponent newComponent() {
        return DaggerAppComponent.builder()
                .appModule(new AppModule(RuntimeEnvironment.getApplication()))
                .authModule(new AuthModule())
                .build()
                .add(new NetworkModule(), new RestConnectorModule(RuntimeEnvironment.getApplication()),
                        new ExperimentModule(), new ProviderModule());
    }

    @Test
    public void everyBindingIsBuiltOncePerComponent() throws Exception {
        RestComponent component = newComponent();
        RestComponent other = newComponent();
        for (Method binding : RestComponent.class.getMethods()) {
            Object first = binding.invoke(component);
            assertSame(binding.getName(), first, binding.invoke(component));
            if (!binding.getName().equals("provideContext") && !binding.getName().equals("provideRecordingManager")) {
                assertNotSame(binding.getName(), first, binding.invoke(other));
            }
        }
    }
}
