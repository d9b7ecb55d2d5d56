package com.norrilin.mobilesdk;

/**
 * What callProcessImageServices asks of the cloud service. The type is 0 driver's licence, 1
 * medical card, 2 passport, 3 facial match; the other fields go into the request path as they are.
 */
public class ProcessImageRequestOptions {
    public int norrilinCardType;
    public int iRegion;
    public boolean autoDetectState;
    public int stateID;
    public boolean faceDetec;
    public boolean signDetec;
    public boolean reformatImage;
    public int reformatImageColor;
    public int DPI;
    public int imageSource;
    public boolean cropImage;
}
