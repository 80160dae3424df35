/*
 * Draws a button again and again with the mouse at 150,70, meant to be over it, then at 0,0 off
 * it, and reads current after each run.
 */
package kovu.utils.gui;

import static org.junit.Assert.assertEquals;

import kovu.codebase.common.ColorCode;
import kovu.minevideo.TestGame;

import org.junit.Test;

import unnamed.ats;

public class GuiNoTextureButtonWithAnimationTest {
    private static void draw(ats game, GuiNoTextureButtonWithAnimation button, int times, int x, int y) {
        for (int k = 0; k < times; k++) {
            button.a(game, x, y);
        }
    }

    @Test
    public void theLabelSlidesWhileHoveredAndBackWhenNot() throws Exception {
        ats game = TestGame.start();
        GuiNoTextureButtonWithAnimation button =
            new GuiNoTextureButtonWithAnimation(1, 100, 60, 100, 20, "Label", ColorCode.RED);
        draw(game, button, 30, 150, 70);
        assertEquals(10, button.current);
        draw(game, button, 60, 150, 70);
        // After 30 draws it is 10 and 60 more stop at 16, so the offset is capped there.
        assertEquals(16, button.current);
        draw(game, button, 60, 0, 0);
        assertEquals(0, button.current);
        assertEquals("\u00a7c", ColorCode.RED.toString());
    }

    @Test
    public void anInvertedLabelSlidesTheOtherWay() throws Exception {
        ats game = TestGame.start();
        GuiNoTextureButtonWithAnimation button =
            new GuiNoTextureButtonWithAnimation(1, 100, 60, 100, 20, "Label", ColorCode.RED, true);
        draw(game, button, 60, 150, 70);
        // The inverted button moves to -16 and still returns to 0.
        assertEquals(-16, button.current);
        draw(game, button, 60, 0, 0);
        assertEquals(0, button.current);
    }
}
