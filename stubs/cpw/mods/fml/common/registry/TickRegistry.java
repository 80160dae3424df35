/*
 * Stand-in for FML's tick registry. It keeps the client handlers and, as FML does, fires each tick
 * type alone to the handlers whose ticks() hold it.
 */
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class TickRegistry {
    private static final List<ITickHandler> clientHandlers = new ArrayList<ITickHandler>();

    public static void registerTickHandler(ITickHandler handler, Side side) {
        if (side == Side.CLIENT) {
            clientHandlers.add(handler);
        }
    }

    /** Fires one tick of the given type, as the game stand-in's loop does. */
    public static void tick(TickType type) {
        EnumSet<TickType> set = EnumSet.of(type);
        for (ITickHandler handler : new ArrayList<ITickHandler>(clientHandlers)) {
            if (handler.ticks().contains(type)) {
                handler.tickStart(set);
                handler.tickEnd(set);
            }
        }
    }
}
