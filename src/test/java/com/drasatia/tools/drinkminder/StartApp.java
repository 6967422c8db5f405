package com.drasatia.tools.drinkminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. It starts the app under Robolectric as Android does and
 * prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Screen reached: " + Launcher.describe(Launcher.launch()));
    }
}
