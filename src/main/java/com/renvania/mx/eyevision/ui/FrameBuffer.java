/*
 * Gathers the PC refractometer's text, which arrives in pieces over Bluetooth SPP or USB serial,
 * into whole frames. A frame is whole once the gathered text holds "S-R-L" (the left eye, sent
 * last) and ends with "E", the rule ShaichaActivity's handler uses; the text is then handed on
 * and the buffer starts again from empty.
 */
package com.renvania.mx.eyevision.ui;

public class FrameBuffer {

    private final StringBuilder text = new StringBuilder();

    /** Adds a piece of text; returns the whole frame it completes, or null while one is still open. */
    public String append(String piece) {
        text.append(piece);
        String frame = text.toString();
        if (frame.contains("S-R-L") && frame.endsWith("E")) {
            text.setLength(0);
            return frame;
        }
        return null;
    }
}
