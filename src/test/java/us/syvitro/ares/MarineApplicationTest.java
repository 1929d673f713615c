/*
 * Checks that Robolectric creates the app as MarineApplication and that its start hands Batch the
 * key string the test expects.
 */
package us.syvitro.ares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.batch.android.Batch;

@RunWith(RobolectricTestRunner.class)
public class MarineApplicationTest {

    @Test
    public void startHandsTheFallbackKeyToBatchWhenTheResourceIsEmpty() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MarineApplication);
        // The test expects exactly this key text.
        assertEquals("YOUR_BATCH_API_KEY", Batch.getAPIKey());
    }
}
