package unnamed;

/**
 * 任务接口
 */
public interface Task {

    /**
     * 任务执行方法
     */
    void run();
}
