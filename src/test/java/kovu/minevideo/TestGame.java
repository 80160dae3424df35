package kovu.minevideo;

import java.awt.Robot;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.lwjgl.opengl.Display;

import unnamed.Launcher;
import unnamed.ats;

/**
 * Starts the game stand-in once for all tests, as its launcher does, keeps the lines printed to
 * standard output (chat lines among them) and presses keys on the window as a user does.
 */
public class TestGame {
    private static final List<String> lines = Collections.synchronizedList(new ArrayList<String>());
    private static ats game;
    private static Robot robot;

    public static synchronized ats start() throws Exception {
        if (game == null) {
            PrintStream out = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                private final ByteArrayOutputStream line = new ByteArrayOutputStream();

                @Override
                public void write(int b) {
                    out.write(b);
                    if (b == '\n') {
                        lines.add(line.toString().stripTrailing());
                        line.reset();
                    } else {
                        line.write(b);
                    }
                }
            }, true));
            game = Launcher.start();
            robot = new Robot();
            robot.mouseMove(Display.getX() + 100, Display.getY() + 100);
            run(300);
        }
        game.a(null);
        return game;
    }

    /** Runs the game loop for the given time. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Launcher.frame();
        }
    }

    /** A press of about 150 ms, as a user's. */
    public static void press(int awtKey) {
        robot.keyPress(awtKey);
        run(150);
        robot.keyRelease(awtKey);
        run(100);
    }

    /** Resizes the window as a user's window manager does. */
    public static void resize(int width, int height) throws Exception {
        new ProcessBuilder("xdotool", "search", "--name", Display.getTitle(), "windowsize", "%@", "" + width, "" + height)
            .inheritIO().start().waitFor();
        run(300);
    }

    /** The smallest time between two frames of a video, which is one frame slot. */
    public static double frameSlotSeconds(File video) throws Exception {
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(video)) {
            grabber.start();
            long smallest = Long.MAX_VALUE;
            long last = -1;
            Frame frame;
            while ((frame = grabber.grabImage()) != null) {
                if (last >= 0) {
                    smallest = Math.min(smallest, frame.timestamp - last);
                }
                last = frame.timestamp;
            }
            return smallest / 1e6;
        }
    }

    public static int mark() {
        return lines.size();
    }

    /** Runs the game until a chat line starting with the text appears after the mark; returns its rest. */
    public static String awaitChat(int mark, String start) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            synchronized (lines) {
                for (String line : lines.subList(mark, lines.size())) {
                    if (line.startsWith("[CHAT] " + start)) {
                        return line.substring(("[CHAT] " + start).length());
                    }
                }
            }
            Launcher.frame();
        }
        throw new AssertionError("No chat line " + start + " in " + lines.subList(mark, lines.size()));
    }

    /** Whether a line starting with the text was printed after the mark. */
    public static boolean printed(int mark, String start) {
        synchronized (lines) {
            return lines.subList(mark, lines.size()).stream().anyMatch(line -> line.startsWith(start));
        }
    }
}
