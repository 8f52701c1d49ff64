package com.renmera.facerecognition;

/** How much each part of the face is covered, 0 (free) to 1 (covered), as the face check reports it. */
public class Occlusion {
    public double left_eye;
    public double right_eye;
    public double nose;
    public double mouth;
    public double left_cheek;
    public double right_cheek;
    public double chin_contour;
}
