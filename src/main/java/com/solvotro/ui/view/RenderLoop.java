/*
 * Background loop that advances and draws KView's chart while running is true. On each pass with
 * data left, it locks on surfaceHolder, may advance the session one day and then redraws. When
 * needsRedraw is set, it only reports the operation log for operators. When the session has no
 * more data, it draws a final frame, clears running and sends message 20. An interrupt clears
 * running without that final frame.
 */
package com.solvotro.ui.view;

import android.os.Message;

import com.solvotro.base.PlayerRole;

final class RenderLoop implements Runnable {
   final KView view;

   RenderLoop(KView v) {
      view = v;
   }

   public final void run() {
      while (view.running) {
         if (view.gameSession.hasMoreData()) {
            try {
               synchronized (view.surfaceHolder) {
                  // needsRedraw and animationDone are static on KView, so every view shares them;
                  // all sleeps below happen while holding the surfaceHolder lock.
                  if (!KView.needsRedraw) {
                     if (KView.animationDone && view.handler != null) {
                        Message message = view.handler.obtainMessage();
                        message.what = 1;
                        view.handler.sendMessage(message);
                        Thread.sleep(view.animationStart);
                        // For example, 20 entries, barWidth 10, leftMargin 15 and canvasWidth 220
                        // give 225 > 205, so overflowing is set; this loop never resets it.
                        if (view.gameSession.getEntries().size() * view.barWidth + view.leftMargin + view.barWidth > view.canvasWidth - view.leftMargin) {
                           view.overflowing = true;
                        }

                        // Checked again because the flag may change during the sleep above.
                        if (!KView.needsRedraw) {
                           view.gameSession.nextDay(view.overflowing);
                           view.loadPriceLines();
                        }
                     } else {
                        Thread.sleep(view.animationStart);
                     }

                     // With no animation delay set, this forces a one-second pause on each pass.
                     if (0L == view.animationStart) {
                        Thread.sleep(1000L);
                     }

                     view.lockedCanvas = view.surfaceHolder.lockCanvas();
                     view.drawChart(view.lockedCanvas);
                     if (view.lockedCanvas != null) {
                        view.surfaceHolder
                              .unlockCanvasAndPost(view.lockedCanvas);
                     }
                  } else if (view.gameSession.getRole() == PlayerRole.OPERATOR) {

                     Message message = view.handler.obtainMessage();
                     message.what = 10;
                     message.obj = view.gameSession.getOperationLog();
                     view.handler.sendMessage(message);
                     Thread.sleep(2000L);
                  }
                  continue;
               }
            } catch (InterruptedException e) {
               view.running = false;
               continue;
            }
         }
         view.lockedCanvas = view.surfaceHolder.lockCanvas();
         view.drawChart(view.lockedCanvas);
         if (view.lockedCanvas != null) {
            view.surfaceHolder.unlockCanvasAndPost(view.lockedCanvas);
         }
         view.running = false;
         Message message = view.handler.obtainMessage();
         message.what = 20;
         view.handler.sendMessage(message);
      }
   }
}
