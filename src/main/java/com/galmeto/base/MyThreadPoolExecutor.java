/*
 * Builds a thread pool sized from the CPU count, with a bounded queue that holds up to 500 waiting
 * tasks.
 */
package com.galmeto.base;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MyThreadPoolExecutor {
    //获取CPU核数
    public final static int PROCESSORS = Runtime.getRuntime().availableProcessors();
    //线程空闲存活时间：second
    public static final int KEEPALIVETIME = 60;
    //设置阻塞队列长度
    public final static int BLOCKINGQUEUE_LENGTH = 500;
    //创建线程池
    public ThreadPoolExecutor createThreadPool() {
        // On 4 cores this gives 8 core threads and 16 at most; threads past 8 start only once the
        // queue is full.
        return new ThreadPoolExecutor(PROCESSORS * 2, PROCESSORS * 4,
                KEEPALIVETIME, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(BLOCKINGQUEUE_LENGTH));
    }
}
