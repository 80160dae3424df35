package kovu.minevideo.main;

import com.xuggle.mediatool.IMediaWriter;
import com.xuggle.mediatool.ToolFactory;
import com.xuggle.xuggler.IRational;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.network.NetworkMod;

import java.io.File;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.LineUnavailableException;

import kovu.codebase.common.mod_KovuCore;
import kovu.minevideo.options.MineVideoOptions;
import kovu.minevideo.proxy.CommonProxy;
import kovu.minevideo.recorder.AudioRecorderThread;
import kovu.minevideo.recorder.MVFrame;
import kovu.minevideo.recorder.MVVideoWriter;
import kovu.minevideo.util.MineVideoUtils;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

import unnamed.ModLoader;
import unnamed.ats;

/**
 * Recording is a state machine kept in the static state field. It goes kOff, then
 * kPlayingStartSound only when audio is enabled, then kRecording, kFlushing and back to kOff.
 * Frames move from freeQueue to pendingQueue and back, so at most kNumFrameBuffers images exist at
 * once.
 */
@Mod(modid = "MineVideo", name = "MineVideo", version = "1.0.0")
@NetworkMod(clientSideRequired = true, serverSideRequired = false)
public class MineVideo {
    public static ats mc = ModLoader.getMinecraftInstance(); 
    
    public static MineVideoOptions options;

    /*----------------
     * State Variables
     *----------------
     */
    public static enum State {
        kOff, kPlayingStartSound, kRecording, kFlushing 
    }
    
    /**
     * The tick handler drives every transition from this field on its render and client ticks.
     */
    public static State state = State.kOff;

    /*-----------------------
     * Output file properties
     *-----------------------
     */
    private File videoFile;  
    private File audioFile;

    /*-------------------------
     * Frame buffer and its size
     *-------------------------
     */
    private final int kNumFrameBuffers = 4;
    /**
     * Holds exactly width * height ints, one per pixel, and is reused for every capture. Only
     * setVideoSize reallocates it.
     */
    private IntBuffer buffer;
    private MVFrame[] frames = new MVFrame[kNumFrameBuffers];

    public int width = 0;
    public int height = 0;

    /*------------------------------
     * Timestamp for the Start frame
     *------------------------------
     */
    private long startTime = -1;

    /*---------------------
     * Maintain queue stats
     *---------------------
     */
    private long numFrames = 0;
    /**
     * Seconds from the first frame to the end of recording. The divisor 1000 * 1000 * 1000 fits in
     * an int. Example: 12,500,000,000 ns gives 12.5 s.
     */
    private double elapsedSeconds = 0.0;

    //
    // Note: Both queue's will have a capacity of kNumFrameBuffers
    //

    /* Collection for storing free frame buffers. */
    public ArrayBlockingQueue<MVFrame> freeQueue
        = new ArrayBlockingQueue<MVFrame>(kNumFrameBuffers, false/*not fair*/);

    /* Collection for storing frames that are pending for video encoding. */
    public ArrayBlockingQueue<MVFrame> pendingQueue
        = new ArrayBlockingQueue<MVFrame>(kNumFrameBuffers, false/*not fair*/);

    /* Media writer */
    public static IMediaWriter writer;

    /* Our video-writing thread. */
    private MVVideoWriter videoThread = null;

    /* The first added stream ID */
    public final int videoStreamIndex = 0;

    /**
     * Id of the video stream created at the index above in the media container.
     */
    final int videoStreamId = 0;

    /**
     * Flag determined by state of key bindings.
     */
    public boolean isOptionsOpenWhileRecording;
    public boolean isRecording;
//************************AUDIO
    /* Writer for the current video file */
    public IMediaWriter controller;
    /* Object that writes sound to a file */
    private AudioRecorderThread audioThread = null;
    /* Length of the start sound in milliseconds */
    public final long kStartSoundLength = 500;
    /* The time the startup sound started playing */
    public long startSoundTime = 0;
    public AudioFormat audioFormat;
    
    @Mod.Instance("MineVideo")
    public static MineVideo minevideo;

    @SidedProxy(clientSide="kovu.minevideo.proxy.ClientProxy", serverSide="kovu.minevideo.proxy.CommonProxy")
    public static CommonProxy proxy;

    @Mod.Init
    public void load(FMLInitializationEvent event)
    {
        proxy.registerRenderInformation();
        MineVideo.options = new MineVideoOptions();
        
        this.isOptionsOpenWhileRecording = false;
        // Set the globally accessible directory variable and the directory if
        // it does not exist.

        if (MineVideoUtils.isWindows())
        {
            // We are Windows
            MineVideo.options.video.outputDir = new File(".videos");
            // mkdir returns false without error when the folder already exists. The path is
            // relative to the working directory. If no branch matches, outputDir keeps whatever
            // MineVideoOptions set.
            options.video.outputDir.mkdir();
        }
        else if (MineVideoUtils.isMac())
        {
            MineVideo.options.video.outputDir = new File(".videos");
            options.video.outputDir.mkdir();
        }
        //Its Ubuntu or *Nix
        else if (MineVideoUtils.isLinux())
        {
            MineVideo.options.video.outputDir = new File(".videos");
            options.video.outputDir.mkdir();
        }
        else
            System.out.println("Could not create the videos folder");
//****************************AUDIO
        //Copied from video above
        MineVideo.options.audio.outputDir = MineVideo.options.video.outputDir;

        new mod_KovuCore();
    }

    @Mod.PostInit
    public void postInit(FMLPostInitializationEvent event)
    {
    }

    private File createNewVideoFile()
    {
        String outputPattern = options.video.outputFilePattern;

        // If the specified pattern is empty. use the default.
        if (outputPattern == null || outputPattern.isEmpty())
        {
            // This pattern names files down to the second, so two recordings started within the
            // same second map to the same name. A pattern SimpleDateFormat cannot parse throws
            // IllegalArgumentException.
            outputPattern = MineVideoOptions.kDefaultFilePattern;
        }
        //
        // Create a filename pattern and apply it to the current date and tiem.
        //
        SimpleDateFormat f = new SimpleDateFormat(outputPattern);
        // fileTypeIdx must be a valid index into kFileExtensions.
        String filename = f.format(new Date())
            + options.video.kFileExtensions[options.video.fileTypeIdx];

        //
        // Construct the file for disk I/O.
        //
        return new File(options.video.outputDir, filename);
    }
//************************************************
    //Modification of above Video component to handle audio files exclusively.
    public File createNewAudioFile()
    {
        String outputPattern = options.audio.outputFilePattern;

        // If the specified pattern is empty. use the default.
        if (outputPattern == null || outputPattern.isEmpty())
        {
            outputPattern = MineVideoOptions.kDefaultFilePattern;
        }
        //
        // Create a filename pattern and apply it to the current date and tiem.
        //
        SimpleDateFormat f = new SimpleDateFormat(outputPattern);
        String filename = f.format(new Date())
            + MineVideo.options.audio.kFileExtensions[MineVideo.options.audio.fileTypeIdx];

        //
        // Construct the file for disk I/O.
        //
        return new File(MineVideo.options.audio.outputDir, filename);
    }
    public void prepareForRecording()
    {
        //
        // Before we start recording, verify that our frame buffers are
        // matched to the current window size.
        //
        setVideoSize();
        // setVideoSize has just replaced every MVFrame, so frames from an earlier recording are
        // dropped before the new ones are queued.
        pendingQueue.clear();
        freeQueue.clear();
        //
        // Queue up frame buffer(s) for recording.
        //
        System.out.println("Preparing for recording");
        try
        {
            // The queue was just cleared and its capacity equals kNumFrameBuffers, so put never
            // blocks here.
            for (int i = 0; i < kNumFrameBuffers; i++)
            {
                freeQueue.put(frames[i]);
                System.out.println("Adding frame buffers");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            mc.h.a("Error queuing buffers. Recording aborted.");
            return;
        }

        //
        // Create a new file for this recording.
        //
        videoFile = createNewVideoFile();
        System.out.println("Created video file");
        //
        // Create a writer for vide recording
        this.controller = ToolFactory.makeWriter(videoFile.getAbsolutePath());
        
        //
        // We are going to add one video stream that outputs images at the
        // selected frame rate.
        //  Look for UnsupportedOperationException
        try
        {
        IRational frameRate = options.video.kFrameRates[options.video.frameRateIdx];
        // Width and height are the even values from setVideoSize.
        this.controller.addVideoStream(videoStreamIndex, videoStreamId, frameRate, width, height);
        System.out.println("Added a video stream");
        }
        catch(UnsupportedOperationException e)
        {
            // Returning here leaves state at kOff, so no recording starts.
            mc.h.a("You didn't specify a video filetype. Press F6 to pick one");
            return;
        }
        //Now the Audio settings:
        if(options.audio.recordingEnabled)
        {
            audioFile = createNewAudioFile();
            try
            {
                audioThread = new AudioRecorderThread(audioFile, options.audio);
            }
            catch(LineUnavailableException e)
            {
                mc.h.a("Your system does not support the specified audio settings. Disabling audio recording.");
                // The option itself is cleared, so audio stays off for later recordings until it
                // is enabled again.
                options.audio.recordingEnabled = false;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                options.audio.recordingEnabled = false;
            }
            
        }
        //
        // Play the "mob.chickenplop" sound
        //
        mc.f.a(mc.h, "mob.chickenplop", 1f, 1f);
        System.out.println("Playing plop");
        //
        // Note: state change must always occur AFTER initiating audio playback
        //
        //But only if we are using audio
        if(options.audio.recordingEnabled)
        {
            // The render tick compares against this time and calls startRecording once
            // kStartSoundLength ms have passed.
            startSoundTime = System.currentTimeMillis();
            state = State.kPlayingStartSound;
        }
        // Or use this if we are not playing any sounds.
        else
        {
            System.out.println("Started recording");
            startRecording();
        }
    }

    public void startRecording()
    {
        // The audio thread starts before the video writer. State becomes kRecording before the
        // first frame is taken.
        if(options.audio.recordingEnabled)
            audioThread.start();
        //
        // The next record state is now active.
        //
        System.out.println("Started recording video");
        videoThread = new MVVideoWriter(this);
        videoThread.start();
        state = State.kRecording;
        System.out.println("State = " + state);
        //
        // Handle the very first frame
        //
        startTime = -1;
        numFrames = 0;
        recordVideoFrame();
    }

    public void endRecording(boolean aborting)
    {
        // End audio thread
        if(options.audio.recordingEnabled)
        {
            audioThread.stopRecording();
            // Audio is fully stopped before the final frame, so the last frame is captured after
            // the audio file ends.
            try{audioThread.join();}catch(Exception e){}
            //Record one last video frame, unless we are told to do otherwise
            if(!aborting)
                recordVideoFrame();
        }
        //
        // Make sure we set the elapsed time before we put the poison pill on
        // our queue.
        //
        elapsedSeconds = ((double)(System.nanoTime() - startTime)) / (1000 * 1000 * 1000);
        //
        // Retrieve a frame from the free queue and send a poison
        // pill encoded frame to the video thread.
        //
        MVFrame dummyFrame = getNextFrameBuffer();
        // take blocks until the video thread returns a frame, so null arises only when the wait
        // throws.
        if (dummyFrame == null)
        {
            sendFrameToVideoThread(frames[0], -1);
        }
        else
        {
            // A timestamp of -1 marks the end of the stream for the video thread.
            sendFrameToVideoThread(dummyFrame, -1);
        }
        //
        // Notify the player that frame flushing has started.
        //
        if (pendingQueue.size() > 3)
        {
            // With a capacity of four, more than three pending means the queue is full and the
            // flush will take noticeable time.
            mc.h.a("Writing queued frames to disk...");
        }
        // From here the render tick waits for pendingQueue to drain before calling
        // cleanUpAfterRecording.
        state = State.kFlushing;
    }

    public void cleanUpAfterRecording()
    {
        //
        // Make sure the video thread has exited. We should not get here
        // until all frames are flushed.
        //
       
        try{videoThread.join();}catch(Exception e){};
        
        //
        // Release the references to the threads.  The encoder has been
        // disposed and it is not safe to reuse them again until a new
        // instance is created.
        //
        boolean audioFailed = audioThread != null && audioThread.failure != null;
        audioThread = null;
        videoThread = null;
        //
        // Clear the queues of any remaining frames
        //
        pendingQueue.clear();
        freeQueue.clear();

        // Example: 300 frames over 12.5 s prints 24.0 fps.
        float frameRate = (float) numFrames / (float) elapsedSeconds;
        System.out.println("Average frame rate: " + frameRate + " fps");

        //
        // Inform the palyer the video file is available.
        //
        this.controller.close();
        // The controller is closed only after the video thread has been joined, so the file is
        // complete when named.
        mc.h.a("Saved video as " + videoFile.getName());
        
        if(options.audio.recordingEnabled)
            mc.h.a((audioFailed ? "Could not save audio as " : "Saved audio as ") + audioFile.getName());
        videoFile = null;
        audioFile = null;
        isRecording = false;
        state = State.kOff;
    }

    public void recordVideoFrame()
    {
        long frameTime = System.nanoTime();
        //
        // Compute the time stamp in nanoseconds
        //
        if (startTime < 0)
        {
            startTime = frameTime;
        }
        // Nanoseconds since the first frame of this recording.
        long timestamp = frameTime - startTime;
        //
        // Capture the frame and stuff it into the video queue
        //
        MVFrame frame = takeScreenShot();
        // On failure the recording is stopped without capturing a further frame.
        if (frame == null || !sendFrameToVideoThread(frame, timestamp))
        {
            //
            // Something went wrong so lets pack up
            //
            endRecording(true);
            return;
        }
        numFrames++;
    }

    public boolean windowSizeHasChanged()
    {
        // Uses the same mask as setVideoSize, so a change only in the lowest bit does not count.
        // Example: 853 and 852 both mask to 852.
        return ((((mc.d) & 0xfffe) != width) || (((mc.e) & 0xfffe) != height));
    }

    public boolean isOptionsOpenWhileRecording()
    {
        if (isOptionsOpenWhileRecording)
        {
            return true;
        }
        return false;
    }

    /**
     * Matches the video size to the current window size, rounded down to even
     * numbers, and allocates the frame buffers for it.
     */
    public void setVideoSize()
    {
        // Clearing bit 0 rounds down to an even number, and bits above 15 are dropped. Example:
        // 855 becomes 854.
        width = (mc.d & 0xfffe);
        height = (mc.e & 0xfffe);

        //
        // Allocate new frame buffers (note: width and height are always even numbers).
        //
        buffer = BufferUtils.createIntBuffer(width * height);
        for (int i = 0; i < kNumFrameBuffers; i++)
        {
            frames[i] = new MVFrame(width, height);
        }
    }

    /**
     * Take a snapshot of the current screen as packed BGRA pixels.
     */
    public MVFrame takeScreenShot()
    {
        // Each pixel is one 4-byte int, so rows are always 4-byte aligned and no row padding is
        // added.
        GL11.glPixelStorei(GL11.GL_PACK_ALIGNMENT, 4);
        GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 4);
        buffer.clear();
        // With GL_BGRA and GL_UNSIGNED_INT_8_8_8_8_REV, each int holds one pixel as 0xAARRGGBB.
        // Rows are read from the bottom of the window upward.
        GL11.glReadPixels(0, 0, width, height, GL12.GL_BGRA,
                GL12.GL_UNSIGNED_INT_8_8_8_8_REV, buffer);
        // Resets the position to 0 so the copy below starts at the first pixel.
        buffer.clear();
        //
        // And attempt to reflect the copy in our mirrored java bitmap.
        //
        MVFrame frame = getNextFrameBuffer();
        if (frame != null)
        {
            // get fills the whole pixels array and throws BufferUnderflowException if it is longer
            // than width * height.
            buffer.get(frame.pixels);
        }
        return frame;
    }

    private MVFrame getNextFrameBuffer()
    {
        MVFrame frame = null;
        try
        {
            // Blocks while every buffer is with the video thread, so the calling tick waits until
            // one is returned.
            frame = freeQueue.take();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return frame;
    }

    private boolean sendFrameToVideoThread(MVFrame frame, long timestamp)
    {
        boolean putToQueue = true;
        // The timestamp is written before the frame is queued, so the video thread never reads an
        // old value.
        frame.timestamp = timestamp;
        try
        {
            pendingQueue.put(frame);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            putToQueue = false;
        }
        return putToQueue;
    }
    
    public String getVersion()
    {
        return "1.5.2";
    }
}
