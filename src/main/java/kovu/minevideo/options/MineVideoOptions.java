/*
 * Holds the mod's recording settings in static fields shared by the whole process, grouped into
 * nested Audio and Video classes. Each group pairs preset tables with index fields, so a setting
 * is stored as a position in a table rather than as the value itself. The audio recorder thread
 * reads the Audio statics through these indexes to choose its file type and build its capture
 * format. Tables that share an index must keep the same length and order.
 */
package kovu.minevideo.options;

import com.xuggle.xuggler.IRational;

import java.io.File;

import javax.sound.sampled.AudioFileFormat;

public class MineVideoOptions
{
	/** Preset Constants */
	public static final String kDefaultFilePattern = "yyyy-MM-dd_HH.mm.ss";

	/** Static file information */
	public static String file;

	/** Audio configurations */
	public static Audio audio = new Audio();

	/**
	 * Every member is static, so the audio instance and the class name reach the same values.
	 */
	public static class Audio
	{
		/** Preset options */
		public static AudioFileFormat.Type kFileTypes[] =
		{
			AudioFileFormat.Type.AIFC, AudioFileFormat.Type.AIFF, AudioFileFormat.Type.AU, AudioFileFormat.Type.SND, AudioFileFormat.Type.WAVE,
		};
		/**
		 * Entry i is the extension for kFileTypes[i], and fileTypeIdx selects both.
		 */
		public static String kFileExtensions[] =
		{
			".aifc", ".aiff", ".au", ".snd", ".wav",
		};
		public static int kSampleRates[] =
		{ 
			8000,
			11025,
			16000,
			22050,
			44100,
			48000,
		};
		/**
		 * Mirrors kSampleRates as text, in the same positions.
		 */
		public static String kSampleRateStrs[] =
		{
			"8000",
			"11025",
			"16000",
			"22050",
			"44100",
			"48000",
		};

		/** Pointers to directories */
		public static File outputDir;

		/** Pointers to filename patterns */
		public static String outputFilePattern = kDefaultFilePattern;

		/** Actual configuration settings */
		public static int fileTypeIdx = 4;
		/**
		 * Bits per sample; at 16 bits, 2 channels and 8000 Hz the stream runs 16/8 * 2 * 8000 =
		 * 32000 bytes per second.
		 */
		public static int sampleSize = 16;
		/**
		 * Default 0 selects 8000 Hz.
		 */
		public static int sampleRateIdx = 0;
		public static int numChannels = 2;
		public static boolean isSigned = true;
		public static boolean bigEndian = false;
		public static boolean recordingEnabled = false;
	}

	/** Video configurations */
	public static Video video = new Video();

	public static class Video
	{
		/** Preset options */
		public static String kFileExtensions[] =
		{
			".asf", ".avi", ".flv", ".mov", ".mp4", ".mpg", ".rm", ".swf"
		};
		public static String kFrameRateStrs[] = 
		{ 
			"15 fps", 
			"20 fps", 
			"23.98 fps", 
			"24 fps", 
			"25 fps", 
			"29.97 fps", 
			"30 fps",
			"50 fps", 
			"59.94 fps", 
			"60 fps", 
		};
		/**
		 * Rationals keep the NTSC rates exact, for example 24000/1001 (about 23.976) at index 2,
		 * matching the label at the same index in kFrameRateStrs.
		 */
		public static IRational kFrameRates[] =
		{
			IRational.make(15, 1),
			IRational.make(20, 1),
			IRational.make(24000, 1001),
			IRational.make(24, 1),
			IRational.make(25, 1),
			IRational.make(30000, 1001),
			IRational.make(30, 1),
			IRational.make(50, 1),
			IRational.make(60000, 1001),
			IRational.make(60, 1)
		};

		/** Pointers to directories */
		public static File outputDir;

		/** Pointers to filename patterns */
		public static String outputFilePattern = kDefaultFilePattern;

		/** Actual configuration settings */
		public static int fileTypeIdx = 1;
		/**
		 * Default 3 selects 24/1, labelled "24 fps".
		 */
		public static int frameRateIdx = 3;
		public static int timerRateIdx = 4;
	}
}
