package unnamed;

import com.amap.api.maps.model.LatLng;

import org.json.JSONObject;

/**
 * Plain data holder. The pickUp fields describe the pickup marker and the end fields describe the
 * drop-off marker, each with an icon, an anchor and a texture.
 */
public class RoutePoint {
    public String sctxOrderId;
    public int pointType; // 1 pickup, 2 drop-off, 3 both
    public int priority;
    public LatLng pickUpPos;
    public String pickUpIcon;
    public double pickUpAnchorX;
    public double pickUpAnchorY;
    public JSONObject pickUpTextures;
    public String pickUpTextureIcon;
    public double pickUpTextureAnchorX;
    public double pickUpTextureAnchorY;
    public String pickUpTextureText;
    public LatLng endPos;
    public String endIcon;
    public double endAnchorX;
    public double endAnchorY;
    public JSONObject endTextures;
    public String endTextureIcon;
    public double endTextureAnchorX;
    public double endTextureAnchorY;
    public String endTextureText;
    public boolean ttsSwitch;
    public String ttsReplaceMsg;
}
