package kovu.minevideo.options;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class OptionsIO 
{
	public static void start()
	{
		// The write runs first, so the read always finds a file it has just written.
		writeSettings();
		readSettings();
	}
	
	public static boolean readSettings()
	{
		try
		{
			RandomAccessFile aFile = new RandomAccessFile("mvSettings.dat", "r");
			FileChannel inChannel = aFile.getChannel();

			// Fields must be read in the order they were written: an int, then a length-prefixed
			// string.
			MappedByteBuffer buffer = inChannel.map(FileChannel.MapMode.READ_ONLY, 0, inChannel.size());

			System.out.println(buffer.getInt());
			System.out.println(getString(buffer));
			
			inChannel.close();
			return true;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean writeSettings()
	{
		try
		{
			RandomAccessFile aFile = new RandomAccessFile("mvSettings.dat", "rw");
			FileChannel outChannel = aFile.getChannel();
			
			// Maps a fixed 256-byte region; only the first 74 bytes are filled (4 for the int, 2
			// for the length, 34 chars * 2).
			MappedByteBuffer buffer = outChannel.map(FileChannel.MapMode.READ_WRITE, 0, 256);
			
			// ByteBuffer defaults to big-endian, so the read side gets the same byte order.
			buffer.putInt(1337);
			putString(buffer, "The file size will ablmost be 256.");
			
			outChannel.close();
			return true;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Only the 2-byte length prefix is checked here; if fewer than length * 2 bytes follow,
	 * getShort throws BufferUnderflowException. A negative length from corrupt data makes the
	 * StringBuilder constructor throw.
	 */
	private static String getString(ByteBuffer buffer)
	{
		// Check the size of the bytebuffer
		if(buffer.remaining() < 2)
			throw new IllegalArgumentException("Insufficient amount of remaining data in the buffer");
	    
	    // Get the lenght of the string
	    short length = buffer.getShort();
	    
	    // Allocate the string build with the specified lenght
	    StringBuilder builder = new StringBuilder(length);
	    
	    // Append each short from the bytebuffer.
	    // NOTE: it's a short because we store the string
	    // in UTF-16 format, rather than UTF-8.
	    for(short i = 0; i < length; ++i)
	    	builder.append((char) buffer.getShort());
	    
	    // Return
	    return builder.toString();
	}
	
	/**
	 * Format: a short char count, then each char as 2 bytes. The longest string, 32767 chars,
	 * needs 65536 bytes.
	 */
	private static void putString(ByteBuffer buffer, String string)
	{
		// Check if the string can be held
		if(string.length() > Short.MAX_VALUE)
			throw new IllegalArgumentException("String too long (lenght: " + string.length() + ")");
		
		// Check the size of the bytebuffer
		if(buffer.remaining() < string.length() * 2 + 2)
			throw new IllegalArgumentException("The ByteBuffer have an insufficient capacity!");
		
		// Store the lenght of the string
		buffer.putShort((short) string.length());
		
		// Convert the string to a array of characters and loop through it.
		// Each character is stored as a fixed-size short (UTF-16 code unit).
		for(char c : string.toCharArray())
			buffer.putShort((short) c);
	}
}
