/*
 * Mutable data holder for one list row. Public fields hold its texts, link, thumbnail, position,
 * selection and a FrameInfo, and are set directly or through the long constructor.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 列表Item
 */
public class ListItem {

    //item类型
    public int type;

    //标题
    public String title;
    //链接地址
    public String url;
    //副标题
    public String subtitle;

    public String label;

    public int count = 0;

    //缩略图
    public Bitmap bitmap;

    public int index = 0;

    /**
     * state starts as the string "0" rather than null.
     */
    public String state = "0";

    //编辑为选中状态
    public boolean selected;

    public FrameInfo info;

    public ListItem(){

    }

    public ListItem(int type, String title, String subtitle,String url, boolean selected,int index,  String label,String cacheKey,int count, int lastPlayPosition, int orientation){
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.selected = selected;
        this.index = index;
        this.label = label;
        this.count = count;
    }
}
