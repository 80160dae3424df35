package kovu.minevideo;

import java.awt.Robot;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
            System.setOut(new PrintStream(System.out, true) {
                @Override
                public void println(String line) {
                    lines.add(line);
                    super.println(line);
                }
            });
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
