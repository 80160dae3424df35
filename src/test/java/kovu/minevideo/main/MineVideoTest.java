/*
 * Records through the real key path and checks the mod's load results, the saved videos' frame
 * rate, size and content, and how resizing, F6 and refused formats end or prevent a recording.
 * Each test starts from the .avi type at index 1, rate index 3 and audio off, and reads state and
 * chat through TestGame.
 */
package kovu.minevideo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import kovu.minevideo.TestGame;
import kovu.minevideo.gui.MineVideoMainGUI;
import kovu.minevideo.options.MineVideoOptions;
import kovu.minevideo.proxy.ClientProxy;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Java2DFrameConverter;
import org.junit.Before;
import org.junit.Test;

import unnamed.ats;

public class MineVideoTest {
    private ats game;

    @Before
    public void setUp() throws Exception {
        game = TestGame.start();
        MineVideo.options.video.outputDir = new File(".videos");
        MineVideo.options.video.outputFilePattern = MineVideoOptions.kDefaultFilePattern;
        MineVideo.options.video.fileTypeIdx = 1;
        MineVideo.options.video.frameRateIdx = 3;
        MineVideo.options.audio.recordingEnabled = false;
        TestGame.run(1000);
    }

    @Test
    public void loadingTheModRegistersItsPartsAndMakesTheVideoFolder() {
        assertNotNull(MineVideo.minevideo);
        // The Loader here fills @SidedProxy fields from their clientSide class, hence ClientProxy.
        assertTrue(MineVideo.proxy instanceof ClientProxy);
        assertTrue(new File(".videos").isDirectory());
        assertEquals(new File(".videos"), MineVideo.options.audio.outputDir);
        assertEquals(MineVideo.State.kOff, MineVideo.state);
    }

    @Test
    public void f4RecordsWhatTheWindowShowsUntilTheNextF4() throws Exception {
        int mark = TestGame.mark();
        TestGame.press(KeyEvent.VK_F4);
        // Sound lines reach standard output too, so TestGame can see the start sound.
        assertTrue(TestGame.printed(mark, "[SOUND] mob.chickenplop"));
        TestGame.run(2000);
        assertEquals(MineVideo.State.kRecording, MineVideo.state);
        TestGame.press(KeyEvent.VK_F4);
        String name = TestGame.awaitChat(mark, "Saved video as ");
        assertTrue(name.endsWith(".avi"));
        // Rate index 3 is expected to give 24 frames a second, one slot of 1/24 s.
        assertEquals(1 / 24.0, TestGame.frameSlotSeconds(new File(".videos", name)), 0.001);

        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(new File(".videos", name))) {
            grabber.start();
            // The test expects the width to be game.d rounded down to even, for example 855
            // becomes 854.
            assertEquals(game.d & 0xfffe, grabber.getImageWidth());
            // Two seconds at 24 fps would give 48 frames; 40 leaves slack.
            assertTrue(grabber.getLengthInFrames() >= 40);
            BufferedImage image = new Java2DFrameConverter().convert(grabber.grabImage());
            int sky = image.getRGB(5, 5);
            int grass = image.getRGB(5, image.getHeight() - 5);
            // getRGB packs ARGB, so & 0xff is blue and >> 16 is red: the top left must be blue
            // sky.
            assertTrue("sky on top", (sky & 0xff) > 200 && (sky >> 16 & 0xff) < 160);
            // >> 8 gives green, which must beat blue by over 40 near the bottom.
            assertTrue("grass below", (grass >> 8 & 0xff) > (grass & 0xff) + 40);
        }
    }

    @Test
    public void resizingTheWindowStopsAndSavesTheRecording() throws Exception {
        int mark = TestGame.mark();
        TestGame.press(KeyEvent.VK_F4);
        TestGame.run(500);
        TestGame.resize(700, 400);
        // The resize alone must end the recording and save it without another F4.
        TestGame.awaitChat(mark, "Recording has stopped due to MC window resize");
        TestGame.awaitChat(mark, "Saved video as ");
        assertEquals(MineVideo.State.kOff, MineVideo.state);

        // Opening and closing the options after the resize does not cut the next recording short.
        TestGame.press(KeyEvent.VK_F6);
        game.a(null);
        TestGame.press(KeyEvent.VK_F4);
        TestGame.run(500);
        assertEquals(MineVideo.State.kRecording, MineVideo.state);
        TestGame.press(KeyEvent.VK_F4);
        TestGame.awaitChat(mark + 2, "Saved video as ");
        // Returns the window from 700 by 400 to 854 by 480 for the tests that follow.
        TestGame.resize(854, 480);
    }

    @Test
    public void f6WhileRecordingSavesItAndOpensTheOptions() {
        int mark = TestGame.mark();
        TestGame.press(KeyEvent.VK_F4);
        TestGame.run(500);
        TestGame.press(KeyEvent.VK_F6);
        TestGame.awaitChat(mark, "Saved video as ");
        assertTrue(game.n instanceof MineVideoMainGUI);
        assertEquals(MineVideo.State.kOff, MineVideo.state);
        assertFalse(MineVideo.minevideo.isRecording);
    }

    @Test
    public void aFormatThatRefusesTheWindowOrTheRateRecordsNothing() {
        int mark = TestGame.mark();
        // Index 6 is expected to be refused outright, giving the missing-filetype message.
        MineVideo.options.video.fileTypeIdx = 6;
        TestGame.press(KeyEvent.VK_F4);
        TestGame.awaitChat(mark, "You didn't specify a video filetype. Press F6 to pick one");
        assertEquals(MineVideo.State.kOff, MineVideo.state);

        mark = TestGame.mark();
        MineVideo.options.video.fileTypeIdx = 5;
        // Index 5 is expected to refuse rate index 0, with the same message.
        MineVideo.options.video.frameRateIdx = 0;
        TestGame.press(KeyEvent.VK_F4);
        TestGame.awaitChat(mark, "You didn't specify a video filetype. Press F6 to pick one");

        // Index 1 at rate index 0 must still record, so the refusal came from the format and rate
        // pair.
        MineVideo.options.video.fileTypeIdx = 1;
        TestGame.press(KeyEvent.VK_F4);
        assertEquals(MineVideo.State.kRecording, MineVideo.state);
        TestGame.press(KeyEvent.VK_F4);
        TestGame.awaitChat(mark, "Saved video as ");
    }
}
