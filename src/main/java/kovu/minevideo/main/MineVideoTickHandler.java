package kovu.minevideo.main;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;

import java.util.EnumSet;

import kovu.minevideo.gui.MineVideoMainGUI;

import org.lwjgl.input.Keyboard;

import unnamed.ModLoader;
import unnamed.ats;
import unnamed.awb;

/**
 * Reacts to function keys on client ticks outside GUIs and advances the recording state on render
 * ticks.
 */
public class MineVideoTickHandler implements ITickHandler
{

    @Override
    public void tickStart(EnumSet<TickType> type, Object... tickData) {
        
    }
    

    @Override
    public void tickEnd(EnumSet<TickType> type, Object... tickData) {
        // Matches only a set holding exactly that one tick type.
        if (type.equals(EnumSet.of(TickType.RENDER)))
        {
            onRenderTick();
        }
        else if (type.equals(EnumSet.of(TickType.CLIENT)))
        {
            // A non-null screen means a GUI is open, and keys are then not polled.
            awb guiscreen = ats.w().n;
            if (guiscreen != null)
            {
                onTickInGUI(guiscreen);
            }
            else
            {
                onTickInGame();
            }
        }
    }

    public EnumSet<TickType> ticks() {
        return EnumSet.of(TickType.RENDER, TickType.CLIENT);
    }

  
    @Override
    public String getLabel() {
        return null;
    }

    public void onTickInGUI(awb guiscreen)
    {
    }

    /* F4's state on the last client tick, so that holding it acts only once. */
    private boolean f4Down;

    public void onTickInGame()
    {
        // isKeyDown reports the held state, so F4 acts only on the tick it goes down.
        boolean f4WasDown = f4Down;
        f4Down = Keyboard.isKeyDown(Keyboard.KEY_F4);
        if (f4Down)
        {
            if (!f4WasDown)
            switch (MineVideo.state)
            {
            case kOff:
                System.out.println("Was off");
                MineVideo.minevideo.prepareForRecording();
                MineVideo.minevideo.isRecording = MineVideo.state != MineVideo.State.kOff;
                break;
            case kRecording:
                System.out.println("Finished recording");
                MineVideo.minevideo.endRecording(false);
                MineVideo.minevideo.isRecording = false;
                break;
            // Presses during the start sound or while flushing are ignored.
            default:
                break;
            }
        }
        else if (Keyboard.isKeyDown(Keyboard.KEY_F6))
        {
            
            ModLoader.openGUI(ModLoader.getMinecraftInstance().h, 
                              new MineVideoMainGUI(MineVideo.options));
            
            // Marks that the options screen was opened mid-recording. The next render tick then
            // aborts the recording.
            if (MineVideo.minevideo.isRecording)
            {
                MineVideo.minevideo.isOptionsOpenWhileRecording = true;
            }
            else
            {
                MineVideo.minevideo.isOptionsOpenWhileRecording = false;
            }
        }
    }
    
    public void onRenderTick()
    {
        //
        // Process based upon the current record state
        // 
        switch (MineVideo.state)
        {
        case kPlayingStartSound:
            //
            // Wait until the start sound has finished playing before
            // proceeding to recording.
            //
            long elapsedTime = System.currentTimeMillis() - MineVideo.minevideo.startSoundTime;
            
            // Recording starts on the first render tick at least 500 ms after the start sound.
            if (elapsedTime >= MineVideo.minevideo.kStartSoundLength)
            {
                MineVideo.minevideo.startRecording();
            }
            break;
        case kRecording:
            //
            // Check to make sure the window size has not changed.  If it has, then stop recording
            //
            if (MineVideo.minevideo.windowSizeHasChanged())
            {
                // Aborts without a final frame, since the frame buffers were sized for the old
                // window.
                MineVideo.minevideo.endRecording(true);
                MineVideo.mc.h.a("Recording has stopped due to MC window resize");
                break;
            }
            //
            // Record a frame.  If skipped, then try again on the next tick.
            // (Note: Frames are also recorded from the key event hook.)
            //
            else
            {
                MineVideo.minevideo.recordVideoFrame();
            }
            
            //
            // If the options screen was opened while recording, end the
            // recording; otherwise record another frame.
            //
            if (MineVideo.minevideo.isOptionsOpenWhileRecording())
            {
                MineVideo.minevideo.endRecording(true);
                MineVideo.minevideo.isOptionsOpenWhileRecording = false;
            }
            else
            {
                MineVideo.minevideo.recordVideoFrame();
                // The flag is cleared in both branches, so one opening of the options screen stops
                // at most one recording.
                MineVideo.minevideo.isOptionsOpenWhileRecording = false;
            }
            break;
        case kFlushing:
            //
            // Just keep waiting for the thread to finish before proceeding to
            // the Idle state.
            //
            if (MineVideo.minevideo.pendingQueue.size() == 0)
            {
                // An empty pending queue means the video thread has taken the end marker.
                // cleanUpAfterRecording still joins it before closing the file.
                MineVideo.minevideo.cleanUpAfterRecording();
            }
            break;
        }
    }

}
