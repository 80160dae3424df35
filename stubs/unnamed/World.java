/* Stand-in for the game's client world: a sound that is asked for is logged, as there is no sound system. */
package unnamed;

public class World {
    public void a(Player entity, String sound, float volume, float pitch) {
        System.out.println("[SOUND] " + sound);
    }
}
