package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    private static final IdGenerator instance = new IdGenerator();
    private final AtomicInteger lastId = new AtomicInteger();

    public static IdGenerator getInstance() {
        return instance;
    }

    public int nextId() {
        return lastId.incrementAndGet();
    }
}
