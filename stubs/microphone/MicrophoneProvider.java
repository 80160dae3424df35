/*
 * Stand-in for a microphone (a device, not rebuilt), registered for Java Sound. While the system
 * property "microphone" names an audio file, there is one mixer whose capture line delivers that
 * file's samples, converted to the line's format, then silence, at the pace of real time. Without
 * the property there is no capture line, as on a machine without a sound device.
 */
package microphone;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.sound.sampled.spi.MixerProvider;

public class MicrophoneProvider extends MixerProvider {
    static final Mixer.Info INFO = new Mixer.Info("Microphone", "stand-in", "A file played as a microphone", "1") {
    };
    static final DataLine.Info LINE_INFO = new DataLine.Info(TargetDataLine.class, new AudioFormat[] {
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, -1, -1, -1, -1, -1, false),
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, -1, -1, -1, -1, -1, true)}, -1, -1);

    @Override
    public Mixer.Info[] getMixerInfo() {
        return System.getProperty("microphone") == null ? new Mixer.Info[0] : new Mixer.Info[] {INFO};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info != INFO || System.getProperty("microphone") == null) {
            throw new IllegalArgumentException("No such mixer: " + info);
        }
        return new Microphone();
    }

    /** Members that neither Java Sound nor the recorder call do nothing. */
    abstract static class Nothing implements Line {
        public void open() {
        }

        /**
         * Reports open even before open() is called, so the mixer always counts as open; a Java
         * Sound line reports false until it is opened.
         */
        public boolean isOpen() {
            return true;
        }

        public void close() {
        }

        public Control[] getControls() {
            return new Control[0];
        }

        public boolean isControlSupported(Control.Type type) {
            return false;
        }

        public Control getControl(Control.Type type) {
            throw new IllegalArgumentException("No controls");
        }

        /**
         * Listeners are dropped, so no OPEN, START, STOP or CLOSE event ever reaches them, unlike
         * a Java Sound line, which sends a LineEvent for each of these.
         */
        public void addLineListener(LineListener listener) {
        }

        public void removeLineListener(LineListener listener) {
        }
    }

    static class Microphone extends Nothing implements Mixer {
        public Mixer.Info getMixerInfo() {
            return INFO;
        }

        public Line.Info getLineInfo() {
            return new Line.Info(Mixer.class);
        }

        public Line.Info[] getSourceLineInfo() {
            return new Line.Info[0];
        }

        public Line.Info[] getTargetLineInfo() {
            return new Line.Info[] {LINE_INFO};
        }

        public Line.Info[] getSourceLineInfo(Line.Info info) {
            return new Line.Info[0];
        }

        public Line.Info[] getTargetLineInfo(Line.Info info) {
            return isLineSupported(info) ? getTargetLineInfo() : new Line.Info[0];
        }

        public boolean isLineSupported(Line.Info info) {
            return info.matches(LINE_INFO);
        }

        public Line getLine(Line.Info info) throws LineUnavailableException {
            if (!isLineSupported(info)) {
                throw new IllegalArgumentException("Not supported: " + info);
            }
            return new CaptureLine(new File(System.getProperty("microphone")));
        }

        public int getMaxLines(Line.Info info) {
            return AudioSystem.NOT_SPECIFIED;
        }

        public Line[] getSourceLines() {
            return new Line[0];
        }

        /**
         * Always empty, even while a capture line from this mixer is open; a Java Sound mixer
         * lists its open target lines here.
         */
        public Line[] getTargetLines() {
            return new Line[0];
        }

        public void synchronize(Line[] lines, boolean maintainSync) {
            throw new IllegalArgumentException("No synchronization");
        }

        public void unsynchronize(Line[] lines) {
        }

        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
            return false;
        }
    }

    static class CaptureLine extends Nothing implements TargetDataLine {
        private final File source;
        private AudioFormat format;
        private byte[] data;
        private long position;
        private long startNanos;
        private long stopNanos;
        private volatile boolean running;
        private volatile boolean open;

        CaptureLine(File source) {
            this.source = source;
        }

        /**
         * The buffer size asked for is ignored; getBufferSize always gives one second of frames
         * instead.
         */
        public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
            open(format);
        }

        public void open(AudioFormat format) throws LineUnavailableException {
            try (AudioInputStream in = AudioSystem.getAudioInputStream(format, AudioSystem.getAudioInputStream(source))) {
                data = in.readAllBytes();
            } catch (IOException | UnsupportedAudioFileException | IllegalArgumentException e) {
                LineUnavailableException failure = new LineUnavailableException(e.getMessage());
                failure.initCause(e);
                throw failure;
            }
            this.format = format;
            position = 0;
            open = true;
        }

        public void close() {
            stop();
            open = false;
        }

        public boolean isOpen() {
            return open;
        }

        public void start() {
            startNanos = System.nanoTime();
            running = open;
        }

        public void stop() {
            if (running) {
                stopNanos = System.nanoTime();
                running = false;
            }
        }

        public boolean isRunning() {
            return running;
        }

        public boolean isActive() {
            return running;
        }

        /** The bytes that are due by now, or by the stop, and not read yet. */
        public int available() {
            if (startNanos == 0) {
                return 0;
            }
            long until = running ? System.nanoTime() : stopNanos;
            long frames = (long) ((until - startNanos) / 1e9 * format.getFrameRate());
            return (int) (frames * format.getFrameSize() - position);
        }

        /**
         * Blocks until the bytes asked for are due; once stopped or closed, returns what it has:
         * 0 at the end, or -1 once closed, which ends the file writers that read to -1.
         */
        public int read(byte[] buffer, int offset, int length) {
            length -= length % format.getFrameSize();
            while (running && open && available() < length) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    break;
                }
            }
            int count = Math.max(0, Math.min(length, available()));
            if (count == 0 && !open) {
                return -1;
            }
            for (int k = 0; k < count; k++, position++) {
                buffer[offset + k] = position < data.length ? data[(int) position] : 0;
            }
            return count;
        }

        public AudioFormat getFormat() {
            return format;
        }

        public Line.Info getLineInfo() {
            return LINE_INFO;
        }

        public void drain() {
        }

        /**
         * Does nothing, so bytes already due stay available to read; flush on a Java Sound data
         * line discards the data queued for reading.
         */
        public void flush() {
        }

        public int getBufferSize() {
            return (int) format.getFrameRate() * format.getFrameSize();
        }

        public int getFramePosition() {
            return (int) getLongFramePosition();
        }

        public long getLongFramePosition() {
            return position / format.getFrameSize();
        }

        public long getMicrosecondPosition() {
            return (long) (getLongFramePosition() * 1e6 / format.getFrameRate());
        }

        public float getLevel() {
            return AudioSystem.NOT_SPECIFIED;
        }
    }
}
