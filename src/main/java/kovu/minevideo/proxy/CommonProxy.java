package kovu.minevideo.proxy;

/**
 * Its method does nothing here; ClientProxy overrides it to register client ticks.
 */
public class CommonProxy 
{	
	// Client stuff
	public void registerRenderInformation()
	{
		// Nothing here as this is the server side proxy
	}
}
