/*
 * Checks that after game.a(open), connectToServer leaves a bcv in game.n whose parent is that open
 * screen and whose server entry has a equal to DevCorner and b equal to mc.host.example.
 */
package kovu.codebase.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import kovu.minevideo.TestGame;

import org.junit.Test;

import unnamed.ats;
import unnamed.awb;
import unnamed.bcv;

public class DevCornerServerUtilsTest {
    @Test
    public void connectingShowsTheConnectingScreenOverTheOpenOne() throws Exception {
        ats game = TestGame.start();
        awb open = new awb();
        game.a(open);
        DevCornerServerUtils.connectToServer();
        bcv connecting = (bcv) game.n;
        assertSame(open, connecting.parent);
        assertEquals("DevCorner", connecting.server.a);
        assertEquals("mc.host.example", connecting.server.b);
        game.a(null);
    }
}
