/*
 * Wraps one of four shared MediaPlayer slots for short sound effects. forSlot picks a slot from 0
 * to 3, load resets that slot's player and prepares a raw resource on it, and play, setVolume,
 * setLooping and pause then act on that player. Effects that share a slot share one player, so the
 * last load wins. After a failed load, player is null and the other methods do nothing.
 */
package jp.ralrerel.warsu;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

class SoundEffect {
	private static MediaPlayer[] players;
	public static SoundEffect forSlot(int i) {
		SoundEffect soundEffect = new SoundEffect();
	     soundEffect.slot = i;
	     return soundEffect;
	  }

    MediaPlayer player = null;
    public int slot;
    private long lastStartTime;
    private boolean released;
  
    static {
        players = new MediaPlayer[4];
    }

    public void play() {
        if(!released && player != null && !WarsU.stopped){
        	long now = System.currentTimeMillis();
			// Ignores a restart that comes less than 30 ms after the last one; otherwise playback
			// restarts from the beginning.
			if (now - lastStartTime < 30) {
				return;
			}
	    	player.seekTo(0);
            player.start();
			lastStartTime = now;
        }
   	}

    public void setLooping(boolean looping) {
        if(!released && player != null){
            player.setLooping(looping);
        }
   	}

    public void load(ImageId resId) {
        if(players[slot] == null) {
            players[slot] = new MediaPlayer();
        }

        player = players[slot];
        if(player != null){
            // reset puts a reused player back into the idle state that setDataSource needs.
            player.reset();
        }

        try {
           int id = resId.getId();
           try (AssetFileDescriptor fileDescriptor = AppContextHolder.context.getResources().openRawResourceFd(id)) {
               player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
           }

           player.prepare();
        } catch (Exception e) {
           Log.e("MyInfo","Exception in setSound");
           player = null;
        }

        this.released = false;
   	}

    public void setVolume(int value) {
        if(!released && player != null){
            // Quadratic curve: value 50 gives 2500 / 10000 = 0.25, and 100 gives 1.0.
            float v = value * value / 100.0f / 100.0f;
            player.setVolume(v, v);
        }
   	}

    public void pause() {
        if(!released && player != null) {
            if(player.isPlaying()) {
                player.pause();
                
                //少しだけ待機させることにします
                try {
                    Thread.sleep(30);
                } catch (Exception e) {}
                
            }
        }
  	}
   	
 };
