/*
 * Runs posted Runnables one at a time, in post order, on a single background HandlerThread that is
 * created on first use and shared by all callers.
 */
package com.xiaomi.onetrack.storage.executor;

import android.os.Handler;
import android.os.HandlerThread;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2;

public class BackgroundExecutor {
   private static final String logTag = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{},164);
   private static String threadName = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{},83);
   private static Handler handler;

   private static void initHandler() {
      if (handler == null) {
         // The second null check inside the lock stops two first callers from each starting a
         // thread.
         synchronized(BackgroundExecutor.class) {
            if (handler == null) {
               HandlerThread thread = new HandlerThread(threadName);
               // start must come before getLooper, which waits for the started thread to prepare
               // its looper.
               thread.start();
               handler = new Handler(thread.getLooper());
            }
         }
      }

   }

   public static void post(Runnable r) {
      initHandler();
      handler.post(r);
   }
}
