/* Stand-in for the game's player: a chat line goes to standard output. */
package unnamed;

public class Player {
    public void a(String message) {
        System.out.println("[CHAT] " + message);
    }
}
