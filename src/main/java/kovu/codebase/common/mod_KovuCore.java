package kovu.codebase.common;

/**
 * The shared core of the kovu mods. MineVideo makes one while it loads.
 */
public class mod_KovuCore {
}
