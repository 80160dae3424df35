/* Stand-in for the game's text field. */
package unnamed;

public class avc extends Gui {
    private final avf font;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String text = "";
    private int maxLength = 32;
    private boolean focused;
    private int ticks;

    public avc(avf font, int x, int y, int width, int height) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Longer text is kept whole here; the game's field cuts it to the maximum length.
     */
    public void a(String text) {
        this.text = text;
    }

    public String b() {
        return text;
    }

    public void f(int maxLength) {
        this.maxLength = maxLength;
    }

    public void b(boolean focused) {
        this.focused = focused;
    }

    public boolean l() {
        return focused;
    }

    /** A key press while focused: Backspace removes the last character, a printable one is added. */
    public boolean a(char character, int key) {
        if (!focused) {
            return false;
        }
        // Edits only the end; the game's field edits at its cursor.
        if (key == 14) {
            text = text.isEmpty() ? text : text.substring(0, text.length() - 1);
        } else if (character >= ' ' && character != 127 && text.length() < maxLength) {
            text += character;
        }
        return true;
    }

    public void a(int mouseX, int mouseY, int button) {
        focused = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void f() {
        fill(x - 1, y - 1, width + 2, height + 2, 0xffa0a0a0);
        fill(x, y, width, height, 0xff000000);
        String cursor = focused && ticks / 6 % 2 == 0 ? "_" : "";
        b(font, text + cursor, x + 4, y + (height - 8) / 2, 0xe0e0e0);
    }

    public void a() {
        ticks++;
    }
}
