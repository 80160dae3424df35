/*
 * Two-page options screen: page 1 edits video settings and page 2 edits audio settings, both
 * written straight into the shared MineVideoOptions.video and MineVideoOptions.audio objects.
 * Button presses arrive in a(auq) and are routed by id. Text field contents are copied back by
 * saveTextFields, which must run before clearGui empties the button list i and nulls the fields. A
 * page change is only recorded in newPage and applied by the mouse-click handler, which rebuilds
 * the controls through addPageControls. Slider choices are stored when the mouse is released, not
 * while dragging.
 */
package kovu.minevideo.gui;

import java.io.File;
import java.util.List;

import kovu.minevideo.options.MineVideoOptions;

import org.lwjgl.input.Keyboard;

import unnamed.auq;
import unnamed.avc;
import unnamed.awb;

// Class to house all of the option screen information
public class MineVideoMainGUI extends awb {

    /**
     * Both point at the static MineVideoOptions.audio and .video objects, not at the options
     * instance passed to the constructor, so every edit here changes that shared state.
     */
    private MineVideoOptions.Audio audOpts;
    private MineVideoOptions.Video vidOpts;

    private MineVideoOptions opts;

    // Page state and the slider currently being dragged
    private int page = 1;
    /**
     * Differs from page only after Back or Next was pressed, until the click handler switches
     * pages; Back exists only on page 2 and Next only on page 1, so page stays 1 or 2.
     */
    private int newPage = 1;
    /**
     * Set when a slider is pressed and read on mouse release to decide which option gets the
     * slider's index.
     */
    private MVDiscreteSlider curSlider = null;
    private MVDiscreteSlider timerSlider = null;

    /**
     * Each pair is non-null only while its page is shown, and the audio pair only while audio
     * recording is enabled, so every user checks page and recordingEnabled first.
     */
    avc audioDirFld = null;
    avc audioFileFld = null;
    avc videoDirFld = null;
    avc videoFileFld = null;

    /**
     * Ids are grouped by hundreds (video, audio format, audio settings), and each id decides the
     * cast done on the pressed button in a(auq).
     */
    private final int VIDEO_FORMAT_BTN = 100;
    private final int FRAME_RATE_BTN = 101;
    private final int TIMER_RATE_BTN = 102;

    private final int AUDIO_FORMAT_BTN = 200;

    private final int AUDIO_ENABLE_BTN = 300;
    private final int STEREO_ENABLE_BTN = 301;
    private final int AUDIO_RATE_BTN = 302;

    private final int BACK_PAGE_BTN = 998;
    private final int NEXT_PAGE_BTN = 999;

    private final int EXIT_BTN = 2000;

    private final String AUDIO_ENABLE_LABEL = "Audio Recording";
    private final String AUDIO_FORMAT_LABEL = "Audio Format";
    private final String AUDIO_RATE_LABEL = "Sample Rate";
    private final String BACK_LABEL = "Back";
    private final String EXIT_LABEL = "Done";
    private final String FRAME_RATE_LABEL = "Frame Rate";
    private final String NEXT_LABEL = "Next";
    private final String STEREO_ENABLE_LABEL = "Stereo";
    private final String VIDEO_FORMAT_LABEL = "Video Format";

    /**
     * Index 0 is "Off" and 1 is "On", which lets a boolean or a channel count minus one be used
     * directly as an index.
     */
    private static String[] kOnOffStrs = {"Off", "On"};

    public static boolean isOn = false;

    public MineVideoMainGUI(MineVideoOptions options)
    {
        audOpts = MineVideoOptions.audio;
        vidOpts = MineVideoOptions.video;
        opts = options;
    }

    /**
     * Every time this runs it returns to page 1 and enables key repeat, which b() turns off again.
     */
    public void A_() {
        Keyboard.enableRepeatEvents(true);
        page = 1;
        newPage = 1;
        addPageControls();
    }

    public void a(auq button) {
        if (button.g == VIDEO_FORMAT_BTN) {
            MVListButton btn = (MVListButton)button;
            // The list button wraps its own index, so the stored value always lies inside the
            // kFileExtensions array that button was built from.
            vidOpts.fileTypeIdx = btn.getIndex();
        } else if (button.g == AUDIO_FORMAT_BTN) {
            MVListButton btn = (MVListButton)button;
            audOpts.fileTypeIdx = btn.getIndex();
        } else if (button.g == AUDIO_ENABLE_BTN) {
            // Saved while recordingEnabled still says whether the audio fields exist.
            saveTextFields();
            // The whole page is rebuilt after the toggle, so the audio format, stereo and
            // sample-rate controls and both text fields appear or vanish to match the new setting.
            audOpts.recordingEnabled = !audOpts.recordingEnabled;
            clearGui();
            addPageControls();
        } else if (button.g == STEREO_ENABLE_BTN) {
            MVListButton btn = (MVListButton)button;
            // Index 0 ("Off") gives 1 channel and index 1 ("On") gives 2.
            audOpts.numChannels = btn.getIndex() + 1;
        } else if (button.g == AUDIO_RATE_BTN || button.g == FRAME_RATE_BTN || button.g == TIMER_RATE_BTN) {
            // Only remembers which slider is in use; its value is copied into the options in
            // b(int, int, int) on release.
            curSlider = (MVDiscreteSlider)button;
            timerSlider = (MVDiscreteSlider)button;
        } else if (button.g == BACK_PAGE_BTN) {
            // The buttons are cleared now, but the new page's controls are added only later, in
            // the mouse-click handler.
            saveTextFields();
            clearGui();
            newPage = page-1;
        } else if (button.g == NEXT_PAGE_BTN) {
            saveTextFields();
            clearGui();
            newPage = page+1;
        } else if (button.g == EXIT_BTN) {
            saveTextFields();
            // Saving first keeps edits to the current page's text fields from being lost when null
            // is passed to f.a.
            f.a((awb) null);
        }
    }

    /**
     * Only the text fields of the current page get keys; on page 2 with audio off, neither field
     * exists and keys are ignored.
     */
    protected void a(char character, int key) {
        avc dirFld = null;
        avc fileFld = null;
        switch (page) {
            case 1: {
                dirFld = videoDirFld;
                fileFld = videoFileFld;
                break;
            }
            case 2: {
                if (audOpts.recordingEnabled) {
                    dirFld = audioDirFld;
                    fileFld = audioFileFld;
                }
            }
        }

        if (dirFld != null) {
            dirFld.a(character, key);
            // Both fields see every key, so which one actually takes the text depends on their own
            // state, not on this method.
            fileFld.a(character, key);
            // Tab toggles focus between the two text fields
            if (character == '\t') {
                // The result of dirFld.l() picks which field gets b(true) and which gets b(false),
                // so each Tab swaps the two.
                if (dirFld.l()) {
                    fileFld.b(true);
                    dirFld.b(false);
                } else {
                    dirFld.b(true);
                    fileFld.b(false);
                }
            }
        }
    }

    // Switch to a newly requested page, otherwise pass the click on to the text fields
    protected void a(int mouseX, int mouseY, int state) {
        // A page switch and a field click never happen in the same call, so fields nulled by
        // clearGui are not touched before addPageControls recreates them.
        super.a(mouseX, mouseY, state);
        if (newPage != page) {
            page = newPage;
            addPageControls();
        } else if (page == 1) {
            videoDirFld.a(mouseX, mouseY, state);
            videoFileFld.a(mouseX, mouseY, state);
        } else if (page == 2) {
            if (audOpts.recordingEnabled) {
                audioDirFld.a(mouseX, mouseY, state);
                audioFileFld.a(mouseX, mouseY, state);
            }
        }
    }

    // Store the selected slider index once the mouse is released
    protected void b(int mouseX, int mouseY, int state) {
        super.b(mouseX, mouseY, state);
        // Only a release with state 0 stores a value, and curSlider is cleared afterwards so a
        // later release does nothing.
        if (state == 0 && curSlider != null) {
            switch (curSlider.g) {
                case FRAME_RATE_BTN: {
                    vidOpts.frameRateIdx = curSlider.getIndex();
                    break;
                }
                case AUDIO_RATE_BTN: {
                    audOpts.sampleRateIdx = curSlider.getIndex();
                    break;
                }
            }
            curSlider = null;
            timerSlider = null;
        }
    }

    /**
     * Fills the list i for the current page and creates that page's text fields preloaded from the
     * options. Each field is 20 high and starts at x 30, with its width set to g minus 60.
     */
    private void addPageControls() {
        switch (page) {
            case 1: {
                // Video options
                List buttons = this.i;
                buttons.add(new MVListButton(VIDEO_FORMAT_BTN	, 45						, 40,
                        VIDEO_FORMAT_LABEL, vidOpts.kFileExtensions ,vidOpts.fileTypeIdx));
                buttons.add(new MVDiscreteSlider(FRAME_RATE_BTN, 225	, 40,
                        vidOpts.kFrameRateStrs, vidOpts.frameRateIdx, FRAME_RATE_LABEL));

                videoDirFld = new avc(o,
                        30, 90, g - 60, 20);
                videoDirFld.f(128);
                videoDirFld.a(MineVideoOptions.video.outputDir.getPath());
                videoFileFld = new avc(o,
                        30, 140, g - 60, 20);
                videoFileFld.f(128);
                videoFileFld.a(MineVideoOptions.video.outputFilePattern);
                // The directory field gets b(true) so that the first Tab sends it down the
                // dirFld.l() branch and moves to the file field.
                videoDirFld.b(true);

                addButton(EXIT_BTN, 135, 210, 150, EXIT_LABEL);
                addButton(NEXT_PAGE_BTN, 310, 210, 70, NEXT_LABEL);

                break;
            }
            case 2: {
                // Audio options
                List buttons = this.i;
                buttons.add(new MVListButton(AUDIO_ENABLE_BTN, 45, 40,
                        AUDIO_ENABLE_LABEL, kOnOffStrs, audOpts.recordingEnabled ? 1 : 0));
                if (audOpts.recordingEnabled) {
                    buttons.add(new MVListButton(AUDIO_FORMAT_BTN, 225, 40,
                            AUDIO_FORMAT_LABEL, audOpts.kFileExtensions, audOpts.fileTypeIdx));
                    buttons.add(new MVListButton(STEREO_ENABLE_BTN, 45, 70,
                            STEREO_ENABLE_LABEL, kOnOffStrs, audOpts.numChannels - 1));
                    buttons.add(new MVDiscreteSlider(AUDIO_RATE_BTN, 225, 70,
                            audOpts.kSampleRateStrs, audOpts.sampleRateIdx, AUDIO_RATE_LABEL));

                    audioDirFld = new avc(o,
                            30, 120, g - 60, 20);
                    audioDirFld.f(128);
                    audioDirFld.a(MineVideoOptions.audio.outputDir.getPath());
                    audioFileFld = new avc(o,
                            30, 170, g - 60, 20);
                    audioFileFld.f(128);
                    audioFileFld.a(MineVideoOptions.audio.outputFilePattern);
                    audioDirFld.b(true);
                }

                addButton(BACK_PAGE_BTN, 45, 210, 70, BACK_LABEL);
                addButton(EXIT_BTN, 135, 210, 150, EXIT_LABEL);
                break;
            }
        }
    }

    private void addButton(int id, int x, int y, int w, String text) {
        this.i.add(new auq(id, x, y, w, 20, text));
    }

    /**
     * Nulling the fields alongside clearing i keeps a later key, click or update from reaching
     * fields that belong to the page just left.
     */
    private void clearGui() {
        this.i.clear();
        audioDirFld = null;
        audioFileFld = null;
        videoDirFld = null;
        videoFileFld = null;
    }

    public boolean f()
    {
        return true;
    }

    public void b() {
        Keyboard.enableRepeatEvents(false);
    }

    public void a(int mouseX, int mouseY, float partialTicks) {
        // Each caption is drawn 12 pixels above its field, e.g. at y 78 for the field at 90, and
        // super.a comes last so the buttons appear on top.
        e();

        switch(page) {
            case 1: {
                a(this.o, "MineVideo Video Options", g / 2, 0, 16777215);
                b(o, "Output Directory", 30, 78, 10526880);
                b(o, "File Name Template", 30, 128, 10526880);
                videoDirFld.f();
                videoFileFld.f();
                break;
            }
            case 2: {
                a(this.o, "MineVideo Audio Options", g / 2, 0, 16777215);
                if(audOpts.recordingEnabled) {
                    b(o, "Output Directory", 30, 108, 10526880);
                    b(o, "File Name Template", 30, 158, 10526880);
                    audioDirFld.f();
                    audioFileFld.f();
                }

                break;
            }
        }

        super.a(mouseX, mouseY, partialTicks);
    }

    /**
     * Reads each field's text with b() into the options for the current page; page 2 is skipped
     * when recording is off, since its fields are then null.
     */
    private void saveTextFields() {
        switch (page) {
            case 1: {
                vidOpts.outputDir = new File(videoDirFld.b());
                vidOpts.outputFilePattern = videoFileFld.b();
                break;
            }
            case 2: {
                if (audOpts.recordingEnabled) {
                    audOpts.outputDir = new File(audioDirFld.b());
                    audOpts.outputFilePattern = audioFileFld.b();
                }
            }
        }
    }

    /**
     * Calls a() on the current page's text fields, with the same page and recordingEnabled guards
     * that keep null fields from being used.
     */
    public void c() {
        switch (page) {
            case 1: {
                videoDirFld.a();
                videoFileFld.a();
                break;
            }
            case 2: {
                if (audOpts.recordingEnabled) {
                    audioDirFld.a();
                    audioFileFld.a();
                }
            }
        }
    }
}
