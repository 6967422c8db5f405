package com.drasatia.tools.drinkminder;

import static org.junit.Assert.assertEquals;

import com.drasatia.tools.drinkminder.activity.FirstStepsActivity;
import com.drasatia.tools.drinkminder.activity.MainActivity;
import com.drasatia.tools.drinkminder.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the launcher's splash leads to the first-run steps on a fresh install, to the main
 * screen afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void freshInstallReachesFirstSteps() throws Exception {
        assertEquals(FirstStepsActivity.class, Launcher.launch().getClass());
    }

    @Test
    public void laterStartsReachTheMainScreen() throws Exception {
        PreferenceStore.getInstance().put("SP_FIRST_SET_DRINK_WATER_PARAMETERS", false);
        assertEquals(MainActivity.class, Launcher.launch().getClass());
    }
}
