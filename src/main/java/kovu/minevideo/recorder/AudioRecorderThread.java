package kovu.minevideo.recorder;

import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

import kovu.minevideo.options.MineVideoOptions;

public class AudioRecorderThread extends Thread
{
	AudioFileFormat.Type audioFileType;
	AudioFormat audioFormat;
	File audioFile = null;
	TargetDataLine targetDataLine = null;
	/** What ended run() without a written file, read by the caller after it joins this thread. */
	public Exception failure = null;
	
	/**
	 * Prepares a recorder writing to the given file, checking that a
	 * capture line for the configured format can be opened.
	 * 
	 * @param file
	 * @param options
	 * @throws LineUnavailableException
	 */
	public AudioRecorderThread(File file, MineVideoOptions.Audio options) 
			throws LineUnavailableException
	{
		// Grab file type and create format.
		audioFileType = 
				MineVideoOptions.Audio.kFileTypes[MineVideoOptions.Audio.fileTypeIdx];
		audioFormat = getAudioFormat(options);
		
		// Assign the file, and initialize the data line.
		audioFile = file;
		DataLine.Info dataLineInfo =
				new DataLine.Info(TargetDataLine.class, audioFormat);
		// Opening and closing a probe line surfaces an unsupported format here rather than later
		// in run().
		try 
		{
			targetDataLine = (TargetDataLine) AudioSystem.getLine(dataLineInfo);
			targetDataLine.open(audioFormat);
			targetDataLine.close();
			
			// A fresh, closed line is kept for run() to open and start.
			targetDataLine = (TargetDataLine) AudioSystem.getLine(dataLineInfo);
		}
		catch (IllegalArgumentException ex)
		{
			// getLine reports an unsupported format as IllegalArgumentException; it is rethrown as
			// the declared checked type with the original as cause.
			LineUnavailableException e = new LineUnavailableException();
			e.initCause(ex);
			throw e;
		}
	}
	
	/**
	 * Stopping and closing the line ends the stream, which lets AudioSystem.write in run() return.
	 * Setting the field to null makes a second call do nothing. It waits while run() opens and
	 * starts the line.
	 */
	public synchronized void stopRecording()
	{
		if (targetDataLine != null)
		{
			targetDataLine.stop();
			targetDataLine.close();
			targetDataLine = null;
		}
	}
	
	private AudioFormat getAudioFormat(MineVideoOptions.Audio options)
	{
		// Values come from the static fields, not from the options instance.
		return new AudioFormat(
				MineVideoOptions.Audio.kSampleRates[MineVideoOptions.Audio.sampleRateIdx],
				MineVideoOptions.Audio.sampleSize,
				MineVideoOptions.Audio.numChannels,
				MineVideoOptions.Audio.isSigned,
				MineVideoOptions.Audio.bigEndian);
	}

	@Override
	public void run()
	{
		try 
		{
			TargetDataLine line;
			synchronized (this)
			{
				// A stop that came first has already closed and dropped the line.
				line = targetDataLine;
				if (line == null)
					throw new LineUnavailableException("Recording stopped before the line was opened");
				line.open(audioFormat);
				line.start();
			}
			// Blocks until the line is stopped and closed.
			AudioSystem.write(new AudioInputStream(line), audioFileType, audioFile);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			failure = e;
		}
	}
}
