package kovu.minevideo.recorder;

import java.awt.image.BufferedImage;
import java.util.concurrent.TimeUnit;

import kovu.minevideo.main.MineVideo;

public class MVVideoWriter extends Thread
{
	private MineVideo MV; 
	
	public MVVideoWriter(MineVideo mv)
	{
		MV = mv;
	}
	
	@Override
	public void run()
	{
		BufferedImage image = null;
		int prevWidth = 0;
		int prevHeight = 0;
		boolean hasFailed = false;
		
		// Ends on a null frame (interrupted take) or a negative timestamp; that stop frame is not
		// returned to freeQueue.
		while(true)
		{
			// Get the next frame
			MVFrame frame = this.getNextFrame();
			
			
			// Check for stop
			if(frame == null || frame.timestamp < 0)
				break;
			
			try
			{
				// Only create a new image if it's null or dimension changed.
				if(image == null
						|| frame.width != prevWidth
						|| frame.height != prevHeight)
				{
					image = new BufferedImage(frame.width, frame.height,
							BufferedImage.TYPE_3BYTE_BGR);
					prevWidth = frame.width;
					prevHeight = frame.height;
				}
				
				// Offset is indexed to the front of the array
				// Lets make it indexed to the last row.
				int offset = (frame.height - 1)*frame.width;
				// Starting at the last row with a negative scansize flips rows, e.g. 640x480
				// starts at 479 * 640 = 306560.
				image.setRGB(0, 0, frame.width, frame.height,
						frame.pixels, offset, -frame.width);
				
				MV.controller.encodeVideo(MV.videoStreamIndex, image, frame.timestamp, TimeUnit.NANOSECONDS);
			}
			catch (Exception e)
			{
				// Only the first failure is printed, so a repeating error does not flood the log.
				if(!hasFailed)
				{
					e.printStackTrace();
					hasFailed = true;
				}
			}
			
			// Regardless of result, hand the frame buffer back
			// to the free queue for reuse
			try
			{
				// Every encoded or failed frame goes back to the pool; otherwise the pool would
				// shrink.
				MV.freeQueue.put(frame);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private MVFrame getNextFrame()
	{
		MVFrame frame = null;
		try
		{
			// Blocks until a frame is pending; an interrupt leaves frame null, which run() treats
			// as stop.
			frame = MV.pendingQueue.take();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return frame;
	}
}
