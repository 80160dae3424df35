/* Replacement for the video library's factory: the writer hands on to FFmpeg through javacv. */
package com.xuggle.mediatool;

public class ToolFactory {
    public static IMediaWriter makeWriter(String url) {
        return new FFmpegMediaWriter(url);
    }
}
