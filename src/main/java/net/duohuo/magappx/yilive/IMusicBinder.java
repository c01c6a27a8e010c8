/*
 * Playback controls handed out by a music service: play, pause and stop.
 */
package net.duohuo.magappx.yilive;

public interface IMusicBinder {

    public void playMusic();

    public void pauseMusic();

    public void stop();
}
