package unnamed;

import com.alibaba.android.ark.AIMConvService;
import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMGroupService;
import com.alibaba.android.ark.AIMManager;
import com.alibaba.android.ark.AIMMediaService;
import com.alibaba.android.ark.AIMMsgService;

public class ImClient {
    public AIMEngine engine;
    public AIMManager manager;
    public AIMConvService convService;
    public AIMGroupService groupService;
    public AIMMsgService msgService;
    public AIMMediaService mediaService;

    public void loadServices() {
        if (manager != null) {
            convService = manager.GetConvService();
            groupService = manager.GetGroupService();
            msgService = manager.GetMsgService();
            mediaService = manager.GetMediaService();
        }
    }

    public void releaseServices() {
        convService = null;
        groupService = null;
        msgService = null;
        mediaService = null;
    }
}
