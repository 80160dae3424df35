/*
 * Stand-in for the game's connecting screen. A game's server is not rebuilt: it shows whom it
 * would connect to and connects nowhere; Escape closes it.
 */
package unnamed;

public class bcv extends awb {
    public final awb parent;
    public final bdj server;

    public bcv(awb parent, ats game, bdj server) {
        this.parent = parent;
        this.server = server;
    }

    public void A_() {
        System.out.println("Connecting to " + server.a + " at " + server.b);
    }

    public void a(int x, int y, float partialTicks) {
        e();
        a(o, "Connecting to " + server.a + " (" + server.b + ")...", g / 2, h / 2 - 20, 0xffffff);
        super.a(x, y, partialTicks);
    }
}
