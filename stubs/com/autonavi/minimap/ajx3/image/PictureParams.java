// Stands in for the Ajx3 engine's PictureParams.
package com.autonavi.minimap.ajx3.image;

public class PictureParams {
}
