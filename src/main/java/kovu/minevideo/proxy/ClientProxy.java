/*
 * On the client side, registers the mod's tick handler with Forge when render information is set
 * up.
 */
package kovu.minevideo.proxy;

import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

import kovu.minevideo.main.MineVideoTickHandler;

public class ClientProxy extends CommonProxy
{
	@Override
	public void registerRenderInformation()
	{
		TickRegistry.registerTickHandler(new MineVideoTickHandler(), Side.CLIENT);
	}
}
