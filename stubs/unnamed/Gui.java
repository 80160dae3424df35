/* Stand-in for the game's drawing base that screens and buttons share; there are no textures. */
package unnamed;

import org.lwjgl.opengl.GL11;

public class Gui {
    /** Text centred on x. */
    public void a(avf font, String text, int x, int y, int colour) {
        font.b(text, x - font.a(text) / 2, y, colour);
    }

    public void b(avf font, String text, int x, int y, int colour) {
        font.b(text, x, y, colour);
    }

    /** A rectangle in the current colour; u and v would pick the texture, of which there is none. */
    public void b(int x, int y, int u, int v, int width, int height) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glRecti(x, y, x + width, y + height);
    }

    void fill(int x, int y, int width, int height, int argb) {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4ub((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >>> 24));
        b(x, y, 0, 0, width, height);
        GL11.glColor4f(1, 1, 1, 1);
    }
}
