/*
 * Stand-in for the game's font: AWT draws the text into an image that is put on screen at the
 * GUI's scale. Formatting codes are left out, and the text is drawn in the given colour.
 */
package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class avf {
    private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
    private static final int HEIGHT = 11;
    private static final FontMetrics METRICS =
        new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(FONT);

    private static String plain(String text) {
        return text.replaceAll("\u00a7.", "");
    }

    /** The width in GUI pixels. */
    public int a(String text) {
        return METRICS.stringWidth(plain(text));
    }

    public void b(String text, int x, int y, int colour) {
        String shown = plain(text);
        int width = Math.max(1, METRICS.stringWidth(shown));
        BufferedImage image = new BufferedImage(width, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setFont(FONT);
        graphics.setColor(new java.awt.Color(colour & 0xffffff));
        graphics.drawString(shown, 0, METRICS.getAscent() - 1);
        graphics.dispose();
        int[] pixels = image.getRGB(0, 0, width, HEIGHT, null, 0, width);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glRasterPos2i(x, y);
        GL11.glPixelZoom(2f, -2f);
        GL11.glDrawPixels(width, HEIGHT, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV,
            (java.nio.IntBuffer) BufferUtils.createIntBuffer(pixels.length).put(pixels).flip());
        GL11.glPixelZoom(1f, 1f);
    }
}
