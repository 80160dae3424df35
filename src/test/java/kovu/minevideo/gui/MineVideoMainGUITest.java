/*
 * Drives the options screen opened by F6 through its mouse and key handlers, then checks the
 * static MineVideoOptions fields and button labels it leaves; one test records a clip to see the
 * choices take effect. Setup and teardown reset those shared fields, as every test class uses them
 * and the one TestGame game.
 */
package kovu.minevideo.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kovu.minevideo.TestGame;
import kovu.minevideo.options.MineVideoOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.ats;
import unnamed.auq;

/** Drives the options screen's handlers with GUI coordinates, as the launcher hands them on. */
public class MineVideoMainGUITest {
    private ats game;
    private MineVideoMainGUI gui;

    @Before
    public void setUp() throws Exception {
        game = TestGame.start();
        MineVideoOptions.video.outputDir = new File(".videos");
        MineVideoOptions.video.outputFilePattern = MineVideoOptions.kDefaultFilePattern;
        // fileTypeIdx and frameRateIdx are static members of Video, so these values carry over to
        // any later test that does not reset them.
        MineVideoOptions.Video.fileTypeIdx = 1;
        MineVideoOptions.Video.frameRateIdx = 3;
        MineVideoOptions.audio.recordingEnabled = false;
        TestGame.press(KeyEvent.VK_F6);
        gui = (MineVideoMainGUI) game.n;
    }

    @After
    public void tearDown() {
        game.a(null);
        MineVideoOptions.video.outputDir = new File(".videos");
        MineVideoOptions.video.outputFilePattern = MineVideoOptions.kDefaultFilePattern;
        MineVideoOptions.audio.outputDir = new File(".videos");
    }

    private void click(int x, int y) {
        gui.a(x, y, 0);
        gui.b(x, y, 0);
    }

    private void drag(int from, int to, int y) {
        gui.a(from, y, 0);
        // The float third argument calls a different overload from the int press and release calls
        // around it.
        gui.a(to, y, 0f);
        gui.b(to, y, 0);
    }

    private void type(String text) {
        for (char character : text.toCharArray()) {
            gui.a(character, 0);
        }
    }

    private void erase(int count) {
        for (int k = 0; k < count; k++) {
            gui.a('\b', 14);
        }
    }

    private List<String> labels() {
        List<String> labels = new ArrayList<String>();
        for (Object button : gui.i) {
            labels.add(((auq) button).f);
        }
        return labels;
    }

    @Test
    public void theNextRecordingUsesTheChoicesMadeOnTheScreen() throws Exception {
        File folder = Files.createTempDirectory("clips").toFile();
        // Three clicks from fileTypeIdx 1 must reach the mp4 entry, as the name check below
        // expects.
        for (int k = 0; k < 3; k++) {
            click(100, 50);
        }
        // The drag from 230 to 322 must land on the 30 fps rate that the frame slot check asserts.
        drag(230, 322, 50);
        click(40, 100);
        erase(20);
        type(folder.getPath());
        gui.a('\t', 15);
        erase(30);
        // The quoted part stays as text and HHmmss gives six digits, so a name like
        // clip_143012.mp4 is expected.
        type("'clip'_HHmmss");
        click(200, 220);
        assertNull(game.n);

        int mark = TestGame.mark();
        TestGame.press(KeyEvent.VK_F4);
        TestGame.run(1500);
        TestGame.press(KeyEvent.VK_F4);
        String name = TestGame.awaitChat(mark, "Saved video as ");
        assertTrue(name, name.matches("clip_\\d{6}\\.mp4"));
        assertEquals(1 / 30.0, TestGame.frameSlotSeconds(new File(folder, name)), 0.001);
    }

    @Test
    public void theSliderStopsAtBothEndsAndTheListButtonWraps() {
        drag(230, 1000, 50);
        // Dragging far past either end must clamp to the first and last index, 0 and 9.
        assertEquals(9, MineVideoOptions.Video.frameRateIdx);
        drag(230, -100, 50);
        assertEquals(0, MineVideoOptions.Video.frameRateIdx);
        for (int k = 0; k < 8; k++) {
            click(100, 50);
        }
        // Eight clicks bring index 1 back to 1, so the format list length must divide eight.
        assertEquals(1, MineVideoOptions.Video.fileTypeIdx);
        assertEquals("Video Format: .avi", labels().get(0));
    }

    @Test
    public void pageTwoShowsTheAudioControlsOnlyWhileAudioIsOn() {
        // Page two starts with three buttons because setUp turned audio off.
        click(320, 215);
        assertEquals(3, labels().size());
        assertTrue(labels().contains("Audio Recording: Off"));
        // Typed text must reach the audio folder field; the test expects it in audio.outputDir
        // once audio is off again.
        type("x");
        click(100, 50);
        assertTrue(MineVideoOptions.audio.recordingEnabled);
        assertTrue(labels().containsAll(List.of("Audio Recording: On", "Audio Format: .wav", "Stereo: On",
            "Sample Rate: 8000", "Back", "Done")));
        assertEquals(6, labels().size());
        click(200, 130);
        type("y");
        click(100, 50);
        assertFalse(MineVideoOptions.audio.recordingEnabled);
        assertTrue(MineVideoOptions.audio.outputDir.getPath().endsWith("y"));
        click(60, 215);
        assertTrue(labels().contains("Next"));
    }

    @Test
    public void tabMovesTheFocusBetweenTheTwoFields() {
        // Key code 15 goes with the tab character; typing after two tabs must reach only the
        // directory field.
        assertTrue(gui.videoDirFld.l());
        gui.a('\t', 15);
        assertTrue(gui.videoFileFld.l());
        assertFalse(gui.videoDirFld.l());
        gui.a('\t', 15);
        assertTrue(gui.videoDirFld.l());
        type("z");
        assertTrue(gui.videoDirFld.b().endsWith("z"));
        assertEquals(MineVideoOptions.kDefaultFilePattern, gui.videoFileFld.b());
    }
}
