/*
 * Stand-in for the game's start and main loop (the host program is not rebuilt): opens the window,
 * makes the game stand-in, loads the mods through the FML stand-in, then draws a plain moving scene
 * and the open screen, fires the render tick after each frame is drawn and the client tick 20 times
 * a second, and hands the window's mouse and keys to the open screen.
 */
package unnamed;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.registry.TickRegistry;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

public class Launcher {
    private static final long TICK_NANOS = 50000000L;
    private static ats game;
    private static long nextTick;

    public static void main(String[] args) throws Exception {
        start();
        while (!Display.isCloseRequested()) {
            frame();
        }
        Display.destroy();
        System.exit(0);
    }

    /** Opens the window, makes the game and loads the mods. */
    public static ats start() throws Exception {
        Display.setDisplayMode(new DisplayMode(854, 480));
        Display.setResizable(true);
        Display.setTitle("Minecraft 1.5.2");
        Display.create();
        Keyboard.create();
        Mouse.create();
        game = new ats(Display.getWidth(), Display.getHeight());
        Loader.loadMods();
        nextTick = System.nanoTime();
        return game;
    }

    /** One pass of the game loop. */
    public static void frame() {
        if (Display.wasResized()) {
            game.d = Display.getWidth();
            game.e = Display.getHeight();
            GL11.glViewport(0, 0, game.d, game.e);
        }
        while (System.nanoTime() >= nextTick) {
            if (game.n != null) {
                game.n.c();
            }
            TickRegistry.tick(TickType.CLIENT);
            nextTick += TICK_NANOS;
        }
        handInput();
        drawScene();
        if (game.n != null) {
            game.n.a(Mouse.getX() / 2, (game.e - Mouse.getY() - 1) / 2, 0f);
        }
        TickRegistry.tick(TickType.RENDER);
        Display.update();
        Display.sync(60);
    }

    private static void handInput() {
        while (Mouse.next()) {
            awb screen = game.n;
            int x = Mouse.getEventX() / 2;
            int y = (game.e - Mouse.getEventY() - 1) / 2;
            if (screen == null) {
                continue;
            }
            if (Mouse.getEventButton() >= 0 && Mouse.getEventButtonState()) {
                screen.a(x, y, Mouse.getEventButton());
            } else {
                screen.b(x, y, Mouse.getEventButton());
            }
        }
        while (Keyboard.next()) {
            if (game.n != null && Keyboard.getEventKeyState()) {
                game.n.a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
            }
        }
    }

    /** A sky with a square that moves across it, then the GUI's projection for the screen. */
    private static void drawScene() {
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0, game.d / 2, game.e / 2, 0, -1, 1);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glClearColor(0.45f, 0.65f, 1f, 1f);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor3f(0.35f, 0.6f, 0.2f);
        GL11.glRecti(0, game.e / 4, game.d / 2, game.e / 2);
        int x = (int) (System.currentTimeMillis() / 20 % (game.d / 2));
        GL11.glColor3f(0.9f, 0.2f, 0.1f);
        GL11.glRecti(x, game.e / 8, x + 40, game.e / 8 + 40);
        GL11.glColor3f(1f, 1f, 1f);
    }
}
