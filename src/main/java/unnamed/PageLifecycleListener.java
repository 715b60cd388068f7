package unnamed;

import com.bailongma.ajx3.Ajx3Page;

/**
 * 页面生命周期监听
 */
public interface PageLifecycleListener {
    /**
     * 页面创建
     */
    void onPageCreated(Ajx3Page page);

    /**
     * 页面显示
     */
    void onPageShown(Ajx3Page page);

    /**
     * 页面销毁
     */
    void onPageDestroyed(Ajx3Page page);
}
