/*
 * Checks audio recording beside the video: useMicrophone writes three seconds of tone to a WAV
 * file and names it in the microphone system property, which the tests expect the game to use as
 * its capture line. F4 starts and stops a recording and the chat lines and saved file are checked;
 * tearDown clears the property and turns audio off for the tests after.
 */
package kovu.minevideo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import kovu.minevideo.TestGame;
import kovu.minevideo.options.MineVideoOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AudioRecordingTest {

    @Before
    public void setUp() throws Exception {
        TestGame.start();
        MineVideo.options.video.fileTypeIdx = 1;
        MineVideo.options.video.frameRateIdx = 3;
        MineVideoOptions.audio.recordingEnabled = true;
        MineVideoOptions.Audio.fileTypeIdx = 4;
        MineVideoOptions.Audio.numChannels = 1;
        MineVideoOptions.Audio.sampleRateIdx = 3;
    }

    @After
    public void tearDown() {
        System.clearProperty("microphone");
        MineVideoOptions.audio.recordingEnabled = false;
    }

    private static void useMicrophone() throws Exception {
        // 22050 samples a second, two bytes each, for three seconds gives 132300 bytes or 66150
        // samples.
        byte[] tone = new byte[22050 * 2 * 3];
        for (int k = 0; k < tone.length / 2; k++) {
            // A 440 Hz sine at amplitude 10000 stays within the short range and cannot overflow.
            short sample = (short) (10000 * Math.sin(k * 2 * Math.PI * 440 / 22050));
            tone[2 * k] = (byte) sample;
            tone[2 * k + 1] = (byte) (sample >> 8);
        }
        AudioFormat format = new AudioFormat(22050, 16, 1, true, false);
        File input = File.createTempFile("microphone", ".wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(tone), format, tone.length / 2),
            AudioFileFormat.Type.WAVE, input);
        System.setProperty("microphone", input.getPath());
    }

    @Test
    public void f4RecordsTheCaptureLineBesideTheVideo() throws Exception {
        useMicrophone();
        int mark = TestGame.mark();
        TestGame.press(KeyEvent.VK_F4);
        // The start sound comes first; 2.5 seconds later the state must have moved on to
        // kRecording.
        assertEquals(MineVideo.State.kPlayingStartSound, MineVideo.state);
        TestGame.run(2500);
        assertEquals(MineVideo.State.kRecording, MineVideo.state);
        TestGame.press(KeyEvent.VK_F4);
        TestGame.awaitChat(mark, "Saved video as ");
        // Both waits scan from the same mark, so the video and audio lines may come in either
        // order.
        String name = TestGame.awaitChat(mark, "Saved audio as ");

        File recorded = new File(MineVideoOptions.audio.outputDir, name);
        AudioInputStream in = AudioSystem.getAudioInputStream(recorded);
        assertEquals(1, in.getFormat().getChannels());
        assertEquals(22050f, in.getFormat().getSampleRate(), 0f);
        assertEquals(16, in.getFormat().getSampleSizeInBits());
        double seconds = in.getFrameLength() / 22050.0;
        // The bounds leave slack around the roughly 2.5 seconds run between the two presses.
        assertTrue("about as long as the recording: " + seconds, seconds > 1.8 && seconds < 3.5);
        byte[] start = new byte[2000];
        in.readNBytes(start, 0, start.length);
        // ISO-8859-1 maps each byte to one char, so any nonzero char means the start is not
        // silence.
        assertTrue(new String(start, "ISO-8859-1").chars().anyMatch(b -> b != 0));
    }

    @Test
    public void aFileTypeNothingWritesIsNotReportedAsSaved() throws Exception {
        // The test expects index 3 to be a type no file gets written for.
        MineVideoOptions.Audio.fileTypeIdx = 3;
        useMicrophone();
        int mark = TestGame.mark();
        TestGame.press(KeyEvent.VK_F4);
        TestGame.run(1500);
        TestGame.press(KeyEvent.VK_F4);
        TestGame.awaitChat(mark, "Could not save audio as ");
    }

    @Test
    public void withoutACaptureLineTheVideoIsRecordedAlone() {
        int mark = TestGame.mark();
        TestGame.press(KeyEvent.VK_F4);
        TestGame.awaitChat(mark, "Your system does not support the specified audio settings. Disabling audio recording.");
        assertFalse(MineVideoOptions.audio.recordingEnabled);
        assertEquals(MineVideo.State.kRecording, MineVideo.state);
        TestGame.press(KeyEvent.VK_F4);
        TestGame.awaitChat(mark, "Saved video as ");
        // Extra frames give a late audio line time to appear before its absence is checked.
        TestGame.run(300);
        assertFalse(TestGame.printed(mark, "[CHAT] Saved audio as "));
    }
}
