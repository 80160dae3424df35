/* Stand-in for ModLoader's calls that the mod makes. */
package unnamed;

public class ModLoader {
    public static ats getMinecraftInstance() {
        return ats.w();
    }

    public static void openGUI(Player player, awb screen) {
        ats.w().a(screen);
    }
}
