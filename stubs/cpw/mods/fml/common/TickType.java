/* Stand-in for FML's tick types: the two the game stand-in fires. */
package cpw.mods.fml.common;

public enum TickType {
    RENDER, CLIENT
}
