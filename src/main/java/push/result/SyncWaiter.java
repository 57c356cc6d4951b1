/*
 * Lets one thread block for up to a given number of seconds until another thread calls signal,
 * using a ReentrantLock and its Condition. A signal sent while no thread waits is lost, so await
 * must begin before signal to be woken.
 */
package push.result;

import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 同步工具类
 */
public final class SyncWaiter {

    /**
     * 线程锁对象
     */
    Lock lock;
    /**
     * 线程同步器
     */
    Condition condition;

    /**
     * 构造函数
     */
    public SyncWaiter() {
        lock = new ReentrantLock();
        condition = lock.newCondition();
    }

    /**
     * 唤醒线程
     */
    public final void signal() {
        lock.lock();
        try {
            condition.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 让线程阻塞指定时间
     * 
     * @param time ：时间长度，单位是秒
     */
    public final void await(int time) {
        lock.lock();
        try {
            condition.await(time, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt is only logged, and the boolean from await is dropped. So this method
            // returns the same way on timeout, wakeup or interruption.
            Log.e("MPS:SyncTool", "await error:", e);
        } finally {
            lock.unlock();
        }
    }

}
