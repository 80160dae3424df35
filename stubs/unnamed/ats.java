/*
 * Stand-in for the game's main class (a host program, not rebuilt): the window size, the world,
 * the player, the two fonts and the open screen, which is all the mod reads.
 */
package unnamed;

public class ats {
    private static ats instance;

    /** The window's width and height, kept current by the launcher. */
    public int d;
    public int e;
    public World f = new World();
    public Player h = new Player();
    public avf l = new avf();
    public avf m = new avf();
    /** The open screen, or null in game. */
    public awb n;

    public ats(int width, int height) {
        d = width;
        e = height;
        instance = this;
    }

    public static ats w() {
        return instance;
    }

    /** Opens a screen as the game does; null closes the open one. */
    public void a(awb screen) {
        if (n != null) {
            n.b();
        }
        n = screen;
        if (screen != null) {
            screen.f = this;
            screen.o = l;
            screen.g = d / 2;
            screen.h = e / 2;
            screen.i.clear();
            screen.A_();
        }
    }
}
