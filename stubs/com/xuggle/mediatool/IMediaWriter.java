/* Replacement for the video library's media writer: the calls the mod makes. */
package com.xuggle.mediatool;

import com.xuggle.xuggler.IRational;

import java.awt.image.BufferedImage;
import java.util.concurrent.TimeUnit;

public interface IMediaWriter {
    /** Throws UnsupportedOperationException where the container or its codec refuses the stream. */
    int addVideoStream(int inputIndex, int streamId, IRational frameRate, int width, int height);

    void encodeVideo(int streamIndex, BufferedImage image, long timeStamp, TimeUnit timeUnit);

    void close();
}
