/*
 * Checks that OptionsIO.start writes a 256-byte mvSettings.dat in the working folder and prints
 * what it reads back, and that readSettings returns false without the file.
 */
package kovu.minevideo.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import kovu.minevideo.TestGame;

import org.junit.Test;

public class OptionsIOTest {
    @Test
    public void startWritesTheSettingsFileAndPrintsWhatItReadsBack() throws Exception {
        TestGame.start();
        int mark = TestGame.mark();
        OptionsIO.start();
        assertEquals(256, new File("mvSettings.dat").length());
        assertTrue(TestGame.printed(mark, "1337"));
        assertTrue(TestGame.printed(mark, "The file size will ablmost be 256."));
    }

    @Test
    public void readingWithoutTheFileFails() {
        // The delete result is ignored, so this holds whether or not a file was there.
        new File("mvSettings.dat").delete();
        assertFalse(OptionsIO.readSettings());
    }
}
