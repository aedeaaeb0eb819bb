/*
 * Runnable whose run does nothing; it only keeps the holder it was given.
 */
package unnamed;

class NoopTask implements Runnable {

    NoopTask(PlatformLoginHolder platformloginhandler) {
        holder = platformloginhandler;
    }

    public void run() {
    }

    final PlatformLoginHolder holder;
}
