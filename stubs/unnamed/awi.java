/* Stand-in for the game's 150x20 button. */
package unnamed;

public class awi extends auq {
    public awi(int id, int x, int y, String label) {
        super(id, x, y, 150, 20, label);
    }
}
