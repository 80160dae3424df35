/*
 * Stand-in for the game's connecting screen. A game's server is not rebuilt: it shows whom it
 * would connect to, connects nowhere, and Cancel goes back to the parent screen.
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
        i.add(new auq(0, g / 2 - 100, h / 2 + 30, 200, 20, "Cancel"));
    }

    protected void a(auq button) {
        f.a(parent);
    }

    public void a(int x, int y, float partialTicks) {
        e();
        a(o, "Connecting to " + server.a + " (" + server.b + ")...", g / 2, h / 2 - 20, 0xffffff);
        super.a(x, y, partialTicks);
    }
}
