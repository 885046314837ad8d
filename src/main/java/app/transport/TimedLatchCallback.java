/*
 * Completes a task source after an event send. On error it sets the exception at once. Otherwise
 * it starts a thread running TaskRunner kind 0 and waits on that task's latch before setting the
 * stored result.
 */
package app.transport;

import tasks.CompletionSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import common.SendResult;
import common.SharedExecutors;

public final class TimedLatchCallback {
    public final CompletionSource callback;
    public final SendResult result;
    public final EventSender transport;

    public TimedLatchCallback(CompletionSource cb, SendResult result, EventSender transport) {
        this.transport = transport;
        this.callback = cb;
        this.result = result;
    }

    public void awaitAndDeliver(Exception error) {
        if (error != null) {
            this.callback.setException(error);
            return;
        }

        final EventSender t = this.transport;
        CountDownLatch latch = new CountDownLatch(1);

        new Thread(new TaskRunner(t, 0, latch)).start();

        // Initialises the shared executor before waiting
        ExecutorService executor = SharedExecutors.executor;

        // Wait up to 2 seconds for the latch to count down, keeping any interrupt for afterwards
        boolean interrupted = false;
        try {
            long remainingNanos = TimeUnit.SECONDS.toNanos(2L);
            long deadline = System.nanoTime() + remainingNanos;
            while (true) {
                try {
                    latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                    break;
                } catch (InterruptedException e) {
                    // After an interrupt, the wait resumes with the time left until the fixed
                    // deadline, so repeated interrupts never stretch the total beyond two seconds.
                    // A remainder of zero or less makes await return at once.
                    remainingNanos = deadline - System.nanoTime();
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }

        // Runs whether the latch was released or the wait timed out, so the result is set even if
        // the upload had not finished.
        this.callback.setResult(this.result);
    }
}
