/*
 * Replacement for the video library's writer, handing on to javacv's FFmpegFrameRecorder: the
 * container comes from the file name, with its default video codec. Each image is placed in the
 * frame slot of its timestamp; an image whose slot is already written is skipped.
 */
package com.xuggle.mediatool;

import com.xuggle.xuggler.IRational;

import java.awt.image.BufferedImage;
import java.util.concurrent.TimeUnit;

import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.FrameRecorder;
import org.bytedeco.javacv.Java2DFrameConverter;

class FFmpegMediaWriter implements IMediaWriter {
    private final String url;
    private final Java2DFrameConverter converter = new Java2DFrameConverter();
    private FFmpegFrameRecorder recorder;
    private double frameRate;
    private long lastSlot = -1;

    FFmpegMediaWriter(String url) {
        this.url = url;
    }

    public int addVideoStream(int inputIndex, int streamId, IRational rate, int width, int height) {
        frameRate = rate.getDouble();
        recorder = new FFmpegFrameRecorder(url, width, height);
        recorder.setFrameRate(frameRate);
        try {
            recorder.start();
        } catch (FrameRecorder.Exception e) {
            try {
                recorder.release();
            } catch (FrameRecorder.Exception ignored) {
            }
            recorder = null;
            throw new UnsupportedOperationException("Cannot write " + url + ": " + e.getMessage(), e);
        }
        return 0;
    }

    public void encodeVideo(int streamIndex, BufferedImage image, long timeStamp, TimeUnit timeUnit) {
        long slot = Math.round(timeUnit.toNanos(timeStamp) * frameRate / 1e9);
        if (slot <= lastSlot) {
            return;
        }
        try {
            recorder.setFrameNumber((int) slot);
            recorder.record(converter.convert(image));
            lastSlot = slot;
        } catch (FrameRecorder.Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void close() {
        try {
            recorder.stop();
            recorder.release();
        } catch (FrameRecorder.Exception e) {
            throw new RuntimeException(e);
        }
    }
}
