/*
 * One reusable frame buffer holding width*height int pixels; a negative timestamp stops the video
 * writer.
 */
package kovu.minevideo.recorder;

public class MVFrame
{
	public long timestamp;
	
	public int[] pixels;
	public int width;
	public int height;
	
	public MVFrame(int w, int h)
	{
		width = w;
		height = h;
		timestamp = -1;
		
		pixels = new int[width*height];
	}
}
