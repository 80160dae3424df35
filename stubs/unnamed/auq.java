/* Stand-in for the game's button: a plain filled box with its label. */
package unnamed;

public class auq extends Gui {
    public int g;
    public int d;
    public int e;
    public int b;
    public int c;
    public String f;
    public boolean i = true;
    public boolean enabled = true;

    public auq(int id, int x, int y, int width, int height, String label) {
        g = id;
        d = x;
        e = y;
        b = width;
        c = height;
        f = label;
    }

    /** The hover state: 0 disabled, 1 normal, 2 under the mouse. */
    protected int a(boolean over) {
        return !enabled ? 0 : over ? 2 : 1;
    }

    public void a(ats game, int x, int y) {
        if (!i) {
            return;
        }
        boolean over = x >= d && y >= e && x < d + b && y < e + c;
        int state = a(over);
        fill(d, e, b, c, state == 2 ? 0xff5a6eb4 : state == 1 ? 0xff6e6e6e : 0xff3c3c3c);
        b(game, x, y);
        a(game.l, f, d + b / 2, e + (c - 8) / 2, !enabled ? 0xa0a0a0 : over ? 0xffffa0 : 0xe0e0e0);
    }

    /** Called on every draw, between the box and the label. */
    protected void b(ats game, int x, int y) {
    }

    public boolean c(ats game, int x, int y) {
        return enabled && i && x >= d && y >= e && x < d + b && y < e + c;
    }

    /** Called when the mouse is released after a press on this button. */
    public void a(int x, int y) {
    }
}
