package nc.renaelcrepus.app.util;

import okio.Timeout;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {

    /**
     * 输出到此接收器
     *
     * @param source 数据源
     * @param byteCount 字节数
     */
    void write(final Buffer source,
            final long byteCount);

    /**
     * 刷新缓冲数据到目标
     */
    @Override
    void flush();

    /**
     * 超时块
     */
    Timeout timeout();

    /**
     * 关闭流资源
     */
    @Override
    void close();
}
