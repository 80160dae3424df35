/* Replacement for the video library's rational number: a frame rate as numerator over denominator. */
package com.xuggle.xuggler;

public class IRational {
    private final int numerator;
    private final int denominator;

    private IRational(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public static IRational make(int numerator, int denominator) {
        return new IRational(numerator, denominator);
    }

    public double getDouble() {
        return (double) numerator / denominator;
    }
}
