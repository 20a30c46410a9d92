/*
 * Plays four short game sounds through one SoundPool, one stream at a time: each play pauses the
 * last stream and stores the new stream id, so Stop and Resume act on that latest stream. Volume
 * is the music stream level at construction as a fraction of its maximum. Playback happens only
 * while loaded is true, which the load callback sets from the stored SOUND setting.
 */
package az.ustad.french.Service;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import az.ustad.french.R;

public class SoundHelper2 {
    private static final int MAX_STREAMS = 5;
    private static final int streamType = AudioManager.STREAM_MUSIC;

    private Context context;
    private AudioManager audioManager;

    private SoundPool soundPool;
    private int start;
    private int correct;
    private int wrong;
    private int loop;
    /**
     * Id of the latest stream; 0 before any play or after a failed one, as SoundPool.play returns
     * 0 on failure.
     */
    private int streamId;

    private float volume;
    private boolean loaded;

    public SoundHelper2(Activity activity) {

        // AudioManager audio settings for adjusting the volume
        context = activity.getApplicationContext();
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Both values are floats so the division below keeps fractions: index 9 of max 15 gives
        // 0.6 rather than 0. The level is read once, so later volume changes are not reflected.
        float currentVolumeIndex = audioManager.getStreamVolume(streamType);
        float maxVolumeIndex = audioManager.getStreamMaxVolume(streamType);
        volume = (currentVolumeIndex / maxVolumeIndex);
        // Hardware volume keys then adjust the music stream while this activity is in front.
        activity.setVolumeControlStream(streamType);
        try {
            // SoundPool.Builder exists from API 21; older devices use the constructor with the
            // same stream type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttrib = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();

                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setAudioAttributes(audioAttrib).setMaxStreams(MAX_STREAMS);
                soundPool = builder.build();
            } else {
                soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
            }

            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Runs once per completed load; a SOUND value of "0" turns playback off, and
                    // any other value, including "", turns it on. UtilHelper.localDataHelper must
                    // be set by then.
                    if (UtilHelper.localDataHelper.GetData("SOUND").equals("0"))
                        loaded = false;
                    else
                        loaded = true;

                }
            });

            // The returned sample ids are what play needs later; all four use priority 1.
            correct = soundPool.load(context, R.raw.correct, 1);
            wrong = soundPool.load(context, R.raw.wrong, 1);
            loop = soundPool.load(context, R.raw.loop, 1);
            start = soundPool.load(context, R.raw.question2, 1);

        } catch (Exception e) {
            Log.e("SoundHelper2",e.toString());
        }

    }

    public void playSoundCorrect() {

        if (loaded) {

            float leftVolumn = volume;
            float rightVolumn = volume;

            // Play sound with below parameters
            try {
                // Pausing the previous stream first keeps sounds from overlapping, so this also
                // silences a running loop.
                soundPool.pause(streamId);
                streamId = soundPool.play(correct, leftVolumn, rightVolumn, 1, 0, 1f);
            } catch (Exception e) {
                Log.e("SoundHelper2",e.toString());
            }
        }
    }

    public void playSoundWrong() {

        if (loaded) {

            float leftVolumn = volume;
            float rightVolumn = volume;

            // Play sound with below parameters
            try {
                soundPool.pause(streamId);
                streamId = soundPool.play(wrong, leftVolumn, rightVolumn, 1, 0, 1f);
            } catch (Exception e) {
                Log.e("SoundHelper2",e.toString());
            }
        }

    }

    public void playSoundLoop() {

        if (loaded) {

            float leftVolumn = volume;
            float rightVolumn = volume;

            // Play sound with below parameters
            try {
                soundPool.pause(streamId);
                // Loop count -1 repeats until another play or Stop pauses it.
                streamId = soundPool.play(loop, leftVolumn, rightVolumn, 1, -1, 1f);
            } catch (Exception e) {
                Log.e("SoundHelper2",e.toString());
            }
        }

    }

    public void playSoundStart() {

        if (loaded) {

            float leftVolumn = volume;
            float rightVolumn = volume;

            // Play sound with below parameters
            try {
                soundPool.pause(streamId);
                streamId = soundPool.play(start, leftVolumn, rightVolumn, 1, 0, 1f);
            } catch (Exception e) {
                Log.e("SoundHelper2",e.toString());
            }
        }

    }

    /**
     * Pauses rather than stops, so Resume can continue the same stream, such as the loop.
     */
    public void Stop() {
        if (loaded) {
            try {
                soundPool.pause(streamId);
            } catch (Exception e) {
                Log.e("SoundHelper2",e.toString());
            }
        }
    }

    public void Resume() {
        if (loaded) {
            try {
                soundPool.resume(streamId);
            } catch (Exception e) {
                Log.e("SoundHelper2",e.toString());
            }
        }
    }
}
