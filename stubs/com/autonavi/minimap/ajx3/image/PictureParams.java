// Stand-in for the Ajx3 engine's PictureParams: how PictureFactory edits a picture (none set: as it is).
package com.autonavi.minimap.ajx3.image;

public class PictureParams {
}
