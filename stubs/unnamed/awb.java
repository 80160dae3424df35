/* Stand-in for the game's screen: hands presses to its buttons and draws them. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class awb extends Gui {
    public ats f;
    public avf o;
    /** The GUI's width and height. */
    public int g;
    public int h;
    public List i = new ArrayList();
    private auq pressed;

    public void A_() {
    }

    protected void a(auq button) {
    }

    /** A key press; Escape closes the screen. */
    protected void a(char character, int key) {
        if (key == 1) {
            f.a((awb) null);
        }
    }

    /** A mouse press. An action may empty the button list, so it is gone through by index. */
    protected void a(int x, int y, int button) {
        if (button == 0) {
            for (int k = 0; k < i.size(); k++) {
                auq b = (auq) i.get(k);
                if (b.c(f, x, y)) {
                    pressed = b;
                    a(b);
                }
            }
        }
    }

    /** A mouse move (state -1) or release (the button's number). */
    protected void b(int x, int y, int state) {
        if (pressed != null && state == 0) {
            pressed.a(x, y);
            pressed = null;
        }
    }

    public void a(int x, int y, float partialTicks) {
        for (int k = 0; k < i.size(); k++) {
            ((auq) i.get(k)).a(f, x, y);
        }
    }

    /** Darkens the background. */
    public void e() {
        fill(0, 0, g, h, 0xc0101010);
    }

    public void b() {
    }

    public void c() {
    }

    public boolean f() {
        return true;
    }
}
